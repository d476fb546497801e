// Stand-in for the Weex network adapter that the app implements.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;

public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
    }
}
