/*
 * Lists coupons, showing in each row the coin amount, name, an optional minimum-use condition, the
 * validity period, a description and a use or claim label. onBindViewHolder passes each non-null
 * CouponModel to ViewHolder.bind, which fills the row. The click listeners are attached once per
 * holder, when it is created. Tapping the row area looks up the coupon at the holder's current
 * position and passes it to the IItemClick callback. The expand icon switches the description
 * between one and ten lines.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.util.DateUtil;

import java.util.Date;
import java.util.List;

public class ZoneCouponAdapter extends RecyclerView.Adapter<ZoneCouponAdapter.ViewHolder> {

    private Context context;
    private List<CouponModel> couponModels;
    /**
     * Called with the tapped coupon; it is used without a null check, so it must be non-null.
     */
    private IItemClick iItemClick;

    public interface IItemClick {
        void onItemClick(CouponModel couponModel);
    }

    public ZoneCouponAdapter(Context context, List<CouponModel> couponModels, IItemClick iItemClick) {
        this.context = context;
        this.couponModels = couponModels;
        this.iItemClick = iItemClick;
    }

    @Override
    public ZoneCouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_coupon, parent, false);
        return new ZoneCouponAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZoneCouponAdapter.ViewHolder holder, int position) {
        CouponModel couponModel = couponModels.get(position);
        // A null coupon is not bound, so a recycled holder keeps the previous row's content.
        if (couponModel == null) {
            return;
        }
        holder.bind(holder, couponModel);
    }

    @Override
    public int getItemCount() {
        return couponModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvCell;
        TextView mTvCellInfo;
        TextView mTvTime;
        TextView mTvUse;
        TextView mTvCellDescription;
        ImageView mImgExpand;
        TextView mTvTag;
        FrameLayout mFraTag;
        LinearLayout mllStatusLayout;
        LinearLayout llDescLayout;
        LinearLayout llCanClick;
        TextView tvConditionStr;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvCell = (TextView) itemView.findViewById(R.id.tvCell);
            mTvCellInfo = (TextView) itemView.findViewById(R.id.tvCellInfo);
            mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
            mTvUse = (TextView) itemView.findViewById(R.id.tvUse);
            mTvCellDescription = (TextView) itemView.findViewById(R.id.tvCellDescription);
            mImgExpand = (ImageView) itemView.findViewById(R.id.imgExpand);
            mTvTag = (TextView) itemView.findViewById(R.id.tvTag);
            mFraTag = (FrameLayout) itemView.findViewById(R.id.fraTag);
            mllStatusLayout = (LinearLayout) itemView.findViewById(R.id.llStatusLayout);
            llDescLayout = (LinearLayout) itemView.findViewById(R.id.llDescLayout);
            llCanClick = (LinearLayout) itemView.findViewById(R.id.ll_canClick);
            tvConditionStr = (TextView) itemView.findViewById(R.id.tvConditionStr);
            // These listeners are set once per holder, which is why the coupon is looked up at
            // click time rather than captured during bind.
            mImgExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // A limit of 1 becomes 10, and any other limit becomes 1. bind never resets
                    // this limit, so a reused holder keeps the previous row's expanded or
                    // collapsed state.
                    mTvCellDescription.setMaxLines(mTvCellDescription.getMaxLines() == 1 ? 10 : 1);

                }
            });

            llCanClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // The position is read at tap time, so rows inserted or removed after binding
                    // do not point to the wrong coupon. NO_POSITION, returned for example after
                    // the row is removed, ends the click.
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CouponModel couponModel = couponModels.get(index);
                    iItemClick.onItemClick(couponModel);
                }
            });
        }

        public void bind(ViewHolder viewHolder, CouponModel bean) {
            int cellNum = bean.getCoinNum();
            // Appending "" makes the number into text; passing a bare int to setText would be
            // treated as a string resource id.
            viewHolder.mTvCell.setText(cellNum + "");
            // Appending "" turns a null name into the text "null" rather than failing.
            viewHolder.mTvCellInfo.setText(bean.getName() + "");

            try {
                // A condition above zero shows the coupon_canUse text formatted with that number;
                // zero or a negative value hides the line.
                if (bean.getConditionNum() > 0) {
                    tvConditionStr.setVisibility(View.VISIBLE);
                    tvConditionStr.setText(context.getString(R.string.coupon_canUse, bean.getConditionNum()));
                } else {
                    tvConditionStr.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strStartTime = "";
            String strEndTime = "";
            // 优惠券有效期
            final String format = "yyyy.M.d";
            Date startTime = null;
            Date endTime = null;
            // Each parse and format step has its own try block, so a failure leaves only that end
            // as an empty string while the other end still shows.
            try {
                startTime = DateUtil.parse(bean.getEffectiveStartDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                endTime = DateUtil.parse(bean.getEffectiveEndDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                strStartTime = DateUtil.formatDate(startTime, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                strEndTime = DateUtil.formatDate(endTime, format);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final int isUsed = bean.getIsGet();
            // A value of 1 shows the available background with the vertical label "使/用"; any other
            // value shows the claim background with "领/取". The newline stacks the two characters.
            if (isUsed == 1) {
                llCanClick.setBackgroundResource(R.drawable.coupon_bg_available);
                mTvUse.setText("使\n用");
            } else {
                llCanClick.setBackgroundResource(R.drawable.coupon2_activity_bg2);
                mTvUse.setText("领\n取");

            }

            // Type 1 shows a fixed "start - end" range, which becomes just " - " if both dates
            // fail. Any other type shows a relative period; for example, 7 days renders as
            // "领取后7天有效".
            if (bean.getEffectiveType() == 1) {
                viewHolder.mTvTime.setText(strStartTime + " - " + strEndTime);
            } else {
                viewHolder.mTvTime.setText("领取后" + bean.getEffectiveDays() + "天有效");
            }
            // Appending "" here also turns a null description into the text "null".
            viewHolder.mTvCellDescription.setText(bean.getDesc() + "");
        }
    }
}
