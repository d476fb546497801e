/*
 * Lets the user share a book as a free gift on a social platform. onCreate binds the views and
 * reads the "BookInfo" extra. It then asks the server for the gift rules and the inviter and book
 * details, and shows the cover, a blurred copy of the cover as background, and the login user name
 * from MXRDBManager. The toolbar starts transparent and fades in as the content scrolls. Tapping
 * one of the four share rows stores the platform name, posts a save request built from the info
 * fetched earlier, and passes the returned link to ShareUtil.
 */
package com.syviria.oldapp.dreambook.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookFreeGetInfo;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.widget.ObservableScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 书籍免费领取
 */
public class BookFreeGetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Book from the intent; its cover path, create date, name and GUID feed the cover display, the
     * blur download and the info request body.
     */
    private BookInfo mStoreBook;
    /**
     * Added to the toolbar height and top padding on Lollipop and later.
     */
    private int mStatusBarHeight;

    private Toolbar mToolbar;
    private ImageView mIvBlur;
    private TextView mTvBookName;
    private ImageView mIvBookCover;
    private FinalBitmap mFinalBitmap;
    /**
     * Written on the download thread in setBlurBackground and read on the UI thread through
     * runOnUiThread.
     */
    private Bitmap mBlurBitmap;
    /**
     * Toolbar background alpha, kept between 0 and 255 and recomputed on every scroll event.
     */
    private int mAlpha;
    LinearLayout llWeibo;
    LinearLayout llwechatmonents;
    LinearLayout llWechat;

    LinearLayout llqq;

    /**
     * Parsed reply of getInviteBookInfo; getInviteBookStart reads inviter and book fields from it
     * for both its request body and the share call.
     */
    private BookFreeGetInfo info;

    private TextView mTvFreeBookInfo;
    private TextView mTvFreeBookNickname;
    private TextView mTvFreeBookRule;
    /**
     * Both texts come from the info reply and are shown by setShareContent.
     */
    private String noListRule;
    private String noListMsg;

    /**
     * Set in onClick and read when the save request succeeds, so it holds the platform of the
     * latest tap.
     */
    String plateForm = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so initView can find the views, and initData must run
        // before setDetailData and before the requests read mStoreBook.
        setContentView(R.layout.activity_book_free_get_layout);
        initView();
        initData();
        getInviteBookInfo();
        setDetailData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mStoreBook = (BookInfo) getIntent().getSerializableExtra("BookInfo");

        // Shared FinalBitmap loader kept by the application, used to load the cover into
        // mIvBookCover.
        mFinalBitmap = ((MainApplication) getApplication()).getFinalBitmap();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvBlur = (ImageView) findViewById(R.id.iv_blur);
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
        mTvFreeBookInfo = (TextView) findViewById(R.id.tv_free_book_info);
        mTvFreeBookNickname = (TextView) findViewById(R.id.tv_free_book_nickname);
        mTvFreeBookRule = (TextView) findViewById(R.id.tv_free_book_rule);
        mIvBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        llWeibo = (LinearLayout) findViewById(R.id.ll_show_weibo);
        llwechatmonents = (LinearLayout) findViewById(R.id.ll_show_wechatmonents);
        llWechat = (LinearLayout) findViewById(R.id.ll_show_wechat);
        llqq = (LinearLayout) findViewById(R.id.ll_show_qq);

        // Needs mToolbar, which is bound above.
        initToolbar();
        llWeibo.setOnClickListener(this);
        llwechatmonents.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llqq.setOnClickListener(this);
    }

    /**
     * Toolbar初始化
     */
    private void initToolbar() {
        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.osv_content);
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);


        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();

        int mToolbarHigh;
        // Before layout, getHeight returns 0, so the height falls back to the login_register_56
        // dimension.
        if (mToolbar.getHeight() != 0) {
            mToolbarHigh = mToolbar.getHeight();
        } else {
            mToolbarHigh = (int) getResources().getDimension(R.dimen.login_register_56);
        }

        // From Lollipop the toolbar grows by the status bar height and gets the same top padding,
        // so its title and icon sit below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mParams.height = mToolbarHigh + mStatusBarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            mParams.height = mToolbarHigh;
        }

        mToolbar.setTitle(R.string.free_get);
        // Starts fully transparent so the blurred header shows through until the user scrolls.
        mToolbar.getBackground().setAlpha(0);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so back is not triggered twice.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                onBackPressed();
            }
        });

        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y) {
                int mTempY = y;
                if (y < 0) {
                    mTempY = 0;
                }
                // Integer math scales the scroll offset to 0–255 over the login_register_100
                // dimension; if that is 300 px, y = 150 gives 150 * 255 / 300 = 127, and any y of
                // 300 or more is clamped to 255.
                mAlpha = mTempY * 255 / (int) getResources().getDimension(R.dimen.login_register_100);
                if (mAlpha > 255) {
                    mAlpha = 255;
                }
                if (mAlpha < 0) {
                    mAlpha = 0;
                }

                mToolbar.getBackground().setAlpha(mAlpha);
            }
        });
    }


    /**
     * 显示书籍封面
     */
    private void setDetailData() {
        // Starts the background download thread, while the cover display below runs on its own.
        setBlurBackground();
        // The cover URL is the encoded cover path followed by ARUtil's date string for the create
        // date, the same string that setBlurBackground downloads.
        mFinalBitmap.display(mIvBookCover, MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
        if (!TextUtils.isEmpty(mStoreBook.getBookName()))
            mTvBookName.setText(mStoreBook.getBookName());

        mTvFreeBookNickname.setText(MXRDBManager.getInstance(this).getLoginUserName());
    }


    /**
     * 设置页面显示内容
     */
    public void setShareContent() {
        // Runs from the info response listener, which Volley delivers on the main thread.
        mTvFreeBookInfo.setText(noListMsg);
        mTvFreeBookRule.setText(noListRule);
    }


    /**
     * 设置模糊背景
     */
    private void setBlurBackground() {
        // The download runs off the main thread because Android does not allow network access on
        // it.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    final Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data it cannot decode; the background is then
                    // left unset.
                    if (bmp == null) {
                        return;
                    }

                    // 25 is the largest radius ScriptIntrinsicBlur accepts.
                    mBlurBitmap = blur(bmp, 25f);
                    // The view can only be changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mIvBlur.setImageBitmap(mBlurBitmap);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 高斯模糊
     *
     * @param bkg    传入需要模糊的Bitmap
     * @param radius 模糊半径
     * @return 经过高斯处理的Bitmap
     */
    private Bitmap blur(Bitmap bkg, float radius) {
        // Same-size copy of the input that serves as the output target; the blur reads from bkg's
        // allocation and writes into overlay's.
        Bitmap overlay = Bitmap.createBitmap(bkg);

        RenderScript rs = RenderScript.create(this);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bkg);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, overlay);

        blur.setRadius(radius);
        blur.setInput(overlayAlloc);
        // Runs the blur kernel over every pixel, and copyTo then moves the result back into
        // overlay.
        blur.forEach(outputAlloc);
        outputAlloc.copyTo(overlay);

        // From Marshmallow, all RenderScript contexts are released; earlier versions destroy only
        // this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RenderScript.releaseAllContexts();
        } else {
            rs.destroy();
        }
        return overlay;
    }


    @Override
    public void onClick(View v) {
        // Only the four share rows register this listener; each sets the platform and then
        // triggers the save request.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.ll_show_weibo) {
            plateForm = SinaWeibo.NAME;
        } else if (id == R.id.ll_show_wechatmonents) {
            plateForm = WechatMoments.NAME;
        } else if (id == R.id.ll_show_wechat) {
            plateForm = Wechat.NAME;
        } else if (id == R.id.ll_show_qq) {
            plateForm = QQ.NAME;
        }
        getInviteBookStart();
    }


    /**
     * Posts awardType 4 with the book GUID. On success it decrypts the "Body" field, reads
     * noListRule and noListMsg, parses the whole object into info with fastjson, and fills the two
     * text views.
     */
    public void getInviteBookInfo() {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SHARE_BOOKFREEGET_INFO, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // On a server error flag only a toast is shown, and info and the texts
                        // stay unset.
                        if (ResponseHelper.isErrorResponse(response)) {
                            Toast.makeText(BookFreeGetActivity.this, getString(R.string.server_request_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String json = response.optString("Body");
                        String decryption = Cryption.decryption(json);
                        MXRDebug.print(decryption);
                        try {
                            JSONObject jsonObject = new JSONObject(decryption);
                            // getString throws if a key is missing; the catch below then skips
                            // parsing info and setShareContent.
                            noListRule = jsonObject.getString("noListRule");
                            noListMsg = jsonObject.getString("noListMsg");
                            info = com.alibaba.fastjson.JSONObject.parseObject(decryption, BookFreeGetInfo.class);
                            setShareContent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                Toast.makeText(BookFreeGetActivity.this, getString(R.string.server_request_failed), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                // Volley calls getBody when it sends the request, so the book GUID is read at that
                // point.
                HashMap<String, Object> params = new HashMap<String, Object>(16);
                params.put("awardType", 4);
                String guid = mStoreBook.getGUID();
                params.put("bookGuid", guid);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * Posts the inviter's profile and the award book details from info. The decrypted reply, with
     * its quotes stripped, is used as the link shared to the chosen platform.
     */
    public void getInviteBookStart() {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SHARE_BOOKFREEGET_SAVE, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            Toast.makeText(BookFreeGetActivity.this, getString(R.string.server_request_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String json = response.optString("Body");
                        String decryption = Cryption.decryption(json);
                        // The body decrypts to a quoted string, so a reply such as "\"abc\""
                        // becomes abc.
                        String urlString = decryption.replace("\"", "");
                        MXRDebug.print(decryption);
                        // Builds a StoreBook from the intent book, puts the gift message in its
                        // description, and sets share type 1.
                        StoreBook book = ConversionUtils.getStoreBook(mStoreBook);
                        book.setBookDesc(info.getNoListMsg());
                        book.setSdkShareType(1);
                        // Shares the invitation book cover and the link, with a title made of the
                        // inviter's user name followed by the Chinese phrase "gives you a book,
                        // claim it now".
                        ShareUtil.getInstance().share(BookFreeGetActivity.this, book, info.getInvitationBookModel().getBookCover(), urlString,info.getInviterModel().getUserName()+"送你一本书，立即领取", plateForm);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                Toast.makeText(BookFreeGetActivity.this, getString(R.string.server_request_failed), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>(16);
                // Every field is read from info at send time, so the info reply must have been
                // parsed first.
                params.put("userName", info.getInviterModel().getUserName());
                params.put("userLogo", info.getInviterModel().getLogo());
                params.put("activityId", info.getInviterModel().getActivityId());
                params.put("message", info.getNoListMsg());
                params.put("phone", info.getInviterModel().getPhone());
                params.put("age", info.getInviterModel().getAge());
                params.put("price", info.getInviterModel().getAwardPrice());
                params.put("sex", info.getInviterModel().getSex());
                params.put("activityName", info.getInviterModel().getActivityName());
                params.put("awardBookGuid", info.getInvitationBookModel().getBookGuid());
                // Same award type, 4, as the info request.
                params.put("awardType", 4);
                params.put("bookCover", info.getInvitationBookModel().getBookCover());
                params.put("bookName", info.getInvitationBookModel().getBookName());
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


}
