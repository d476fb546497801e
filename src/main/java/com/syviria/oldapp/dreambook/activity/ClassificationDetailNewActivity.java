/*
 * Lists the books of one store category and starts their unlock and download. onCreate reads the
 * tag id, tag name and download source type from the intent. initView then sets up the toolbar
 * title, an all/free dropdown and a ClassificationDetailsNewPageFragment placed in
 * ac_book_list_frame. The fragment calls back through downloadPress, which either fetches full
 * book details first (answered by onDetailSuccess or onDetailFailed) or unlocks and downloads at
 * once. mStoreBook and mDownloadSourceType carry the pressed book and source between those steps,
 * and dialog helpers show an app-update prompt and toast-style messages.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.ClassificationDetailsNewPageFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/oldApp/ClassificationDetailNewActivity")
public class ClassificationDetailNewActivity extends ToolbarActivity implements View.OnClickListener, BookDetailUtils.BookDetail {
    private Dialog mCurrentDialog;
    private Dialog mToastDialog;
    private Toolbar mToolbar;
    private TextView mTvClassifyName;
    private SpinerPopWindow<String> mSpinerPopWindow;
    private List<String> list;
    private LinearLayout bookTypeSelect;
    private TextView bookType;
    private int mTagId;
    private String mName;
    private ClassificationDetailsNewPageFragment classificationDetailsPageFragment;
    /**
     * Starts as a bare Fragment that was never added, so the first switchFragment call has a
     * non-null fragment to hide before adding the real page.
     */
    private Fragment currentFragment = new Fragment();
    public static final String TAG_ID = "tagId";
    public static final String TAG_NAME = "tagName";
    private UnlockBook mUnlockBook;
    private StoreBook mStoreBook;
    /**
     * Download source type: 0 when the intent lacks the extra, then replaced by the type passed to
     * each downloadPress and reused by onDetailSuccess.
     */
    private int mDownloadSourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_detail_new);
        Intent intent = getIntent();
        // Missing extras give tag id 0 and a null name.
        mTagId = intent.getIntExtra(TAG_ID, 0);
        mName = intent.getStringExtra(TAG_NAME);
        mDownloadSourceType = intent.getIntExtra("download_source_type", 0);
        initView();
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                finish();
            }
        });
        mTvClassifyName = findViewById(R.id.tv_classify_name);
        mTvClassifyName.setText(mName);

        bookTypeSelect = findViewById(R.id.ac_classify_book_type_select);
        bookTypeSelect.setOnClickListener(this);

        bookType = findViewById(R.id.ac_classify_book_type);
        list = new ArrayList<>();
        list.add("全部");
        list.add("免费");
        // itemClickListener is a field initializer, so it already exists when initView runs and
        // passes it here.
        mSpinerPopWindow = new SpinerPopWindow<String>(this, list, itemClickListener);

        classificationDetailsPageFragment = new ClassificationDetailsNewPageFragment();
        classificationDetailsPageFragment.setTagId(mTagId);
        classificationDetailsPageFragment.setmTagName(mName);
        Bundle bundle = new Bundle();
        // The fragment gets the source type through its arguments, while tag id and name are set
        // directly on the instance.
        bundle.putInt("download_source_type", mDownloadSourceType);
        classificationDetailsPageFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of that change being lost on restore.
        switchFragment(classificationDetailsPageFragment).commitAllowingStateLoss();
    }

    /**
     * Builds the transaction but leaves the commit to the caller. A fragment not yet added is
     * added under its class name as tag after the current one is hidden; an added one is shown
     * while the current one is hidden. Either way it becomes currentFragment.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.ac_book_list_frame, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    protected void onResume() {
        // Reports the resume to the Umeng analytics agent for session statistics.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转书详情
     */
    public void goBookDetailActivity(StoreBook book, int downType) {
        // A null book is ignored; otherwise navigation is handed to ARUtil with this activity, the
        // requested download type and false as last argument.
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(ClassificationDetailNewActivity.this, book, downType, false);
        }
    }

    /**
     * AR showDownloadAppDialog for download normal apk dialog
     */
    public void showDownloadAppDialog(final String url, String downloadContent,
                                      boolean isCustom) {
        // An empty or null url skips the dialog entirely.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);

        String contentText = downloadContent;
        // Unless isCustom is true, the caller's text is replaced by the stock download_app_content
        // string.
        if (!isCustom) {
            contentText = getResources().getString(R.string.download_app_content);
        }
        ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false).title(getResources().getString(R.string.update_message))
                .titleGravity(GravityEnum.CENTER).content(contentText)
                .positiveText(getResources().getString(R.string.update_now))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        Intent intent = new Intent(ClassificationDetailNewActivity.this, UpdateService.class);
                        intent.putExtra("url", url);
                        startService(intent);
                    }
                }).negativeText(getResources().getString(R.string.update_later))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * AR showDownloadAppDialog for download toast
     */
    public void showToastDialog(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The returned dialog is kept in mToastDialog.
        mToastDialog = MethodUtil.getInstance().showToast(this, text);
    }

    //下载按钮跳转书详情
    public void downloadPress(StoreBook storeBook, int type) {
        this.mStoreBook = storeBook;
        mDownloadSourceType = type;
        // Load states -1 and 4 take the detail route: the book's full record is fetched with this
        // activity as the BookDetail callback, and a download-press statistic is logged. Any other
        // state unlocks and downloads from the store data already at hand.
        if (storeBook.getLoadState() == -1 || storeBook.getLoadState() == 4) {
            BookDetailUtils.getBookDetail(storeBook.getGUID(), this, false);
            DataStatistics.getInstance(this).Reading_page_pressDownload();
        } else {
            mUnlockBook = new UnlockBook(this, mStoreBook);
            mUnlockBook.unLockAndDownload(mDownloadSourceType);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        // A null book from the detail call does nothing.
        if (book != null) {
            StoreBook toBookDetailStoreBook = ConversionUtils.bookToStoreBook(book);
            // State 4 from the pressed store book is copied onto the converted book, so UnlockBook
            // still sees state 4 on this path.
            if (mStoreBook != null && mStoreBook.getLoadState() == 4) {
                toBookDetailStoreBook.setLoadState(4);
            }
            mUnlockBook = new UnlockBook(this, toBookDetailStoreBook);
            mUnlockBook.unLockAndDownload(mDownloadSourceType);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        if (v.getId() == R.id.ac_classify_book_type_select) {
            // The dropdown is sized to the select bar's width, then shown directly below it.
            mSpinerPopWindow.setWidth(bookTypeSelect.getWidth());
            mSpinerPopWindow.showAsDropDown(bookTypeSelect);

        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            mSpinerPopWindow.dismiss();
            bookType.setText(list.get(position));
            // The filter applies only while the page fragment is visible, and it reloads only when
            // the choice differs from the fragment's current mIsFree, so picking the option
            // already shown does not reload.
            if (classificationDetailsPageFragment != null && classificationDetailsPageFragment.isVisible()) {
                // "全部" maps to 1 and "免费" maps to 0; for example, picking "免费" while mIsFree is 1
                // reloads with 0.
                int isFree = list.get(position).equals("全部") ? 1 : 0;
                if (isFree != classificationDetailsPageFragment.mIsFree) {
                    classificationDetailsPageFragment.reloadBookDatasFromSpinner(isFree);
                }
            }

        }
    };


    @Override
    public void onStop() {
        super.onStop();
    }

}
