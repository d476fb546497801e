package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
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
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds a list of Notice rows. The list is kept by reference, so changes the caller makes show up
 * only after a notify call.
 */
public class SystemNotificationAdapter extends RecyclerView.Adapter {

    private List<Notice> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Holders read this field at click time, so a listener set after rows are bound still receives
     * their clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public SystemNotificationAdapter(Context context, List<Notice> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.notice_item, viewGroup, false);
        return new NoticeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NoticeHolder noticeHolder = (NoticeHolder) viewHolder;
        Notice notice = mList.get(i);
        // A null entry skips all binding, so the row keeps the views of whatever it last showed.
        if (notice != null) {
            noticeHolder.mMessageSenderName.setText(notice.getmSenderName());

            // The send time arrives as text in "yyyy-MM-dd HH:mm:ss". It is parsed to epoch millis
            // and reformatted by dealTime. If it is empty or unparseable, the raw string is shown
            // unchanged.
            final String timeStr = notice.getmSendTime();
            String time = timeStr;
            // SimpleDateFormat parses in the device's default time zone, so the resulting millis
            // depend on it.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(timeStr)) {
                long timeTemp = 0;
                try {
                    timeTemp = simpleDateFormat.parse(timeStr).getTime();
                    time = MethodUtil.getInstance().dealTime(timeTemp);
                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
            noticeHolder.mMessageSenderTime.setText(time);

            noticeHolder.mMessageContent.setText(notice.getmMessageTitle());

            // Read state 2 hides the unread marker. Any other value, including 0, shows it.
            if (notice.getmHasread() == 2) {
                noticeHolder.mHasIcon.setVisibility(View.GONE);
            } else {
                noticeHolder.mHasIcon.setVisibility(View.VISIBLE);
            }

            String iconUrl = notice.getmSenderIcon();
            // An empty URL skips Picasso and sets the default avatar directly. The same drawable
            // serves as the loading and the failure image.
            if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(mContext).load(iconUrl).placeholder(R.drawable.message_dreamer_default)
                        .error(R.drawable.message_dreamer_default).into(noticeHolder.mLetterSenderLogo);
            } else {
                noticeHolder.mLetterSenderLogo.setImageResource(R.drawable.message_dreamer_default);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    class NoticeHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        private TextView mMessageSenderName;
        private TextView mMessageSenderTime;
        private TextView mMessageContent;
        private ImageView mHasIcon;
        private View mLineView;
        private LinearLayout mLinearLayout;

        private ImageView mLetterSenderLogo;

        public NoticeHolder(View view) {
            super(view);
            mMessageSenderName = (TextView) view.findViewById(R.id.tv_msg_sender_name);
            mMessageSenderTime = (TextView) view.findViewById(R.id.tv_msg_received_time);
            mMessageContent = (TextView) view.findViewById(R.id.tv_msg_received_title);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.front_view);
            mHasIcon = (ImageView) view.findViewById(R.id.img_has_message);
            mLineView = view.findViewById(R.id.line);
            mLetterSenderLogo = (CircleImageView) view.findViewById(R.id.img_msg_received);
            // Only the inner front_view layout reacts to taps, not the whole item view.
            mLinearLayout.setOnClickListener(this);
            mLinearLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped before the position is read.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (view == null) {
                return;
            }

            if (view.getId() == R.id.front_view) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating,
                    // and the listener receives it as is.
                    mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            }

        }

        @Override
        public boolean onLongClick(View view) {
            if (view == null) {
                return false;
            }

            if (view.getId() == R.id.front_view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(getAdapterPosition());
                }
            }

            // Returning false leaves the long press unconsumed, so releasing the finger can also
            // fire onClick.
            return false;
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        /**
         * 点击
         */
        void onItemClick(int position);

        /**
         * 长按
         */
        void onItemLongClick(int position);
    }

}
