/*
 * Lists topics in a RecyclerView and filters them by name against the shared search list in
 * ListUtil. The filter writes the matches into mTopicList in place, switches to view mode 1 and
 * redraws. Depending on mFromWhere, it then tells TopicSearchActivity to hide its empty-result
 * view, or, when nothing matches a non-empty query, to show it. Rows are filled only in view mode
 * 1. Each row stores its Topic as the tag, and the adapter's own onClick forwards that tag to the
 * registered listener. mFromWhere must be set before results are published, and the context must
 * be a TopicSearchActivity on the paths that cast it.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicSearchActivity;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.ListUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,Filterable{

    private Context mContext;
    private List<Topic> mTopicList;
    /**
     * Index of the topic matching the last removeData key, or -1 when indexOf finds none.
     */
    private int mPosition = -1;
    private String mSearchContent;

    private OnSearchRecyclerViewItemClickListener mOnSearchRecyclerViewItemClickListener;

    /** 表示是从 哪个页面 跳转过来的 */
    private String mFromWhere;

    /**
     * Only mode 1 makes onBindViewHolder fill a row; the filter forces it to 1 whenever results
     * arrive.
     */
    private int mViewMode;


    public TopicSearchAdapter(Context context, List<Topic> list, int viewMode) {
        mContext = context;
        mTopicList = list;
        mViewMode = viewMode;
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        if(mOnSearchRecyclerViewItemClickListener != null){
            // The tag is the Topic set on the clicked row in onBindViewHolder.
            mOnSearchRecyclerViewItemClickListener.onItemClick(v, v.getTag());
        }
    }

    public void setOnSearchRecyclerViewItemClickListener(OnSearchRecyclerViewItemClickListener onItemClickListener){
        mOnSearchRecyclerViewItemClickListener = onItemClickListener;
    }

    public void setTopicList(List<Topic> list) {
        mTopicList = list;
    }

    /**
     * Clears the list in place without notifying the RecyclerView.
     */
    public void clearData(){
        if(mTopicList != null && mTopicList.size() > 0){
            mTopicList.clear();
        }
    }
    
    public void setTopicSearchFromWhere(String fromWhere){
        mFromWhere = fromWhere;
    }

    public void setViewMode(int model){
        mViewMode = model;
    }

    /**
     * Removes every topic whose name equals key. A removal at an index other than mPosition is
     * notified right away at the running index, and the index is not advanced for it. The removal
     * at mPosition is notified once the loop ends.
     */
    public void removeData(String key){
        mPosition = mTopicList.indexOf(new Topic(key));

        int index = 0;
        for (Iterator<Topic> it = mTopicList.iterator(); it.hasNext();) {
            if (TextUtils.equals(key, it.next().getName())) {
                it.remove();
                if (index != mPosition) {
                    notifyItemRemoved(index);
                    continue;
                }
            }
            index++;
        }

        // Skipped when indexOf returned -1.
        if(mPosition > -1){
            notifyItemRemoved(mPosition);
        }
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.topic_item_layout, parent, false);
        return new TopicViewHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TopicViewHolder) {
            // Guards binds that arrive after the list was cleared without a notification.
            if(mTopicList == null || mTopicList.size() == 0) {
                return;
            }
            Topic topic = mTopicList.get(position);

            TopicViewHolder topicHolder = (TopicViewHolder)holder;
            //搜索话题内容
            if (mViewMode == 1) {
                topicHolder.mTvTopic.setText(topic.getName());

                // A non-empty custom string takes the place of the formatted dynamic count.
                if (TextUtils.isEmpty(topic.getStr())) {
                    topicHolder.mTvJoinNum.setText(mContext.getResources().getString(R.string.dynamic_count, topic.getPublishDynamicNum()));
                } else {
                    topicHolder.mTvJoinNum.setText(topic.getStr());
                }

                topicHolder.mItemView.setTag(topic);
                // Without a search picture, the default drawable itself is loaded so the row still
                // goes through the same transform.
                if (TextUtils.isEmpty(topic.getSearchPic())) {
                    Picasso.with(mContext).load(R.drawable.default_pic).error(R.drawable.default_pic).transform(new ScaleTransform()).into(topicHolder.mIvIcon);
                } else {
                    Picasso.with(mContext).load(topic.getSearchPic()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).transform(new ScaleTransform()).into(topicHolder.mIvIcon);
                }
             }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // mTopicList must be non-null here, unlike in clearData.
        return mTopicList.size();
    }

    /**
     * 此方法主要是为EditText输入数据的过滤
     * 决定什么时候会触发过滤，触发自己的实例过滤类
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                // Android's Filter runs this on a worker thread; mSearchContent is read again in
                // publishResults on the main thread.
                mSearchContent = constraint.toString();

                doWithSearchResult(result, ListUtil.getInstance().getSearchTopicList());

                return result;
            }

            public void doWithSearchResult(FilterResults result,List<Topic> list){
                List<Topic> resultList = new ArrayList<Topic>();
                Topic topic = null;
                for (int i = 0; i < list.size(); i++) {
                    topic = list.get(i);
                    // Case-sensitive substring match, so an empty query matches every topic.
                    if (topic.getName().contains(mSearchContent)) {
                        resultList.add(topic);
                    }
                }

                result.values = resultList;
                result.count = resultList.size();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    //更新显示为话题列表页面
                    mViewMode = 1;
                    // Cleared and refilled in place, so a list passed in by the caller changes as
                    // well.
                    mTopicList.clear();

                    mTopicList.addAll((List<Topic>) results.values);

                    notifyDataSetChanged();

                    // mFromWhere is dereferenced here, so it must have been set with
                    // setTopicSearchFromWhere before any results arrive.
                    if(mFromWhere.equals("topic_search_type") || mFromWhere.equals("topic_dynamic_comment_type")){
                            for (Topic topic:mTopicList) {
                                if(topic.getName().substring(1,topic.getName().length() - 1).equals(mSearchContent)){
                                    break;
                                }
                            }

                    }else if (mFromWhere.equals("topic_page_type")) {
                        ((TopicSearchActivity) mContext).showNoTopicViewGone();
                    }
                } else {
                    //显示没有搜索结果
                    if (constraint.length() != 0){
                        // An empty query with no matches leaves the current list and views
                        // unchanged.
                        noSearchResult(constraint);
                    }
                }
            }
        };
    }

    /**
     * Empties the list, shows the activity's no-topic view, then redraws so the old rows
     * disappear.
     */
    private void noSearchResult(CharSequence constraint) {
        mTopicList.clear();

        //显示提示页面
        ((TopicSearchActivity)mContext).showNoTopicViewVisibility();

        notifyDataSetChanged();
    }

    public static interface OnSearchRecyclerViewItemClickListener{
        public void onItemClick(View v , Object data);
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mIvIcon;

        private TextView mTvTopic;

        private TextView mTvJoinNum;

        private View mItemView;

        public TopicViewHolder(View itemView) {
            super(itemView);

            mTvTopic = (TextView)itemView.findViewById(R.id.tv_topic_name);
            mTvJoinNum = (TextView)itemView.findViewById(R.id.tv_join_num);
            mIvIcon = (RoundedImageView)itemView.findViewById(R.id.iv_topic_icon);

            // The click target is this inner topic_item view rather than the whole itemView, and
            // the Topic tag is set on the same view.
            mItemView = itemView.findViewById(R.id.topic_item);
            mItemView.setOnClickListener(TopicSearchAdapter.this);
        }
    }

    /**
     * Crops the top-left square of side min(width, height), then scales it to the
     * login_register_100 dimension on both sides. A 300x200 source becomes a 200x200 crop before
     * scaling.
     */
    class ScaleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squaredBitmap = Bitmap.createBitmap(source, 0, 0, size, size);
            int widthScale = (int)mContext.getResources().getDimension(R.dimen.login_register_100);
            int heightScale = widthScale;

            Bitmap result = Bitmap.createScaledBitmap(squaredBitmap, widthScale, heightScale, false);
            // Follows Picasso's rule that the source is recycled when a new bitmap is returned.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // A constant key, since every instance produces the same output size.
            return "ScaleTransform";
        }
    }
}
