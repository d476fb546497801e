/*
 * Shows page thumbnails in a grid, one cell per CustomBitmap. Each cell has a rounded-corner
 * image, a page label and a selected or unselected mark. Selection is held as a page index string
 * and compared with each bitmap's own page index, not with the grid position. setFlag moves the
 * selection by position and redraws the grid.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.util.ARUtil;

import java.util.List;

public class ChangePageAdapter extends BaseAdapter {

    /**
     * mContext is used only to build the page label strings.
     */
    private Context mContext;
    private List<CustomBitmap> mPhotos;
    private List<PageMarker> mPageMarker;
    private LayoutInflater inflater;
    /**
     * 标识被选中的项
     */
    private String mSelectedPageIndex;
    /**
     * The corner radius in pixels, read from a dimension resource, for rounding each thumbnail.
     */
    private int roundPx;

    public ChangePageAdapter(Context context, List<CustomBitmap> mPhotos, List<PageMarker> pageMarker, String selectedPageIndex) {
        mContext = context;
        this.mPhotos = mPhotos;
        this.mPageMarker = pageMarker;
        inflater = LayoutInflater.from(context);
        this.mSelectedPageIndex = selectedPageIndex;
        roundPx = context.getResources().getDimensionPixelSize(R.dimen.login_register_5);
    }

    @Override
    public int getCount() {
        // Sized by mPhotos alone; mPageMarker plays no part in the count.
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the child views only for a new cell. A reused cell gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_try_page_item, parent, false);
            ImageView markerImage = (ImageView) convertView.findViewById(R.id.iv_marker);
            TextView pageNumber = (TextView) convertView.findViewById(R.id.page_number);
            ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder = new ViewHolder();
            holder.ivMaker = markerImage;
            holder.tvPageNumber = pageNumber;
            holder.ivSelected = ivSelected;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomBitmap imageView = mPhotos.get(position);
        Bitmap mBitmapImage = imageView.getBitmap();
        // Matches on the page index string, so the selected mark follows the page even if it sits
        // at a different position.
        if (imageView.getPageIndex().equals(mSelectedPageIndex)) {
            holder.ivSelected.setImageResource(R.drawable.btn_ok_press);
        } else {
            holder.ivSelected.setImageResource(R.drawable.btn_ok_nor);
        }
        // A new rounded bitmap is produced on every getView call for that position.
        holder.ivMaker.setImageBitmap(ARUtil.getInstance().getRoundedCornerBitmap(mBitmapImage, roundPx));
        // Numbering is one-based: position 0 is labelled with the di string, then 1, then the page
        // string.
        holder.tvPageNumber.setText(mContext.getString(R.string.di) + (position + 1) + mContext.getString(R.string.page));
        return convertView;
    }

    /**
     * 按位置设置被选中的项
     */
    public void setFlag(int flag) {
        // Converts a position into that photo's page index. The position must be within mPhotos.
        mSelectedPageIndex = mPhotos.get(flag).getPageIndex();
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ivMaker;
        TextView tvPageNumber;
        ImageView ivSelected;
    }

}
