/*
 * Shows an invite-friends screen. It fetches encrypted invite details from the server, fills a
 * shareable card with award text, the user's avatar and name and a QR code of the invite link, and
 * fills a summary panel with invitee avatars. onCreate binds the views, prepares the avatar list
 * and starts the request; the response callback stores the decoded values in fields and calls
 * dealData to render them. Each click in onClick first snapshots the card into a JPEG at
 * SHARE_APP_INVITE. WeChat targets share that file directly, while QQ and Qzone first upload it
 * and share only when the upload's complete callback reports success.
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
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.InviteeAvatarAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.InviteeAvatar;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.dialog.FaceShareDialog;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.swetake.util.Qrcode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated //废弃
public class AppInviteActivity extends AppCompatActivity implements View.OnClickListener, ImageUpload.ImageUploadListener {
    private Toolbar mToolbar;
    /**
     * Root of the share card; generateScreenShot renders this layout, not the whole screen, into
     * the shared JPEG.
     */
    private LinearLayout mLlShare;
    private TextView mTvShareCoinNum;
    private TextView mTvShareCoinType;
    private CircleImageView mCivShareAvatar;
    private TextView mTvShareName;
    private TextView mTvShareWords;
    private ImageView mIvShareQrcode;
    private TextView mTvShareGetCoin;
    /**
     * Summary panel; it is made visible only after a response parses successfully.
     */
    private LinearLayout mLlShow;
    private TextView mTvShowCoinNum;
    private TextView mTvShowCoinType;
    private TextView mTvShowExplain;
    private RelativeLayout mRlInviteEnter;
    private TextView mTvAvatarListContent;
    private RecyclerView mRvShowAvatar;
    private TextView mTvInvitedNum;
    private LinearLayout mLlShowMoments;
    private LinearLayout mLlShowWechat;
    private LinearLayout mLlShowQzone;
    private LinearLayout mLlShowFaceShare;
    private View mViewLine;
    private LinearLayout llShowQq;
    private ImageView mIvAvatarEnter;
    private TextView mTvShareLongClickQrcode;
    /**
     * Spinner shown while the invite request runs; every outcome of the request hides it again.
     */
    private RelativeLayout mRlLoading;
    /**
     * Overlay shown from the start of a QQ/Qzone upload until complete is called.
     */
    private RelativeLayout mRlUploadLoading;
    /**
     * Failure panel; its retry text reruns getDataFromServer.
     */
    private LinearLayout mLoadFailed;

    /**
     * Invitee entries parsed from the response's "details" array; the adapter is built on this
     * same list, so entries added here are what it renders after notifyDataSetChanged.
     */
    private List<InviteeAvatar> mAvatarList;

    private InviteeAvatarAdapter mInviteeAvatarAdapter;

    private String mInviteUsername;
    private String mInviteLogo;
    private int mInviteSex;
    private String mInvitePhone;
    private int mInviteAge;
    private String mShareDesc;
    private String mWriteDesc;
    private int mInviteUserID;
    /**
     * Taken from the response's "qrCode" key; it is the content of the card's QR code and is also
     * passed to the face-share screen.
     */
    private String mShareUrl;

    private String mAwardDesc;
    private String mAwardComment;

    /**
     * Count of successful invitees; 0 switches the panel to the no-list message instead of the
     * avatar row.
     */
    private int mInviteeNums;
    /**
     * When false, the avatar row is still shown if there are invitees, but the arrow is hidden and
     * tapping the row does nothing.
     */
    private boolean mHasShowList;
    private String mNoListMsg;

    /**
     * Local JPEG path shared by three steps: generateScreenShot writes it, shareDownloadApp passes
     * it to ShareUtil, and uploadShareImage queues it for upload.
     */
    private static final String  SHARE_APP_INVITE = MXRConstant.APP_ROOT_PATH
            + "ShareAppInvite.jpg";

    private Bitmap mQrBitmap;

    /**
     * Created lazily on the first QQ/Qzone share and kept for the activity's lifetime; onDestroy
     * calls exit on it.
     */
    private ImageUpload mImageUpload;

    private int mActivityID;
    private String mActivityName;
    private int mAwardPrice;

    /**
     * Both heights are measured once in initView and used to size the toolbar and place the
     * divider below it.
     */
    private int mStatusBarHeight;
    private int mToolbarHeight;

    private TextView mTvLoadFailed;

    /**
     * Created on the main thread, so the delayed no-network failure runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Remembers which platform started an upload, because complete receives only the upload key
     * and must know where to share.
     */
    private String shareName = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_invite_layout);

        // Order matters: views must be bound and mAvatarList created before getDataFromServer,
        // since its response callback writes to both.
        initView();
        initData();
        initListener();

        getDataFromServer();

    }


    private void initView() {
        mLlShare = (LinearLayout) findViewById(R.id.ll_share);
        mTvShareCoinNum = (TextView) findViewById(R.id.tv_share_coin_num);
        mTvShareCoinType = (TextView) findViewById(R.id.tv_share_coin_type);
        mCivShareAvatar = (CircleImageView) findViewById(R.id.civ_share_avatar);
        mTvShareName = (TextView) findViewById(R.id.tv_share_name);
        mTvShareWords = (TextView) findViewById(R.id.tv_share_words);
        mIvShareQrcode = (ImageView) findViewById(R.id.iv_share_qrcode);
        mTvShareGetCoin = (TextView) findViewById(R.id.tv_share_get_coin);
        mLlShow = (LinearLayout) findViewById(R.id.ll_show);
        mTvShowCoinNum = (TextView) findViewById(R.id.tv_show_coin_num);
        mTvShowCoinType = (TextView) findViewById(R.id.tv_show_coin_type);
        mTvShowExplain = (TextView) findViewById(R.id.tv_show_explain);
        mRlInviteEnter = (RelativeLayout) findViewById(R.id.rl_invite_enter);
        mTvAvatarListContent = (TextView) findViewById(R.id.tv_avatar_list_content);
        mRvShowAvatar = (RecyclerView) findViewById(R.id.rv_show_avatar);
        mTvInvitedNum = (TextView) findViewById(R.id.tv_invited_num);
        mLlShowMoments = (LinearLayout) findViewById(R.id.ll_show_moments);
        mLlShowWechat = (LinearLayout) findViewById(R.id.ll_show_wechat);
        mLlShowQzone = (LinearLayout) findViewById(R.id.ll_show_qzone);
        llShowQq = (LinearLayout) findViewById(R.id.ll_show_qq);
        mLlShowFaceShare = (LinearLayout) findViewById(R.id.ll_show_face_share);
        mRlUploadLoading = (RelativeLayout) findViewById(R.id.rl_upload_loading);
        mIvAvatarEnter = (ImageView) findViewById(R.id.iv_avatar_enter);
        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewLine = findViewById(R.id.view_line);

        // On API 21 and up the toolbar is stretched by the status bar height and padded down by
        // the same amount, so its content sits below the status bar. For example, a 72 px status
        // bar and a 168 px toolbar give a 240 px toolbar with 72 px top padding.
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // Before the first layout pass the toolbar usually reports a height of 0, so the 56
        // dimension resource is used as the fallback.
        if(mToolbar.getHeight() != 0){
            mToolbarHeight = mToolbar.getHeight();
        } else {
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        }
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            layoutParams.height = mStatusBarHeight+mToolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        }else{
            layoutParams.height = mToolbarHeight;
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so back navigation does not run twice.
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                finish();
            }
        });
        // The divider is pushed down by the same total toolbar height computed above, so it lines
        // up with the toolbar's bottom edge on both API branches.
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) mViewLine.getLayoutParams();

        if(Build.VERSION.SDK_INT >= 21){
            lineParams.setMargins(0 , mStatusBarHeight+mToolbarHeight,0,0);
        }else{
            lineParams.setMargins(0 , mToolbarHeight,0,0);
        }
        mViewLine.setLayoutParams(lineParams);

    }

    private void initData() {

        mAvatarList = new ArrayList<>();

    }

    /**
     * Shows the spinner and posts an encrypted request for the invite content. The response body
     * is decrypted and parsed into fields, and dealData renders them. Any network, server or JSON
     * failure hides the spinner and shows the failure panel.
     */
    private void getDataFromServer() {
        mRlLoading.setVisibility(View.VISIBLE);
        // With no network, the failure panel is shown after a two-second delay instead of sending
        // the request; the toolbar turns white so it stays visible over the failure panel.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);

                    mToolbar.setBackgroundColor(Color.WHITE);
                }
            }, 2000);
            return;
        }

        MxrRequest loginPost = new MxrRequest(Request.Method.POST, URLS.GET_INVITE_CONTENT, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        // ResponseHelper decides whether the server reported an error; in that
                        // case nothing is parsed and the failure panel is shown.
                        if (ResponseHelper.isErrorResponse(arg0, AppInviteActivity.this)) {
                            mRlLoading.setVisibility(View.GONE);
                            mLoadFailed.setVisibility(View.VISIBLE);
                            return;
                        }
                        String body = arg0.optString("Body");
                        // The payload is the "Body" string decrypted by Cryption; a result that is
                        // not valid JSON ends in the JSONException branch below.
                        String decryption = Cryption.decryption(body);
                        try {
                            JSONObject jsonObject = new JSONObject(decryption);
                            if(jsonObject != null) {
                                mInviteeNums = jsonObject.optInt("inviteeNums", 0);
                                mHasShowList = jsonObject.optBoolean("hasShowList", false);
                                JSONArray detailArray = jsonObject.optJSONArray("details");
                                // Each element of "details" becomes one InviteeAvatar; a missing
                                // or empty array adds nothing, and dealData then relies only on
                                // the invitee count.
                                if (detailArray != null && detailArray.length() > 0) {
                                    for (int i = 0; i < detailArray.length(); i++) {
                                        JSONObject item = detailArray.optJSONObject(i);
                                        InviteeAvatar inviteeAvatar = new InviteeAvatar();
                                        inviteeAvatar.setInviteeId(item.optInt("inviteeId"));
                                        inviteeAvatar.setInviteeName(item.optString("inviteeName"));
                                        inviteeAvatar.setInviteeLogo(item.optString("inviteeLogo"));
                                        mAvatarList.add(inviteeAvatar);
                                    }
                                }

                                JSONObject inviterModel = jsonObject.optJSONObject("inviterModel");
                                // Without "inviterModel" the award texts and share descriptions
                                // stay at their previous values, which are null on the first load.
                                if (inviterModel != null) {
                                    mActivityID = inviterModel.optInt("activityId");
                                    mAwardDesc = inviterModel.optString("awardDesc");
                                    mAwardComment = inviterModel.optString("awardComment");
                                    mActivityName = inviterModel.optString("activityName");
                                    mAwardPrice = inviterModel.optInt("awardPrice");

                                    mInviteUsername = inviterModel.optString("userName");
                                    mInviteUserID = inviterModel.optInt("userId");
                                    mInviteLogo = inviterModel.optString("logo");
                                    mInviteSex = inviterModel.optInt("sex");
                                    mInvitePhone = inviterModel.optString("phone");
                                    mInviteAge = inviterModel.optInt("age");

                                    mShareDesc = inviterModel.optString("shareDesc");
                                    mWriteDesc = inviterModel.optString("writeDesc");
                                }

                                mShareUrl = jsonObject.optString("qrCode");
                                mNoListMsg = jsonObject.optString("noListMsg");

                                mLlShow.setVisibility(View.VISIBLE);

                                dealData();
                            }

                            // On success the toolbar becomes transparent so the card's background
                            // shows through it; the failure panel is hidden in case this was a
                            // retry.
                            mToolbar.setBackgroundResource(android.R.color.transparent);

                            mLoadFailed.setVisibility(View.GONE);
                            mRlLoading.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mRlLoading.setVisibility(View.GONE);
                            mLoadFailed.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
                mRlLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("region", MethodUtil.getInstance().getCurrentRegion(AppInviteActivity.this));
                params.put("device", DBUserManager.getInstance().getDeviceId(AppInviteActivity.this, String.valueOf(MXRDBManager.getInstance(AppInviteActivity.this).getLoginUserID())));

                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(loginPost);

    }

    private void initListener() {
        // Every clickable view routes to onClick, which branches on the view id.
        mRlInviteEnter.setOnClickListener(this);
        mLlShowMoments.setOnClickListener(this);
        mLlShowWechat.setOnClickListener(this);
        mLlShowQzone.setOnClickListener(this);
        mLlShowFaceShare.setOnClickListener(this);
        mTvLoadFailed.setOnClickListener(this);
        mRvShowAvatar.setOnClickListener(this);
        llShowQq.setOnClickListener(this);
    }


    private void encodeQrCode(String url) {
        mQrBitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mQrBitmap);
        try {
            Qrcode qrcodeHandler = new Qrcode();
            qrcodeHandler.setQrcodeErrorCorrect('M');
            qrcodeHandler.setQrcodeEncodeMode('B');
            qrcodeHandler.setQrcodeVersion(7);

            byte[] contentBytes = url.getBytes("gb2312");
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);
            if (contentBytes.length > 0 && contentBytes.length < 120) {
                boolean[][] codeOut = qrcodeHandler.calQrcode(contentBytes);
                for (int i = 0; i < codeOut.length; i++) {
                    for (int j = 0; j < codeOut.length; j++) {
                        if (codeOut[j][i]) {
                            canvas.drawRect(2 + j * 3, 2 + i * 3, 5 + j * 3, 5 + i * 3, paint);
                        }
                    }
                }
            } else {
                System.err.println("QRCode content bytes length = " + contentBytes.length + " not in [ 0,120 ]. ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.save();
        canvas.restore();
    }


    /**
     * Renders the card layout through its drawing cache and writes it as a JPEG at quality 100 to
     * SHARE_APP_INVITE. If the cache is null, nothing is written, but an empty file is still
     * created or truncated. I/O errors are only printed, so a share can go ahead with whatever
     * file is already there.
     */
    private void generateScreenShot() {
        mLlShare.setDrawingCacheEnabled(true);
        mLlShare.buildDrawingCache();
        try {
            File picFile = new File(SHARE_APP_INVITE);
            OutputStream os = new BufferedOutputStream(new FileOutputStream(picFile));
            try {
                Bitmap bitmap2 = mLlShare.getDrawingCache();
                if (null != bitmap2) {
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                }
            } finally {
                // The finally block closes the stream even when compress or flush throws.
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 分享下载应用链接
     */
    private void shareDownloadApp(Context context, String weChatType, String pImagePath) {
        DataStatistics.getInstance(context).pressShareFromAbout();
        StoreBook book = new StoreBook();
        book.setCoverImagePath("about");
        book.setGUID("011C3EEAB8C342559C0A141DC9056B58");
        book.setBookName("downloadapp");
        book.setBookType("102");
        book.setBookPress("1");
        book.setSdkShareType(3);
        if (QZone.NAME.equals(weChatType) || QQ.NAME.equals(weChatType)){
            ShareUtil.getInstance().share(context, book, SHARE_APP_INVITE, pImagePath, MXRConstant.SHARE_TITLE,weChatType);
        }else{
            ShareUtil.getInstance().share(context, book, SHARE_APP_INVITE, "", MXRConstant.SHARE_TITLE,weChatType);
        }

    }

    /**
     * 分享到qq或q空间,要先上传截图
     */
    private void uploadShareImage(final String shareName) {
        this.shareName = shareName;
        // A null NetworkInfo means there is no connection; the user gets a toast and nothing is
        // uploaded.
        android.net.NetworkInfo ua = ConnectServerFacade.getInstance().checkNetwork(this);
        if (ua == null) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }

        // The uploader thread is started once and reused for later shares; the listener is
        // registered here so its callbacks reach complete.
        if (mImageUpload == null) {
            mImageUpload = new ImageUpload("screenshot");
            mImageUpload.start();
            mImageUpload.registerListener(this);
        }

        if(QZone.NAME.equals(shareName) || QQ.NAME.equals(shareName)){
            // Each upload gets a fresh upper-case hex key without dashes plus ".jpg", so repeated
            // shares do not overwrite one another's remote image; complete appends this key to
            // SCREENSHOT_IMAGE_URL.
            String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            String key = uuid + ".jpg";
            mImageUpload.add(SHARE_APP_INVITE, key);
        }

        // The overlay stays up until complete runs; complete hides it whether or not the upload
        // succeeded.
        mRlUploadLoading.setVisibility(View.VISIBLE);
    }


    /**
     * Pushes the parsed fields into both the share card and the summary panel. The card's avatar
     * and name come from the locally stored login user rather than from the response. The QR image
     * is built by MethodUtil from mShareUrl.
     */
    private void dealData() {

        String currentUserName = MXRDBManager.getInstance(AppInviteActivity.this).getLoginUserName();
        String loginUserImgPath = MXRDBManager.getInstance(AppInviteActivity.this).getLoginUserImgPath();

        mTvShareCoinNum.setText(mAwardDesc);
        mTvShareCoinType.setText(mAwardComment);
        if (StringKit.isNotEmpty(loginUserImgPath)) {
            // Picasso shows the default avatar while loading and when the load fails, so a bad
            // path still leaves an image in place.
            Picasso.with(this).load(loginUserImgPath).placeholder(R.drawable.message_dreamer_default).error(R.drawable.message_dreamer_default).into(mCivShareAvatar);
        } else {
            mCivShareAvatar.setImageResource(R.drawable.message_dreamer_default);
        }
        mTvShareName.setText(currentUserName);
        mTvShareWords.setText(mWriteDesc);

        //生成二维码
        Bitmap qrcodeBitmap = MethodUtil.getInstance().encodeQrCode(mShareUrl);
        mIvShareQrcode.setImageBitmap(qrcodeBitmap);

        mTvShareGetCoin.setText(mShareDesc);

        mTvShowCoinNum.setText(mAwardDesc);
        mTvShowCoinType.setText(mAwardComment);
        // The explanation string is a format resource with the award description filled in; the
        // invited count is formatted the same way below.
        mTvShowExplain.setText(getString(R.string.app_invite_explain, mAwardDesc));

        mTvInvitedNum.setText(getString(R.string.invited_success_people, String.valueOf(mInviteeNums)));
        // With no invitees, the avatar row, arrow and count are hidden with INVISIBLE rather than
        // GONE, so the layout keeps its space while noListMsg is shown.
        if (mInviteeNums == 0) {
            mIvAvatarEnter.setVisibility(View.INVISIBLE);
            mRvShowAvatar.setVisibility(View.INVISIBLE);
            mTvInvitedNum.setVisibility(View.INVISIBLE);
            mTvAvatarListContent.setVisibility(View.VISIBLE);
            mTvAvatarListContent.setText(mNoListMsg);
        } else {

            if (mHasShowList) {
                mIvAvatarEnter.setVisibility(View.VISIBLE);
            } else {
                mIvAvatarEnter.setVisibility(View.INVISIBLE);
            }
            mRvShowAvatar.setVisibility(View.VISIBLE);
            mTvInvitedNum.setVisibility(View.VISIBLE);
            mTvAvatarListContent.setVisibility(View.INVISIBLE);
            // The adapter is created once, on the list field, and later reloads only notify it;
            // the horizontal layout manager is set again on every render.
            if (mInviteeAvatarAdapter != null) {
                mInviteeAvatarAdapter.notifyDataSetChanged();
            } else {
                mInviteeAvatarAdapter = new InviteeAvatarAdapter(this, mAvatarList);
                mRvShowAvatar.setAdapter(mInviteeAvatarAdapter);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvShowAvatar.setLayoutManager(linearLayoutManager);
        }

    }


    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        generateScreenShot();
        int id = v.getId();
        if (id != R.id.rv_show_avatar && id != R.id.rl_invite_enter) {
            if (id == R.id.ll_show_moments) {
                shareDownloadApp(this, WechatMoments.NAME, "");
            } else if (id == R.id.ll_show_wechat) {
                shareDownloadApp(this, Wechat.NAME, "");
            } else if (id == R.id.ll_show_qq) {
                // QQ and Qzone need a hosted image, so these go through an upload first instead of
                // sharing directly.
                uploadShareImage(QQ.NAME);
            } else if (id == R.id.ll_show_qzone) {
                uploadShareImage(QZone.NAME);
            } else if (id == R.id.ll_show_face_share) {
                Intent intent = new Intent(this,FaceShareDialog.class);
                intent.putExtra("share_url",mShareUrl);
                startActivity(intent);
                // Zero animations make the face-share activity appear at once, like a dialog over
                // this screen.
                overridePendingTransition(0,0);
            } else if (id == R.id.tv_load_failed) {
                getDataFromServer();
            }
        } else if (mHasShowList) {
            Intent intent = new Intent(this, ImmersionWebViewActivity.class);
            // The list page URL is the INVITE_LIST prefix followed directly by the logged-in user
            // id.
            intent.putExtra("url", URLS.INVITE_LIST+ MXRDBManager.getInstance(this).getLoginUserID());
            intent.putExtra("toolbar_title", getString(R.string.invite_success_friends));
            startActivity(intent);
        }
    }

    @Override
    public void progress(String key, double precent) {

    }

    @Override
    public void complete(String key, boolean complete) {
        mRlUploadLoading.setVisibility(View.GONE);
        if(complete){
            shareDownloadApp(this, shareName, MXRConstant.SCREENSHOT_IMAGE_URL + key);
        }
    }

    @Override
    protected void onDestroy() {
        // Exits the uploader thread, if one was created, before the activity is torn down.
        if(mImageUpload != null){
            mImageUpload.exit();
        }
        super.onDestroy();
    }

}
