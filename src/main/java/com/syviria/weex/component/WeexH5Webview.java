/*
 * Weex component that shows an HTML fragment, given through the setData property, in a
 * DisplayX5Webview and tells JavaScript how tall it is. setData stores the HTML and resets the
 * report counter, and bindData then adjusts video tags and loads it. When the page finishes
 * loading, or the web view signals it finished displaying, reSetHeight fires a 'viewHeightStep'
 * global event with a scaled height, preferring the shared MainApplication.stepHeight once it is
 * set. Image taps go to a Java bridge, and full-screen video show and hide are posted on EventBus
 * as VideoEvent.
 */
package com.syviria.weex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.view.widget.DisplayX5Webview;
import com.syviria.xhy.js.MJavascriptInterface;
import com.syviria.xhy.model.VideoEvent;
import com.syviria.xhy.uitls.Image2Base64Util;
import com.syviria.xhy.uitls.RomUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WeexH5Webview extends WXComponent<DisplayX5Webview> {

    DisplayX5Webview webview;
    WXSDKInstance mInstance;
    Context mContext;
    /**
     * HTML from the setData property; while it is empty, bindData loads nothing.
     */
    String htmlLocal = "";
    /**
     * Number of reports made from the measured content height; reSetHeight stops at three and
     * setData resets it to zero.
     */
    int num = 0;
    /**
     * Last content height reported; starting at 200 means a page 200 or shorter never takes the
     * measured-height branch of reSetHeight.
     */
    int oldContentHeight = 200;

    public WeexH5Webview(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mInstance = instance;
    }

    @Override
    protected DisplayX5Webview initComponentHostView(@NonNull Context context) {
        mContext = context;
        webview = new DisplayX5Webview(context);
        // Full width with height following content, so the view can grow with the page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webview.setLayoutParams(params);
        initWebViewSettings();
        return webview;
    }

    /**
     * Needs webview already created and mInstance set by the constructor, because the bridge is
     * built from mInstance.getContext().
     */
    private void initWebViewSettings() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 加载不缓存
        // Colour 0 is fully transparent, letting what lies behind the component show through.
        webview.setBackgroundColor(0);
        // Registered as window.imagelistener, the exact name the injected image-click script
        // calls.
        webview.addJavascriptInterface(new MJavascriptInterface(mInstance.getContext()), "imagelistener");
        webview.setWebViewClient(client);
        webview.setWebChromeClient(new mWebChromeClient());
        // Gives a second trigger for reSetHeight besides onPageFinished.
        webview.setDisplayListner(new DisplayX5Webview.DisplayFinish() {
            @Override
            public void After() {
                reSetHeight();
            }
        });
    }

    private WebViewClient client = new WebViewClient() {

        // Returning true stops the web view from loading any requested URL, so tapped links leave
        // the current page in place.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Measures with no size limit before the image hook and the height report run.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);
            addImageClickListener(view);
            Log.e("onPageFinished: ", "reSetHeight");
            reSetHeight();
        }
    };

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    /**
     * Resetting num lets new content make up to three fresh measured-height reports.
     */
    @WXComponentProp(name = "setData")
    public void setData(String data) {
        htmlLocal = data;
        num = 0;
    }

    @Override
    public void bindData(WXComponent component) {
        super.bindData(component);
        // Nothing loads until setData has supplied non-empty HTML.
        if (!TextUtils.isEmpty(htmlLocal)) {
            if(htmlLocal.contains("video controls")){
                // Only the exact text video controls="controls" is replaced, adding a controlsList
                // that hides download and remote-playback options; other forms containing 'video
                // controls' stay as they are.
                htmlLocal = htmlLocal.replace("video controls=\"controls\"","video controls controlsList=\"nodownload noremote footbar\"");
            }
            Log.e("loadDataStep: ",htmlLocal );
            // Loaded with a null base URL and no history URL after the HTML passes through
            // Image2Base64Util.getHtmlData.
            webview.loadDataWithBaseURL(null, Image2Base64Util.getHtmlData(htmlLocal), "text/html", "UTF-8", null);
        }
    }

    /**
     * When MainApplication.stepHeight is non-zero it is scaled and sent on every call with no
     * limit; otherwise the content height is sent only if it exceeds the last one sent and fewer
     * than three such reports were made, and it is then stored in stepHeight so later calls take
     * the first branch. Example with stepHeight 0: content 180 is not above 200, so nothing is
     * sent; content 350 sends getGeight(350) and sets stepHeight to 350.
     */
    private void reSetHeight() {
        int contentHeight = webview.getContentHeight();
        if (MainApplication.stepHeight != 0) {
            Map<String, Object> params = new HashMap<>();
            Log.e("reSetHeightStep2: ", MainApplication.stepHeight + "------------");
            params.put("height", getGeight(MainApplication.stepHeight));
            mInstance.fireGlobalEventCallback("viewHeightStep", params);
        } else if (oldContentHeight < contentHeight) {
            if (num >= 3) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            Log.e("reSetHeightStep2: ", contentHeight + "------------");
            params.put("height", getGeight(contentHeight));
            mInstance.fireGlobalEventCallback("viewHeightStep", params);
            oldContentHeight = contentHeight;
            num++;
            MainApplication.stepHeight = contentHeight;
        }
    }


    /**
     * Doubles the height and adjusts it by ROM: MIUI with a release string comparing above '6.0'
     * subtracts 150, and every other case adds 100. The release is compared as a string, character
     * by character. Example: 300 gives 450 on such MIUI and 700 elsewhere.
     */
    public int getGeight(int geight){
        if(RomUtil.isMiui()){
            if(Build.VERSION.RELEASE.compareTo("6.0")>0){
                return 2 * geight -150;
            }
        }else if(RomUtil.isEmui()){
            return 2*geight+100;
        }
        return 2 * geight +100;
    }

    private void addImageClickListener(WebView webView) {
        // Sets an onclick on each img element present when the script runs, passing its src to
        // window.imagelistener.openImage.
        String jsCode = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{          window.imagelistener.openImage(this.src);      " +
                "}  " +
                "};})()";
        webView.loadUrl(jsCode);
    }

    /**
     * Forwards full-screen custom views such as video to EventBus subscribers: the view with true
     * on show, null with false on hide.
     */
    public class mWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            EventBus.getDefault().post(new VideoEvent(view,true));
        }


        @Override
        public void onHideCustomView() {
            EventBus.getDefault().post(new VideoEvent(null,false));
        }
    }

}
