package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SimpleFragmentPagerAdapter;
import com.syviria.oldapp.dreambook.fragment.LetterFragment;
import com.syviria.oldapp.dreambook.fragment.NoticeFragment;
import com.syviria.oldapp.dreambook.fragment.ReplyFragment;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.IMessageListener;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.util.db.DBMessageManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.ArrayList;

/**
 * 消息中心（标签显示样式）
 */
@Deprecated
public class NewMessageCenterActivity extends ToolbarActivity implements
        IMessageListener {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SimpleFragmentPagerAdapter mSimpleAdapter;
    private ArrayList<Fragment> mFragments;

    /**
     * These values are tab positions, indexes into mFragments, and the message type passed to
     * getHasNoReadCount. All three orders must stay the same.
     */
    public static final int MESSAGE_LETER = 0; //私信
    public static final int MESSAGE_REPLY = 1; //回复评论
    public static final int MESSAGE_NOTICE = 2; //公告、通知
    private static final int LOAD_MESSAGE_MORE = 0;
    private static final int LOAD_MESSAGE_REFRESH = 1;

    private MXRDBManager mManager;
    private int mUserId = 0;
    public static final int REQUEST_HASREAD = 0;
    private String mMessageType;


    public int mSelectTab = 0;
    private int mLastTab = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_center_layout);

        initView();

        initListener();

    }

    private void initListener() {

        mToolbar.setNavigationOnClickListener(new MyOnClickListener());

        mTabLayout.setOnTabSelectedListener(new MyTabSelectedListener());

    }


    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_content);
        // Tabs come from the adapter's pages, so initPoint must run after setAdapter or the tab
        // count is 0.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mFragments = new ArrayList<>();
        mFragments.add(new LetterFragment());
        mFragments.add(new ReplyFragment());
        mFragments.add(new NoticeFragment());
        mSimpleAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mFragments);
        mViewPager.setAdapter(mSimpleAdapter);
        mViewPager.setOffscreenPageLimit(2);

        mManager = MXRDBManager.getInstance(this);
        mUserId = mManager.getLoginUserID();
        initPoint(mUserId);

        // An unknown or missing type keeps mSelectTab at 0, so the private-message tab opens.
        mMessageType = getIntent().getExtras().getString("mMessageType");

        if ("private-message".equals(mMessageType)) {
            mSelectTab = MESSAGE_LETER;
        }
        if ("comment-message".equals(mMessageType)) {
            mSelectTab = MESSAGE_REPLY;
        }
        if ("notice-message".equals(mMessageType)) {
            mSelectTab = MESSAGE_NOTICE;
        }


        mViewPager.setCurrentItem(mSelectTab);

    }


    /**
     * Replaces each tab with its custom view and shows the red dot when that tab's type has any
     * unread messages for userId. msgPoint depends on these custom views existing.
     */
    public void initPoint(int userId) {
        boolean hasMsg;
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = mTabLayout.getTabAt(i);

            View tabView = mSimpleAdapter.getTabView(i);

            tab.setCustomView(tabView);

            ImageView imgHasNewMessage = (ImageView) tabView.findViewById(R.id.img_has_new_message);
            hasMsg = DBMessageManager.getInstance(this).getHasNoReadCount(userId, i) > 0;
            imgHasNewMessage.setVisibility(hasMsg ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * When isVisibled is true, only the dot on mLastTab is hidden, without a database query.
     * Otherwise every tab's dot is recomputed from the unread counts.
     */
    public void msgPoint(boolean isVisibled, int userId) {
        boolean hasMsg;
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            View tabView = tab.getCustomView();
            ImageView imgHasNewMessage = (ImageView) tabView.findViewById(R.id.img_has_new_message);
            if (isVisibled) {
                if (mLastTab == index) {
                    imgHasNewMessage.setVisibility(View.GONE);
                }
            } else {
                //查询每个对应tab下是否还有信息
                hasMsg = DBMessageManager.getInstance(this).getHasNoReadCount(userId, index) > 0;
                imgHasNewMessage.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tells other screens to recount their red dots now that messages may have been marked
        // read here.
        MyOttoEvent event = new MyOttoEvent();
        event.setRefreshRedDot(true);
        MyOttoBus.getInstance().post(event);
        super.onDestroy();
    }

    public ReplyFragment getReplyFragment() {
        // The cast holds only while index MESSAGE_REPLY in mFragments is a ReplyFragment.
        return (ReplyFragment) mFragments.get(MESSAGE_REPLY);
    }


    @Override
    public void onReceiveInfo() {
    }

    @Override
    public void onReceiveInfo(String flag) {
    }

    @Override
    public void onReceiveMsg(String notice_id, String content, String create_time) {


    }

    @Override
    public void onReceiveMsg(String notice_id, String notice_title, String pic, String content, String create_time) {


    }

    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Re-reads the user id in case the login changed while this screen was open.
            mUserId = mManager.getLoginUserID();

            TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            tabView.setTextColor(getResources().getColor(R.color.text_blue_color));


            // On entry mSelectTab still holds the tab being left. It is saved for msgPoint, and
            // that tab's unread messages are marked read before mSelectTab moves to the new
            // position.
            mLastTab = mSelectTab;

            if (mSelectTab == MESSAGE_LETER) {
                // 把上一个Tab的未读消息全部标记已读
                ((LetterFragment) mFragments.get(MESSAGE_LETER)).cancelLastAllNoRead();
            } else if (mSelectTab == MESSAGE_REPLY) {
                // 把上一个Tab的未读消息全部标记已读
                ((ReplyFragment) mFragments.get(MESSAGE_REPLY)).cancelLastAllNoRead();
            } else if (mSelectTab == MESSAGE_NOTICE) {
                // 把上一个Tab的未读消息全部标记已读
                ((NoticeFragment) mFragments.get(MESSAGE_NOTICE)).cancelLastAllNoRead();
            }

            switch (tab.getPosition()) {
                case 0:
                    mSelectTab = MESSAGE_LETER;
                    break;
                case 1:
                    mSelectTab = MESSAGE_REPLY;
                    break;
                case 2:
                    mSelectTab = MESSAGE_NOTICE;
                    break;
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            tabView.setTextColor(getResources().getColor(R.color.text_normal_color));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    class MyOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            goBack();
        }
    }

}
