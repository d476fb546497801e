/*
 * Shows the result screen after a question round, which may be a head-to-head one. It decodes a
 * JSON result passed in the launching intent into a PkResult and fills the player and opponent
 * panels, the reward and medal sections and the recommended-book section. It also wires buttons
 * for playing again, viewing the wrong-answer analysis and downloading the recommended book.
 * initView must run before initData, because initData writes into the views that initView looks
 * up. The decoded dataMap, the isBuyAnswer flag and promotionName are set in initData and read
 * later by the click handlers, while two download callbacks update the progress bar.
 */
package com.syviria.react;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ExamRecommend;
import com.syviria.oldapp.dreambook.model.ExamTest;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.RandomOpponent;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.syviria.oldapp.dreambook.webapi.model.Medal;
import com.syviria.react.dialog.LevelDialog;
import com.syviria.react.model.PkResult;

import java.util.List;

import org.json.JSONObject;

public class NewMissionCompleteActivity extends BaseReactActivity {
    protected Toolbar toolbar;

    protected ImageView ivMissionState;
    protected CircleImageView ivMyAvatar;
    protected ImageView ivMyCrown;
    protected TextView tvMyNick;
    protected LinearLayout llMyResult;
    protected TextView tvMyPercent;
    protected CircleImageView ivOtherAvatar;
    protected ImageView ivOtherCrown;
    protected TextView tvOtherName;
    protected LinearLayout llOtherResult;
    protected TextView tvOtherPercent;
    protected LinearLayout llMedalList;
    protected LinearLayout llMyMedals;
    protected TextView tvGetMxb;
    protected TextView tvGetScore;
    protected LinearLayout tvContinue;
    protected TextView tvPayMxb;
    protected RelativeLayout llPayMxb;
    protected RelativeLayout rlWrongAnalysis;

    protected RoundedImageView ivBookAvatar;
    protected TextView tvBookTitle;
    protected TextView tvBookDesc;
    protected TextProgressBar tvDownload;
    protected LinearLayout llBookDetail;


    /**
     * True once the answer analysis may be shown without a purchase prompt; it is set from the
     * submit result's isNeedMxbAnalysis being 1 and flipped to true after a confirmed purchase in
     * showWrongAnalysis.
     */
    private boolean isBuyAnswer;
    private String param;
    /**
     * Parsed result payload; its nested parts (own result, opponent, submit result, question
     * library) may each be null and are checked before use in initData.
     */
    private PkResult dataMap;

    /**
     * Starts as the intent's "name" extra and is replaced in initData by a non-empty promotion
     * name from the submit result, so the play-again button passes the latest one.
     */
    private String promotionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_new_mission_complete);
        param = getIntent().getStringExtra(".react_param");
        // A missing or empty extra becomes an empty JSON object, so Gson builds a PkResult whose
        // parts are null instead of parsing empty input.
        if (StringKit.isEmpty(param)) {
            param = "{}";
        }
        dataMap = new Gson().fromJson(param, new TypeToken<PkResult>() {
        }.getType());

        promotionName = getIntent().getStringExtra("name");


        // Order matters: initData uses the views found in initView.
        initView();

        initData();

    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(null);

        ivMissionState = (ImageView) findViewById(R.id.iv_mission_state);
        ivMyAvatar = (CircleImageView) findViewById(R.id.iv_my_avatar);
        ivMyCrown = (ImageView) findViewById(R.id.iv_my_crown);
        tvMyNick = (TextView) findViewById(R.id.tv_my_nick);
        tvMyPercent = (TextView) findViewById(R.id.tv_my_percent);
        llMyResult = (LinearLayout) findViewById(R.id.ll_my_result);
        ivOtherAvatar = (CircleImageView) findViewById(R.id.iv_other_avatar);
        ivOtherCrown = (ImageView) findViewById(R.id.iv_other_crown);
        tvOtherName = (TextView) findViewById(R.id.tv_other_name);
        tvOtherPercent = (TextView) findViewById(R.id.tv_other_percent);
        llOtherResult = (LinearLayout) findViewById(R.id.ll_other_result);
        llMedalList = (LinearLayout) findViewById(R.id.ll_medal_list);
        llMyMedals = (LinearLayout) findViewById(R.id.ll_my_medals);
        tvGetMxb = (TextView) findViewById(R.id.tv_get_mxb);
        tvGetScore = (TextView) findViewById(R.id.tv_get_score);
        tvContinue = (LinearLayout) findViewById(R.id.tv_continue);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared double-click guard drops rapid repeat taps, so the save request and
                // the next round are not started twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // An isCanContinue value of 0 blocks another round and shows an error toast; a
                // missing submit result does not block.
                if (dataMap.getSubmitResult() != null && dataMap.getSubmitResult().getIsCanContinue() == 0) {
                    ToastUtil.showSuggestionErrorToast(getString(R.string.qa_mxb_not_enough_2)).show();
                    return;
                }
                // The save request is only queued and its reply ignored, so pkAgain runs at once
                // without waiting for it.
                savePkAgain();
                pkAgain(promotionName);
            }
        });
        tvPayMxb = (TextView) findViewById(R.id.tv_pay_mxb);
        llPayMxb = (RelativeLayout) findViewById(R.id.ll_pay_mxb);
        rlWrongAnalysis = (RelativeLayout) findViewById(R.id.rl_wrong_analysis);
        rlWrongAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                showWrongAnalysis();
            }
        });

        ivBookAvatar = (RoundedImageView) findViewById(R.id.iv_book_avatar);
        tvBookTitle = (TextView) findViewById(R.id.tv_book_title);
        tvBookDesc = (TextView) findViewById(R.id.tv_book_desc);
        tvDownload = (TextProgressBar) findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Uses the recommended book's GUID from the parsed result; initData shows the book
                // detail panel only when this GUID is non-empty.
                downloadBookWithGUID(dataMap.getPkQuestionLibModel().getRecommendBook().getBookGuid());
            }
        });
        llBookDetail = (LinearLayout) findViewById(R.id.ll_book_detail);
    }

    private void initData() {
        // Gson can still return null here, for example when the extra holds the JSON literal null.
        if (dataMap == null) {
            return;
        }
        RandomOpponent mineResult = dataMap.getMineResult();
        if (mineResult != null) {
            ivMyAvatar.setVip(mineResult.getVipFlag());
            LoadImageHelper.loadURLImage(ivMyAvatar, mineResult.getUserIcon(), R.drawable.head_default_new);
            tvMyNick.setText(mineResult.getUserName());
            tvMyPercent.setText(mineResult.getAccuracy() + "%");

            // A perfect accuracy of 100 hides the wrong-answer entry, any lower value shows it,
            // and it is also hidden when the player's own result is missing.
            if (mineResult.getAccuracy() == 100) {
                rlWrongAnalysis.setVisibility(View.GONE);
            } else {
                rlWrongAnalysis.setVisibility(View.VISIBLE);
            }
        } else {
            rlWrongAnalysis.setVisibility(View.GONE);
        }

        RandomOpponent otherResult = dataMap.getRandomOpponentResult();

        if (otherResult != null) {

            ivOtherAvatar.setVip(otherResult.getVipFlag());
            LoadImageHelper.loadURLImage(ivOtherAvatar, otherResult.getUserIcon(), R.drawable.head_default_new);
            tvOtherName.setText(otherResult.getUserName());
            tvOtherPercent.setText(otherResult.getAccuracy() + "%");
        }

        // The outcome depends on accuracy alone: 80 against 60 shows the success image and the
        // player's crown, and 60 against 60 shows the tie image with no crowns. When either side
        // is missing, the state image and crowns keep their layout defaults.
        if (mineResult != null && otherResult != null) {
            if (mineResult.getAccuracy() > otherResult.getAccuracy()) {
                ivMissionState.setImageResource(R.drawable.icon_pk_result_success);
                ivMyCrown.setVisibility(View.VISIBLE);
                ivOtherCrown.setVisibility(View.GONE);
            } else if (mineResult.getAccuracy() == otherResult.getAccuracy()) {
                ivMissionState.setImageResource(R.drawable.icon_pk_result_tie);
                ivMyCrown.setVisibility(View.GONE);
                ivOtherCrown.setVisibility(View.GONE);
            } else {
                ivMissionState.setImageResource(R.drawable.icon_pk_result_failure);
                ivMyCrown.setVisibility(View.GONE);
                ivOtherCrown.setVisibility(View.VISIBLE);
            }
        }


        PassThrough submitResult = dataMap.getSubmitResult();
        if (submitResult != null) {
            tvGetScore.setText(submitResult.getIntegral() + "");

            tvGetMxb.setText(submitResult.getAwardMxbNum() + "梦想币");
            // A value of 1 means the analysis is open without paying, so the pay row is hidden;
            // any other value shows the row with the price from isNeedMxbAnalysisNum.
            isBuyAnswer = submitResult.getIsNeedMxbAnalysis() == 1;
            if (isBuyAnswer) {
                llPayMxb.setVisibility(View.GONE);
            } else {
                llPayMxb.setVisibility(View.VISIBLE);
            }
            tvPayMxb.setText(submitResult.getIsNeedMxbAnalysisNum() + "梦想币");

            // The server's promotion name, when present, becomes the name sent with the next
            // round.
            if (!TextUtils.isEmpty(submitResult.getPromotionName())) {
                promotionName = submitResult.getPromotionName();
            }

            List<Medal> medalList = submitResult.getMedalList();
            // The medal row is shown only for a non-null, non-empty list.
            if (medalList != null && medalList.size() > 0) {
                llMyMedals.setVisibility(View.VISIBLE);
                showMedals(submitResult.getMedalList());
            } else {
                llMyMedals.setVisibility(View.GONE);
            }

            // A non-empty promotion name also opens the level dialog at once, passing the
            // promotion detail tests and whether promotionResult equals 1.
            if (!TextUtils.isEmpty(submitResult.getPromotionName())) {
                LevelDialog levelDialog = new LevelDialog(this);
                levelDialog.setExamTests(submitResult.getPromotionDetailResult());
                levelDialog.setImage(submitResult.getPromotionNameImage(), submitResult.getPromotionResult() == 1);
                levelDialog.show();
            }
        }

        ExamTest pkQuestionLibModel = dataMap.getPkQuestionLibModel();
        if (pkQuestionLibModel != null) {
            final ExamRecommend recommendBook = pkQuestionLibModel.getRecommendBook();
            // The book section appears only when a recommended book with a non-empty GUID exists;
            // a missing question library hides it as well.
            if (recommendBook == null || TextUtils.isEmpty(recommendBook.getBookGuid())) {
                llBookDetail.setVisibility(View.GONE);
            } else {
                llBookDetail.setVisibility(View.VISIBLE);
                LoadImageHelper.loadURLImage(ivBookAvatar, recommendBook.getBookIconUrl(), R.drawable.book_shelf_cover);


                tvBookTitle.setText(recommendBook.getBookName());
                tvBookDesc.setText(recommendBook.getBookDesc());

            }
        } else {
            llBookDetail.setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds the medal strip from scratch, removing old children first so a repeated call adds
     * no duplicates. It then adds one 50 by 20 dp image with a 5 dp left margin per medal, showing
     * the placeholder until the active icon loads.
     */
    private void showMedals(List<Medal> medalList) {
        llMedalList.removeAllViews();
        for (int i = 0; i < medalList.size(); i++) {
            Medal medal = medalList.get(i);
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.icon_placeholderfigure2);
            LoadImageHelper.loadURLImage(image, medal.getIconActive(), R.drawable.icon_placeholderfigure2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 20));
            lp.setMargins(DensityUtil.dip2px(this, 5), 0, 0, 0);
            image.setLayoutParams(lp);
            llMedalList.addView(image);
        }
    }


    /**
     * With the analysis already unlocked this goes straight to showAnalysis; otherwise it asks for
     * confirmation, and only the positive button goes on.
     */
    public void showWrongAnalysis() {
        if (isBuyAnswer) {
            showAnalysis(dataMap);
        } else {
            MaterialDialog.Builder builder = MaterialDialogUtil.getDialogBuilder(this);
            builder.content("确定购买答案解析吗？");
            builder.negativeText("取消");
            builder.positiveText("确定");
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    // showBuyAnalysis receives isBuyAnswer while it is still false. Only
                    // afterwards are the flag set and the pay row hidden, so later taps skip the
                    // dialog and call showAnalysis directly.
                    showBuyAnalysis(isBuyAnswer, dataMap);
                    dialog.dismiss();
                    isBuyAnswer = true;
                    llPayMxb.setVisibility(View.GONE);
                }
            });

            MaterialDialog dialog = builder.build();

            dialog.show();

        }

    }

    /**
     * Takes a View so it can act as a click handler, and only delegates to closePKResult.
     */
    public void onBack(View v) {
        closePKResult();
    }


    /**
     * 下载进度回调
     *
     * @param progress
     */
    @Override
    public void onDownloadProgress(final double progress) {

        // Switches the bar to state type 2 and sets the raw progress value; unlike the success
        // callback, this updates the view on the calling thread.
        tvDownload.setStateType(2);
        tvDownload.setProgress((float) progress);

    }

    /**
     * 下载成功回调
     */
    @Override
    public void onDownloadSuccess() {


        // Posted to the UI thread, where the bar is set to 100 and to state type 3 for the
        // finished download.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvDownload.setProgress(100);
                tvDownload.setStateType(3);
            }
        });

    }


    /**
     * Sends a POST with no body to the pk browse save endpoint through the shared Volley queue;
     * both listeners are empty, so success and failure are ignored.
     */
    private void savePkAgain() {
        MxrRequest savePkAgainRequest = new MxrRequest(Request.Method.POST, URLS.BASIC_URL + "/qa/pk/browse/save", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyManager.getInstance().addRequest(savePkAgainRequest);
    }

}
