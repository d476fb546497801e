package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.PraiseActivity;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: PraiseArticleFragment
 * @Description: App 新消息通知--点赞日志
 */
public class PraiseArticleFragment extends Fragment implements XRecyclerView.LoadingListener {
	
	
	
	private XRecyclerView mRecyclerView;
	private List<PraiseModel> mList = new ArrayList<>();
	private Adapter mAdapter;
	private int mPageCount = 1;
	private TextView mLoadingFailedText;
	private PraiseActivity mContext;
	private LinearLayout mLoadingFailedLayout;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext  = (PraiseActivity) context;
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_praise_article_layout, container, false);
		initView(view);
		return view;
	}

	/**
	 * 布局初始化
	 *
	 * @param view
	 */
	private void initView(View view) {
		mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
		mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
		mLoadingFailedText = (TextView) view.findViewById(R.id.load_failed_text);
		mLoadingFailedText.setText(getString(R.string.no_text));
		mRecyclerView.setLoadingMoreFooterText("");
		mRecyclerView.setLoadingListener(this);
		mRecyclerView.setPullRefreshEnabled(true);//设置下拉刷新可用
		mRecyclerView.setLoadingMoreEnabled(true);
		mRecyclerView.setLoadingMoreProgressStyle(2);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);

		//读取文件缓存数据
		List<PraiseModel> saveList = (List<PraiseModel>) FileKit.getObject(mContext, ".file_parise_article_list" + mContext.mUserID);


		if (saveList != null && !saveList.isEmpty() ) {
			for (PraiseModel commentModel : saveList) {
				commentModel.setReadStatus(2);
			}
			mList.addAll(saveList);
			mAdapter = new Adapter();
			mRecyclerView.setAdapter(mAdapter);
		}
		mRecyclerView.setRefreshing(true);
	}

	public void getDataFromServer(String priseTime, final int loadType) {
		NoticeApi.getPraiseNoticeListByType(mContext, mContext.mUserID, 3, priseTime, mPageCount, loadType, new NoticeApi.OnNoticeApiCommentPraiseCallBack() {
            @Override
            public void onResponse(int total, List<CommentModel> commentModelList, List<PraiseModel>
                    praiseModelList, int direction) {
                    // 下拉刷新
                if (direction == 0) {
                    // 未读
                    for (PraiseModel praiseModel : praiseModelList) {
                        praiseModel.setReadStatus(1);
                    }
                    mList.addAll(0, praiseModelList);

                    mRecyclerView.refreshComplete();
                    // 更新未读数
                    if (PraiseActivity.getInstance() != null) {
                    	PraiseActivity.getInstance().getComments()[2] += praiseModelList.size();
                        PraiseActivity.getInstance().getmAdapter().setImageVisibility();
                    }
                } else if (direction == 1) {
                    // 已读2
                    for (PraiseModel praiseModel : praiseModelList) {
                        praiseModel.setReadStatus(2);
                    }
                    mList.addAll(praiseModelList);
                }
                if (mList != null && mList.size() > 0) {
                    if (PraiseActivity.getInstance() != null) {
                    	PraiseActivity.getInstance().replyTime3 = mList.get(0).getPriseTime();
                    }
                    FileKit.save(mContext, mList, ".file_parise_article_list" + mContext.mUserID);

                }
                checkEmpty();
                if (total == 0 && direction == 1) {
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
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                checkEmpty();
            }
        });
	}

	/**
	 * 用于切换数据没有时显示界面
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

		String priseTime = "";

		if (!mList.isEmpty()) {
			priseTime = mList.get(0).getPriseTime();
		}
		getDataFromServer(priseTime, 0);
	}

	@Override
	public void onLoadMore() {
		if (!mList.isEmpty()) {
			getDataFromServer(mList.get(mList.size() - 1).getPriseTime(), 1);
		}


	}

	private void changeTextColor4(TextView textView) {

		SpannableString spanText = new SpannableString(textView.getText().toString());
		int x = spanText.length();
		if (x < 2) {
			return;
		}

		spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanText);
	}

	/**
	 * 改变字体颜色
	 *
	 * @Title: changeTextColor5
	 * @param textView
	 */
	private void changeTextColor5(TextView textView) {
		SpannableString spanText = new SpannableString(textView.getText().toString());
		int x = spanText.length();
		if (x < 3) {
			return;
		}
		spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanText);
	}
	
	class PraiseViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
		private CircleImageView mIvIcon;
		private TextView mTvUserName,mTvTime,mTvMyComment, mTvArticle;
		private ImageView mRedIcon;
		private LinearLayout parentLayout;

		public PraiseViewHolder(View itemView) {
			super(itemView);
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
			if (MoreClickPreventUtil.isDoubleClick()) {
				return;
			}
			
			if (v == null) {
				return;
			}
			if (v.getId() == R.id.ll_parent_view && mList != null) {
				PraiseModel model = mList.get(getAdapterPosition() - 1);
				if (StringKit.isNotEmpty(model.getDetailUrl())) {
					Intent intent = new Intent(mContext, MessagePushContentActivity.class);
					int userId = 0;
					String deviceId = "";
					// PraiseActivity 已启动时取其用户信息
					if (PraiseActivity.getInstance() != null) {
						userId = PraiseActivity.getInstance().mUserID;
						// 尚无设备 ID 时仍用空串
						if (StringKit.isNotEmpty(PraiseActivity.getInstance().mDeviceID)) {
							deviceId = PraiseActivity.getInstance().mDeviceID;
						}
					}
					String urlMyMessage = ConnectServerFacade.getInstance().getFinalUrl(model.getDetailUrl(), userId,
							deviceId, 0, "");
					urlMyMessage += "&user_id=" + userId;
					intent.putExtra("MessageUrl", UrlHelper.addVersionAndType(mContext, urlMyMessage));
					// 传递消息 ID
					intent.putExtra("mMsgId", model.getContentId() + "");
					intent.putExtra("mCurrentPage", 4);
					intent.putExtra("mTitleName", getString(R.string.message_detail));
					startActivity(intent);
				}
			}
			if (mList.get(getAdapterPosition() - 1).getReadStatus() != 2) {
				// 未读数减一
				if(PraiseActivity.getInstance()!=null){
					PraiseActivity.getInstance().getComments()[2]--;
					PraiseActivity.getInstance().getmAdapter().setImageVisibility();
				}
				mList.get(getAdapterPosition() - 1).setReadStatus(2);

				mAdapter.notifyItemChanged(getAdapterPosition() - 1);

			}


		}
	}
	
	class Adapter extends RecyclerView.Adapter{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.praise_article_item, parent, false);
			return new PraiseViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PraiseViewHolder viewHolder = (PraiseViewHolder) holder;
			PraiseModel praiseModel = mList.get(position);
			
			String priseTime = praiseModel.getPriseTime();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			if (!TextUtils.isEmpty(priseTime)) {
				Date date;
				try {
					date = format.parse(priseTime);
					long ms = date.getTime();
					priseTime = MethodUtil.getInstance().dealTime(ms);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			viewHolder.mTvUserName.setText(praiseModel.getPriseUserName());
			viewHolder.mTvTime.setText(priseTime);
			// 改变字体颜色
			viewHolder.mTvMyComment.setText(getString(R.string.me_text)+praiseModel.getMyComment());
			changeTextColor4(viewHolder.mTvMyComment);
			viewHolder.mTvArticle.setText(getString(R.string.zixun_text_two)+praiseModel.getNoticeName());
			ImageLoadUtils.loadImage(mContext, praiseModel.getPriseUserIcon(), praiseModel.getPriseUserId(), viewHolder.mIvIcon);
			viewHolder.mIvIcon.setVip(praiseModel.getVipFlag());
			if (praiseModel.getReadStatus() != 2 ) {
				viewHolder.mRedIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mRedIcon.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
}
