/*
 * Shows a leaderboard of Q&A challenge rankings from one network request made in initData. The
 * request runs on the io scheduler and delivers results on the main thread. There it refills the
 * shared rankings list, hands the whole response to the pinned header and refreshes the adapter,
 * which lists entries from the fourth one on. It also fills a panel showing the current user's own
 * rank. initView must run before the request is subscribed, because onNext uses the adapter,
 * header and text views that initView creates.
 */
package com.syviria.oldapp.dreambook.activity.match;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.base.delegate.IPresenter;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.itemview.QARankItem;
import com.syviria.oldapp.dreambook.itemview.QARankKeepHeader;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.webapi.QAApi;
import com.syviria.oldapp.dreambook.webapi.model.QARanking;
import com.syviria.oldapp.dreambook.webapi.model.QARankingList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    /**
     * Holds the full list as returned, including the first three entries that RankAdapter skips.
     * Written only in onNext and read by the adapter, both on the main thread.
     */
    private List<QARanking> rankings = new ArrayList<>();
    private RankAdapter adapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_qa_rank;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views, adapter and keepHeader are created here first; onNext dereferences them all.
        initView();
        RetrofitClient.get().create(QAApi.class).response()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<QARankingList>(context) {
                @Override
                public void onNext(QARankingList qaRanking) {
                    // clear then addAll replaces the old contents; a null list from the response
                    // would make addAll throw NullPointerException.
                    rankings.clear();
                    rankings.addAll(qaRanking.getQaChallengeRankingInfoList());
                    keepHeader.setData(qaRanking);
                    adapter.notifyDataSetChanged();

                    LoadImageHelper.loadURLImage(imageView_myRankPic, DBUserManager.getInstance().getUserImage(context), R.drawable.ic_launcher);
                    // The rank picks one of three displays. A rank of 0 shows "not ranked" with no
                    // count. 1000 or above shows "outside 1000" with the streak count. Anything
                    // else, including a negative value, shows the number with a highlighted
                    // sentence. For example, 1200 gives the "outside" text, and 5 gives "5" and
                    // "我排在第5位".
                    if (qaRanking.getUserRanking() == 0) {
                        textView_myRankNum.setText("未上榜");
                        textView_myRankContent.setText("赶紧去答题吧～");
                        textView_myRankTotal.setText("");
                    } else if (qaRanking.getUserRanking() > 999) {
                        textView_myRankNum.setText("未上榜");
                        textView_myRankContent.setText("我排在1000名之外");
                        textView_myRankTotal.setText(qaRanking.getContinuousCorrectNum() + "题");
                    } else {
                        textView_myRankNum.setText("" + qaRanking.getUserRanking());
                        Spanned textString = Html.fromHtml("我排在第<font color='#29aafe'>" + qaRanking.getUserRanking() + "</font>位");
                        textView_myRankContent.setText(textString);
                        textView_myRankTotal.setText(qaRanking.getContinuousCorrectNum() + "题");
                    }
                }
            });
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    protected View view_themeBanner;
    protected TextView textView_titleLeft;
    protected TextView textView_titleText;


    protected XRecyclerView xRecyclerView_rankList;

    protected TextView textView_myRankNum;
    protected ImageView imageView_myRankPic;
    protected TextView textView_myRankContent;
    protected TextView textView_myRankTotal;


    private void initView() {
        view_themeBanner = findViewById(R.id.themeBanner);
        textView_titleLeft = (TextView) findViewById(R.id.title_left);
        textView_titleLeft.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // A tap that isDoubleClick reports as a repeat is ignored, so finish is not
                // requested twice from a burst of taps.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        textView_titleText = (TextView) findViewById(R.id.title_text);
        textView_titleText.setText("排行榜");
        xRecyclerView_rankList = (XRecyclerView) findViewById(R.id.rankList);


        textView_myRankNum = (TextView) findViewById(R.id.myRankNum);
        imageView_myRankPic = (ImageView) findViewById(R.id.myRankPic);
        textView_myRankContent = (TextView) findViewById(R.id.myRankContent);
        textView_myRankTotal = (TextView) findViewById(R.id.myRankTotal);


        xRecyclerView_rankList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankAdapter();
        xRecyclerView_rankList.setAdapter(adapter);
        // Paging and pull-to-refresh are both turned off because the list is loaded only once, in
        // initData.
        xRecyclerView_rankList.setLoadingMoreEnabled(false);//禁止加载更多
        xRecyclerView_rankList.setPullRefreshEnabled(false);//禁止下拉刷新
        // Created here so it exists before onNext calls setData on it. It is added as an
        // XRecyclerView header view, so it scrolls above the adapter's rows.
        keepHeader = new QARankKeepHeader(context, xRecyclerView_rankList);
        xRecyclerView_rankList.addHeaderView(keepHeader.itemView);
    }

    private QARankKeepHeader keepHeader;

    // 前三名显示在头部，列表从第四名开始
    private class RankAdapter extends RecyclerView.Adapter<QARankItem>{

        @NonNull
        @Override public QARankItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QARankItem(context, parent);
        }

        @Override public void onBindViewHolder(@NonNull QARankItem holder, int position) {
            // Adapter positions are shifted by three. Position 0 binds rankings index 3, the
            // fourth entry, and that index is passed to the item along with the entry.
            int p = position+3;
            holder.setData(p, rankings.get(p));
        }

        @Override public int getItemCount() {
            // With fewer than three entries the count is 0, not negative. Exactly three also gives
            // 0, and ten entries give seven rows.
            if (rankings.size() < 3){
                return 0;
            }
            return rankings.size() - 3;
        }
    }
}
