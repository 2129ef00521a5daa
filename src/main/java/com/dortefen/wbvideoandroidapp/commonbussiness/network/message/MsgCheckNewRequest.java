/*
 * Polls for new messages: each call sends the token and the last seen message id as query
 * parameters to the message-check url of the current environment and parses the body into
 * CheckMsgResult. Status code and message are read from that result.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.network.message;

import com.dortefen.wbvideoandroidapp.common.thirdparty.json.GsonUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean.CheckMsgResult;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.UrlInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.BaseRequestAsyncService;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether messages newer than the last seen id have arrived.
 */
public class MsgCheckNewRequest extends BaseRequestAsyncService<CheckMsgResult> {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_LAST_MSG_ID = "last_msg_id";
    private final String mToken;
    private final String mLastMsgId;

    public MsgCheckNewRequest(String token, String lastMsgId) {
        mToken = token;
        mLastMsgId = lastMsgId;
    }

    @Override
    protected int getCode(CheckMsgResult result) {
        return result.getCode();
    }

    @Override
    protected String getMsg(CheckMsgResult result) {
        return result.getMessage();
    }

    @Override
    protected String crateUrl() {
        // Read on each request, so a cleared UrlInfo takes effect with the next check.
        return UrlInfo.getInstance().getMsgCheckUrl();
    }

    @Override
    protected Map<String, String> appendParams() {
        // Built anew for every request from the values given to the constructor.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put(KEY_TOKEN, mToken);
        urlParams.put(KEY_LAST_MSG_ID, mLastMsgId);
        return urlParams;
    }

    @Override
    protected CheckMsgResult parseJson(String jsonStr) {
        // If this returns null or throws, the base class reports a parse failure instead of
        // calling onSuccess.
        return GsonUtil.GsonToBean(jsonStr, CheckMsgResult.class);
    }
}
