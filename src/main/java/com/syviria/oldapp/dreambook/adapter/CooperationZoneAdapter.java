/*
 * Shows cooperation zones in a RecyclerView. When a row is tapped, it opens the book list for that
 * zone through an ARouter route and reports the click to the server. onBindViewHolder passes each
 * non-null zone to initZoneData. initZoneData fills the row, sets the adapter itself as the row's
 * click listener and stores the zone as the row's tag. onClick reads that tag back, so the tag is
 * the only link from a tapped view to its data. The zone's item id becomes an int tag id that
 * feeds both the route extras and zoneClick.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.VipCoopZone;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CooperationZoneAdapter extends
		RecyclerView.Adapter<CooperationZoneAdapter.ZoneViewHolder> implements
		View.OnClickListener {

	/**
	 * Held by reference, not copied, so changes the caller makes to its list show up here after a
	 * notify call.
	 */
	private List<VipCoopZone> mItems;
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;

	public CooperationZoneAdapter(Context context, List<VipCoopZone> items) {
		this.mContext = context;
		this.mItems = items;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = mLayoutInflater.inflate(
				R.layout.cooperation_zone_item_layout, parent, false);
		return new ZoneViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ZoneViewHolder holder, int position) {
		VipCoopZone coopZone = mItems.get(position);
		if (coopZone != null) {
			initZoneData(holder, coopZone);
		}
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	public class ZoneViewHolder extends RecyclerView.ViewHolder {

		private ImageView mZoneCover;
		private TextView mZoneName;
		private TextView mZoneDesc;
		private LinearLayout mZoneItem;

		public ZoneViewHolder(View itemView) {
			super(itemView);
			this.mZoneCover = (ImageView) itemView.findViewById(R.id.zone_img);
			this.mZoneName = (TextView) itemView.findViewById(R.id.zone_name_txt);
			this.mZoneDesc = (TextView) itemView.findViewById(R.id.zone_desc_txt);
			this.mZoneItem = (LinearLayout) itemView.findViewById(R.id.zone_item);
		}
	}

	/**
	 * init zone data.
	 */
	private void initZoneData(ZoneViewHolder holder, VipCoopZone zone) {
		if (holder == null) {
			return;
		}
		// A null or empty image falls back to the disabled cover. The cover is set explicitly
		// because a recycled holder would otherwise keep the previous zone's picture.
		if (!TextUtils.isEmpty(zone.getZoneImage())) {
			PicassoManager.getInstance().displayBookIcon(zone.getZoneImage(),
					holder.mZoneCover);
		} else {
			holder.mZoneCover.setImageResource(R.drawable.book_disable_cover);
		}
		holder.mZoneName.setText(zone.getZoneName());
		holder.mZoneDesc.setText(zone.getZoneDesc());
		// One shared listener serves every row. The tag set next is rewritten on each bind, so a
		// recycled row always carries the zone it currently shows.
		holder.mZoneItem.setOnClickListener(CooperationZoneAdapter.this);
		holder.mZoneItem.setTag(zone);
	}


	@Override
	public void onClick(View view) {
		// The repeated-click guard runs before any view checks, so a quick second tap is dropped
		// at once.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		
		if (view == null) {
			return;
		}

		if (view.getId() == R.id.zone_item) {
			if (view.getTag() == null) {
				return;
			}
			if (view.getTag() instanceof VipCoopZone) {
				VipCoopZone zone = (VipCoopZone) view.getTag();
				if (zone != null) {
					// The route and the statistics call derive the id the same way. A non-numeric
					// item id gives 0, which opens the list with tagId 0 and makes zoneClick send
					// nothing.
					ARouter.getInstance().build("/oldApp/BooksActivity")
							.withInt("tagId",
									TextUtils.isDigitsOnly(zone.getItemId()) ? parseTagId(zone.getItemId()) : 0)
							.withString("tagName", zone.getZoneName())
							.withString("special_icon", zone.getZoneImage())
							.withString("special_desc", zone.getZoneDesc())
							.withString(
									"laypertype",
									"one_layer")
							.withInt("download_source_type",
									8)
							.navigation();
					zoneClick(TextUtils.isDigitsOnly(zone.getItemId()) ? parseTagId(zone.getItemId()) : 0);
				}
			}
		}
	}

	/** 统计专区的点击数 **/
	public void zoneClick(final int zoneId) {
		// An id of 0 sends no request. The response is only logged and errors are ignored, so the
		// outcome of the count never affects navigation.
		if (zoneId != 0) {
			MxrRequest mMxrRequestGetProductList = new MxrRequest(Method.POST,
					URLS.ZONE_CLICK, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							Log.i("zoneClick","jsonObject = "+jsonObject.toString());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}
					}) {
				// The body is built only when Volley asks for it. It holds just zoneId and is
				// passed to the request's encryptionBody for encoding.
				@Override
				public byte[] getBody() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("zoneId", zoneId);
					return super.encryptionBody(map);
				}
			};
			VolleyManager.getInstance().addRequest(mMxrRequestGetProductList);
		}
	}

	/**
	 * Digits-only text can still overflow an int. For example, "99999999999" throws
	 * NumberFormatException here and yields 0 instead of crashing the tap.
	 */
	private static int parseTagId(String itemId) {
		try {
			return Integer.parseInt(itemId);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
