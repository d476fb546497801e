/*
 * Shows the current user's list of praise notices on books inside a PraiseActivity, newest first.
 * On creation it fills the list from a per-user file cache, with every entry marked read.
 * Pull-to-refresh and load-more then call getDataFromServer, using the newest or oldest item's
 * time as the cursor. Type 0 responses are put at the top as unread, type 1 responses at the
 * bottom as read, and the merged list is written back to the cache. The shared mList is read by
 * the adapter and changed both by these callbacks and by item clicks, which open the book and mark
 * the item read.
 */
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
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.PraiseActivity;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** @see: 赞 精品书 */
public class PraiseBookFragment extends Fragment implements XRecyclerView.LoadingListener {
    /**
     * Shared backing list for the adapter and the view holder clicks, with the newest praise at
     * index 0 and the oldest at the end.
     */
    private List<PraiseModel> mList = new ArrayList<PraiseModel>();
    private XRecyclerView mRecyclerView;
    private PraiseActivity mContext;
    private Adapter mAdapter;
    private LinearLayout mLoadingFailedLayout;
    private TextView mLoadingFailedText;
    // 请求消息列表数据，pageCount 表示加载更多时记录分页的位置
    private int mPageCount = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PraiseActivity, otherwise this cast throws; mUserID from it keys both
        // the cache file and the requests.
        mContext = (PraiseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_praise_book_layout, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mRecyclerView = (XRecyclerView) v.findViewById(R.id.recyclerView);
        mLoadingFailedLayout = (LinearLayout) v.findViewById(R.id.load_failed);
        mLoadingFailedText = (TextView) v.findViewById(R.id.load_failed_text);
        // The failure layout doubles as the empty-state view; checkEmpty toggles it.
        mLoadingFailedText.setText(getString(R.string.no_text));
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager layoutParams = new LinearLayoutManager(mContext);
        layoutParams.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutParams);
        // The cache key ends with the user ID, so each user reads and writes a separate file.
        List<PraiseModel> mCache = (List<PraiseModel>) FileKit.getObject(mContext, ".file_parise_book_list" + mContext.mUserID);
        if (mCache != null && !mCache.isEmpty()) {
            //设置列表项已读，清除未读状态
            for (PraiseModel model : mCache) {
                // Read status 2 means read, any other value shows the red unread marker in
                // onBindViewHolder, so cached items start without markers.
                model.setReadStatus(2);
            }
            mList.addAll(mCache);
            // The adapter is created here only when the cache has items; otherwise the first
            // response in getDataFromServer creates it.
            mAdapter = new Adapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.setRefreshing(true);
    }

    /**
     * Direction 0 asks for newer items than priseTime and 1 for older ones; the response type
     * picks how the items are merged into mList.
     */
    public void getDataFromServer(String priseTime, final int direction) {
        NoticeApi.getPraiseNoticeListByType(mContext, mContext.mUserID, 1, priseTime, mPageCount, direction, new NoticeApi.OnNoticeApiCommentPraiseCallBack() {
            @Override
            public void onResponse(int responseSize, List<CommentModel> mCommentList, List<PraiseModel> praiseList, int type) {

                // Type 0 carries newer praise, which is put at the front as unread so the ordering
                // stays newest first.
                if (type == 0) {
                    //设置列表项未读，显示未读状态
                    for (PraiseModel model : praiseList) {
                        model.setReadStatus(1);
                    }
                    mList.addAll(0, praiseList);
                    mRecyclerView.refreshComplete();
                    if(PraiseActivity.getInstance()!=null){
                        //更新数量
                        PraiseActivity.getInstance().getComments()[0]+=praiseList.size();
                        PraiseActivity.getInstance().getmAdapter().setImageVisibility();
                    }
                } else if (type == 1) {
                    //设置列表Item已读
                    for (PraiseModel model : praiseList) {
                        model.setReadStatus(2);
                    }
                    // Type 1 carries older pages, appended at the end already read.
                    mList.addAll(praiseList);
                }

                if (mList != null && mList.size() > 0) {
                    if(PraiseActivity.getInstance()!=null) {
                        // The newest item's time is handed to the activity after each merge.
                        PraiseActivity.getInstance().replyTime1=mList.get(0).getPriseTime();
                    }
                    // Saving only a non-empty list keeps an earlier cache from being overwritten
                    // with nothing.
                    FileKit.save(mContext, mList, ".file_parise_book_list" + mContext.mUserID);
                }
                checkEmpty();
                // An empty load-more response ends paging: the footer shows no more items and
                // load-more is switched off; any other response advances mPageCount, including
                // refreshes.
                if (responseSize == 0 && type == 1) {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.loadMoreComplete();
                    mPageCount++;
                }

                if (mAdapter == null) {
                    mAdapter = new Adapter();
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse() {
                // On failure the spinner matching the request direction is stopped, and the list
                // is left as it was.
                if (direction == 0) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                checkEmpty();
            }
        });
    }

    //检查数据
    private void checkEmpty() {
        if (mList != null && mList.size() > 0) {
            mLoadingFailedLayout.setVisibility(View.GONE);
        } else {
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh() {
        // With an empty list the refresh sends an empty cursor; otherwise it sends the newest
        // item's time so only later praise is requested.
        String replyId = "";
        if (!mList.isEmpty()) {
            replyId = mList.get(0).getPriseTime();
        }

        getDataFromServer(replyId, 0);
    }

    @Override
    public void onLoadMore() {
        // Load-more uses the oldest item's time and does nothing while the list is empty.
        if (!mList.isEmpty()) {
            String replyId = mList.get(mList.size() - 1).getPriseTime();
            getDataFromServer(replyId, 1);
        }
    }


    /**
     * 改变字体颜色
     */
    private void changeTextColor4(TextView tv_textname){
        SpannableString spannableString = new SpannableString(tv_textname.getText().toString());
        // Text shorter than two characters is left uncolored.
        if (spannableString.length()>=2) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#06779A"));
            // The span covers only index 0 to 1, the length of a one-character string, so just the
            // first character gets the color.
            spannableString.setSpan(colorSpan,0,"我".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_textname.setText(spannableString);
        }
    }

    /**
     * Binds one praise row; the whole row is the click target.
     */
    class PraiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView mIvIcon;
        private RoundedImageView mBookIcon;

        private TextView mTvUserName;
        private TextView mTvTime;
        private TextView mTvMyComment;
        private View mCommentView;
        private StarView mStartView;
        private TextView mTvArticle;
        private ImageView mRedIcon;
        private LinearLayout parentLayout;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            mStartView = (StarView) itemView.findViewById(R.id.rb_heart);
            mCommentView = itemView.findViewById(R.id.ll_my_comment);
            mBookIcon = (RoundedImageView) itemView.findViewById(R.id.iv_book_icon);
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
            // Rapid repeat taps are ignored before any navigation or count change.
            if(MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            if(v==null){
                return;
            }
            if(v.getId()==R.id.ll_parent_view) {
                if (mList != null) {
                    // Positions from the wrapping XRecyclerView count one leading row, so one is
                    // subtracted to index mList.
                    PraiseModel praisebook = mList.get(getAdapterPosition() - 1);
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    intent.putExtra("bookGUID", praisebook.contentIdStr);
                    intent.putExtra("download_source_type", 0);
                    startActivity(intent);
                }
            }
            // Only an unread item lowers the activity's unread count, so tapping the same row
            // again does not count it twice.
            if(mList.get(getAdapterPosition() - 1).getReadStatus() != 2) {
                //点击item变成已读，更新数量
                if (PraiseActivity.getInstance() != null) {
                    PraiseActivity.getInstance().getComments()[0]--;
                    PraiseActivity.getInstance().getmAdapter().setImageVisibility();
                }
                mList.get(getAdapterPosition() - 1).setReadStatus(2);
                // Rebinding this row hides its red marker now that the status is 2.
                mAdapter.notifyItemChanged(getAdapterPosition() - 1);
            }

        }
    }

    /**
     * Binds mList directly, so every change to the list must be followed by a notify call, as
     * getDataFromServer and onClick do.
     */
    class Adapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.praise_book_item, parent, false);
            return new PraiseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PraiseViewHolder viewHolder = (PraiseViewHolder) holder;
            final PraiseModel praiseModel = mList.get(position);
            // Server times are expected as, for example, 2020-01-02 03:04:05.678, turned into
            // milliseconds and then into display text by dealTime; if parsing fails, the raw
            // string is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String priseTime = praiseModel.getPriseTime();
            if (!TextUtils.isEmpty(priseTime)) {
                try {
                    Date date = sdf.parse(priseTime);
                    long time = date.getTime();
                    priseTime = MethodUtil.getInstance().dealTime(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            viewHolder.mTvUserName.setText(praiseModel.getPriseUserName());
            viewHolder.mTvTime.setText(priseTime);

            if (TextUtils.isEmpty(praiseModel.getMyComment())) {
                viewHolder.mCommentView.setVisibility(View.GONE);
            } else {
                viewHolder.mCommentView.setVisibility(View.VISIBLE);
                // The user's own comment is prefixed with the me_text string, whose first
                // character changeTextColor4 then colors.
                viewHolder.mTvMyComment.setText(getString(R.string.me_text)+praiseModel.getMyComment());
                changeTextColor4(viewHolder.mTvMyComment); //调用做特殊颜色的
            }
            viewHolder.mTvArticle.setText(praiseModel.getContentName());

            String priseUserIcon = praiseModel.getPriseUserIcon();

            // An empty icon URL shows the default avatar instead of starting a load.
            if (!TextUtils.isEmpty(priseUserIcon)) {
                Picasso.with(mContext).load(priseUserIcon).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(viewHolder.mIvIcon);
            } else {
                viewHolder.mIvIcon.setImageResource(R.drawable.head_default_new);
            }

            // The same avatar view is also handed, with the user ID, to ImageLoadUtils, and then
            // the VIP flag is set on it.
            ImageLoadUtils.loadImage(mContext, praiseModel.getPriseUserIcon(), praiseModel.getPriseUserId(), viewHolder.mIvIcon);
            viewHolder.mIvIcon.setVip(praiseModel.getVipFlag());

            String contentImage = praiseModel.getContentImage();
            if (!TextUtils.isEmpty(contentImage)) {
                Picasso.with(mContext).load(contentImage).placeholder(R.drawable.book_defalt).error(R.drawable.book_defalt).into(viewHolder.mBookIcon);
            }
            // 没有评分时显示满星
            if(praiseModel.getBookStar() == 0){
                viewHolder.mStartView.setStarFillCount(mContext, 5.0f);
            }else{
                // The stored rating is halved for the five-star view, so a value of 8 fills 4
                // stars.
                viewHolder.mStartView.setStarFillCount(mContext, praiseModel.getBookStar() / 2);
            }

            // Status 2 hides the unread marker; any other status shows it.
            if (praiseModel.getReadStatus() == 2) {
                viewHolder.mRedIcon.setVisibility(View.GONE);
            } else {
                viewHolder.mRedIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
