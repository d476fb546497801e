/*
 * Binds a list of book categories to RecyclerView rows that show an icon, name, description and a
 * formatted book count, and reports the tapped row's category to an OnItemClickListener. Click
 * handling lives in the view holder, which reads the current adapter position at tap time, so rows
 * that have shifted still resolve to the right item. The list is kept by reference and is read
 * both for binding and for clicks.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.BookCategory;

import java.util.List;

public class BookCategoryAdapter extends RecyclerView.Adapter<BookCategoryAdapter.BookCategoryViewHolder> {

    private List<BookCategory> items;
    private OnItemClickListener onItemClickListener;

    /**
     * Must be called before any row is tapped, because the click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;


    public BookCategoryAdapter(Context context, List<BookCategory> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public BookCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryItem = LayoutInflater.from(context).inflate(R.layout.book_category_item_layout, parent, false);
        return new BookCategoryViewHolder(categoryItem);
    }

    @Override
    public void onBindViewHolder(BookCategoryViewHolder holder, int position) {
        final BookCategory item = items.get(position);
        holder.categoryName.setText(item.getName());
        holder.categoryDesc.setText(item.getDescription());
        // The book count is passed as the format argument of the total_books_2 string.
        holder.categoryCount.setText(context.getResources().getString(R.string.total_books_2, item.getBookCount()));

        // The icon is cleared when there is no icon URL, so a recycled row never keeps the
        // previous category's image.
        if (!TextUtils.isEmpty(item.getIcon())) {
            PicassoManager.getInstance().displayBookIcon(item.getIcon(), holder.categoryIcon);
        } else {
            holder.categoryIcon.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class BookCategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryIcon;
        public TextView categoryName;
        public TextView categoryDesc;
        public TextView categoryCount;
        public ImageView arrow;

        public BookCategoryViewHolder(View view) {
            super(view);
            categoryIcon = (ImageView) view.findViewById(R.id.iv_category_icon);
            categoryName = (TextView) view.findViewById(R.id.tv_category_name);
            categoryDesc = (TextView) view.findViewById(R.id.tv_category_desc);
            categoryCount = (TextView) view.findViewById(R.id.tv_count);
            arrow = (ImageView) view.findViewById(R.id.iv_category_arrow);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that MoreClickPreventUtil judges to be a double click are dropped, so a
                    // quick second tap does not fire the listener twice.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    int position = getAdapterPosition();
                    // NO_POSITION comes back when the row was removed or the data changed before
                    // layout caught up; the tap is ignored rather than indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onItemClick(items.get(position));
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(BookCategory category);
    }
}
