/*
 * Builds the book store page: a tab bar over a pager of three child fragments whose content comes
 * from one server request. onCreateView inflates the layout. init then creates the handler, the
 * progress bar and placeholder settings, and initView binds the tab bar, the pager and the retry
 * text. onViewCreated then starts the request. A successful response is decrypted and parsed in
 * the network callback and handed through the handler to handleMessage, which picks the setting
 * for each tab and calls initData to build the pages, the tabs and the tab listener. Failures hide
 * the progress bar and show a retry layout whose text sends the request again.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookDisplaySetting;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AllBookPageFragment extends Fragment implements MxrSafeHandler.HandlerUser, View.OnClickListener {

    private static final int GET_SUCCESS = 1;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabAdapter mAdapter;
    /**
     * Cleared and refilled by initData. TabAdapter serves its pages straight from this list, so
     * page i matches slot i of tabTitles.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Null until the first successful response. getTabView and the tab listener index it, so
     * neither may run before handleMessage has filled it.
     */
    private String[] tabTitles = null;
    private AllBookFirstTabFragment allBookFirstTabFragment;
    private AllBookSecondTabFragment allBookSecondTabFragment;
    private AllBookThTabFragment allBookThTabFragment;
    private List<BookDisplaySetting> listBookDisplaySetting = new ArrayList<>();
    private View view;
    private MaterialProgressBar materialProgressBar;
    private LinearLayout mLoadingFailedLayout;
    private TextView mTvLoadFailed;
    private MxrSafeHandler mxrSafeHandler;
    /**
     * Placeholders made in init, replaced in handleMessage by the setting of the matching type. A
     * type absent from the response leaves its tab with the empty placeholder.
     */
    private BookDisplaySetting firstData = null;
    private BookDisplaySetting secondData = null;
    private BookDisplaySetting thData = null;
    private BookDisplaySetting snapLearnData = null;

    public static AllBookPageFragment newInstance() {
        return new AllBookPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_page_allbooks, container, false);
        // init must follow the inflate because it finds the progress bar through the view field.
        // Both init and initView must finish before onViewCreated, since getDataFromServer touches
        // the progress bar and the failure layout.
        init();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromServer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void init() {
        mxrSafeHandler = new MxrSafeHandler(this);
        materialProgressBar = (MaterialProgressBar) view.findViewById(R.id.progressBar);
        firstData = new BookDisplaySetting();
        secondData = new BookDisplaySetting();
        thData = new BookDisplaySetting();
        snapLearnData = new BookDisplaySetting();

    }

    private void initView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_content);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) view.findViewById(R.id.tv_load_failed);
        mTvLoadFailed.setOnClickListener(this);
    }

    private void initData() {
        mFragmentList.clear();
        // newInstance is static, so calling it through the still-null field does not dereference
        // the field.
        allBookFirstTabFragment = allBookFirstTabFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", firstData);
        allBookFirstTabFragment.setArguments(bundle);
        mFragmentList.add(allBookFirstTabFragment);
        allBookSecondTabFragment = allBookSecondTabFragment.newInstance();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", secondData);
        allBookSecondTabFragment.setArguments(bundle1);
        mFragmentList.add(allBookSecondTabFragment);
        allBookThTabFragment = allBookThTabFragment.newInstance();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("data", thData);
        allBookThTabFragment.setArguments(bundle2);
        mFragmentList.add(allBookThTabFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new TabAdapter(getChildFragmentManager());
        // Tab titles come from slots 0 to 2; a slot whose type was missing from the response stays
        // null.
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[2]));

        mViewPager.setAdapter(mAdapter);
        // Runs after the tabs and the adapter exist, because it replaces each tab's view with the
        // adapter's custom view. The tab listener added next relies on those custom views.
        initPoint();
        mTabLayout.addOnTabSelectedListener(new MyTabSelectedListener());
    }

    public void initPoint() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mAdapter.getTabView(i));
        }
    }


    public void getDataFromServer() {
        // Each fetch, a retry included, starts by showing the progress bar and hiding the failure
        // layout.
        materialProgressBar.setVisibility(View.VISIBLE);
        mLoadingFailedLayout.setVisibility(View.GONE);
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_ALL_BOOK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // A server-reported error gets the same failure UI as a network error, which
                // leaves the retry text reachable.
                if (ResponseHelper.isErrorResponse(obj)) {
                    materialProgressBar.setVisibility(View.GONE);
                    mLoadingFailedLayout.setVisibility(View.VISIBLE);
                    return;
                }
                String body = obj.optString("Body");
                // The payload is the "Body" string, and the settings array is read from the
                // decrypted JSON under "list".
                String decryption = Cryption.decryption(body);
                try {
                    JSONObject jsonObject = new JSONObject(decryption);
                    listBookDisplaySetting = BookDisplaySetting.parseList(jsonObject, "list");
                    // The progress bar is hidden after a successful parse. A JSONException
                    // hides it and shows the failure layout.
                    mxrSafeHandler.sendEmptyMessage(GET_SUCCESS);
                    materialProgressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    materialProgressBar.setVisibility(View.GONE);
                    mLoadingFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                materialProgressBar.setVisibility(View.GONE);
                mLoadingFailedLayout.setVisibility(View.VISIBLE);
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Serves the pages from mFragmentList and builds the custom tab views from tabTitles.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public View getTabView(int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.allbooks_tab_item, null);
            TextView t = (TextView) view.findViewById(R.id.tab_name);
            t.setText(tabTitles[position]);
            // Only the first tab starts highlighted, matching the pager's initial page; later
            // colour changes come from MyTabSelectedListener.
            if (position == 0) {
                t.setTextColor(getResources().getColor(R.color.text_blue_color));
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the adapter is
            // notified, so all pages are destroyed and recreated from the list.
            return PagerAdapter.POSITION_NONE;
        }

    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GET_SUCCESS) {
            // Sized for the fixed slots 0, 1 and 2. If a type appears twice, its later entry wins.
            tabTitles = new String[3];
            for (BookDisplaySetting bookDisplaySetting : listBookDisplaySetting) {
                // Types map to slots as 1 to 0, 4 to 1 and 2 to 2, and other types are skipped. A
                // response typed 2, 1, 4 with names A, B, C yields the titles B, C, A.
                if (bookDisplaySetting.getType() == 1) {
                    firstData = bookDisplaySetting;
                    tabTitles[0] = bookDisplaySetting.getName();
                }
                if (bookDisplaySetting.getType() == 4) {
                    secondData = bookDisplaySetting;
                    tabTitles[1] = bookDisplaySetting.getName();
                }
                if (bookDisplaySetting.getType() == 2) {
                    thData = bookDisplaySetting;
                    tabTitles[2] = bookDisplaySetting.getName();
                }
            }
            // initData clears mFragmentList first, so each successful response replaces the pages
            // and tabs.
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // The double-click guard runs before the id check, so it throttles every click this
        // listener receives.
        if (MoreClickPreventUtil.isDoubleClick())  return;
        if (v.getId() == R.id.tv_load_failed) {
            getDataFromServer();

        }
    }

    /**
     * Matches the selected tab to a statistics event by comparing its displayed text with
     * tabTitles, so a tab is identified by its title, not its position. If two titles are equal,
     * the first matching branch wins, in the order slot 1, slot 2, slot 0.
     */
    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // getCustomView is non-null here because initPoint sets a custom view on every tab
            // before this listener is added.
            TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            if (t.getText().toString().equals(tabTitles[1])) {
                DataStatistics.getInstance(getContext()).bookStoreClassifyBtn();
            } else if (t.getText().toString().equals(tabTitles[2])) {
                DataStatistics.getInstance(getContext()).bookStorePublishBtn();
            } else if (t.getText().toString().equals(tabTitles[0])) {
                DataStatistics.getInstance(getContext()).bookStoreInterestBtn();
            }
            // Selecting a tab turns its title blue and unselecting restores the normal colour, so
            // the highlight follows the selection.
            t.setTextColor(getResources().getColor(R.color.text_blue_color));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            t.setTextColor(getResources().getColor(R.color.text_normal_color));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    }

}
