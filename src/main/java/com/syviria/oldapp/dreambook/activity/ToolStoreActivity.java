/*
 * Shows a paged list of tools the user can buy with a balance check first, and also renders an
 * off-screen result card into an image for sharing. The list pages through
 * ToolStoreManager.getTools, and the XRecyclerView's onRefresh and onLoadMore callbacks move
 * currentPage. A purchase runs through onItemClick, then the balance callback onMxz, then the
 * confirm dialog, whose buttons come back through onClick into buyTool. The share card is built in
 * initData from the intent extras and saved on a background thread; showShare reads the saved
 * path, and a completed share posts to the server through shareSuccess.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ToolsAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.BuySuccessDialog;
import com.syviria.oldapp.dreambook.fragment.NoEnoughDiamondDialog;
import com.syviria.oldapp.dreambook.manager.ToolStoreManager;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.gson.GsTools;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.ScreenShotUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.radarviewlib.RadarData;
import com.syviria.radarviewlib.RadarView;
import com.squareup.picasso.Picasso;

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

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ToolStoreActivity extends AppCompatActivity implements ToolsAdapter.IItemClick, View.OnClickListener,
        ToolStoreManager.Imxz, XRecyclerView.LoadingListener {
    private static final String TAG = "ToolStoreActivity";
    /**
     * Page last requested, starting at 1. onLoadMore raises it, onRefresh resets it, and a failed
     * later page steps it back so the same page is asked for again.
     */
    private int currentPage = 1;
    private ToolsAdapter adapter;
    /**
     * Backing list given to the adapter in initRvTools. getTools clears or appends to it in place
     * and then calls notifyDataSetChanged, and it is assigned only once.
     */
    private List<GsTools.ToolModel> toolModels;
    /**
     * Tool chosen in onItemClick. onMxz, showSureDialog and buyTool all read it, so it must be set
     * before the balance callback arrives.
     */
    private GsTools.ToolModel modelClicked;
    private ToolStoreManager toolStoreManager;
    /**
     * Confirm dialog created by showSureDialog. onClick and buyTool cancel it, so it only holds a
     * value once that dialog has been shown.
     */
    AlertDialog dialog;
    private Toolbar toolbar;
    private int mStatusBarHeight;

    private ArrayList<ChallengeAnswerStats> challengeAnswerStats;
    private int lastWeekRanking;
    private int beatPerCent;
    private TextView atContentOne;
    private TextView atContentTwo;
    private TextView atShareRuleOne;
    private ImageView atShare;
    /**
     * Path of the saved share image. It is set on the main thread when the background save
     * finishes and stays null until then.
     */
    private String sharePicPath;
    private View loadingView;
    private XRecyclerView rvTools;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // Views come first because the load started in initData reports into rvTools, toolModels
        // and adapter.
        initView();
        initData();
    }


    private void initData() {
        toolStoreManager = new ToolStoreManager();
        getTools(currentPage);
        Intent intent = getIntent();
        challengeAnswerStats = intent.getParcelableArrayListExtra("qaChallengeUserAnswerStats");
        // Missing extras default to 0, so the card then shows a rank of 0 and 0%.
        lastWeekRanking = intent.getIntExtra("lastWeekRanking", 0);
        beatPerCent = intent.getIntExtra("beatPerCent", 0);
        // Must run after the three extras are read, since the card shows lastWeekRanking,
        // beatPerCent and challengeAnswerStats.
        initSharePicture();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // 设置toolbar
        toolbar = findViewById(R.id.toolbar);
        atContentOne = findViewById(R.id.at_content_one);
        atContentTwo = findViewById(R.id.at_content_two);
        atShareRuleOne = findViewById(R.id.at_share_rule_one);
        atShare = findViewById(R.id.at_share);
        // The share icon and the confirm dialog's buttons all route to this activity's onClick.
        atShare.setOnClickListener(this);
        rvTools = findViewById(R.id.rvTools);
        loadingView = findViewById(R.id.rl_loading);
        // Pull-to-refresh calls onRefresh, and reaching the end of the list calls onLoadMore.
        rvTools.setLoadingListener(this);

        initRvTools();
        initToolbar();
    }

    @SuppressLint("NewApi")
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                //点击返回箭头执行的操作
                onBackPressed();
            }
        });
        // Read before setToolbarLocation, which adds it to the toolbar height.
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(ToolStoreActivity.this);
        setToolbarLocation();
    }

    private void setToolbarLocation() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        //设置toolbar此时toolbar还没有显示所以高度为0
        int height = toolbar.getHeight() != 0 ? toolbar.getHeight() :
                (int) getResources().getDimension(R.dimen.login_register_56);
        // From Lollipop on, the toolbar grows by the status bar height and pads its top by the
        // same amount, so its content sits below the status bar. For example, a height of 168 and
        // a status bar of 72 give params.height 240 with a top padding of 72.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.height = height + mStatusBarHeight;
            //设置toolbar上边距
            toolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            params.height = height;
        }
    }

    private void initRvTools() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTools.setLayoutManager(layoutManager);
        toolModels = new ArrayList<>();
        // The activity is the item click listener, so a tapped row arrives in onItemClick.
        adapter = new ToolsAdapter(toolModels, this, this);
        rvTools.setAdapter(adapter);

    }

    @Override
    public void onItemClick(GsTools.ToolModel model) {
        // Stored because the balance comes back later through onMxz, which compares it with this
        // tool's coin number.
        modelClicked = model;
        ToolStoreManager.getCurrentMxz(this, this);
    }

    private void showSureDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View dialogView = factory.inflate(R.layout.dialog_tool_2sure, null, false);
        ImageView imgClose = dialogView.findViewById(R.id.imgClose);
        TextView tvDiamondCount = dialogView.findViewById(R.id.tvDiamondCount);
        tvDiamondCount.setText(modelClicked.getCoinNum() + "");
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        Button btnConfirm = dialogView.findViewById(R.id.btnConfirm);

        imgClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        builder.setView(dialogView);

        dialog = builder.create();

        // Outside taps do not dismiss the dialog, so it closes only through imgClose, btnCancel or
        // btnConfirm.
        dialog.setCanceledOnTouchOutside(false);
        // Clears the default window background so only the inflated dialog layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.show();

    }

    @Override
    public void onClick(View v) {

        // One guard covers all four click sources, so a quick second tap on any of them is
        // ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btnCancel) {
            dialog.cancel();

        } else if (i == R.id.btnConfirm) {
            buyTool();

        } else if (i == R.id.imgClose) {
            dialog.cancel();
        } else if (i == R.id.at_share) {
            share();
        }
    }

    private void share() {
        showShare();
    }

    private void buyTool() {
            // The dialog is dismissed before the request is made, so it is gone whatever the
            // purchase result.
            dialog.cancel();
        toolStoreManager.buyTool(this, modelClicked, new ToolStoreManager.IBuy() {
                @Override
                public void onBuySuccess() {
                    BuySuccessDialog buySuccessDialog = new BuySuccessDialog();
                    buySuccessDialog.show(getSupportFragmentManager(), "BuySuccessDialog");
                }

                @Override
                public void onBuyFailure() {
                    Log.d(TAG, "onBuyFailure: 购买失败");
                }
            });


    }

    @Override
    public void onMxz(int mxz) {
        // An equal balance counts as enough. A balance of 30 for a tool costing 30 opens the
        // confirm dialog, while 20 opens NoEnoughDiamondDialog with "mxz" set to 20.
        if (mxz >= modelClicked.getCoinNum()) {
            showSureDialog();
        } else {
            NoEnoughDiamondDialog noEnoughDiamondDialog = new NoEnoughDiamondDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("mxz", mxz);
            noEnoughDiamondDialog.setArguments(bundle);
            noEnoughDiamondDialog.show(getSupportFragmentManager(), "NoEnoughDiamondDialog");
        }
    }

    @Override
    public void onMxzFailure() {

    }

    @Override
    public void onRefresh() {
        resetPage();
        getTools(currentPage);
    }

    private void getTools(final int currentPage) {
        ToolStoreManager.getTools(currentPage, new ToolStoreManager.ILoadData() {

            @Override
            public void onTools(List<GsTools.ToolModel> lists, boolean hasMore) {
                // The page number captured for this request decides the outcome. Page 1 ends the
                // refresh and replaces the list, and any later page ends load-more and appends.
                if (currentPage == 1) {
                    rvTools.refreshComplete();
                    toolModels.clear();
                } else {
                    rvTools.loadMoreComplete();
                }
                toolModels.addAll(lists);
                // Once the server reports no more data, further load-more is switched off until
                // resetPage turns it back on.
                if (!hasMore) {
                    rvTools.setNoMore(true);
                    rvTools.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                Log.d(TAG, "onError: ");
                if (currentPage == 1) {
                    rvTools.refreshComplete();
                } else {
                    rvTools.loadMoreComplete();
                    // The parameter shadows the field, so the field is named explicitly. If page 3
                    // fails, the field goes back to 2, and the next onLoadMore asks for 3 again.
                    ToolStoreActivity.this.currentPage--;
                }
            }
        });
    }

    private void resetPage() {
        // Turned back on because a previous last page may have disabled loading more.
        rvTools.setLoadingMoreEnabled(true);
        currentPage = 1;
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        getTools(currentPage);
    }

    /**
     * ****************************实现一键分享功能*******************************
     */
    private void initSharePicture() {
        // Inflated with no parent and never attached, so it must be measured and laid out by hand
        // before it can be drawn.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_qasuccess, null);
        TextView qaShareRank = contentView.findViewById(R.id.qa_share_rank);
        TextView qaShareRate = contentView.findViewById(R.id.qa_share_rate);
        TextView qaShareUserName = contentView.findViewById(R.id.qa_share_user_name);
        final ScrollView shareContent = contentView.findViewById(R.id.qa_share_scroll);
        CircleImageView qaShareUserPhoto = contentView.findViewById(R.id.qa_share_user_photo);
        RadarView radarView = contentView.findViewById(R.id.qs_ability_content);
        qaShareRank.setText(lastWeekRanking + "");
        qaShareRate.setText(beatPerCent + "%");
        // 设置雷达能力图
        if (challengeAnswerStats != null && challengeAnswerStats.size() > 0) {
            initAbility(radarView, challengeAnswerStats);
        }
        // 设置用户
        User loginUser = MXRDBManager.getInstance(this).getUserIfExist();
        if (loginUser != null) {
            qaShareUserName.setText(loginUser.getName());
            String userImagePath = loginUser.getImagePath();
            qaShareUserPhoto.setVip(UserCacheManage.get().getVipFlag());
            if (!TextUtils.isEmpty(userImagePath)) {
                // These two path values get the default head image instead of being loaded through
                // Picasso.
                if (userImagePath.equals("register") || userImagePath.equals("login")) {
                    qaShareUserPhoto.setImageResource(R.drawable.head_default_new);
                } else {
                    Picasso.with(ToolStoreActivity.this)
                            .load(userImagePath)
                            .placeholder(R.drawable.head_default_new)
                            .error(R.drawable.head_default_new)
                            .into(qaShareUserPhoto);
                }
            } else {
                qaShareUserPhoto.setImageResource(R.drawable.head_default_new);
            }
        }
        // 计算view的高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shareContent.measure(w, h);
        int height = shareContent.getMeasuredHeight();
        int width = shareContent.getMeasuredWidth();
        shareContent.layout(0, 0, width, height);
        // 统计view截图本地存路径
        shareContent.buildDrawingCache();
        // The bitmap is captured and saved on a new thread, and the returned path is delivered on
        // the main thread. Until that happens, sharePicPath stays null.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        e.onNext(ScreenShotUtil.savePic(ScreenShotUtil.getBitmapByView(shareContent)));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        sharePicPath = path;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed save leaves sharePicPath unchanged, so a later tap in showShare
                        // starts the save again.
                        Log.e(TAG, "initSharePicture: ", throwable);
                    }
                });
    }

    private void showShare() {
        // 截图可能尚未保存完成
        if (sharePicPath == null || !(new File(sharePicPath).exists())) {
            // This only starts a new save, so the share waits for a later tap.
            initSharePicture();
            Toast.makeText(getApplicationContext(), "图片生成中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("");
        oks.setText("");
        oks.setImagePath(sharePicPath);
        // A completed share on any platform leads to shareSuccess through this listener.
        oks.setCallback(new SharedListener());
        oks.show(this, true);
    }

    /**
     * Only onComplete acts. Errors and cancels do nothing, so no reward request is sent for them.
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
     * Reports a completed share to URLS.SUCCESS_SHARE with no request body, and shows the granted
     * cards when the reply lists them.
     */
    public void shareSuccess() {
        MxrRequest request = new MxrRequest(Request.Method.POST,
                URLS.SUCCESS_SHARE,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Error replies are handled by ResponseHelper, and the method stops there.
                        if (ResponseHelper.isErrorResponse(response, ToolStoreActivity.this)) {
                            return;
                        }
                        String body = response.optString("Body");
                        // The "Body" field arrives as an encrypted string and is decrypted before
                        // being parsed as JSON.
                        body = Cryption.decryption(body);
                        try {
                            JSONObject bodyContent = new JSONObject(body);
                            // The reward toast appears only when the decrypted text contains this
                            // key. reliveCardNum comes from optInt, which gives 0 when the key is
                            // absent.
                            if (body.contains("removeWrongCardNum")) {
                                int removeWrongCardNum = bodyContent.optInt("removeWrongCardNum");
                                int reliveCardNum = bodyContent.optInt("reliveCardNum");
                                Toast.makeText(getApplicationContext(), "分享成功！复活卡+" + reliveCardNum + "，除错卡+" + removeWrongCardNum, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MxrRequest.timeOutError(ToolStoreActivity.this, error);
                    }
                });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Sets up the radar chart with one vertex per stats entry, named by its tag name and valued by
     * its correct rate on a 0 to 10 scale.
     */
    public void initAbility(RadarView radarView, ArrayList<ChallengeAnswerStats> challengeAnswerStats) {
        radarView.setEmptyHint("无数据");
        //层数
        radarView.setLayer(3);

        ArrayList<Integer> colorList = new ArrayList<>();
        // One color for each of the three layers set above.
        Collections.addAll(colorList,
                Color.parseColor("#baffffff"),
                Color.parseColor("#99ffffff"),
                Color.parseColor("#66ffffff"));
        radarView.setLayerColor(colorList);

        radarView.setVertexTextColor(Color.WHITE);  // 设置顶点文字颜色
        radarView.setVertexLineColor(Color.WHITE);  // 设置顶点射线颜色
        radarView.setLayerLineColor(Color.WHITE);   // 设置蜘蛛网颜色

        radarView.setMaxValue(10);
        List<String> dataAbilityKey = new ArrayList<>();
        List<Float> dataAbilityValue = new ArrayList<>();
        for (ChallengeAnswerStats stats : challengeAnswerStats) {
            dataAbilityKey.add(stats.getTagName());
            try {
                // Dividing by 10 maps the rate onto setMaxValue(10). For example, a correct rate
                // of 85 plots at 8.5.
                dataAbilityValue.add(stats.getCorrectRate() / 10f);
            } catch (Exception e) {
                // A failed entry still adds 0, so the value list stays the same length as the key
                // list.
                dataAbilityValue.add(0f);
            }
        }
        radarView.setVertexText(dataAbilityKey);
        radarView.setRotationEnable(false);
        radarView.setWebMode(2);
        ArrayList<Integer> idList = new ArrayList<>();
        // Six vertex icons, all the launcher icon.
        Collections.addAll(idList,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher);
        radarView.setVertexIconResid(idList);

        radarView.addData(new RadarData(dataAbilityValue));
        radarView.animeValue(0);

        // Rotates the chart about its own centre from 0 to 250 degrees, restarting endlessly at a
        // linear rate.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 250f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(0);
        radarView.startAnimation(rotateAnimation);
    }

}
