/*
 * Drives a book-store page by loading text links, icon navigation, gift-package status, banners
 * and content floors into one shared adapter, and asks the view to redraw after each change. On
 * the home page, navigation, banners and floors are first filled from JSON stored in
 * FloorSharePreference, so content shows before the network answers. Each successful response then
 * overwrites that stored copy. Other pages skip the stored copies and do not request links,
 * navigation or package status. The adapter must be handed in through onInitData before any load
 * runs, because the cache steps and every response callback write to it directly.
 */
package com.syviria.bookhome.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.bookhome.itemview.adapter.BookCityPageAdapter;
import com.syviria.bookhome.networkinterface.IHomePageAllBookGet;
import com.syviria.bookhome.networkinterface.IHomePageBanner;
import com.syviria.bookhome.networkinterface.IHomeWordLinkList;
import com.syviria.bookhome.networkinterface.IHomepageNaviList;
import com.syviria.bookhome.networkinterface.IPackageStatus;
import com.syviria.bookhome.networkinterface.response.GiftPackagesInfo;
import com.syviria.bookhome.networkinterface.response.HomeWordLinkModel;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageInfoModel;
import com.syviria.bookhome.networkinterface.response.HomepageNaviModel;
import com.syviria.bookhome.networkinterface.response.PageBannerModel;
import com.syviria.bookhome.utils.FloorSharePreference;
import com.syviria.bookhome.view.AllBookPageView;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.HttpHelper;
import com.syviria.network.RetrofitClient;
import com.syviria.network.RxSchedulers;
import com.syviria.network.ServerException;
import com.syviria.pagination.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllBookPagePresenter extends BasePresenter {
    /**
     * The same list objects are kept for the presenter's lifetime, and each load clears and
     * refills them.
     */
    private List<HomeWordLinkModel> linkList = new ArrayList<>();
    private List<PageBannerModel> bannerList = new ArrayList<>();
    private List<HomepageNaviModel> naviList = new ArrayList<>();
    private List<HomepageFirstModel> floorList = new ArrayList<>();
    private AllBookPageView view;
    private BookCityPageAdapter adapter;
    private boolean isHomePage;

    public AllBookPagePresenter(Context context, AllBookPageView view) {
        super(context);
        this.view = view;
    }

    /**
     * tempId picks the template sent with the floor and banner requests, and template 1 alone also
     * turns on navigation and package status. The requests are started in this order but can
     * finish in any order, because each callback redraws on its own.
     */
    public void initInterface(int tempId, boolean isHomePage){
        //首页请求
        this.isHomePage = isHomePage;

        // Links, navigation and package status belong only to the home page, so other pages load
        // just floors and banners.
        if (isHomePage) {
            loadLink();
            loadNavi(tempId);
            loadPackageStatus(tempId);
        }

        loadFloor(tempId, isHomePage);
        loadBanner(tempId, isHomePage);
    }

    /**
     * Stores the adapter that every loader writes into. It must run before initInterface, because
     * the home-page cache steps use the adapter at once, not in a callback.
     */
    public void onInitData(BookCityPageAdapter bookCityPageAdapter) {
        this.adapter = bookCityPageAdapter;

        bookCityPageAdapter.notifyDataSetChanged();
    }

    //加载 文字链接列表
    public void loadLink() {
        // Goes through HttpHelper with the ioMain transformer instead of RetrofitClient. Failure
        // is not overridden, so errors go only to BaseObserver and the current links stay.
        HttpHelper.createApi(IHomeWordLinkList.class)
                .response()
                .compose(RxSchedulers.<List<HomeWordLinkModel>>ioMain())
                .subscribe(new BaseObserver<List<HomeWordLinkModel>>(context) {
                    @Override
                    public void onNext(final List<HomeWordLinkModel> links) {
                        // The list is cleared before adding, so a repeated load replaces the links
                        // instead of appending duplicates.
                        linkList.clear();
                        linkList.addAll(links);
                        adapter.setLinkList(linkList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    //加载 图标导航
    public void loadNavi(final int tempId) {
        //模板为 1 的首页导航标签请求
        if (tempId == 1) {
            //优先显示本地缓存
            if (naviList.size() == 0) {
                // The stored navigation is read only while the list is still empty. On a later
                // call, what the last response gave stays on screen until the new answer arrives.
                String naviJson = FloorSharePreference.getShareNavi();
                List<HomepageNaviModel> tempNaviList = new Gson().fromJson(naviJson, new TypeToken<List<HomepageNaviModel>>(){}.getType());
                naviList.addAll(tempNaviList);
                adapter.setNaviList(naviList);
                view.onNoticePageRefresh();
            }

            // The network request always follows, even when the stored copy was shown, and its
            // answer replaces the list.
            RetrofitClient.get().create(IHomepageNaviList.class).response()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<HomepageNaviModel>>(context) {
                        @Override
                        public void onNext(List<HomepageNaviModel> homepageNaviModels) {
                            naviList.clear();
                            naviList.addAll(homepageNaviModels);
                            adapter.setNaviList(naviList);
                            view.onNoticePageRefresh();

                            // Only a successful response is stored, as JSON of the same list shape
                            // that the cache step reads back.
                            String naviJson = new Gson().toJson(homepageNaviModels);
                            FloorSharePreference.saveNavi(naviJson);
                        }
                    });
        }
        else {
            // Any template other than 1 shows no navigation, which clears whatever an earlier
            // template-1 load left behind.
            naviList.clear();
            adapter.setNaviList(naviList);
            view.onNoticePageRefresh();
        }
    }

    public void loadPackageStatus(final int tempId) {
        //模板为 1 的礼包状态，需要接口返回才 notify 更新
        if (tempId == 1) {
            // On success, failure (onError) or server error (onException), the adapter gets either
            // the new status or null. A null clears stale gift info before the redraw.
            RetrofitClient.get().create(IPackageStatus.class)
                    .giftPackagesInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<GiftPackagesInfo>(context) {
                        @Override
                        public void onNext(GiftPackagesInfo giftPackagesInfo) {
                            adapter.setGiftPackagesInfo(giftPackagesInfo);
                            view.onNoticePageRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            adapter.setGiftPackagesInfo(null);
                            view.onNoticePageRefresh();
                        }

                        @Override
                        public void onException(ServerException e) {
                            super.onException(e);
                            adapter.setGiftPackagesInfo(null);
                            view.onNoticePageRefresh();
                        }
                    });
        }
        else {
            adapter.setGiftPackagesInfo(null);
            view.onNoticePageRefresh();
        }
    }

    //加载 轮播图 banner
    public void loadBanner(final int tempId, final boolean isHomePage) {
        //优先显示本地缓存
        if (isHomePage) {
            // Unlike navigation, the stored banners are reloaded on every home-page call, not only
            // when the list is empty.
            String bannerJson = FloorSharePreference.getShareBanner();
            List<PageBannerModel> tempBannerList = new Gson().fromJson(bannerJson, new TypeToken<List<PageBannerModel>>(){}.getType());
            bannerList.clear();
            bannerList.addAll(tempBannerList);
            adapter.setBannerList(bannerList);
            view.onNoticePageRefresh();
        }

        // Requested for every page with its tempId. Only the home page writes the stored copy, so
        // other pages never overwrite the home banners.
        RetrofitClient.get().create(IHomePageBanner.class).response(tempId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PageBannerModel>>(context) {
                    @Override
                    public void onNext(List<PageBannerModel> bannerModels) {
                        bannerList.clear();
                        bannerList.addAll(bannerModels);
                        adapter.setBannerList(bannerList);
                        view.onNoticePageRefresh();

                        if (isHomePage) {
                            String bannerJson = new Gson().toJson(bannerModels);
                            FloorSharePreference.saveShareBanner(bannerJson);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure empties the banners instead of keeping the stored ones that
                        // were shown a moment earlier.
                        bannerList.clear();
                        adapter.setBannerList(bannerList);
                        view.onNoticePageRefresh();
                    }
                });
    }

    //加载楼层
    public void loadFloor(final int tempId, final boolean isHomePage) {
        //首页请求
        if (isHomePage) {
            //优先显示本地缓存
            if (floorList.size() == 0) {
                // Stored floors fill the list only while it is empty. The template name is shown
                // only for templates other than 1: for example, tempId 3 shows the stored name and
                // tempId 1 shows none.
                String floorJson = FloorSharePreference.getShareFloor();
                HomepageInfoModel tempHomepageInfo = new Gson().fromJson(floorJson, new TypeToken<HomepageInfoModel>(){}.getType());
                if (tempHomepageInfo.getList() != null) {
                    floorList.addAll(tempHomepageInfo.getList());
                    adapter.setFloorList(floorList);

                    if (tempId != 1) {
                        adapter.setSpecialName(tempHomepageInfo.getTemplateName());
                    }
                    else {
                        adapter.setSpecialName(null);
                    }
                    view.onNoticePageRefresh();
                }
            }

            // With no floors shown and no network, the view shows its offline state and no request
            // is made. With no floors but a network, a loading indicator covers the wait. When
            // stored floors are already shown, no indicator appears.
            if (floorList.size() == 0 && !NetworkUtil.isNetworkAvailable(context)) {
                view.showNoNetwork();
                return;
            }
            else if (floorList.size() == 0) {
                view.showLoading();
            }
        }
        //其余界面直接加载进度条
        else {
            // Non-home pages have no stored copy, so they always show the loading indicator.
            view.showLoading();
        }

        RetrofitClient.get().create(IHomePageAllBookGet.class).response(tempId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomepageInfoModel>(context) {
                    @Override
                    public void onNext(HomepageInfoModel homepageInfoModel) {
                        // The response replaces the floors and follows the same special-name rule
                        // as the cache step.
                        floorList.clear();
                        floorList.addAll(homepageInfoModel.getList());
                        adapter.setFloorList(floorList);

                        if (tempId != 1){
                            adapter.setSpecialName(homepageInfoModel.getTemplateName());
                        }
                        else {
                            adapter.setSpecialName(null);
                        }
                        view.onNoticePageRefresh();

                        if (isHomePage) {
                            // The whole model, including templateName, is stored so the cache step
                            // can restore the special name as well as the floors.
                            String floorJson = new Gson().toJson(homepageInfoModel);
                            FloorSharePreference.saveShareFloor(floorJson);
                        }

                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, the floors already shown (stored or from an earlier load)
                        // stay, and only the indicator is hidden.
                        view.dismissLoading();
                    }
                });

    }


}
