/*
 * Hosts three praise-notice tabs in a pager built by CommentActivity.MessageTabAdapter, which
 * receives the fragments and the unread-count array. getInstance exposes the live instance,
 * including its user data, counts and adapter.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.PraiseArticleFragment;
import com.syviria.oldapp.dreambook.fragment.PraiseBookFragment;
import com.syviria.oldapp.dreambook.fragment.PraiseDreamMomentsFragment;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

/**
 * 点赞通知：书籍、梦友圈、文章三个标签，标签上的红点表示该类有未读
 */
public class PraiseActivity extends ToolbarActivity {

    /**
     * Set in onCreate. onDestroy clears it only while it still points at this instance, so a newer
     * instance stays registered when an older one is destroyed.
     */
    private static PraiseActivity sInstance;

    public int mUserID;
    public String mDeviceID;
    /** 各标签最新一条的点赞时间 */
    public String replyTime1;
    public String replyTime2;
    public String replyTime3;
    /** 各标签的未读数：0 书籍，1 梦友圈，2 文章 */
    private final int[] mComments = new int[3];
    private CommentActivity.MessageTabAdapter mAdapter;

    public static PraiseActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        // The device id is looked up by the user id as text.
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserID));
        setContentView(R.layout.activity_message_tab_layout);
        mAdapter = new CommentActivity.MessageTabAdapter(this, getSupportFragmentManager(), mComments,
                new Fragment[]{new PraiseBookFragment(), new PraiseDreamMomentsFragment(), new PraiseArticleFragment()});
        mAdapter.setup((ViewPager) findViewById(R.id.viewpager_content), (TabLayout) findViewById(R.id.tab_layout));
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    public int[] getComments() {
        return mComments;
    }

    public CommentActivity.MessageTabAdapter getmAdapter() {
        return mAdapter;
    }
}
