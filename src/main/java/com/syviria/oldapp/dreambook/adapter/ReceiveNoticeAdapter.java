/*
 * Lists received notices: each row shows the sender name, a formatted send time, the notice title,
 * an unread dot and the sender's icon. Its callbacks use ReceiveLetterAdapter's
 * OnItemClickListener and OnItemLongClickListener types, so one listener object can serve both
 * lists. Every bind installs a tap handler that forwards the bound position. It also installs a
 * long-press handler that forwards that position 500 ms later through a Handler. Send times go
 * through MethodUtil.dealMessageCenterTime and keep the raw string when it throws ParseException.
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
import com.syviria.oldapp.dreambook.model.Notice;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;

public class ReceiveNoticeAdapter extends RecyclerView.Adapter<ReceiveNoticeAdapter.NoticeHolder> {

    private Context mContext;
    private List<Notice> mList;
    /**
     * Typed by ReceiveLetterAdapter's interfaces, not the ones declared at the end of this class,
     * so the setters only accept those types.
     */
    private ReceiveLetterAdapter.OnItemClickListener mOnItemClickListener;
    private ReceiveLetterAdapter.OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Tied to the Looper of the constructing thread, where the delayed long-press callbacks run.
     */
    private Handler mhandler = new Handler();

    public ReceiveNoticeAdapter(Context context, List<Notice> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(ReceiveLetterAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(ReceiveLetterAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_notice_item, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, final int position) {
        // Set again on each bind so a recycled holder reports its current row's position.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                // Must have been set through setOnItemClickListener first, because it is called
                // with no null check.
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.mLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Delayed by 500 ms; the position passed on is the one captured at bind time.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnItemLongClickListener.onItemLongClick(position);
                    }
                }, 500);
                // Consumes the long press, so the tap listener does not also fire for that touch.
                return true;
            }
        });

        Notice notice = mList.get(position);
        if (notice != null) {
            holder.mMessageSenderName.setText(notice.getmSenderName());
            String time = notice.getmSendTime();
            if (!TextUtils.isEmpty(time)) {
                try {
                    // On ParseException, time stays as received and is shown unformatted.
                    time = MethodUtil.getInstance().dealMessageCenterTime(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            holder.mMessageSenderTime.setText(time);

            holder.mMessageContent.setText(notice.getmMessageTitle());
            // Here 2 marks a read notice and hides the dot, and any other value such as 0 or 1
            // shows it, unlike letters, where 1 means read.
            if (notice.getmHasread() == 2) {
                holder.mHasIcon.setVisibility(View.GONE);
            } else {
                holder.mHasIcon.setVisibility(View.VISIBLE);
            }
            String senderIcon = notice.getmSenderIcon();
            // Without an icon URL, the default drawable is set directly, skipping Picasso.
            if (!TextUtils.isEmpty(senderIcon)) {
                Picasso.with(mContext).load(senderIcon).placeholder(R.drawable.message_dreamer_default)
                        .error(R.drawable.message_dreamer_default).into(holder.mLetterSenderLogo);
            } else {
                holder.mLetterSenderLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_dreamer_default));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class NoticeHolder extends RecyclerView.ViewHolder {

        private TextView mMessageSenderName;
        private TextView mMessageSenderTime;
        private TextView mMessageContent;
        private LinearLayout mLinearLayout;
        private ImageView mHasIcon;
        private View mLineView;
        private ImageView mLetterSenderLogo;

        public NoticeHolder(View view) {
            super(view);
            mMessageSenderName = (TextView) view.findViewById(R.id.tv_msg_sender_name);
            mMessageSenderTime = (TextView) view.findViewById(R.id.tv_msg_received_time);
            mMessageContent = (TextView) view.findViewById(R.id.tv_msg_received_title);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.front_view);
            mHasIcon = (ImageView) view.findViewById(R.id.img_has_message);
            mLineView = view.findViewById(R.id.line);
            // img_msg_received is cast to CircleImageView but kept in an ImageView field.
            mLetterSenderLogo = (CircleImageView) view.findViewById(R.id.img_msg_received);
        }
    }

    /**
     * Same shape as the ReceiveLetterAdapter interface that the fields and setters use.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }
}
