// Stand-in for AgentWeb's IWebLayout: supplies the WebView and the layout that holds it.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
