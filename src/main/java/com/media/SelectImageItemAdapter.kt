/*
 * Shows each image in the shared list as a grid cell with its picture and a checkbox icon that
 * reflects its flag. The adapter does not change the selection itself: a tap is forwarded with the
 * cell's position to the listener, which updates the item and asks for a rebind.
 */
package com.media

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pririlia.R
import com.utils.GlideUtils

class SelectImageItemAdapter(
        val context: Context,
        val data: List<SelectImageBean>,
        val clickListener: OnImageItemClickListener)
    : RecyclerView.Adapter<SelectImageItemAdapter.SelectImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_select_image_item, parent, false)
        return SelectImageViewHolder(view)
    }

    override fun getItemCount() = data.size

    /**
     * The icon comes from item.isChecked at bind time, so it changes only when the cell is
     * rebound.
     */
    override fun onBindViewHolder(holder: SelectImageViewHolder, position: Int) {
        val item = data[position]
        val resId = if (item.isChecked) R.mipmap.ic_checkbox_selected else R.mipmap.ic_checkbox_unselected
        holder.check.setImageResource(resId)
        // Cells whose item has no path get no image load.
        item.localImageUrl?.run {
            GlideUtils.loadNetworkImage(context, holder.coverImage, this)
        }
        holder.itemView.setOnClickListener {
            clickListener.onImageItemClick(position)
        }
    }

    inner class SelectImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_select_item)
        val check: ImageView = itemView.findViewById<ImageView>(R.id.iv_check)
    }
}
