/*
 * Shares content to Douyin through its open SDK. share turns a flat string map into a DouYinEntity
 * and picks a social, publish or forward branch. A proxy builds the SDK request for that branch,
 * which is then sent through an API created for the given activity. The work runs on an IO
 * coroutine, and any exception switches to the main thread to report failure. A successful share's
 * result arrives later as a ShareDouYinEvent on the default EventBus and is passed to the one
 * stored share callback.
 */
package com.utils.share.douyin

import android.app.Activity
import android.content.Context

import com.alibaba.fastjson.JSON
import com.bytedance.sdk.open.aweme.base.ShareParam
import com.bytedance.sdk.open.aweme.base.TitleObject
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.distribute.LibraryDistribute
import com.utils.eventbus.ShareDouYinEvent
import com.utils.share.douyin.douyinapi.DouyinResult
import com.utils.share.douyin.entity.DouYinEntity
import com.utils.share.ext.isAppInstalled

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object DouYinApi {

    private const val CLIENT_KEY = "YOUR_DOUYIN_CLIENT_KEY"

    /**
     * This getter is evaluated on every access, so the application is read from LibraryDistribute
     * each time instead of being held in a field.
     */
    private val scope: Context get() = LibraryDistribute.getDistribute().application

    init {
        // Registration happens when the object is first touched, and onEvent depends on it to
        // receive share results.
        EventBus.getDefault().register(this)
    }

    fun init() {
        DouYinOpenApiFactory.initConfig(
            DouYinOpenSDKConfig.Builder()
                .context(scope)
                .clientKey(CLIENT_KEY)
                .build()
        )
    }

    /**
     * 分享
     * @param params    入参
     * @param activity  页面实例
     * @param callback  分享结果回调
     * @param downLoadCallback 下载结果回调
     */
    fun share(
        params: Map<String, String>,
        activity: Activity,
        callback: DouyinShareCallback,
        downLoadCallback: AssetsDownLoadCallback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Only one pending callback is kept, so a second share before the result event
                // replaces the first. It is stored before parsing, so it stays set even when this
                // share fails.
                douyinShareCallback = callback
                val douYinEntity = dataParsing(params)
                // In every branch, a missing section, a null or empty type string, or a null proxy
                // result throws IllegalArgumentException, so all bad input ends in the catch
                // block. Any other enum value falls to else and does nothing, with no callback.
                when (douYinEntity.douyinTypeEnum()) {
                    DouyinType.SOCIAL -> {
                        (douYinEntity.social?.takeIf { !it.socialType.isNullOrEmpty() }
                            ?.let { DouyinSocialProxy.dispatch(activity, it, downLoadCallback) as ShareToContact.Request? }
                            ?: throw IllegalArgumentException("分享参数异常")).also {
                            DouYinOpenApiFactory.create(activity).shareToContacts(it)
                        }
                    }

                    DouyinType.PUBLISH -> {
                        // The publish section is kept in a variable because its shareId, hashTag,
                        // title and poiId are copied onto the request after the proxy builds it.
                        val publish = douYinEntity.publish?.takeIf { !it.publishType.isNullOrEmpty() }
                            ?: throw IllegalArgumentException("分享参数异常")
                        ((DouyinPublishProxy.dispatch(activity, publish, downLoadCallback) as Share.Request?)
                            ?: throw IllegalArgumentException("分享参数异常")).also { publishShareRequest ->
                            publishShareRequest.mState = publish.shareId
                            // Only a non-empty hashtag list is copied into a new ArrayList. A null
                            // or empty list leaves mHashTagList as the proxy set it.
                            publish.hashTag?.let {
                                if (it.isNotEmpty()) {
                                    publishShareRequest.mHashTagList = ArrayList(it)
                                }
                            }
                            publishShareRequest.newShare = true
                            publishShareRequest.shareParam = ShareParam().apply {
                                titleObject = TitleObject().apply {
                                    title = publish.title
                                }
                                poiId = publish.poiId
                            }
                        }.also {
                            DouYinOpenApiFactory.create(activity).share(it)
                        }
                    }

                    DouyinType.FORWARD -> {
                        (douYinEntity.forward?.takeIf { !it.forwardType.isNullOrEmpty() }
                            ?.let { DouyinForwardProxy.dispatch(activity, it, downLoadCallback) as Share.Request? }
                            ?: throw IllegalArgumentException("分享参数异常")).also {
                            DouYinOpenApiFactory.create(activity).share(it)
                        }
                    }

                    // douyinTypeEnum returned null, which is treated as invalid input.
                    null -> {
                        throw IllegalArgumentException("分享参数异常")
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                // 参数或下载异常时，在主线程结束下载并回调失败结果
                withContext(Dispatchers.Main) {
                    // Both callbacks run on the main thread, and the download callback is signaled
                    // even if no download started.
                    downLoadCallback.done()
                    callback.done(DouyinResult("-1", "分享参数异常"))
                }
            }
        }
    }

    private fun dataParsing(params: Map<String, String>): DouYinEntity {
        // The map is serialized to a JSON string and parsed back so fastjson can bind its string
        // keys to DouYinEntity fields.
        return JSON.parseObject(JSON.toJSONString(params), DouYinEntity::class.java)
    }

    private var douyinShareCallback: DouyinShareCallback? = null

    interface AssetsDownLoadCallback {
        fun done()
    }

    interface DouyinShareCallback {
        fun done(douyinResult: DouyinResult)
    }
    
    fun isInstalled(): Boolean {
        return isAppInstalled(scope, "com.ss.android.ugc.aweme")
    }

    @Subscribe
    fun onEvent(event: ShareDouYinEvent) {
        // The callback is cleared after its first delivery, so later events are dropped until
        // another share stores a new one.
        douyinShareCallback?.let {
            it.done(event.douyinResult)
            douyinShareCallback = null
        }
    }
}
