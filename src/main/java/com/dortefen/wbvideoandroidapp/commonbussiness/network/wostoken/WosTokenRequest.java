/*
 * Builds the request for a WosToken. The base async service takes its URL from crateUrl and sends
 * the video type and file suffix given at construction as parameters. It parses the JSON reply
 * into a WosToken with GsonUtil and reads the reply's code and message through getCode and getMsg.
 * The parameter values are fixed once the object is built, so a different type or suffix needs a
 * new request.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.network.wostoken;

import com.dortefen.wbvideoandroidapp.common.thirdparty.json.GsonUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.UrlInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.BaseRequestAsyncService;

import java.util.HashMap;
import java.util.Map;

public class WosTokenRequest extends BaseRequestAsyncService<WosToken> {

    private static final String KEY_VIDEO_TYPE = "video_type";
    private static final String KEY_FILE_SUFFIX = "file_suffix";
    private final String mValueVideoType;
    private final String mValueFileSuffix;

    public WosTokenRequest(String videoType, String fileSuffix) {
        mValueVideoType = videoType;
        mValueFileSuffix = fileSuffix;
    }

    @Override
    protected int getCode(WosToken wosToken) {
        return wosToken.getCode();
    }

    @Override
    protected String getMsg(WosToken wosToken) {
        return wosToken.getMessage();
    }

    @Override
    protected String crateUrl() {
        return UrlInfo.getInstance().getWosTokenUrl();
    }

    @Override
    protected Map<String, String> appendParams() {
        // A new map is built on each call; since HashMap accepts null values, a null type or
        // suffix is sent as a null value, not dropped.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put(KEY_VIDEO_TYPE, mValueVideoType);
        urlParams.put(KEY_FILE_SUFFIX, mValueFileSuffix);

        return urlParams;
    }

    @Override
    protected WosToken parseJson(String jsonStr) {
        GsonUtil.getInstance();
        return GsonUtil.GsonToBean(jsonStr, WosToken.class);
    }
}
