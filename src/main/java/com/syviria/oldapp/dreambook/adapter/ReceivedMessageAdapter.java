/*
 * Fills a ListView with received messages using the convertView and ViewHolder pattern. Each row
 * shows title, date, sender and an unread marker. The row's delete button reports the view and
 * position to an IItemBtnClickListener. The divider under each row is inset by a fixed pixel
 * offset, except on the last row, where it starts at the left edge.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.IItemBtnClickListener;
import com.syviria.oldapp.dreambook.model.Message;

import java.util.List;

public class ReceivedMessageAdapter extends BaseAdapter{
	
	private IItemBtnClickListener mItemBtnClickListener;
	private Context mContext;
	private List<Message> mList;
	/**
	 * Left inset for the row divider in pixels, read once in the constructor from the
	 * login_register_15 dimension.
	 */
	private int offSet = 0;
	
	public ReceivedMessageAdapter(Context context, List<Message> list, IItemBtnClickListener listener){
		mContext = context;
		mList = list;
		mItemBtnClickListener = listener;
		offSet = mContext.getResources().getDimensionPixelSize(R.dimen.login_register_15);
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if(mList != null){
			return mList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflating with a null parent is what the InflateParams lint check reports, hence the
			// suppression on this method.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_message_item, null);
			holder.mTitleView = (TextView) convertView.findViewById(R.id.tv_msg_received_title);
			holder.mMessageDateView = (TextView) convertView.findViewById(R.id.tv_msg_received_time);
			holder.mMessagePeople = (TextView) convertView.findViewById(R.id.tv_msg_received_people);
			holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.front_view);
			holder.mButtonDel = (Button) convertView.findViewById(R.id.btn_delete);
			holder.mHasIcon = (ImageView) convertView.findViewById(R.id.img_has_message);
			holder.lineView = convertView.findViewById(R.id.line);
			// Storing the holder as the tag lets recycled views skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
	
		Message message = mList.get(position);
		
		// The cast requires the divider's parent in the layout to be a FrameLayout. The margin is
		// set on every call, because a recycled view may last have been the final row. For
		// example, with 5 messages, position 4 gets margin 0 and positions 0 to 3 get offSet.
		FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) holder.lineView.getLayoutParams();
		if(position == mList.size()-1){
			lParams.setMargins(0, 0, 0, 0);
		}else{
			lParams.setMargins(offSet, 0, 0, 0);
		}
		holder.lineView.setLayoutParams(lParams);
		
		// A null entry keeps the recycled text, but its divider margin was still updated above.
		if(message != null){
			holder.mTitleView.setText(message.getMessageTitle());
			holder.mMessageDateView.setText(message.getCreateDate());
			holder.mMessagePeople.setText(message.getCreaterName());
			// The click listener is replaced on every bind, so it reports the row's current
			// position.
			holder.mButtonDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(MoreClickPreventUtil.isDoubleClick()){
						return;
					}
					// With no listener set, delete taps are ignored.
					if(mItemBtnClickListener != null){
						mItemBtnClickListener.onItemBtnClickListener(v, position);
					}
				}
			});
			
			// A read flag of 1 hides the unread marker, and any other value shows it.
			if(message.getHasRead() == 1){
				holder.mHasIcon.setVisibility(View.GONE);
			}else{
				holder.mHasIcon.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	private class ViewHolder{
		private TextView mTitleView;
		private TextView mMessagePeople;
		private TextView mMessageDateView;
		private LinearLayout mLinearLayout;
		private Button mButtonDel;
		private ImageView mHasIcon;
		private View lineView;
	}
	
	public void setmItemBtnClickListener(IItemBtnClickListener mItemBtnClickListener) {
		this.mItemBtnClickListener = mItemBtnClickListener;
	}

}
