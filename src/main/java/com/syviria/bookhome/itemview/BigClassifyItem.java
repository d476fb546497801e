/*
 * Shows one big category as a title over a three-column grid of small categories, collapsed to
 * nine cells until the user expands it. setData puts in a new model list and records the big
 * category's type. The inner adapter binds each cell and gives it two listeners: one sets isMore
 * and rebinds, the other routes the tap by type. Types 1 and 4 first fetch data with Retrofit on
 * the io scheduler and act on the main thread; types 2 and 5 navigate directly, and other types do
 * nothing on tap.
 */
package com.syviria.bookhome.itemview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.IClassifySingleGet;
import com.syviria.bookhome.networkinterface.response.BookAssortmentModel;
import com.syviria.bookhome.networkinterface.response.BookBigClassifyModel;
import com.syviria.bookhome.networkinterface.response.BookSmallClassifyModel;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.model.BookCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BigClassifyItem extends BaseItem {
    /**
     * Read when a cell is tapped, not when it is bound, so a tap after setData uses the newest
     * type.
     */
    private int type = 1;
    private ArrayList<BookSmallClassifyModel> modelList = new ArrayList();
    private TextView tvClassifyType;
    private RecyclerView rvClassifyList;
    /**
     * Once the expand listener sets this to true it stays true for this item, even across later
     * setData calls, so the grid stays expanded.
     */
    private boolean isMore;
    private SmallClassifyAdapter adapter;

    public BigClassifyItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_classify_bg);
        this.tvClassifyType = (TextView)this.findViewById(R.id.classifyType);
        this.rvClassifyList = (RecyclerView)this.findViewById(R.id.classifyList);
        this.rvClassifyList.setLayoutManager(new GridLayoutManager(context, 3));
        this.adapter = new SmallClassifyAdapter();
        this.rvClassifyList.setAdapter(this.adapter);
    }

    /**
     * The old cells are cleared even when the new detail list is null, which leaves an empty grid
     * under the new title.
     */
    public void setData(BookBigClassifyModel bookBigClassifyModel) {
        this.tvClassifyType.setText(bookBigClassifyModel.getName());
        this.modelList.clear();
        if (bookBigClassifyModel.getDetailList() != null) {
            this.modelList.addAll(bookBigClassifyModel.getDetailList());
        }

        this.adapter.notifyDataSetChanged();
        this.type = bookBigClassifyModel.getType();
    }

    private void setClickTypeOne(final BookSmallClassifyModel bookSmallClassifyModel) {
        // Turns each fetched child into a BookCategory whose parent id is its own id and whose
        // leaf flag is 1, then opens the details screen with from_interest set.
        RetrofitClient.get().create(IClassifySingleGet.class).response(bookSmallClassifyModel.getItemId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BookAssortmentModel>(this.mContext) {
            public void onNext(BookAssortmentModel bookAssortmentModel) {
                ArrayList<BookCategory> subCategories = new ArrayList();
                Iterator iterator = bookAssortmentModel.getList().iterator();

                while(iterator.hasNext()) {
                    BookSmallClassifyModel childModel = (BookSmallClassifyModel)iterator.next();
                    BookCategory bookCategory = new BookCategory();
                    bookCategory.setId(childModel.getItemId());
                    bookCategory.setIcon(childModel.getIcon());
                    bookCategory.setName(childModel.getName());
                    bookCategory.setParentId(childModel.getItemId());
                    bookCategory.setLeaf(1);
                    subCategories.add(bookCategory);
                }

                // Started for a result with request code 1, which needs mContext to be an
                // Activity; any other Context throws ClassCastException.
                ARouter.getInstance().build("/oldApp/ClassificationDetailsActivity").
                        withInt("tagId", bookSmallClassifyModel.getItemId()).
                        withString("tagName", bookSmallClassifyModel.getName()).
                        withParcelableArrayList("subCategories", subCategories).
                        withInt("download_source_type", 4).
                        withBoolean("from_interest", true).
                        navigation((Activity)BigClassifyItem.this.mContext, 1);
            }
        });
    }

    /**
     * A null or empty response is replaced by a single category built from the tapped model, so
     * whichever screen opens gets at least one category.
     */
    private void getBookCategory(final int tagId, final String tagName, final BookSmallClassifyModel bookSmallClassifyModel) {
        RetrofitClient.get().create(IClassifySingleGet.class).getBookCategory(tagId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<BookCategory>>(this.mContext) {
            public void onNext(List<BookCategory> list) {
                if (list != null && list.size() != 0) {
                    // Only open the next category level when every category has sub-levels
                    boolean allHaveSubLevels = true;
                    Iterator iterator = list.iterator();

                    while(iterator.hasNext()) {
                        BookCategory bookCategory = (BookCategory)iterator.next();
                        if (!bookCategory.hasLeaf()) {
                            allHaveSubLevels = false;
                            break;
                        }
                    }

                    // Example: with three categories where the second has no sub-level, the loop
                    // breaks and the details screen opens with all three; if all three have
                    // sub-levels, the category browser opens instead.
                    if (allHaveSubLevels) {
                        BigClassifyItem.this.goNextBookCategoriesActivity(tagId, tagName, (ArrayList)list);
                    } else {
                        BigClassifyItem.this.goClassificationDetailsActivity((ArrayList)list, bookSmallClassifyModel);
                    }
                } else {
                    ArrayList<BookCategory> bookCategories = new ArrayList();
                    BookCategory bookCategory = new BookCategory();
                    bookCategory.setId(bookSmallClassifyModel.getItemId());
                    bookCategory.setIcon(bookSmallClassifyModel.getIcon());
                    bookCategory.setName(bookSmallClassifyModel.getName());
                    bookCategory.setParentId(bookSmallClassifyModel.getItemId());
                    bookCategory.setLeaf(1);
                    bookCategories.add(bookCategory);
                    BigClassifyItem.this.goClassificationDetailsActivity(bookCategories, bookSmallClassifyModel);
                }

            }
        });
    }

    private void goClassificationDetailsActivity(ArrayList<BookCategory> bookCategory, BookSmallClassifyModel bookSmallClassifyModel) {
        ARouter.getInstance().build("/oldApp/ClassificationDetailsActivity").
                withInt("tagId", bookSmallClassifyModel.getItemId()).
                withString("tagName", bookSmallClassifyModel.getName()).
                withParcelableArrayList("subCategories", bookCategory).
                withInt("download_source_type", 4).
                navigation((Activity)this.mContext, 1);
    }

    /**
     * Overload used for type 5: it sends no sub-category list and sets from_press instead.
     */
    private void goClassificationDetailsActivity(BookSmallClassifyModel bookSmallClassifyModel) {
        ARouter.getInstance().build("/oldApp/ClassificationDetailsActivity").
                withInt("tagId", bookSmallClassifyModel.getItemId()).
                withString("tagName", bookSmallClassifyModel.getName()).
                withInt("download_source_type", 4).
                withBoolean("from_press", true).navigation((Activity)this.mContext, 1);
    }

    /**
     * Plain navigation with no request code, unlike the details routes, so no result comes back to
     * mContext.
     */
    private void goNextBookCategoriesActivity(int tagId, String tagName, ArrayList<BookCategory> bookCategory) {
        ARouter.getInstance().build("/oldApp/BookCategoriesActivity").
                withInt("tagId", tagId).
                withString("tagName", tagName).
                withParcelableArrayList("subCategories", bookCategory).
                navigation();
    }

    private class SmallClassifyAdapter extends RecyclerView.Adapter<SmallClassifyItem> {
        private SmallClassifyAdapter() {
        }

        @NonNull
        public SmallClassifyItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SmallClassifyItem(BigClassifyItem.this.mContext, viewGroup);
        }

        /**
         * The tap listener reads modelList at the captured position when it is clicked; the cell
         * also gets isMore and the full list size, not the shown count.
         */
        public void onBindViewHolder(@NonNull SmallClassifyItem item, final int position) {
            item.setData(BigClassifyItem.this.modelList.get(position), position, BigClassifyItem.this.isMore, new View.OnClickListener() {
                public void onClick(View view) {
                    if (!MoreClickPreventUtil.isDoubleClick()) {
                        // Expanding only flips the flag and rebinds; getItemCount then reports the
                        // full size.
                        BigClassifyItem.this.isMore = true;
                        BigClassifyItem.this.adapter.notifyDataSetChanged();
                    }
                }
            }, new View.OnClickListener() {
                public void onClick(View view) {
                    if (!MoreClickPreventUtil.isDoubleClick()) {
                        if (BigClassifyItem.this.type == 1) {
                            BigClassifyItem.this.setClickTypeOne(BigClassifyItem.this.modelList.get(position));
                        } else if (BigClassifyItem.this.type == 2) {
                            ARouter.getInstance().build("/bookCity/AllBookPageActivity").withString("tempName", BigClassifyItem.this.modelList.get(position).getName()).withInt("tempId", BigClassifyItem.this.modelList.get(position).getItemId()).navigation();
                        } else if (BigClassifyItem.this.type == 4) {
                            BigClassifyItem.this.getBookCategory(BigClassifyItem.this.modelList.get(position).getItemId(), BigClassifyItem.this.modelList.get(position).getName(), BigClassifyItem.this.modelList.get(position));
                        } else if (BigClassifyItem.this.type == 5) {
                            BigClassifyItem.this.goClassificationDetailsActivity(BigClassifyItem.this.modelList.get(position));
                        }

                    }
                }
            }, BigClassifyItem.this.modelList.size());
        }

        /**
         * Example: 12 models show 9 cells collapsed and 12 once isMore is set; 9 or fewer models
         * always show in full.
         */
        public int getItemCount() {
            return BigClassifyItem.this.modelList.size() > 9 && !BigClassifyItem.this.isMore ? 9 : BigClassifyItem.this.modelList.size();
        }
    }
}
