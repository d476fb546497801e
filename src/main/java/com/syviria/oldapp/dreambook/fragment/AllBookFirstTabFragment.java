/*
 * Shows a two-column grid of the display-setting details passed in under "data", and opens a book
 * list for the item the user taps. A tap logs a statistics event, stores the item and requests its
 * second-level tags. The response body is decrypted and parsed into detailList. A handler message
 * then runs handleMessage, which turns each tag into a BookCategory and starts BooksActivity. The
 * stored item and detailList are the state that the network callback shares with handleMessage.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.AllBookFristAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣模块
 */
@Deprecated
public class AllBookFirstTabFragment extends Fragment implements AllBookFristAdapter.OnItemClickListener, MxrSafeHandler.HandlerUser {

    private static final int GET_SUCCESS = 1;
    private RecyclerView recyclerView;
    private BookDisplaySetting bookDisplaySetting = null;
    private AllBookFristAdapter allBookFristAdapter;
    /**
     * Replaced by each successfully parsed response, and read only when the handler delivers
     * GET_SUCCESS.
     */
    private List<BookDisplaySettingDetail> detailList;
    /**
     * Built with this fragment as its HandlerUser, so its messages arrive in handleMessage.
     */
    private MxrSafeHandler mxrSafeHandler;
    /**
     * The item tapped last. handleMessage reads it when the message arrives, so it names the most
     * recent tap, not necessarily the item whose response arrived.
     */
    private BookDisplaySettingDetail bookDisplaySettingDetail;

    public static AllBookFirstTabFragment newInstance() {
        return new AllBookFirstTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailList = new ArrayList<>();
        bookDisplaySetting = new BookDisplaySetting();
        mxrSafeHandler = new MxrSafeHandler(this);
        // Replaces the empty object made just above. The arguments must carry a BookDisplaySetting
        // under "data", because initView reads its detail list.
        bookDisplaySetting = (BookDisplaySetting) getArguments().getSerializable("data");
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
        allBookFristAdapter = new AllBookFristAdapter(getActivity(), bookDisplaySetting.getDetailList());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(allBookFristAdapter);
        allBookFristAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BookDisplaySettingDetail bookDisplaySettingDetail) {
        DataStatistics.getInstance(getContext()).bookStoreInterestNameBtn();
        this.bookDisplaySettingDetail = bookDisplaySettingDetail;
        getDataFromServer(bookDisplaySettingDetail);
    }

    public void getDataFromServer(BookDisplaySettingDetail bookDisplaySettingDetail) {
        // An item id of 12 gives GET_ALL_TAG followed by "12/secondTag".
        String url = URLS.GET_ALL_TAG + bookDisplaySettingDetail.getItemId() + "/secondTag";
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // An error response ends here silently: no message is sent and nothing opens.
                if (ResponseHelper.isErrorResponse(obj)) return;
                String body = obj.optString("Body");
                // The payload is the "Body" string, decrypted before JSON parsing; the tag array
                // is read from its "list" key.
                String decryption = Cryption.decryption(body);
                try {
                    JSONObject jsonObject = new JSONObject(decryption);
                    detailList = BookDisplaySettingDetail.parseList(jsonObject, "list");
                    // Navigation is left to handleMessage; this callback only stores the parsed
                    // list and posts the message.
                    mxrSafeHandler.sendEmptyMessage(GET_SUCCESS);
                } catch (JSONException e) {
                    // A parse failure is only printed, so the tap has no visible effect.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the user sees no feedback.
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GET_SUCCESS) {
            ArrayList<BookCategory> bookCategories = new ArrayList<>();
            // One category per second-level tag, in response order. An empty list still opens
            // BooksActivity, with no sub-categories.
            for (BookDisplaySettingDetail bookDisplaySettingDetail : detailList) {
                BookCategory bookCategory = new BookCategory();
                bookCategory.setId(bookDisplaySettingDetail.getItemId());
                bookCategory.setIcon(bookDisplaySettingDetail.getIcon());
                bookCategory.setName(bookDisplaySettingDetail.getName());
                // The parent id is set to the tag's own id, the same value as the id above.
                bookCategory.setParentId(bookDisplaySettingDetail.getItemId());
                bookCategory.setLeaf(1);
                bookCategories.add(bookCategory);
            }
            Intent intent = new Intent(getActivity(), BooksActivity.class);
            // The tag id and name come from the tapped item, not from its sub-categories.
            intent.putExtra("tagId", bookDisplaySettingDetail.getItemId());
            intent.putExtra("tagName", bookDisplaySettingDetail.getName());
            intent.putParcelableArrayListExtra("subCategories", bookCategories);
            intent.putExtra("download_source_type", 4);
            intent.putExtra("from_interest",true);
            startActivityForResult(intent, 1);
        }
    }
}
