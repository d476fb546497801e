/*
 * Shows the classroom home screen as one vertical list: a banner row, a navigation row, then
 * course modules fetched page by page through CoursePresenter. initData binds the views, builds
 * the adapter over the shared courseModuleDetails list, registers with EventBus, and starts the
 * banner, navigation and first module requests. loadCourses appends each page to that list, and
 * the adapter asks for the next page when its last row is bound and hasNextPage is set. A
 * CourseHomeMsg event reloads everything from page 1, and a VideoCourseModel event updates a
 * course's play count in place.
 */
package com.syviria.classroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.BannerItemView;
import com.syviria.classroom.adapter.itemview.CourseNaviItem;
import com.syviria.classroom.adapter.itemview.CourseType1Item;
import com.syviria.classroom.adapter.itemview.CourseType2Item;
import com.syviria.classroom.adapter.itemview.CourseType3Item;
import com.syviria.classroom.adapter.itemview.EmptyItem;
import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.classroom.entity.CourseModuleItem;
import com.syviria.classroom.entity.CourseNavigation;
import com.syviria.classroom.iview.ICourseView;
import com.syviria.classroom.presenter.CoursePresenter;
import com.syviria.common.base.BaseFragment;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.model.eventbus.CourseHomeMsg;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/classroom/CourseHomeFragment")
public class CourseHomeFragment extends BaseFragment<CoursePresenter> implements View.OnClickListener, ICourseView {

	TextView addClass ;
	TextView title;
	Toolbar toolbar;
	TextView tvSearch;
	ImageButton IbtnSearch;
	private LoadingDialog loading;
	RelativeLayout rlLoading;
	RecyclerView recyclerView;
	CourseAdapter adapter;
	List<CourseModuleDetail> courseModuleDetails;
	/**
	 * page is the next page to request: it starts at 1, refresh sets it back to 1, and it rises
	 * only when loadCourses reports more pages. size asks for 100 modules per request.
	 */
	int page = 1;
	int size = 100;
	/**
	 * Set by each non-null loadCourses call; the adapter asks for another page only while it is
	 * true.
	 */
	boolean hasNextPage;
	@Override
	public int initView() {
		return R.layout.fragment_course_home;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {

		addClass = (TextView) findViewById(R.id.addClass);

		addClass.setOnClickListener(this);

		title = (TextView)findViewById(R.id.title);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		IbtnSearch = (ImageButton) findViewById(R.id.ibtn_search);

		// Search runs the double-click guard, records an analytics event, then opens the book
		// search screen through ARouter.
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MoreClickPreventUtil.isDoubleClick()) return;
				MobclickAgent.onEvent(context, "x_arkt_dbss");
				ARouter.getInstance().build("/oldApp/BookSearchActivity")
						.withInt("from",3)
						.navigation();
			}
		});


		title.setText(getString(R.string.ar_classroom));

        // The same list object is handed to the adapter, so the appends in loadCourses and the
        // clear in refresh reach the adapter without calling setModules.
        courseModuleDetails = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CourseAdapter(context,courseModuleDetails);
        recyclerView.setAdapter(adapter);
		// Paired with the unregister in onDestroy; reInit and onUpdate receive posted events
		// between the two calls.
		EventBus.getDefault().register(this);
        // The loading dialog stays up until loadCourses receives a non-null page.
        showLoading();
		mPresenter.getCourseBanners(adapter);
		mPresenter.getCourseNavigators(adapter);
        getData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reInit(CourseHomeMsg msg){
		// Without a presenter there is nothing to reload with, so the event is ignored.
		if(mPresenter == null){
			return;
		}
		mPresenter.getCourseBanners(adapter);
		mPresenter.getCourseNavigators(adapter);
		refresh();
	}

	private void getData(){
        mPresenter.getCourseModulesById(0,page,size);
    }

	/**
	 * Drops all loaded modules and fetches page 1 again; page must be reset before getData because
	 * getData reads it.
	 */
	private void refresh(){
		page = 1;
		courseModuleDetails.clear();
		recyclerView.removeAllViews();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdate(VideoCourseModel videoCourseModel){ // 监听课时观看数量变化

		// Every course inside every module is checked, so if a courseId appears in several
		// modules, each copy gets the new play count; the whole list is then redrawn.
		for(int i=0;i<courseModuleDetails.size();i++){
			for(int j=0;j<courseModuleDetails.get(i).getArCourseModuleInfoDetailVoList().size();j++){
				if(courseModuleDetails.get(i).getArCourseModuleInfoDetailVoList().get(j).getCourseId() == videoCourseModel.getCourseId()){
					courseModuleDetails.get(i).getArCourseModuleInfoDetailVoList().get(j).setVideoPlayShowTimes(videoCourseModel.getVideoPlayShowTimes());
				}
			}
		}
		adapter.setModules(courseModuleDetails);
		adapter.notifyDataSetChanged();
	}

	@Nullable
	@Override
	public CoursePresenter obtainPresenter() {
		return new CoursePresenter(getActivity(),this);
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) return;

	}

	@Override
	public void showLoading() {
		// The dialog is created once and reused; the isAdded check keeps the same DialogFragment
		// from being shown again while it is already attached.
		if (null == loading) {
			loading = LoadingDialog.newInstance();
		}
		if (!loading.isAdded()) {
			loading.show(getChildFragmentManager(), "loading");
		}
	}

	@Override
	public void dismissLoading() {
		if (null == loading) {
			return;
		}

		if (loading.isAdded()) {
			// The state-loss variant lets the dialog close even when the response arrives after
			// the fragment's state has been saved.
			loading.dismissAllowingStateLoss();
		}
	}

	@Override
	public void loadCourses(List<CourseModuleDetail> result, boolean hasNext) {
		// A null page is ignored, which leaves the list, the page counter and the loading dialog
		// as they were.
		if(result == null){
			return ;
		}
		hasNextPage = hasNext;
		dismissLoading();
		courseModuleDetails.addAll(result);
		adapter.notifyDataSetChanged();
		// Example: page 1 with hasNext true moves page to 2, so the next getData asks for page 2;
		// with hasNext false the page stays put.
		if(hasNextPage){
			page++;
		}
	}

	@Override
	public void fail(int code, String msg) {

	}

	/**
	 * Row 0 is the banner, row 1 the navigation strip, and each row from 2 onward maps to
	 * courseModuleDetails at position minus 2.
	 */
	public class CourseAdapter extends RecyclerView.Adapter<BaseItem>{

		Context mContext;
		private final static int FLOOR_AREA_1 = 1;
		private final static int FLOOR_AREA_2 = 2;
		private final static int FLOOR_AREA_3 = 3;

		public static final int TYPE_BANNER = 10;
		public static final int TYPE_NAVIGATION = 11;

		public CourseAdapter(Context context) {
			mContext = context;
		}

		public CourseAdapter(Context context, List<CourseModuleDetail> data) {
			mContext = context;
			// This assigns the adapter's own courseModuleDetails field, which shadows the
			// fragment's field of the same name.
			courseModuleDetails = data;
		}

		public void setList(List<CourseBanner> banners){
			this.list = banners;
		}

		List<CourseBanner> list;

		List<CourseNavigation> navigations;

		public void setNavigation(List<CourseNavigation> data) {
			this.navigations = data;
		}

		List<CourseModuleDetail> courseModuleDetails;

		public void setModules(List<CourseModuleDetail> courseModuleDetails) {
			this.courseModuleDetails = courseModuleDetails;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return TYPE_BANNER;
			} else if (position == 1) {
				return TYPE_NAVIGATION;
			} else if (position > 1 && null != courseModuleDetails) {
				// The module's getModuleType value becomes the view type: 1 to 3 select the three
				// floor layouts in onCreateViewHolder, and any other value falls through to
				// EmptyItem.
				return courseModuleDetails.get(position - 2).getModuleType();
			}
			return -1;
		}

		@Override
		@NonNull
		public BaseItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
			switch (viewType) {
				case TYPE_BANNER:
					return new BannerItemView(mContext, parent,mPresenter );
				case TYPE_NAVIGATION:
					return new CourseNaviItem(mContext, parent);
				case FLOOR_AREA_1:
					return new CourseType1Item(mContext, parent);
				case FLOOR_AREA_2:
					return new CourseType2Item(mContext, parent);
				case FLOOR_AREA_3:
					return new CourseType3Item(mContext, parent);
				default:
					return new EmptyItem(mContext, parent);
			}
		}

		@Override
		public void onBindViewHolder(@NonNull BaseItem holder, int position) {

			if (holder instanceof BannerItemView) {
				((BannerItemView) holder).bindData(list);
			} else if (holder instanceof CourseNaviItem) {
				((CourseNaviItem) holder).setData(navigations);
			} else if (holder instanceof CourseType1Item) {
				((CourseType1Item) holder).setData(courseModuleDetails.get(position - 2));
			} else if (holder instanceof CourseType2Item) {
				((CourseType2Item) holder).setData(courseModuleDetails.get(position - 2));
			} else if (holder instanceof CourseType3Item) {
				((CourseType3Item) holder).setData(courseModuleDetails.get(position - 2));
			}

			// Endless paging: with 3 modules the count is 5 and the last row is position 4, which
			// equals 3 + 1, so binding that row fetches the next page while hasNextPage holds.
			if(position == courseModuleDetails.size() + 1 && hasNextPage){
				getData();
			}
		}

		@Override
		public int getItemCount() {
			// The banner and navigation rows are always counted, even before any module has
			// arrived.
			return null == courseModuleDetails ? 2 : 2 + courseModuleDetails.size();
		}
	}

}
