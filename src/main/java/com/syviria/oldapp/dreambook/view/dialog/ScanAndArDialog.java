/*
 * Shows a full-screen menu whose scan and AR icons fly out from a common origin to the upper left
 * and upper right while spinning and growing, then fly back before the dialog closes. aniPlay
 * drives both directions from one 0-to-100 animator and picks open or close from isOpen, which
 * each finished run flips. onCreateView plays the opening run, and aniHide plays the closing run
 * and dismisses 500 ms later. After the first opening, when the magic-lamp flag is set, a "point
 * me" hint is shown once and a private preference records it. Tapping an icon collapses the menu
 * and starts the matching activity after the same 500 ms delay.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.activity.ShenDengActivity;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.GeometryUtil;
import com.syviria.oldapp.dreambook.util.IntentUtils;
import com.syviria.oldapp.dreambook.util.ScreenUtil;

public class ScanAndArDialog extends ToolbarDialogFragment implements View.OnClickListener {
    private ImageView mIvScan;
    private ImageView mIvAr, mIvCancel;
    private View mMenuView;
    /**
     * Static, so every instance uses the activity and flag from the latest onCreate call. Both
     * are set there from the host activity and the arguments before the view is created.
     */
    private static MainManageActivity mContext;
    private static boolean mHasMagicLamp;
    /**
     * Direction of the next aniPlay run: false means the icons are collapsed and the run opens
     * them. Only onAnimationEnd flips it, so every frame of one run reads the same value.
     */
    private boolean isOpen = false;
    /**
     * Translation targets of the two icons, filled by initData: index 0 for scan, index 1 for AR.
     */
    private PointF[] points;
    private ImageView mPointMe;

    /**
     * Sets the shared static fields right away and also stores the flag in the arguments, which
     * onCreate reads back.
     */
    public static ScanAndArDialog newInstance(MainManageActivity context, boolean hasMagicLamp) {
        mContext = context;
        mHasMagicLamp = hasMagicLamp;
        ScanAndArDialog scanAndArDialog = new ScanAndArDialog();
        Bundle args = new Bundle();
        args.putBoolean("hasMagicLamp", hasMagicLamp);
        scanAndArDialog.setArguments(args);
        return scanAndArDialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mMenuView = inflater.inflate(R.layout.scan_ar_select_popup, container, false);
        initView();
        initData();
        initEvent();
        // getDialog() is non-null here because DialogFragment builds its dialog before it asks for
        // the view.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.scan_ar_bg);
        // isOpen is still false at this point, so this first run is the opening one.
        aniPlay();
        return mMenuView;
    }

    private void initEvent() {
        // The cancel icon and a tap anywhere else on the root view both collapse and dismiss the
        // menu; each returns early when MoreClickPreventUtil reports a double click, so a quick
        // second tap starts no second close run.
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                aniHide();
            }
        });
        mIvScan.setOnClickListener(this);
        mIvAr.setOnClickListener(this);
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                aniHide();
            }
        });
    }

    private void initData() {
        points = new PointF[2];
        // Both icons rise by the same dimension and move sideways by a fifth of the screen width,
        // computed in int: a 1080-pixel screen gives -216 and 216.
        float y = mContext.getResources().getDimension(R.dimen.login_register_50);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        points[0] = new PointF(-screenWidth / 5, -y);
        points[1] = new PointF(screenWidth / 5, -y);//向右
    }

    private void initView() {
        mIvScan = (ImageView) mMenuView.findViewById(R.id.iv_scan);
        mIvAr = (ImageView) mMenuView.findViewById(R.id.iv_ar);
        mIvCancel = (ImageView) mMenuView.findViewById(R.id.iv_cancel);
        mPointMe = (ImageView) mMenuView.findViewById(R.id.iv_point_me);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads the static fields from the host and the arguments; the cast requires the host to
        // be a MainManageActivity.
        mContext = (MainManageActivity) getActivity();
        mHasMagicLamp = getArguments().getBoolean("hasMagicLamp");
        // Style 0 is DialogFragment.STYLE_NORMAL, paired here with a full-screen theme that has no
        // title bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    private void aniHide() {
        // Hides the hint before the icons start to collapse.
        if (mPointMe.getVisibility() == View.VISIBLE) {
            mPointMe.setVisibility(View.GONE);
        }
        // isOpen is true after the opening run, so this plays the closing run.
        aniPlay();
        // Dismisses after 500 ms, which gives the 400 ms close animation time to play.
        mMenuView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }


    /**
     * 是否展示过Point me
     */
    public boolean hasPoint() {
        // Defaults to false, so the hint stays eligible until savePointMe has run once.
        SharedPreferences sps = mContext.getSharedPreferences("magic_lamp_data", Context.MODE_PRIVATE);
        return sps.getBoolean("notShowPointMe", false);
    }

    /**
     * 保存不在展示Point me
     */
    public void savePointMe() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("magic_lamp_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean("notShowPointMe", true);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void aniPlay() {
        // The OvershootInterpolator carries the value past 100 before it settles at 100, so the
        // helpers also see values above 100 near the end of each run.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isOpen) {// 打开状态 且有ar魔灯的时候显示point me 且用户未曾点击
                    if (mHasMagicLamp && !hasPoint()) {
                        // The 150 ms delay matches the AR icon's trailing delay; savePointMe then
                        // marks the hint as shown, so it appears only once.
                        mMenuView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPointMe.setVisibility(View.VISIBLE);
                                savePointMe();
                            }
                        }, 150);
                    }
                }
                // Flipped last, after the check above has used the value from before this run.
                isOpen = !isOpen;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Captured as final so the delayed runnable below replays this same frame value.
                final float value = (float) animation.getAnimatedValue();
                if (!isOpen) {// close  -270-270
                    // When opening, scan moves first and AR follows 150 ms behind because each
                    // frame's value is reposted; when closing, the order is reversed so AR leads.
                    openAnimation(mIvScan, value, points[0], -270, 2.5f);
                    mMenuView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openAnimation(mIvAr, value, points[1], 270, 2.5f);
                        }
                    }, 150);
                } else {//open
                    closeAnimation(mIvAr, value, points[1], 270, 2.5f);
                    mMenuView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAnimation(mIvScan, value, points[0], -270, 2.5f);
                        }
                    }, 150);
                }
            }
        });
        valueAnimator.start();
    }

    public void openAnimation(View v, float value, PointF toPoint, float rotation, float scale) {
        // Rotation runs from -rotation at value 0 to 0 at value 100; for scan (-270) the icon
        // turns from 270 degrees back to 0.
        v.setRotation(-rotation + rotation / 100 * value);
        // Scale grows linearly; at scale 2.5 a value of 40 gives 1.0. Values of 100 or more reach
        // 2.5 and are skipped, so the icon keeps the last scale it got below 2.5.
        float _s = scale / 100 * value;
        if (_s < scale) {
            if (_s >= 0.0f) {
                v.setScaleX(_s);
                v.setScaleY(_s);
            }
        }
        if (value >= 0) {
            // The icon's offset is GeometryUtil's point for the fraction value/100 between the
            // origin and toPoint.
            PointF p = GeometryUtil.getPointByPercent(new PointF(0, 0), toPoint, value / 100);
            v.setTranslationX(p.x);
            v.setTranslationY(p.y);
        }
    }

    public void closeAnimation(View v, float value, PointF toPoint, float rotation, float scale) {
        int time = 100;
        // Mirrors the animator value so the close run goes from fully out (100) back to the origin
        // (0): a raw 80 becomes 20.
        value = time - value;
        v.setRotation(-rotation + rotation / time * value);
        // Below 1.0 the scale is held at 1.0, so a closed icon rests at normal size instead of
        // shrinking away; a raw 80 gives 0.5, which becomes 1.0.
        float _s = scale / 100 * value;
        if (_s < scale) {
            if (_s >= 1.0f) {
                v.setScaleX(_s);
                v.setScaleY(_s);
            } else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
            }
        }
        // Overshoot past a raw 100 makes the value negative (raw 105 gives -5), and the icon snaps
        // to the origin; a value of exactly 0 or 100 leaves the previous translation in place.
        if (value < time && value > 0) {
            PointF p = GeometryUtil.getPointByPercent(new PointF(0, 0), toPoint, value / 100);
            v.setTranslationX(p.x);
            v.setTranslationY(p.y);
        } else if (value < 0) {
            PointF p = GeometryUtil.getPointByPercent(new PointF(0, 0), toPoint, 0);
            v.setTranslationX(p.x);
            v.setTranslationY(p.y);
        }
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // The close run starts before the branch, and each launch is posted 500 ms later to match
        // the dismiss in aniHide.
        aniHide();
        int id = v.getId();
        if (id == R.id.iv_scan) {//扫码
            DataStatistics.getInstance(mContext).pressQRcodeScanButton();
            mMenuView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scan opens only while the application reports getIsResetCamera as true;
                    // otherwise the tap just closes the menu.
                    if (((MainApplication) mContext.getApplication()).getIsResetCamera()) {
                        DataStatistics.getInstance(mContext).goToScan();
                        Intent intent = new Intent(mContext, ScanActivity.class);
                        intent.putExtra("fromwhere", "bookStore");
                        // IntentUtils receives the host's root content view together with the
                        // intent.
                        IntentUtils.getInstance().putBitmapToIntent(intent,mContext.findViewById(android.R.id.content));
                        mContext.startActivity(intent);
                    }
                }
            }, 500);
        } else if (id == R.id.iv_ar) {// ar
            DataStatistics.getInstance(mContext).pressARScanButton();
            mMenuView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, ShenDengActivity.class);
                    mContext.startActivity(intent);
                }
            }, 500);
        }
    }


}
