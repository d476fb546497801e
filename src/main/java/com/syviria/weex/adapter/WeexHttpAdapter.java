/*
 * Implements Weex's IWXHttpAdapter contract, the hook through which Weex hands over an outgoing
 * WXRequest together with its OnHttpListener.
 */
package com.syviria.weex.adapter;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

public class WeexHttpAdapter implements IWXHttpAdapter{

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
    }
}
