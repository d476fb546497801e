// Stand-in for afinal's http.HttpHandler: the handle of a running OkHttp call, which stop() cancels.
package net.tsz.afinal.http;

import okhttp3.Call;

public class HttpHandler<T> {
    private final Call mCall;

    public HttpHandler(Call call) {
        mCall = call;
    }

    public void stop() {
        mCall.cancel();
    }
}
