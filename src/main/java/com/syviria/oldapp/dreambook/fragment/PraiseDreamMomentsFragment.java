package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.view.widget.PartialClickTextView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PraiseActivity;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ScreenUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 消息详情页：
 * 梦圈动态页面
 * */
public class PraiseDreamMomentsFragment extends Fragment implements XRecyclerView.LoadingListener {

    private PraiseActivity mContext;
    private XRecyclerView mRecyclerView;
    private List<PraiseModel> mList = new ArrayList<>();
    private Adapter mAdapter;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a PraiseActivity, since its mUserID keys the cache and the server
        // calls.
        mContext = (PraiseActivity) activity;
    }
    /**
     * 用户空时提示文案
     */
    private LinearLayout mLoadingFailedLayout;
    private TextView mLoadingFailedText;
    public int widthDisplay = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_praise_dream_moments_layout, container, false);
        // This must be set before any view holder is created, because the thumbnail width is
        // derived from it.
        widthDisplay = getResources().getDisplayMetrics().widthPixels;
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
        mLoadingFailedText = (TextView) view.findViewById(R.id.load_failed_text);
        mLoadingFailedText.setText(getString(R.string.no_text));

        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // 读取缓存数据
        List<PraiseModel> list = (List<PraiseModel>) FileKit.getObject(mContext,
                ".file_parise_dreamoments_list" + mContext.mUserID);
        // Cached items are shown as already read (status 2). The adapter is only attached here
        // when the cache has items; otherwise the first response creates it.
        if (list != null && !list.isEmpty()) {
            for (PraiseModel model : list) {
                model.setReadStatus(2);
            }
            mList.addAll(list);
            mAdapter = new Adapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        //第一次加载进行刷新
        mRecyclerView.setRefreshing(true);
    }

    public void getDataFromServer(String priseTime, final int loadMoreOrRefresh) {
        NoticeApi.getPraiseNoticeListByType(mContext, mContext.mUserID, 2, priseTime, mPageCount, loadMoreOrRefresh, new NoticeApi.OnNoticeApiCommentPraiseCallBack() {
            @Override
            public void onResponse(int status, List<CommentModel> list1, List<PraiseModel> list2, int loadMoreOrRefresh) {
                // A refresh returns items newer than the current first item. They are marked
                // unread (status 1), put at the top, and added to the unread counter in
                // comments[1].
                if (loadMoreOrRefresh == 0) {//刷新
                    for (PraiseModel model : list2) {
                        model.setReadStatus(1);
                    }
                    mList.addAll(0, list2);
                    mRecyclerView.refreshComplete();
                    if (PraiseActivity.getInstance() != null) {
                        PraiseActivity.getInstance().getComments()[1] = PraiseActivity.getInstance().getComments()[1] + list2.size();
                        PraiseActivity.getInstance().getmAdapter().setImageVisibility();
                    }
                } else if (loadMoreOrRefresh == 1) {//加载更多
                    // Load-more returns older items. They are appended and count as read.
                    for (PraiseModel model : list2) {
                        model.setReadStatus(2);
                    }
                    mList.addAll(list2);
                }

                // The newest item's time is handed to the activity, and the whole list is cached
                // per user under the same key read in initView.
                if(mList != null && mList.size()>0) {
                    if (PraiseActivity.getInstance() != null) {
                        PraiseActivity.getInstance().replyTime2 = mList.get(0).getPriseTime();
                    }
                    // 缓存数据
                    FileKit.save(mContext, mList,
                            ".file_parise_dreamoments_list" + mContext.mUserID);
                }

                checkEmpty();

                // Status 0 on a load-more means there are no older items, so paging stops for
                // good. Every other response advances mPageCount, including refreshes.
                if (status == 0 && loadMoreOrRefresh == 1) {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.loadMoreComplete();
                    mPageCount++;
                }

                // The adapter is created lazily when there was no cache to show.
                if (mAdapter == null) {
                    mAdapter = new Adapter();
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse() {
                if (loadMoreOrRefresh == 0) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                checkEmpty();
            }
        });
    }

    /**
     * The placeholder text is shown whenever the list is empty, including after a failed request.
     */
    private void checkEmpty() {
        if (mList != null && mList.size() > 0) {
            mLoadingFailedLayout.setVisibility(View.GONE);
        } else {
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // With nothing loaded yet, an empty time is sent and the server decides where the list
        // starts.
        String priseTime = "";
        if (!mList.isEmpty()) {
            priseTime = mList.get(0).getPriseTime();
        }
        getDataFromServer(priseTime, 0);
    }

    @Override
    public void onLoadMore() {
        // Load-more needs an oldest item to page from, so an empty list sends no request.
        if (!mList.isEmpty()) {
            String priseTime = mList.get(mList.size() - 1).getPriseTime();
            getDataFromServer(priseTime, 1);
        }
    }

    /**
     * Paging starts at 1.
     */
    private int mPageCount = 1;

    class Adapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.praise_dream_moments_item, parent, false);
            return new PraiseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PraiseViewHolder myHolder = (PraiseViewHolder) holder;
            PraiseModel model = mList.get(position);
            String time = model.getPriseTime();
            // On a parse failure the raw server string is shown unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            if (!TextUtils.isEmpty(time)) {
                try {
                    Date date = sdf.parse(time);
                    long dateTime = date.getTime();
                    time = MethodUtil.getInstance().dealTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            myHolder.mTvUserName.setText(model.getPriseUserName());
            myHolder.mTvTime.setText(time);

            if (TextUtils.isEmpty(model.getMyComment())) {
                myHolder.mCommentView.setVisibility(View.GONE);
            } else {
                myHolder.mCommentView.setVisibility(View.VISIBLE);
                myHolder.mTvMyComment.setText(getResources().getString(R.string.me_text) + model.getMyComment());
                changeTextColor4(myHolder.mTvMyComment);
            }
            myHolder.mTvArticle.setText(model.dynamicUserName+getResources().getString(R.string.dream_texts)+model.getContentName());
            changeTextColor3(myHolder.mTvArticle);

            ImageLoadUtils.loadImage(mContext, model.getPriseUserIcon(), model.getPriseUserId(), myHolder.mIvIcon);
            myHolder.mIvIcon.setVip(model.getVipFlag());

            // Any status other than 2 counts as unread.
            if (model.getReadStatus() != 2) {
                myHolder.mRedIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.mRedIcon.setVisibility(View.GONE);
            }

            String contentImage = model.getContentImage();
            if (StringKit.isNotEmpty(contentImage)) {
                myHolder.mIvLayout.setVisibility(View.VISIBLE);
                String[] imageArray = contentImage.split(",");
                if (imageArray != null) {
                    if (imageArray.length >= 1) {
                        Picasso.with(mContext).load(imageArray[0])
                                .placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(myHolder.mIv1);
                    }
                    if (imageArray.length >= 2) {
                        Picasso.with(mContext).load(imageArray[1])
                                .placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(myHolder.mIv2);
                    }
                    if (imageArray.length == 3) {
                        Picasso.with(mContext).load(imageArray[2])
                                .placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(myHolder.mIv3);
                    }
                }
            } else {
                myHolder.mIvLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private void changeTextColor3(TextView textView) {
        try{
            CharSequence text = textView.getText().toString();
            SpannableString ss = new SpannableString(text);
            List<int[]> list1 = new ArrayList<int[]>();
            list1.addAll(PartialClickTextView.getTopicPosition(text.toString()));
            if (list1 != null && list1.size() > 0) {
                for (int i = 0; i < list1.size(); i++) {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), list1.get(i)[0], list1.get(i)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The part before this marker is coloured. If the marker is missing, x is -1 and
            // setSpan throws; the catch then leaves the text plain.
            String name = getResources().getString(R.string.dream_text);
            int x = text.toString().indexOf(name);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, x, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }catch (Exception e){

        }
    }

    private void changeTextColor4(TextView textView) {
        SpannableString ss = new SpannableString(textView.getText().toString());
        // Only the first character gets the colour. Text shorter than two characters is left
        // plain.
        if (ss.length() >= 2) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
    }
    public LinearLayout.LayoutParams lp;
    class PraiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView mIvIcon;
        private TextView mTvUserName;
        private TextView mTvTime;
        private TextView mTvMyComment;
        private TextView mTvArticle;
        private ImageView mRedIcon;
        private ImageView mIv1;
        private ImageView mIv2;
        private ImageView mIv3;
        private LinearLayout mIvLayout;
        private View mCommentView;
        private LinearLayout parentLayout;


        public PraiseViewHolder(View itemView) {
            super(itemView);
            mCommentView = itemView.findViewById(R.id.ll_my_comment);
            mIvLayout = (LinearLayout) itemView.findViewById(R.id.iv_dream_moments_layout);
            mIv1 = (ImageView) itemView.findViewById(R.id.iv_dream_moments_1);
            mIv2 = (ImageView) itemView.findViewById(R.id.iv_dream_moments_2);
            mIv3 = (ImageView) itemView.findViewById(R.id.iv_dream_moments_3);
            mIv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // One LayoutParams object is applied to all three images and also stored in the shared
            // field lp, so every holder overwrites it with the same size.
            lp=(LinearLayout.LayoutParams) mIv1.getLayoutParams();
            // Three square thumbnails share the row after 78dp of other content and five 10dp
            // gaps. For example, 1080px wide at density 3 gives (1080 - 234 - 150) / 3 = 232px.
            int itemWidth = ((widthDisplay - ScreenUtil.dip2px(getActivity(), 78.0F)
                    - ScreenUtil.dip2px(getActivity(), 10.0F)*5)/3);
            lp.width = itemWidth;
            lp.height = itemWidth;
            mIv1.setLayoutParams(lp);
            mIv2.setLayoutParams(lp);
            mIv3.setLayoutParams(lp);

            mIvIcon = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
            mTvArticle = (TextView) itemView.findViewById(R.id.tv_title);
            mRedIcon = (ImageView) itemView.findViewById(R.id.iv_red_comment);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent_view);
            parentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Repeated taps are ignored so the detail page is not opened twice.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (v == null) {
                return;
            }
            if (v.getId() == R.id.ll_parent_view) {
                if (mList != null) {
                    // The adapter position counts the XRecyclerView refresh header at position 0,
                    // so the index into mList is one less.
                    PraiseModel dreamApproveModel = mList.get(getAdapterPosition() - 1);
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                    intent.putExtra("dynamicId", dreamApproveModel.contentIdLong);
                    startActivity(intent);
                }
            }
            // Opening an unread item takes one off the shared unread counter and marks the item
            // read, so the red dot goes away.
            if (mList.get(getAdapterPosition() - 1).getReadStatus() != 2) {
                if (PraiseActivity.getInstance() != null) {
                    PraiseActivity.getInstance().getComments()[1] = PraiseActivity.getInstance().getComments()[1] - 1;
                    PraiseActivity.getInstance().getmAdapter().setImageVisibility();
                }
                mList.get(getAdapterPosition() - 1).setReadStatus(2);
                mAdapter.notifyItemChanged(getAdapterPosition() - 1);
            }
        }
    }
}
