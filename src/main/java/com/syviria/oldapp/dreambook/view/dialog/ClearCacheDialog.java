/*
 * A dialog that offers two cleanups: deleting locally cached post and topic data, and opening a
 * screen that deletes downloaded books. Tapping clear_cache scans the cache paths on a worker
 * thread, sums their sizes and deletes them. It then posts timed UI steps through a Handler: a
 * loading dialog, then a dialog showing the freed size. Book deletion results arrive as a
 * BusLoadShelfBooks event on the Otto bus; the fragment listens from onActivityCreated until
 * onDestroy. The path list and the size string are fields shared by the worker thread and the
 * posted runnables.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.bookshelf.ClearLocalBooksActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusLoadShelfBooks;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理缓存
 */
public class ClearCacheDialog extends DialogFragment implements View.OnClickListener {

    private TextView clearCache;
    private TextView clearBook;

    private Button btnClose;
    private TextView noMoveRemind;
    private TextView remindContent;
    private RelativeLayout relayoutRoot;

    /**
     * Disabled labels that take the place of clear_cache and clear_book; each pair is toggled so
     * only one of the two is visible.
     */
    private TextView clearCacheUnable;
    private TextView clearBookUnable;

    private static final String TOPICDATA = "TopicData";
    private static final int BASE_NUM = 1024;
    /**
     * Formatted size of the scanned cache. It is written on the worker thread in
     * calculateDreamGroupCacheSize and read by the showResult runnable on the UI thread.
     */
    private String mDreamGroupCacheSize;

    /**
     * Canonical paths to delete. It is replaced with a new list on every scan, and stays null
     * until the first scan.
     */
    private List<String> mDreamGroupCachePathList;

    /**
     * Fallback for the show flag when a fragment has no arguments; because it is static, it holds
     * the value from the latest newInstance call.
     */
    private static boolean isShow;

    /**
     * Stores the flag in the arguments Bundle, so each instance keeps its own value and it is
     * read later in onViewCreated.
     */
    public static ClearCacheDialog newInstance(boolean isShow) {

        ClearCacheDialog.isShow = isShow;
        ClearCacheDialog dialog = new ClearCacheDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_show", isShow);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here lets clearBooks receive bus events; the matching unregister is in
        // onDestroy.
        OttoBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before anything else here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

        View v = inflater.inflate(R.layout.dialog_clear_cache_layout, container, false);

        clearCache = (TextView) v.findViewById(R.id.clear_cache);
        clearBook = (TextView) v.findViewById(R.id.clear_book);
        btnClose = (Button) v.findViewById(R.id.btn_close);
        noMoveRemind = (TextView) v.findViewById(R.id.no_move_remind);
        remindContent = (TextView) v.findViewById(R.id.remind_content);
        relayoutRoot = (RelativeLayout) v.findViewById(R.id.relayout_dia);
        clearCacheUnable = (TextView) v.findViewById(R.id.clear_cache_unable);
        clearBookUnable = (TextView) v.findViewById(R.id.clear_book_unable);

        clearCache.setOnClickListener(this);
        clearBook.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        noMoveRemind.setOnClickListener(this);

        // Runs here and again after each book clear, so the button reflects the database when the
        // view first appears.
        checkClearBookButtonState();

        return v;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Bundle value wins; the static field is used only when arguments are missing. When
        // the flag is false, the no_move_remind option is hidden and the second reminder text is
        // shown.
        boolean show = getArguments() != null ? getArguments().getBoolean("is_show", isShow) : isShow;
        if (!show) {
            noMoveRemind.setVisibility(View.GONE);
            remindContent.setText(getString(R.string.remind_content_two));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that the utility reports as a double click are ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();

        } else if (id == R.id.no_move_remind) {
            // Saves false under the is_clear_cache preference before closing.
            PreferenceKit.putBoolean(getActivity(), "is_clear_cache", false);
            dismiss();

        } else if (id == R.id.clear_cache) {
            // The main panel and close button are made invisible rather than removed, so they can
            // be restored once the result dialog closes.
            relayoutRoot.setVisibility(View.INVISIBLE);
            btnClose.setVisibility(View.INVISIBLE);
            final View view_image = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image_load, null);
            final MyDialog dialog = new MyDialog(getActivity());
            dialog.setContentView(view_image);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            final View view_text = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clear_layout, null);
            final MyDialog dialog_text = new MyDialog(getActivity());
            final TextView txt_toastcontent = (TextView) view_text.findViewById(R.id.txt_toastcontent);
            dialog_text.setCanceledOnTouchOutside(false);
            dialog_text.setContentView(view_text);
            // Created on the UI thread, so runnables posted to it from the worker thread run on
            // the UI thread, where the views and dialogs are touched.
            final Handler handler = new Handler();
            // After the scan and deletion finish, the loading dialog stays up for 2 seconds, then
            // the result for another 2. After that, clear_cache is swapped for its disabled label.
            final Runnable showResult = new Runnable() {
                @Override
                public void run() {
                    // already_clear is filled with the formatted size; the size is an empty string
                    // when the scan measured zero bytes.
                    txt_toastcontent.setText(view_text.getContext().getString(R.string.already_clear, mDreamGroupCacheSize));
                    dialog.dismiss();
                    dialog_text.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog_text.dismiss();
                            clearCacheUnable.setVisibility(View.VISIBLE);
                            clearCache.setVisibility(View.GONE);
                            btnClose.setVisibility(View.VISIBLE);
                            relayoutRoot.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The order matters: the scan builds the path list that delDreamGroupCache
                    // walks and measures the files, so it has to run before they are deleted.
                    calculateDreamGroupCacheSize();

                    delDreamGroupCache();
                    handler.postDelayed(showResult, 2000);
                }
            }).start();
        } else if (id == R.id.clear_book) {

            startActivity(new Intent(getActivity(), ClearLocalBooksActivity.class));
        }
    }

    /**
     * 删除已记录下的缓存文件
     */
    private void delDreamGroupCache() {
        // Does nothing if no scan has run yet (the list is null) or if the scan found nothing.
        if (null != mDreamGroupCachePathList && !mDreamGroupCachePathList.isEmpty()) {
            for (String path : mDreamGroupCachePathList) {
                // Paths containing TopicData are removed as a single file; every other path is
                // removed as a folder.
                if (path.contains(TOPICDATA)) {
                    FileOperator.delFile(path);
                } else {
                    FileOperator.delFolder(path);
                }
            }
        }

    }

    /**
     * 计算梦话帖下面缓存数据总量
     */
    private void calculateDreamGroupCacheSize() {
        searchDreamGroupFile();
        long totalSize = 0;
        // Each path's size covers the file itself or the whole tree under a directory.
        for (String path : mDreamGroupCachePathList) {
            totalSize += FileOperator.getDirectoryAndFileSize(new File(path));
        }
        mDreamGroupCacheSize = convertSize(totalSize);
    }

    /**
     * 从本地扫描梦话帖目录，并将需要删除的文件目录放入集合中
     */
    private void searchDreamGroupFile() {
        mDreamGroupCachePathList = new ArrayList<>();
        searchDreamGroupDynamicCache();
        searchDreamGroupTopicCache();
    }

    /**
     * 获取梦圈数据的缓存路径
     */
    private void searchDreamGroupDynamicCache() {
        // Only direct subdirectories of the comment root are collected, and plain files there are
        // left alone. listFiles returns null if the root does not exist or is not a directory, and
        // then nothing is added.
        File file = new File(MXRConstant.DREAM_COMMENT_ROOT_PATH);
        File[] childDir = file.listFiles();
        if (null != childDir) {
            try {
                for (File f : childDir) {
                    if (null != f) {
                        if (f.isDirectory()) {
                            mDreamGroupCachePathList.add(f.getCanonicalPath());
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from getCanonicalPath ends the loop; directories added before it
                // stay in the list.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取梦圈推荐数据的缓存路径
     */
    private void searchDreamGroupTopicCache() {
        File file = new File(MXRConstant.RECOMMEND_TOPIC_LOCAL_DATA_FILE);
        if (null != file) {
            try {
                // The topic file's path is added without checking that it exists.
                mDreamGroupCachePathList.add(file.getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the largest unit the size strictly exceeds and prints two decimals. For example, 1536
     * bytes exceeds 1024 but not 1048576, giving 1536/1024 = "1.50KB", and 3221225472 bytes gives
     * "3.00GB". Sizes from 1 through 1024 give "<1KB", and zero gives an empty string.
     */
    private String convertSize(long size) {
        if ((size - BASE_NUM * BASE_NUM * BASE_NUM) > 0) {
            return String.format("%.2f", size / (double) (BASE_NUM * BASE_NUM * BASE_NUM)) + "GB";
        } else if ((size - BASE_NUM * BASE_NUM) > 0) {
            return String.format("%.2f", size / (double) (BASE_NUM * BASE_NUM)) + "MB";
        } else if ((size - BASE_NUM) > 0) {
            return String.format("%.2f", size / (double) BASE_NUM) + "KB";
        } else if (size != 0) {
            return "<1KB";
        } else {
            return "";
        }
    }

    /**
     * 清除本地书籍数据
     */
    @Subscribe
    public void clearBooks(BusLoadShelfBooks e) {
        // The count carried by the event is shown in the already_delete_books text.
        int deleteBooksNum = e.getDeleteBooksNum();
        // The panel stays hidden while the result dialog is shown, in the same way as for the
        // cache clear.
        relayoutRoot.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);

        final View view_text = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clear_layout, null);
        final MyDialog dialog_text = new MyDialog(getActivity());
        TextView txt_toastcontent = (TextView) view_text.findViewById(R.id.txt_toastcontent);
        dialog_text.setCanceledOnTouchOutside(false);
        txt_toastcontent.setText(getString(R.string.already_delete_books, deleteBooksNum));
        dialog_text.setContentView(view_text);
        dialog_text.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2 seconds, if FileOperator.isOutOfSpace reports true, the dialog comes
                // back with a refreshed clear_book state. Otherwise both the result dialog and
                // this dialog close.
                if (FileOperator.isOutOfSpace()) {
                    dialog_text.dismiss();

                    checkClearBookButtonState();

                    btnClose.setVisibility(View.VISIBLE);
                    relayoutRoot.setVisibility(View.VISIBLE);
                } else {
                    dialog_text.dismiss();
                    dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Zero downloaded books shows the disabled label in place of clear_book; any other count shows
     * clear_book.
     */
    private void checkClearBookButtonState() {
        if (DBBookShelfManager.getInstance().getDownloadedBooks(getActivity()).size() == 0) {
            clearBook.setVisibility(View.GONE);
            clearBookUnable.setVisibility(View.VISIBLE);
        } else {
            clearBook.setVisibility(View.VISIBLE);
            clearBookUnable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching clearBooks after the fragment is destroyed.
        OttoBus.getInstance().unregister(this);
    }
}
