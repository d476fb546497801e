package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.CommentArticleFragment;
import com.syviria.oldapp.dreambook.fragment.CommentBookFragment;
import com.syviria.oldapp.dreambook.fragment.CommentDreamMomentsFragment;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

/**
 * 评论通知：书籍、梦友圈、文章三个标签，标签上的红点表示该类有未读
 */
public class CommentActivity extends ToolbarActivity {

    private static CommentActivity sInstance;

    public int mUserID;
    public String mDeviceID;
    /** 各标签最新一条的回复时间 */
    public String replyTime1;
    public String replyTime2;
    public String replyTime3;
    /** 各标签的未读数：0 书籍，1 梦友圈，2 文章 */
    private final int[] mComments = new int[3];
    private MessageTabAdapter mAdapter;
    private CommentDreamMomentsFragment mCommentDreamMomentsFragment;

    public static CommentActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserID));
        setContentView(R.layout.activity_message_tab_layout);
        mCommentDreamMomentsFragment = new CommentDreamMomentsFragment();
        mAdapter = new MessageTabAdapter(this, getSupportFragmentManager(), mComments,
                new Fragment[]{new CommentBookFragment(), mCommentDreamMomentsFragment, new CommentArticleFragment()});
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

    public MessageTabAdapter getmAdapter() {
        return mAdapter;
    }

    public CommentDreamMomentsFragment getCommentDreamMomentsFragment() {
        return mCommentDreamMomentsFragment;
    }

    /**
     * 书籍 / 梦友圈 / 文章三个标签页，标签红点跟随未读数
     */
    public static class MessageTabAdapter extends FragmentPagerAdapter {
        private final Context mContext;
        private final int[] mCounts;
        private final Fragment[] mFragments;
        private TabLayout mTabLayout;

        public MessageTabAdapter(Context context, FragmentManager fm, int[] counts, Fragment[] fragments) {
            super(fm);
            mContext = context;
            mCounts = counts;
            mFragments = fragments;
        }

        void setup(ViewPager viewPager, TabLayout tabLayout) {
            mTabLayout = tabLayout;
            viewPager.setAdapter(this);
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
            int[] titles = {R.string.tab_book, R.string.tab_dream_moments, R.string.tab_article};
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
                ((TextView) tabView.findViewById(R.id.tab_name)).setText(titles[i]);
                tabLayout.getTabAt(i).setCustomView(tabView);
            }
            setImageVisibility();
        }

        /** 有未读的标签显示红点 */
        public void setImageVisibility() {
            if (mTabLayout == null) {
                return;
            }
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                View tabView = mTabLayout.getTabAt(i).getCustomView();
                if (tabView != null) {
                    tabView.findViewById(R.id.img_has_new_message).setVisibility(mCounts[i] > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
