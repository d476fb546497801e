// Stand-in for OkGo's GetRequest: a URL with its request headers.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpHeaders;

public class GetRequest<T> {
    private final String mUrl;
    private final HttpHeaders mHeaders = new HttpHeaders();

    public GetRequest(String url) {
        mUrl = url;
    }

    public GetRequest<T> headers(String key, String value) {
        mHeaders.headersMap.put(key, value);
        return this;
    }

    public HttpHeaders getHeaders() {
        return mHeaders;
    }

    /**
     * Returns a plain String, where OkGo's requests return its HttpMethod enum.
     */
    public String getMethod() {
        return "GET";
    }

    public String getUrl() {
        return mUrl;
    }
}
