/*
 * Binds list entries, each a map of strings, to rows that show a name, a count and an image. The
 * image view and the entry's path are handed to LocalPhotosUtil, which fills the view.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.LocalPhotosUtil;

import java.util.HashMap;
import java.util.List;

public class ImgFileListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Each map is read by the keys "fileName", "fileCount" and "imgPath"; a missing key yields
	 * null, which setText shows as empty text.
	 */
	private List<HashMap<String, String>> listData;

	public ImgFileListAdapter(Context context,
			List<HashMap<String, String>> list) {

		this.context = context;
		this.listData = list;

	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// Views are looked up only for a new row; a recycled row reuses the Holder kept in its
		// tag.
		if (convertView == null) {

			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.imgfileadapter, null);

			holder.photoImgview = (ImageView) convertView
					.findViewById(R.id.filephoto_imgview);
			holder.fileCount = (TextView) convertView
					.findViewById(R.id.filecount_textview);
			holder.fileName = (TextView) convertView
					.findViewById(R.id.filename_textview);

			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		holder.fileName.setText(listData.get(position).get("fileName"));
		holder.fileCount.setText(listData.get(position).get("fileCount"));

		String path = listData.get(position).get("imgPath");

		// Called on every bind, recycled rows included, so the view is pointed at this row's path
		// each time.
		LocalPhotosUtil.getInstance(context).imgExcute(holder.photoImgview, path);

		return convertView;

	}

	class Holder {

		private ImageView photoImgview;
		private TextView fileName;
		private TextView fileCount;

	}

}
