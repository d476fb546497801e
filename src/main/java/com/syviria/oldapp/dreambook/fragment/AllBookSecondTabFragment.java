/*
 * Shows the detail entries of a BookDisplaySetting, read from the fragment arguments under "data",
 * as a two-column grid, and turns a tap on an entry into a category lookup followed by navigation.
 * The tap handler records a statistic, stores the tapped entry, then queues a Volley GET for that
 * entry's categories. The response body is decrypted and parsed into BookCategory objects, and the
 * result decides which activity opens. onCreate must run before onCreateView, because initView
 * reads the setting that onCreate loads.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookCategoriesActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.AllBookSecondAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookCategory;
import com.syviria.oldapp.dreambook.model.BookDisplaySetting;
import com.syviria.oldapp.dreambook.model.BookDisplaySettingDetail;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 书城-悦读book second
 */
@Deprecated
public class AllBookSecondTabFragment extends Fragment implements AllBookSecondAdapter.OnItemClickListener, MxrSafeHandler.HandlerUser {
    /**
     * Replaced in onCreate by the "data" argument; its detail list is what the grid shows.
     */
    private BookDisplaySetting bookDisplaySetting = null;
    private AllBookSecondAdapter allBookSecondAdapter;
    /**
     * Last tapped entry, set by onItemClick just before getBookCategory runs, which copies it into
     * a local so each response uses the entry of its own request.
     */
    private BookDisplaySettingDetail bookDisplaySettingDetail;
    /**
     * Request code for opening BooksActivity.
     */
    private static final int GET_SUCCESS = 1;

    private List<BookDisplaySettingDetail> detailList;
    private MxrSafeHandler mxrSafeHandler;
    private boolean firstRank = false;
    private RecyclerView recyclerView;

    public static AllBookSecondTabFragment newInstance() {
        return new AllBookSecondTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailList = new ArrayList<>();
        bookDisplaySetting = new BookDisplaySetting();
        mxrSafeHandler = new MxrSafeHandler(this);
        // newInstance sets no arguments, so the caller must call setArguments with a Serializable
        // "data" first; otherwise getArguments() is null and this line throws a
        // NullPointerException.
        bookDisplaySetting = (BookDisplaySetting)getArguments().getSerializable("data");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter is handed the setting's detail list directly, so taps report entries from
        // that same list.
        allBookSecondAdapter = new AllBookSecondAdapter(getActivity(), bookDisplaySetting.getDetailList());
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(allBookSecondAdapter);
        allBookSecondAdapter.setOnItemClickListener(this);
    }

    /**
     * Messages delivered through mxrSafeHandler are ignored.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onItemClick(BookDisplaySettingDetail bookDisplaySettingDetail) {
        // The statistic is recorded before the request, so a tap counts even when the lookup
        // fails.
        DataStatistics.getInstance(getContext()).bookStoreClassifyNameBtn();
        this.bookDisplaySettingDetail = bookDisplaySettingDetail;
        String name = bookDisplaySettingDetail.getName();
        final int id = bookDisplaySettingDetail.getItemId();
        final String finalName = name;
        //网络请求分类目录
        getBookCategory(id, finalName);
    }

    //网络请求分类目录，获取数据，跳转至小分类Activity
    private void getBookCategory(final int id, final String name) {
        final BookDisplaySettingDetail detail = bookDisplaySettingDetail;
        // The id goes in the query string, for example id 12 gives GET_BOOK_CATEGORY + "?id=12";
        // the request has no body.
        MxrRequest placeHolderRequest = new MxrRequest(Request.Method.GET,
                URLS.GET_BOOK_CATEGORY + "?id=" + id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response ends here silently, with no navigation.
                        if (ResponseHelper.isErrorResponse(response)) return;
                        // The server returns the category array encrypted in the "Body" field, so
                        // it is decrypted before fastjson parses it.
                        String result = Cryption.decryption(response.optString("Body"));
                        List<BookCategory> categories = JSON.parseArray(result, BookCategory.class);
                        // A null or empty list takes the fallback branch below instead.
                        if (categories != null && categories.size() != 0) {
                            boolean hasCat = false;  //是否有可能有小分类
                            for (BookCategory category : categories) {
                                //如果有一个渠道不为叶子节点，则判断可能有更小的分类
                                if (!category.hasLeaf()){
                                    // One non-leaf category is enough to settle the choice, so the
                                    // loop stops early.
                                    hasCat = true;
                                    break;
                                }
                            }
                            // If any category is not a leaf, the list goes to BooksActivity; if
                            // all are leaves, it goes to BookCategoriesActivity. Both casts need
                            // the parsed list to be an ArrayList, because the intent extra takes
                            // one.
                            if (hasCat) goBooksActivity(id, name, (ArrayList<BookCategory>) categories); //图书列表
                            else goNextBookCategoriesActivity(id, name, (ArrayList<BookCategory>) categories); //小分类

                        } else {
                            //若没有小分类， 自己定义一个父目录
                            List<BookCategory> categories1 = new ArrayList<BookCategory>();
                            // The fallback reads the item captured when this request was made,
                            // so it matches the id passed in.
                            BookCategory category = new BookCategory();
                            // The synthetic category copies the tapped entry, for example entry 12
                            // named "X" becomes id 12, parentId 12, name "X", leaf 1, so
                            // BooksActivity always gets one leaf category.
                            category.setId(detail.getItemId());
                            category.setIcon(detail.getIcon());
                            category.setName(detail.getName());
                            category.setParentId(detail.getItemId());
                            category.setLeaf(1);
                            categories1.add(category);
                            goBooksActivity(id, name, (ArrayList<BookCategory>) categories1);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the user sees no change.
                MXRDebug.printServerError(error, URLS.GET_BOOK_CATEGORY);
            }
        });
        // The request runs asynchronously; navigation happens later in the listener.
        VolleyManager.getInstance().addRequest(placeHolderRequest);
    }

    //跳转借阅相对应的小分类书籍列表
    private void goBooksActivity(int id, String name, ArrayList<BookCategory> bookCategories){
        // Passes the category id and name, the category list as Parcelables and a fixed download
        // source type of 4.
        Intent intent = new Intent(getActivity(), BooksActivity.class);
        intent.putExtra("tagId", id);
        intent.putExtra("tagName", name);
        intent.putParcelableArrayListExtra("subCategories", bookCategories);
        intent.putExtra("download_source_type", 4);
        startActivityForResult(intent, GET_SUCCESS);
    }

    //跳转相对应的二级分类界面
    private void goNextBookCategoriesActivity(int id, String name, ArrayList<BookCategory> bookCategories) {
        // Takes the same three extras as goBooksActivity but no download source type, and is
        // started without a request code.
        Intent intent = new Intent(getActivity(), BookCategoriesActivity.class);
        intent.putExtra("tagId", id);
        intent.putExtra("tagName", name);
        intent.putParcelableArrayListExtra("subCategories", bookCategories);
        startActivity(intent);
    }
}
