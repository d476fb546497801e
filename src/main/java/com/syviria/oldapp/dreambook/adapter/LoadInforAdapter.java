/*
 * Shows the download queue in a ListView, one row per LoadInfor with the book name, a delete
 * button and a button that pauses or resumes the download. Rows are recycled through a ViewHolder
 * kept in the row view's tag. Both buttons store the row position in their own tag and read it
 * back on click to find the entry in mList. They then act through the MXRDownloadManager
 * singleton, and deletion also notifies every registered IBookDeleteListener.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

import java.util.HashMap;
import java.util.List;

/**
 * 下载信息列表器
 *
 */
public class LoadInforAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Shared with the caller by reference and must not be null, since getCount reads its size
     * directly.
     */
    private List<LoadInfor> mList;

    /**
     * 视图帮助器类型
     *
     */
    private class ViewHolder {
        private TextView bookName;

        private Button delete;

        private Button loadCtrl;
    }

    public LoadInforAdapter(Context context, List<LoadInfor> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LoadInfor getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        final LoadInfor infor = mList.get(pos);
        ViewHolder holder;

        // A null view means a new row must be inflated and its ViewHolder attached; otherwise the
        // holder stored in the tag is reused and only the contents below are rebound.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.loadinfor_item, null);

            holder = new ViewHolder();

            holder.bookName = (TextView) view.findViewById(R.id.txt_bookName);

            holder.delete = (Button) view.findViewById(R.id.btn_delete);

            holder.loadCtrl = (Button) view.findViewById(R.id.btn_loadCtrl);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.bookName.setText(infor.getBookName());

        // load state 2 is downloading, 1 is paused, anything else is waiting
        if (infor.getLoadState() == 2) {
            holder.loadCtrl.setText(R.string.state_downloading);
        } else if (infor.getLoadState() == 1) {
            holder.loadCtrl.setText(R.string.state_paused);
        } else {
            holder.loadCtrl.setText(R.string.state_waiting);
        }

        // Tags are rewritten on each bind because a recycled row may now show a different
        // position.
        holder.delete.setTag(pos);

        holder.loadCtrl.setTag(pos);

        /**
         * 删除任务
         */
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                int pos = Integer.valueOf(view.getTag().toString());

                // The GUID is taken from the list before ctrlRemoveItem is called and kept in
                // bookGUID, which the delete listeners receive afterwards.
                String bookGUID = mList.get(pos).getBookGUID();

                MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(bookGUID, false);

                // Redraws the rows right after removal, before the delete listeners run.
                notifyDataSetChanged();

                HashMap<String, IBookDeleteListener> listenerList = MXRDownloadManager.
                        getInstance(mContext).getBookDeleteListeners();

                if (listenerList != null) {
                    for (IBookDeleteListener listener : listenerList.values()) {
                        listener.onDeleteCompleted(bookGUID);
                    }
                }
            }
        });

        /**
         * 暂停或开始下载
         */
        holder.loadCtrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }

                int pos = Integer.valueOf(view.getTag().toString());

                final LoadInfor infor = mList.get(pos);

                // States 0 and 1 start or resume: without a network a toast is shown and the state
                // is left unchanged; otherwise the entry is marked 2 and the manager is asked to
                // download. State 2 pauses: the entry becomes 1 and the label changes at once.
                // Other states ignore the tap.
                switch (infor.getLoadState()) {
                    case 0:
                    case 1:
                        android.net.NetworkInfo mark = ConnectServerFacade.getInstance().checkNetwork(mContext);

                        if (mark == null) {
                            MethodUtil.getInstance().showToast(mContext,
                                    mContext.getString(R.string.network_error));

                            return;
                        }

                        infor.setLoadState(2);

                        MXRDownloadManager.getInstance(mContext).
                                ctrlPauseOrWaitToDownload(infor.getBookGUID(),true);

                        break;
                    case 2:
                        infor.setLoadState(1);

                        holder.loadCtrl.setText(R.string.state_paused);

                        MXRDownloadManager.getInstance(mContext).
                                ctrlDownloadToPause(infor.getBookGUID(),true);

                        break;
                    default:
                        break;
                }
            }
        });

        return view;
    }
}
