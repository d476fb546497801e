/*
 * Shows a website dialog whose links never navigate. Any URL load request is intercepted, and when
 * the host is a DreamMoneyActivity its earnCoinByTakeActivity is called. A load error swaps in the
 * bundled 404 page and clears history a second later.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.syviria.oldapp.dreambook.activity.DreamMoneyActivity;
import com.tencent.smtt.sdk.WebView;

public class WebViewJoinDialog extends WebsiteViewDialog {


    public WebViewJoinDialog(Context context, String url) {
        super(context, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which must already have created mWebView, so this client
        // replaces the one the parent installs.
        mWebView.setWebViewClient(new CustomWebViewClient());
    }

    protected class CustomWebViewClient extends WebsiteViewDialog.CustomWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mContext instanceof DreamMoneyActivity) {
                ((DreamMoneyActivity) mContext).earnCoinByTakeActivity();
            }
            // Returns true for every URL, so the WebView never follows a link. Hosts other than
            // DreamMoneyActivity see nothing happen.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }
    }
}
