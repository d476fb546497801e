/*
 * Displays a paged two-column grid of zone items for the partner and module ids passed in the
 * launching Intent, with the zone name as its title. initView wires up the views and requests page
 * 1. getZoneInfos sends a GET through Volley, decrypts the Body field of the reply and hands it to
 * parseZoneData, which appends items to the list given to the adapter and advances mCurrentPage.
 * mCurrentPage is the shared cursor: both onLoadMore and the retry tap request it, and it moves
 * forward only after a parsed page that is not the last. The loading, failure and empty-state
 * views are switched on and off around each request.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.CooperationZoneAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.VipCoopZone;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so it can be opened by path.
 */
@Route(path = "/oldApp/CooperationZoneDetailActivity")
public class CooperationZoneDetailActivity extends Activity implements View.OnClickListener,XRecyclerView.LoadingListener{
    private XRecyclerView mZonesView;
    private View mLoadFailed;
    private RelativeLayout rlNoContent;
    private RelativeLayout mRlLoading;
    /**
     * Backing list handed to the adapter; pages are appended to it, and only initView ever clears
     * it.
     */
    private ArrayList<VipCoopZone> vipCoopZoneArrayList = new ArrayList<>();
    private CooperationZoneAdapter cooperationZoneAdapter;
    /**
     * Page number for the next request, starting at 1; only parseZoneData increments it, and only
     * when the page is not the last, so a failed request is retried with the same number.
     */
    private int mCurrentPage =1;
    private int partnerId;
    private int moduleId;
    private String zoneName;
    private TextView zoneNameTxt;
    private View topView;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cooperation_zone_detail);
        initView();

    }

    public void initView(){


        topView = findViewById(R.id.ac_top_view);
        // The top view is shown only on API level 20 and above.
        if(Build.VERSION.SDK_INT > 19){
            topView.setVisibility(View.VISIBLE);
        }else{
            topView.setVisibility(View.GONE);
        }

        // Missing extras give 0 for both ids, and those zeros are sent unchanged in the query
        // string.
        partnerId = getIntent().getIntExtra("partnerId", 0);
        moduleId  = getIntent().getIntExtra("moduleId",0);
        zoneName  = getIntent().getStringExtra("zoneName");
        zoneNameTxt = (TextView) findViewById(R.id.zone_name_text);
        zoneNameTxt.setText(zoneName);

        back = (ImageView) findViewById(R.id.zone_back);
        back.setOnClickListener(this);

        mLoadFailed = findViewById(R.id.load_failed);
        mLoadFailed.setVisibility(View.GONE);


        mZonesView = (XRecyclerView)findViewById(R.id.co_zones);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        rlNoContent = (RelativeLayout)findViewById(R.id.rl_no_content);
        startLoadingAni();
        mZonesView.setLoadingMoreFooterText("");  //没有标题加载项
        mZonesView.setLoadingMoreProgressStyle(2);
        mZonesView.setLoadingListener(this);
        // Only load-more is used; onRefresh is left empty because pull-to-refresh is off.
        mZonesView.setPullRefreshEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mZonesView.setLayoutManager(layoutManager);

        vipCoopZoneArrayList.clear();
        // The same list instance goes to the adapter, so parseZoneData appends to it and the
        // response handler then calls notifyDataSetChanged.
        cooperationZoneAdapter  = new CooperationZoneAdapter(this, vipCoopZoneArrayList);
        mZonesView.setAdapter(cooperationZoneAdapter);

        getZoneInfos(mCurrentPage);

    }
    @Override
    public void onClick(View v) {
        // Taps that MoreClickPreventUtil reports as a double click are dropped.
        if(MoreClickPreventUtil.isDoubleClick()){
           return;
        }

        int id = v.getId();
        if (id == R.id.tv_load_failed) {
            hideLoadFailView();
            // Retry requests mCurrentPage again, which is still the number of the page that
            // failed.
            getZoneInfos(mCurrentPage);
        } else if (id == R.id.zone_back) {
            finish();
        }
    }


    @Override
    public void onRefresh() {
    }

    public void startLoadingAni() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAni() {
        mRlLoading.setVisibility(View.GONE);
    }

    private void showLoadFailView() {
        mLoadFailed.setVisibility(View.VISIBLE);
    }

    private void hideLoadFailView() {
          mLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // While mCurrentPage is 1, no page has been parsed as non-last, so reaching the end does
        // nothing; the first page comes only from initView or the retry tap. Example: page 1
        // parsed with isLastPage false sets mCurrentPage to 2, and the next load-more asks for
        // pageNo=2.
        if(mCurrentPage != 1){  //第一页不加载
            getZoneInfos(mCurrentPage);
        }
    }
    /**
     * 获取专区具体信息
     */
    private void getZoneInfos(final int pageNo) {
        final ConnectServerFacade cf = ConnectServerFacade.getInstance();
        // A null from checkNetwork is treated as no connection: the fail view is shown and no
        // request is sent.
        if(cf.checkNetwork(this) == null){
            showLoadFailView();
            return;
        }
        // Page size is fixed at 6 items.
        String url = URLS.COOP_ZONE_DETAIL + "?pageNo=" + pageNo + "&pageSize=" + "6" +
                "&partnerId=" + partnerId + "&moduleId=" + moduleId;

        // Method 0 is Volley's GET, so all parameters travel in the query string.
        MxrRequest mxrRequest = new MxrRequest(0, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                stopLoadingAni();
                // On an error reply the page counter is left unchanged and the footer's load-more
                // state is ended.
                if (ResponseHelper.isErrorResponse(response)) {
                    showLoadFailView();
                    mZonesView.loadMoreComplete();
                    return;
                }
                String responseBody = response.optString("Body");
                // The Body string is decrypted before it is parsed as JSON.
                String zoneInfo = Cryption.decryption(responseBody);

                parseZoneData(zoneInfo);

                // Refreshes the grid after parseZoneData has appended to the list the adapter was
                // given.
                cooperationZoneAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are handled like error replies: the spinner is hidden, the fail
                // view is shown, load-more is ended, and the page is not advanced.
                MXRDebug.printServerError(error, URLS.COOP_ZONE_DETAIL);
                stopLoadingAni();
                showLoadFailView();
                mZonesView.loadMoreComplete();
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }



    /**
     * 解析数据
     * @param zoneInfo
     */
    private void parseZoneData(String zoneInfo) {

        try {
            JSONObject jsonObject = new JSONObject(zoneInfo);
            // The value of isLastPage is stored in hasMore, so true means there are no further
            // pages: the else branch calls setNoMore(true) and mCurrentPage stays put. optBoolean
            // yields false when the key is absent, which is handled as more pages to come.
            boolean hasMore = jsonObject.optBoolean("isLastPage");
            if (!hasMore) {
                mCurrentPage++;
                mZonesView.loadMoreComplete();
            } else {
                mZonesView.setNoMore(true);
            }
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // A missing or empty list adds nothing and leaves earlier pages in place.
            if(null != jsonArray && jsonArray.length() > 0){
                for(int i=0;i<jsonArray.length();i++){

                    JSONObject obj = jsonArray.optJSONObject(i);
                    VipCoopZone zone = new VipCoopZone();
                    // optString gives an empty string for absent keys.
                    zone.setItemId(obj.optString("itemId"));
                    zone.setZoneImage(obj.optString("zoneImage"));
                    zone.setZoneName(obj.optString("zoneName"));
                    zone.setZoneDesc(obj.optString("zoneDesc"));
                    vipCoopZoneArrayList.add(zone);

                }
            }
            // The empty-state view depends on the total from all pages so far, not on this page
            // alone.
            if(vipCoopZoneArrayList.size() == 0){
                rlNoContent.setVisibility(View.VISIBLE);
            }else{
                rlNoContent.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON the counter is not advanced, but the empty-state view is still set
            // from the items loaded so far.
            if(vipCoopZoneArrayList.size() == 0){
                rlNoContent.setVisibility(View.VISIBLE);
            }else {
                rlNoContent.setVisibility(View.GONE);
            }
        }
    }


}
