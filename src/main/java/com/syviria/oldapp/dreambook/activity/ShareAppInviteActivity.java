/*
 * Builds an invite card from Intent extras (share text, share link, coin type, coin count,
 * explanation) and the logged-in user's name and avatar. It encodes the share link into a QR
 * bitmap, then saves a JPEG snapshot of the mLlShare container to SHARE_APP_INVITE once the first
 * layout is done. Tapping the Wechat.NAME or WechatMoments.NAME icon passes that saved JPEG
 * straight to shareDownloadApp. The QZone.NAME icon first uploads the JPEG under a random name
 * through a lazily created ImageUpload and shows mRlLoading. The complete callback hides the
 * overlay and, on success, shares a URL built from MXRConstant.SCREENSHOT_IMAGE_URL plus the
 * uploaded name; onDestroy shuts the uploader down.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.swetake.util.Qrcode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 跳转到邀请分享二维码界面
 */
public class ShareAppInviteActivity extends AppCompatActivity implements View.OnClickListener, ImageUpload.ImageUploadListener {
    private CircleImageView mCivAvatar;//头像
    private TextView mTvName;//用户名
    private TextView mTvWords;//相关文案
    private ImageView mIvQrcode;//二维码
    private ImageView mIvShareWechat;//微信好友
    private ImageView mIvShareMoments;//朋友圈
    private ImageView mIvShareQZone;//QQ空间
    private TextView mTvCancel;//取消二维码界面
    private LinearLayout mLlShare;//分享部分
    private Toolbar mToolbar;
    private int mStatusBarHeight;
    private int mToolbarHeight;
    private View mViewLine;

    private String mShareWords, mShareUrl;//相关文案及分享地址
    private Bitmap mQrBitmap;//用户二维码
    private ImageUpload mImageUpload;//图片上传
    /**
     * One fixed path under MXRConstant.APP_ROOT_PATH: generateScreenShot overwrites it each time
     * the activity is created, and both the direct shares and the upload read the same file.
     */
    private static final String SHARE_APP_INVITE = MXRConstant.APP_ROOT_PATH + "ShareAppInvite.jpg";//文件地址
    private RelativeLayout mRlLoading;//加载

    //梦想兑换部分
    private TextView mTvCoinNum;
    private TextView mTvCoinType;
    private TextView mTvGetCoin;
    private String mCoinType;
    private String mCoinNum;
    private String mExplain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app_invite_layout);

        // Order matters: views must be bound before initData fills them, and the screenshot is
        // taken after the first layout pass, when the QR code and texts are drawn in mLlShare.
        initIntent();
        initView();
        initData();
        initListener();
        mLlShare.post(new Runnable() {
            @Override
            public void run() {
                generateScreenShot();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mImageUpload is created only after the QZone icon is tapped with a network connection,
        // so it can still be null here.
        if(mImageUpload != null){
            mImageUpload.exit();
        }
        super.onDestroy();
    }

    /**
     * 获取Intent
     */
    private void initIntent() {
        Intent intent = getIntent();
        // A missing extra leaves its field null; encoderQRCode calls getBytes on mShareUrl, and
        // the resulting exception is caught there, leaving the QR bitmap blank.
        mShareWords = intent.getStringExtra("words");
        mShareUrl = intent.getStringExtra("shareUrl");
        mCoinType = intent.getStringExtra("coinType");
        mCoinNum = intent.getStringExtra("coinNum");
        mExplain = intent.getStringExtra("explain");

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLlShare = (LinearLayout) findViewById(R.id.ll_share);
        mCivAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvWords = (TextView) findViewById(R.id.tv_words);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mIvShareWechat = (ImageView) findViewById(R.id.iv_share_wechat);
        mIvShareMoments = (ImageView) findViewById(R.id.iv_share_moments);
        mIvShareQZone = (ImageView) findViewById(R.id.iv_share_qzone);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewLine = findViewById(R.id.view_line);
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // Before the first layout pass getHeight() normally returns 0, so the
        // R.dimen.login_register_56 resource supplies the height instead.
        if (mToolbar.getHeight() != 0)
            mToolbarHeight = mToolbar.getHeight();
        else
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        // From Lollipop on, the toolbar grows by the status bar height and is padded at the top by
        // the same amount, e.g. a 24px status bar and a 168px toolbar give a 192px layout height
        // with 24px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll.height = mStatusBarHeight + mToolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            ll.height = mToolbarHeight;
        }
        setSupportActionBar(mToolbar);

        // The divider's top margin equals the toolbar's total height from the branch above, so it
        // sits directly under the toolbar on both API ranges.
        FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) mViewLine.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll2.setMargins(0, mStatusBarHeight + mToolbarHeight, 0, 0);
        } else {
            ll2.setMargins(0, mToolbarHeight, 0, 0);
        }
        mViewLine.setLayoutParams(ll2);


        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        //梦想兑换部分
        mTvCoinNum = (TextView) findViewById(R.id.tv_coin_num);
        mTvCoinType = (TextView) findViewById(R.id.tv_coin_type);
        mTvGetCoin = (TextView) findViewById(R.id.tv_get_coin);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String userName = MXRDBManager.getInstance(this).getLoginUserName();
        String imgPath = MXRDBManager.getInstance(this).getLoginUserImgPath();
        // Must run before setImageBitmap, since encoderQRCode replaces mQrBitmap with a newly
        // created bitmap.
        encoderQRCode(mShareUrl);
        mIvQrcode.setImageBitmap(mQrBitmap);
        mTvWords.setText(mShareWords);
        mTvName.setText(userName);

        mTvCoinType.setText(mCoinType);
        mTvCoinNum.setText(mCoinNum);
        mTvGetCoin.setText(mExplain);
        // Picasso rejects an empty path string but accepts null, so an empty path becomes null and
        // the default avatar drawable is shown.
        Picasso.with(this).load(TextUtils.isEmpty(imgPath) ? null : imgPath).placeholder(R.drawable.message_dreamer_default).error(R.drawable.message_dreamer_default).into(mCivAvatar);
    }

    private void initListener() {
        mIvShareWechat.setOnClickListener(this);
        mIvShareMoments.setOnClickListener(this);
        mIvShareQZone.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * Records a share statistic, wraps the invite in a StoreBook with fixed values and
     * sdkShareType 3, and passes it with the saved screenshot path and MXRConstant.SHARE_TITLE to
     * ShareUtil. Only the QZone.NAME branch forwards shareUrl; every other platform gets an empty
     * link, and onClick passes an empty string for them anyway.
     */
    private void shareDownloadApp(Context context, String plateName, String shareUrl) {
        DataStatistics.getInstance(context).pressShareFromAbout();
        StoreBook bookInfo = new StoreBook();
        bookInfo.setCoverImagePath("about");
        bookInfo.setGUID("011C3EEAB8C342559C0A141DC9056B58");
        bookInfo.setBookName("downloadapp");
        bookInfo.setBookType("102");
        bookInfo.setBookPress("1");
        bookInfo.setSdkShareType(3);
        if (QZone.NAME.equals(plateName)) {
            ShareUtil.getInstance().share(context, bookInfo, SHARE_APP_INVITE, shareUrl, MXRConstant.SHARE_TITLE, plateName);
        } else {
            ShareUtil.getInstance().share(context, bookInfo, SHARE_APP_INVITE, "", MXRConstant.SHARE_TITLE, plateName);
        }
    }

    /**
     * 生成当前页面截图，保存在本地
     */
    private void generateScreenShot() {
        // getDrawingCache returns null when the view has zero size; then nothing is compressed,
        // although the FileOutputStream below has already created or truncated the file.
        mLlShare.setDrawingCacheEnabled(true);
        mLlShare.buildDrawingCache();
        BufferedOutputStream buffer_outputstream;
        try {
            File screenshotFile = new File(SHARE_APP_INVITE);
            buffer_outputstream = new BufferedOutputStream(new FileOutputStream(
                    screenshotFile));
            Bitmap bitmap = mLlShare.getDrawingCache();
            if (bitmap != null) {
                // Quality 100 JPEG; this file is the image every share channel sends.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        buffer_outputstream);
                buffer_outputstream.flush();
                buffer_outputstream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void uploadShareImage(String plateName) {

        // A null result from checkNetwork is treated as no connection: only a toast appears and
        // nothing is uploaded.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }

        String shareUrl;
        // The uploader is created, started and registered once, then reused on later taps; its
        // complete() callback continues the share.
        if (mImageUpload == null) {
            mImageUpload = new ImageUpload("screenshot");
            mImageUpload.start();
            mImageUpload.registerListener(this);
        }
        if (QZone.NAME.equals(plateName)) {
            // Remote name is a random UUID with dashes removed, upper-cased, plus ".jpg" (32 hex
            // characters then the extension); complete() receives it back as fileName.
            shareUrl = UUID.randomUUID().toString().replace("-", "").toUpperCase() + ".jpg";
            mImageUpload.add(SHARE_APP_INVITE, shareUrl);
        }

        // The overlay stays up until complete() hides it.
        mRlLoading.setVisibility(View.VISIBLE);

    }

    /**
     * 将内容编码为二维码并绘制到 mQrBitmap
     *
     * @param contents 二维码内容
     */
    public void encoderQRCode(String contents) {

        // Fixed 140x140 canvas: version 7 gives a 45x45 module grid, and at 3px per module with a
        // 2px offset it covers pixels 2 to 137, leaving a small transparent border.
        mQrBitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mQrBitmap);

        try {
            Qrcode x = new Qrcode();
            x.setQrcodeErrorCorrect('M');
            x.setQrcodeEncodeMode('B');
            x.setQrcodeVersion(7); // 设定二维码尺寸

            // The byte mode 'B' set above encodes these raw bytes; a charset failure or null
            // contents falls into the catch below and leaves the bitmap blank.
            byte[] d = contents.getBytes("gb2312");// 中文数据格式，这样做可以支持中文显示，和在线扫描

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);

            // Only contents of 1 to 119 bytes are drawn; otherwise the freshly created bitmap
            // stays fully transparent and only a message is printed.
            if (d.length > 0 && d.length < 120) {
                boolean[][] s = x.calQrcode(d);
                for (int i = 0; i < s.length; i++) {
                    for (int j = 0; j < s.length; j++) {

                        // s is read as [column][row]: j drives x and i drives y, and each dark
                        // module becomes a 3px square, e.g. module j=1, i=0 fills x 5 to 8 and y 2
                        // to 5.
                        if (s[j][i]) {
                            canvas.drawRect(j * 3 + 2, i * 3 + 2, (j + 1) * 3 + 2, (i + 1) * 3 + 2, paint);
                        }
                    }
                }

            } else {
                System.err.println("QRCode content bytes length = "
                        + d.length + " not in [ 0,120 ]. ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.save();
        canvas.restore();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any share or upload starts.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_share_wechat) {
            shareDownloadApp(this, Wechat.NAME, "");
        } else if (id == R.id.iv_share_moments) {
            shareDownloadApp(this, WechatMoments.NAME, "");
        } else if (id == R.id.iv_share_qzone) {
            // The only branch that uploads first; its share finishes later in complete().
            uploadShareImage(QZone.NAME);
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void complete(String fileName, boolean succeed) {
        // The overlay is hidden on failure too, and a failed upload then shares nothing and shows
        // no message.
        mRlLoading.setVisibility(View.GONE);
        if (succeed) {
            shareDownloadApp(this, QZone.NAME, MXRConstant.SCREENSHOT_IMAGE_URL + fileName);
        }
    }

    /**
     * Upload progress is ignored; the loading overlay is the only sign of activity.
     */
    @Override
    public void progress(String fileName, double percent) {

    }
}
