/*
 * Runs the matching screen for a PK quiz. On start it shows the signed-in user in a searching
 * panel, then asks the server whether a promotion notice applies. If a notice applies, the tip
 * panel waits for the confirm button. Otherwise, or after confirmation, a spinner starts and a
 * second request fetches the match. Each show method leaves exactly one of the searching, failed
 * and success panels visible, and the failed panel's refresh icon restarts the search. On success
 * both avatars slide in, a keyword image shrinks away, and about a second later the parsed match
 * goes to PKExamActivity and this screen finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.PKExamTest;
import com.syviria.oldapp.dreambook.model.PkSuccessInfo;
import com.syviria.oldapp.dreambook.model.RandomOpponent;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener only for the refresh icon; the confirm button and the toolbar
 * navigation use their own anonymous listeners.
 */
public class PKSearchActivity extends AppCompatActivity implements View.OnClickListener{
    private Toolbar mToolbar;
    private LinearLayout mLlSearching;
    private ImageView mIvSearching;
    private CircleImageView mCivSearchingMe;
    private TextView mTvSearchingMe;
    private LinearLayout mLlSearchFailed;
    private ImageView mIvRefresh;
    private LinearLayout mLlSearchSuccess;
    private RelativeLayout mRlSuccessAvatarCompetitor;
    private CircleImageView mCivSuccessCompetitor;
    private TextView mTvSuccessCompetitor;
    private RelativeLayout mRlSuccessAvatarMe;
    private CircleImageView mCivSuccessMe;
    private TextView mTvSuccessMe;
    private ImageView mIvSuccess;
    private ImageView mIvVs;
    /**
     * Loaded in initData from the local database; both show methods read its image path and name,
     * so it must be set before either runs.
     */
    private User mUser;
    /**
     * llTip holds the promotion notice with its confirm button; llJin takes the VS image's place
     * at the end of a match whose isPromotion is 1.
     */
    private LinearLayout llTip,llJin;
    private TextView tvTip,tvSure;
    /**
     * The five stars of the success panel, whose drawable levels are set in order from
     * promotionProcess.
     */
    private ImageView ivStar1,ivStar2,ivStar3,ivStar4,ivStar5;
    /**
     * Promotion flag read first from the launching intent and then overwritten by a successful
     * PK_INFO reply; 1 asks for the notice panel.
     */
    int isShow = 0;
    String desc ="";
    /**
     * name is the only one of these three passed on to PKExamActivity; desc is the notice text.
     */
    String name ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_search_layout);
        // Views must be bound before initListener and initData, which both use them; initData also
        // sends the first network request.
        initView();
        initListener();
        initData();

    }
    /**
     * 控件实例化
     */
    private void initView(){
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        llJin = (LinearLayout) findViewById(R.id.ll_jin);
        ivStar1 = (ImageView) findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) findViewById(R.id.ivStar2);
        ivStar3 = (ImageView) findViewById(R.id.ivStar3);
        ivStar4 = (ImageView) findViewById(R.id.ivStar4);
        ivStar5 = (ImageView) findViewById(R.id.ivStar5);

        mLlSearching = (LinearLayout) findViewById(R.id.ll_searching);
        mIvSearching = (ImageView) findViewById(R.id.iv_searching);
        mCivSearchingMe = (CircleImageView) findViewById(R.id.civ_searching_me);
        mTvSearchingMe = (TextView) findViewById(R.id.tv_searching_me);
        mLlSearchFailed = (LinearLayout) findViewById(R.id.ll_search_failed);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mLlSearchSuccess = (LinearLayout) findViewById(R.id.ll_search_success);
        mRlSuccessAvatarCompetitor = (RelativeLayout) findViewById(R.id.rl_success_avatar_competitor);
        mCivSuccessCompetitor = (CircleImageView) findViewById(R.id.civ_success_competitor);
        mTvSuccessCompetitor = (TextView) findViewById(R.id.tv_success_competitor);
        mRlSuccessAvatarMe = (RelativeLayout) findViewById(R.id.rl_success_avatar_me);
        mCivSuccessMe = (CircleImageView) findViewById(R.id.civ_success_me);
        mTvSuccessMe = (TextView) findViewById(R.id.tv_success_me);
        mIvSuccess = (ImageView) findViewById(R.id.iv_success);
        mIvVs = (ImageView) findViewById(R.id.iv_vs);
        mToolbar= (Toolbar) findViewById(R.id.toolbar);

        // The confirm button starts the search that loadPKInfo held back while the notice was on
        // screen.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the double-click guard rejects are dropped, so rapid repeated taps do
                // not send several search requests.
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                llTip.setVisibility(View.GONE);
                startSearchingAnimation();
                getSearchResult();
            }
        });
    }
    /**
     * 事件监听
     */
    private void initListener(){
        mIvRefresh.setOnClickListener(this);
    }

    private void initData(){
        // Provisional values: loadPKInfo replaces all three when its reply is not an error.
        isShow = getIntent().getIntExtra("isShow",0);
        desc = getIntent().getStringExtra("desc");
        name = getIntent().getStringExtra("name");
        int statusHeight = ARUtil.getInstance().getStatusBarHeight(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // Layout has not run yet during onCreate, so getHeight is normally 0 and the
        // login_register_56 dimension is used instead.
        int height =  mToolbar.getHeight()!= 0 ? mToolbar.getHeight() :(int) getResources().getDimension(R.dimen.login_register_56);
        // From API 21 the bar grows by the status bar height and uses it as top padding, so the
        // toolbar reaches under the status bar while its content sits below it; e.g. 56 plus 24
        // gives 80 pixels tall with 24 of padding.
        if (Build.VERSION.SDK_INT >= 21) {
            lp.height = height  + statusHeight;
            mToolbar.setPadding(0, statusHeight, 0, 0);
        } else {
            lp.height = height;
        }
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Back navigation simply finishes, with the same double-click guard as the other handlers.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                finish();
            }
        });
        mUser = MXRDBManager.getInstance(this).getUserIfExist();
        // The searching panel appears at once, but its spinner starts only when loadPKInfo finds
        // no notice to show or the notice is confirmed.
        showSearchingView();
        loadPKInfo();
    }

    /**
     * 是否展示文本框
     */
    public void loadPKInfo() {
        // GET with no request body; Volley delivers the reply to these listeners through
        // VolleyManager's queue.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.PK_INFO, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // ResponseHelper handles a server-reported error itself; this method then
                        // returns without starting the spinner or the search.
                        boolean errorResponse = ResponseHelper.isErrorResponse(response, PKSearchActivity.this);
                        if (errorResponse) {
                            return;
                        }
                        // The Body field is encrypted text that decrypts to JSON, which Gson maps
                        // onto PkSuccessInfo.
                        String body = response.optString("Body");
                        body = Cryption.decryption(body);
                        PkSuccessInfo pkSuccessInfo = new Gson().fromJson(body,PkSuccessInfo.class);
                        isShow = pkSuccessInfo.getIsPromotion();
                        desc = pkSuccessInfo.getPromotionDesc();
                        name = pkSuccessInfo.getParagraphName();
                        // The notice shows only for flag 1 with non-empty text, and the search
                        // then waits for tvSure. Any other case starts searching at once, e.g.
                        // flag 1 with empty text. Resetting isShow to 0 records that the notice
                        // has been handled.
                        if (isShow == 1 && !TextUtils.isEmpty(desc)){
                            isShow = 0;
                            tvTip.setText(desc);
                            llTip.setVisibility(View.VISIBLE);
                        }else{
                            startSearchingAnimation();
                            getSearchResult();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows the failed panel; refresh from there searches directly
                // and does not request PK_INFO again.
                showSearchFailedView();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }
    /**
     * 设置PK搜索界面为搜索页面
     */
    private void showSearchingView(){
        mLlSearching.setVisibility(View.VISIBLE);
        mLlSearchFailed.setVisibility(View.GONE);
        mLlSearchSuccess.setVisibility(View.GONE);

        // An empty image path gives the default head image; for a non-empty path Picasso also
        // shows that image while loading and if loading fails.
        String userImagePath = mUser.getImagePath();
        // The avatar view draws its VIP badge from the flag held in the user cache.
        mCivSearchingMe.setVip(UserCacheManage.get().getVipFlag());
        if (!TextUtils.isEmpty(userImagePath)){
            Picasso.with(PKSearchActivity.this).load(userImagePath).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(mCivSearchingMe);
        }else {
            mCivSearchingMe.setImageResource(R.drawable.head_default_new);
        }
        mTvSearchingMe.setText(mUser.getName());
    }

    /**
     * 设置PK搜索界面为搜索失败页面
     */
    private void showSearchFailedView(){
        mLlSearching.setVisibility(View.GONE);
        mLlSearchFailed.setVisibility(View.VISIBLE);
        mLlSearchSuccess.setVisibility(View.GONE);
    }

    /**
     * 设置PK搜索界面为搜索成功页面
     */
    private void showSearchSuccessView(PKExamTest pkExamTest){
        mLlSearching.setVisibility(View.GONE);
        mLlSearchFailed.setVisibility(View.GONE);
        mLlSearchSuccess.setVisibility(View.VISIBLE);
        String userImagePath = mUser.getImagePath();
        mCivSuccessMe.setVip(UserCacheManage.get().getVipFlag());
        if (!TextUtils.isEmpty(userImagePath)){
            Picasso.with(PKSearchActivity.this).load(userImagePath).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(mCivSuccessMe);
        }else {
            mCivSuccessMe.setImageResource(R.drawable.head_default_new);
        }
        mCivSearchingMe.setVip(UserCacheManage.get().getVipFlag());
        mTvSuccessMe.setText(mUser.getName());
        // Opponent fields are filled only when the match carries an opponent; otherwise the
        // competitor avatar and name keep whatever the layout gives them.
        if (pkExamTest != null && pkExamTest.getRandomOpponentResult() != null){
            RandomOpponent randomOpponent = pkExamTest.getRandomOpponentResult();
            mCivSuccessCompetitor.setVip(randomOpponent.getVipFlag());
            if (!TextUtils.isEmpty(randomOpponent.getUserIcon())){
                Picasso.with(PKSearchActivity.this).load(randomOpponent.getUserIcon()).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(mCivSuccessCompetitor);
            }else {
                mCivSuccessCompetitor.setImageResource(R.drawable.head_default_new);
            }
            mTvSuccessCompetitor.setText(randomOpponent.getUserName());
        }
        // Each entry i of promotionProcess sets star i+1's drawable level to the entry plus 1.
        // Entries past the fifth are ignored, and stars past the list's end keep their level. E.g.
        // [1, 0] gives star 1 level 2 and star 2 level 1.
        if (pkExamTest.isPromotion == 1){
            List<Integer> promotionProcess = pkExamTest.promotionProcess;
            if (promotionProcess != null){
                for (int i = 0; i < promotionProcess.size(); i++) {
                    if (i == 0){
                        ivStar1.getDrawable().setLevel(promotionProcess.get(i)+1);
                    }else if (i == 1){
                        ivStar2.getDrawable().setLevel(promotionProcess.get(i)+1);
                    }else if (i == 2){
                        ivStar3.getDrawable().setLevel(promotionProcess.get(i)+1);
                    }else if (i == 3){
                        ivStar4.getDrawable().setLevel(promotionProcess.get(i)+1);
                    }else if (i == 4){
                        ivStar5.getDrawable().setLevel(promotionProcess.get(i)+1);
                    }
                }
            }
        }
        // Runs after the views are filled, so both avatars slide in already showing their images
        // and names.
        startSearchSuccessAnimation(pkExamTest);
    }

    /**
     * 执行搜索动画
     */
    private void startSearchingAnimation(){
        // One full turn about the icon's centre every 2000 ms at constant speed, repeated forever.
        // Calling this again, as refresh does, replaces the running rotation with a new one.
        RotateAnimation searchingAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        searchingAnimation.setInterpolator(new LinearInterpolator());
        searchingAnimation.setDuration(2000);
        searchingAnimation.setRepeatCount(Animation.INFINITE);
        mIvSearching.startAnimation(searchingAnimation);
    }

    /**
     * 执行找到对手的动画
     */
    private void startSearchSuccessAnimation(PKExamTest pkExamTest){
        // The two avatar slide-ins and the keyword animation start together; only the keyword
        // animation leads on to the exam screen.
        mRlSuccessAvatarMe.startAnimation(AnimationUtils.loadAnimation(this,R.anim.push_red_avatar_in));
        mRlSuccessAvatarCompetitor.startAnimation(AnimationUtils.loadAnimation(this,R.anim.push_blue_avatar_in));
        successPicAnimation(pkExamTest);
    }


    /**
     * 执行关键字动画
     */
    private void successPicAnimation(final PKExamTest pkExamTest){
        mIvSuccess.setVisibility(View.VISIBLE);
        // Shrinks the keyword image to nothing about its centre. It waits 800 ms, then scales for
        // 200 ms, and fillAfter keeps it shrunk, so the end fires about 1 s after the start.
        Animation anim_out = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim_out.setDuration(200);
        anim_out.setStartOffset(800);
        anim_out.setFillAfter(true);
        mIvSuccess.startAnimation(anim_out);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The keyword image is replaced by the promotion banner when isPromotion is 1,
                // otherwise by the VS image.
                mIvSuccess.setVisibility(View.GONE);
                if (pkExamTest.isPromotion == 1){
                    llJin.setVisibility(View.VISIBLE);
                }else {
                    mIvVs.setVisibility(View.VISIBLE);
                }
                // One second later the match and the paragraph name go to PKExamActivity, so the
                // hand-off comes about 2 s after success. PKExamTest must therefore be
                // Serializable or Parcelable. Finishing takes this screen off the back stack, so
                // Back from the exam does not return here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PKSearchActivity.this,PKExamActivity.class);
                        intent.putExtra("PKExamTest",pkExamTest);
                        intent.putExtra("name",name);
                        startActivity(intent);
                        finish();
                    }
                },1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 获取搜索结果
     */
    private void getSearchResult() {
        // Without a network connection no request is sent and the failed panel is shown at once.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            MxrRequest request = new MxrRequest(Request.Method.GET, URLS.BRAIN_SEARCH_RESULT, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A server-reported error shows the failed panel, from which the
                            // refresh icon can retry.
                            boolean errorResponse = ResponseHelper.isErrorResponse(response, PKSearchActivity.this);
                            if (errorResponse) {
                                showSearchFailedView();
                            }else {
                                String body = response.optString("Body");
                                body = Cryption.decryption(body);
                                try {
                                    PKExamTest pkExamTest = PKExamTest.parseItem(new JSONObject(body));
                                    showSearchSuccessView(pkExamTest);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showSearchFailedView();
                }
            });
            VolleyManager.getInstance().addRequest(request);
        }else {
            showSearchFailedView();
        }
    }

    @Override
    public void onClick(View view) {
        // Shares the double-click guard with the other handlers, so a burst of taps on refresh
        // starts one search.
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = view.getId();
        // The refresh icon switches the panels back to the searching state and searches again.
        if (id == R.id.iv_refresh){
            showSearchingView();
            startSearchingAnimation();
            getSearchResult();
        }
    }
}
