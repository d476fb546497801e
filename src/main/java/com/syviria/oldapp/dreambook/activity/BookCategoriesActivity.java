/*
 * Shows a list of book categories and lets the user drill down until a category with no further
 * levels opens the book list. Categories come either from the "subCategories" extra or, when that
 * extra is absent, from a GET request whose "Body" is decrypted and parsed as JSON. Tapping a
 * category that has levels below it triggers a fetch of that category's children. The fetched
 * children then either replace the list in place (while the firstRank flag is set) or open another
 * screen: BooksActivity or a new instance of this activity. mTagId and mTagName hold the most
 * recently requested category, and the retry view reuses them.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookCategoryAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookCategory;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/oldApp/BookCategoriesActivity")
public class BookCategoriesActivity extends ToolbarActivity implements View.OnClickListener,
		BookCategoryAdapter.OnItemClickListener {

	/**
	 * Intent extra key; when true, the first fetched result fills this screen instead of
	 * navigating away.
	 */
	public static final String		FIRST_RANK			= "firstRank";

	private BookCategoryAdapter		bookCategoryAdapter;
	/**
	 * Backing list shared with the adapter, so it must be mutated in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<BookCategory>		items				= new ArrayList<BookCategory>();

	private RecyclerView			mBookCategoryView;
	private ViewGroup				mLoadFailed;
	private View					mRlLoading;

	/**
	 * Category id last requested; onItemClick overwrites it, so a retry refetches the last tapped
	 * category, not the one this screen was opened with.
	 */
	private int						mTagId				= 0;
	private String					mTagName			= null;

	private ArrayList<BookCategory>	bookCategories;
	/**
	 * Cleared after the first successful in-place load, so every later fetch navigates to a new
	 * screen.
	 */
	private boolean					firstRank			= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_category_layout);
		mTagName = getString(R.string.press_all);
		initIntent();
		initView();
	}

	private void initIntent() {
		Intent intent = getIntent();
		mTagId = intent.getIntExtra("tagId", 0);
		mTagName = intent.getStringExtra("tagName");
		bookCategories = intent.getParcelableArrayListExtra("subCategories");
		firstRank = intent.getBooleanExtra(FIRST_RANK, false);
	}

	private void initView() {
		mToolbar.setNavigationOnClickListener(this);

		mToolbar.setTitle(mTagName);
		mBookCategoryView = (RecyclerView) findViewById(R.id.rv_book_category);
		mRlLoading = findViewById(R.id.rl_loading);
		mLoadFailed = (ViewGroup) findViewById(R.id.load_failed);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		mBookCategoryView.setLayoutManager(linearLayoutManager);
		// Without supplied subcategories the list starts empty and is filled asynchronously by
		// getBookCategory.
		if (bookCategories == null) {
			getBookCategory(mTagId, mTagName);
		} else {
			items.addAll(bookCategories);
		}
		bookCategoryAdapter = new BookCategoryAdapter(this, items);
		bookCategoryAdapter.setOnItemClickListener(this);

		mBookCategoryView.setAdapter(bookCategoryAdapter);
		// Draws a divider along the bottom edge of each child that is currently attached, spanning
		// the parent's full width, on every draw pass.
		mBookCategoryView.addItemDecoration(new RecyclerView.ItemDecoration() {

			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
				Paint paint = new Paint();
				paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.login_register_05));// 线的宽度
				paint.setColor(getResources().getColor(R.color.mine_background));// 画笔颜色
				int itemNums = parent.getChildCount();
				for (int i = 0; i < itemNums; i++) {
					final View child = parent.getChildAt(i);
					c.drawLine(parent.getLeft(), child.getBottom(), parent.getRight(),
							child.getBottom(), paint);// 画线的位置
				}
			}
		});

		mLoadFailed.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v == null) {
			return;
		}
		int id = v.getId();
		// A view without an id reports View.NO_ID (-1); the toolbar navigation button registered
		// in initView is handled as back.
		if (id == -1) {
			back();
		} else if (id == R.id.load_failed) {
			// Hidden before retrying; it becomes visible again only if the network check fails
			// once more.
			mLoadFailed.setVisibility(View.GONE);
			getBookCategory(mTagId, mTagName);
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Both toolbar navigation and the system back key pass through here, so the caller always
	 * receives RESULT_OK.
	 */
	private void back() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The list passed in holds the categories whose books are shown; from onItemClick it is a
	 * single-element list holding the tapped leaf.
	 */
	private void goBooksActivity(int tagId, String tagName, ArrayList<BookCategory> bookCategories) {
		Intent intent = new Intent(this, BooksActivity.class);
		intent.putExtra("tagId", tagId);
		intent.putExtra("tagName", tagName);
		intent.putParcelableArrayListExtra("subCategories", bookCategories);
		intent.putExtra("download_source_type", 4);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onItemClick(BookCategory item) {
		mTagId = item.getId();
		mTagName = item.getName();
		// Only categories that have levels below them are fetched; a leaf opens the book list
		// directly without a request.
		if (item.hasLeaf()) {
			getBookCategory(mTagId, mTagName);
		} else {
			ArrayList<BookCategory> categories = new ArrayList<BookCategory>();
			categories.add(item);
			goBooksActivity(mTagId, mTagName, categories);
		}
	}

	private void getBookCategory(final int id, final String name) {
		ConnectServerFacade connectServerFacade = ConnectServerFacade.getInstance();
		// A null result is treated as no connection: no request is made and only the retry view is
		// shown.
		if ((connectServerFacade.checkNetwork(this)) == null) {
			mLoadFailed.setVisibility(View.VISIBLE);
		} else {
			MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_CATEGORY + "?id="
					+ id, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (ResponseHelper.isErrorResponse(response, BookCategoriesActivity.this)) {
						return;
					}
					// The response body is decrypted before parsing, so a plain JSON body would
					// not parse here.
					List<BookCategory> categories = JSON.parseArray(Cryption
							.decryption(response.optString("Body")), BookCategory.class);
					if (categories != null && categories.size() != 0) {
						if (!firstRank) {
							// Despite its name, this flag becomes true when at least one child has
							// no levels below it. For example, children [A with levels, B without]
							// give true, so all children go to BooksActivity, while [A with
							// levels, C with levels] give false and open another category screen.
							boolean hasLeaf = false;
							for (BookCategory subCategory : categories) {
								if (!subCategory.hasLeaf()) {
									hasLeaf = true;
									break;
								}
							}
							if (hasLeaf) {
								goBooksActivity(id, name, (ArrayList<BookCategory>) categories);
							} else {
								goNextBookCategoriesActivity(id, name, (ArrayList<BookCategory>) categories);
							}
						} else {
							// Reset before updating the list, so this in-place branch runs at most
							// once per activity instance.
							firstRank = false;
							items.clear();
							items.addAll(categories);
							bookCategoryAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty or unparsable result leaves the current list unchanged and
						// hides the retry view.
						mLoadFailed.setVisibility(View.GONE);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Errors are logged and handed to MxrRequest.timeOutError; this path does not
					// change the list or the retry view.
					MXRDebug.printServerError(error, URLS.GET_BOOK_CATEGORY);
					MxrRequest.timeOutError(BookCategoriesActivity.this, error);
				}
			});

			VolleyManager.getInstance().addRequest(request);
		}
	}

	/**
	 * Opens a fresh instance with the children preloaded. firstRank is not passed, so the new
	 * screen navigates on every fetch.
	 */
	private void goNextBookCategoriesActivity(int tagId, String tagName,
			ArrayList<BookCategory> categories) {
		Intent intent = new Intent(this, BookCategoriesActivity.class);
		intent.putExtra("tagId", tagId);
		intent.putExtra("tagName", tagName);
		intent.putParcelableArrayListExtra("subCategories", categories);
		startActivity(intent);
	}
}
