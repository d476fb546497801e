/*
 * Lays out topic tiles followed by one extra "more" tile: the item count is the topic count plus
 * one, and the position equal to the topic count gets the more type. Both types inflate the same
 * layout. Binding fills the name and picture for a topic, or the more label, a fixed-size frame
 * and the more image for the last tile. Clicks go from each holder to the listener it received
 * when it was created, along with the layout position, so the listener recognises the more tile as
 * the position equal to the topic count.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 梦工场话题适配器
 */
public class DreamGroupTopicRvAdapter extends RecyclerView.Adapter<DreamGroupTopicRvAdapter.MyHolder> {
    /**
     * A real topic uses NORMAL_TYPE; MORE_TYPE marks the single trailing tile at index
     * mList.size().
     */
    private static final int NORMAL_TYPE = 0;
    private static final int MORE_TYPE = 1;
    private final Context mContext;
    private final List<Topic> mList;

    private TopicItemClickListener mTopicItemClickListener;

    /**
     * RecyclerView的Item点击接口监听
     */
    public interface TopicItemClickListener {
        void onTopicItemClick(View parent, View v, int position);
    }

    public DreamGroupTopicRvAdapter(List<Topic> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 topics, positions 0 to 2 are topics and position 3 is the more tile.
        if (position == mList.size()) {
            return MORE_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dream_group_topic_item, parent, false);
        // The listener is copied into the holder here, so setOnTopicItemClickListener must run
        // before holders are created; holders built earlier keep the old value.
        return new MyHolder(view, mTopicItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        switch (getItemViewType(position)) {
            case NORMAL_TYPE:
                holder.mTvTopic.setText(mList.get(position).getName());
                // A topic without a picture loads the default drawable instead of an empty URL; a
                // failed URL load falls back to the same drawable.
                if (TextUtils.isEmpty(mList.get(position).getPic())) {
                    Picasso.with(mContext).load(R.drawable.defalt).placeholder(R.drawable.defalt)
                            .into(holder.mRivTopic);
                } else {
                    Picasso.with(mContext).load(mList.get(position).getPic()).placeholder(R.drawable.defalt)
                            .error(R.drawable.defalt).into(holder.mRivTopic);
                }
                break;
            case MORE_TYPE:
                holder.mTvTopic.setText(R.string.str_more_topic);
                // Height and side margins come from dimension resources, truncated to whole pixels
                // by the int casts.
                FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) mContext.getResources().getDimension(R.dimen.login_register_55));
                frame.setMargins((int) mContext.getResources().getDimension(R.dimen.login_register_10), 0, (int) mContext.getResources().getDimension(R.dimen.login_register_10), 0);
                holder.mFlTopic.setLayoutParams(frame);
                Picasso.with(mContext).load(R.drawable.more).placeholder(R.drawable.more).into(holder.mRivTopic);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no tiles at all, not even the more tile.
        return mList == null ? 0 : mList.size() + 1;
    }

    /**
     * 设置Item点击监听
     *
     * @param topicItemClickListener 监听
     */
    public void setOnTopicItemClickListener(TopicItemClickListener topicItemClickListener) {
        mTopicItemClickListener = topicItemClickListener;
    }

    /**
     * 删除Item
     *
     * @param position Item位置
     */
    public void deleteItemData(int position) {
        // Only real topics can be removed; the more tile's position equals the size and is
        // ignored, and notifyItemRemoved lets the later tiles, including the more tile, shift up.
        if (position < mList.size()) {
            mList.remove(position);
            this.notifyItemRemoved(position);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RoundAngleImageView mRivTopic;
        private final TextView mTvTopic;
        private final FrameLayout mFlTopic;
        private final TopicItemClickListener mListener;

        public MyHolder(View itemView, TopicItemClickListener itemClickListener) {
            super(itemView);
            mListener = itemClickListener;
            mRivTopic = (RoundAngleImageView) itemView.findViewById(R.id.riv_topic);
            mTvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
            mFlTopic = (FrameLayout) itemView.findViewById(R.id.fl_topic);
            mFlTopic.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (mListener != null) {
                // Hands over the row view, the clicked frame and the layout position, after the
                // repeat-click guard.
                mListener.onTopicItemClick(itemView, v, getLayoutPosition());
            }
        }

    }
}
