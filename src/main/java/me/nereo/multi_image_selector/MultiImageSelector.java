package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder that opens the picture/video picker. The picked paths come back in onActivityResult
 * as the string list extra "select_result".
 */
public class MultiImageSelector {

    private boolean mShowCamera = true;
    private boolean mAllowRecording;
    private boolean mOnlyShowVideo;
    private boolean mShowVideo;
    private boolean mShowDetail;
    private boolean mShowShareCamera;
    private int mSelectedStatus = 1;
    private int mSelectType;
    private int mMode = MultiImageSelectorActivity.MODE_MULTI;
    private int mCount = 9;
    private final ArrayList<String> mSelected = new ArrayList<>();

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /** The camera cell records a video instead of taking a photo (in video-only mode). */
    public MultiImageSelector allowRecording(boolean allow) {
        mAllowRecording = allow;
        return this;
    }

    public MultiImageSelector onlyShowVideo(boolean onlyVideo) {
        mOnlyShowVideo = onlyVideo;
        return this;
    }

    /** Lists videos as well as pictures. */
    public MultiImageSelector showVideo(boolean show) {
        mShowVideo = show;
        return this;
    }

    /** A tap opens a full-screen preview instead of ticking the item. */
    public MultiImageSelector showDetail(boolean show) {
        mShowDetail = show;
        return this;
    }

    /** The preview offers share and delete. */
    public MultiImageSelector showShareCamera(boolean show) {
        mShowShareCamera = show;
        return this;
    }

    /** Picked items show a plain tick instead of their number. */
    public MultiImageSelector selectedStatusByNormal() {
        mSelectedStatus = 0;
        return this;
    }

    /** What the pick is for; handed back as the int extra "select_type". */
    public MultiImageSelector selectType(int type) {
        mSelectType = type;
        return this;
    }

    public MultiImageSelector single() {
        mMode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        mMode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    /** Paths that start out picked. */
    public MultiImageSelector origin(ArrayList<String> paths) {
        addSelected(paths);
        return this;
    }

    /** Paths picked before (e.g. already in the post); they start out picked. */
    public MultiImageSelector hasSelectImage(List<String> paths) {
        addSelected(paths);
        return this;
    }

    private void addSelected(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                if (!mSelected.contains(path)) {
                    mSelected.add(path);
                }
            }
        }
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_ALLOW_RECORDING, mAllowRecording);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_ONLY_SHOW_VIDEO, mOnlyShowVideo);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_VIDEO, mShowVideo);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_DETAIL, mShowDetail);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_SHARE, mShowShareCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECTED_STATUS, mSelectedStatus);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_TYPE, mSelectType);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMode);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mCount);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelected);
        return intent;
    }
}
