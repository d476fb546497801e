/*
 * Fills the header of the answer-challenge ranking screen. It shows the current record holder with
 * avatar, name, streak and days held, a strip of avatars for others who share that record, the
 * current month's date range, and the top three ranked users. setData is the single entry point;
 * it reads every part from one QARankingList. It hands the three podium slots to setTopicUser and
 * the shared-record strip to the inner KeepAdapter, which builds QARankKeepItem holders. Wherever
 * a user ID matches the signed-in user, the avatar is read from the local user database instead of
 * the server URL.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.webapi.model.QARanking;
import com.syviria.oldapp.dreambook.webapi.model.QARankingList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class QARankKeepHeader extends BaseItem {

    protected RoundedImageView roundedImageView_topHeadImage;
    protected TextView textView_topCorrectNum;
    protected TextView textView_topKeepDay;
    protected RecyclerView recyclerView_sameUser;
    protected LinearLayout linearLayout_layoutSameUser;
    protected LinearLayout linearLayout_headerContent;
    protected LinearLayout linearLayout_rankRefresh;
    protected RoundedImageView roundedImageView_ivHeadImage2;
    protected TextView textView_tvUserName2;
    protected TextView textView_tvCorrectNum2;
    protected RoundedImageView roundedImageView_ivHeadImage1;
    protected TextView textView_tvUserName1;
    protected TextView textView_tvCorrectNum1;
    protected RoundedImageView roundedImageView_ivHeadImage3;
    protected TextView textView_tvUserName3;
    protected TextView textView_tvCorrectNum3;
    protected TextView monthDay;
    protected View rootView;
    TextView tvName;

    public QARankKeepHeader(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.header_qa_rank_keep);
        initView(itemView);
    }

    private void initView(View rootView) {
        roundedImageView_topHeadImage =
                (RoundedImageView) rootView.findViewById(R.id.topHeadImage);
        textView_topCorrectNum = (TextView) rootView.findViewById(R.id.topCorrectNum);
        textView_topKeepDay = (TextView) rootView.findViewById(R.id.topKeepDay);
        recyclerView_sameUser = (RecyclerView) rootView.findViewById(R.id.sameUser);
        linearLayout_layoutSameUser = (LinearLayout) rootView.findViewById(R.id.layoutSameUser);
        linearLayout_headerContent = (LinearLayout) rootView.findViewById(R.id.headerContent);
        linearLayout_rankRefresh = (LinearLayout) rootView.findViewById(R.id.rankRefresh);
        roundedImageView_ivHeadImage2 =
                (RoundedImageView) rootView.findViewById(R.id.ivHeadImage2);
        textView_tvUserName2 = (TextView) rootView.findViewById(R.id.tvUserName2);
        textView_tvCorrectNum2 = (TextView) rootView.findViewById(R.id.tvCorrectNum2);
        roundedImageView_ivHeadImage1 =
                (RoundedImageView) rootView.findViewById(R.id.ivHeadImage1);
        textView_tvUserName1 = (TextView) rootView.findViewById(R.id.tvUserName1);
        textView_tvCorrectNum1 = (TextView) rootView.findViewById(R.id.tvCorrectNum1);
        roundedImageView_ivHeadImage3 =
                (RoundedImageView) rootView.findViewById(R.id.ivHeadImage3);
        textView_tvUserName3 = (TextView) rootView.findViewById(R.id.tvUserName3);
        textView_tvCorrectNum3 = (TextView) rootView.findViewById(R.id.tvCorrectNum3);
        monthDay = (TextView) rootView.findViewById(R.id.month_day);
        tvName = (TextView) findViewById(R.id.tvName);
    }

    public void setData(QARankingList qaRankingList) {
        if (qaRankingList.getBestUserId() == UserCacheManage.get().getUserId()) {
            LoadImageHelper.loadURLImage(roundedImageView_topHeadImage,
                    DBUserManager.getInstance().getUserImage(mContext), R.drawable.ic_launcher);
        }else {
            LoadImageHelper.loadURLImage(roundedImageView_topHeadImage,
                    qaRankingList.getBestUserLogo(), R.drawable.ic_launcher);
        }
        // A null best-user name leaves the name label with whatever text it already had.
        if (qaRankingList.getBestUserName()!=null){
            tvName.setText(qaRankingList.getBestUserName());
        }
        // The black span starts at index 4, just past the four-character prefix, and ends one
        // before the last character, so only the number is recoloured. With a streak of 12 the
        // text has length 7, and the span covers indexes 4 to 5, the digits 12.
        SpannableString textSpannableString = new SpannableString(
                "连续答对" + qaRankingList.getBestContinuousCorrectNum() + "道");
        textSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 4,
                textSpannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_topCorrectNum.setText(textSpannableString);
        // Same scheme with a five-character prefix: three days gives a length of 7 and an orange
        // span over index 5 alone, the digit 3.
        SpannableString dayString =
                new SpannableString("记录已保持" + qaRankingList.getKeepDays() + "天");
        dayString.setSpan(new ForegroundColorSpan(Color.parseColor("#fa9c18")), 5,
                dayString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_topKeepDay.setText(dayString);
        //保持记录者的其他人头像
        if (qaRankingList.getQaChallengeBestRankingVos() == null
                || qaRankingList.getQaChallengeBestRankingVos().size() <= 0) {
            // With no other record sharers, the strip is hidden and both text lines get an 11dp
            // top padding, converted to pixels for this device.
            linearLayout_layoutSameUser.setVisibility(View.GONE);
            textView_topCorrectNum.setPadding(0, DensityUtil.dip2px(mContext, 11), 0, 0);
            textView_topKeepDay.setPadding(0, DensityUtil.dip2px(mContext, 11), 0, 0);
        } else {
            linearLayout_layoutSameUser.setVisibility(View.VISIBLE);
            // A new adapter is set on each bind, so the strip reflects the list from this call
            // rather than an earlier one.
            recyclerView_sameUser.setAdapter(
                    new KeepAdapter(qaRankingList.getQaChallengeBestRankingVos()));
        }
        Calendar calendar = Calendar.getInstance();
        //日期设为当月最后一天
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        // Digits and dots are literal in this pattern and only M and d are fields. The output
        // therefore runs from the month's first day to its last, such as M.1-M.30 for a 30-day
        // month, with M as the month number.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M.1-M.d");
        monthDay.setText(dateFormat.format(calendar.getTime()));
        // Indexes 0, 1 and 2 are read without a size check, so the ranking info list must hold at
        // least three entries. They fill slots one, two and three in rank order.
        setTopicUser(qaRankingList.getQaChallengeRankingInfoList().get(0),
                roundedImageView_ivHeadImage1, textView_tvUserName1, textView_tvCorrectNum1);
        setTopicUser(qaRankingList.getQaChallengeRankingInfoList().get(1),
                roundedImageView_ivHeadImage2, textView_tvUserName2, textView_tvCorrectNum2);
        setTopicUser(qaRankingList.getQaChallengeRankingInfoList().get(2),
                roundedImageView_ivHeadImage3, textView_tvUserName3, textView_tvCorrectNum3);
    }

    /**
     * Fills one podium slot. The avatar comes from the local user database for the signed-in user
     * and otherwise from the entry's logo URL; then the name and the streak count with the
     * question unit appended are set.
     */
    private void setTopicUser(QARanking qaRanking, ImageView roundedImageView,
            TextView textView_tvUserName, TextView textView_tvCorrectNum) {
        if (qaRanking.getUserId() == UserCacheManage.get().getUserId()) {
            LoadImageHelper.loadURLImage(roundedImageView,
                    DBUserManager.getInstance().getUserImage(mContext), R.drawable.ic_launcher);
        }else {
            LoadImageHelper.loadURLImage(roundedImageView, qaRanking.getUserLogo(), R.drawable.ic_launcher);
        }
        textView_tvUserName.setText(qaRanking.getUserName());
        textView_tvCorrectNum.setText(qaRanking.getContinuousCorrectNum() + "题");
    }

    /**
     * Adapter for the strip of users sharing the record; each row shows only that user's logo.
     */
    private class KeepAdapter extends RecyclerView.Adapter<QARankKeepItem> {

        private List<QARanking> qaChallengeBestRankingVos;

        public KeepAdapter(List<QARanking> qaChallengeBestRankingVos) {
            this.qaChallengeBestRankingVos = qaChallengeBestRankingVos;
        }

        @NonNull
        @Override
        public QARankKeepItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QARankKeepItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull QARankKeepItem holder, int position) {
            holder.setData(
                    qaChallengeBestRankingVos.get(position).getUserLogo());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, though setData only builds this adapter for a non-empty
            // list.
            return qaChallengeBestRankingVos == null ? 0 : qaChallengeBestRankingVos.size();
        }
    }
}
