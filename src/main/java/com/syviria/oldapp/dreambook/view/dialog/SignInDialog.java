/*
 * A DialogFragment shown for daily sign-in. Without a positive coin count it shows the promotional
 * content. After showSign with a positive count, it hides that content, spells the count with one
 * digit image per character, and dismisses itself 3000 ms after each resume. onViewCreated runs
 * view lookup, data, count drawing and listeners in that order, so the count must be set before
 * the view is created. The close button dismisses and logs an event. The content image opens the
 * sign-in web page for a logged-in user and the login screen otherwise. Tapping the count area
 * dismisses.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.SignWebViewActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.BookSecondFragment;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * comments : 签到dialog
 */
public class SignInDialog extends DialogFragment implements OnClickListener {

    /**
     * Holds the hosting activity from initData onward. The click handler and goLoginActivity use
     * it.
     */
    private Context mContext;
    private ImageView mClose;
    private ImageView mSignContent;
    private BookSecondFragment mBookSecondFragment;
    LinearLayout numLayout, signLayout;
    /**
     * -1 means no count was given, and any value of zero or less keeps the promotional content.
     */
    int coinNum = -1;
    RelativeLayout ad_content;

    /**
     * A Handler made with no arguments posts to the looper of the thread that created the
     * fragment.
     */
    private final Handler mHandler = new Handler();

    /**
     * Set only by initSign after digits are drawn, and checked in onResume to decide whether to
     * start the timer.
     */
    private boolean mAutoDismiss = false;

    // A shown coin count dismisses the dialog 3000 ms after it is shown.
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * No arguments bundle is set, so the count reaches the fragment only through showSign.
     */
    public static SignInDialog newInstance() {
        return new SignInDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is added, so this happens before the
        // layout is inflated. The transparent background lets the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_sign_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because initSign and initListener use the views it finds.
        initView(view);
        initData();
        initSign();
        initListener();
    }


    private void initListener() {
        mClose.setOnClickListener(this);
        mSignContent.setOnClickListener(this);
        signLayout.setOnClickListener(this);
    }

    private void initData() {
        mContext = getActivity();
        // findFragmentByTag returns null when no fragment has that tag, and the cast leaves null
        // as it is.
        mBookSecondFragment = (BookSecondFragment) getFragmentManager().findFragmentByTag("BookSecondFragment");
    }

    private void initView(View view) {
        ad_content = (RelativeLayout) view.findViewById(R.id.ad_sign_content);
        mSignContent = (ImageView) view.findViewById(R.id.iv_sign_dialog);
        mClose = (ImageView) view.findViewById(R.id.btn_ad_close);
        signLayout = (LinearLayout) view.findViewById(R.id.sign_content);
        numLayout = (LinearLayout) view.findViewById(R.id.sign_num_layout);
    }

    /**
     * Only stores the count. The digits are drawn in initSign during onViewCreated, so a call
     * after that has no effect on the shown view.
     */
    public void showSign(int coinNum) {
        this.coinNum = coinNum;
    }

    public void initSign() {
        // Zero or negative counts leave the promotional content visible and never arm
        // auto-dismiss.
        if (coinNum <= 0) {
            return;
        }
        // Example: a count of 125 gives the characters '1', '2' and '5'. Three images are inserted
        // at indexes 1, 2 and 3 of numLayout, after the child already at index 0.
        String str = String.valueOf(coinNum);
        ad_content.setVisibility(View.GONE);
        signLayout.setVisibility(View.VISIBLE);
        char[] ar = str.toCharArray();
        for (int i = 0; i < ar.length; i++) {
            ImageView image = new ImageView(getActivity());
            // Each digit image is 20 dp wide and 25 dp tall, converted to pixels through
            // DensityUtil.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    DensityUtil.dip2px(getActivity(), 20), DensityUtil.dip2px(
                    getActivity(), 25));
            switch (ar[i]) {
                case '0':
                    image.setImageResource(R.drawable.signin_num_0);
                    break;
                case '1':
                    image.setImageResource(R.drawable.signin_num_1);
                    break;
                case '2':
                    image.setImageResource(R.drawable.signin_num_2);
                    break;
                case '3':
                    image.setImageResource(R.drawable.signin_num_3);
                    break;
                case '4':
                    image.setImageResource(R.drawable.signin_num_4);
                    break;
                case '5':
                    image.setImageResource(R.drawable.signin_num_5);
                    break;
                case '6':
                    image.setImageResource(R.drawable.signin_num_6);
                    break;
                case '7':
                    image.setImageResource(R.drawable.signin_num_7);
                    break;
                case '8':
                    image.setImageResource(R.drawable.signin_num_8);
                    break;
                case '9':
                    image.setImageResource(R.drawable.signin_num_9);
                    break;
                // A positive count's string holds only the digits 0 to 9, so this branch is not
                // reached.
                default:
                    continue;
            }
            image.setLayoutParams(params);
            // Index i + 1 must not exceed the layout's child count, so numLayout needs at least
            // one child before the first digit is added.
            numLayout.addView(image, i + 1);
        }
        // Arms the delayed dismiss that onResume posts.
        mAutoDismiss = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAutoDismiss) {
            // Removing before posting keeps only one dismiss pending, and each resume restarts the
            // full 3000 ms.
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, 3000);
        }
    }

    @Override
    public void onPause() {
        // Pausing cancels the pending dismiss, so the dialog is not closed while the fragment is
        // paused.
        mHandler.removeCallbacks(mDismissRunnable);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps the guard reports as a double tap are dropped.
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();

        if (id == R.id.btn_ad_close) {
            dismiss();
            MobclickAgent.onEvent(getActivity(), getString(R.string.Home_Check_close_click));
        } else if (id == R.id.iv_sign_dialog) {
            // A logged-in user is sent to the sign-in web page, after which the dialog closes and
            // the event is logged. Otherwise the login screen opens and the dialog stays up.
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                startActivity(new Intent(getActivity(), SignWebViewActivity.class).putExtra("url", URLS.SIGN_DIALOG_H5));
                dismiss();
                MobclickAgent.onEvent(getActivity(), getString(R.string.Home_Check_click));
            } else {
                goLoginActivity();
            }

        } else if (id == R.id.sign_content) {
            // Tapping the drawn coin count closes the dialog.
            dismiss();
        }
    }

    private void goLoginActivity() {
        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
        // The login screen is started from the hosting activity with request code 1, so its result
        // goes to that activity's onActivityResult rather than to this fragment.
        intent.putExtra("type", 1);
        ((Activity) mContext).startActivityForResult(intent, 1);
        ((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
    }
}
