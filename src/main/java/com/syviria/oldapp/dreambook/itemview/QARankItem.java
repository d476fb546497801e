/*
 * Binds one row of the answer-challenge ranking with a rank label, an avatar, a user name and a
 * streak count. The caller passes the list position, which becomes the displayed rank. The avatar
 * source depends on whether the row belongs to the signed-in user.
 */
package com.syviria.oldapp.dreambook.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.webapi.model.QARanking;

public class QARankItem extends BaseItem {

    protected TextView textView_tvRankNum;
    protected CircleImageView circleImageView_ivAvatar;
    protected TextView textView_tvUserName;
    protected TextView textView_tvQaCount;
    protected View rootView;

    public QARankItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_qa_rank);
        initView(itemView);
    }

    private void initView(View rootView) {
        textView_tvRankNum = (TextView) rootView.findViewById(R.id.tv_rank_num);
        circleImageView_ivAvatar =
                (CircleImageView) rootView.findViewById(R.id.iv_avatar);
        textView_tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
        textView_tvQaCount = (TextView) rootView.findViewById(R.id.tvQaCount);
    }

    public void setData(int position,QARanking qaRanking) {
        //显示排名数字
        if (position >= 20) {
            textView_tvRankNum.setText("未上榜");
        } else {
            textView_tvRankNum.setText("" + (position+1));
        }
        // For the signed-in user's own row, the avatar comes from the local user database rather
        // than from the ranking entry's logo URL.
        if (qaRanking.getUserId() == UserCacheManage.get().getUserId()) {
            LoadImageHelper.loadURLImage(circleImageView_ivAvatar,
                    DBUserManager.getInstance().getUserImage(mContext),
                    R.drawable.ic_launcher);
        } else {
            LoadImageHelper.loadURLImage(circleImageView_ivAvatar, qaRanking.getUserLogo(),
                    R.drawable.ic_launcher);
        }
        textView_tvUserName.setText(qaRanking.getUserName());
        textView_tvQaCount.setText(qaRanking.getContinuousCorrectNum()+"题");
    }
}
