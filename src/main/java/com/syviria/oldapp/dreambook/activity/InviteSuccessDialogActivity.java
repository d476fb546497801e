/*
 * Shows one of two invitation reward panels, chosen by the userType extra, and when its button is
 * tapped it reports the invitation as handled to DialogOrderManager and closes. Inviters (1) see a
 * coin panel; after the tap, a gathering-gold dialog plays for 2000 ms before the report and
 * close. Invitees (2) are reported and closed right away. Any other user type closes at once. A
 * back press sends the same InviteState(1) report, and finish() is overridden to drop the exit
 * animation.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.DialogOrderManager;
import com.syviria.oldapp.dreambook.model.InviteState;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;

@Deprecated public class InviteSuccessDialogActivity extends AppCompatActivity implements View.OnClickListener {
    private int mUserType;
    private int mAwardType;
    private int mAwardPrice;
    private String mInviterName;
    private static final int USERTYPE_INVITER = 1;
    private static final int USERTYPE_INVITEE = 2;
    private static final int AWARDTYPE_MXB = 1;
    private static final int AWARDTYPE_TICKET = 2;
    private static final int AWARDTYPE_GIFT = 3;
    private LinearLayout mLlInviteFriend;
    private Button mBtnInviteGetCoin;
    private LinearLayout mLlWaitFor;
    private TextView mTvInvited;
    private Button mBtnWaitForGetCoin;
    private TextView mTvInviteCoin;
    private TextView mTvWaitForCoin;
    private FrameLayout mFlParent;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_success_layout);
        initIntent();
        initView();
        initListener();
        dealInviteType();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing userType or awardType falls back to -1; dealInviteType treats that user type
        // as unknown, and that award type leaves the coin text unset.
        mUserType = intent.getIntExtra("userType", -1);
        mAwardType = intent.getIntExtra("awardType", -1);
        mAwardPrice = intent.getIntExtra("awardPrice", 0);
        mInviterName = intent.getStringExtra("inviterName");
    }

    private void initView() {
        mLlInviteFriend = (LinearLayout) findViewById(R.id.ll_invite_friend);
        mBtnInviteGetCoin = (Button) findViewById(R.id.btn_invite_get_coin);
        mLlWaitFor = (LinearLayout) findViewById(R.id.ll_wait_for);
        mTvInvited = (TextView) findViewById(R.id.tv_invited);
        mBtnWaitForGetCoin = (Button) findViewById(R.id.btn_wait_for_get_coin);
        mTvInviteCoin = (TextView) findViewById(R.id.tv_invite_coin);
        mTvWaitForCoin = (TextView) findViewById(R.id.tv_wait_for_coin);
        mFlParent = (FrameLayout) findViewById(R.id.fl_parent);
    }

    private void initListener() {
        mBtnInviteGetCoin.setOnClickListener(this);
        mBtnWaitForGetCoin.setOnClickListener(this);
    }

    /**
     * 处理不同的邀请分类。
     */
    private void dealInviteType() {
        if (mUserType == USERTYPE_INVITER) {
            //邀请人
            mLlInviteFriend.setVisibility(View.VISIBLE);
            mLlWaitFor.setVisibility(View.GONE);
            // Only the AWARDTYPE_MXB award fills in the coin amount; other award types leave the
            // coin text as the layout set it.
            if (mAwardType == AWARDTYPE_MXB) {
                mTvInviteCoin.setText(getString(R.string.mxb_count, mAwardPrice));
            }
        } else if (mUserType == USERTYPE_INVITEE) {
            //被邀请人
            mLlInviteFriend.setVisibility(View.GONE);
            mLlWaitFor.setVisibility(View.VISIBLE);
            if (mAwardType == AWARDTYPE_MXB) {
                mTvWaitForCoin.setText(getString(R.string.mxb_count, mAwardPrice));
            }
            // Puts the inviter's name from the extras into the invitation message.
            mTvInvited.setText(getString(R.string.you_are_invited, mInviterName));
        } else {
            //未知用户类型
            mLlInviteFriend.setVisibility(View.GONE);
            mLlWaitFor.setVisibility(View.GONE);
            // Closes at once when the user type is neither inviter nor invitee.
            finish();
        }
    }

    @Override public void onClick(View view) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = view.getId();
        // Both reward buttons go to the same handler, and the user type decides what happens next.
        if (id == R.id.btn_invite_get_coin || id == R.id.btn_wait_for_get_coin) {
            dealGoldAnimation();
        }
    }

    /**
     * 处理领币
     */
    private void dealGoldAnimation() {
        // RESULT_OK is set before either branch, so the caller gets it whether the activity closes
        // now or after the animation.
        setResult(RESULT_OK);
        if (mUserType == USERTYPE_INVITEE) {
            //被邀请人直接结束，不播放金币动画
            DialogOrderManager.getInstance().inviteState(new InviteState(1));
            finish();
        } else {
            mLlInviteFriend.setVisibility(View.GONE);
            mLlWaitFor.setVisibility(View.GONE);
            // Hiding both panels and clearing the parent background leaves only the gold dialog
            // visible over the screen beneath.
            mFlParent.setBackgroundDrawable(null);
            GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.acquire_coins, mAwardPrice));
            gatherGoldDialog.show();
            // The report and finish wait 2000 ms so the gold-gathering dialog can play before the
            // activity closes.
            new Handler().postDelayed(
              new Runnable() {
                  @Override
                  public void run() {

                      DialogOrderManager.getInstance().inviteState(new InviteState(1));
                      finish();
                  }
              },
              2000);
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back sends the same state as claiming the reward, so DialogOrderManager is
        // notified either way.
        DialogOrderManager.getInstance().inviteState(new InviteState(1));
    }

    @Override public void finish() {
        // Passing 0 for both animations closes the activity with no transition.
        super.finish(); overridePendingTransition(0, 0);
    }
}
