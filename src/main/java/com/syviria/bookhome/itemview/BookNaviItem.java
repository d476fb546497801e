/*
 * Renders the home page's navigation icons and dispatches taps by icon type. setData picks a grid
 * shape from the icon count, saves some icon fields to preferences, and refreshes the adapter.
 * While the home guide has not been shown, it also measures the first icon to place a guide
 * dialog. NaviAdapter binds naviList, which setData fills, to NaviItem holders. Its click handler
 * maps type codes to screens; the scan type may ask DeviceBindPresenter for the device's bind
 * status and caches the answer under "device_bind".
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.itemview.adapter.NaviItemDecoration;
import com.syviria.bookhome.networkinterface.response.HomepageNaviModel;
import com.syviria.bookhome.present.DeviceBindPresenter;
import com.syviria.bookhome.utils.AppUtils;
import com.syviria.common.base.BaseItem;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;
import com.syviria.oldapp.dreambook.view.dialog.NewVersionTipDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanHomeDialog;
import com.syviria.oldapp.dreambook.webapi.model.DeviceBindModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookNaviItem extends BaseItem {

    private RecyclerView rvNaviList;//导航列表

    private NaviAdapter adapter;//RecyclerView适配器

    private GridLayoutManager layoutManager;

    private List<HomepageNaviModel> naviList = new ArrayList<>();

    DeviceBindPresenter deviceBindPresenter;

    public BookNaviItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_book_navi);
        deviceBindPresenter = new DeviceBindPresenter(context);
        rvNaviList = itemView.findViewById(R.id.rvNaviList);
        adapter = new NaviAdapter();
        // Starts as a single horizontal row; setData may switch it to a vertical grid.
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        rvNaviList.setLayoutManager(layoutManager);
        rvNaviList.addItemDecoration(new NaviItemDecoration(context));
        rvNaviList.setAdapter(adapter);
    }

    public void setData(List<HomepageNaviModel> navis) {
        // Null or empty input hides the list and keeps the previous naviList contents.
        if (navis == null || navis.size() == 0) {
            rvNaviList.setVisibility(View.GONE);
            return;
        } else {
            rvNaviList.setVisibility(View.VISIBLE);
        }

        naviList.clear();
        naviList.addAll(navis);

        // Exactly 8 icons give a vertical grid of 4 columns (two rows of 4). 9 or 10 icons give 5
        // columns, for example 5 + 4 for nine. Every other count, including 1 to 7 and more than
        // 10, gives one horizontally scrolling row.
        if (naviList.size() > 7 && naviList.size() <= 8) {
            //8个icon时
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSpanCount(4);
        } else if (naviList.size() > 8 && naviList.size() <= 10) {
            //大于8个icon，不超过10个icon时
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSpanCount(5);
        } else {
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            layoutManager.setSpanCount(1);
        }
        saveSwingEggUrl(naviList);
        // For each type 9 icon, its name and its URL read as an integer are saved as tempName and
        // tempId. The URL must be integer text, and with several such icons the last one wins.
        for (int i = 0; i < naviList.size(); i++) {
            if (naviList.get(i).getType() == 9) {
                PreferenceKit.putString(mContext, "tempName", naviList.get(i).getName());
                PreferenceKit.putInt(mContext, "tempId", Integer.parseInt(naviList.get(i).getUrl()));

            }
        }

        adapter.notifyDataSetChanged();
        // The guide runs only when there is a first icon and the guide status is still unset.
        if (naviList.size() > 0 && !GuidSharePreference.getHomepageGuidStatus()) {
            // Posting defers the measurement until after layout, so the first child exists and has
            // a position and size.
            rvNaviList.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    rvNaviList.getChildAt(0).getLocationInWindow(location);
                    int left = rvNaviList.getChildAt(0).getMeasuredWidth() / 2;

                    Log.d("TAG_LOCATION", "location:" + location[0] + ":" + left + ":" + location[1]);
                    // X is the first icon's horizontal centre in the window and Y is its top; for
                    // example, a child at (24, 300) that is 120px wide gives X = 84 and Y = 300.
                    // The dialog is skipped when either value is 0.
                    UrlConstant.X = location[0] + left;
                    UrlConstant.Y = location[1];
                    if (!GuidSharePreference.getHomepageGuidStatus() && UrlConstant.X != 0 && UrlConstant.Y != 0 ) {
                        // A "tip" event is posted on the default EventBus before the guide dialog
                        // is created.
                        EventBus.getDefault().post("tip");
                        NewVersionTipDialog dialog = NewVersionTipDialog.newInstance(mContext, UrlConstant.X, UrlConstant.Y);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves the URL of each type 7 icon under "swingEggUrl", so with several such icons the last
     * one wins. Null or empty input saves nothing.
     */
    public void saveSwingEggUrl(List<HomepageNaviModel> navis) {
        if (navis != null && navis.size() > 0) {
            for (int i = 0; i < navis.size(); i++) {
                if (navis.get(i).getType() == 7) {
                    PreferenceKit.putString(mContext, "swingEggUrl", navis.get(i).getUrl());
                }
            }
        }
    }

    private class NaviAdapter extends RecyclerView.Adapter<NaviItem> {

        @NonNull
        @Override
        public NaviItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder inflates its own item_navi layout under the recycler view.
            return new NaviItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull NaviItem holder, int position) {
            final HomepageNaviModel data = naviList.get(position);
            holder.setData(data);
            // The bound model is stored as the tag; the click reads its type from the tag, while
            // cases 7, 8 and 10 use the captured data, and both refer to the same model bound
            // here.
            holder.itemView.setTag(data);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MoreClickPreventUtil.isDoubleClick()) {
                        HomepageNaviModel naviData = (HomepageNaviModel) v.getTag();
                        Map<String, String> map = new HashMap<>();
                        map.put("name", naviData.getName());
                        // Each accepted tap reports the icon name before the type dispatch.
                        MobclickAgent.onEvent(mContext, "x_arkw_dh", map);
                        switch (naviData.getType()) {
                            case 1:
                                ARouter.getInstance().build("/bookCity/BookClassifyWebActivity").navigation();
                                MobclickAgent.onEvent(mContext, "x_arkw_fl");
                                break;
                            case 2:
                                ARouter.getInstance().build("/bookCity/RankListActivity").navigation();
                                MobclickAgent.onEvent(mContext, "x_arkw_phb");
                                break;
                            case 3:
                                // Type 3 opens QAActivity only for a logged-in user; otherwise it
                                // starts the login flow.
                                if (MethodUtil.getInstance().isUserLogin(mContext)) {
                                    MobclickAgent.onEvent(mContext, "x_arkw_wd");
                                    ARouter.getInstance().build("/oldApp/QAActivity").navigation();
                                } else {
                                    MethodUtil.getInstance().goLogin(mContext);
                                }
                                break;
                            case 4:
                                ARouter.getInstance().build("/oldApp/TopicSearchActivity")
                                        .withString("tag", "topic_page_type").navigation();
                                MobclickAgent.onEvent(mContext,"Bookstore_Activity_click");
                                break;
                            case 5:
                                MobclickAgent.onEvent(mContext, "x_arkw_vip");
                                ARouter.getInstance().build("/userinfo/VipNewActivity").navigation();
                                break;
                            case 6:
                                ARouter.getInstance().build("/oldApp/DreamGroupActivity").navigation();
                                MobclickAgent.onEvent(mContext, "x_arkw_mxq");
                                break;
                            case 7:
                                // Uses the icon URL as the app-wide egg URL and falls back to
                                // URLS.GET_SWING_EGG when it is empty.
                                UrlConstant.EGG_URL = data.getUrl();
                                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                                }
                                MobclickAgent.onEvent(mContext, "x_arkw_ndj");
                                ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity")
                                        .withString("url", UrlConstant.EGG_URL).navigation();
                                break;
                            case 8:
                                // The icon URL is read as an integer id for the book page, and the
                                // name is passed along as its title.
                                ARouter.getInstance().build("/bookCity/AllBookPageActivity")
                                        .withString("tempName", data.getName())
                                        .withInt("tempId", Integer.parseInt(data.getUrl()))
                                        .navigation();
                                break;
                            case 9:
                                DataStatistics.getInstance(mContext).clickHomeScan();
                                // While the "scan_home_tip" preference is false, a tap only shows
                                // the scan tip dialog.
                                if (!PreferenceKit.getBoolean(mContext, "scan_home_tip", false)) {
                                    //跳转到提示页
                                    ScanHomeDialog scanHomeTipDialog = new ScanHomeDialog(mContext);
                                    scanHomeTipDialog.show();
                                } else {
                                    // A cached bind status decides directly: "1" opens the OpenCV
                                    // page and any other cached value opens the QR scan page.
                                    String isBind = PreferenceKit.getString(mContext, "device_bind", null);
                                    if (isBind != null) {
                                        if (isBind.equals("1")) {
                                            //跳转opencv页
                                            Intent opencvIntent = new Intent(mContext, OpencvActivity.class);
                                            opencvIntent.putExtra("fromType", 2);
                                            mContext.startActivity(opencvIntent);
                                        } else {
                                            //跳转二维码页面
                                            Intent intent = new Intent(mContext, ScanActivity.class);
                                            intent.putExtra("showFindQR", 1);
                                            intent.putExtra("fromScanActivity", 2);
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        AppUtils appUtils = new AppUtils(mContext);
                                        String uniqueID = appUtils.getUniqueID();
                                        // With no cached status, the bind state is requested for
                                        // this device's unique id. The answer is cached as text,
                                        // so later taps skip the request, and then it opens the
                                        // same page as the cached path would.
                                        deviceBindPresenter.getDeviceStatus(uniqueID, new BaseObserver<DeviceBindModel>(mContext) {
                                            @Override
                                            public void onNext(DeviceBindModel deviceBindModel) {
                                                PreferenceKit.putString(mContext, "device_bind", deviceBindModel.getIsBind() + "");
                                                if (deviceBindModel != null && deviceBindModel.getIsBind() == 1) {
                                                    //跳转opencv页面
                                                    Intent opencvIntent = new Intent(mContext, OpencvActivity.class);
                                                    opencvIntent.putExtra("fromType", 2);
                                                    mContext.startActivity(opencvIntent);
                                                } else {
                                                    //跳转二维码页面
                                                    Intent intent = new Intent(mContext, ScanActivity.class);
                                                    intent.putExtra("showFindQR", 1);
                                                    intent.putExtra("fromScanActivity", 2);
                                                    mContext.startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                }
                                break;
                            case 10:
                                // Type 10 passes the icon's banner content as the lucky-bag
                                // address.
                                skipSwingLuckyBag(data.getBanner_content());
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return naviList.size();
        }
    }

    private class NaviItem extends BaseItem {

        private ImageView ivIconImage;//导航图标
        private TextView tvIconName;//导航图标标题

        public NaviItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_navi);
            ivIconImage = itemView.findViewById(R.id.ivIcon);
            tvIconName = itemView.findViewById(R.id.tvIconName);
        }

        /**
         * Shows shape_bg while the icon image loads, and sets the name as the label.
         */
        public void setData(HomepageNaviModel data) {
            LoadImageHelper.loadURLImage(ivIconImage, data.getImage(), R.drawable.shape_bg);
            tvIconName.setText(data.getName());
        }
    }

    /**
     * Sends a logged-out user to login; otherwise it records the event and opens the lucky-bag
     * screen with the address as its "url" extra.
     */
    private void skipSwingLuckyBag(String swingAddress) {
        if (!MethodUtil.getInstance().isUserLogin(mContext)) {
            MethodUtil.getInstance().goLogin(mContext);
        } else {
            MobclickAgent.onEvent(mContext, "x_arkw_fd");
            ARouter.getInstance().build("/bookCity/SwingLuckyBagActivity").withString("url",swingAddress).navigation();
        }
    }

}
