// Stand-in for the okhttp-utils fork: a GET; the parameters go into the query.
package com.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(urlWithParams()).headers(headers.build()).get().build();
    }
}
