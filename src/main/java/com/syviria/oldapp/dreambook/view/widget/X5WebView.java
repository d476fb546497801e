package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 WebView set up for the app's H5 pages (script, DOM storage, wide viewport). Links open in
 * the same view, and page start and finish are reported to the X5WebViewInterface, e.g. to show
 * and hide a loading dialog.
 */
public class X5WebView extends WebView {

    public interface X5WebViewInterface {
        void onPageLoading();

        void onPageFinished();
    }

    private X5WebViewInterface mX5WebViewInterface;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mX5WebViewInterface != null) {
                    mX5WebViewInterface.onPageLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mX5WebViewInterface != null) {
                    mX5WebViewInterface.onPageFinished();
                }
            }
        });
    }

    public void setX5WebViewInterface(X5WebViewInterface x5WebViewInterface) {
        mX5WebViewInterface = x5WebViewInterface;
    }
}
