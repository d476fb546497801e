/*
 * Lists private-letter conversations: each row shows the other party's name, the formatted time of
 * the latest message, its content, an unread dot and an avatar. Every bind installs a tap listener
 * and a long-press listener on the row's front view. Both report the position the row was bound at
 * to the listeners given through the two setters. A long press is forwarded after a 500 ms delay
 * through a Handler. Times are rewritten by MethodUtil.dealMessageCenterTime and fall back to the
 * raw string if parsing fails.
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
import com.syviria.oldapp.dreambook.model.Letter;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;

public class ReceiveLetterAdapter extends RecyclerView.Adapter<ReceiveLetterAdapter.LetterHolder> {

    private Context mContext;
    private List<Letter> mLetterList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the adapter, normally the main thread.
     */
    private Handler mhandler = new Handler();

    public ReceiveLetterAdapter(Context context, List<Letter> list) {
        this.mContext = context;
        this.mLetterList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }


    @Override
    public LetterHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item, parent, false);
        return new LetterHolder(view);
    }

    /**
     * position is final so the anonymous listeners can capture it; they report the index from this
     * bind, not from the moment of the tap.
     */
    @Override
    public void onBindViewHolder(LetterHolder holder, final int position) {
        // Listeners are set again on every bind because holders are recycled and must not keep an
        // earlier row's position.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                // The item-click listener must be set before any tap, since it is called with no
                // null check.
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.mLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-click listener runs 500 ms after the long press is recognised, not at
                // once, and it also needs to have been set beforehand.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnItemLongClickListener.onItemLongClick(position);
                    }
                }, 500);
                // Returning true consumes the long press, so no ordinary click is delivered for
                // the same touch.
                return true;
            }
        });

        Letter letter = mLetterList.get(position);
        if (letter != null) {
            String time = letter.getmLastestTime();
            if (!TextUtils.isEmpty(time)) {
                try {
                    // If parsing throws, time keeps its raw value, and the row shows that value.
                    time = MethodUtil.getInstance().dealMessageCenterTime(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            holder.mLetterSenderTime.setText(time);
            holder.mLetterContent.setText(letter.getmLastestContent());
            // A getmHasread of 1 means read and hides the dot; any other value, such as 0, shows
            // it.
            if (letter.getmHasread() == 1) {
                holder.mHasIcon.setVisibility(View.GONE);
            } else {
                holder.mHasIcon.setVisibility(View.VISIBLE);
            }

            String senderlogo = letter.getReceiverIcon();
            String senderName = letter.getmSenderName();
            String receiverName = letter.getReceiverName();
            int senderid = letter.getmSenderId();
            letter.getmReceiverId();

            // A sender id of 0 shows the sender's name; any other id, such as 42, shows the
            // receiver's name instead.
            if (senderid == 0) {
                holder.mLetterSenderName.setText(senderName);
            } else {
                holder.mLetterSenderName.setText(receiverName);
            }

            // An empty logo URL skips Picasso and sets the default drawable directly.
            if (!TextUtils.isEmpty(senderlogo)) {
                Picasso.with(mContext).load(senderlogo).placeholder(R.drawable.message_dreamer_default)
                        .error(R.drawable.message_dreamer_default).into(holder.mLetterSenderLogo);
            } else {
                holder.mLetterSenderLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_dreamer_default));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mLetterList == null) {
            return 0;
        }
        return mLetterList.size();
    }


    class LetterHolder extends RecyclerView.ViewHolder {

        public TextView mLetterSenderName;
        public TextView mLetterSenderTime;
        public TextView mLetterContent;
        public LinearLayout mLinearLayout;
        public ImageView mHasIcon;
        public View mLineView;
        public ImageView mLetterSenderLogo;

        public LetterHolder(View view) {
            super(view);
            mLetterSenderName = (TextView) view.findViewById(R.id.tv_msg_sender_name);
            mLetterSenderTime = (TextView) view.findViewById(R.id.tv_msg_send_time);
            mLetterContent = (TextView) view.findViewById(R.id.tv_msg_send_content);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.front_view);
            mHasIcon = (ImageView) view.findViewById(R.id.img_has_message);
            mLineView = view.findViewById(R.id.line);
            // The logo view is cast to CircleImageView but stored in a plain ImageView field.
            mLetterSenderLogo = (CircleImageView) view.findViewById(R.id.img_msg_sender_logo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }
}
