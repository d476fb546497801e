/*
 * Runs the combined "all" search screen inside BookSearchActivity. It shows saved history and
 * recommended keywords until a query is submitted. It then pages results from SearchManager into
 * an XRecyclerView, with a header for course and zone matches. When nothing is found it shows a
 * no-result view and zone suggestions. It also listens to MXRDownloadManager so each result row's
 * download state and percent follow the local database and progress callbacks, pushing adapter
 * refreshes through mHandler.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.server.ResponseHelper;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.SearchAdapter;
import com.syviria.oldapp.dreambook.adapter.SearchSuggestionAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.itemview.SearchAllHeader;
import com.syviria.oldapp.dreambook.manager.SearchManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.SearchSuggestionModule;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.gson.GsSearchAll;
import com.syviria.oldapp.dreambook.model.gson.GsSearchClass;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ServerSearchManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.CollectBookDialog;
import com.syviria.oldapp.dreambook.view.widget.MyScrollView;
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主搜索Fragment
 */
public class SearchAllFragment extends Fragment implements BookSearchActivity.ISearchChanged, SearchManager.ILoadData,
		ServerSearchManager.IServerKeywordsListener, View.OnClickListener, SearchAdapter.IClick,
		BookDetailUtils.BookDetail, IDownloadListener {

	private RecyclerView mSuggestRecycler;
	private SearchSuggestionAdapter mSuggestionAdapter;
	private View mGrayView;
	private XRecyclerView mRvBook;
	private View mRsltView;
	private SearchAdapter bookAdapter;
	private TextView tvNoHistory;
	private ImageView tvEmptyImg;
	private RecyclerView mRvHistory;
	private WrapTextView mTvWrap;
	private WrapTextView wtvHistory;
	private RelativeLayout mRlrecommend;
	private RelativeLayout mRlSearchHistory;
	private LinearLayout mSuggestionLayout;
	private TextView mTvHotSearch;
	/**
	 * Rows shown by bookAdapter, which receives this list in initRecyclerView. Search pages are
	 * appended here, resetPage clears it, and the download callbacks mutate rows in place before
	 * notifying the adapter.
	 */
	private List<StoreBook> mbookList = new ArrayList<>();
	private MyScrollView ourScrollView;
	private View view;
	private View rlHistory;
	private SearchManager searchManager;
	private View mNoRsltView;
	private ImageView mIvNoRstView;
	private TextView mTxtNoRslt;
	private TextView mTxtNoRsltClick;
	/**
	 * The one dialog this fragment tracks. dismissDialog closes and clears it before
	 * showDownloadAppDialog or showToastDialog stores a new one.
	 */
	private Dialog mCurrentDialog;

	private String currentKeyWrods = "";
	/**
	 * One-based result page. resetPage sets it to 1 and loadMore increments it before each
	 * follow-up request.
	 */
	private int currentPage = 1;
	private int SIZE_ZONE_AND_COURSE = 2;
	private View ivCLear;
	/**
	 * Saved query history under the "all" key, newest first. It is reloaded from MainApplication
	 * by showHistory and written back by addKeyWordToList.
	 */
	private List<String> mSearchHistoryList = new ArrayList<>();
	private String currentKeyWord = "";
	private UnlockBook mUnlockBook;
	/**
	 * Last book passed to downloadPress, kept so onDetailSuccess can carry its load state 4 onto
	 * the freshly fetched book.
	 */
	private StoreBook mStoreBook;
	private ArrayList<String> mBookGrade = new ArrayList<>();
	BookSearchActivity bookSearchActivity;
	private SearchAllHeader searchHeader;

	final private int LOAD_BOOKDATA = 1;
	final private int HANDLER_LOOK_COLOR_EGG = 10;
	/**
	 * Created without a Looper, so it binds to the looper of the thread that builds the fragment.
	 * Progress callbacks use it to update rows and the adapter on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg == null) {
				return;
			}

			switch (msg.what) {
			case HANDLER_LOOK_COLOR_EGG:
				// obj must hold the book GUID. The book is then read from the local database and
				// handled by its stored load state.
				String bookGuid = msg.obj.toString();
				if (!TextUtils.isEmpty(bookGuid)) {
					Book book = MXRDBManager.getInstance(getActivity()).getBook(bookGuid);
					// States 0 and 1 ask the download manager to resume and show a three-second
					// notice. State 2 only shows the notice, and state 3 opens the book through
					// ARUtil.
					switch (book.getLoadState()) {
					case 0:
					case 1:
						MXRDownloadManager.getInstance(getActivity()).ctrlPauseOrWaitToDownload(bookGuid, false);
						showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
						break;
					case 2:
						showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
						break;
					case 3:
						ARUtil.getInstance().openBook(book, getActivity());
						break;
					default:
						break;
					}
				}
				break;
			case LOAD_BOOKDATA:
				// Refreshes only when rows exist, so queued LOAD_BOOKDATA messages are harmless
				// while no results are shown.
				if (mbookList != null && mbookList.size() > 0) {
					bookAdapter.notifyDataSetChanged();

				}
				break;
			default:
				break;

			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_all, container, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Keeps a typed reference to the host activity for scrollHideSoft and runOnUiThread.
		// Registration here is paired with unregistration in onDetach, so progress callbacks stop
		// once the fragment leaves the activity.
		bookSearchActivity = (BookSearchActivity) getActivity();
		MXRDownloadManager.getInstance(getActivity()).registerDownloadListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MXRDownloadManager.getInstance(getActivity()).unregisterDownloadListner(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initView must run first: it finds mRvBook and creates searchHeader, which
		// initRecyclerView attaches and initData's showHistory hides.
		initView(view);

		searchManager = new SearchManager();

		initRecyclerView();
		initData();
	}

	private void initRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
		mRvBook.setLayoutManager(linearLayoutManager);
		// The adapter gets this fragment as its click callback, so its download and detail actions
		// return to downloadPress and goBookDetailActivity.
		bookAdapter = new SearchAdapter(getActivity(), mbookList, this);
		mRvBook.setAdapter(bookAdapter);
		// Only load-more paging is used. Pull-to-refresh is off, so onRefresh stays empty.
		mRvBook.setPullRefreshEnabled(false);
		mRvBook.setLoadingMoreFooterText("没有更多了");
		mRvBook.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		mRvBook.addHeaderView(searchHeader);
	}

	private void loadMore() {
		// The page advances before the request, and the keyword is re-read from the activity's
		// search box so paging follows what is currently typed.
		currentPage++;
		currentKeyWrods = ((BookSearchActivity) getActivity()).mSearchView.getQuery().toString();
		// Results return asynchronously through loadALL. The footer is closed straight away rather
		// than when the data arrives.
		searchManager.searchAll(currentPage, currentKeyWrods, null, this);
		mRvBook.loadMoreComplete();
		mRvBook.smoothToHideFooterView();
	}


	@SuppressLint("NewApi")
	private void initView(View view) {
		tvNoHistory = (TextView) view.findViewById(R.id.tvNoHistory);
		tvEmptyImg = (ImageView) view.findViewById(R.id.empty_image);
		mIvNoRstView = (ImageView) view.findViewById(R.id.img_search_icon);
		mRsltView = view.findViewById(R.id.rslt_view);
		mNoRsltView = view.findViewById(R.id.no_rslt_view);
		mTxtNoRslt = (TextView) view.findViewById(R.id.txt_no_search_rslt);
		mTxtNoRsltClick = (TextView) view.findViewById(R.id.txt_no_search_rslt_oclick);
		mSuggestionLayout = (LinearLayout) view.findViewById(R.id.suggestionLayout);
		mSuggestRecycler = (RecyclerView) view.findViewById(R.id.suggestionList);
		mSuggestionAdapter = new SearchSuggestionAdapter(getActivity());
		mSuggestRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		mSuggestRecycler.setAdapter(mSuggestionAdapter);
		ivCLear = view.findViewById(R.id.iv_clear);
		ivCLear.setOnClickListener(this);
		mTvHotSearch = (TextView) view.findViewById(R.id.tv_hot_search);
		mTvWrap = (WrapTextView) view.findViewById(R.id.tv_wrap);

		// Both keyword walls report taps to onClick, which treats any tapped TextView as a keyword
		// to search.
		mTvWrap.setOnItemClickListener(this);

		mRlrecommend = (RelativeLayout) view.findViewById(R.id.rl_search);
		mGrayView = view.findViewById(R.id.gray_view);
		rlHistory = view.findViewById(R.id.rlHistory);
		wtvHistory = (WrapTextView) view.findViewById(R.id.wtvHistory);
		wtvHistory.setOnItemClickListener(this);
		mRvHistory = (RecyclerView) view.findViewById(R.id.rv_history);
		mRlSearchHistory = (RelativeLayout) view.findViewById(R.id.rl_search_history);
		mRvBook = (XRecyclerView) view.findViewById(R.id.rvBook);
		// The header starts hidden and becomes visible only after loadALL receives course, zone or
		// book data.
		searchHeader = new SearchAllHeader(getActivity());
		searchHeader.setMoreClick(this);
		searchHeader.setVisibility(View.GONE);

		mRvBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Dragging the result list asks the activity to hide the soft keyboard.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					bookSearchActivity.scrollHideSoft();
				}
			}
		});
	}


	private void initData() {
		showHistory();
		showRecommend();
	}

	private void addKeyWordToList(String key) {
		// An empty or missing history starts a fresh list with just this key.
		if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
			mSearchHistoryList = new ArrayList<>();
			mSearchHistoryList.add(0, key);
		} else {
			// The outer loop adds the key at most once, because after the first insertion every
			// later pass finds it. A key already present is left in its old position rather than
			// moved to the front.
			for (int i = 0; i < mSearchHistoryList.size(); i++) {
				boolean isAdd = false;
				for (String historyKey : mSearchHistoryList) {
					if (historyKey.equals(key)) {
						isAdd = true;
					}
				}
				if (!isAdd) {
					// Keeps the history at ten entries at most. With ten stored, the oldest (last)
					// is dropped before the new key goes to the front, giving ten again.
					if (mSearchHistoryList.size() > 9) {
						mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
						mSearchHistoryList.add(0, key);
					} else {
						mSearchHistoryList.add(0, key);
					}
				}
			}
		}
		((MainApplication) getActivity().getApplication()).setHistoryByKey("all", mSearchHistoryList);
	}

	@Override
	public boolean onQueryTextSubmit(String key) {
		// currentKeyWord starts empty and no method here assigns it, so in practice only an empty
		// key is rejected.
		if (TextUtils.isEmpty(key) || currentKeyWord.equals(key)) {
			return false;
		}

		// Clearing rows and resetting to page 1 before the request keeps the new keyword's results
		// from being appended to the old ones.
		resetPage();

		searching();

		addKeyWordToList(key);
		hideHistory();
		hideRecommend();

		// Always requests page 1 here. Later pages come from loadMore.
		searchManager.searchAll(currentPage, key, null, this);
		return true;
	}

	/**
	 * 隐藏推荐
	 */
	private void hideRecommend() {
		mRvBook.setVisibility(View.VISIBLE);
		mRlrecommend.setVisibility(View.GONE);
	}

	private void hideHistory() {
		mRvBook.setVisibility(View.VISIBLE);
		rlHistory.setVisibility(View.GONE);
	}

	private void resetPage() {
		mbookList.clear();
		bookAdapter.notifyDataSetChanged();
		currentPage = 1;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Each keystroke hides the no-result view and brings back history and recommendations, so
		// results disappear until the next submit.
		this.currentKeyWrods = newText;
		if (mNoRsltView != null) {
			mNoRsltView.setVisibility(View.GONE);
		}

		showHistory();
		showRecommend();
		return false;
	}

	@Override
	public boolean haveData() {
		// Tells the activity whether any result rows are loaded.
		return !mbookList.isEmpty();
	}

	/**
	 * 显示推荐列表
	 */
	private void showRecommend() {
		showKeywordView();
	}

	/**
	 * 显示搜索历史
	 */

	private void showHistory() {
		try {
			rlHistory.setVisibility(View.VISIBLE);
			mRvBook.setVisibility(View.GONE);
			// The list is replaced by the application's stored copy, which also feeds
			// addKeyWordToList's duplicate and size checks.
			mSearchHistoryList = ((MainApplication) getActivity().getApplication()).getHistoryByKey("all");
			wtvHistory.removeAllViews();
			// A null or empty history shows the empty text and image and hides the clear button
			// instead of building chips.
			if (mSearchHistoryList != null && mSearchHistoryList.size() != 0) {
				tvNoHistory.setVisibility(View.GONE);
				tvEmptyImg.setVisibility(View.GONE);
				ivCLear.setVisibility(View.VISIBLE);
				wtvHistory.setVisibility(View.VISIBLE);

				// Each entry becomes a TextView chip. A tap on it reaches onClick through
				// wtvHistory's item listener.
				for (String s : mSearchHistoryList) {
					TextView tv = new TextView(getActivity());
					tv.setText(s);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
					tv.setTextColor(getResources().getColor(R.color.primary));
					wtvHistory.addView(tv);
				}

			} else {
				tvNoHistory.setVisibility(View.VISIBLE);
				tvEmptyImg.setVisibility(View.VISIBLE);
				ivCLear.setVisibility(View.GONE);

			}

		} catch (Exception e) {
		}
	}


	@Override
	public void loadBookData(List<StoreBook> content) {

	}

	@Override
	public void loadALL(String result, GsSearchAll data) {
		// Treated as no result when the response is missing or the course, zone and book sections
		// are all empty.
		if (data == null || (data.getCourse().size() == 0 && data.getZone().size() == 0 && data.getBook().getSize() == 0)) {
			noBook(result);
		} else {
			mNoRsltView.setVisibility(View.GONE);
			GsSearchAll.BookBeanX book = data.getBook();
			// A book section without content means there are no more pages, though courses or
			// zones may still have matched.
			if (book == null || book.getContent().size() == 0) {
				mRvBook.setNoMore(true);
				bookAdapter.notifyDataSetChanged();
			} else {
				List<GsSearchAll.BookBeanX.ContentBean> content = book.getContent();
				loadBooks(result, content);
			}
			// The header's course and zone lists are replaced only on the first page, taken from
			// the book section's first flag or, without one, from currentPage being 1.
			if (book == null ? currentPage == 1 : book.isFirst()) {
				try {
					searchHeader.setClassList(data.getCourse());

					// Zones are rebuilt from the raw JSON string, so a JSONException here leaves
					// the course list set but the zone list unchanged.
					searchHeader.setZhuanquList(castZone(result, data.getZone()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The header is shown for every non-empty response, even when only courses or zones
			// matched.
			searchHeader.setVisibility(View.VISIBLE);
		}
	}

	private List<SpecialTopic> castZone(String result, List<GsSearchAll.ZoneBean> zone) throws JSONException {
		List<SpecialTopic> list = new ArrayList<>();

		// Reads the top-level "zone" array. A missing array gives an empty list.
		JSONObject data = new JSONObject(result);
		JSONArray zoneArray = data.optJSONArray("zone");
		for (int i = 0; zoneArray != null && i < zoneArray.length(); i++) {
			JSONObject zoneData = zoneArray.getJSONObject(i);
			SpecialTopic sp = new SpecialTopic();
			// optInt yields 0 for missing zoneId or vipFlag values.
			sp.setRecommendId(zoneData.optInt("zoneId"));
			sp.setSpecialTopicName(JSONObjectHelper.optString(zoneData, "zoneName"));
			sp.setSpecialTopicImage(JSONObjectHelper.optString(zoneData, "zoneCover"));
			sp.setCouponFlag(JSONObjectHelper.optString(zoneData, "couponFlag"));
			sp.setVipFlag(zoneData.optInt("vipFlag"));
			list.add(sp);
		}
		return list;
	}

	private void loadBooks(String result, List<GsSearchAll.BookBeanX.ContentBean> content) {
		// The first page closes the refresh state and later pages close the load-more footer.
		if (currentPage == 1) {
			mRvBook.refreshComplete();
		} else {
			mRvBook.loadMoreComplete();
		}

		Collection<? extends StoreBook> books = castBook(result, content);

		// An empty page hides the header's book section if nothing was loaded before. Otherwise it
		// marks the end of paging.
		if (books.isEmpty()) {
			if (mbookList.isEmpty()) {
				searchHeader.setBookVisible(View.GONE);
			} else {
				mRvBook.setNoMore(true);
				bookAdapter.notifyDataSetChanged();
			}
		} else {
			mNoRsltView.setVisibility(View.GONE);
			searchHeader.setBookVisible(View.VISIBLE);
			mbookList.addAll(books);
			// New rows take their download state from the local database before the adapter
			// redraws them.
			refreshBookState();
			try {
				bookAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Collection<? extends StoreBook> castBook(String result, List<GsSearchAll.BookBeanX.ContentBean> content) {
		List<StoreBook> list = new ArrayList<>();

		JSONObject data = null;
		try {
			data = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Parses the raw response rather than the typed beans. Each element of book.content is
		// turned into a StoreBook by ARUtil.parseStoreBook.
		JSONObject book = data.optJSONObject("book");
		JSONArray contentArray = book.optJSONArray("content");
		if (contentArray.length() == 0) {
			searchHeader.setBookVisible(View.GONE);
		}
		for (int i = 0; i < contentArray.length(); i++) {
			JSONObject stroeData = contentArray.optJSONObject(i);
			list.add(ARUtil.getInstance().parseStoreBook(stroeData));
		}
		return list;
	}

	private void noBook(String result) {
		// If earlier pages already produced rows, an empty response just ends paging instead of
		// showing the no-result view.
		if (!mbookList.isEmpty()) {
			mRvBook.setNoMore(true);
			bookAdapter.notifyDataSetChanged();
			return;
		}
		searchHeader.setBookVisible(View.GONE);
		showNoRsltView(R.string.no_book, true);
		try {
			// Suggestion failures are only logged, so the no-result text stays visible without
			// suggestions.
			showSuggestView2(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSuggestView2(String result) throws Exception {
		// Replaces the adapter's existing modules with the ones from this response.
		mSuggestionAdapter.getSuggestionModules().clear();
		// Clearing happens before parsing, so if parsing throws the module list is left empty and
		// no notify is sent.
		mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(result)));
		mSuggestionAdapter.notifyDataSetChanged();
	}

	private List<SearchSuggestionModule> getSuggestionList(JSONObject data) throws Exception {
		List<SearchSuggestionModule> list = new ArrayList<>();
		// Suggestions come from book.zones. getInt and getString throw on any missing key, which
		// aborts the whole list.
		JSONObject book = data.optJSONObject("book");
		JSONArray zonesArray = book.optJSONArray("zones");
		for (int i = 0; i < zonesArray.length(); i++) {
			SearchSuggestionModule module = new SearchSuggestionModule();
			module.setZoneId(zonesArray.getJSONObject(i).getInt("zoneId"));
			module.setZoneName(zonesArray.getJSONObject(i).getString("zoneName"));
			module.setZoneCover(zonesArray.getJSONObject(i).getString("zoneCover"));
			module.setSort(zonesArray.getJSONObject(i).getInt("sort"));
			list.add(module);
		}
		return list;
	}

	private void showKeywordView() {
		if (mRlrecommend != null) {
			mRlrecommend.setVisibility(View.VISIBLE);
		}
		mRvBook.setVisibility(View.GONE);
		// Recommended keywords are cached on the application. Only an empty cache triggers a
		// server request.
		ArrayList<String> keywordList = ((MainApplication) getActivity().getApplication()).getKeywordList();
		if (keywordList == null || keywordList.size() == 0) {

			if (mRlrecommend != null) {
				mRlrecommend.setVisibility(View.GONE);
			}
			// The reply arrives in onAccessKeywordCompleted, which stores the list and may call
			// back into this method.
			ServerSearchManager.getInstance().getKeywords(this);

			if (!MethodUtil.getInstance().checkNetwork(getActivity())) {
				return;
			}

		} else {
			if (mRlrecommend != null) {
				mRlrecommend.setVisibility(View.VISIBLE);
			}
			// The wall is rebuilt from scratch so repeated calls don't duplicate chips.
			mTvWrap.removeAllViews();
			for (int i = 0; i < keywordList.size(); i++) {

				TextView tv = new TextView(getActivity());
				tv.setText(keywordList.get(i));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
				tv.setTextColor(getResources().getColor(R.color.primary));
				mTvWrap.addView(tv);
			}
		}

	}

	/**
	 * 关键词获得成功
	 *
	 * @param list 关键词列表
	 */
	@Override
	public void onAccessKeywordCompleted(ArrayList<String> list) {
		MainApplication.getApplication().setKeywords(list);
		// Redraws only when no chips exist yet and results are not on screen, so a late reply
		// doesn't replace the visible results.
		if (mTvWrap.getChildCount() == 0 && mRvBook.getVisibility() != View.VISIBLE) {
			showKeywordView();
		}
	}

	/**
	 * 关键词获得失败
	 *
	 * @param listener 失败信息
	 */
	@Override
	public void onAccessKeywordFailed(String listener) {

	}

	/**
	 * 点击
	 *
	 * @param v 点击的view
	 */
	@Override
	public void onClick(View v) {
		// Taps too close together are ignored.
		if (MoreClickPreventUtil.isDoubleClick()) return;
		int id = v.getId();

		// This check is separate from the chain below, which excludes iv_clear explicitly so a
		// clear tap never starts a search.
		if (id == R.id.iv_clear) {
			deleteHistory();
		}
		// The header's three "more" buttons switch the activity to tabs 3, 2 and 1.
		if (id == R.id.tvClassMore) {
			((BookSearchActivity) getActivity()).switchTab(3);
		} else if (id == R.id.tvZhuangMore) {
			((BookSearchActivity) getActivity()).switchTab(2);
		} else if (id == R.id.tvBookMore) {
			((BookSearchActivity) getActivity()).switchTab(1);
		} else if (v instanceof TextView && id != R.id.iv_clear
				&& id != R.id.btn_cancel
				&& id != R.id.search_src_text
				&& id != R.id.tv_category_search) {
			//搜索推荐关键字
			DataStatistics.getInstance(getActivity()).BookStore_Recommend_Click();
			// The chip text fills the search box without submitting, and the activity's
			// onQueryTextSubmit is then called directly.
			String tagName = ((TextView) v).getText().toString();
			currentKeyWrods = tagName;
			if (!TextUtils.isEmpty(currentKeyWrods)) {
				((BookSearchActivity) getActivity()).mSearchView.setQuery(tagName, false);
				((BookSearchActivity) getActivity()).onQueryTextSubmit(tagName);
			}
		}

	}

	/**
	 * 删除搜索历史
	 */
	private void deleteHistory() {
		// Storing null clears the saved history. showHistory then reloads and shows the empty
		// state.
		MainApplication.getApplication().setHistoryByKey("all", null);
		showHistory();
	}

	/**
	 * 显示没有搜索结果的文案
	 *
	 * @param txtRes          文案Id
	 * @param isNoSearchrstly 是否无搜索结果
	 */
	private void showNoRsltView(final int txtRes, final boolean isNoSearchrstly) {

		// Posted to the UI thread so it also works when called from a response or download
		// callback.
		bookSearchActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				mNoRsltView.setVisibility(View.VISIBLE);

				mTxtNoRslt.setText(txtRes);
				mTxtNoRslt.setVisibility(View.VISIBLE);

				if (isNoSearchrstly) {
					mTxtNoRsltClick.setVisibility(View.VISIBLE);

					mSuggestionLayout.setVisibility(View.VISIBLE);
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
							getResources().getText(R.string.no_result_in_suggestion));
					// Only characters 10 to 14 of the string resource are clickable. They are
					// drawn in blue without underline and open CollectBookDialog, whose result is
					// sent by uploadBookInfo.
					spannableStringBuilder.setSpan(new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(getResources().getColor(R.color.blue));
							ds.setUnderlineText(false);
						}

						@Override
						public void onClick(View widget) {
							if (MoreClickPreventUtil.isDoubleClick()) return;
							CollectBookDialog dialog = new CollectBookDialog(getActivity());
							dialog.setListener(new CollectBookDialog.CollectBookCallback() {

								@Override
								public void collectResult(String bookName, String bookAuther) {
									uploadBookInfo(bookName, bookAuther);
								}
							});
							dialog.show();
						}
					}, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					mTxtNoRsltClick.setText(spannableStringBuilder);
					// LinkMovementMethod is needed for the ClickableSpan to receive taps.
					mTxtNoRsltClick.setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					mTxtNoRsltClick.setVisibility(View.GONE);
					mSuggestionLayout.setVisibility(View.GONE);
				}
				mIvNoRstView.setBackgroundResource(R.drawable.no_book_icon);
			}
		});

	}

	/**
	 * 上传采集的图书信息
	 *
	 * @param bookName  图书名称
	 * @param bookAuthu 作者
	 */
	private void uploadBookInfo(String bookName, String bookAuthu) {
		final JSONObject body = new JSONObject();

		try {
			// The user name is added only when a logged-in user exists. The book name and author
			// are always sent.
			if (MXRDBManager.getInstance(getActivity()).getUserIfExist() != null) {
				body.put("userName", MXRDBManager.getInstance(getActivity()).getUserIfExist().getName());
			}
			body.put("bookName", bookName);
			body.put("bookAuthor", bookAuthu);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// POST to the search feedback URL. The success listener shows a toast unless the response
		// header reports an error.
		MxrRequest request = new MxrRequest(Method.POST, URLS.SEARCH_FEEDBACK, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							int code = ResponseHelper.getResponseHeader(response).getErrCode();
							return;
						}
						// This toast is shown only for responses without an error header.
						// Network errors show nothing.
						Toast.makeText(getActivity(), "提交成功，小梦姐姐收到啦", Toast.LENGTH_SHORT).show();
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			public byte[] getBody() {
				// The request body is the output of encryptionBody applied to the JSON text, not
				// the raw JSON.
				return encryptionBody(body.toString());
			}
		};

		// Queued on the shared Volley queue and sent asynchronously.
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * 获得书籍年级数据
	 *
	 * @param list 年级数据
	 */
	@Override
	public void loadClassData(GsSearchClass list, boolean reuqestError) {

	}

	/**
	 * 获得专区
	 *
	 * @param list 专区数据
	 */
	@Override
	public void loadZoneData(ArrayList<SpecialTopic> list) {

	}

	/**
	 * 请求失败
	 */
	@Override
	public void loadFailue() {

	}

	/**
	 * 显示应用下载的对话框
	 *
	 * @param url    应用下载地址
	 * @param isHide 是否隐藏
	 */
	@Override
	public void showDownloadAppDialog(final String url, boolean isHide) {
		// Any tracked dialog is closed first. An empty URL then returns with no dialog shown.
		dismissDialog();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(getActivity());
		// isHide true gives the dialog an empty message body.
		String content = isHide ? "" : getResources().getString(R.string.download_app_content);
		// Replaces the first value with the dialog built and shown here. It cannot be cancelled by
		// back or outside taps.
		mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
				.cancelable(false)
				.title(getResources().getString(R.string.update_message))
				.titleGravity(GravityEnum.CENTER)
				.content(content)
				.positiveText(getResources().getString(R.string.update_now))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
						// Tells UpdateService what to download; startActivity is set to 1.
						Intent intent = new Intent(getActivity(), UpdateService.class);
						intent.putExtra("url", url);
						intent.putExtra("startActivity", 1);
						getActivity().startService(intent);
					}
				})
				.negativeText(getResources().getString(R.string.update_later))
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * 获得年级列表
	 *
	 * @return 年级列表
	 */
	@Override
	public List<String> getBookGrade() {
		return mBookGrade;
	}

	/**
	 * 跳转详情页面
	 *
	 * @param book      图书
	 * @param layerType 分层
	 */
	@Override
	public void goBookDetailActivity(StoreBook book, int layerType) {
		// A null book is ignored rather than opening the detail page.
		if (book != null) {
			ARUtil.getInstance().goBookDetailActivity(getActivity(), book, layerType, false);
		}
	}

	/**
	 * 下载
	 *
	 * @param storebook 书籍
	 */
	@Override
	public void downloadPress(final StoreBook storebook) {
		this.mStoreBook = storebook;
		// An app update requirement with a download path takes priority over the book download.
		if (storebook.isAppNeedUpdate() && !TextUtils.isEmpty(storebook.getAppDownloadPath())) {
			showDownloadAppDialog(storebook.getAppDownloadPath(), false);
			return;
		}
		// For load state -1 or 4 the book details are fetched first, and the download continues in
		// onDetailSuccess. Every other state goes straight to UnlockBook.
		if (storebook.getLoadState() == -1
				|| storebook.getLoadState() == 4) {
			BookDetailUtils.getBookDetail(storebook.getGUID(), this, false);
			DataStatistics.getInstance(getActivity()).Reading_page_pressDownload();
			return;
		}
		mUnlockBook = new UnlockBook(getActivity(), storebook);
		mUnlockBook.unLockAndDownload(3);
	}

	/**
	 * 获取图书详情成功
	 *
	 * @param book 图书
	 */
	@Override
	public void onDetailSuccess(Book book) {
		if (book != null) {
			StoreBook bookStore = ConversionUtils.bookToStoreBook(book);
			// The converted book keeps state 4 if the original row had it.
			if (mStoreBook != null && mStoreBook.getLoadState() == 4) {
				bookStore.setLoadState(4);
			}

			// Same unlock-and-download call, with argument 3, as the direct path in downloadPress.
			mUnlockBook = new UnlockBook(getActivity(), bookStore);
			mUnlockBook.unLockAndDownload(3);
		}

	}

	/**
	 * 获取详情失败
	 *
	 * @param error 错误信息
	 */
	@Override
	public void onDetailFailed(VolleyError error) {
		// Shows a failure toast and goes no further.
		Toast.makeText(getActivity(), getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 专区点击
	 *
	 * @param model 专区
	 */
	public void onSpecialTopicItemClick(SpecialTopic model) {
		DataStatistics.getInstance(getActivity()).pressItemButton(model.getSpecialTopicName());
		String verticalPic = model.getSpecialTopicImage();
		String description = model.getSpecialTopicDescription();

		Intent intent = new Intent(getActivity(), BooksActivity.class);
		// Records a statistics link for the zone's recommend ID with the current user and time
		// before the zone list opens.
		MXRDataCollect.getInstance()
				.addStatisticsLink(model.getRecommendId(), 4, 0
						, MXRDBManager.getInstance(getActivity()).getLoginUserID(), "", -1
						, com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
		intent.putExtra("tagId", model.getRecommendId());
		intent.putExtra("tagName", model.getSpecialTopicName());
		// Missing image or description values are replaced with a single space.
		intent.putExtra("special_icon", (verticalPic == null) ? " " : verticalPic);
		intent.putExtra("special_desc", (description == null) ? " " : description);
		intent.putExtra("laypertype", "one_layer");
		intent.putExtra("download_source_type", 6);
		startActivity(intent);
	}

	/**
	 * dismiss dialog
	 */
	public void dismissDialog() {
		// Runs on the UI thread and always clears the reference, even when the dialog was not
		// showing.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
					mCurrentDialog.dismiss();
				}
				mCurrentDialog = null;
			}
		});
	}

	/**
	 * 显示Toast
	 *
	 * @param content
	 * @param delayMillis
	 */
	public void showToastDialog(final String content, final long delayMillis) {
		// Empty content returns before the current dialog is touched.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		dismissDialog();

		// The toast dialog from MethodUtil becomes the tracked dialog, so the next dismissDialog
		// closes it.
		mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), content, delayMillis);
	}

	/**
	 * 从数据库获取更新数据并显示在界面
	 */
	@Override
	public void onUpdateQueueView() {
		// Row states are resynced from the database, then the adapter is refreshed through the
		// handler.
		refreshBookState();
		if (mHandler != null) {
			mHandler.sendEmptyMessage(LOAD_BOOKDATA);
		}
	}

	/**
	 * 下载中
	 *
	 * @param loadInfo 加载信息
	 */
	@Override
	public void onDownLoading(LoadInfor loadInfo) {
		if (mbookList == null) {
			return;
		}
		if (loadInfo != null) {
			// Bytes come from DownloadHelper's cache and are clamped to the book size. For
			// example, 300 of 1200 bytes gives 25.0 percent.
			long downloadedLen = DownloadHelper.getInstance().getCachedProgressData(loadInfo.getBookGUID());
			if (downloadedLen > loadInfo.getBookSize()) {
				downloadedLen = loadInfo.getBookSize();
			}

			// A size of zero or less yields 0 instead of dividing by zero.
			float percent = loadInfo.getBookSize() <= 0 ? 0f : (downloadedLen * 100f) / (float) loadInfo.getBookSize();
			// Progress stops at 99.9 so only onDownloadSuccessful shows 100 and state 3.
			if (percent > 99.9f) {
				percent = 99.9f;
			}
			// Only the first row with this GUID is updated. The rows are updated on the handler's
			// thread, the same thread that changes the list.
			final float downloadPercent = percent;
			final String bookGuid = loadInfo.getBookGUID();
			// The matching row is set to state 2 and the new percent, and the refresh is queued
			// only when a row matched.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					for (StoreBook storeBook : mbookList) {
						if (storeBook.getGUID().equals(bookGuid)) {
							storeBook.setDownloadPercent(downloadPercent);
							storeBook.setLoadState(2);
							if (mHandler != null) {
								mHandler.sendEmptyMessage(LOAD_BOOKDATA);
							}
							break;
						}
					}
				}
			});
		}
	}

	/**
	 * 下载成功
	 *
	 * @param loadInfor 下载信息
	 */
	@Override
	public void onDownloadSuccessful(LoadInfor loadInfor) {
		if (loadInfor == null || mbookList == null) {
			return;
		}
		// Updates the first row with this GUID on the callback's own thread. Only the redraw is
		// posted to the UI thread.
		for (StoreBook storeBook : mbookList) {
			if (storeBook.getGUID().equals(loadInfor.getBookGUID())) {
				storeBook.setDownloadPercent(100);
				storeBook.setLoadState(3);
				break;
			}
		}
		// The adapter is notified whether or not a row matched.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bookAdapter != null) {
					bookAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 刷新书籍状态
	 */
	private void refreshBookState() {
		// Without rows there is nothing to sync, so the database is not read.
		if (mbookList == null || mbookList.size() == 0) {
			return;               //列表还没有加载数据
		}
		List<Book> bookList = MXRDBManager.getInstance(getActivity()).getAllBooks();
		if (bookList == null || bookList.size() == 0) {
			return;
		}

		// Each stored book is compared against every row by GUID, so the work is book count times
		// row count.
		for (Book book : bookList) {
			if (book.isNeedUpdate()) {
				book.setLoadState(-2);
			}

			// Holds the list's monitor during each pass over the rows.
			synchronized (mbookList) {
				for (StoreBook storeBook : mbookList) {
					if (book.getGUID().equals(storeBook.getGUID())) {
						// A book needing an update shows state -2, which is also written onto the
						// database Book object.
						if (book.isNeedUpdate()) {
							storeBook.setLoadState(-2);
						} else if (book.getDownloadPercent() >= 100 || book.getLoadState() == 3) {
							storeBook.setLoadState(3);
							storeBook.setDownloadPercent(100);
						} else {
							// Otherwise the percent is recomputed from the cached bytes before it
							// and the stored state are copied onto the row.
							resetDownloadPercent(book);
							storeBook.setLoadState(book.getLoadState());
							storeBook.setDownloadPercent(book.getDownloadPercent());
						}
					}
				}
			}
		}

	}

	/**
	 * 重新计算下载百分比
	 *
	 * @param book 图书
	 */
	private void resetDownloadPercent(Book book) {
		// Cached bytes are clamped to the book size. For example, 2048 cached for a 1024-byte book
		// gives 100, and zero bytes or a zero size gives 0. Unlike onDownLoading, this result is
		// not capped at 99.9.
		if (book.getDownloadPercent() < 100) {
			long downloadedLen = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
			if (downloadedLen > book.getBookSize()) {
				downloadedLen = book.getBookSize();
			}
			if (downloadedLen == 0 || book.getBookSize() == 0) {
				book.setDownloadPercent(0);
			} else {
				float percent = (downloadedLen * 100f) / (float) book.getBookSize();
				book.setDownloadPercent(percent);
			}
		} else {
			book.setDownloadPercent(100);
		}
	}

	/**
	 * 数据加载上的界面
	 */
	private void searching() {
		// Reuses the no-result view as a loading indicator, showing a loading icon and searching
		// text while the header and suggestions are hidden.
		mNoRsltView.setVisibility(View.VISIBLE);
		searchHeader.setVisibility(View.GONE);
		mSuggestionLayout.setVisibility(View.GONE);
		mTxtNoRsltClick.setVisibility(View.GONE);
		mIvNoRstView.setBackgroundResource(R.drawable.icon_search_special_loading);
		mTxtNoRslt.setText(getResources().getString(R.string.searching));
	}
}
