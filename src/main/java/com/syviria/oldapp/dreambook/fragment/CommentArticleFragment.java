/*
 * Shows the signed-in user's notices of replies to their article comments in a pull-to-refresh
 * list, backed by a cached copy on disk for each user. initView fills mList from the cache, marks
 * those rows read, then starts a refresh. onRefresh and onLoadMore pass the newest or oldest reply
 * time to getDataFromServer, whose callback puts new notices in front as unread or appends older
 * ones as read, writes the whole list back to the cache and updates the host activity's unread
 * count. Tapping a row records mCurrentPosition, which the reply, report and detail paths all read
 * later, and marks that row read. Replies go through the MessageComment dialog, and reports are
 * posted with Volley to one of two endpoints chosen by message type.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.CommentActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Must be attached to a CommentActivity, since onAttach casts the context to it; the activity
 * supplies the user and device IDs, the unread counter array and the adapter whose
 * setImageVisibility is called after counts change.
 */
public class CommentArticleFragment extends Fragment implements XRecyclerView.LoadingListener, MessageComment.OnCommentListener {

	private Adapter mAdapter;

	private MessageComment mMessageComment;

	private XRecyclerView mRecyclerView;

	private LinearLayout mLoadingFailedLayout;

	/**
	 * Newest notice first; shared by the adapter, the paging keys in onRefresh and onLoadMore, and
	 * the cache file written after each successful load.
	 */
	private List<CommentModel> mList = new ArrayList<>();

	/**
	 * Page number sent with each request; starts at 1 and is incremented after every successful
	 * response except a load-more that reports no more data, so refreshes advance it too.
	 */
	private int mPageCount = 1;

	/**
	 * Index into mList of the row last tapped, set in PraiseViewHolder.onClick; it stays -1 until
	 * then, and the dialog callbacks and request bodies read it rather than being handed the row.
	 */
	private int mCurrentPosition = -1;

	private CommentActivity mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host is any other activity.
		mContext = (CommentActivity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment_article_layout, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
		mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
		mRecyclerView.setLoadingMoreFooterText("");
		mRecyclerView.setLoadingListener(this);
		mRecyclerView.setPullRefreshEnabled(true);
		mRecyclerView.setLoadingMoreEnabled(true);
		mRecyclerView.setLoadingMoreProgressStyle(2);
		//设置为线性布局管理器 0为水平,1为垂直
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		// The cache file name ends with the user ID, so each account keeps its own list.
		List<CommentModel> lst = (List<CommentModel>) FileKit.getObject(mContext, ".file_comment_article_list" + mContext.mUserID);
		if (lst != null && !lst.isEmpty()) {
			for (CommentModel commentModel : lst) {
				// Read status 2 means read, so cached notices show no red dot; only notices
				// fetched by a refresh come in as unread.
				commentModel.setReadStatus(2);
			}
			mList.addAll(lst);
			// The adapter is created here only when the cache has rows; otherwise the first server
			// response creates it.
			mAdapter = new Adapter();
			mRecyclerView.setAdapter(mAdapter);
	
		}
		//主动下拉刷新
		mRecyclerView.setRefreshing(true);
	}


	private void changeTextColor(TextView textView) {
		String string = textView.getText().toString();
		SpannableString spanString = new SpannableString(string);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#06779A"));
		spanString.setSpan(span, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanString);
	}

	/**
	 * Colors the name between a three-character prefix and the first full-width colon, as built in
	 * onBindViewHolder; for "abcTom：hi" the span covers offsets 3 to 6, which is "Tom". Texts
	 * under seven characters are left plain.
	 */
	private void changeTextColor2(TextView textView) {
		String string = textView.getText().toString();
		if (string.length() < 7) {
			return;
		}
		int index = string.indexOf("：");
		SpannableString spanString = new SpannableString(string);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#06779A"));
		spanString.setSpan(span, 3, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanString);
	}

	/**
	 * Colors the first character only, and only when the text has at least two characters.
	 */
	private void changeTextColor4(TextView textView) {
		String string = textView.getText().toString();
		SpannableString spanString = new SpannableString(string);
		if (spanString.length() >= 2) {
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#06779A"));
			spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spanString);
		}
	}


	/**
	 * Colors the first two characters, only when the text has at least three.
	 */
	private void changeTextColor5(TextView textView) {
		String string = textView.getText().toString();
		SpannableString spanString = new SpannableString(string);
		if (spanString.length() >= 3) {
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#06779A"));
			spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spanString);
		}
	}

	/**
	 * Asks NoticeApi for comment notices of type 1 relative to replyTime; direction 0 fetches
	 * newer notices for a refresh and direction 1 older ones for load-more, and the callback
	 * receives the direction back.
	 */
	public void getDataFromServer(String replyTime,final int direction) {
		NoticeApi.getCommentNoticeByType(mContext, mContext.mUserID, replyTime, 1, mPageCount, direction, new NoticeApi.OnNoticeApiCommentPraiseCallBack() {
			@Override
			public void onResponse(int hasMore, List<CommentModel> listComments, List<PraiseModel> listPraises, int direction) {
				// New notices go to the front as unread (status 1), and their count is added to
				// slot 2 of the activity's counter array so the badge matches the red dots.
				if(direction == 0){
					for (CommentModel commentModel : listComments) {
						commentModel.setReadStatus(1);
					}
					mList.addAll(0,listComments);
					mRecyclerView.refreshComplete();
					if (CommentActivity.getInstance() != null) {
						CommentActivity.getInstance().getComments()[2] += listComments.size();
						CommentActivity.getInstance().getmAdapter().setImageVisibility();
					}
				}else if(direction==1){
					// Older pages are appended already marked read.
					for (CommentModel commentModel : listComments) {
						commentModel.setReadStatus(2);
					}
					mList.addAll(listComments);
				}
				if (mList != null && mList.size() > 0) {
					if (CommentActivity.getInstance() != null) {
						// The newest reply time is handed to the activity as replyTime3, and the
						// merged list replaces the cache file so the next launch starts from it.
						CommentActivity.getInstance().replyTime3 = mList.get(0).getReplyTime();
					}
					FileKit.save(mContext,mList,".file_comment_article_list" + mContext.mUserID);
				}
				checkEmpty();
				//hasMore=0 没有更多
				if(hasMore==0&&direction==1){
					// Only a load-more with hasMore 0 ends paging; a refresh always leaves
					// load-more enabled and still increments mPageCount.
					mRecyclerView.setNoMore(true);
					mRecyclerView.setLoadingMoreEnabled(false);
				}else{
					mRecyclerView.loadMoreComplete();
					mPageCount++;
				}
				// Covers the first load when the cache was empty.
				if (mAdapter == null) {
					mAdapter = new Adapter();
					mRecyclerView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onErrorResponse() {
				// Stops whichever indicator the request started; mPageCount and mList stay as they
				// were, so the same request can be made again.
				if (direction == 0) {
					mRecyclerView.refreshComplete();
				} else {
					mRecyclerView.loadMoreComplete();
				}
				checkEmpty();
			}
		});
	}

	/**
	 * Shows the failure layout whenever the list holds no rows, whether the server returned
	 * nothing or the request failed.
	 */
	private void checkEmpty() {
		if (mList == null || mList.size() <= 0) {
			mLoadingFailedLayout.setVisibility(View.VISIBLE);
		} else {
			mLoadingFailedLayout.setVisibility(View.GONE);
		}

	}
	@Override
	public void onRefresh() {
		// With an empty list the empty key asks for the first page; otherwise the newest reply
		// time asks only for later notices.
		String key = "";
		if(!mList.isEmpty()){
			key = mList.get(0).getReplyTime();
		}
		getDataFromServer(key,0);
	}

	@Override
	public void onLoadMore() {
		// Pages past the last row's reply time; with no rows nothing is requested.
		if(!mList.isEmpty()){
			getDataFromServer(mList.get(mList.size()-1).getReplyTime(),1);
		}
	}


	/**
	 * Offers reply and report for the row at mCurrentPosition; reply opens the comment dialog with
	 * comment type 2, the same type the reply icon uses.
	 */
	public void openDialog() {
		Resources resources = getResources();
		String[] strings = new String[2];
		strings[0] = resources.getString(R.string.huifu_pinglun);
		strings[1] = resources.getString(R.string.jubaopinglun);
		MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
				.cancelable(true).canceledOnTouchOutside(true)
				.items(strings).itemsCallback(new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
				// The row is looked up when an item is chosen, not when the dialog opens.
				CommentModel resourseModel = mList.get(mCurrentPosition);
				if (position == 0) {
					showCommentDialog(resourseModel, 2);
				} else if (position == 1) {
					openReportDialog();
				}
			}
		}).show();
	}

	/**
	 * Lists four report reasons; message type 5 is reported through the dynamic-comment endpoint
	 * and every other type through the reply-report endpoint.
	 */
	private void openReportDialog() {
		Resources resources = getResources();
		String[] strings = new String[4];
		strings[0] = resources.getString(R.string.opinion_error);
		strings[1] = resources.getString(R.string.attack_error);
		strings[2] = resources.getString(R.string.sexy_error);
		strings[3] = resources.getString(R.string.others_error);
		MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
				.cancelable(true).canceledOnTouchOutside(true)
				.items(strings).itemsCallback(new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
				CommentModel model = mList.get(mCurrentPosition);
				if (model.getMsgType() == 5) {
					informDynamicComment(getReportReason(position));
				} else{
					submitReplyReport(getReportReason(position));
				}
			}

		}).show();
	}

	/**
	 * Maps the chosen item to its reason text; positions 0 to 2 have their own strings and any
	 * other position, including 3, falls back to the others string.
	 */
	private String getReportReason (int position){
		String str = getString(R.string.others_error);
		switch (position) {
			case 0:
				str = getString(R.string.opinion_error);
				break;
			case 1:
				str = getString(R.string.attack_error);
				break;
			case 2:
				str = getString(R.string.sexy_error);
				break;
			default:
				break;
		}
		return str;
	}


	/**
	 * Sends nothing when checkNetwork reports no network; an error reply is handled by
	 * ResponseHelper before the success toast, and a transport error is only logged.
	 */
	private void informDynamicComment(final String reportReason){
		if(MethodUtil.getInstance().checkNetwork(mContext)){
			MxrRequest request = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC_COMMENT, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (ResponseHelper.isErrorResponse(response, mContext)) {
						return;
					}
					Toast.makeText(mContext, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					MXRDebug.print(error.toString());
				}
			}) {
				@Override
				public byte[] getBody() {
					// The body is built when Volley asks for it, so it reads the row
					// mCurrentPosition points at then, and the user ID comes from the activity's
					// static instance.
					CommentModel commentModel = mList.get(mCurrentPosition);
					HashMap<String, Object> map = new HashMap<>();
					map.put("userId", CommentActivity.getInstance().mUserID);
					map.put("reportId", commentModel.getCommentId());
					map.put("reportReason", reportReason);
					return encryptionBody(map);
				}
			};
			VolleyManager.getInstance().addRequest(request);
		}
	}
	private void submitReplyReport(final String reportReason) {
		if(MethodUtil.getInstance().checkNetwork(mContext)){
		MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_REPORT, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, mContext)) {
					return;
				}
				Toast.makeText(mContext, R.string.accusation_success, Toast.LENGTH_SHORT).show();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		}) {
			@Override
			public byte[] getBody() {
				// Built lazily like the body in informDynamicComment, but keyed by msgId and
				// carrying the message type as repType.
				CommentModel commentModel = mList.get(mCurrentPosition);
				HashMap<String, Object> map = new HashMap<>();
				map.put("msgId", commentModel.getCommentId());
				map.put("userId", CommentActivity.getInstance().mUserID);
				map.put("repType", commentModel.getMsgType());
				map.put("repReason", reportReason);
				return encryptionBody(map);
			}
		};
		VolleyManager.getInstance().addRequest(request);
		}
	}

	/**
	 * Packs the arguments MessageComment reads: the book GUID only for message type 2, plus the
	 * dynamic ID, comment type, replied user's name, comment, message and replier IDs.
	 */
	public void showCommentDialog(CommentModel commentModel, int commentType) {
		mMessageComment = MessageComment.newInstance();
		Bundle b = new Bundle();
		if (commentModel.getMsgType() == 2) {
			b.putString("guid", commentModel.getBookGUID());
		}
		b.putLong("dynamic_id", commentModel.getDynamicId());
		b.putInt("commentType", commentType);
		b.putString("replyedUserName", commentModel.getReplyerNickName());
		b.putString("conentId", "" + commentModel.getCommentId());
		b.putInt("msgType", commentModel.getMsgType());
		b.putInt("mMsgID", commentModel.getMsgId());
		b.putInt("mReplyeredID", commentModel.replierUserId);

		mMessageComment.setArguments(b);
		// The result comes back through onCommentSucceed or onCommentFailed.
		mMessageComment.setOnCommentListener(this);
		mMessageComment.show(mContext.getSupportFragmentManager(), "comment");
	}

	@Override
	public void onCommentSucceed(int commentId, String comment) {
		// The dialog reference is cleared after dismissing, so a repeated callback shows no second
		// toast.
		if (mMessageComment != null) {
			mMessageComment.dismiss();
			mMessageComment = null;
			Toast.makeText(mContext, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCommentFailed(int code, String msg) {
		if (mMessageComment != null) {
			mMessageComment.dismiss();
			// Falls back to a network-check message when the failure carries no text.
			if (TextUtils.isEmpty(msg)) {
				Toast.makeText(mContext, R.string.comment_failed_check_network, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
			mMessageComment = null;
		}
	}

	@Override
	public void onCommentSucceed(DynamicComment comment) {

	}

	/**
	 * One row type; each row is bound from mList at the same index, newest first.
	 */
	class Adapter extends RecyclerView.Adapter{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.comment_article_item, parent, false);
			return new PraiseViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PraiseViewHolder viewHolder = (PraiseViewHolder)holder;
			CommentModel resourseModel = mList.get(position);
			// Reply times arrive as "yyyy-MM-dd HH:mm:ss.SSS" and are turned into display text by
			// dealTime; if parsing fails the raw string is shown instead.
			String dateTimeString = resourseModel.getReplyTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			if (!TextUtils.isEmpty(dateTimeString)) {
				Date date = null;
				try {
					date = sdf.parse(dateTimeString);
					long dateTime = date.getTime();
					dateTimeString = MethodUtil.getInstance().dealTime(dateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			changeTextColor(viewHolder.mTvReplyMessage);
			viewHolder.mTvUserName.setText(resourseModel.getReplyerNickName());
			viewHolder.mTvTime.setText(dateTimeString);
			viewHolder.mTvArticle.setText(getString(R.string.zixun_text_two) + resourseModel.getNoticeName());
			viewHolder.mTvReplyMessage.setText(getString(R.string.reply_you) + resourseModel.getReplyedContent());
			changeTextColor(viewHolder.mTvReplyMessage);
			ImageLoadUtils.loadImage(mContext, resourseModel.getUserIcon(), resourseModel.getReplayerID(), viewHolder.mIvIcon);
			viewHolder.mIvIcon.setVip(resourseModel.getVipFlag());
			// Any status other than 2 shows the red unread dot.
			if (resourseModel.getReadStatus() != 2) {
				viewHolder.mRedIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mRedIcon.setVisibility(View.GONE);
			}
			// With a reply target the text reads prefix, name, full-width colon and content, and
			// the name is colored; otherwise only the first character of the prefix is colored.
			if (!TextUtils.isEmpty(resourseModel.getMyReplyToOtherName())) {
				viewHolder.mTvMyComment.setText(getString(R.string.my_reply) + resourseModel.getMyReplyToOtherName() + "：" + resourseModel.getContent());
				changeTextColor2(viewHolder.mTvMyComment);
			} else {
				viewHolder.mTvMyComment.setText(getString(R.string.me_text) + resourseModel.getContent());
				changeTextColor4(viewHolder.mTvMyComment);
			}
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}

	/**
	 * Holds one row's views and routes its three click targets: the reply icon, the main body and
	 * the parent layout.
	 */
	class PraiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		/* item layout*/
		private RelativeLayout mMain;
		/* userHead photo*/
		private CircleImageView mIvIcon;
		/* userName String*/
		private TextView mTvUserName;
		/* comment time */
		private TextView mTvTime;
		private TextView mTvMyComment;
		/* article title*/
		private TextView mTvArticle;
		/* reply message text*/
		private TextView mTvReplyMessage;
		/* reply button*/
		private ImageView mIvRely;
		/* red status show*/
		private ImageView mRedIcon;
		/* click comment parent layout*/
		private LinearLayout parentLayout;

		public PraiseViewHolder(View itemView) {
			super(itemView);
			mMain = (RelativeLayout) itemView.findViewById(R.id.comment_main);
			mIvIcon = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
			mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
			mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
			mTvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
			mTvArticle = (TextView) itemView.findViewById(R.id.tv_title);
			mTvReplyMessage = (TextView) itemView.findViewById(R.id.tv_reply_message);
			mIvRely = (ImageView) itemView.findViewById(R.id.iv_replay);
			mRedIcon = (ImageView) itemView.findViewById(R.id.iv_red_comment);
			parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent_view);
			mIvRely.setOnClickListener(this);
			mMain.setOnClickListener(this);
			parentLayout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Drops rapid repeat taps before mCurrentPosition is changed.
			if (MoreClickPreventUtil.isDoubleClick()) return;
			if(v==null)return;
			// Subtracts one because XRecyclerView counts its refresh header as the first adapter
			// position, so position 1 is mList index 0.
			mCurrentPosition = getAdapterPosition() - 1;
			int resId = v.getId();
			if (resId == R.id.iv_replay) {
				showCommentDialog(mList.get(getAdapterPosition() - 1), 2);
			} else if (resId == R.id.comment_main) {
				openDialog();
			} else if (resId == R.id.ll_parent_view) {
				// Opens the detail page only when the notice carries a detail URL; user and device
				// IDs default to 0 and empty if the activity instance is gone.
				if(mList!=null) {
					CommentModel resourseModel = mList.get(getAdapterPosition() - 1);
					if (StringKit.isNotEmpty(resourseModel.getDetailUrl())) {
						Intent clickIntent = new Intent(mContext, MessagePushContentActivity.class);
						int mUserID = 0;
						String mDeviceID = "";
						if(CommentActivity.getInstance()!=null){
							mUserID = CommentActivity.getInstance().mUserID;
							mDeviceID = CommentActivity.getInstance().mDeviceID;
						}
						// The final URL gets the user ID appended and then version and type added
						// by UrlHelper before being passed as MessageUrl.
						String url = ConnectServerFacade.getInstance().getFinalUrl(resourseModel.getDetailUrl(), mUserID, mDeviceID, 0, "");
						url += "&user_id=" + mUserID;
						clickIntent.putExtra("MessageUrl", UrlHelper.addVersionAndType(mContext, url));
						clickIntent.putExtra("mMsgId", "" + resourseModel.getMsgId());//消息ID
						clickIntent.putExtra("mCurrentPage", 4);//当前页面
						clickIntent.putExtra("mTitleName", getString(R.string.message_detail));//标题
						startActivity(clickIntent);
					}
				}
			}

			// Any tap on an unread row, whichever target was hit, marks it read, lowers the
			// activity's unread count by one and rebinds that row to hide the red dot.
			if (mList.get(mCurrentPosition).getReadStatus() != 2) {
				if (CommentActivity.getInstance() != null) {
					CommentActivity.getInstance().getComments()[2] -= 1;
					CommentActivity.getInstance().getmAdapter().setImageVisibility();
				}
				mList.get(mCurrentPosition).setReadStatus(2);
				mAdapter.notifyItemChanged(getAdapterPosition() - 1);
			}

		}
	}

}
