/*
 * Shows a generated bitmap of the share URL and five platform buttons, and shares a saved
 * screenshot of the share layout to the tapped platform. A tap first runs generateScreenShot,
 * which renders shareOutLin's drawing cache to the PNG at SNAPLEARN_INVITE and sets
 * mScreenShotSaved. Only when that flag is true does shareDownloadApp hand the same file path and
 * the chosen platform name to ShareUtil. The toolbar is sized in initToolBar so that, from
 * Lollipop on, it reaches under the status bar.
 */
package com.syviria.snap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.whatsapp.WhatsApp;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapLearnShareAppActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Layout whose drawing cache becomes the shared image, so whatever it contains at tap time is
     * what gets shared.
     */
    private RelativeLayout shareOutLin;

    /**
     * Fixed path under the app root folder, so every share overwrites the previous image.
     */
    private static final  String SNAPLEARN_INVITE = MXRConstant.APP_ROOT_PATH + "ShareSnapLearnInvite.png";


    private ImageView mIvQrcode;

    /**
     * True only when the last generateScreenShot call wrote the whole image to SNAPLEARN_INVITE.
     */
    private boolean mScreenShotSaved;

    private Toolbar mToolbar;
    /**
     * Both heights are measured once in initToolBar and used only to size the toolbar.
     */
    private int mStatusBarHeight;
    private int mToolbarHeight;
    private LinearLayout llShowFacebook;
    private LinearLayout llShowInstagram;
    private LinearLayout llShowWhatsapp;
    private LinearLayout llShowGmail;
    private LinearLayout llGoogleplus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snaplearn_share_app);
        initView();
        initData();
    }

    private void initView() {
        shareOutLin = (RelativeLayout)findViewById(R.id.share_out_lin);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_snaplearn);
        llShowFacebook = (LinearLayout) findViewById(R.id.ll_show_facebook);
        llShowInstagram = (LinearLayout) findViewById(R.id.ll_show_instagram);
        llShowWhatsapp = (LinearLayout) findViewById(R.id.ll_show_whatsapp);
        llShowGmail = (LinearLayout) findViewById(R.id.ll_show_gmail);
        llGoogleplus = (LinearLayout) findViewById(R.id.ll_show_googleplus);
        mIvQrcode = (ImageView) findViewById(R.id.share_code_out);
        llShowFacebook.setOnClickListener(this);
        llShowInstagram.setOnClickListener(this);
        llShowWhatsapp.setOnClickListener(this);
        llShowGmail.setOnClickListener(this);
        llGoogleplus.setOnClickListener(this);
        initToolBar();
    }

    private void initData() {
        // The bitmap is generated from the share URL at 136 by 136 pixels and shown in mIvQrcode.
        Bitmap bitmap = MethodUtil.getInstance().generateBitmap(URLS.SNAPLEARN_SHARE_URL, 136,
                136);
         mIvQrcode.setImageBitmap(bitmap);
    }


    private void initToolBar() {
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
        // A view reports height 0 until its first layout pass, so when called from onCreate this
        // normally falls back to the dimension resource.
        if (mToolbar.getHeight() != 0) {
            mToolbarHeight = mToolbar.getHeight();
        } else {
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        }
        // From Lollipop on the toolbar grows by the status bar height and is padded at the top by
        // the same amount, so its content sits below the status bar; for example, 24 + 56 gives an
        // 80 pixel toolbar with 24 pixels of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.height = mStatusBarHeight + mToolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            layoutParams.height = mToolbarHeight;
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // The screenshot is rebuilt on every tap so the file matches the current layout, and the
        // share is skipped if writing it failed.
        generateScreenShot();
        if (!mScreenShotSaved) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.ll_show_facebook) {
            shareDownloadApp(this, Facebook.NAME, "");
        } else if (viewId == R.id.ll_show_instagram) {
            shareDownloadApp(this, Instagram.NAME, "");
        } else if (viewId == R.id.ll_show_whatsapp) {
            shareDownloadApp(this, WhatsApp.NAME, "");
        } else if (viewId == R.id.ll_show_gmail) {
            shareDownloadApp(this, Email.NAME, "");
        } else if (viewId == R.id.ll_show_googleplus) {
            shareDownloadApp(this, GooglePlus.NAME, "");
        }
    }

    private void shareDownloadApp(Context context, String platform, String tips) {
        // A statistics event is recorded before the share is started.
        DataStatistics.getInstance(context).pressShareFromAbout();
        // The StoreBook only carries fixed values describing an app download share rather than a
        // real book.
        StoreBook storeBook = new StoreBook();
        storeBook.setCoverImagePath("about");
        storeBook.setGUID("011C3EEAB8C342559C0A141DC9056B58");
        storeBook.setBookName("downloadapp");
        storeBook.setBookType("102");
        storeBook.setBookPress("1");
        storeBook.setSdkShareType(3);
        // The locally saved screenshot path is what gets shared, so generateScreenShot must have
        // succeeded first.
        ShareUtil.getInstance().share(context, storeBook, SNAPLEARN_INVITE, "", MXRConstant.SHARE_TITLE, platform);
    }

    private void generateScreenShot() {
        // Reset first, so an earlier successful save cannot let a failed one go on to share.
        mScreenShotSaved = false;
        // The cache has to be enabled and built before getDrawingCache can return a bitmap of the
        // current layout.
        shareOutLin.setDrawingCacheEnabled(true);
        shareOutLin.buildDrawingCache();
        File imageFile;
        try {
            imageFile = new File(SNAPLEARN_INVITE);
            // The parent folder may not exist yet, and FileOutputStream cannot create missing
            // folders.
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            // Opening the stream truncates any earlier image at this path.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            Bitmap screenshot = shareOutLin.getDrawingCache();
            if (screenshot != null) {
                boolean compressed = screenshot.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                // compress returns false when encoding fails, so the flag follows the real outcome
                // of the write.
                mScreenShotSaved = compressed;
            }
        } catch (FileNotFoundException e) {
            // Failures are logged and leave mScreenShotSaved false, so the caller does not share.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
