/*
 * Runs a shop screen for challenge props and a share action for the user's challenge results. The
 * prop list lives in propList, which is handed to QAChallengePropsTask together with PropsAdapter;
 * the adapter renders it and asks the task to run again when the last row is bound. Tapping a prop
 * logs an analytics event, fetches the current balance, then opens either a confirmation dialog or
 * a not-enough dialog; confirming posts the purchase through Retrofit. The share button shows a
 * loading dialog, renders an offscreen results layout to an image file on a background thread, and
 * opens the share sheet; a completed share is reported to the server through Volley and the
 * returned rewards are toasted.
 */
package com.syviria.oldapp.dreambook.activity.match;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.base.delegate.IPresenter;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.retrofitUtils.BaseModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.BuySuccessDialog;
import com.syviria.oldapp.dreambook.fragment.NoEnoughDiamondDialog;
import com.syviria.oldapp.dreambook.itemview.QAChallengePropItem;
import com.syviria.oldapp.dreambook.manager.ToolStoreManager;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.ScreenShotUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.MyDialog;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.webapi.QAApi;
import com.syviria.oldapp.dreambook.webapi.QAChallengePropsTask;
import com.syviria.oldapp.dreambook.webapi.model.QAChallengeProp;
import com.syviria.oldapp.dreambook.webapi.model.QAChallengePropBuy;
import com.syviria.pagination.BaseTaskListener;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen lifecycle comes from BaseActivity: initView supplies the layout and initData wires views
 * and starts loading; no presenter is used.
 */
public class ToolShopActivity extends BaseActivity {
    protected View view_themeBanner;
    protected TextView textView_titleText;
    protected ImageButton imageButton_titleRight;
    protected Button button_share;
    protected XRecyclerView xRecyclerView_tools;
    /**
     * Shared by the adapter, which reads rows and count from it, and the props task, which
     * receives it with the adapter; it starts empty, so the list shows no rows until the task has
     * run.
     */
    private List<QAChallengeProp> propList = new ArrayList<>();
    private PropsAdapter adapter;
    private QAChallengePropsTask qaChallengePropsTask;
    /**
     * Adds nothing beyond the base listener's behaviour; it exists only to satisfy the task's
     * constructor.
     */
    private BaseTaskListener taskListener = new BaseTaskListener() {
        @Override
        public void onExcuteSuccess() {
            super.onExcuteSuccess();
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_tool_shop;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        view_themeBanner = findViewById(R.id.themeBanner);
        textView_titleText = (TextView) findViewById(R.id.title_text);
        imageButton_titleRight = (ImageButton) findViewById(R.id.title_right);
        button_share = (Button) findViewById(R.id.share);
        xRecyclerView_tools = (XRecyclerView) findViewById(R.id.tools);
        textView_titleText.setText("道具商店");
        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that arrives too soon after the previous one, so two share flows
                // with two loading dialogs cannot start together.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The stats list is null when the intent carried no such extra; the button then
                // does nothing rather than building an empty share image.
                if (challengeAnswerStats != null) {
                    showShare();
                }
            }
        });
        initShareData();
        initServerData();
    }

    private ArrayList<ChallengeAnswerStats> challengeAnswerStats;
    private int lastWeekRanking;
    private int beatPerCent;

    /**
     * Reads the values the share image shows. Missing int extras default to 0, so the image would
     * show rank "0" and "0%".
     */
    private void initShareData() {
        challengeAnswerStats = getIntent().getParcelableArrayListExtra("qaChallengeUserAnswerStats");
        lastWeekRanking = getIntent().getIntExtra("lastWeekRanking", 0);
        beatPerCent = getIntent().getIntExtra("beatPerCent", 0);
    }

    /**
     * The adapter is created first because the task receives it in its constructor.
     * Pull-to-refresh and load-more are turned off, so further loading is started from
     * onBindViewHolder instead of the XRecyclerView's own paging.
     */
    public void initServerData() {
        adapter = new PropsAdapter();
        xRecyclerView_tools.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView_tools.setAdapter(adapter);
        xRecyclerView_tools.setPullRefreshEnabled(false);
        xRecyclerView_tools.setLoadingMoreEnabled(false);
        qaChallengePropsTask = new QAChallengePropsTask(context, propList, adapter, taskListener);
        qaChallengePropsTask.excute();
    }

    /**
     * Holds the most recent confirmation dialog; each showSureDialog call replaces it, and both
     * onDialogListener and buyProp's success path act on whichever dialog is stored here.
     */
    private AlertDialog dialog;
    private MyDialog loadDialog;

    /**
     * Builds the purchase confirmation showing the prop's coin cost. The confirm button carries
     * the prop as its tag because the shared click listener has no other way to know which prop
     * was chosen. A tap outside does not close it, so only the close, cancel or confirm buttons
     * act.
     */
    private void showSureDialog(QAChallengeProp qaChallengeProp) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_tool_2sure, null, false);
        ImageView imgClose = (ImageView) inflate2.findViewById(R.id.imgClose);
        TextView tvDiamondCount = (TextView) inflate2.findViewById(R.id.tvDiamondCount);
        tvDiamondCount.setText(qaChallengeProp.getCoinNum() + "");
        Button btnCancel = (Button) inflate2.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) inflate2.findViewById(R.id.btnConfirm);
        imgClose.setOnClickListener(onDialogListener);
        btnCancel.setOnClickListener(onDialogListener);
        btnConfirm.setOnClickListener(onDialogListener);
        btnConfirm.setTag(qaChallengeProp);
        builder2.setView(inflate2);
        dialog = builder2.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * One listener serves all three dialog buttons, told apart by view id. Close dismisses and
     * cancel cancels; confirm does not close the dialog, which stays open until buyProp's onNext
     * dismisses it.
     */
    View.OnClickListener onDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.imgClose) {
                dialog.dismiss();
            } else if (v.getId() == R.id.btnCancel) {
                dialog.cancel();
            } else if (v.getId() == R.id.btnConfirm) {
                QAChallengeProp qaChallengeProp1 = (QAChallengeProp) v.getTag();
                buyProp(qaChallengeProp1);
            }
        }
    };

    /**
     * Sends the prop's coin count and id as a JSON body. The request runs on the io scheduler and
     * its result is delivered on the main thread, since onNext touches dialogs. Only the success
     * path is handled here; any error reporting is left to BaseObserver.
     */
    private void buyProp(QAChallengeProp qaChallengeProp) {
        QAChallengePropBuy qaChallengePropBuy = new QAChallengePropBuy(qaChallengeProp.getCoinNum(), qaChallengeProp.getId());
        RetrofitClient.get()
                .create(QAApi.class)
                .buyProp(new Gson().toJson(qaChallengePropBuy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel model) {
                        dialog.dismiss();
                        BuySuccessDialog buySuccessDialog = new BuySuccessDialog();
                        buySuccessDialog.show(getSupportFragmentManager(),"BuySuccessDialog");
                    }
                });
    }

    private class PropsAdapter extends RecyclerView.Adapter<QAChallengePropItem> {
        @NonNull
        @Override
        public QAChallengePropItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QAChallengePropItem(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull QAChallengePropItem holder, int position) {
            // The clicked prop is read back from the view's tag rather than from position, so the
            // item view must keep the prop as its tag for this cast to work.
            holder.setData(propList.get(position), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    QAChallengeProp qaChallengeProp = (QAChallengeProp) v.getTag();
                    Map<String, String> map = new HashMap<>();
                    // Builds the analytics label from count and type: type 1 picks the first name
                    // and any other type the second, so a prop with num 3 and type 1 yields
                    // "3张复活卡".
                    String name = qaChallengeProp.getType() == 1 ? "复活卡" : "出错卡";
                    StringBuilder s = new StringBuilder();
                    s.append(qaChallengeProp.getNum()).append("张")
                            .append(name);
                    map.put("name", s.toString());
                    MobclickAgent.onEvent(context, "x_wd_hqdj_gm", map);
                    // The balance is fetched asynchronously and compared with the cost: with mxz
                    // 50 a 50-coin prop opens the confirmation, while 49 opens the not-enough
                    // dialog with 49 passed as the "mxz" argument. On failure nothing is shown, so
                    // the tap has no visible effect.
                    ToolStoreManager.getCurrentMxz(context, new ToolStoreManager.Imxz() {
                        @Override
                        public void onMxz(int mxz) {
                            if (mxz >= qaChallengeProp.getCoinNum()) {
                                showSureDialog(qaChallengeProp);
                            } else {
                                NoEnoughDiamondDialog noEnoughDiamondDialog = new NoEnoughDiamondDialog();
                                Bundle bundle = new Bundle();
                                bundle.putInt("mxz", mxz);
                                noEnoughDiamondDialog.setArguments(bundle);
                                noEnoughDiamondDialog.show(getSupportFragmentManager(),"NoEnoughDiamondDialog");
                            }
                        }

                        @Override
                        public void onMxzFailure() {

                        }
                    });
                }
            });
            // Binding the final row while needFresh() is true runs the task again, so more props
            // are requested once the user scrolls to the end; with one row, binding row 0 triggers
            // it.
            if (position == propList.size() - 1 && qaChallengePropsTask.needFresh()) {//需要刷新
                qaChallengePropsTask.excute();
            }
        }

        @Override
        public int getItemCount() {
            return propList.size();
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    /**
     * Renders the share image from a layout that is never attached to the window. It fills rank,
     * percent, radar chart and user details, lays the view out by hand, then captures and saves it
     * off the main thread. It must run after showShare has created loadDialog, because both result
     * callbacks dismiss that dialog.
     */
    private void initSharePicture() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.activity_qasuccess, null);
        TextView qaShareRank = (TextView) shareView.findViewById(R.id.qa_share_rank);
        TextView qaShareRate = (TextView) shareView.findViewById(R.id.qa_share_rate);
        TextView qaShareUserName = (TextView) shareView.findViewById(R.id.qa_share_user_name);
        final ScrollView shareContent = (ScrollView) shareView.findViewById(R.id.qa_share_scroll);
        CircleImageView qaShareUserPhoto = (CircleImageView) shareView.findViewById(R.id.qa_share_user_photo);
        RadarView qsAbilityContent = (RadarView) shareView.findViewById(R.id.qs_ability_content);
        qaShareRank.setText(lastWeekRanking + "");
        qaShareRate.setText(beatPerCent + "%");
        // The radar chart is filled only when stats are present; otherwise it keeps whatever the
        // layout shows by default.
        if (challengeAnswerStats != null && challengeAnswerStats.size() > 0) {
            initAbility(qsAbilityContent, challengeAnswerStats);
        }
        // With no stored user, name and photo are left as the layout defines them.
        User user = MXRDBManager.getInstance(ToolShopActivity.this).getUserIfExist();
        if (user != null) {
            qaShareUserName.setText(user.getName());
            String imagePath = user.getImagePath();
            qaShareUserPhoto.setVip(UserCacheManage.get().getVipFlag());
            if (!TextUtils.isEmpty(imagePath)) {
                // These two marker values are treated as having no real photo, so the default head
                // image is used, as it is for an empty path.
                if (imagePath.equals("register") || imagePath.equals("login")) {
                    qaShareUserPhoto.setImageResource(R.drawable.head_default_new);
                } else {
                    Picasso.with(ToolShopActivity.this).load(imagePath).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(qaShareUserPhoto);
                }
            } else {
                qaShareUserPhoto.setImageResource(R.drawable.head_default_new);
            }

        }
        // An unattached view has no size, so it is measured with UNSPECIFIED in both directions to
        // take its full content size, then laid out at the origin with that size; without this the
        // captured bitmap would be empty.
        shareContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shareContent.layout(0, 0, shareContent.getMeasuredWidth(),
                shareContent.getMeasuredHeight());
        shareContent.buildDrawingCache();
        // The bitmap capture and file write run on a new thread; the saved path is delivered to
        // the main thread, where dialogs and toasts are allowed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Bitmap bitmap = ScreenShotUtil.getBitmapByView(shareContent);
                e.onNext(ScreenShotUtil.savePic(bitmap));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s2) throws Exception {
                        sharePicPath = s2;
                        // An empty path or a path whose file does not exist both count as failure
                        // and show a toast instead of the share sheet.
                        if (!TextUtils.isEmpty(sharePicPath)) {
                            File file = new File(sharePicPath);
                            if (file.exists()) {
                                showShareDialog();
                            } else {
                                Toast.makeText((getApplicationContext()), "分享失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText((getApplicationContext()), "分享失败", Toast.LENGTH_SHORT).show();
                        }
                        // The loading dialog is dismissed on success, failure and error alike, so
                        // it never stays on screen after the capture ends.
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText((getApplicationContext()), "分享失败", Toast.LENGTH_SHORT).show();
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Written by the capture callback and read by showShareDialog, which runs only after it has
     * been set.
     */
    private String sharePicPath;

    /**
     * Shares the saved image with empty title and text; only Sina Weibo gets a text line, set per
     * platform through the customize callback. SSO is disabled for authorisation, and results go
     * to SharedListener.
     */
    public void showShareDialog() {
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle("");
        oks.setText("");
        oks.setImagePath(sharePicPath);
        oks.setSilent(true);
        oks.disableSSOWhenAuthorize();
        SharedListener sharedListener = new SharedListener();
        oks.setCallback(sharedListener);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("SinaWeibo".equals(platform.getName())) {//微博
                    paramsToShare.setText("脑力图谱");
                }
            }
        });
        oks.show(this, true);
    }

    /**
     * Configures the radar with three tinted layers and a maximum of 10, one vertex per stats item
     * in list order. Each correct rate is divided by 10 to fit that scale, so a rate of 70 plots
     * at 7.0 on the 10-point scale.
     */
    public void initAbility(RadarView radarView, ArrayList<ChallengeAnswerStats> challengeAnswerStats) {
        radarView.setEmptyHint("无数据");
        List<Integer> bgColorList = new ArrayList<>();
        radarView.setLayer(3);
        Integer[] lineTemp = {Color.parseColor("#baffffff"), Color.parseColor("#99ffffff"), Color.parseColor("#66ffffff")};
        Collections.addAll(bgColorList, lineTemp);

        radarView.setLayerColor(bgColorList);
        radarView.setVertexTextColor(Color.parseColor("#ffffff"));//设置顶点文字颜色
        radarView.setVertexLineColor(Color.parseColor("#ffffff")); //设置标点连辖颜色
        radarView.setLayerLineColor(Color.parseColor("#ffffff"));//设置网格的颜色
        //设置最大值
        radarView.setMaxValue(10);
        //添加顶点名称。
        List<String> mVertexText = new ArrayList<>();
        List<Float> dataList = new ArrayList<>();
        for (ChallengeAnswerStats item : challengeAnswerStats) {
            mVertexText.add(item.getTagName());
            // If reading or converting a rate throws, that vertex is plotted at 0 so one bad item
            // does not stop the chart.
            try {
                dataList.add(item.getCorrectRate() / 10f);
            } catch (Exception e) {
                dataList.add(0f);
            }
        }
        radarView.setVertexText(mVertexText);
        radarView.setRotationEnable(false);

        radarView.setWebMode(2);
        //设置radarView顶点图标
        List<Integer> icon = new ArrayList<>();
        // The icon list always has six entries, all the same resource, whatever the number of
        // vertices.
        Integer[] iconTemp = {R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher};
        Collections.addAll(icon, iconTemp);
        radarView.setVertexIconResid(icon);

        //添加数据
        radarView.addData(new RadarData(dataList));
        // Data is added before animeValue so the call has values to act on.
        radarView.animeValue(0);
        // Rotates about the view's centre from 0 to 250 degrees, restarting indefinitely with a
        // linear interpolator and zero duration.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 250, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(-1);//重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);//重复模式
        rotateAnimation.setDuration(0);//动画的执行时间
        radarView.startAnimation(rotateAnimation);
    }

    /**
     * Logs the share event and shows a loading dialog that a tap outside cannot close. loadDialog
     * must be assigned before initSharePicture runs, because that method's callbacks dismiss it
     * when capture finishes.
     */
    private void showShare() {
        MobclickAgent.onEvent(this, "x_wd_hqdj_fx");
        View loadView = LayoutInflater.from(this).inflate(R.layout.dialog_share_qa_image_load, null);
        loadDialog = new MyDialog(this, R.style.vipCustomDialog);
        loadDialog.setContentView(loadView);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
        initSharePicture();
    }

    /**
     * Only a completed share reports to the server; errors and cancels are ignored.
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
     * Reports the share to the server with type 2 in the query string and no request body. The
     * response Body is decrypted and parsed as JSON; a JSON parse failure is only logged and shows
     * no toast, and network errors go to MxrRequest.timeOutError.
     */
    public void shareSuccess() {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SUCCESS_SHARE + "?type=" + 2, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response is handled by ResponseHelper, and processing stops
                        // before decryption.
                        if (ResponseHelper.isErrorResponse(response, ToolShopActivity.this)) {
                            return;
                        }
                        String decrypt = Cryption.decryption(response.optString("Body"));
                        JSONObject json;
                        try {
                            json = new JSONObject(decrypt);
                            // The reward toast is chosen by searching the decrypted text for the
                            // key name rather than checking the parsed object. optInt gives 0 for
                            // a missing reliveCardNum, so a body with only removeWrongCardNum 2
                            // toasts revive +0 and remove-wrong +2.
                            if (decrypt.contains("removeWrongCardNum")) {
                                int removeWrongCardNum = json.optInt("removeWrongCardNum");
                                int reliveCardNum = json.optInt("reliveCardNum");
                                Toast.makeText(getApplicationContext(), "分享成功！复活卡+" + reliveCardNum + "，除错卡+" + removeWrongCardNum, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "分享成功！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                MxrRequest.timeOutError(ToolShopActivity.this, arg0);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }
}
