/*
 * Shows a titled VIP book section as a three-column grid and routes its taps. The constructor
 * inflates the layout and calls initView, which builds one VipBookAdapter over vipBookList and
 * registers this item as its click callback. setData later sets the title, stores moduleId and
 * passes the new list to the adapter through myNotify. A tap on floorMore logs an analytics event
 * and opens the recommendation screen for the stored moduleId. A tap on a grid entry comes back
 * through onItemClicked, which turns the entry into a StoreBook and opens its detail page.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.user.R;
import com.syviria.user.adapter.VipBookAdapter;
import com.syviria.user.model.entity.VipCenterDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBookItem extends BaseItem implements View.OnClickListener, VipBookAdapter.VipBookViewHolderInterface {
	
	private Context mContext;
	
	protected View rootView;
    protected TextView tvVipBookTitle;
    protected TextView floorMore;
    protected RelativeLayout rlVipbookSpan;
    protected RecyclerView rvVipBook;
    protected RelativeLayout rlVipBook;
    private VipBookAdapter vipBookAdapter;
	private List<VipCenterDetail> vipBookList = new ArrayList<VipCenterDetail>();
	private int moduleId;

	public VipBookItem(Context context, ViewGroup parent) {
		super(context, parent, R.layout.vip_book_item_parent);
		// mContext has to be set before initView runs, because initView passes it to both the
		// adapter and the GridLayoutManager.
		mContext = context;
        initView(itemView);
	}

	private void initView(View rootView) {
        tvVipBookTitle = (TextView) rootView.findViewById(R.id.tv_vip_book_title);
        floorMore = (TextView) rootView.findViewById(R.id.floorMore);
        rlVipbookSpan = (RelativeLayout) rootView.findViewById(R.id.rl_vipbook_span);
        rvVipBook = (RecyclerView) rootView.findViewById(R.id.rv_vip_book);
        rlVipBook = (RelativeLayout) rootView.findViewById(R.id.rl_vip_book);
        vipBookAdapter = new VipBookAdapter(mContext,vipBookList);
        // The adapter reports entry taps back to onItemClicked on this object.
        vipBookAdapter.setVipBookViewHolderInterface(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvVipBook.setLayoutManager(layoutManager);
        rvVipBook.setAdapter(vipBookAdapter);

        floorMore.setOnClickListener(this);
    }

    public void setData(String title, List<VipCenterDetail> vipBookList, int moduleId){

        tvVipBookTitle.setText(title);
		this.moduleId = moduleId;
        this.vipBookList = vipBookList;
        // The adapter gets the new list through myNotify, because the adapter was built over the
        // list that vipBookList held when initView ran.
        vipBookAdapter.myNotify(this.vipBookList);
    }

    @Override
    public void onClick(View v) {
		// Taps that MoreClickPreventUtil reports as a repeat are dropped before any event is
		// logged or screen opened.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v.getId() == R.id.floorMore) {
			//点击更多
			MobclickAgent.onEvent(mContext, "x_arkw_vip_gd");
			// moduleId is whatever the last setData call stored, or 0 if setData has not been
			// called yet.
			ARouter.getInstance()
					.build("/oldApp/VipRecommendActivity")
					.withInt("moduleId", moduleId)
					.navigation();
		}
    }

	@Override
	public void onItemClicked(VipCenterDetail item) {
		// A null entry is ignored, so nothing opens.
		if(item!=null){
			// The entry's name, cover image and id go into a JSONObject under bookName,
			// bookCoverURL and bookGUID, and ARUtil parses that object into the StoreBook used for
			// navigation.
			JSONObject obj = new JSONObject();
			try {
				obj.put("bookName",item.getDetailName());
				obj.put("bookCoverURL", item.getDetailImage());
				obj.put("bookGUID", item.getDetailId());
				StoreBook storeBook = ARUtil.getInstance().parseStoreBook(obj);
				ARUtil.getInstance().goBookDetailActivity(mContext, storeBook, 7, false);
			} catch (JSONException e) {
				// On a JSONException the trace is printed and the detail page is not opened.
				e.printStackTrace();
			}

		}
	}
}
