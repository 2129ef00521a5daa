/*
 * Shows grab orders as RecyclerView rows, each with an icon, texts, a nested list of title/content
 * pairs and a grab button. onBindViewHolder fills the static views, builds a
 * GrabBottomOrderContentAdapter sized to the widest nested title, then passes the bean to the
 * holder's updateUI. For countdown orders the holder runs a java.util.Timer that ticks each
 * second, hops to the UI thread, and rewrites the remaining-time text and button state until time
 * runs out. Attaching and detaching the row view restart and stop that timer, and button taps go
 * to the optional listener.
 */
package com.dortefen.smarthousekeeping.grab.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.utils.DpPxUtil
import com.utils.GlideUtils
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderBean
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderContentBean
import com.dortefen.smarthousekeeping.hychat.util.ExecutorUtil
import com.dortefen.smarthousekeeping.service.GetServiceTime
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class GrabBottomOrderAdapter(val mList: List<GrabOrderBean>,
                             var listener: OnGrabButtonClickInterface? = null)
    : RecyclerView.Adapter<GrabBottomOrderAdapter.GrabOrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrabBottomOrderAdapter.GrabOrderViewHolder {
        return GrabOrderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_grab_bottom_order, parent, false))
    }

    class GrabOrderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_grab_order_icon)
        val tvDesc: TextView = itemView.findViewById(R.id.iv_grab_order_desc)
        val tvTiming: TextView = itemView.findViewById(R.id.iv_grab_order_timing)
        val tvTitle: TextView = itemView.findViewById(R.id.iv_grab_order_title)
        val tvFlag: TextView = itemView.findViewById(R.id.iv_grab_order_flag)
        val tvButton: TextView = itemView.findViewById(R.id.iv_grab_order_button)
        val rvInfoList: RecyclerView = itemView.findViewById(R.id.rv_grab_order_info)
        /**
         * Each holder has one Timer while its view is attached, reused across binds. Only the task
         * on it is replaced.
         */
        private var mCountDownTimer: Timer? = null
        /**
         * Seconds left until bean.date, decremented once per tick and only changed on the UI
         * thread.
         */
        private var mCurrentTime: Long = 0
        private var mCountDownTask: TimerTask? = null
        /**
         * Last bound bean, kept so the countdown can be rebuilt with a fresh "now" when the view
         * is attached again.
         */
        private var mBean: GrabOrderBean? = null

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    mBean?.let { updateUI(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    mCountDownTask?.cancel()
                    // A cancelled Timer cannot schedule new tasks, so it is dropped here and
                    // updateUI creates a new one on the next bind or attach.
                    mCountDownTimer?.cancel()
                    mCountDownTimer = null
                }
            })
        }

        fun updateUI(bean: GrabOrderBean) {
            mBean = bean
            if (bean.isCountDown == 1) {
                // Use the later of device time and server time as "now"
                val currentTimeStamp = Math.max(System.currentTimeMillis(), GetServiceTime.systemTimeMillis)
                // bean.date is read as epoch milliseconds; e.g. 125500 ms ahead gives 125 seconds,
                // the remainder being cut off by integer division.
                mCurrentTime = (bean.date - currentTimeStamp) / 1000
                // Cancel the previous task so a rebind does not leave two countdowns decrementing
                // the same counter.
                mCountDownTask?.cancel()
                mCountDownTask = object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own thread, so both the decrement and the
                        // view updates are moved to the UI thread.
                        ExecutorUtil.runOnUiThread {
                            mCurrentTime--
                            updateTimingUIStatus(bean)
                        }
                    }
                }
                if (mCountDownTimer == null) {
                    mCountDownTimer = Timer()
                }
                // Zero delay makes the first tick run at once; that tick decrements first, so 125
                // is shown as 124 seconds' worth.
                mCountDownTimer?.schedule(mCountDownTask, 0, 1000)
            } else if (bean.isCountDown == 0) {
                mCountDownTask?.cancel()
                tvTiming.visibility = View.GONE
                updateButtonUI(bean.grabButton?.title ?: "立即抢单", true, R.color.common_orange)
            }
        }

        private fun updateTimingUIStatus(bean: GrabOrderBean) {
            tvTiming.visibility = View.VISIBLE
            if (mCurrentTime > 0) {
                // Above 60 seconds show whole minutes capped at 99: 124 s shows 2, 7200 s gives
                // 120 and shows 99; exactly 60 s still shows seconds.
                if (mCurrentTime > 60) {
                    val minute = if (mCurrentTime / 60 > 99) 99L else mCurrentTime / 60
                    tvTiming.text = String.format(Locale.getDefault(),"剩余%d分钟", minute)
                } else {
                    tvTiming.text = String.format(Locale.getDefault(),"剩余%d秒", mCurrentTime)
                }
                updateButtonUI(bean.grabButton?.title ?: "立即抢单", true, R.color.common_orange)
            } else {
                tvTiming.text = "已过期"
                updateButtonUI("已过期", false, R.color.color_dddddd)
                mCountDownTask?.cancel()
            }
        }

        private fun updateButtonUI(title: String, isEnable: Boolean, @ColorRes backgroundColor: Int) {
            tvButton.text = title
            tvButton.isEnabled = isEnable
            // The layout must give the button a GradientDrawable background, or this cast throws
            // ClassCastException.
            val bRect = tvButton.background as GradientDrawable
            bRect.setColor(ContextCompat.getColor(tvButton.context, backgroundColor))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: GrabBottomOrderAdapter.GrabOrderViewHolder, position: Int) {
        val bean = mList.get(position)
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.icon)) {
                GlideUtils.loadNetworkImage(holder.ivIcon.context, holder.ivIcon, bean.icon)
            }
            holder.tvDesc.text = bean.priorityGrabTitle
            holder.tvTitle.text = bean.title
            holder.tvFlag.text = bean.tag
            holder.tvFlag.visibility = if (TextUtils.isEmpty(bean.tag)) View.GONE else View.VISIBLE

            // Computed per bind so all nested title cells in this row share one width and the
            // content column lines up.
            val width = getMaxTitleWidth(holder.rvInfoList.context, bean.list)
            // A fresh layout manager and adapter are set on every bind, so a recycled holder never
            // keeps the previous order's rows.
            holder.rvInfoList.layoutManager = LinearLayoutManager(holder.rvInfoList.context)
            holder.rvInfoList.adapter = GrabBottomOrderContentAdapter(bean.list, width)
            holder.updateUI(bean)

            // The listener is read at click time, so setting it after binding still takes effect;
            // the lambda captures this row's bean.
            holder.tvButton.setOnClickListener {
                listener?.onGrabButtonClick(bean)
            }
        }
    }

    private fun getMaxTitleWidth(context: Context, contentList: List<GrabOrderContentBean>): Int {
        // Picks the title with the most characters, not the widest rendered one; null titles count
        // as length 0 and ties keep the first.
        val item = contentList.maxBy {
            it.title?.length ?: 0
        }

        val textPaint = TextPaint()
        // Measured at 14sp converted to pixels, which should match the title text size in
        // item_grab_bottom_content for the widths to fit.
        textPaint.textSize = DpPxUtil.sp2px(context, 14f).toFloat()
        return StaticLayout.getDesiredWidth(item.title, textPaint).toInt()
    }

    interface OnGrabButtonClickInterface {
        fun onGrabButtonClick(bean: GrabOrderBean)
    }
}
