/*
 * Shows publish categories as a grid or list of icon and title cells. Tapping a cell runs a
 * publish permission check for that category and then logs a tracking event with the category's
 * title and link. A null list gives no cells.
 */
package com.dortefen.smarthousekeeping.adapter.publish

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.utils.maidian.WMDAUtils
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.bean.publish.PublishListBean
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils

import java.util.HashMap

class PublishListAdapter(val mData: List<PublishListBean>?) : RecyclerView.Adapter<PublishListAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImage: ImageView? = itemView.findViewById(R.id.iv_publish_category_icon)
        val mTitle: TextView? = itemView.findViewById(R.id.tv_publish_category_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflating with a null root means the parent does not apply the layout_ attributes set on
        // the item's root view.
        val itemView = View.inflate(parent.context, R.layout.item_publish_category, null)
        return ItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = mData?.get(position)
        // A null item leaves the row unbound, so its views keep whatever they showed last.
        if (item != null) {
            // A load starts only for a non-empty image url and a host Activity that is neither
            // finishing nor destroyed, since Glide refuses loads for a destroyed Activity.
            // Otherwise the image view is left untouched.
            if (!TextUtils.isEmpty(item.img) && holder.itemView.context is Activity && !(holder.itemView.context as Activity).isFinishing && !(holder.itemView.context as Activity).isDestroyed) {
                Glide.with(holder.itemView.context)
                        .load(item.img)
                        .crossFade()
                        .priority(Priority.NORMAL)
                        .placeholder(R.mipmap.info_list_no_video)
                        .error(R.mipmap.info_list_no_video)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImage)
            }

            if (holder.mTitle != null) {
                holder.mTitle!!.text = item.title
            }

            // The permission check runs before the tracking call. The map's capacity of 2 matches
            // its two entries, button_name and url.
            holder.itemView.setOnClickListener {
                AuthCheckUtils.publishAuthCheck(holder.itemView.context, item)
                val param = HashMap<String, String>(2)
                param.put("button_name", item.title)
                param.put("url", item.link)
                WMDAUtils.points(10454, holder.itemView.context, param)
            }
        }
    }


}
