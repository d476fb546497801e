/*
 * Shows the pages of a DIY book as a grid of thumbnails and returns the tapped page to the caller
 * as an activity result. onCreate reads the book GUID and the selected page index from the intent
 * and binds the grid view. It then builds one CustomBitmap per page marker listed in the book's
 * markers config.json. initView must run before initData because initData sets the adapter on
 * mGridView.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ChangePageAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 换页界面
 */
@Deprecated
public class ChangeTryPageActivity extends ToolbarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private long mClickTime = 0;// 记录点击时间

    private ImageView mIvBack;
    private GridView mGridView;
    private ChangePageAdapter mAdapter;
    /**
     * Page index string from the "PageIndex" extra, passed to the adapter as the initially
     * selected item.
     */
    private String mSelectedPageIndex;

    private List<PageMarker> mPageMarkers = new ArrayList<>();// 标识列表
    private String mBookPath = null;// 绘本路径
    private String mBookGUID = "";
    private List<CustomBitmap> mPhotos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_try_page_layout);
        initIntent();
        initView();
        initData();
    }

    /**
     * 初始化传输数据
     */
    private void initIntent() {
        Intent intent = getIntent();
        mBookGUID = intent.getStringExtra("BookGUID");
        mSelectedPageIndex = intent.getStringExtra("PageIndex");
    }

    private void initData() {
        mBookPath = ARUtil.getInstance().getBookAbsolutePath(mBookGUID);
        mPhotos = new ArrayList<CustomBitmap>();

        getPhotos();

        mAdapter = new ChangePageAdapter(this, mPhotos, mPageMarkers, mSelectedPageIndex);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * 拿到页码图片
     */
    private void getPhotos() {
        if (mPhotos == null) {
            mPhotos = new ArrayList<CustomBitmap>();
        }

        mPageMarkers.addAll(JSONBuild.getInstance().getDIYMarkers(mBookPath + MXRConstant.MARKERS_NAME + File.separator + "config.json"));
        // The first marker in config.json is dropped, so grid position 0 corresponds to the second
        // marker; an empty marker list makes remove(0) throw.
        mPageMarkers.remove(0);
        // mPhotos is filled in the same order as mPageMarkers, so one grid position indexes both
        // lists in onItemClick.
        for (int i = 0; i < mPageMarkers.size(); i++) {
            mPhotos.add(new CustomBitmap(i,
                    String.valueOf(mPageMarkers.get(i).getNum()), ARUtil.getInstance().createChangedImage(mPageMarkers.get(i).getURL(mBookGUID))));
        }
    }

    private void initView() {
        mGridView = findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setFlag(position);

        PageMarker pageMarker = mPageMarkers.get(position);
        String imageURL = pageMarker.getURL(mBookGUID);
        int pageIndex = pageMarker.getNum();
        Intent intent = new Intent();
        intent.putExtra("imageURL", imageURL);
        intent.putExtra("pageIndex", pageIndex);
        // pageNumber is one-based on the grid: tapping the first thumbnail sends 1, while
        // pageIndex carries the marker's own number.
        intent.putExtra("pageNumber", position + 1);
        intent.putExtra("isAlterPreview", true);

        // The result is set before the delayed finish, so it is already in place when the timer
        // thread calls finish 500 ms later.
        setResult(RESULT_OK, intent);
        // 延迟0.5s返回
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
