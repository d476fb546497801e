/*
 * Shows the replies the user has received in a RecyclerView. Each row gets the replier's nickname,
 * a reformatted reply time, the reply text, the user's own replied-to text under a label chosen by
 * message type, an unread marker and an avatar. Taps and long presses on a row's front layout go
 * by adapter position to the listeners passed to the two setters. A tap first goes through
 * MoreClickPreventUtil's repeat check. A long press is consumed at once and reported half a second
 * later through a Handler.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Reply;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;

public class ReceiveReplyAdapter extends RecyclerView.Adapter<ReceiveReplyAdapter.ReplyHolder>{
	
	private Context mContext;
	private List<Reply> mList;
	
	/**
	 * Created with the adapter, so it posts to the looper of the thread that built the adapter.
	 * Here it is used only to delay long-press callbacks.
	 */
	private Handler mhandler = new Handler();
	
	public ReceiveReplyAdapter(Context context,List<Reply> list){
		mContext = context;
		mList = list;
	}
	
	/**
	 * The row handlers call these listeners without a null check, so each one must be set before
	 * its gesture can happen.
	 */
	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.mOnItemClickListener = listener;
	}
	
	public void setOnItemLongClickListener(OnItemLongClickListener listener){
		this.mOnItemLongClickListener = listener;
	}
	
	public static interface OnItemClickListener{
		void onItemClick(int position);
	}
	
	public static interface OnItemLongClickListener{
		void onItemLongClick(int position);
	}
	
	@Override
	public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_reply_item, parent, false);
		return new ReplyHolder(view);
	}

	@Override
	public void onBindViewHolder(ReplyHolder viewholder, final int position) {
		// Listeners are attached again on every bind, replacing those from the holder's previous
		// position.
		viewholder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap that MoreClickPreventUtil counts as a rapid repeat is dropped before it
				// reaches the listener.
				if(MoreClickPreventUtil.isDoubleClick()){
					return;
				}
				if(v == null){
					return;
				}
				mOnItemClickListener.onItemClick(position);
			}
		});
		
		viewholder.mLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true right away consumes the press. The listener runs 500 ms later
				// with the position captured when the row was bound.
				mhandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mOnItemLongClickListener.onItemLongClick(position);
					}
				}, 500);
				return true;
			}
		});
		
		// The listeners above are attached before this null check, so a null entry keeps its
		// recycled text but still reacts to taps.
		Reply reply = mList.get(position);
		if(reply == null){
			return;
		}
		//评论人昵称
		viewholder.mMessageReplyerName.setText(reply.getmReplyerNickName());
		//评论回复的信息时间转换
		String rplyTime = reply.getmReplyTime();
		// A null or empty time is shown as it is. If parsing throws, rplyTime keeps the raw
		// string, because it is only replaced when the conversion succeeds.
		if(!TextUtils.isEmpty(rplyTime)){
			try {
				rplyTime = MethodUtil.getInstance().dealMessageCenterTime(rplyTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		viewholder.mMessageReplyerTime.setText(rplyTime);
		//评论回复内容
		viewholder.mMessageReplyerContent.setText(mContext.getString(R.string.reply_to_me)+reply.getmContent());
		//区分宝书还是点评
		if(reply.getmMsgType() == 2){
			//被回复的宝书内容
			viewholder.mMessageMyContent.setText(mContext.getString(R.string.my_books)+reply.getmReplyedContent());
		}else{
			//被回复的点评内容
			viewholder.mMessageMyContent.setText(mContext.getString(R.string.my_comments)+reply.getmReplyedContent());
		}
		//是否已被读
		if(reply.getmHasread() == 1){
			// A read flag of 1 hides the unread marker, and any other value shows it.
			viewholder.mHasIcon.setVisibility(View.GONE);
		}else{
			viewholder.mHasIcon.setVisibility(View.VISIBLE);
		}
		//评论人头像
		if(!TextUtils.isEmpty(reply.getmUserIcon())){
			// Picasso fetches the avatar, resizes it to 90 by 90 pixels and centres it inside the
			// view. The default drawable stands in both while loading and on error.
			Picasso.with(mContext).load(reply.getmUserIcon()).resize(90, 90).placeholder(R.drawable.message_dreamer_default).
			error(R.drawable.message_dreamer_default).centerInside().into(viewholder.mLetterSenderLogo);
		}else{
			// Setting the default directly also replaces any avatar left over from the recycled
			// row.
			viewholder.mLetterSenderLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_dreamer_default));
		}
			  
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if(mList == null){
			return 0;
		}
		return mList.size();
	}

	
	class ReplyHolder extends RecyclerView.ViewHolder{
		
		public TextView mMessageReplyerName;
		public TextView mMessageReplyerContent,mMessageReplyerTime;
		public TextView mMessageMyContent;
		public LinearLayout mLinearLayout;
		public ImageView mHasIcon;
		public ImageView mLetterSenderLogo;
		public View mLineView;
		
		public ReplyHolder(View view){
			super(view);
			mMessageReplyerName = (TextView) view.findViewById(R.id.tv_msg_replyer_name);
			mMessageReplyerContent = (TextView) view.findViewById(R.id.tv_msg_replyer_content);
			mMessageReplyerTime = (TextView) view.findViewById(R.id.tv_msg_replyer_reply_time);
			mMessageMyContent = (TextView) view.findViewById(R.id.tv_msg_my_comment);
			mLinearLayout = (LinearLayout) view.findViewById(R.id.front_view);
			mHasIcon = (ImageView) view.findViewById(R.id.img_has_message);
			mLineView = view.findViewById(R.id.line);
			// The cast requires the layout's avatar view to be a CircleImageView.
			mLetterSenderLogo = (CircleImageView) view.findViewById(R.id.img_msg_sender_logo);
		}
	}
	
}
