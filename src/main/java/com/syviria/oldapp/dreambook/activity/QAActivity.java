/*
 * Drives the quiz home screen: each onResume sends Volley GET requests for challenge and PK data,
 * decrypts each response's Body with Cryption and parses it with Gson into challengeIndexInfo and
 * pkSuccessInfo, then fills the labels from them. Those two shared objects are then read by the
 * click handlers to decide whether a challenge or PK may start and what extras to hand to the next
 * screen. A separate request, sent once from onCreate, stores userMXZ in reminMXZ for the
 * challenge intent. Sharing renders an off-screen layout to an image on a background thread, opens
 * a share sheet for it, and a completed share posts a request that may grant cards and reload the
 * challenge data. All taps go through one onClick, guarded against rapid repeats.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.match.RankActivity;
import com.syviria.oldapp.dreambook.activity.match.ToolShopActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BrainMetal;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.oldapp.dreambook.model.ChallengeIndexInfo;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.PkSuccessInfo;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ScreenShotUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyDialog;
import com.syviria.oldapp.dreambook.view.dialog.QaFirstUseMaxTipDialog;
import com.syviria.oldapp.dreambook.view.dialog.QaVipDialog;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.radarviewlib.RadarData;
import com.syviria.radarviewlib.RadarView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route string
 * rather than by class reference.
 */
@Route(path = "/oldApp/QAActivity")
public class QAActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Visible only while the cached VIP flag is 0; tapping it navigates to the VIP package route.
     */
    private LinearLayout ll_vip_tip;

    /**
     * Shares its click action with tvMedal: both open the medal detail screen.
     */
    RelativeLayout rl_medal;
    private RelativeLayout share;
    private RelativeLayout back;
    private LinearLayout rankLinear;
    private LinearLayout toolLinear;
    private TextView ranking;
    private TextView bestRecord;
    private TextView debugCard;
    private TextView lifeCard;

    private RelativeLayout ll_top;
    private TextView tv_1_val;
    private TextView tv_2_val;
    private TextView tv_3_val;
    private TextView qa_mxb_challenge;
    private TextView qa_mxb_pk;
    TextView tvMedalName; //勋章名称
    TextView tvMedalNum; //勋章数量

    LinearLayout llStartChallenge;
    RelativeLayout rlRadar;
    LinearLayout llStartpk;
    private TextView startChallenge;
    private ImageView userHeadPhoto;
    private TextView userNameTxt;
    private ImageView vip_avatar;

    private TextView tvMedal;
    private TextView winNum;
    private TextView loseNum;
    private TextView flatNum;
    private TextView startPk;

    /**
     * Starts empty and is replaced by the list parsed from the medalVos array of the medal list
     * response.
     */
    private List<BrainMetal> metalList = new ArrayList<>();
    /**
     * Starts as an empty instance, so handlers that read it before the first response get default
     * values instead of a null; each challenge info response replaces it.
     */
    private ChallengeIndexInfo challengeIndexInfo = new ChallengeIndexInfo();
    private boolean isRefresh = false;
    /**
     * Copied from the challenge info response and passed to AtlasActivity as "num"; stays 0 until
     * that response arrives.
     */
    private int totalNum = 0;
    /**
     * Best record from the challenge info response, passed to AtlasActivity as "god"; 0 until the
     * response arrives.
     */
    private int bestGod = 0;

    /**
     * Progress dialog shown when share is tapped; both the success and error consumers of the
     * screenshot observable dismiss it.
     */
    private MyDialog loadDialog;
    private Toolbar mToolBar;

    private static final int FAST_CLICK_DELAY_TIME = 3000;

    LoadingDialog loadingDialog;
    TextView qa_mxb_num;
    /**
     * Set by the screenshot consumer before showShareDialog runs, because that method reads the
     * image path from this field.
     */
    String sharePicPath;
    /**
     * Assigned in showQAVipDialog and read again later from that dialog's confirm callback.
     */
    private SharedPreferences mPref;
    /**
     * PreferenceKit key set to true the first time the challenge tip dialog is shown, so the tip
     * appears only while the stored flag is false.
     */
    private final static String aq_challenge_first_use_mxb_tip = "aq_challenge_first_use_mxb_tip";
    /**
     * Same one-time flag as the challenge key, but for the PK tip dialog.
     */
    private final static String aq_pk_first_use_mxb_tip = "aq_pk_first_use_mxb_tip";
    /**
     * Null until a PK response parses; pk() does nothing while it is null.
     */
    private PkSuccessInfo pkSuccessInfo;

    /**
     * Stays 0 until the getMxz response arrives; forwarded to the game screen as "mxzNums".
     */
    private int reminMXZ;

    /**
     * The layout must be set before initView looks up views, and initView must run before setClick
     * because setClick dereferences those fields. Data loading sits in onResume so it repeats on
     * return from the game screens, while getMxz runs only here, so reminMXZ is not refreshed on
     * resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        initView();
        setClick();
        showQAVipDialog();
        getMxz();
    }

    /**
     * Caches every view the screen updates or listens to; the toolbar title is cleared and its
     * navigation icon removed, and the qa_back layout handles going back instead.
     */
    public void initView() {
        rl_medal = (RelativeLayout) findViewById(R.id.rl_medal);

        tv_1_val = (TextView) findViewById(R.id.tv_1_val);
        tv_2_val = (TextView) findViewById(R.id.tv_2_val);
        tv_3_val = (TextView) findViewById(R.id.tv_3_val);
        ll_vip_tip = (LinearLayout) findViewById(R.id.ll_vip_tip);
        qa_mxb_challenge = (TextView) findViewById(R.id.qa_mxb_challenge);
        qa_mxb_pk = (TextView) findViewById(R.id.qa_mxb_pk);
        ll_top = (RelativeLayout) findViewById(R.id.ll_top);
        tvMedalName = (TextView) findViewById(R.id.qa_medal_name);
        tvMedalNum = (TextView) findViewById(R.id.qa_medal_num);

        qa_mxb_num = (TextView) findViewById(R.id.qa_mxb_num);

        llStartChallenge = (LinearLayout) findViewById(R.id.ll_start_challenge);

        rlRadar = (RelativeLayout) findViewById(R.id.rl_radar);

        llStartpk = (LinearLayout) findViewById(R.id.ll_start_pk);
        back = (RelativeLayout) findViewById(R.id.qa_back);
        share = (RelativeLayout) findViewById(R.id.qa_share);
        rankLinear = (LinearLayout) findViewById(R.id.qa_rank_linear);
        toolLinear = (LinearLayout) findViewById(R.id.qa_tools_linear);
        ranking = (TextView) findViewById(R.id.qa_ranking);
        bestRecord = (TextView) findViewById(R.id.qa_best_record);
        debugCard = (TextView) findViewById(R.id.qa_debug_card_num);
        lifeCard = (TextView) findViewById(R.id.qa_life_card_num);
        startChallenge = (TextView) findViewById(R.id.qa_start_challenge);
        userHeadPhoto = (ImageView) findViewById(R.id.qa_user_photo);
        vip_avatar = (ImageView) findViewById(R.id.vip_avatar);
        userNameTxt = (TextView) findViewById(R.id.qa_user_name);

        tvMedal = (TextView) findViewById(R.id.tv_medal);
        winNum = (TextView) findViewById(R.id.qa_win);

        loseNum = (TextView) findViewById(R.id.qa_lose);
        flatNum = (TextView) findViewById(R.id.qa_flat);
        startPk = (TextView) findViewById(R.id.qa_start_pk);
        mToolBar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(null);

    }

    /**
     * The dialog shows when isFirst is still at its default true, or when the stored lastLoginUser
     * (default 0) differs from the current cached user id. For example, after user 42 confirms, 42
     * is stored, and a later login as user 7 shows the dialog again. Both values are written only
     * in doConfirm, so if the dialog is closed any other way nothing is stored and it shows again
     * on the next create.
     */
    public void showQAVipDialog() {
        mPref = getSharedPreferences("firstEnterQAActivity", Context.MODE_PRIVATE);
        Boolean isFirst = mPref.getBoolean("isFirst", true);
        int lastLoginUser = mPref.getInt("lastLoginUser", 0);
        //如果是第一次或者换账号登录显示
        if (isFirst == true || lastLoginUser != UserCacheManage.get().getUserId()) {
            final QaVipDialog qaVipDialog = new QaVipDialog(QAActivity.this);
            qaVipDialog.setCanceledOnTouchOutside(false);
            qaVipDialog.show();
            qaVipDialog.setClicklistener(new QaVipDialog.ClickListenerInterface() {
                public void doConfirm() {
                    qaVipDialog.dismiss();
                    // Each edit() is committed on its own, so this is two synchronous writes; the
                    // user id is read again at confirm time, not when the dialog was opened.
                    mPref.edit().putBoolean("isFirst", false).commit(); //表明已经进入过qa页面一次
                    mPref.edit().putInt("lastLoginUser", UserCacheManage.get().getUserId()).commit();
                }
            });
        }
    }


    /**
     * Reached from challenge() only on the first attempt after free attempts run out; that call
     * has already set the flag, so when confirm calls challenge() again it skips the tip and goes
     * on to the balance check.
     */
    public void showFirstUseMxbTipDialog() {

        final QaFirstUseMaxTipDialog qaVipDialog = new QaFirstUseMaxTipDialog(QAActivity.this, getString(R.string.aq_challenge_title), getString(R.string.qa_challenge_msg));
        qaVipDialog.setCanceledOnTouchOutside(false);
        qaVipDialog.show();
        qaVipDialog.setClicklistener(new QaFirstUseMaxTipDialog.ClickListenerInterface() {
            public void doConfirm() {
                qaVipDialog.dismiss();
                challenge();
            }
        });
    }

    /**
     * Same one-time tip as the challenge version; on confirm pk() runs again, and because its flag
     * is already set it continues to the balance check.
     */
    public void showFirstPKUseMxbTipDialog() {

        final QaFirstUseMaxTipDialog qaVipDialog = new QaFirstUseMaxTipDialog(QAActivity.this, getString(R.string.aq_pk_title), getString(R.string.aq_pk_msg));
        qaVipDialog.setCanceledOnTouchOutside(false);
        qaVipDialog.show();
        qaVipDialog.setClicklistener(new QaFirstUseMaxTipDialog.ClickListenerInterface() {
            public void doConfirm() {
                qaVipDialog.dismiss();
                pk();
            }
        });
    }


    /**
     * Every listener is this activity, so all dispatch happens in onClick; both the start text
     * views and their enclosing layouts are registered so a tap anywhere on either button works.
     */
    public void setClick() {
        rl_medal.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        rankLinear.setOnClickListener(this);
        toolLinear.setOnClickListener(this);
        startChallenge.setOnClickListener(this);
        startPk.setOnClickListener(this);
        tvMedal.setOnClickListener(this);
        llStartpk.setOnClickListener(this);
        llStartChallenge.setOnClickListener(this);
        rlRadar.setOnClickListener(this);
        ll_vip_tip.setOnClickListener(this);
    }


    /**
     * 展示加载
     */
    private void showLoading() {
        // A single instance is reused; the isAdded check keeps the fragment from being added to
        // the manager twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    private void hideLoading() {
        // dismissAllowingStateLoss lets a network error callback close the dialog even after the
        // activity has saved its state, where a plain dismiss would throw.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * A VIP flag of 0 gets the plain header, a visible upgrade tip and a hidden badge; any other
     * value gets the VIP header with the tip removed and the badge shown. The avatar is then
     * loaded from the locally stored user.
     */
    private void initUserInfo() {
       if(UserCacheManage.get().getVipFlag()==0){
            ll_top.setBackgroundResource(R.drawable.bg_name);
            ll_vip_tip.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the badge's layout space, so the header does not shift when the VIP
            // state changes.
            vip_avatar.setVisibility(View.INVISIBLE);

        }else {
            ll_top.setBackgroundResource(R.drawable.bg_qapage_vip);
            ll_vip_tip.setVisibility(View.GONE);
            vip_avatar.setVisibility(View.VISIBLE);
        }
        // With no stored user the name and photo are left as they were.
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        if (user != null) {
            final String name = user.getName();
            userNameTxt.setText(name);
            final String imagePath = user.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                // The path values "register" and "login" are treated like an empty path and show
                // the default head; any other value is loaded as a remote image.
                if (!imagePath.equals("register") && !imagePath.equals("login")) {
                    // The default head, circle-cropped, serves as the thumbnail, so it stays on
                    // screen until the real image loads.
                    Glide.with(this).load(imagePath)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .thumbnail(loadTransform(this, R.drawable.head_default_new))
                            .into(userHeadPhoto);
                } else {
                    Glide.with(this).load(R.drawable.head_default_new)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(userHeadPhoto);
                }
            } else {
                Glide.with(this).load(R.drawable.head_default_new)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(userHeadPhoto);
            }
        }
    }

    /**
     * Builds a circle-cropped request for a drawable resource, used as a Glide thumbnail so the
     * placeholder has the same round shape as the final image.
     */
    private RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int thumb) {
        return Glide.with(context).load(thumb).apply(RequestOptions.bitmapTransform(new CircleCrop()));
    }

    /**
     * 获取挑战赛问答赛赛试题信息
     */
    public void loadChallengeInfo() {
        MxrRequest request = new MxrRequest(
                Request.Method.GET, URLS.CHALLENGE_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On an error response the raw JSON is logged and every label keeps its
                        // previous value.
                        if (ResponseHelper.isErrorResponse(response, QAActivity.this)) {
                            Log.i("body", "body =" + response.toString());
                            return;
                        }
                        // The Body field holds an encrypted string, so it has to be decrypted
                        // before Gson can read it.
                        String body = Cryption.decryption(response.optString("Body"));

                        Log.i("body", "body =" + body);

                        // This replaces the shared object that challenge(), the share flow and the
                        // tool and radar taps read later.
                        challengeIndexInfo = new Gson().fromJson(body, ChallengeIndexInfo.class);

                        // A last-week ranking of 0 shows the "not on list" text instead of the
                        // number.
                        if (challengeIndexInfo.getLastWeekRanking() == 0) {
                            ranking.setText(getString(R.string.qa_not_on_list));
                        } else {
                            ranking.setText(String.valueOf(challengeIndexInfo.getLastWeekRanking()));
                        }
                        bestGod = challengeIndexInfo.getBestRecord();
                        totalNum = challengeIndexInfo.getChallengeTotalNum();
                        // The best record is formatted into both the record label and tv_2_val
                        // with the same template.
                        bestRecord.setText(String.format(getString(R.string.qz_subject), String.valueOf(challengeIndexInfo.getBestRecord())));
                        tv_2_val.setText(String.format(getString(R.string.qz_subject), String.valueOf(challengeIndexInfo.getBestRecord())));

                        tv_1_val.setText(String.format(getString(R.string.qz_site), String.valueOf(challengeIndexInfo.getChallengeTotalNum())));
                        debugCard.setText("x" + challengeIndexInfo.getRemoveWrongCardNum());
                        lifeCard.setText("x" + challengeIndexInfo.getReliveCardNum());
                        // Used equal to total means the free attempts are gone: with usedNum 3 and
                        // totalNum 3 the button reads just the start text, and a "-cost" label
                        // appears because starting now spends that amount. With usedNum 1 of 3 the
                        // button reads start text plus "(1/3)" and the cost label is removed.
                        if (challengeIndexInfo.getUsedNum() == challengeIndexInfo.getTotalNum()) {
                            startChallenge.setText(getString(R.string.start));
                            qa_mxb_challenge.setVisibility(View.VISIBLE);
                            qa_mxb_challenge.setText("-" + challengeIndexInfo.getCostMxb());
                        } else {
                            startChallenge.setText(getString(R.string.start) + "(" + challengeIndexInfo.getUsedNum() + "/" + challengeIndexInfo.getTotalNum() + ")");
                            SpannableStringBuilder mSpannableString = new SpannableStringBuilder(startChallenge.getText().toString());
                            // The span runs from character index 2 to the end at 14 dip (the true
                            // argument), so the counter after a two-character start label is drawn
                            // smaller; a start label of another length moves where the smaller
                            // size begins.
                            mSpannableString.setSpan(new AbsoluteSizeSpan(14, true), 2, mSpannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//次数部分使用小字号
                            startChallenge.setText(mSpannableString);
                            qa_mxb_challenge.setVisibility(View.GONE);
                        }
                        qa_mxb_num.setText(String.valueOf(challengeIndexInfo.getMxbNum()));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Besides reporting the failure, the loading dialog is hidden; each request error
                // listener in this class does the same except getMxz.
                MxrRequest.timeOutError(QAActivity.this, error);
                hideLoading();
            }
        });
        // Volley delivers listener callbacks on the main thread, which is why these responses can
        // update views directly.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 获取 PK数据
     */
    public void loadPKInfo() {
        MxrRequest request = new MxrRequest(
                Request.Method.GET, URLS.PK_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response leaves pkSuccessInfo as it was, so pk() keeps working
                        // from the previous data or stays disabled while it is null.
                        if (ResponseHelper.isErrorResponse(response, QAActivity.this)) {
                            return;
                        }
                        String body = Cryption.decryption(response.optString("Body"));

                        pkSuccessInfo = new Gson().fromJson(body, PkSuccessInfo.class);

                        if (pkSuccessInfo == null) { //解析出来不能为空
                            return;
                        }
                        winNum.setText(pkSuccessInfo.getIntegral() + "");
                        tvMedalName.setText(pkSuccessInfo.getParagraphName());
                        tvMedalNum.setText(String.valueOf(pkSuccessInfo.getMedalCountNew()));
                        // isShow, desc and name are cached here because pk() forwards them to
                        // PKSearchActivity.
                        isShow = pkSuccessInfo.getIsPromotion();
                        desc = pkSuccessInfo.getPromotionDesc();
                        name = pkSuccessInfo.getParagraphName();
                        // Shows owned over total medals, for example 3 of 10 reads "3/10".
                        tv_3_val.setText(pkSuccessInfo.getMedalCountNew() + "/" + pkSuccessInfo.getMedalTotal());
                        // The PK cost label is set on every response; pk() compares this same cost
                        // against the challenge data's balance.
                        qa_mxb_pk.setText("-" + pkSuccessInfo.getCostMxb());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(QAActivity.this, error);
                hideLoading();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 获取勋章列表
     */
    public void loadMedalListInfo() {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.MEDAL_LIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, QAActivity.this)) {
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));

                // A body that is not valid JSON only prints the stack trace, and metalList keeps
                // its previous contents.
                try {
                    JSONObject json = new JSONObject(body);
                    metalList = BrainMetal.parseList(json, "medalVos");
                    if (metalList != null && metalList.size() > 0) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(QAActivity.this, error);
                hideLoading();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 分享回调
     */
    public void shareSuccess() {
        // Posts with type=1 as a query parameter and no body; the caller is
        // SharedListener.onComplete.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SUCCESS_SHARE + "?type=1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, QAActivity.this)) {
                            return;
                        }
                        String body = Cryption.decryption(response.optString("Body"));

                        try {
                            JSONObject json = new JSONObject(body);
                            // The raw decrypted text is searched for the key name, so any body
                            // that mentions removeWrongCardNum is treated as a card reward. For
                            // example, a body with reliveCardNum 1 and removeWrongCardNum 2 toasts
                            // those counts and then reloads challenge info so the card labels
                            // refresh; any other body gets the plain success toast.
                            if (body.contains("removeWrongCardNum")) {
                                int removeWrongCardNum = json.optInt("removeWrongCardNum");
                                int reliveCardNum = json.optInt("reliveCardNum");
                                Toast.makeText(QAActivity.this.getApplicationContext(),
                                        String.format(getString(R.string.qa_share_success_2), String.valueOf(reliveCardNum), String.valueOf(removeWrongCardNum)), Toast.LENGTH_SHORT).show();
                                loadChallengeInfo();
                            } else {
                                Toast.makeText(QAActivity.this.getApplicationContext(), getString(R.string.qa_share_success), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(QAActivity.this, error);
                hideLoading();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 将脑力图谱页面转换成图片用于分享
     */
    private void initSharePicture() {
        // Inflated with no parent and never attached to the window, so it must be measured and
        // laid out by hand below before anything can be drawn from it.
        View sharePic = LayoutInflater.from(QAActivity.this).inflate(R.layout.activity_qasuccess, null);
        final TextView qaRank = (TextView) sharePic.findViewById(R.id.qa_share_rank);
        final TextView qaRate = (TextView) sharePic.findViewById(R.id.qa_share_rate);
        final TextView qaUserName = (TextView) sharePic.findViewById(R.id.qa_share_user_name);

        final ScrollView share_content = (ScrollView) sharePic.findViewById(R.id.qa_share_scroll);
        final CircleImageView qaUserPhoto = (CircleImageView) sharePic.findViewById(R.id.qa_share_user_photo);
        final RadarView radarView = (RadarView) sharePic.findViewById(R.id.qs_ability_content);

        // Ranking and beat percentage come from the current challengeIndexInfo, so they show
        // defaults if no challenge response has arrived yet.
        qaRank.setText("" + challengeIndexInfo.getLastWeekRanking());
        qaRate.setText(challengeIndexInfo.getBeatPerCent() + "%");

        //能力雷达图数据
        initAbility(radarView, challengeIndexInfo.getQaChallengeUserAnswerStats());

        User user = MXRDBManager.getInstance(QAActivity.this).getUserIfExist();
        if (user != null) {

            qaUserName.setText(user.getName());

            final String imagePath = user.getImagePath();
            // The VIP flag is applied to the share avatar view, which reads it as an int.
            qaUserPhoto.setVip(UserCacheManage.get().getVipFlag());
            if (!TextUtils.isEmpty(imagePath)) {
                if (!imagePath.equals("register") && !imagePath.equals("login")) {
                    // Here Picasso loads the avatar with the default head as placeholder and error
                    // image; the same "register"/"login" rule as the header picks the default.
                    Picasso.with(QAActivity.this).load(imagePath).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(qaUserPhoto);
                } else {
                    qaUserPhoto.setImageResource(R.drawable.head_default_new);
                }
            } else {
                qaUserPhoto.setImageResource(R.drawable.head_default_new);
            }
        }

        // Both specs are UNSPECIFIED with size 0, so the scroll view measures to its full content
        // size instead of to any screen bounds.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        share_content.measure(widthMeasureSpec, heightMeasureSpec);
        // Laying out at the origin with the measured size gives the view real bounds; without it
        // the view has no size to draw into.
        share_content.layout(0, 0, share_content.getMeasuredWidth(), share_content.getMeasuredHeight());
        share_content.buildDrawingCache();

        // Drawing the bitmap and writing the file happen on a new thread; the path is delivered on
        // the main thread because the consumer shows toasts and dialogs.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String path = ScreenShotUtil.savePic(ScreenShotUtil.getBitmapByView(share_content));
                e.onNext(path);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        sharePicPath = s;
                        // An empty path or a file that does not exist both produce the
                        // share-failed toast; in every case the progress dialog is then closed.
                        if (!TextUtils.isEmpty(sharePicPath)) {
                            File shareFile = new File(sharePicPath);
                            if (shareFile.exists()) {
                                showShareDialog();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                        }
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Reached when getBitmapByView or savePic throws inside subscribe; shows the
                    // same failure toast and closes the progress dialog.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getApplicationContext(), getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 展示分享对话框
     */
    public void showShareDialog() {
        // Title and text are left empty so that only the saved image is shared; silent mode is on,
        // and SharedListener receives the result.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("");
        oks.setText("");
        oks.setImagePath(sharePicPath);
        oks.setSilent(true);
        oks.disableSSOWhenAuthorize();   //屏蔽Sinaweibo 客户端分享
        oks.setCallback(new SharedListener());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only the platform named "SinaWeibo" gets a text caption, set here per platform
                // before sharing.
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setText("脑力图谱");
                }
            }
        });

        oks.show(QAActivity.this, true);
    }

    /**
     * 初始化能力雷达图
     *
     * @param radarView
     * @param list
     */
    public void initAbility(RadarView radarView, ArrayList<ChallengeAnswerStats> list) {
        radarView.setEmptyHint("无数据");

        ArrayList<Integer> colors = new ArrayList<>();
        //设置层数
        radarView.setLayer(3);
        Collections.addAll(colors, new Integer[]{Color.parseColor("#baffffff"), Color.parseColor("#99ffffff"), Color.parseColor("#66ffffff")});
        radarView.setLayerColor(colors);
        //设置文字颜色
        radarView.setVertexTextColor(Color.WHITE);
        //设置顶点连线颜色
        radarView.setVertexLineColor(Color.WHITE);

        radarView.setLayerLineColor(Color.WHITE);
        //设置最大值
        radarView.setMaxValue(10);


        List<String> info = new ArrayList<>();//里面是顶点的名字
        List<Float> data = new ArrayList<>();
        // Each entry adds one vertex name and one value, keeping the two lists aligned by index;
        // an exception while reading a rate plots that vertex at 0 so the lists stay the same
        // length.
        for (ChallengeAnswerStats stats : list) {
            info.add(stats.getTagName());
            try {
                data.add(((float) stats.getCorrectRate()) / 10);
            } catch (Exception ex) {
                data.add(0f);
            }
        }

        radarView.setVertexText(info);
        radarView.setRotationEnable(false);//setRotationEnable方法设置雷达是否可以旋转，true:可以旋转，false不可以旋转
        radarView.setWebMode(2);//setWebMode方法设置蜘蛛网格形式 1:圆型；2:多边形

        ArrayList<Integer> iconResIds = new ArrayList<>();

        // Six identical icon entries are handed over, whatever the number of stats entries.
        Collections.addAll(iconResIds, new Integer[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher});
        radarView.setVertexIconResid(iconResIds);
        RadarData data1 = new RadarData(data);

        radarView.addData(data1);
        radarView.animeValue(0);
        // Rotates from 0 to 250 degrees about the view's centre with a linear interpolator,
        // repeating without end; the duration is set to 0 below.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 250,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(-1);//动画的重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);//每次重复从头执行
        rotateAnimation.setDuration(0);//设置动画的过渡时间
        radarView.startAnimation(rotateAnimation);
    }

    /**
     * Only a completed share has an effect, calling shareSuccess to claim the reward; errors and
     * cancels do nothing.
     */
    class SharedListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            shareSuccess();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

    /**
     * The hardware back key posts the same LaunchAdsModel event as the qa_back button, so
     * subscribers are told on both ways of leaving; the default handling then finishes the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        // Taps that MoreClickPreventUtil judges to be repeats are dropped before any dispatch, so
        // one burst of taps cannot open two screens or start two shares.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.qa_back) {
            EventBus.getDefault().post(new LaunchAdsModel());
            QAActivity.this.finish();

        } else if (i == R.id.qa_share) {
            // The progress dialog is shown before the picture is built, and the screenshot
            // consumers close it when they finish.
            if (challengeIndexInfo != null) {
                MobclickAgent.onEvent(this, "x_wd_syfx");
                View dialog = LayoutInflater.from(QAActivity.this).inflate(R.layout.dialog_share_qa_image_load, null);
                loadDialog = new MyDialog(QAActivity.this, R.style.vipCustomDialog);
                loadDialog.setContentView(dialog);
                loadDialog.setCanceledOnTouchOutside(false);
                loadDialog.show();
                initSharePicture();
            }

        } else if (i == R.id.qa_rank_linear) {

            MobclickAgent.onEvent(this, "x_wd_phb");
            startActivity(new Intent(QAActivity.this, RankActivity.class));

        } else if (i == R.id.qa_tools_linear) {

            MobclickAgent.onEvent(this, "x_wd_hqdj");
            Intent intent = new Intent(QAActivity.this, ToolShopActivity.class);

            // These values come from challengeIndexInfo as it stands, so they are defaults if no
            // response has arrived yet.
            intent.putExtra("lastWeekRanking", challengeIndexInfo.getLastWeekRanking());
            intent.putExtra("beatPerCent", challengeIndexInfo.getBeatPerCent());
            // The stats list is passed through the Serializable putExtra overload, so its elements
            // must be serializable to cross the intent.
            intent.putExtra("qaChallengeUserAnswerStats", challengeIndexInfo.getQaChallengeUserAnswerStats());
            startActivity(intent);
        } else if (i == R.id.qa_start_challenge || i == R.id.ll_start_challenge) {

            MobclickAgent.onEvent(this, "x_wd_grtz");

            challenge();
        } else if (i == R.id.qa_start_pk || i == R.id.ll_start_pk) {
            pk();

        } else if (i == R.id.rl_radar) {

            MobclickAgent.onEvent(this, "x_wd_nltp");
            Intent intent = new Intent(QAActivity.this, AtlasActivity.class);
            // The radar screen receives the stats list together with the totalNum and bestGod
            // copies cached by loadChallengeInfo.
            intent.putExtra("data", challengeIndexInfo.getQaChallengeUserAnswerStats());
            intent.putExtra("num", totalNum);
            intent.putExtra("god", bestGod);
            startActivity(intent);
        } else if(i == R.id.tv_medal||i == R.id.rl_medal){

            //点击勋章，跳勋章详情页
            Intent mIntent=new Intent(QAActivity.this,QaMedalActivity.class);
            startActivity(mIntent);

        } else if(i == R.id.ll_vip_tip){
            // This tap is logged through DataStatistics instead of calling MobclickAgent directly,
            // then opens the VIP package route.
            DataStatistics.getInstance(this).addUmengAction("x_wd_ktvip");
            ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
        }
    }

    /**
     * PK
     */
    private void pk() {
        // Order matters: nothing happens until PK data exists, then the first-use tip is shown
        // once, then the balance check runs.
        if (pkSuccessInfo == null) {
            return;
        }
        // The flag is stored before the dialog opens, so the tip never shows twice even if the
        // dialog is left without confirming.
        if (!PreferenceKit.getBoolean(this, aq_pk_first_use_mxb_tip)) {
            PreferenceKit.putBoolean(this, aq_pk_first_use_mxb_tip, true);
            showFirstPKUseMxbTipDialog();
            return;
        }

        //如果mxb不足进行提示
        if ((challengeIndexInfo.getMxbNum()-pkSuccessInfo.getCostMxb()) < 0) {
            ToastUtil.showSuggestionErrorToast(getString(R.string.qa_mxb_not_enough)).show();
            return;
        }

        MobclickAgent.onEvent(this, "x_wd_qgls");

        Intent intent = new Intent(QAActivity.this, PKSearchActivity.class);
        // The three extras are the values cached by the last PK response; they stay "" and 0 until
        // one arrives.
        intent.putExtra("isShow", isShow);
        intent.putExtra("desc", desc);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * 挑战
     */
    private void challenge() {
        if (challengeIndexInfo == null) {
            return;
        }
        // The tip and the balance check apply only once free attempts are used up; with usedNum 1
        // of 3 the game starts directly with 2 lives.
        if (challengeIndexInfo.getUsedNum() == challengeIndexInfo.getTotalNum()) { //如果次数用完

            // The flag is written before the tip shows, so confirming the dialog re-enters this
            // method and falls through to the balance check.
            if (!PreferenceKit.getBoolean(this, aq_challenge_first_use_mxb_tip)) {
                PreferenceKit.putBoolean(this, aq_challenge_first_use_mxb_tip, true);
                showFirstUseMxbTipDialog();
                return;
            }

            //如果mxb不足进行提示
            if ((challengeIndexInfo.getMxbNum()-challengeIndexInfo.getCostMxb()) < 0) {
                ToastUtil.showSuggestionErrorToast(getString(R.string.qa_mxb_not_enough)).show();
                return;
            }

        }

        Intent intent = new Intent(QAActivity.this, AnswerGameActivity.class);
        intent.putExtra("rebootNums", challengeIndexInfo.getReliveCardNum());
        intent.putExtra("skillNums", challengeIndexInfo.getRemoveWrongCardNum());
        // Remaining free attempts, so this is 0 when starting a paid attempt.
        intent.putExtra("lives", challengeIndexInfo.getTotalNum() - challengeIndexInfo.getUsedNum());
        // Still 0 if the getMxz response has not arrived yet.
        intent.putExtra("mxzNums",reminMXZ);
        intent.putExtra("maxRights", challengeIndexInfo.getBestRecord());
        intent.putExtra("lastWeekRanking", challengeIndexInfo.getLastWeekRanking());
        intent.putExtra("beatPerCent", challengeIndexInfo.getBeatPerCent());
        intent.putExtra("qaChallengeUserAnswerStats", challengeIndexInfo.getQaChallengeUserAnswerStats());
        startActivity(intent);
    }

    /**
     * Filled by loadPKInfo and read by pk(); they keep these defaults until the first PK response.
     */
    String desc = "", name = "";
    int isShow = 0;

    /**
     * The user id is encrypted and Base64-encoded, with CR and LF removed because the encoder can
     * break its output into lines that would split the URL. A missing userMXZ field makes optInt
     * return 0, and an error response leaves reminMXZ unchanged.
     */
    public void getMxz() {
        int userId = MXRDBManager.getInstance(this).getLoginUserID();
        String ID = String.valueOf(userId);
        byte[] encryptBytes = Cryption.encryption(ID, true);
        String encryptId = Base64.encode(encryptBytes).replace("\r", "").replace("\n", "");
        String url = URLS.GET_USER_INFO + encryptId;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, QAActivity.this)) {
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject json = new JSONObject(body);
                    //剩余mxz
                    reminMXZ = json.optInt("userMXZ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other error listeners, this one does not hide the loading dialog.
                MxrRequest.timeOutError(QAActivity.this, error);
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, so counts, balance and VIP state reflect games
        // played or purchases made elsewhere. The two requests are asynchronous and can finish in
        // either order; initUserInfo works from local data, so it updates the header at once.
        super.onResume();
        loadChallengeInfo();
        loadPKInfo();
        initUserInfo();
    }

}
