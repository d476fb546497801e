/*
 * Lists coupons with the same row layout as the plain coupon list, but lets the user mark them as
 * selected. The selection is stored as a flag on each CouponModel in the shared list. A tap on a
 * usable row flips that model's selected flag between 1 and 0 and redraws every row with
 * notifyDataSetChanged, so bind can show or clear the "已选择" tag. It then passes the model to
 * IItemclick. Apart from the tag, bind fills the same fields as a coupon row, and it sets the tag,
 * status text and background on each call.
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
import android.widget.Toast;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.util.DateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class CouponSelectAdapter extends RecyclerView.Adapter<CouponSelectAdapter.ViewHolder> {
    /**
     * Held by reference, and the tap listener changes models in place, so the caller sees
     * selection changes in its own list.
     */
    private List<CouponModel> couponModels;
    private Context context;
    private IItemclick iItemclick;

    public CouponSelectAdapter(Context context, List<CouponModel> couponModels, IItemclick iItemclick) {
        this.context = context;
        this.couponModels = couponModels;
        this.iItemclick = iItemclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponModel model = couponModels.get(position);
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

        TextView mTvConditionNum;

        FrameLayout mFraTag;

        LinearLayout mllStatusLayout;

        LinearLayout llDescLayout;

        LinearLayout llCanClick;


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
            mTvConditionNum = (TextView) v.findViewById(R.id.tvConditionStr);
            mFraTag = (FrameLayout) v.findViewById(R.id.fraTag);
            mllStatusLayout = (LinearLayout) v.findViewById(R.id.llStatusLayout);
            llDescLayout = (LinearLayout) v.findViewById(R.id.llDescLayout);
            llCanClick = (LinearLayout) v.findViewById(R.id.ll_canClick);
            mImgExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    // Toggles between one line and two. Any other current limit collapses to one
                    // line.
                    mTvCellDescription.setMaxLines(
                            mTvCellDescription.getMaxLines() == 1 ? 2 : 1);
                }
            });
            llCanClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                    }
                    // The list index is one less than the adapter position. Below 0 the tap is
                    // dropped before any flag changes.
                    int index = getAdapterPosition() - 1;
                    if (index < 0) {
                        return;
                    }
                    CouponModel model2 = couponModels.get(index);
                    if (model2 == null) {
                        return;
                    }
                    // Statuses 1, 2 and 5 can be neither selected nor deselected. Their flag stays
                    // as it was and no callback fires.
                    if (1 == model2.getStatus() || 2 == model2.getStatus()
                            || 5 == model2.getStatus()) {
                        return;
                    }
                    // Deselecting shows a short toast; selecting is silent. The adapter does not
                    // clear other models' flags, so several coupons can be selected at once unless
                    // the callback handles that.
                    if (model2.getSelected() == 1) {
                        model2.setSelected(0);
                        Toast.makeText(context, context.getString(R.string.cancel_selected), Toast.LENGTH_SHORT).show();
                    } else {
                        model2.setSelected(1);
                    }
                    // The full redraw is what makes each row's tag reflect the new flag. The
                    // callback then runs with the model already updated.
                    notifyDataSetChanged();
                    iItemclick.itemClick(model2);

                }
            });
        }

        public void bind(ViewHolder holder, CouponModel model) {
            int coinNum = model.getCoinNum();
            mTvCell.setText("" + coinNum);
            mTvCellInfo.setText("" + model.getName());

            Date startTime=null;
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
                strStartTime = DateUtil.formatDate(startTime, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                strEndTime = DateUtil.formatDate(endTime, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The range is joined with " - " including spaces. Parse and format failures fall back
            // the same way: a null date and "" text for that end.
            mTvTime.setText(strStartTime + " - " + strEndTime );
            mTvCellDescription.setText("" + model.getDesc());
            int backgroundID = 0;
            String status = "";
            // Codes 4 and 5 share the not-started label and the faded background. Code 3 and
            // unknown codes leave backgroundID at 0, which clears the row's background.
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
                case 5:
                case 4:
                    backgroundID = R.drawable.coupon_bg_lose;
                    status = "未\n开\n始";
                    break;
            }

            // A condition of 0 hides the hint. For example, a value of 30 shows "满30钻使用".
            try {
                int conditionNum = model.getConditionNum();  //满num金额才可以使用
                if (conditionNum == 0) {
                    mTvConditionNum.setVisibility(View.GONE);
                } else {
                    mTvConditionNum.setText("满" + conditionNum + "钻使用");
                    mTvConditionNum.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            llCanClick.setBackgroundResource(backgroundID);
            mTvUse.setText(status);


            // Only selected == 1 shows the tag. Any other value clears both the background and the
            // text, so in this list the tag slot reports selection instead of the coupon's source.
            if (1 == model.getSelected()) {
                mFraTag.setBackgroundResource(R.drawable.bg_corner_vip2);
                mTvTag.setText("已选择");
            } else {
                mFraTag.setBackgroundResource(0);
                mTvTag.setText("");
            }

        }
    }

    /**
     * Called after each accepted tap with the model whose selected flag has just been flipped.
     */
    public interface IItemclick {
        void itemClick(CouponModel model);
    }

}
