/*
 * Binds a title, a check button and an entry container, then fills them from a network request.
 * Both initView overloads look up the same three ids and attach the same click listener.
 * requestVideoOperationData stores the url that the click reads, so clicks before a successful
 * response do nothing. The entry is shown only when the response has data, and it is hidden on
 * null data or on error.
 */
package com.dortefen.smarthousekeeping.delegate

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.commonhttp.callback.JsonCallback
import com.okhttputils.OkHttpUtils
import com.utils.maidian.WMDAUtils
import com.view.base.CommonHybridActicity
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.bean.video.VideoOperationResult
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class VideoSolicitationDelegateImpl : VideoSolicitationDelegate {

    private var mTvCheck: TextView? = null
    private var mVideoSolicitationEnter: View? = null
    private var mEnterTitle: TextView? = null
    /**
     * Set only by a successful response; while it is null or blank, the check button does nothing.
     */
    private var jumpUrl: String? = null

    override fun initView(rootView: View, context: Context?) {
        mEnterTitle = rootView.findViewById(R.id.tv_enter_title)
        mTvCheck = rootView.findViewById(R.id.tv_check)
        mVideoSolicitationEnter = rootView.findViewById(R.id.ll_video_solicitation_enter)
        initListener(context)
    }

    override fun initView(appCompatDelegate: AppCompatDelegate, context: Context?) {
        mEnterTitle = appCompatDelegate.findViewById(R.id.tv_enter_title)
        mTvCheck = appCompatDelegate.findViewById(R.id.tv_check)
        mVideoSolicitationEnter = appCompatDelegate.findViewById(R.id.ll_video_solicitation_enter)
        initListener(context)
    }

    private fun initListener(context: Context?) {
        mTvCheck?.setOnClickListener {
            // Also does nothing when initView got a null context, because the listener captures
            // that argument.
            if (jumpUrl.isNullOrBlank() || context == null) {
                return@setOnClickListener
            }
            // The non-null assertion relies on the blank check above. jumpUrl is read at click
            // time, so a later response changes the target.
            context.startActivity(CommonHybridActicity.newIntent(context, "", jumpUrl!!, "true"))
            WMDAUtils.points(10407, context)
        }
    }

    override fun requestVideoOperationData() {
        OkHttpUtils.get("https://app.example/app/info/videOperation")
            .execute(object : JsonCallback<VideoOperationResult>() {
                override fun onResponse(
                    isFromCache: Boolean,
                    result: VideoOperationResult?,
                    request: Request?,
                    response: Response?
                ) {
                    // A null result and null data both hide the entry; title and url inside data
                    // may still be null.
                    if (result?.data == null) {
                        mVideoSolicitationEnter?.visibility = View.GONE
                        return
                    }
                    mVideoSolicitationEnter?.visibility = View.VISIBLE
                    jumpUrl = result.data.url
                    mEnterTitle?.text = result.data.title
                }

                override fun onError(
                    isFromCache: Boolean,
                    call: Call,
                    response: Response?,
                    e: Exception?
                ) {
                    // Keeps the base class's error handling, then hides the entry as an empty
                    // response does.
                    super.onError(isFromCache, call, response, e)
                    mVideoSolicitationEnter?.visibility = View.GONE
                }
            })
    }
}
