/*
 * Hosts a web page in an X5WebView and lets its script open native screens. Two bridge objects are
 * registered before the page loads: "BASE" and this activity as "category". The page passes JSON
 * strings to goToBookCategory or goToPublisher, which read the fields and navigate through
 * ARouter. Load progress arrives through the X5WebViewInterface callbacks, which show and hide one
 * shared loading dialog, and Back walks the web history before leaving the screen.
 */
package com.syviria.bookhome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.present.ShowFirstGiftPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 图书馆中的分类
 */
@Route(path = "/bookCity/BookClassifyWebActivity")
public class BookClassifyWebActivity extends BaseActivity<ShowFirstGiftPresenter> implements X5WebView.X5WebViewInterface {
    protected X5WebView webLayout;
    private LoadingDialog loadingDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_book_classify_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        webLayout = findViewById(R.id.webLayoutFinal);
        webLayout.addJavascriptInterface(new BaseForJs(context), "BASE");
        webLayout.addJavascriptInterface(this, "category");
        // Callbacks are registered before loadUrl so they are in place for the first load.
        webLayout.setX5WebViewInterface(this);
        webLayout.loadUrl(UrlConfig.userLoginConfig(URLS.ACTIVATION_URL + "/vue/#/category", true));
    }

    @Override
    public void onBackPressed() {
        if (webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public ShowFirstGiftPresenter obtainPresenter() {
        return new ShowFirstGiftPresenter(context);
    }

    /**
     * Only methods carrying this annotation are callable from the page's script.
     */
    @JavascriptInterface
    public void goToBookCategory(String category) {
        try {
            // For {"name":"Poetry","tagID":12} this opens the classification detail screen with
            // tagId 12 and tagName "Poetry", started for a result with request code 1; missing
            // fields become 0 and the empty string. Malformed JSON is caught and nothing opens.
            JSONObject jsonObject = new JSONObject(category);
            String name = jsonObject.optString("name");
            int categoryId = jsonObject.optInt("tagID");
            ARouter.getInstance()
                    .build("/oldApp/ClassificationDetailNewActivity")
                    .withInt("tagId", categoryId)
                    .withString("tagName", name)
                    .withInt("download_source_type", 4)
                    .navigation(this, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToPublisher(String publisher) {
        try {
            JSONObject jsonObject = new JSONObject(publisher);
            // getString throws when name is missing, so nothing opens; a missing itemID gives
            // tempId 0, which AllBookPageActivity receives as is.
            String name = jsonObject.getString("name");
            int tempId = jsonObject.optInt("itemID");
            ARouter.getInstance()
                    .build("/bookCity/AllBookPageActivity")
                    .withString("tempName", name)
                    .withInt("tempId", tempId)
                    .navigation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPageLoading() {
        // The dialog is created once and reused across loads; the isAdded check keeps it from
        // being added twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void onPageFinished() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss would raise once the
        // activity state is saved.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
