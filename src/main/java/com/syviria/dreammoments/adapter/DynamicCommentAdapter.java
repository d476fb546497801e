/*
 * Renders comment rows: each shows the commenter's avatar, name, relative time, text and praise
 * state. Comments with top sort 1 are drawn in red, and replies start with a reply label and the
 * name being answered. Clicks on the row, avatar, name or praise icon all reach one listener
 * method with the row view, the clicked view and the layout position, so the listener tells them
 * apart by view. A tap on a clickable part of the comment text goes to a second method with a user
 * string.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.view.widget.PartialClickTextView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;

import java.util.List;

public class DynamicCommentAdapter extends RecyclerView.Adapter<DynamicCommentAdapter.ViewHolder> {

    private final Context mContext;
    private final List<DynamicComment> mList;


    private MyItemClickListener mMyItemClickListener;

    /**
     * RecyclerView的Item点击接口监听
     */
    public interface MyItemClickListener {
        void onMyItemClick(View parent, View v, int position);

        void onMyPartialClick(String user);
    }

    public void setOnMyItemClickListener(MyItemClickListener myItemClickListener) {
        mMyItemClickListener = myItemClickListener;
    }

    public DynamicCommentAdapter(Context context,List<DynamicComment> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dreammoments_dynamic_detail_comment_item, parent, false);
        // The listener is copied into the holder, so setOnMyItemClickListener must be called
        // before rows are created; earlier holders keep the old value.
        return new ViewHolder(view,mMyItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DynamicComment dynamicComment = mList.get(position);

        // Both branches set both colors because holders are recycled: a plain comment bound into a
        // holder that last showed a pinned one would otherwise stay red.
        if (dynamicComment.getTopSort() == 1) {
            holder.mTvAccount.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mPtvCommentContent.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        } else {
            holder.mTvAccount.setTextColor(ContextCompat.getColor(mContext, R.color.black_1));
            holder.mPtvCommentContent.setTextColor(ContextCompat.getColor(mContext,R.color.gray_dream_circle_text));
        }
        holder.mTvAccount.setText(dynamicComment.getUsername());
        holder.mTvTime.setText(MethodUtil.getInstance().dealTime(dynamicComment.getCreateTime()));

        if(TextUtils.isEmpty(dynamicComment.getSrcUsername())){
            holder.mPtvCommentContent.setText(dynamicComment.getContent());
        }else{
            // Reply text is label + source name + ":" + content. The span offsets take the label's
            // length from the literal "回复", two characters, so they rely on the string resource
            // having that length. With source name "Amy", [0,2) label is gray, [2,5) name is
            // black, [5,6) colon is gray, and the content keeps the text color set above.
            SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.huifu_pinglun) + dynamicComment.getSrcUsername()+ ":" + dynamicComment.getContent());
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text)), 0, "回复".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text)), "回复".length() + dynamicComment.getSrcUsername().length(), ("回复".length() + dynamicComment.getSrcUsername().length() + ":".length()),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_1)), "回复".length(), "回复".length() + dynamicComment.getSrcUsername().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPtvCommentContent.setText(builder);
        }

        ImageLoadUtils.loadImage(mContext,dynamicComment.getUserAvatar(),dynamicComment.getUserID(),holder.mCivAvatar);
        holder.mCivAvatar.setVip(dynamicComment.getVipFlag());

        // Zero praises hides the count and any other count shows it; setting visibility in both
        // branches keeps recycled rows right.
        if (dynamicComment.getPraiseNum() == 0) {
            holder.mTvZanCount.setVisibility(View.GONE);
        } else {
            holder.mTvZanCount.setVisibility(View.VISIBLE);
            holder.mTvZanCount.setText(String.valueOf(dynamicComment.getPraiseNum()));
        }

        // The praise icon switches between the normal and selected drawables by isPraise, again
        // set on every bind.
        if (!dynamicComment.isPraise()) {
            holder.mIvZan.setImageResource(R.drawable.dianzan_comment_nor);
        } else {
            holder.mIvZan.setImageResource(R.drawable.dianzan_comment_sel);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PartialClickTextView.PartialClickListener {


        public final CircleImageView mCivAvatar;
        public final TextView mTvAccount;
        public final TextView mTvTime;
        public final ImageView mIvZan;
        public final TextView mTvZanCount;
        public final PartialClickTextView mPtvCommentContent;
        public final LinearLayout mLlParent;
        private final MyItemClickListener mListener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);

            mLlParent = (LinearLayout) view.findViewById(R.id.ll_parent);
            mCivAvatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
            mTvAccount = (TextView) view.findViewById(R.id.tv_account);
            mIvZan = (ImageView) view.findViewById(R.id.iv_comment_zan);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvZanCount = (TextView) view.findViewById(R.id.tv_zan_count);
            mPtvCommentContent = (PartialClickTextView) view.findViewById(R.id.ptv_comment_content);
            mListener = listener;

            // Four views share this holder's onClick (praise icon, row, avatar, name), so the
            // listener must check which view it got; the comment text reports through onMyClick
            // instead.
            mIvZan.setOnClickListener(this);
            mLlParent.setOnClickListener(this);
            mPtvCommentContent.setOnPartialClickListener(this);
            mCivAvatar.setOnClickListener(this);
            mTvAccount.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (mListener != null) {
                mListener.onMyItemClick(itemView, v, getLayoutPosition());
            }
        }

        @Override
        public void onMyClick(String user) {
            if (mListener != null) {
                mListener.onMyPartialClick(user);
            }
        }

    }
}
