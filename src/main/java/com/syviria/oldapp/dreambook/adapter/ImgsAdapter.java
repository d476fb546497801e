/*
 * Lays out image paths in a three-column grid of square cells. Each cell's size comes from the
 * screen width, and each path goes to LocalPhotosUtil, which fills the image.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.LocalPhotosUtil;

import java.util.List;

public class ImgsAdapter extends BaseAdapter {

	private Context context;

	private List<String> data;

	public ImgsAdapter(Context context, List<String> lis) {

		this.context = context;
		this.data = lis;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// 三列平分屏幕宽度
		int width = wm.getDefaultDisplay().getWidth();
		// The cell side is (screen width − 6dp) / 3 in pixels; on a 1080px screen with density 3,
		// 6dp becomes 18px and each cell is (1080 − 18) / 3 = 354px.
		int scale = this.dip2px(context, 6);
		width = width - scale;
		width = width / 3;

		// Equal width and height keep every cell square.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
		Holder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dialog_img_item, null);

			holder = new Holder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_pic_content);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		String path = data.get(position);
		LocalPhotosUtil.getInstance(context).imgExcute(holder.imageView, path);


		// Applied on every bind, new or recycled, so each cell carries the current size.
		convertView.setLayoutParams(param);

		return convertView;
	}

	/**
	 * Converts dp to pixels with the display density, adding 0.5 before the cast so positive
	 * values round to the nearest pixel: 6dp at density 2.625 is 15.75, plus 0.5 gives 16.25, cast
	 * to 16.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public class Holder {
		private ImageView imageView;
	}
}
