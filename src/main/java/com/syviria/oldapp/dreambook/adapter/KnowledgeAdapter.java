/*
 * Binds a list of knowledge items to rows, each showing a name and two concentric progress rings.
 * getView inflates a row only when no recycled view is given, and keeps the found child views in a
 * KnowledgeHolder stored as the row's tag. Each bind resets the row's click handler, top spacer,
 * name and ring drawing. Row clicks pass through a repeat-click guard before reaching the caller's
 * MyOnItemClickListener with the row position.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.KnowledgeModel;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleView;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter {

    /**
     * Backing list, read by position; its size is the row count, and it is not copied.
     */
    private List<KnowledgeModel> mKnowledgeList;
    private Context mContext;
    private MyOnItemClickListener myOnItemClickListener;

    public KnowledgeAdapter(List<KnowledgeModel> mKnowledgeList, Context mContext, MyOnItemClickListener myOnItemClickListener) {
        this.mKnowledgeList = mKnowledgeList;
        this.mContext = mContext;
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public int getCount() {
        return mKnowledgeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mKnowledgeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order and are not tied to the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final KnowledgeHolder knowledgeHolder;
        // A recycled row already carries its holder as its tag; only a fresh row is inflated.
        if(convertView == null){
            knowledgeHolder = new KnowledgeHolder();
            knowledgeHolder.getItemView().setTag(knowledgeHolder);
        }else{
            knowledgeHolder = (KnowledgeHolder) convertView.getTag();
        }
        // Only the first three positions show the top spacer. Every other position hides it, which
        // also clears it on a recycled view that was one of the first three.
        if (position == 0 || position == 1 || position == 2){
            knowledgeHolder.topView.setVisibility(View.VISIBLE);
        }else{
            knowledgeHolder.topView.setVisibility(View.GONE);
        }
        // Set again on every bind so the click reports this bind's position and not the one from
        // the recycled view's earlier use.
        knowledgeHolder.mClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                myOnItemClickListener.startClick(position);
            }
        });
        // Posted so it runs after getView returns, once the text set below is in place. A name
        // that fits on one line is centred; a longer one is left-aligned.
        knowledgeHolder.mTvName.post(new Runnable() {
            @Override
            public void run() {
                if (knowledgeHolder.mTvName.getLineCount() == 1){
                 //设置文本居中
                    knowledgeHolder.mTvName.setGravity(Gravity.CENTER_HORIZONTAL);
                }else{
                    knowledgeHolder.mTvName.setGravity(Gravity.LEFT);
                }
            }
        });
        knowledgeHolder.mTvName.setText(mKnowledgeList.get(position).getBookName());
        // Two full 360-degree background rings, 90dip and 70dip across. The progress arcs drawn
        // below use the same sizes so each sits over its background.
        initCircleView(knowledgeHolder.mFirstBcView , R.color.color_circle_bc_first ,
                0  , 360 , 90);
        initCircleView(knowledgeHolder.mSecondBcView , R.color.color_circle_bc_second ,
                0  , 360 , 70);
        // The value is used as a fraction of a full turn: 0.25 gives a 90-degree sweep, and 1
        // gives 360. The arc starts at -90.
        float sweep = 360 * mKnowledgeList.get(position).getFinish_degree();
        initCircleView(knowledgeHolder.mFirstView , R.color.color_circle_first ,
                -90  , sweep , 90);
        float sweep2 = 360 * mKnowledgeList.get(position).getFinish_accuracy();
        initCircleView(knowledgeHolder.mSecondView , R.color.color_circle_second ,
                -90  , sweep2 , 70);
        return knowledgeHolder.getItemView();
    }

    /**
     * Inner class so the constructor can inflate with the adapter's context. Its fields point at
     * views inside the inflated row.
     */
    class KnowledgeHolder{
        private View itemView;
        CircleView mFirstBcView;
        CircleView mSecondBcView;
        CircleView mThirdView;
        CircleView mFirstView;
        CircleView mSecondView;
        TextView mTvName;
        View topView;
        View mClickView;

        public View getItemView() {
            return itemView;
        }
        public KnowledgeHolder(){
            itemView = View.inflate(mContext , R.layout.item_knowledge_layout , null);
            FrameLayout mFrameLayout = (FrameLayout) itemView.findViewById(R.id.fl_knowledge);
            mFirstBcView = (CircleView) mFrameLayout.findViewById(R.id.circle_view_bc_first);
            mSecondBcView = (CircleView) mFrameLayout.findViewById(R.id.circle_view_bc_second);
            mFirstView = (CircleView) mFrameLayout.findViewById(R.id.circle_first_view);
            mSecondView = (CircleView) mFrameLayout.findViewById(R.id.circle_second_view);

            mTvName = (TextView) itemView.findViewById(R.id.tv_knowledge_name);
            topView = itemView.findViewById(R.id.top_view);
            mClickView = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Applies colour, start and sweep to a ring. Sizes it as a square from (0,0) to the dip size
     * converted to pixels, so 90 gives a 90dip by 90dip box.
     */
    private void initCircleView(CircleView circleView , int colorId , float startAngle , float sweepAngle , float dip){
        circleView.setCircleBackgroundColor(mContext.getResources().getColor(colorId));
        circleView.setStartAngle(startAngle);
        circleView.setSweepAngle(sweepAngle);
        circleView.setCircleRect(0 , 0 , DensityUtil.dip2px(mContext , dip) ,
                DensityUtil.dip2px(mContext, dip));
    }

    /**
     * Receives the position of a clicked row after the repeat-click guard.
     */
    public interface MyOnItemClickListener {
        void startClick(int currentPos);
    }
}
