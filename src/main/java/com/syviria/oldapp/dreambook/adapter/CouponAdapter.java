/*
 * Lists coupons in a RecyclerView, one item_coupon row per CouponModel, and passes a tap on a
 * usable coupon to the IItemClick callback. Each ViewHolder looks up its views once in its
 * constructor and wires two listeners there. One listener toggles how many lines of the
 * description show; the other reads the model from the shared couponModels list by position and
 * calls back. bind maps the status code to a background and a vertically stacked label, the
 * couponWay code to a source tag, and the condition amount to an optional hint. Every one of these
 * fields is rewritten on each bind.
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
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    /**
     * Held by reference. The tap listener reads from this same list, so the list must stay in step
     * with what the adapter last displayed.
     */
    private List<CouponModel> couponModels;
    private Context context;
    private IItemClick iItemClick;

    public CouponAdapter(Context context, List<CouponModel> couponModels, IItemClick iItemClick) {
        this.context = context;
        this.couponModels = couponModels;
        this.iItemClick = iItemClick;
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponAdapter.ViewHolder holder, int position) {
        CouponModel model = couponModels.get(position);
        // A null entry returns before bind, leaving the holder's views as they were.
        if (model == null) {
            return;
        }
        holder.bind(holder, model);
    }

    @Override
    public int getItemCount() {
        return couponModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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

        View view;

        public ViewHolder(View v) {
            super(v);
            mTvCell = (TextView) v.findViewById(R.id.tvCell);
            mTvCellInfo = (TextView) v.findViewById(R.id.tvCellInfo);
            mTvTime = (TextView) v.findViewById(R.id.tvTime);
            mTvUse = (TextView) v.findViewById(R.id.tvUse);
            mTvCellDescription = (TextView) v.findViewById(R.id.tvCellDescription);
            mImgExpand = (ImageView) v.findViewById(R.id.imgExpand);
            mTvTag = (TextView) v.findViewById(R.id.tvTag);
            mFraTag = (FrameLayout) v.findViewById(R.id.fraTag);
            mllStatusLayout = (LinearLayout) v.findViewById(R.id.llStatusLayout);
            llDescLayout = (LinearLayout) v.findViewById(R.id.llDescLayout);
            llCanClick = (LinearLayout) v.findViewById(R.id.ll_canClick);
            tvConditionStr = (TextView) v.findViewById(R.id.tvConditionStr);
            mImgExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    // Toggles between one line and ten. Any other current limit also collapses to
                    // one line.
                    mTvCellDescription.setMaxLines(
                            mTvCellDescription.getMaxLines() == 1 ? 10 : 1);
                }
            });
            llCanClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                    }

                    // The list index is taken as one less than the adapter position. A result
                    // below 0 ends the tap with no event and no callback.
                    int index = getAdapterPosition() - 1;
                    if (index < 0) {
                        return;
                    }
                    CouponModel model2 = couponModels.get(index);
                    if (model2 == null) {
                        return;
                    }
                    // Used (1), expired (2) and not-started (5) coupons ignore taps. Codes 0, 3, 4
                    // and any other value still reach the analytics event and the callback.
                    if (1 == model2.getStatus() || 2 == model2.getStatus()
                            || 5 == model2.getStatus()) {
                        return;
                    }
                    // The analytics event is logged before the callback, and only for taps that
                    // pass every check above.
                    MobclickAgent.onEvent(context,"x_arw_yhq_qsy");
                    iItemClick.onItemClick(model2);


                }
            });
        }

        public void bind(ViewHolder holder, CouponModel model) {
            int coinNum = model.getCoinNum();
            // Concatenating with "" turns the values into text; a null name or description would
            // show as "null".
            mTvCell.setText("" + coinNum);
            mTvCellInfo.setText("" + model.getName());
            Date startTime=null;
            // A parse failure is only printed and leaves the date null, and the matching format
            // call below is still attempted. A format failure leaves that side as "", so the range
            // can read with one or both ends blank around the "-".
            try {
                startTime = DateUtil.parse(model.getEffectiveStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date endTime=null;
            try {
                endTime = DateUtil.parse(model.getEffectiveEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String strStartTime="";
            String strEndTime="";
            try {
                // The pattern yyyy.M.d does not zero-pad month or day, so single-digit months and
                // days show one digit.
                strStartTime = DateUtil.formatDate(startTime, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                strEndTime = DateUtil.formatDate(endTime, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mTvTime.setText(strStartTime + "-" + strEndTime );
            mTvCellDescription.setText("" + model.getDesc());
            // backgroundID starts at 0, so status 3, status 4 and unknown codes call
            // setBackgroundResource(0). That clears any background left from an earlier bind. The
            // labels use \n to stack one character per line.
            int backgroundID = 0;
            String status = "";
            switch (model.getStatus()) {
                case 0:
                    backgroundID = R.drawable.coupon_bg_available;
                    status = "使\n用";
                    break;
                case 1:
                    backgroundID = R.drawable.coupon_bg_lose;
                    status = "已\n使\n用";
                    break;
                case 2:
                    backgroundID = R.drawable.coupon_bg_lose;
                    status = "已\n过\n期";
                    break;
                case 3:
                    status = "已\n领\n完";
                    break;
                case 4:
                    status = "未\n领\n取";
                    break;
                case 5:
                    backgroundID = R.drawable.coupon_bg_lose;
                    status = "未\n开\n始";
                    break;
            }
            llCanClick.setBackgroundResource(backgroundID);
            mTvUse.setText(status);

            // Codes other than 1, 3, 4 and 7 leave tagBack at 0 and the tag text empty, which
            // clears whatever a recycled row showed.
            int tagBack = 0;
            String tag = "";
            switch (model.getCouponWay()) {
                case 1:
                    tagBack = R.drawable.bg_corner_vip2;
                    tag = "充值赠送";
                    break;
                case 3:
                    tagBack = R.drawable.bg_corner_vip2;
                    tag = "福利赠送";
                    break;
                case 4:
                    tagBack = R.drawable.bg_corner_vip2;
                    tag = "VIP赠送";
                    break;
                case 7:
                    tagBack = R.drawable.bg_corner_vip2;
                    tag = "移动兑换";
                    break;

            }
            mFraTag.setBackgroundResource(tagBack);
            mTvTag.setText(tag);

            // A condition of 0 hides the hint. For example, a value of 50 shows "满50钻使用".
            try {
                int conditionNum = model.getConditionNum();  //满num金额才可以使用
                if (conditionNum == 0) {
                    tvConditionStr.setVisibility(View.GONE);
                } else {
                    tvConditionStr.setText("满" + conditionNum + "钻使用");
                    tvConditionStr.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the screen that owns the list. It receives the model of a tapped coupon that
     * passed the status check.
     */
    public interface IItemClick {
        void onItemClick(CouponModel model);
    }
}
