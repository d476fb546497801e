/*
 * Hosts a lucky-bag web page and turns its purchase request into a native recharge. The page comes
 * from the "url" extra, or from a default lucky-bag path when that extra is null or empty, and is
 * loaded with login info attached. The page calls punchFromWeb through the "punch" JavaScript
 * object. The bookGuids are kept, and SelectRechargeActivity is started for a result with code
 * 100. The result, from onActivityResult or a PayCallbackEvent, is reported through
 * onMobilePunchResult. On success, orderLuckyBagBooks moves the books to the front of the shelf
 * and queues each one for download. Back first steps through web history.
 */
package com.syviria.bookhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.bookhome.R;
import com.syviria.bookhome.present.ShowFirstGiftPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.oldapp.dreambook.activity.SelectRechargeActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.CollectionManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/bookCity/SwingLuckyBagActivity")
public class SwingLuckyBagActivity extends BaseActivity<ShowFirstGiftPresenter> implements X5WebView.X5WebViewInterface {

    /**
     * Extra key under which the CoinPrice is passed to SelectRechargeActivity.
     */
    public static final String COINPRICE = "CoinPrice";

    protected X5WebView webLayout;

    private LoadingDialog loadingDialog;

    /**
     * Guids from the latest punchFromWeb call, passed to orderLuckyBagBooks when payment succeeds.
     */
    private List<String> bookGuids = new ArrayList<>();

    /**
     * Page address taken from the intent; it is read only in initData.
     */
    String url = null;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_show_first;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        webLayout = findViewById(R.id.webLayoutFinal);
        // The page reaches shared helpers as the JavaScript object BASE and this activity as
        // punch.
        webLayout.addJavascriptInterface(new BaseForJs(context), "BASE");
        webLayout.addJavascriptInterface(this, "punch");
        webLayout.setX5WebViewInterface(this);

        url = getIntent().getStringExtra("url");
        // Both branches add login info to the address before loading it.
        if (null != url && url.length() > 0) {
            webLayout.loadUrl(UrlConfig.userLoginConfig(url, true));
        } else
            webLayout.loadUrl(UrlConfig.userLoginConfig(URLS.ACTIVATION_URL + "/vue/#/punch/limitactive", true));

    }

    @Override
    public void onBackPressed() {
        // Back moves inside the page first. Only when there is no web history does it post
        // LaunchAdsModel and close the screen.
        if (webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            EventBus.getDefault().post(new LaunchAdsModel());
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public ShowFirstGiftPresenter obtainPresenter() {
        return new ShowFirstGiftPresenter(context);
    }

    @JavascriptInterface
    public void punchFromWeb(String data) {

        try {
            // Needs price, luckyPackageId and bookGuids. A missing key or bad JSON throws
            // JSONException, which is only logged, and no recharge screen opens.
            JSONObject jsonObject = new JSONObject(data);
            String price = jsonObject.getString("price");
            String id = jsonObject.getString("luckyPackageId");
            JSONArray jsonArray = jsonObject.getJSONArray("bookGuids");

            // Only the latest request's guids are kept. An empty array makes orderLuckyBagBooks
            // skip shelving and downloads.
            bookGuids.clear();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is cast to String, so the array must hold strings.
                    String bookGuid = (String) jsonArray.get(i);
                    bookGuids.add(bookGuid);
                }
            }

            Intent intent = new Intent(context, SelectRechargeActivity.class);
            CoinPrice coinPrice = new CoinPrice();
            // For example, price "30" and luckyPackageId "7" give a coin price of 30 and a list id
            // of 7. An empty id leaves the list id unset.
            coinPrice.setCoinPrice(Integer.parseInt(price));
            if (null != id && id.length() > 0) {
                coinPrice.setListId(Integer.parseInt(id));
            }
            intent.putExtra(COINPRICE, coinPrice);
            // Flags the recharge screen as opened from the lucky bag.
            intent.putExtra("fromLuckyBag", true);
            // onActivityResult matches request code 100 to treat RESULT_OK as a success.
            startActivityForResult(intent, 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel reports 2 for any request code. Success needs RESULT_OK with code 100 and reports
        // 1.
        if (resultCode == RESULT_CANCELED) { //点击的取消
            webLayout.loadUrl("javascript:onMobilePunchResult(2)");
        } //购买成功
        else if (resultCode == RESULT_OK && requestCode == 100) {
            webLayout.loadUrl("javascript:onMobilePunchResult(1)");
            orderLuckyBagBooks(bookGuids);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in initData.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Payment results posted on EventBus are delivered on the main thread. Success reports 1 and
     * orders the books; failure reports 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PayCallbackEvent event) {
        if (event.isPaySucceed()) {
            webLayout.loadUrl("javascript:onMobilePunchResult(1)");
            orderLuckyBagBooks(bookGuids);
        } else {
            webLayout.loadUrl("javascript:onMobilePunchResult(0)");
        }
    }

    /**
     * 充值成功后的回调
     */
    private void orderLuckyBagBooks(List<String> bookGuids) {
        // Fetches the collection list before the shelf is reordered.
        CollectionManager collectionManager = new CollectionManager(context);
        collectionManager.getCollectList();
        //购买后自动添加到书架中并开始下载
        if (bookGuids != null && bookGuids.size() > 0) {
            // Only books found in the local database are moved: each one is removed and reinserted
            // at index 0. With shelf [X, A] and guids A, B both found, the result is [B, A, X].
            ArrayList<Book> booksList = DBBookShelfManager.getInstance().getShelfItem(context, 2);
            MXRDBManager mxrdbManager = MXRDBManager.getInstance(context);
            MXRDownloadManager downLoadManager = MXRDownloadManager.getInstance(context);
            for (int i = 0; i < bookGuids.size(); i++) {
                String bookId = bookGuids.get(i);
                Book book = mxrdbManager.getBook(bookId);
                if (null != book) {
                    booksList.remove(book);
                    booksList.add(0, book);
                }
                // Every guid is queued for download, including one that has no local Book record.
                downLoadManager.ctrlPauseOrWaitToDownload(bookGuids.get(i), false, 1);
            }
            // Writes the new order back as the shelf order.
            DBBookShelfManager.getInstance().updateOrderIndex(context, booksList);
        }
    }

    @Override
    public void onPageLoading() {
        // Created once and reused. isAdded stops a second show while the dialog is up.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void onPageFinished() {
        // dismissAllowingStateLoss lets a page that finishes after the state is saved still close
        // the dialog.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
