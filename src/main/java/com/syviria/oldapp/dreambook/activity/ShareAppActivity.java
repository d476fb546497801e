/*
 * Shows a QR code for inviting others and offers app-download shares to three social platforms.
 * The code encodes the locally stored device id of the logged-in user. When none is stored, a
 * server request is made, and its reply from onGetCompleted or onGetFailed is encoded instead on
 * the UI thread. mIsStop drops those replies after the activity stops. A "qrcodeScanned" message
 * shows a coin-reward dialog and sets the result to RESULT_OK.
 */
package com.syviria.oldapp.dreambook.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.IMessageListener;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.swetake.util.Qrcode;
import com.umeng.analytics.MobclickAgent;

public class ShareAppActivity extends ToolbarActivity implements View.OnClickListener, IMessageListener, BaseServer.IServerGetDeviceListener {
    private LinearLayout mLlMoments;        //分享到朋友圈
    private LinearLayout mLlWechat;         //分享到微信
    private LinearLayout mLlQzone;          //分享到QQ空间
    /**
     * Login user id as text, set in initData before the QR code is built.
     */
    private String mUserId = "0";
    /**
     * True from onStop until the next onResume, and after destroy; server replies arriving then
     * are dropped, so no QR code is drawn for them.
     */
    private boolean mIsStop = false;        //生命周期
    /**
     * Replaced by each encoderQRCode call, then shown in mIvShare.
     */
    private Bitmap mQrBitmap;               //二维码图片
    private ImageView mIvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app_layout);

        initView();
        initData();
    }

    private void initView() {
        mLlMoments = (LinearLayout) findViewById(R.id.ll_Moments);
        mLlWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        mLlQzone = (LinearLayout) findViewById(R.id.ll_qzone);
        mIvShare = (ImageView) findViewById(R.id.iv_share);

        mLlMoments.setOnClickListener(this);
        mLlWechat.setOnClickListener(this);
        mLlQzone.setOnClickListener(this);
    }

    private void initData() {
        mUserId = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
        setQrCodeMsg();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before the view id is checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_Moments) {
            //分享到朋友圈
            ShareUtil.getInstance().shareDownloadApp(ShareAppActivity.this, WechatMoments.NAME);
        } else if (id == R.id.ll_wechat) {
            //分享到微信
            ShareUtil.getInstance().shareDownloadApp(ShareAppActivity.this, Wechat.NAME);
        } else if (id == R.id.ll_qzone) {
            //分享到QQ空间
            ShareUtil.getInstance().shareDownloadApp(ShareAppActivity.this, QZone.NAME);
        }
    }

    private void setQrCodeMsg() {
        // A non-empty local device id is drawn at once; otherwise the "2" request is sent with
        // this class as listener, and the ImageView stays empty until a reply arrives.
        String deviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        if (!TextUtils.isEmpty(deviceID)) {
            encoderQRCode(deviceID);
            mIvShare.setImageBitmap(mQrBitmap);
        } else {
            ConnectServerFacade.getInstance().getDeviceID(this, "2", MethodUtil.getInstance().getDeviceMsg());
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        mIsStop = false;
    }

    @Override
    protected void onStop() {
        MobclickAgent.onPause(this);
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsStop = true;
    }

    @Override
    public void onGetCompleted(String message) {
        if (!mIsStop) {
            final String deviceID = message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    encoderQRCode(deviceID);
                    mIvShare.setImageBitmap(mQrBitmap);
                }
            });
        }

    }

    @Override
    public void onGetFailed(String message) {
        // The failure message is encoded exactly like a device id, so a QR code is still shown.
        if (!mIsStop) {
            final String deviceID = message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    encoderQRCode(deviceID);
                    mIvShare.setImageBitmap(mQrBitmap);
                }
            });
        }
    }

    @Override
    public void onReceiveInfo(String info) {
        // The coin count comes from the "qrcode" gift setting with 30 passed as the third
        // argument; RESULT_OK tells the caller a scan happened.
        if ("qrcodeScanned".equals(info)) {
            int mxbNum = ARUtil.getInstance().getGiftCoinNumByKey(this, "qrcode", 30);
            GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.acquire_coins, mxbNum));
            gatherGoldDialog.show();
            setResult(RESULT_OK);
        }
    }

    public void encoderQRCode(String qrMsg) {
        // QR text is a fixed page address whose para value is qrMsg + "/" + login user id.
        String url = "http://p1.qrcode-site.example/myqrcode/index.html?para=" + qrMsg + "/"
                + MXRDBManager.getInstance(this).getLoginUserID();
        // The bitmap is 140 x 140 px. Version 7 has 45 modules a side, and at 3 px each with a 2
        // px offset the last module ends at 3 * 45 + 2 = 137, inside the bitmap.
        mQrBitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mQrBitmap);
        try {
            /* 生成QRCode */
            Qrcode qrcodeHandler = new Qrcode();
            qrcodeHandler.setQrcodeErrorCorrect('M');
            qrcodeHandler.setQrcodeEncodeMode('B');
            qrcodeHandler.setQrcodeVersion(7);

            /* 获得内容的字节数组，设置QRcode的图案大小 */
            byte[] contentBytes = url.getBytes("gb2312");

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);
            // Only 1 to 119 bytes are encoded; for any other length the error is printed and the
            // bitmap stays transparent.
            if (contentBytes.length > 0 && contentBytes.length < 120) {
                boolean[][] codeOut = qrcodeHandler.calQrcode(contentBytes);
                for (int i = 0; i < codeOut.length; i++) {
                    for (int j = 0; j < codeOut.length; j++) {
                        // codeOut[j][i] is column j, row i, drawn as the 3 px square starting at
                        // (3j + 2, 3i + 2); the loops assume a square matrix.
                        if (codeOut[j][i]) {
                            canvas.drawRect(3 * j + 2, 3 * i + 2,
                                    3 * (j + 1) + 2, 3 * (i + 1) + 2, paint);
                        }
                    }
                }
            } else {
                System.err
                        .println("QRCode content bytes length = " + contentBytes.length + " not in [ 0,"
                                + "120" + " ]. ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.save();
        canvas.restore();
    }

    /**
     * Left empty, like both onReceiveMsg variants; only onReceiveInfo(String) reacts to messages.
     */
    @Override
    public void onReceiveInfo() {

    }

    @Override
    public void onReceiveMsg(String category, String info, String time) {

    }

    @Override
    public void onReceiveMsg(String category, String info, String time, String msg, String deviceId) {

    }

}
