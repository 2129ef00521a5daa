/*
 * RecyclerView adapter that renders each OpenMapBean in the given list as one text row inflated
 * from item_open_map. Binding reads the bean at the row's position and builds its label. Taps are
 * forwarded to the supplied OnMapItemClickListener as that position, so whoever owns the listener
 * must index the same list it passed in.
 */
package com.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pririlia.R

class OpenMapAdapter(val context: Context,private val list: List<OpenMapBean>,
                               private val clickListener: OnMapItemClickListener): RecyclerView.Adapter<OpenMapAdapter.OpenMapViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenMapViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_open_map, parent, false)
        return OpenMapViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OpenMapViewHolder, position: Int) {
        val openMapBean = list[position]
        // Apps that are not installed get "(请下载)" appended, so 高德地图 is shown as 高德地图(请下载).
        val name = openMapBean.mapName+if (openMapBean.isInstall) "" else "(请下载)"
        holder.tvName.text = name
        holder.tvName.setOnClickListener {
            clickListener.onMapItemClick(position)
        }
    }

    inner class OpenMapViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        val tvName:TextView = itemView.findViewById(R.id.tv_item_map)

    }

    interface OnMapItemClickListener{
        fun onMapItemClick(position:Int)
    }
}
