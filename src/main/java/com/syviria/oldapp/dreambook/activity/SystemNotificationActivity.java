/*
 * Lists system notices for the logged-in user and keeps them in a local file named
 * ".file_system_list" plus the user id. initData loads the stored notices, marks them with
 * has-read value 2, shows them, and asks NoticeApi for notices newer than the first entry's send
 * time, or newer than one month ago when the list is empty. New results go to the head of the
 * list, and the file is rewritten. The file is also rewritten after each tap or delete and on
 * finish. Tapping an item opens a dynamic detail page, the VIP page or the notice's URL; a long
 * press offers viewing or deleting. finish marks every notice and returns RESULT_OK.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SystemNotificationAdapter;
import com.syviria.oldapp.dreambook.model.Notice;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 圈子的系统消息
 */

public class SystemNotificationActivity extends ToolbarActivity implements SystemNotificationAdapter.OnItemClickListener ,XRecyclerView.LoadingListener{

    private SwipeRefreshLayout mSfl_refresh;
    private XRecyclerView mRecyclerView;
    private SystemNotificationAdapter mAdapter;
    /**
     * Ordered newest first: fetched notices are inserted at index 0, and the send time at index 0
     * bounds the next fetch. The adapter holds this same list instance, so every change shows
     * after notifyDataSetChanged.
     */
    private List<Notice> mList = new ArrayList<Notice>();
    private Handler mHandler = new Handler();
    private TextView mNewNotificationTextView;
    /**
     * Loaded from the login database in initData; the user id also keys the storage file, so each
     * user has a separate notice file.
     */
    private int mUserID = 0;
    private String mUserName = null;
    private int mUserType = 0;
    private String mDeviceId;
    public static final int MESSAGE_NOTICE = 2;
    /**
     * Request code for MessagePushContentActivity; a RESULT_OK return only redraws the list.
     */
    private static final int REQUEST_HASREAD = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification_layout);
        initView();
        initData();
    }


    private void initView() {
        mRecyclerView = (XRecyclerView)findViewById(R.id.xrv_dynamic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh fetching is done by the SwipeRefreshLayout listener below; this view's
        // own onRefresh and onLoadMore callbacks do nothing.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setRefreshProgressStyle(-1);
        mRecyclerView.cancelRefresh();
        mSfl_refresh = (SwipeRefreshLayout) findViewById(R.id.sfl_refresh);
        mSfl_refresh.setColorSchemeColors(getResources().getColor(R.color.text_blue_color));
        mSfl_refresh.setEnabled(true);
        mSfl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline no request is made: the spinner keeps running for 2000 ms, then
                // stops and a network error toast appears.
                boolean available = MethodUtil.getInstance().checkNetwork(SystemNotificationActivity.this);
                if (available) {
                    getNewNoticeDataFromServer();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            mSfl_refresh.setRefreshing(false);
                            MethodUtil
                                    .getInstance()
                                    .showCustomToast(
                                            SystemNotificationActivity.this,
                                            getString(R.string.network_error),
                                            Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        });
    }

    private void initData() {
        MXRDBManager dbManager = MXRDBManager.getInstance(this);
        mUserID = dbManager.getLoginUserID();
        mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserID));
        mUserName = dbManager.getLoginUserName();
        mUserType = dbManager.getLoginAccountType();
        // The stored object is cast unchecked to List<Notice>; null or an empty list means nothing
        // was stored yet.
        List<Notice>noticeList = (List<Notice>) FileKit.getObject(this, ".file_system_list" + mUserID);
        if (noticeList != null && noticeList.size() > 0) {
            for (Notice notice : noticeList) {
                // Stored notices are marked with value 2, the same value onItemClick and finish
                // set. This change is written back to the file only by a later save.
                notice.setmHasread(2);
            }
            mList.addAll(0,noticeList);
        }

        mAdapter = new SystemNotificationAdapter(this, mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the notifyDataSetChanged in the response updates
        // the visible list.
        getNewNoticeDataFromServer();
    }

    /**
     * 将时间转换为秒数
     */
    public static long getSecondsFromDate(String dateAsString) {
        // Null or blank input and unparsable text both give 0. The time zone is the device
        // default, not set by the locale: with UTC, "1970-01-01 00:01:40" parses to 100000 ms,
        // which returns 100.
        if (dateAsString == null || dateAsString.trim().equals("")) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(dateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime() / 1000;
    }

    /**
     * 根据秒数转换为日期的字符串
     */
    public static String getDateFromSeconds(String second) {
        // Null gives a single space. A non-numeric string leaves the Date at the current time, so
        // the current date is returned. With UTC, "100" becomes 100000 ms and formats as
        // "1970-01-01 00:01:40".
        if (second == null) {
            return " ";
        }
        Date date = new Date();
        try {
            date.setTime(Long.parseLong(second) * 1000);
        } catch (NumberFormatException e) {
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sf.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for REQUEST_HASREAD redraws the list; the list content is not changed
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_HASREAD) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showNoticeDetails(int position) {
        // position is already an mList index; callers remove the adapter's offset first.
        Notice notice = mList.get(position);
        if (notice != null) {
            Intent intent = new Intent(this, MessagePushContentActivity.class);
            String name = notice.getmMessageURL();
            // Only URLs that already have a query string get the user parameters, since "&user_id"
            // is appended. A URL without "?" is opened as it is.
            if (notice.getmMessageURL() != null && notice.getmMessageURL().indexOf("?") != -1) {
                name = ConnectServerFacade.getInstance().getFinalUrl(notice.getmMessageURL(), mUserID, mDeviceId, mUserType, mUserName);
                name = name + "&user_id=" + mUserID;
            }
            // A notice with a null URL opens nothing. Every URL that is opened gets version and
            // type added by UrlHelper, whether or not user parameters were added.
            if (null != name) {
                name = UrlHelper.addVersionAndType(this, name);
                intent.putExtra("MessageUrl", name);
                intent.putExtra("mMsgId", "" + notice.getmMessageID());
                intent.putExtra("mCurrentPage", 4);
                intent.putExtra("shareTitle", notice.getmMessageTitle());
                intent.putExtra("comeFrom", "just_url");
                intent.putExtra("msgType", notice.getMsgType());
                startActivityForResult(intent, REQUEST_HASREAD);
            }
        }
    }

    public void openDialog(final int position) {
        // The item order matters: onSelection maps index 0 to viewing and index 1 to deleting.
        String[] items = {getResources().getString(R.string.check_comments), getResources().getString(R.string.str_delete)};

        MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .items(items)
                .itemsCallback(
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position2, CharSequence text) {
                                if (position2 == 0) {
                                    showNoticeDetails(position);
                                } else if (position2 == 1) {
                                    delConfirm(position);
                                }
                            }
                        })
                .show();
    }

    public void delConfirm(final int position) {
        // The notice is captured before the dialog opens, and its index is looked up again on
        // confirm. If a fetch prepends items meanwhile, the same notice is still deleted; index -1
        // means it is already gone.
        final Notice target = mList.get(position);
        MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.delete_message_confirm))
                .positiveText(getResources().getString(R.string.confirm_message))
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                int index = mList.indexOf(target);
                                if (index != -1) {
                                    deleteMsg(index);
                                }
                            }
                        })
                .negativeText(getResources().getString(R.string.cancel_message))
                .onNegative(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    public void deleteMsg(int position) {
        // The removal is persisted right away, so the deleted notice does not come back from the
        // file on the next start.
        mList.remove(position);
        FileKit.save(this, mList, ".file_system_list" + mUserID);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 从服务器拉取新消息
     */
    public void getNewNoticeDataFromServer() {

        String mEarlyTime = null;
        // The head entry's send time is used because results are prepended, so index 0 is the
        // newest notice known.
        if ((mList != null) && (mList.size() > 0)) {
            Notice notice2 = this.mList.get(0);
            mEarlyTime = notice2.getmSendTime();
        } else {
            // With no notices, the lower bound is the same moment one month earlier, formatted
            // with milliseconds, unlike the seconds-only formats above.
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.add(Calendar.MONTH, -1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            mEarlyTime = simpleDateFormat.format(curCalendar.getTime());
        }
        NoticeApi.getSysNoticeList(this, mUserID, mDeviceId, mEarlyTime, new NoticeApi.OnNoticeApiCallBack() {
            @Override
            public void onResponse(Object results) {
                // Results are cast to a raw List and prepended as one block, keeping the server's
                // order.
                List<Notice> result = (List) results;
                mList.addAll(0, result);
                FileKit.save(SystemNotificationActivity.this, mList, ".file_system_list" + mUserID);
                mAdapter.notifyDataSetChanged();
                mSfl_refresh.setRefreshing(false);
            }

            @Override
            public void onErrorResponse() {
                // On failure only the spinner stops; the list and the file stay unchanged.
                mSfl_refresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // The incoming adapter position is one above the mList index, so a tap at position 1 means
        // mList.get(0).
        position -= 1;
        // The read mark is saved before navigating, so it persists even if the user never returns
        // to this screen.
        mList.get(position).setmHasread(2);
        FileKit.save(SystemNotificationActivity.this, mList, ".file_system_list" + mUserID);
        // The dynamic id is compared as text. Any value other than "0" opens the dynamic detail
        // page. Otherwise, message type "501" goes to the VIP page, a non-empty URL opens the
        // notice, and anything else just redraws to show the read mark.
        if (!String.valueOf(mList.get(position).getDynamicId()).equals("0")) {
            Intent dyIntent = new Intent(this,DynamicDetailActivity.class);
            dyIntent.putExtra("dynamicId",mList.get(position).getDynamicId());
            startActivity(dyIntent);
        }else{
            if(mList.get(position).getMsgType().equals("501")){
                ARouter.getInstance()
                        .build("/userinfo/VipNewActivity")
                        .navigation();
            }
            else if (StringKit.isNotEmpty(mList.get(position).getmMessageURL())) {
                showNoticeDetails(position);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Same one-row offset as onItemClick before the index reaches openDialog.
        position -= 1;
        openDialog(position);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
    }

    @Override
    public void finish() {
        // With no notices, the screen finishes without setResult, so the caller gets the default
        // result.
        if (mList == null || mList.size() == 0) {
            super.finish();
            return;
        }
        // Every notice gets the value 2 before the save, so all of them are stored as read and
        // RESULT_OK tells the caller.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getmHasread() != 2) {
                mList.get(i).setmHasread(2);
            }
        }
        FileKit.save(SystemNotificationActivity.this, mList, ".file_system_list" + mUserID);
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
