/*
 * Gives AgentWeb a layout in which the WebView sits inside a TwinklingRefreshLayout, inflated once
 * from fragment_twk_web and set to pure-scroll mode. getLayout and getWebView return the views
 * built in the constructor.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syviria.oldapp.dreambook.R;

public class WebLayout implements IWebLayout {
    private Activity mActivity = null;

    private WebView mWebView = null;

    private final TwinklingRefreshLayout mTwinklingRefreshLayout;

    public WebLayout(Activity activity) {

        this.mActivity = activity;
        // Inflated without a parent, so it is attached nowhere here. The WebView is then found
        // inside it by R.id.webView.
        this.mTwinklingRefreshLayout=(TwinklingRefreshLayout)LayoutInflater.from(mActivity).inflate(R.layout.fragment_twk_web,null);
        this.mTwinklingRefreshLayout.setPureScrollModeOn();
        this.mWebView = (WebView) mTwinklingRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this.mTwinklingRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }

}
