/*
 * Handles the callback intent from the Douyin open SDK, turns a share or share-to-contact response
 * into a DouyinResult, and posts it on the default EventBus as a ShareDouYinEvent. onCreate builds
 * the API client and passes the launching intent to handleIntent with this activity as the
 * handler, which routes the result into onResp. onResp always closes the activity afterwards, so
 * it only exists for the length of one callback. Requests and error intents are ignored.
 */
package com.utils.share.douyin.douyinapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.utils.eventbus.ShareDouYinEvent
import com.utils.share.ext.douyinShareContactErrorFormat
import com.utils.share.ext.douyinShareErrorFormat
import org.greenrobot.eventbus.EventBus

class DouYinEntryActivity : AppCompatActivity(), IApiEventHandler {

    /**
     * Created in onCreate, and only used there to dispatch the incoming intent.
     */
    private var douYinOpenApi: DouYinOpenApi? = null

    companion object {
        private const val TAG = "DouYinEntryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp) {
        // Any other response type posts no event, but the activity still finishes.
        if (baseResp is Share.Response || baseResp is ShareToContact.Response) {
            var result: DouyinResult
            if (baseResp is Share.Response) {
                // For a plain share, an errorCode of 0 means success ("1"). Otherwise the code is
                // "-1" and the message comes from subErrorCode, not errorCode.
                result = DouyinResult(
                    code = if (baseResp.errorCode != 0) "-1" else "1",
                    message = if (baseResp.errorCode != 0) baseResp.subErrorCode.douyinShareErrorFormat() else "分享成功"
                )
            } else if (baseResp is ShareToContact.Response) {
                // Contact shares count 20000 as success. The message always comes from the
                // errorCode formatter, so errorCode 20000 gives code "1" with that formatter's
                // text.
                result = DouyinResult(
                    code = if (baseResp.errorCode != 20000) "-1" else "1",
                    message = baseResp.errorCode.douyinShareContactErrorFormat()
                )
            } else {
                result = DouyinResult(
                    code = "0",
                    message = "message"
                )
            }
            EventBus.getDefault().post(ShareDouYinEvent(result))
        }
        // Runs for every response, so a callback never leaves this entry screen open.
        finish()
    }

    override fun onErrorIntent(intent: Intent) {

    }
}
