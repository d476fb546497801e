/*
 * Supplies ViewPager pages for the new-user guide, one page per drawable resource id in listImage.
 * Each page inflates the advert page layout, sets its image, adds itself to the container and is
 * returned as its own key. That is why isViewFromObject compares by identity and destroyItem
 * removes the object as a view.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.NewNavigationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 新手图片轮播的 PagerAdapter
 */
public class NewNavigationAdapter extends PagerAdapter {

	private List<Integer> listImage = new ArrayList<Integer>();
	private NewNavigationActivity context;

	public NewNavigationAdapter(NewNavigationActivity context, List<Integer> listImages) {
		this.context = context;
		this.listImage = listImages;
	}

	@Override
	public int getCount() {
		return listImage == null ? 0 : listImage.size(); // 展示图片实际数目
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int page = position;
		Integer c = listImage.get(page);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.advert_viewpage_layout, container, false);
		ImageView ivAdv = (ImageView) view.findViewById(R.id.adv_image);
		ivAdv.setImageResource(c);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
