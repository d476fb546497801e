/*
 * Shows the question-and-answer challenge medal wall. initView supplies the layout. initData looks
 * up the views, wires the click handlers and attaches a three-column grid adapter, then asks the
 * presenter from obtainPresenter to load medals. The presenter reports back through the IMedalView
 * callbacks: getMedal swaps the adapter's list, fills the counters and hides the loading dialog.
 * Two overlays share the screen: llMedalInfo, opened from qaInfo and closed by ivClose, and
 * llMedal, which a tapped medal fills with its details and which hides itself when tapped. Each
 * click handler first asks MoreClickPreventUtil.isDoubleClick and ignores repeated taps.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseActivity;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.webapi.iview.IMedalView;
import com.syviria.oldapp.dreambook.webapi.model.Medal;
import com.syviria.oldapp.dreambook.webapi.model.MedalList;
import com.syviria.oldapp.dreambook.webapi.presenter.MedalPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答挑战勋章
 */
public class QaMedalActivity extends BaseActivity<MedalPresenter> implements IMedalView {

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_qa_medal;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // The view fields used here are declared lower in the class, and every lookup happens
        // here.
        tvMedal = (TextView) findViewById(R.id.tvMedal);
        tvOne2 = (TextView) findViewById(R.id.tvOne2);
        tvTwo2 = (TextView) findViewById(R.id.tvTwo2);
        tvThree2 = (TextView) findViewById(R.id.tvThree2);
        tvHas = (TextView) findViewById(R.id.tvHas);
        tvAll = (TextView) findViewById(R.id.tvAll);
        tvOne = (TextView) findViewById(R.id.tvOne);
        tvTwo = (TextView) findViewById(R.id.tvTwo);
        tvThree = (TextView) findViewById(R.id.tvThree);

        qaBack = (RelativeLayout) findViewById(R.id.qa_back);
        qaInfo = (RelativeLayout) findViewById(R.id.qa_info);
        llMedalInfo = (LinearLayout) findViewById(R.id.ll_medal_info);

        llMedal = (LinearLayout) findViewById(R.id.ll_medal);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // The title and navigation icon are blanked, so qaBack acts as the only back control on
        // this screen.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(null);


        qaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        qaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                llMedalInfo.setVisibility(View.VISIBLE);
            }
        });

        // Registering a listener makes the panel clickable, so taps on it are absorbed instead of
        // reaching views beneath. The panel stays open until ivClose is tapped.
        llMedalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                llMedalInfo.setVisibility(View.GONE);
            }
        });

        llMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                llMedal.setVisibility(View.GONE);
            }
        });


        // The list starts empty, so the grid shows nothing until getMedal supplies data.
        medals = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new MedalAdapter(context, medals);
        recyclerView.setAdapter(adapter);
        // This keeps the grid out of nested scrolling with any enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter is handed to the presenter, and the loaded result comes back through
        // getMedal.
        mPresenter.getMedal(adapter);
    }

    @NonNull
    @Override
    public MedalPresenter obtainPresenter() {
        return new MedalPresenter(this, this);
    }

    RecyclerView recyclerView;
    RelativeLayout qaBack, qaInfo;
    LinearLayout llMedalInfo, llMedal;
    ImageView ivClose;
    MedalAdapter adapter;
    LoadingDialog loading;
    TextView tvMedal, tvOne, tvTwo, tvThree, tvOne2, tvTwo2, tvThree2, tvAll, tvHas;
    private Toolbar mToolBar;
    List<Medal> medals;

    @Override
    public void showLoading() {
        // The dialog is created once and reused. The isAdded check stops the same fragment from
        // being shown twice.
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void dismissLoading() {
        if (loading != null && loading.isAdded()) {
            // This variant dismisses without throwing if the activity has already saved its state.
            loading.dismissAllowingStateLoss();
        }
    }

    @Override
    public void getMedal(MedalList t) {
        // setData replaces the adapter's list reference, so the activity's own medals field keeps
        // pointing at the initial empty list.
        adapter.setData(t.getQaMedalList());
        adapter.notifyDataSetChanged();
        // The counters read as owned over total; for example, 4 active of 12 shows " 4" and "/12".
        tvHas.setText(" " + t.getActiveMedalNum());
        tvAll.setText("/" + t.getMedalNum());
        tvOne.setText(t.getActiveStarOneNum() + "");
        tvTwo.setText(t.getActiveStarTwoNum() + "");
        tvThree.setText(t.getActiveStarThreeNum() + "");
        dismissLoading();
    }

    /**
     * Binds medals into grid cells. Each cell's taps write into the activity's llMedal detail
     * panel, so this is kept as an inner class.
     */
    public class MedalAdapter extends RecyclerView.Adapter<MedalItem> {

        Context mContext;
        List<Medal> medals;

        /**
         * This constructor leaves medals null, so setData must run before the RecyclerView asks
         * for getItemCount.
         */
        public MedalAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public MedalAdapter(Context mContext, List<Medal> medals) {
            this.mContext = mContext;
            this.medals = medals;
        }

        @NonNull
        @Override
        public MedalItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MedalItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MedalItem holder, int position) {
            // The medal is final so that both click listeners capture the one bound to this
            // position.
            final Medal medal = medals.get(position);
            holder.setData(medal);
            // The cell and its icon each get a listener that fills the panel the same way, so both
            // must be changed together. For example, a star-one count of 3 shows "3次".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    tvOne2.setText(medal.getStarOneCount() + "次");
                    tvTwo2.setText(medal.getStarTwoCount() + "次");
                    tvThree2.setText(medal.getStarThreeCount() + "次");
                    tvMedal.setText(medal.getMedalDesc());
                    llMedal.setVisibility(View.VISIBLE);
                }
            });

            holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    tvOne2.setText(medal.getStarOneCount() + "次");
                    tvTwo2.setText(medal.getStarTwoCount() + "次");
                    tvThree2.setText(medal.getStarThreeCount() + "次");
                    tvMedal.setText(medal.getMedalDesc());
                    llMedal.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return medals.size();
        }

        public void setData(List<Medal> medals){
            this.medals = medals;
        }
    }

    /**
     * Holds one grid cell built from the item_medal layout passed to BaseItem, with the icon,
     * lock, three star images and a completion count.
     */
    public class MedalItem extends BaseItem {

        ImageView ivIcon, ivLock, ivStar1, ivStar2, ivStar3;
        TextView textNum;
        LinearLayout llStars;


        public MedalItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_medal);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            ivLock = (ImageView) itemView.findViewById(R.id.ivLock);
            ivStar1 = (ImageView) itemView.findViewById(R.id.ivStar1);
            ivStar2 = (ImageView) itemView.findViewById(R.id.ivStar2);
            ivStar3 = (ImageView) itemView.findViewById(R.id.ivStar3);
            textNum = (TextView) itemView.findViewById(R.id.textNum);
            llStars = (LinearLayout) itemView.findViewById(R.id.llStars);

        }

        /**
         * A star count of 0 means locked: the inactive icon is shown, the star row is hidden and
         * the lock is shown. Any other count shows the active icon and lights that many stars,
         * e.g. 2 lights the first two and leaves the third dark.
         */
        public void setData(Medal medal) {
            if (medal.getStarNum() == 0) {
                LoadImageHelper.loadURLImage(ivIcon, medal.getIconInactive(), R.drawable.icon_placeholderfigure1);
                // INVISIBLE keeps the star row's space, so locked and unlocked cells stay the same
                // height.
                llStars.setVisibility(View.INVISIBLE);
                ivLock.setVisibility(View.VISIBLE);
            } else {
                llStars.setVisibility(View.VISIBLE);
                ivLock.setVisibility(View.GONE);
                LoadImageHelper.loadURLImage(ivIcon, medal.getIconActive(), R.drawable.icon_placeholderfigure1);
                textNum.setText(medal.getFinishTimes() + "次");
                if (medal.getStarNum() == 1) {
                    ivStar1.setImageResource(R.drawable.icon_star_light);
                    ivStar2.setImageResource(R.drawable.icon_star_dark);
                    ivStar3.setImageResource(R.drawable.icon_star_dark);
                } else if(medal.getStarNum() == 2){
                    ivStar1.setImageResource(R.drawable.icon_star_light);
                    ivStar2.setImageResource(R.drawable.icon_star_light);
                    ivStar3.setImageResource(R.drawable.icon_star_dark);
                } else if(medal.getStarNum() == 3){
                    ivStar1.setImageResource(R.drawable.icon_star_light);
                    ivStar2.setImageResource(R.drawable.icon_star_light);
                    ivStar3.setImageResource(R.drawable.icon_star_light);
                }
            }
        }
    }
}
