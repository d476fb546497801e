/*
 * Exposes navigation, sharing, login and shelf-ordering calls to web page JavaScript through
 * @JavascriptInterface methods. The WebView calls these methods off the UI thread, so the ones
 * that touch UI post their work to the main looper with a Handler. Several methods cast the stored
 * context to Activity, so the object must be built with an Activity. iChangeX5Url is optional, and
 * showRightBtn does nothing without it. bookFromWeb parses a list of book ids and hands it to
 * orderLuckyBagBooks, which moves those books to the front of the shelf, asks MXRDownloadManager
 * about each one, and saves the new order.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.X5WebCouponCenterActivity;
import com.syviria.oldapp.dreambook.manager.CollectionManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.webapi.SwingLuckBagApi;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与js交互的类，为跳转到某个页面的方法
 */
public class BaseForJs {


    /**
     * Request code passed to the login dialog in needLogin.
     */
    private static final int LOGIN_REQUEST = 1;
    /**
     * Null when built with the one-argument constructor.
     */
    private final X5WebCouponCenterActivity.IChangeX5Url iChangeX5Url;
    private Context context;

    public BaseForJs(Context context) {
        this(null, context);
    }

    public BaseForJs(X5WebCouponCenterActivity.IChangeX5Url iChangeX5Url, Context context) {
        this.iChangeX5Url = iChangeX5Url;
        this.context = context;
    }

    @JavascriptInterface
    public void openCourse(String courseJson) {
        // A user who is not logged in is sent to login, and the course JSON is ignored.
        if (!MethodUtil.getInstance().isUserLogin(context)) {
            MethodUtil.getInstance().goLogin(context);
            return;
        }

        try {
            JSONObject json = new JSONObject(courseJson);
            // courseId is read as an int, turned into text and parsed back, so the value is
            // unchanged. courseName is required even when courseType is not 2. A missing key or a
            // wrong type throws JSONException, which is printed, and no navigation happens. For
            // example, {"courseId":12,"courseName":"A","courseType":2} opens
            // VideoClassListActivity with 12 and "A"; any other courseType opens ClassInfoActivity
            // with only the id.
            String courseId = json.getInt("courseId") + "";
            String courseName = json.getString("courseName");
            if (json.getInt("courseType") == 2) {
                ARouter.getInstance().build("/classroom/VideoClassListActivity")
                        .withInt("courseId", Integer.parseInt(courseId))
                        .withString("courseName", courseName)
                        .navigation();
            } else {
                ARouter.getInstance().build("/classroom/ClassInfoActivity")
                        .withInt("courseId", Integer.parseInt(courseId))
                        .navigation();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void becomeVip(){
        ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation(context);
    }


    @JavascriptInterface
    public void goToARCourse() {
        Intent intent = new Intent(context, MainManageActivity.class);
        intent.putExtra("mFragmentType", "FOUND");
        intent.putExtra("Message", false);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void goBack() {
        // Back navigation has to run on the UI thread. LaunchAdsModel is posted to EventBus just
        // before it.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LaunchAdsModel());
                ((Activity) context).onBackPressed();
            }
        });


    }

    /**
     * 打卡领取奖品后确认收货地址
     */
    @JavascriptInterface
    public void goPunchBack(String punchId, final String receiverInfoJson) {
        // The page is left first, and then receiverInfoJson is sent to receiveAddressUpdate on an
        // io thread, with the result observed on the main thread. onNext ignores the response, and
        // punchId is not used.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LaunchAdsModel());
                ((Activity) context).onBackPressed();
                RetrofitClient.get()
                        .create(SwingLuckBagApi.class)
                        .receiveAddressUpdate(receiverInfoJson)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>(context) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            public void onNext(String result) {

                            }
                        });
            }
        });


    }

    /**
     * 去登录
     */
    @JavascriptInterface
    public void needLogin() {
        // The dialog is shown on the UI thread with LOGIN_REQUEST and the need_login_share text.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaterialDialogUtil.showLoginDialog(context, LOGIN_REQUEST, context.getString(R.string.need_login_share));
            }
        });
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(final String title, String desc, final String imgPath, String url, final int shareType) {
        // Packs the page's share data into a StoreBook with sdk share type 4. It sets the
        // ShareUtil singleton's flags (QR code and WeChat comment on, Sina Weibo and QZone off)
        // before sharing, with an empty platform name.
        StoreBook book = new StoreBook();
        book.setSdkShareType(4);
        book.setCoverImagePath(imgPath);
        book.setBookDesc(desc);
        book.setBookName(title);
        book.setBookType("topic_page_type");
        ShareUtil.getInstance().setSupportShareQrCode(true);
        ShareUtil.getInstance().setSupportWXComment(true);
        ShareUtil.getInstance().setSupportSinaWB(false);
        ShareUtil.getInstance().setSupportQQZone(false);
        ShareUtil.getInstance().share(context, book, imgPath, url, title, "");
    }

    /**
     * 显示右侧按钮
     */
    @JavascriptInterface
    public void showRightBtn(final String icon, final String url) {
        // Checked before posting, so without a listener nothing is queued.
        if (iChangeX5Url == null) {
            return;
        }
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                iChangeX5Url.showRightBtn(icon, url);
            }
        });

    }

    /**
     * 解析网页传来的图书列表并按顺序排到书架
     *
     * @param orderBooks 包含books数组的json
     */
    @JavascriptInterface
    public void bookFromWeb(final String orderBooks) {
        // Expects JSON like {"books":["id1","id2"]}. If "books" is missing, getJSONArray throws
        // JSONException, which is printed, and the shelf is left as it was. Each element is cast
        // to String.
        try {
            List<String> books = new ArrayList<>();
            JSONObject object = new JSONObject(orderBooks);
            JSONArray bookArray = object.getJSONArray("books");
            books.clear();
            if (bookArray != null && bookArray.length() > 0) {
                for (int i = 0; i < bookArray.length(); i++) {
                    books.add((String) bookArray.get(i));
                }

            }
            orderLuckyBagBooks(books);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 友盟打点
     */
    @JavascriptInterface
    public void mobClick(String eventName) {
        MobclickAgent.onEvent(context, eventName);
    }


    /**
     * 按照先后顺序排列图书
     */
    private void orderLuckyBagBooks(List<String> books) {
        CollectionManager collectionManager = new CollectionManager(context);
        collectionManager.getCollectList();
        if (books != null && books.size() > 0) {
            // Current shelf list, from getShelfItem with argument 2.
            ArrayList<Book> bookList = DBBookShelfManager.getInstance().getShelfItem(context, 2);
            // Each id is taken out of its old position and inserted at index 0, so the last id
            // from the page ends up first. For example, ids [A,B] on shelf [X,A] give [A,X] and
            // then [B,A,X]. The download manager is also called for each id with false and 1.
            for (int i = 0; i < books.size(); i++) {
                Book oldBook = MXRDBManager.getInstance(context).getBook(books.get(i));
                if (oldBook != null) {
                    if (bookList.contains(oldBook)) {
                        bookList.remove(oldBook);
                    }
                }
                bookList.add(0, oldBook);
                MXRDownloadManager.getInstance(context).ctrlPauseOrWaitToDownload(books.get(i), false, 1);

            }
            //排序OrderIndex
            DBBookShelfManager.getInstance().updateOrderIndex(context, bookList);
        }
    }


}
