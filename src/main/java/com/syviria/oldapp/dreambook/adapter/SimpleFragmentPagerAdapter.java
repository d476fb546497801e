/*
 * Serves three pager pages, taken in order from a fragment list supplied by the caller, and builds
 * custom tab views whose titles come from three string resources. getCount is fixed at 3, so the
 * list must hold at least three fragments. getPageTitle returns null, so tab text comes only from
 * getTabView.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.ArrayList;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

	private final int PAGE_COUNT = 3;
	
	private String[] tabTitles = null;
	private Context mContext;
	private ArrayList<Fragment> mFragments;

	public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
		super(fm);
		mContext = context;
		// Title order matches page index, and getTabView indexes this array directly, so it
		// accepts positions 0 to 2 only.
		tabTitles = new String[]{context.getString(R.string.sixing), context.getString(R.string.reply_text), context.getString(R.string.notification_message)};
		mFragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {

		return mFragments.get(position);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	public View getTabView(int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
		TextView tabName = (TextView) view.findViewById(R.id.tab_name);
		tabName.setText(tabTitles[position]);
		// Only the first tab gets the highlight colour when the tab view is created; every tab
		// gets the icon_news image.
		if (position == 0) {
			tabName.setTextColor(mContext.getResources().getColor(R.color.text_blue_color));
		}

		ImageView imageView = (ImageView) view.findViewById(R.id.img_has_new_message);
		imageView.setImageResource(R.drawable.icon_news);
		return view;
	}
	
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

}
