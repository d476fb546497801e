/*
 * Lists one kind of entry from a LessonCategory for the user to pick from, chosen by type (1
 * class, 2 time, 3 lesson). Each tap looks the entry up again by position and sends its id, its
 * name and the type to ItemSelectListener, so one listener can serve several instances and tell
 * them apart by type. Any other type shows an empty list.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.xhy.model.LessonCategory;

public class LessonInfoAdapter extends RecyclerView.Adapter<LessonInfoAdapter.ViewHolder> {


    private Context mContext;
    private LessonCategory lessonCategory;
    private ItemSelectListener itemSelectListener;
    /**
     * Picks the list used by getItemCount, binding and taps; it is set once in the constructor.
     */
    private int type = 0;

    public LessonInfoAdapter(Context mContext, LessonCategory mlessonCategory, int type) {
        this.mContext = mContext;
        this.lessonCategory = mlessonCategory;
        this.type = type;
    }

    /**
     * Must be set before the first tap, since the tap handler calls the listener without checking
     * for null.
     */
    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface ItemSelectListener {
        void itemCallback(String id, String name, int type);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lesson_select_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the name is bound here. The id is not stored in the holder but read again from the
        // list when the row is tapped.
        switch (type) {
            case 1:
                LessonCategory.ClassListBean classListBean = lessonCategory.getClassList().get(position);
                holder.tvName.setText(classListBean.getClassName());
                break;
            case 2:
                LessonCategory.TimeListBean timeListBean = lessonCategory.getTimeList().get(position);
                holder.tvName.setText(timeListBean.getTimeName());
                break;
            case 3:
                LessonCategory.LessonListBean lessonListBean = lessonCategory.getLessonList().get(position);
                holder.tvName.setText(lessonListBean.getLessonName());
                break;
            default:
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are filtered out so the selection is reported once.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }

                // The entry is looked up again at tap time with the position captured during
                // binding, e.g. type 2 at position 0 reports the first time entry's id and name
                // with type 2.
                switch (type) {
                    case 1:
                        LessonCategory.ClassListBean classListBean = lessonCategory.getClassList().get(position);
                        itemSelectListener.itemCallback(classListBean.getClassId(), classListBean.getClassName(), type);
                        break;
                    case 2:
                        LessonCategory.TimeListBean timeListBean = lessonCategory.getTimeList().get(position);
                        itemSelectListener.itemCallback(timeListBean.getTimeId(), timeListBean.getTimeName(), type);
                        break;
                    case 3:
                        LessonCategory.LessonListBean lessonListBean = lessonCategory.getLessonList().get(position);
                        itemSelectListener.itemCallback(lessonListBean.getLessonId(), lessonListBean.getLessonName(), type);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // The same type drives the item count, so it matches the list read in onBindViewHolder.
        // Unknown types give 0 rows, so no bind happens for them.
        switch (type) {
            case 1:
                return lessonCategory.getClassList().size();
            case 2:
                return lessonCategory.getTimeList().size();
            case 3:
                return lessonCategory.getLessonList().size();
            default:
                return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
