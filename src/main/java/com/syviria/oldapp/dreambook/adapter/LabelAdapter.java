/*
 * Shows parent labels as rows, each with a tinted name, an optional icon, and a wrapping group of
 * child-label chips. onBindViewHolder tints the name and chips with the parent's RGB, styles each
 * chip by its selected flag, and stores the ChildLabel as the chip's tag. Clicks come back through
 * the adapter, which is registered as the WrapTextView item listener in every ViewHolder. After a
 * repeat-click guard, the clicked view and its tag go to the caller's OnLabelItemClickListener.
 * Row layout switches when a parent has two or fewer children.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.ChildLabel;
import com.syviria.oldapp.dreambook.model.ParentLabel;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnLabelItemClickListener mOnLabelItemClickListener;
    private List<ParentLabel> mList;
    private List<ChildLabel> mSelectList = new ArrayList<>();
    private int mLabelId = -1;
    private boolean isAddView = true;
    private float mRadius;
    private float mLineWidth;
    private int mTransparentColor, mWhiteColor;

    /**
     * Dimensions and colours are read once here and reused for every chip background, instead of
     * on each bind.
     */
    public LabelAdapter(Context context, List<ParentLabel> list) {
        mContext = context;
        mList = list;
        mRadius = mContext.getResources().getDimension(R.dimen.login_register_15);
        mLineWidth = mContext.getResources().getDimension(R.dimen.login_register_05);
        mTransparentColor = mContext.getResources().getColor(R.color.transparent);
        mWhiteColor = mContext.getResources().getColor(R.color.white);
    }

    public void setOnLabelItemClickListener(OnLabelItemClickListener onLabelItemClickListener) {
        mOnLabelItemClickListener = onLabelItemClickListener;
    }

    @Override
    public LabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_label_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelAdapter.ViewHolder holder, int position) {
        // The parent's r, g and b parts are combined with Color.rgb for the name colour and both
        // chip styles.
        ParentLabel parentLabel = mList.get(position);
        int r = parentLabel.getrRgb();
        int g = parentLabel.getgRgb();
        int b = parentLabel.getbRgb();

        // 基本数据
        holder.leftTextView.setText(parentLabel.getParentAttentionName());
        holder.leftTextView.setTextColor(Color.rgb(r, g, b));

        // A non-empty icon path is loaded, with a default picture on error. With no path, any
        // pending load for this recycled ImageView is cancelled before clearing it. Otherwise an
        // older request could still fill it with another row's icon.
        if (!TextUtils.isEmpty(parentLabel.getParentAttentionIcon())) {
            Picasso.with(mContext).load(parentLabel.getParentAttentionIcon()).error(R.drawable.head_default_new).into(holder.leftImageView);
        } else {
            Picasso.with(mContext).cancelRequest(holder.leftImageView);
            holder.leftImageView.setImageDrawable(null);
        }

        // 相关标签
        List<ChildLabel> childLabelList = parentLabel.getChildLabelList();
        // Chips are rebuilt on each bind because the holder may still hold chips from the row it
        // showed before.
        holder.wrapTextView.removeAllViews();
        if (childLabelList.size() > 0) {
            for (int i = 0; i < childLabelList.size(); i++) {
                ChildLabel childLabel = childLabelList.get(i);
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setText(childLabel.getAttentionName());
                // The ChildLabel set as the tag is what onClick later passes to the listener as
                // the object.
                textView.setTag(childLabel);

                // A selected value of 1 gives white text, with the two colour arguments to the
                // background swapped compared with the unselected style.
                if (childLabel.getSelected() == 1) { // 高亮
                    textView.setTextColor(mWhiteColor);
                    textView.setBackground(MethodUtil.getInstance().getShapeDrawableBackground(mRadius, mLineWidth, mTransparentColor, Color.rgb(r, g, b)));
                } else {
                    textView.setTextColor(Color.rgb(r, g, b));
                    textView.setBackground(MethodUtil.getInstance().getShapeDrawableBackground(mRadius, mLineWidth, Color.rgb(r, g, b), mTransparentColor));
                }
                holder.wrapTextView.addView(textView);
            }
        }

        // With two or fewer chips, the right block gets new wrap-content params. These place it
        // right of the left block, with a left margin and top and bottom margins. With more chips,
        // the params captured when the holder was created are put back. This undoes the
        // replacement on a recycled holder.
        if (childLabelList.size() <= 2) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.setMargins((int) mContext.getResources().getDimension(R.dimen.login_register_15), (int) mContext.getResources().getDimension(R.dimen.login_register_10), 0, (int) mContext.getResources().getDimension(R.dimen.login_register_10));
            rl.addRule(RelativeLayout.RIGHT_OF, holder.leftParentView.getId());
            holder.rightParentView.setLayoutParams(rl);
        } else {
            holder.rightParentView.setLayoutParams(holder.rightParentParams);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are dropped before the null check or the listener are reached.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        if (mOnLabelItemClickListener != null) {
            // The listener gets the view's tag unchanged; for chips built in onBindViewHolder that
            // is their ChildLabel.
            mOnLabelItemClickListener.onLabelItemClick(v, v.getTag());
        }
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rightParentView, leftParentView;
        private ViewGroup.LayoutParams rightParentParams;
        private TextView leftTextView;
        private ImageView leftImageView;
        private WrapTextView wrapTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            rightParentView = itemView.findViewById(R.id.ll_right_parent);
            // Kept so rows with more than two chips can go back to the right block's inflated
            // layout.
            rightParentParams = rightParentView.getLayoutParams();
            leftParentView = itemView.findViewById(R.id.ll_left_parent);
            leftTextView = (TextView) itemView.findViewById(R.id.tv_label);
            leftImageView = (ImageView) itemView.findViewById(R.id.iv_label);
            wrapTextView = (WrapTextView) itemView.findViewById(R.id.wrapTextView);
            // Every holder reports chip clicks to the same adapter, which forwards them to one
            // OnLabelItemClickListener.
            wrapTextView.setOnItemClickListener(LabelAdapter.this);
        }
    }

    public interface OnLabelItemClickListener {
        void onLabelItemClick(View view, Object object);
    }
}
