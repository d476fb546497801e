/*
 * Shows a popup list of OperaItem entries, each drawn as its icon and title. Callers add, look up
 * and remove entries, and lookup and removal use the drawable id as the key. show refreshes the
 * list and places the popup by the anchor view, and a tap dismisses it before passing the item and
 * its position to the listener. Adding an entry posts a sticky OpeartionGalleryView.RightBtn event
 * that is true only when the list holds exactly one entry.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.model.OperaItem;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class OperaPopupWindow  extends PopupWindow {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private View mRootView;

    private ListView mListView;
    private BaseAdapter mBaseAdapter;
    private ArrayList<OperaItem> mActionItems = new ArrayList<OperaItem>();
    private OnItemOnClickListener mItemOnClickListener;

    public OperaPopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Focusable and outside-touchable with a background drawable set, so a touch outside the popup
     * dismisses it.
     */
    public OperaPopupWindow(Context context, int w, int h) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(w);
        setHeight(h);

        setBackgroundDrawable(new BitmapDrawable());

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.opera_popup_layout, null);

        setContentView(mRootView);

        initUI();
    }

    private void initUI() {
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        attachtoListView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs; position indexes mActionItems, so the
                // list must not change while the popup is shown.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
    }

    public void show(View view) {
        // Refreshing here picks up changes made through addAction, removeAction or cleanAction,
        // which do not notify the adapter themselves.
        notifyData();
        int xPos = 0;
        int yPos = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // In a landscape BaseARActivity it drops down from the anchor; otherwise its right side is
        // lined up near the anchor's centre.
        if( mContext instanceof BaseARActivity && ((BaseARActivity) mContext).isLandscape()) {
            showAsDropDown(view, xPos, yPos);
        }else {
            // An AT_MOST spec of 1 << 29 lets the content report its natural width before it is
            // shown.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(1 << 29, View.MeasureSpec
                    .AT_MOST);
            getContentView().measure(measureSpec, measureSpec);
            int width = getContentView().getMeasuredWidth();
            // x = anchor left + half its width - popup width + 28 and y = anchor bottom + 10, in
            // screen pixels; an anchor at (900, 200) sized 100 by 80 with a popup 300 wide gives
            // (678, 290).
            showAtLocation(view, 0, location[0] + view.getWidth() / 2 - width + 28, location[1] + view.getHeight() + 10);

        }
    }

    private void attachtoListView() {

        mBaseAdapter = new BaseAdapter() {

            @Override
            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            @Override
            public int getCount() {
                return mActionItems.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                OperaItem action = mActionItems.get(position);
                View view = mLayoutInflater.inflate(R.layout.opera_popup_item, parent, false);
                ImageView image = (ImageView) view.findViewById(R.id.iv_item_icon);
                image.setImageResource(action.getmDrawableId());
                // text
                TextView title = (TextView) view.findViewById(R.id.tv_item_name);
                title.setText(action.getmTitle());
                return view;
            }
        };
        mListView.setAdapter(mBaseAdapter);
    }

    public void addAction(OperaItem action) {
        if (action != null) {
            mActionItems.add(action);
            // True with exactly one entry, false with more; duplicates are not filtered, so the
            // same item added twice counts twice.
            if(mActionItems.size()>1) {
                EventBus.getDefault().postSticky(new OpeartionGalleryView.RightBtn(false));
            }else {
                EventBus.getDefault().postSticky(new OpeartionGalleryView.RightBtn(true));
            }
        }
    }

    /**
     * Scans the whole list and reports whether any entry has this drawable id.
     */
    public boolean isActionExist(int id) {
        Iterator<OperaItem> iter = mActionItems.iterator();
        boolean exist = false;
        while (iter.hasNext()) {
            OperaItem operaItem = iter.next();
            if (id == operaItem.getmDrawableId()) {
                exist = true;
            }
        }

        return exist;
    }

    public void removeAction(int id) {
        Iterator<OperaItem> iter = mActionItems.iterator();
        while (iter.hasNext()) {
            OperaItem operaItem = iter.next();
            if (id == operaItem.getmDrawableId()) {
                // Only the first match is removed; the break leaves the loop before the iterator
                // is advanced again, which would throw ConcurrentModificationException after a
                // direct list removal.
                mActionItems.remove(operaItem);
                break;
            }
        }

    }

    /**
     * Empties the list without posting a RightBtn event; the adapter catches up on the next show.
     */
    public void cleanAction() {
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
        }
    }
    /**
     * Returns null instead of throwing for a position outside the list.
     */
    public OperaItem getAction(int position) {
        if (position >= 0 && position < mActionItems.size())
            return mActionItems.get(position);
        else
            return null;
    }

    public int getActionSize() {
        return mActionItems.size();
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }


    public interface OnItemOnClickListener {
        public void onItemClick(OperaItem item, int position);
    }


    public void notifyData() {
        if(mBaseAdapter != null) mBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the horizontal or vertical popup background for the root view.
     */
    public void switchBackground(boolean isHorizontal) {
        if (isHorizontal) {
            mRootView.setBackgroundResource(R.drawable.share_popup_bg_hori);
        } else {
            mRootView.setBackgroundResource(R.drawable.share_popup_bg_verti);
        }
    }



}
