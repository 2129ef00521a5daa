/*
 * Binds title/content rows for a grab order, taking text, colours, line limit and weight of the
 * content from each GrabOrderContentBean. Unlike GrabBottomOrderContentAdapter, it does not fix
 * the title width, so each row's title sizes itself.
 */
package com.dortefen.smarthousekeeping.grab.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderContentBean

class GrabOrderContentAdapter(val mList: List<GrabOrderContentBean>)
    : RecyclerView.Adapter<GrabOrderContentAdapter.GrabOrderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrabOrderViewHolder {
        return GrabOrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grab_order_content, parent, false))
    }

    class GrabOrderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_grab_title)
        val tvContent: TextView = itemView.findViewById(R.id.tv_grab_content)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: GrabOrderViewHolder, position: Int) {
        val bean = mList[position]
        holder.tvTitle.text = bean.title
        // Color.parseColor throws IllegalArgumentException if titleColor or descColor is not a
        // recognised colour string.
        holder.tvTitle.setTextColor(Color.parseColor(bean.titleColor))
        holder.tvContent.text = bean.desc
        holder.tvContent.setTextColor(Color.parseColor(bean.descColor))
        // descNumberOfLine caps how many lines the content may take before the TextView truncates
        // or ellipsizes, depending on the layout.
        holder.tvContent.maxLines = bean.descNumberOfLine
        holder.tvContent.typeface = if (bean.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

}
