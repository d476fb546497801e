/*
 * Fills a ListView with the user's comment and reply history, recycling each row's child views
 * through a ViewHolder stored as the row's tag. Every row shows the same user name and icon given
 * to the constructor. For each item it formats the reply time and builds two text lines whose
 * wording depends on getmMsgType. The icon is loaded with Picasso when a usable address is
 * present, and the image view is then treated as a CircleImageView to show the item's VIP flag.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.MyComment;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyComment> mList;
	private String mUserName;
	private String mUserIcon;

	public MyCommentAdapter(Context context, List<MyComment> data,
			String userName, String userIcon) {
		mContext = context;
		mList = data;
		mUserName = userName;
		mUserIcon = userIcon;
	}

	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public MyComment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once; a recycled row reuses
		// the holder found in its tag, so the lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_my_comment_item, null);
			holder.mTvMyNickname = (TextView) convertView
					.findViewById(R.id.tv_my_nickname);
			holder.mTvReplyTime = (TextView) convertView
					.findViewById(R.id.tv_reply_time);
			holder.mTvMyReplyContent = (TextView) convertView
					.findViewById(R.id.tv_my_reply_content);
			holder.mTvReplyedContent = (TextView) convertView
					.findViewById(R.id.tv_replyed_content);
			holder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.front_view);
			holder.mLineView = convertView.findViewById(R.id.line);
			holder.mMyLogo = (CircleImageView) convertView
					.findViewById(R.id.img_my_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyComment myComment = mList.get(position);
		// A null item leaves the row exactly as it was drawn before, including a recycled row's
		// old content.
		if (myComment != null) {
			holder.mTvMyNickname.setText(mUserName);

			// The stored time is expected as yyyy-MM-dd HH:mm:ss; it is parsed to milliseconds and
			// passed to MethodUtil.dealTime for display. If parsing throws, the exception is
			// printed and the raw string is shown unchanged. An empty or null time skips
			// conversion and is set as it is.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String mReplyTimeStr = myComment.getmReplyTime();
			if(!"".equals(mReplyTimeStr) && mReplyTimeStr != null){
				try {
					Date mDate = sdf.parse(mReplyTimeStr);
					long mTimeLong = mDate.getTime();
					mReplyTimeStr = MethodUtil.getInstance().dealTime(mTimeLong);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			holder.mTvReplyTime.setText(mReplyTimeStr);
			
			// Types 1, 2 and 5 describe the user commenting and differ only in the resource string
			// that starts the second line. Types 3, 4 and 7 describe a reply to the
			// getmReplyedNickName user and put that name before both contents. Any other type sets
			// neither line, so a recycled row keeps its earlier text.
			if (myComment.getmMsgType() == 1) {
				holder.mTvMyReplyContent.setText(mUserName
						+ mContext.getString(R.string.comment)
						+ myComment.getmReplyContent());
				holder.mTvReplyedContent.setText(mContext
						.getString(R.string.notice)
						+ myComment.getmReplyedContent());
			}else if(myComment.getmMsgType() == 2){
				holder.mTvMyReplyContent.setText(mUserName
						+ mContext.getString(R.string.comment)
						+ myComment.getmReplyContent());
				holder.mTvReplyedContent.setText(mContext
						.getString(R.string.books)
						+ myComment.getmReplyedContent());
			} else if (myComment.getmMsgType() == 3
					|| myComment.getmMsgType() == 4) {
				holder.mTvMyReplyContent.setText(mUserName
						+ mContext.getString(R.string.reply_comment)
						+ myComment.getmReplyedNickName() + "："
						+ myComment.getmReplyContent());
				holder.mTvReplyedContent.setText(myComment.getmReplyedNickName()
						+ "：" + myComment.getmReplyedContent());
			}else if (myComment.getmMsgType() == 5) {
				holder.mTvMyReplyContent.setText(mUserName
						+ mContext.getString(R.string.comment)
						+ myComment.getmReplyContent());
				holder.mTvReplyedContent.setText(mContext
						.getString(R.string.dynamic)
						+ myComment.getmReplyedContent());
			} else if (myComment.getmMsgType() == 7) {
				holder.mTvMyReplyContent.setText(mUserName
						+ mContext.getString(R.string.reply_comment)
						+ myComment.getmReplyedNickName() + "："
						+ myComment.getmReplyContent());
				holder.mTvReplyedContent.setText(myComment.getmReplyedNickName()
						+ "：" + myComment.getmReplyedContent());
			}
			// Addresses shorter than three characters are treated as absent and get the default
			// drawable. Otherwise Picasso loads the image at 90 by 90, centred inside, with the
			// same default as placeholder and error image.
			if(mUserIcon != null && mUserIcon.length() >= 3 ){
				Picasso.with(mContext)
	            .load(mUserIcon)
	            .resize(90, 90).placeholder(R.drawable.message_dreamer_default).error(R.drawable.message_dreamer_default)
	            .centerInside()
	            .into(holder.mMyLogo);
			}else{
				   holder.mMyLogo.setImageResource(R.drawable.message_dreamer_default);
			}
            // The cast requires img_my_logo in the layout to be a CircleImageView, as the holder
            // setup also assumes.
            CircleImageView circle = (CircleImageView) holder.mMyLogo;
            circle.setVip(myComment.getVipFlag());
		}
		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the row is inflated and then kept in the row's
	 * tag.
	 */
	static class ViewHolder {
		TextView mTvMyNickname;
		TextView mTvReplyTime;
		TextView mTvMyReplyContent;
		TextView mTvReplyedContent;
		LinearLayout mLinearLayout;
		View mLineView;
		ImageView mMyLogo;
	}

}
