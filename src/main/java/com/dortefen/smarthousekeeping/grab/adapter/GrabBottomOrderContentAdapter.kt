/*
 * Binds the nested title/content rows inside a bottom grab-order card. Every title is forced to
 * maxTitleWidth pixels, as computed by GrabBottomOrderAdapter, so the contents start at the same
 * x; colours come from strings in the bean and the content's weight follows isBold.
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

class GrabBottomOrderContentAdapter(val mList: List<GrabOrderContentBean>, val maxTitleWidth: Int)
    : RecyclerView.Adapter<GrabBottomOrderContentAdapter.GrabOrderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrabOrderViewHolder {
        return GrabOrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grab_bottom_content, parent, false))
    }

    class GrabOrderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_grab_title)
        val tvContent: TextView = itemView.findViewById(R.id.tv_grab_content)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: GrabBottomOrderContentAdapter.GrabOrderViewHolder, position: Int) {
        val bean = mList.get(position)
        if (bean != null) {
            holder.tvTitle.text = bean.title
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // such as a missing "#" in a hex value.
            holder.tvTitle.setTextColor(Color.parseColor(bean.titleColor))
            // A fixed pixel width, not wrap_content, keeps titles of different lengths aligned
            // within the card.
            holder.tvTitle.width = maxTitleWidth
            holder.tvContent.text = bean.desc
            holder.tvContent.setTextColor(Color.parseColor(bean.descColor))
            holder.tvContent.typeface = if (bean.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

}
