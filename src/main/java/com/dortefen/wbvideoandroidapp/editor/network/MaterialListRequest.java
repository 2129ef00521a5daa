/*
 * Describes one material list request to BaseRequestAsyncService. The URL comes from UrlInfo, and
 * page and pageSize are sent as parameters exactly as given. The body is parsed with Gson into
 * MaterialListResult, and its status and msg serve as the request's code and message.
 */
package com.dortefen.wbvideoandroidapp.editor.network;

import com.dortefen.wbvideoandroidapp.common.thirdparty.json.GsonUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.environment.UrlInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.BaseRequestAsyncService;
import com.dortefen.wbvideoandroidapp.editor.bean.MaterialListResult;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the online material list.
 */
public class MaterialListRequest extends BaseRequestAsyncService<MaterialListResult> {
    private final String mPage;
    private final String mPageSize;

    public MaterialListRequest(String page, String pageSize) {
        mPage = page;
        mPageSize = pageSize;
    }

    @Override
    protected int getCode(MaterialListResult result) {
        return result.getStatus();
    }

    @Override
    protected String getMsg(MaterialListResult result) {
        return result.getMsg();
    }

    @Override
    protected String crateUrl() {
        return UrlInfo.getInstance().getMaterialListUrl();
    }

    @Override
    protected Map<String, String> appendParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", mPage);
        params.put("pageSize", mPageSize);
        return params;
    }

    @Override
    protected MaterialListResult parseJson(String jsonStr) {
        // Gson maps JSON keys to fields by name; keys absent from the body leave fields at 0,
        // false or null.
        return GsonUtil.GsonToBean(jsonStr, MaterialListResult.class);
    }
}
