// Stand-in for the okhttp-utils fork: a POST; the parameters form the body (multipart when files
// are added), or, after postJson, the JSON is the body and the parameters go into the query.
package com.okhttputils.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;
    private final List<MultipartBody.Part> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest postJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(String key, File file, String fileName, MediaType type) {
        files.add(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(file, type)));
        return this;
    }

    @Override
    protected String cacheKey() {
        return "POST " + super.cacheKey() + (json == null ? "" : "\n" + json);
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        String url;
        if (json != null) {
            body = RequestBody.create(json, JSON);
            url = urlWithParams();
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (MultipartBody.Part part : files) {
                multipart.addPart(part);
            }
            body = multipart.build();
            url = this.url;
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
            url = this.url;
        }
        return new Request.Builder().url(url).headers(headers.build()).post(body).build();
    }
}
