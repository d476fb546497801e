/*
 * A banner header that inflates banner_layout and shows either a placeholder image (when there is
 * no data) or a gallery with a page indicator. A Handler posts message 0 every 5 seconds to
 * advance the gallery by one item, stopping at the last item but keeping the tick alive. Attaching
 * restarts the tick and detaching removes it. Tapping a gallery item records statistics, then
 * routes by banner type to a web page, search, topic, tag list, Q&A or exam activity, or to the
 * ItemCallBack for book banners.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.adapter.BannerAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.BannerWebDialog;

import java.util.List;

/**
 * 头部广告
 */
public class BannerView extends FrameLayout implements View.OnClickListener {
    // Header ---------------------------------------------------------------
    private final int TIME = 5000;
    /**
     * Set only by a non-empty setBanner call. Item clicks look banners up in it.
     */
    private List<PressBanner> mPressBannerList = null;
    private View mGalleryParent = null;
    private GuideGallery mGuideGallery = null;
    private PageControlView mPageControl = null;
    /**
     * Placeholder shown when there are no banners. Its click only goes through the double-click
     * guard.
     */
    private View mBannerView = null;

    public BannerView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated without a parent, so the XML root's layout params are dropped, and addView
        // gives it FrameLayout's default match-parent params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, null);
        addView(view);
        mGalleryParent = view.findViewById(R.id.fl_gallery_parent);
        mGuideGallery = (GuideGallery) view.findViewById(R.id.image_wall_gallery);
        mPageControl = (PageControlView) view.findViewById(R.id.page_control);
        mBannerView = view.findViewById(R.id.iv_banner);
        mBannerView.setOnClickListener(this);
        // The first tick is queued at construction. mHandler is already assigned here because
        // field initializers run before the constructor body continues.
        mHandler.sendEmptyMessageDelayed(0, TIME);
    }

    /**
     * Bound to the looper of the thread that builds the view, so ticks run on the UI thread and
     * can touch the gallery.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If no adapter is set when a tick fires, no new tick is queued and auto-advance stops
            // until setBanner restarts it.
            if (mGuideGallery != null && mGuideGallery.getAdapter() != null) {
                mHandler.sendEmptyMessageDelayed(0, TIME);
                // The next tick is already queued before this check, so reaching the end only
                // skips moving. With 3 items at position 2, num is 3 >= 3 and the selection stays
                // put.
                int num = mGuideGallery.getSelectedItemPosition() + 1;
                if (num >= mGuideGallery.getAdapter().getCount()) {
                    return;
                }
                mGuideGallery.setSelection(num);
            }
        }
    };

    /**
     * 填充Banner数据
     *
     * @param pressBannerList pressBannerList
     */
    public void setBanner(List<PressBanner> pressBannerList) {
        // Null or empty input shows the placeholder but keeps any earlier list, so isEmptyData
        // does not turn true again.
        if (pressBannerList == null || pressBannerList.size() <= 0) {
            mBannerView.setVisibility(View.VISIBLE);
            mGalleryParent.setVisibility(View.GONE);
        } else {
            mPressBannerList = pressBannerList;
            // Old indicator dots are cleared before bindGalleryViewGroup rebuilds them for the new
            // count.
            mPageControl.removeAllViews();
            mBannerView.setVisibility(View.GONE);
            mGalleryParent.setVisibility(View.VISIBLE);
            BannerAdapter bannerAdapter = new BannerAdapter(this.mPressBannerList, getContext());
            mGuideGallery.setAdapter(bannerAdapter);
            mGuideGallery.setSelection(0);
            // Restarts the tick so that the freshly selected first banner gets a full 5 seconds.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, TIME);
            mGuideGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() { //bannerItem的点击事件

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The modulo maps any gallery position into the list. For example, position 7
                    // with 3 banners gives index 1.
                    PressBanner mPressBanner = mPressBannerList.get(position % mPressBannerList.size());
                    // FAIL banners are ignored completely: no statistics and no navigation.
                    if (mPressBanner.getBannerType() == MXRConstant.BANNER_TYPE.FAIL) {
                        return;
                    }
                    //首屏click事件点，参数为推荐banner ID
                    DataStatistics.getInstance(getContext()).pressBannerButton(mPressBanner.getBannerID());
                    String bannerContent = mPressBanner.getBannerContent();
                    if (mPressBanner != null) {
                        //点击事件收集
                        String userID = String.valueOf(MXRDBManager.getInstance(getContext()).getLoginUserID());
                        String deviceID = DBUserManager.getInstance().getDeviceId(getContext(), userID);
                        String[] args = {deviceID, mPressBanner.getBannerID()};
                        // The banner ID must be numeric; otherwise Integer.parseInt throws inside
                        // the click handler.
                        MXRDataCollect.getInstance().addStatisticsLink(Integer.parseInt(mPressBanner.getBannerID()), 2, 0, MXRDBManager.getInstance(getContext()).getLoginUserID(), "", -1, MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));

                        switch (mPressBanner.getBannerType()) {
                            case WEB:
                            case UN_KNOW:
                                // With a FragmentActivity context, the content URL gets version,
                                // type and user id added and opens in MessagePushContentActivity.
                                // Otherwise the raw content is shown in a BannerWebDialog.
                                if (getContext() instanceof FragmentActivity) {
                                    FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                                    String newUrl = UrlHelper.addVersionAndType(fragmentActivity, bannerContent);
                                    newUrl = UrlHelper.addUserId(fragmentActivity, newUrl);
                                    // Keeps this initial value when the URL has no para= parameter
                                    // or when extraction or decryption throws.
                                    String msgID = "'";
                                    try {
                                        //从url的para参数中解析消息ID
                                        String key = "para=";
                                        // The value runs from after "para=" up to the next "&" or
                                        // the end. For "a?para=xyz&b=1", the part passed to
                                        // decryption is "xyz".
                                        int start = newUrl.indexOf(key);
                                        if (start != -1) {
                                            String paraValue = newUrl.substring(start + key.length());
                                            int end = paraValue.indexOf("&");
                                            paraValue = paraValue.substring(0, end == -1? paraValue.length(): end);
                                            msgID = Cryption.decryption(paraValue);
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    Intent intent = new Intent(getContext(), MessagePushContentActivity.class);
                                    intent.putExtra("mCurrentPage", 4);
                                    intent.putExtra("mTitleName", "详情");
                                    intent.putExtra("comeFrom", "just_url");
                                    intent.putExtra("mMsgId", msgID);
                                    intent.putExtra("MessageUrl", newUrl);
                                    getContext().startActivity(intent);
                                } else {
                                    new BannerWebDialog(getContext(), bannerContent).show();
                                }
                                break;
                            case BANNER:
                                // BANNER content is used as a book GUID and handed to the callback
                                // with tag 11, so addOnItemListener must be called before such a
                                // banner can be tapped.
                                if (!TextUtils.isEmpty(mPressBanner.getBannerContent())) {
                                    StoreBook storeBook = new StoreBook();
                                    storeBook.setGUID(mPressBanner.getBannerContent());
                                    mItemClickListner.onItemClick(storeBook, 11);
                                }
                                break;
                            case SEARCH:
                                // SEARCH content becomes the search key, and pressID "-1" is
                                // passed alongside it.
                                Intent bannerSearch = new Intent(getContext(), BookSearchActivity.class);
                                bannerSearch.putExtra("pressID", "-1");
                                bannerSearch.putExtra("searchKey", bannerContent);
                                getContext().startActivity(bannerSearch);
                                break;
                            case TOPIC:
                                Intent bannerTopic = new Intent(getContext(), TopicPageActivity.class);
                                bannerTopic.putExtra("topicName", mPressBanner.getBannerContent());
                                getContext().startActivity(bannerTopic);
                                break;
                            case SPECIAL_TOPIC:
                                Intent bannerSpecial = new Intent(getContext(), BooksActivity.class);
                                // SPECIAL_TOPIC content must parse as an int tag id. The extra
                                // values tag the launch for statistics.
                                bannerSpecial.putExtra("tagId", Integer.parseInt(bannerContent));
                                //消息中心点击跳转统计
                                bannerSpecial.putExtra("message_center_param", "letter");
                                bannerSpecial.putExtra("download_source_type", 6);
                                getContext().startActivity(bannerSpecial);
                                break;
                            case QA:
                                // Content "0" opens the Q&A list. Any other value is parsed as an
                                // exam id and opens only when checkNetAndLogin succeeds.
                                if("0".equals(mPressBanner.getBannerContent())){
                                    Intent intent = new Intent(getContext(), QAActivity.class);
                                    getContext().startActivity(intent);
                                }else{
                                    if(com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetAndLogin(getContext())){
                                        Intent intent = new Intent(getContext(), ExamActivity.class);
                                        intent.putExtra("qaId",Integer.parseInt(mPressBanner.getBannerContent()));
                                        getContext().startActivity(intent);
                                    }
                                }
                                break;
                        }
                    }
                }
            });
            // Binds the indicator to the gallery with one dot per banner.
            mPageControl.bindGalleryViewGroup(mGuideGallery, pressBannerList.size());
        }
    }


    /**
     * isEmptyData
     *
     * @return boolean
     */
    public boolean isEmptyData() {
        // True until a non-empty list has been set. After that it stays false, because empty calls
        // to setBanner keep the old list.
        return (mPressBannerList == null || mPressBannerList.isEmpty());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before re-posting ensures only one pending tick exists, so repeated attaches do
        // not speed up the rotation.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking while detached, so the gallery is not advanced off screen.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Placeholder taps only pass through the double-click guard and trigger no action.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
    }

    /**
     * Receives BANNER-type clicks. It stays null until addOnItemListener is called.
     */
    private ItemCallBack mItemClickListner = null;

    public void addOnItemListener(ItemCallBack itemCallBack) {
        mItemClickListner = itemCallBack;
    }

    /**
     * Implemented by the host to open a book from its GUID. The int is a source tag (11 for
     * banners).
     */
    public interface ItemCallBack {
        void onItemClick(StoreBook storeBook, int tagId);
    }
}
