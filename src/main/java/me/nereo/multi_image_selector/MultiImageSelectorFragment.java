/*
 * Shows the device's media in a three-column grid, with an optional camera cell at position 0, and
 * keeps the picked paths in mResultList in pick order. Options come from the fragment arguments.
 * loadMedia queries the media store on a worker thread, sorts the items newest first and swaps
 * them into mImages on the main thread. Grid taps, the preview dialogs (which get mResultList
 * itself) and camera results all change mResultList, and each change refreshes the adapter and the
 * confirm bar. send hands the list to the host activity, which finishes.
 */
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.utils.DensityUtil;
import me.nereo.multi_image_selector.view.SelectImagePreviewDialog;
import me.nereo.multi_image_selector.view.VideoViewDialog;

/**
 * Grid of the device's pictures (and/or videos), newest first, with an optional camera cell.
 * A tap ticks an item or opens its preview; the confirm button sends the picked paths.
 */
public class MultiImageSelectorFragment extends Fragment {

    /**
     * This request code is checked in onActivityResult to pick out camera results.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * mImages holds the grid items without the camera cell. loadMedia replaces its contents on the
     * main thread.
     */
    private final List<Image> mImages = new ArrayList<>();
    /**
     * The order matters: an item's index plus one is the number drawn on its cell.
     */
    private ArrayList<String> mResultList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GridAdapter mAdapter;
    private TextView mConfirm;
    /**
     * A media store row made before a photo capture. It is the fallback result when the camera
     * returns no data, and it is deleted on cancel.
     */
    private Uri mCaptureUri;
    private boolean mShowCamera;
    private boolean mSingle;
    private boolean mShowDetail;
    private boolean mShowShare;
    private boolean mOnlyVideo;
    private boolean mRecord;
    private boolean mShowVideo;
    private int mSelectedStatus;
    private int mCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, every option takes its default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mShowCamera = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // The mode defaults to 0 when absent, which is MODE_SINGLE.
        mSingle = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE) == MultiImageSelectorActivity.MODE_SINGLE;
        mShowDetail = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_DETAIL);
        mShowShare = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_SHARE);
        mOnlyVideo = args.getBoolean(MultiImageSelectorActivity.EXTRA_ONLY_SHOW_VIDEO);
        mRecord = args.getBoolean(MultiImageSelectorActivity.EXTRA_ALLOW_RECORDING);
        mShowVideo = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_VIDEO);
        mSelectedStatus = args.getInt(MultiImageSelectorActivity.EXTRA_SELECTED_STATUS, 1);
        // Single mode caps the pick at 1 whatever count was passed; otherwise the count defaults
        // to 9.
        mCount = mSingle ? 1 : args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        ArrayList<String> selected = args.getStringArrayList(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
        if (selected != null) {
            // The list is copied, so later picks do not write into the argument bundle.
            mResultList = new ArrayList<>(selected);
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        int gap = DensityUtil.dip2px(getActivity(), 2);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(position);
            }
        });
        // Zero height with weight 1 lets the grid fill all the space above the confirm bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mConfirm = new TextView(getActivity());
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setTextColor(Color.WHITE);
        int pad = DensityUtil.dip2px(getActivity(), 12);
        mConfirm.setPadding(pad, pad, pad, pad);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, the confirm bar shows a hint instead of sending.
                if (mResultList.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.mis_select_picture, Toast.LENGTH_SHORT).show();
                } else {
                    send();
                }
            }
        });
        root.addView(mConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateConfirm();
        // Without permission, loading waits for the activity's permission callback.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        }
        return root;
    }

    /** Reads the pictures and videos from the media store on a worker thread. */
    public void loadMedia() {
        // A fragment that is not attached has no activity to query with, so nothing is loaded.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> found = new ArrayList<>();
                // Video-only lists videos alone, showVideo lists pictures and videos, and
                // otherwise only pictures are listed.
                if (!mOnlyVideo) {
                    query(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
                }
                if (mOnlyVideo || mShowVideo) {
                    query(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
                }
                // The merged list is sorted by date added, newest first, so pictures and videos
                // are interleaved by time.
                java.util.Collections.sort(found, new java.util.Comparator<Image>() {
                    @Override
                    public int compare(Image a, Image b) {
                        return Long.compare(b.time, a.time);
                    }
                });
                // The list is built off the main thread and swapped in on it, so the adapter never
                // sees a partly filled mImages.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(found);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Appends one Image per row whose path is set and whose file still exists. A RuntimeException
     * from the provider is swallowed, which keeps the rows added so far. The cursor is always
     * closed.
     */
    private static void query(Activity activity, Uri uri, boolean video, List<Image> out) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    out.add(new Image(path, cursor.getString(1), cursor.getLong(2), video));
                }
            }
        } catch (RuntimeException e) {
            // no media provider: nothing to list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void onGridItemClick(int position) {
        // When the camera cell is shown, it takes position 0 and getItem shifts the other
        // positions down by one.
        if (mShowCamera && position == 0) {
            openCamera();
            return;
        }
        Image image = mAdapter.getItem(position);
        // Without detail mode a tap toggles the pick; with it, a tap opens a video or picture
        // preview that shares mResultList.
        if (!mShowDetail) {
            selectImageFromGrid(image, 0);
        } else if (image.isVideo) {
            new VideoViewDialog(getActivity(), image, false, mResultList, mShowShare, mSelectedStatus).show();
        } else {
            new SelectImagePreviewDialog(getActivity(), image, mResultList, mShowShare, mSelectedStatus).show();
        }
    }

    /**
     * Ticks or unticks an image. From the grid (mode 0) in single mode a tick sends it at once;
     * from a preview (mode 1) the preview sends.
     */
    public void selectImageFromGrid(Image image, int mode) {
        if (image == null) {
            return;
        }
        // An already picked path is removed, even in single mode. In single mode a new pick
        // replaces the old one. In multi mode a pick is added only below the cap; with mCount 9
        // and 9 picked, a tenth tap only shows a toast.
        if (mResultList.contains(image.path)) {
            mResultList.remove(image.path);
        } else if (mSingle) {
            mResultList.clear();
            mResultList.add(image.path);
            // A single pick from the grid sends at once and returns, so nothing is redrawn for a
            // screen that is finishing.
            if (mode == 0) {
                send();
                return;
            }
        } else if (mResultList.size() < mCount) {
            mResultList.add(image.path);
        } else {
            Toast.makeText(getActivity(), R.string.mis_select_picture, Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    /** Deletes the files of all picked items and takes them off the grid. */
    public void deleteMultipleImage() {
        // The loop walks a copy because it removes from mResultList. A file that is already gone
        // counts as deleted, and one that fails to delete stays picked and listed.
        for (String path : new ArrayList<>(mResultList)) {
            File file = new File(path);
            if (!file.exists() || file.delete()) {
                // A throwaway Image with only the path is enough, because Image.equals compares
                // paths alone, ignoring case.
                mImages.remove(new Image(path, null, 0, false));
                mResultList.remove(path);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    /** The file at path was deleted (position -1 when it could not be): take it off the grid. */
    public void notifyImageAdaper(int position, String path) {
        // A negative position only refreshes the views.
        if (position >= 0) {
            mImages.remove(new Image(path, null, 0, false));
            mResultList.remove(path);
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void send() {
        ((MultiImageSelectorActivity) getActivity()).completeToSend(mResultList);
    }

    private void updateConfirm() {
        String text = getString(R.string.confirm);
        // Multi mode with picks shows progress against the cap, for example "(3/9)" after the
        // confirm text; single mode and an empty pick show the plain text.
        mConfirm.setText(mSingle || mResultList.isEmpty() ? text : text + "(" + mResultList.size() + "/" + mCount + ")");
        mConfirm.setBackgroundResource(mResultList.isEmpty() ? R.drawable.ok_bg_corner_disable : R.drawable.ok_bg_corner);
    }

    private void openCamera() {
        // Video is recorded only when the picker is video-only and recording is allowed; every
        // other case takes a photo.
        boolean record = mOnlyVideo && mRecord;
        Intent intent = new Intent(record ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (!record) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            // A media store row is inserted first and passed as EXTRA_OUTPUT, so the camera app
            // writes the photo into it.
            mCaptureUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        }
        // If no app can handle the intent, nothing is launched.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A URI returned in the result data takes precedence over the prepared photo row.
        Uri uri = data != null && data.getData() != null ? data.getData() : mCaptureUri;
        // On a cancelled or failed capture, the prepared row is deleted so no empty entry remains.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            if (mCaptureUri != null) {
                getActivity().getContentResolver().delete(mCaptureUri, null, null);
            }
            return;
        }
        String path = null;
        // The capture URI is turned into a file path through its DATA column; if none is found,
        // the result is ignored.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        if (path == null) {
            return;
        }
        // Single mode replaces the pick and sends at once. Multi mode adds the path only below the
        // cap, then reloads the grid so the new file appears and updates the count.
        if (mSingle) {
            mResultList.clear();
        }
        if (mResultList.size() < mCount) {
            mResultList.add(path);
        }
        if (mSingle) {
            send();
        } else {
            loadMedia();
            updateConfirm();
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell is counted for the camera when it is shown.
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Image getItem(int position) {
            return mImages.get(position - (mShowCamera ? 1 : 0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is built on every call. Measuring with the width spec for both sides
            // makes each cell square.
            FrameLayout cell = new FrameLayout(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            ImageView picture = new ImageView(parent.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mShowCamera && position == 0) {
                // The camera icon is centered, not cropped, and the cell has no tick.
                picture.setScaleType(ImageView.ScaleType.CENTER);
                picture.setImageResource(android.R.drawable.ic_menu_camera);
                return cell;
            }
            Image image = getItem(position);
            Glide.with(MultiImageSelectorFragment.this).load(new File(image.path)).into(picture);
            // The pick index picks the icon: -1 shows an empty circle, status 0 shows a plain
            // tick, and other statuses also draw the number index + 1.
            int index = mResultList.indexOf(image.path);
            ImageView check = new ImageView(parent.getContext());
            check.setImageResource(index < 0 ? R.drawable.icon_bookstatus_radio
                    : mSelectedStatus == 0 ? R.drawable.icon_bookstatus_radiocheck : R.drawable.icon_radiocheck_select_num);
            int checkSize = DensityUtil.dip2px(parent.getContext(), 24);
            cell.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            if (index >= 0 && mSelectedStatus != 0) {
                TextView number = new TextView(parent.getContext());
                number.setGravity(Gravity.CENTER);
                number.setTextColor(Color.WHITE);
                number.setText(String.valueOf(index + 1));
                cell.addView(number, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
