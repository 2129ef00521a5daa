/*
 * Shows each phone call record as a row with its number, start time, an outgoing-call icon and a
 * horizontal strip of tags. The number turns orange for missed calls. The adapter holds three
 * things: a possibly null list, a record type that picks both the number color and the tracking
 * event, and a source string that goes into every click event.
 */
package com.dortefen.smarthousekeeping.adapter.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.utils.maidian.WMDAUtils
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.bean.customer.PhoneRecordBean
import com.dortefen.smarthousekeeping.customer.PhoneRecord
import com.dortefen.smarthousekeeping.extend.getColor
import com.dortefen.smarthousekeeping.router.RouterUtil

/**
 * A null list gives zero rows, so onBindViewHolder is only asked for positions inside the list.
 */
class HyPhoneRecordListAdapter(val mList :List<PhoneRecordBean>? , val mType: PhoneRecord,val source :String) : RecyclerView.Adapter<HyPhoneRecordListAdapter.PhoneRecordViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneRecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hy_phone_record_list, parent, false)
        return PhoneRecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhoneRecordViewHolder, position: Int) {
        val bean = mList?.get(position)
        holder.tvPhoneNum.text = bean?.sim
        // The number is orange when the whole adapter is of the missed-call type or when this one
        // record reports itself as missed; otherwise it uses the dark default color.
        holder.tvPhoneNum.setTextColor(
                holder.tvPhoneNum.getColor(
                        if (mType == PhoneRecord.MISSED_CALL || bean?.isMissedCall() == true) {
                            R.color.common_orange
                        } else {
                            R.color.color_333
                        }
                )
        )
        holder.tvCallTime.text = bean?.callStartTimeStr
        // The outgoing icon shows only when callType is exactly "1"; any other value or a null
        // bean hides it.
        holder.tvCallOut.visibility = if (bean?.callType == "1") View.VISIBLE else View.GONE
        // A new layout manager and tag adapter are built on every bind, so a recycled row shows
        // only the current record's tags.
        holder.rvTagList.apply {
            val linearLayoutManager = LinearLayoutManager(holder.itemView.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            adapter = HyCustomerTagListAdapter(bean?.tags)
        }
        // The listener captures the bean from this bind. On a tap it opens the record's detail
        // url, or an empty string when there is none, then logs the phone number and source. The
        // event id is one value for RECORD_LIST and another for every other type.
        holder.itemView.setOnClickListener {
            RouterUtil.pageTrans(it.context,bean?.mboDetailUrl ?: "")
            WMDAUtils.points(if (mType == PhoneRecord.RECORD_LIST) 10468 else 10470,
                    holder.itemView.context, mapOf(
                    "phone" to (bean?.sim),"source" to source
            ))
        }
    }

    override fun getItemCount(): Int = mList?.size ?: 0

    class PhoneRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPhoneNum: TextView = itemView.findViewById(R.id.tv_phone_num)
        val rvTagList: RecyclerView = itemView.findViewById(R.id.rv_phone_record_tags)
        val tvCallOut: ImageView = itemView.findViewById(R.id.iv_phone_call_out)
        val tvCallTime: TextView = itemView.findViewById(R.id.tv_phone_call_time)
    }
}
