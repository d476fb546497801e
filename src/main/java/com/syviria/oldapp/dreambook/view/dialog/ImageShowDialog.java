/*
 * Shows a full-screen pager over the local file paths passed in the "image_url" argument. Paths
 * ending in ".mp4" become playable video pages, and every other path becomes a zoomable photo
 * page. onCreateView builds one MySurfaceView per path in the same order, so mImageUrls and
 * mySurfaceViews stay index-aligned and a pager position indexes both. mViewPosition, isPause and
 * currentPosition hold the playback state that page changes, the play/pause button, completion
 * listeners and deletion reset or read. Dismissing stops the selected page's player and notifies
 * the registered NotifyBtnListener.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.adapter.ViewPagerAdapter;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.view.widget.MySurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The fragment is its own listener for page changes, photo taps and clicks, so every UI event
 * arrives at the methods below.
 */
public class ImageShowDialog extends DialogFragment implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, View.OnClickListener {

	/**
	 * initData replaces this list with the argument list; deletePicture mutates it in step with
	 * mySurfaceViews.
	 */
	private List<String> mImageUrls;
	private Context mContext;

	private ViewPagerAdapter mViewPagerAdapter;

	/**
	 * Invoked from onDismiss after the selected page's player has been stopped.
	 */
	public interface NotifyBtnListener {

		void notifyBtn();
	}

	private ViewPager mViewPager;
	private int mPosition;
	private TextView mTvNumber;
	private ImageView mIvShare, mIvDelete, mBackView;
	private ImageView mStopVideoView;
	/**
	 * A scratch reference reassigned by the creation loop, onPageSelected and stopVideo, so it
	 * need not hold the selected page; use mySurfaceViews.get(mViewPosition) for that.
	 */
	private MySurfaceView mySurfaceView;
	private List<MySurfaceView> mySurfaceViews;
	private Toolbar mToolbar;
	private RelativeLayout mShareAndDeleteBottom;
	/**
	 * True while the toolbar and bottom bar are visible; both tap handlers flip it.
	 */
	private boolean mShowTopAndBottom = true;
	/**
	 * Index of the selected page, set in onPageSelected; its default 0 matches setCurrentItem(0)
	 * in onCreateView.
	 */
	private int mViewPosition;
	private NotifyBtnListener mNotifyBtnListener;
	private AppCompatActivity mAppCompatActivity;
	/**
	 * True while the selected video is not playing; startPlay chooses start or pause from it.
	 */
	private boolean isPause = true;
	private int currentPosition;
	private ImageView mIvGuide;
	private SharedPreferences mSharePref;
	private String coverPath;

	public void registerListener(NotifyBtnListener l) {

		mNotifyBtnListener = l;
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onResume() {

		super.onResume();
		// If the selected page is already playing, the overlay is left untouched; otherwise a
		// video page is marked paused and may get the start icon back.
		MediaPlayer mediaPlayer = mySurfaceViews.get(mViewPosition).getmMediaPlayer();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return;
		}

		hideStopVideoView();

		if (mImageUrls.get(mViewPosition).endsWith(".mp4")) {
			showStopVideoView();
			isPause = true;
			currentPosition = mySurfaceViews.get(mViewPosition).getCurrentPosition();
		}


	}

	/**
	 * Applies the same completion handling as the creation loop: rewind to 0, mark paused, show
	 * the start icon.
	 */
	public void setMediaPlayerCompleteListener(MediaPlayer mediaPlayer) {

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {

				isPause = true;

				mediaPlayer.seekTo(0);
				currentPosition = 0;

				mStopVideoView.setImageResource(R.drawable.start_play);
				mStopVideoView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		this.mContext = activity;
		// The cast requires the host activity to be an AppCompatActivity, because initToolBar and
		// onDismiss use it.
		this.mAppCompatActivity = (AppCompatActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The full-screen no-title black theme makes the dialog cover the whole screen.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Must run before the page loop below, which reads mImageUrls and fills mySurfaceViews.
		initData();

		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_image, null);
		mIvGuide = (ImageView) v.findViewById(R.id.iv_guide);
		mIvGuide.setOnClickListener(this);
		mSharePref = mContext.getSharedPreferences("share_guide", Context.MODE_PRIVATE);
		if (!getIsShowGuideSp("isShowGuide")) {
			mIvGuide.setVisibility(View.GONE);
			mSharePref.edit().putBoolean("isShowGuide", true).commit();
		} else {
			mIvGuide.setVisibility(View.GONE);
		}


		mViewPager = (ViewPager) v.findViewById(R.id.iv_viewPager);
		mTvNumber = (TextView) v.findViewById(R.id.tv_number);
		mIvShare = (ImageView) v.findViewById(R.id.iv_dialog_share_main);
		mIvDelete = (ImageView) v.findViewById(R.id.iv_dialog_delete_main);
		mBackView = (ImageView) v.findViewById(R.id.iv_back);

		mStopVideoView = (ImageView) v.findViewById(R.id.video_stop_view);

		mShareAndDeleteBottom = (RelativeLayout) v.findViewById(R.id.rl_shareAnddelete_bottom);


		// Depends on mAppCompatActivity, which onAttach has already set.
		initToolBar(v);

		initListener();


		if (mImageUrls.size() > 0) {

			for (int i = 0; i < mImageUrls.size(); i++) {
				// A video page starts with its surface invisible and the in-page start button
				// visible. A frame taken with MediaMetadataRetriever is set on the top view as a
				// poster until playback begins.
				if (mImageUrls.get(i).endsWith(".mp4")) {


					Uri uri = Uri.parse(mImageUrls.get(i));
					mySurfaceView = new MySurfaceView(mContext, this, uri);
					mySurfaceView.setmUri(uri);
					mySurfaceView.getmSurfaceView().setVisibility(View.INVISIBLE);
					mySurfaceView.getmMainStartView().setVisibility(View.VISIBLE);


					mySurfaceView.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {

							isPause = true;
							mediaPlayer.seekTo(0);
							currentPosition = 0;

							mStopVideoView.setImageResource(R.drawable.start_play);
							mStopVideoView.setVisibility(View.VISIBLE);
						}
					});

					MediaMetadataRetriever mmr = new MediaMetadataRetriever();
					mmr.setDataSource(mImageUrls.get(i));
					mySurfaceView.getmTopView().setImageBitmap(mmr.getFrameAtTime());
					try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
				} else {
					mySurfaceView = new MySurfaceView(mContext, this);

				}
				// Adding inside the loop keeps index i in mySurfaceViews equal to index i in
				// mImageUrls.
				mySurfaceViews.add(mySurfaceView);

				// Each page shows only one of its two views: the surface for video, or a
				// center-cropped PhotoView for images.
				if (mImageUrls.get(i).endsWith(".mp4")) {
					mySurfaceView.getmPhotoView().setVisibility(View.GONE);
				} else {
					mySurfaceView.getmSurfaceView().setVisibility(View.GONE);
					PhotoView photoView = mySurfaceView.getmPhotoView();
					photoView.setVisibility(View.VISIBLE);
					photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				mySurfaceView.setTag(i);

			}
		}

		mViewPagerAdapter = new ViewPagerAdapter(mContext, mySurfaceViews, mImageUrls);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPagerAdapter.setOnPhoneTagListener(this);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Touches always pass through to the pager's own touch handling.
				return false;
			}
		});
		mPosition = mViewPager.getCurrentItem();
		// The counter is 1-based: with three paths it reads "1/3".
		mTvNumber.setText((mPosition + 1) + "/" + mImageUrls.size());

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



	}

	@Override
	public void onPageSelected(int position) {

		// Playback state is reset for the new page. The start button and poster are shown only
		// when that page is a video. The neighbours on both sides are paused because the pager
		// keeps adjacent pages alive; for example, selecting page 2 pauses pages 1 and 3.
		mViewPosition = position;
		currentPosition = 0;
		isPause = true;
		hideStopVideoView();
		mySurfaceView = mySurfaceViews.get(position);
		if (mImageUrls.get(mViewPosition).endsWith(".mp4")) {
			mySurfaceView.getmMainStartView().setVisibility(View.VISIBLE);
			mySurfaceView.getmTopView().setVisibility(View.VISIBLE);
		} else {
			mySurfaceView.getmMainStartView().setVisibility(View.GONE);
			mySurfaceView.getmTopView().setVisibility(View.GONE);
		}
		stopVideo(position + 1);
		stopVideo(position - 1);
		mTvNumber.setText((mViewPager.getCurrentItem() + 1) + "/" + mImageUrls.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {



	}

	private void stopVideo(int position) {

		// Ignores neighbours outside the list, such as -1 when page 0 is selected or size when the
		// last page is selected.
		if (position < 0 || position >= mImageUrls.size()) {
			return;
		}
		mySurfaceView = mySurfaceViews.get(position);
		if (mImageUrls.get(position).endsWith(".mp4")) {
			currentPosition = 0;
			mySurfaceView.pause();
		}

	}

	@Override
	public void onPhotoTap(View view, float x, float y) {

		if (mShowTopAndBottom) {
			mToolbar.setVisibility(View.GONE);
			mShareAndDeleteBottom.setVisibility(View.GONE);
			mShowTopAndBottom = false;
		} else {
			mToolbar.setVisibility(View.VISIBLE);
			mShareAndDeleteBottom.setVisibility(View.VISIBLE);
			mShowTopAndBottom = true;
		}
	}

	@Override
	public void dismiss() {

		super.dismiss();

	}

	private void initToolBar(View rootView) {

		mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

		// After setSupportActionBar the toolbar is the activity's action bar, so
		// getSupportActionBar below returns it.
		mAppCompatActivity.setSupportActionBar(mToolbar);
		//去掉默认的返回键
		mAppCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		mToolbar.setTitle(null);
		mToolbar.setNavigationIcon(null);
	}

	private void initData() {

		mImageUrls = new ArrayList<>();
		mySurfaceViews = new ArrayList<>();
		mImageUrls = getArguments().getStringArrayList("image_url");

	}

	private void initListener() {

		mIvShare.setOnClickListener(this);
		mIvDelete.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		mStopVideoView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Rapid repeated taps are dropped before any action runs.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}

		if (v == null) {
			return;
		}

		int id = v.getId();
		if (id == R.id.iv_back) {
			dismiss();

		} else if (id == R.id.iv_dialog_delete_main) {
			deleteFile();

		} else if (id == R.id.iv_dialog_share_main) {



			// Sharing only happens when the host is a BaseARActivity. A video is sent with type 2
			// together with a saved cover image, and any other file with type 1.
			int currentItem = mViewPager.getCurrentItem();
			String uri = mImageUrls.get(currentItem);
			if (mContext instanceof BaseARActivity) {
				if (uri.endsWith(".mp4")) {
					// For "/x/clip.mp4" the name becomes "clip", which is also the cover file's
					// name.
					String fileName = uri.substring(uri.lastIndexOf("/") + 1);
					fileName = fileName.replace(".mp4", "");
					// A MICRO_KIND thumbnail is scaled to 100x100. The share is abandoned if
					// either the thumbnail or the save step yields null.
					Bitmap videoThumbnail = getVideoThumbnail(uri, 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND);
					if (videoThumbnail == null) {
						return;
					}
					coverPath = saveImage(videoThumbnail, Environment.getExternalStorageDirectory() + File.separator + "DreamBook" + File.separator + "vedioCover", fileName);
					if (coverPath == null) {
						return;
					}
					((BaseARActivity) mContext).goCustomShareSDKActivity(2, uri, coverPath);
				} else {
					((BaseARActivity) mContext).goCustomShareSDKActivity(1, uri);
				}
			}


		} else if (id == R.id.video_stop_view) {


			startPlay();

		} else if (id == R.id.iv_guide) {
			mIvGuide.setVisibility(View.GONE);
		}

	}

	/**
	 * Starts the selected player and shows the pause icon without checking isPause, then hides the
	 * in-page start button and the poster.
	 */
	public void startPlayFromMainStartView(){
		isPause = false;
		mySurfaceViews.get(mViewPosition).getmMediaPlayer().start();
		mStopVideoView.setImageResource(R.drawable.stop_now);
		mStopVideoView.setVisibility(View.VISIBLE);

		mySurfaceViews.get(mViewPosition).getmMainStartView().setVisibility(View.GONE);
		mySurfaceViews.get(mViewPosition).getmTopView().setVisibility(View.GONE);
	}

	/**
	 * 删除操作
	 */

	private void deletePicture() {
		String path;

		// The file at the current index is deleted from disk, then the same index is removed from
		// both lists so they stay aligned.
		int currentItem = mViewPager.getCurrentItem();
		path = mImageUrls.get(currentItem);
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		mImageUrls.remove(currentItem);

		mySurfaceViews.remove(currentItem);


		if (mImageUrls.size() > 0) {

			// The adapter is notified before setCurrentItem so the pager works with the reduced
			// count.
			mViewPagerAdapter.notifyDataSetChanged();
			// Picks the page to show next. When the last item was removed, the index is clamped to
			// the new end: with 4 items, removing index 3 leaves index 2. Index 0 stays 0.
			// Otherwise the index steps back one: with 4 items, removing index 2 leaves index 1.
			if (currentItem > mySurfaceViews.size() - 1) {
				currentItem = mySurfaceViews.size() - 1;
			} else if (currentItem == 0) {
				currentItem = 0;
			} else {
				currentItem = currentItem - 1;
			}

			mViewPager.setCurrentItem(currentItem);
			hideStopVideoView();
			// A video landing page gets its start button and poster back, since the overlay was
			// hidden.
			if(mImageUrls.get(currentItem).endsWith(".mp4")){
				mySurfaceViews.get(currentItem).getmMainStartView().setVisibility(View.VISIBLE);
				mySurfaceViews.get(currentItem).getmTopView().setVisibility(View.VISIBLE);
			}

			mTvNumber.setText((mViewPager.getCurrentItem() + 1) + "/" + mImageUrls.size());
		} else {
			// Deleting the only remaining item closes the dialog.
			dismiss();
		}

	}

	private void deleteFile() {
		// Asks for confirmation first. Only the positive button touches the file and the lists.
		MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()

				.content(R.string.str_delete_content2).positiveText(R.string.str_delete_ok)

				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

						// The player is released before deletePicture because this page's view is
						// then removed from mySurfaceViews.
						MySurfaceView mySurfaceView = mySurfaceViews.get(mViewPosition);
						mySurfaceView.releaseMediaPlayer();


						isPause = true;
						currentPosition = 0;

						hideStopVideoView();
						deletePicture();
					}
				}

				)

				.negativeText(R.string.str_delete_cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

				dialog.
						dismiss();
			}
		}

		)

				.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Stops the selected player and notifies the listener. It then sets the fullscreen flag on
		// the host window again before the fragment finishes dismissing.
		stopVideoResource();
		if (mNotifyBtnListener != null) {

			mNotifyBtnListener.notifyBtn();
		}
		mAppCompatActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onDismiss(dialog);
	}

	/**
	 * Public form of the same toggle that onPhotoTap performs.
	 */
	public void showAndHideTopAndBottom() {
		if (mShowTopAndBottom) {
			mToolbar.setVisibility(View.GONE);
			mShareAndDeleteBottom.setVisibility(View.GONE);
			mShowTopAndBottom = false;
		} else {
			mToolbar.setVisibility(View.VISIBLE);
			mShareAndDeleteBottom.setVisibility(View.VISIBLE);
			mShowTopAndBottom = true;
		}
	}

	/**
	 * Toggles on isPause. Starting hides the poster and shows the pause icon; pausing shows the
	 * start icon and the poster again.
	 */
	private void startPlay() {

		if (isPause) {
			isPause = false;
			mySurfaceViews.get(mViewPosition).getmMediaPlayer().start();
			mStopVideoView.setImageResource(R.drawable.stop_now);
			mStopVideoView.setVisibility(View.VISIBLE);

			mySurfaceViews.get(mViewPosition).getmTopView().setVisibility(View.GONE);
		} else {
			isPause = true;
			mySurfaceViews.get(mViewPosition).getmMediaPlayer().pause();

			mStopVideoView.setImageResource(R.drawable.start_play);
			mStopVideoView.setVisibility(View.VISIBLE);
			mySurfaceViews.get(mViewPosition).getmTopView().setVisibility(View.VISIBLE);
		}

	}

	private void stopVideoResource() {
		// After the last item is deleted the list is empty and there is no page to stop.
		if (mImageUrls.size() <= 0) {
			return;
		}
		if (mySurfaceViews.get(mViewPosition) == null || mySurfaceViews.get(mViewPosition).getmMediaPlayer() == null) {
			return;
		}
		// Only the selected page's player is paused, stopped and released here, in that order.
		mySurfaceViews.get(mViewPosition).getmMediaPlayer().pause();
		mySurfaceViews.get(mViewPosition).getmMediaPlayer().stop();

		mySurfaceViews.get(mViewPosition).getmMediaPlayer().release();
		mySurfaceViews.get(mViewPosition).getmMediaPlayer();
	}

	@Override
	public void onStop() {

		super.onStop();

	}

	public void showStopVideoView() {
		// The overlay's start icon appears only once the in-page start button is gone, that is
		// after playback was started; before that, the in-page button is the control.
		if (mySurfaceViews.get(mViewPosition).getmMainStartView().getVisibility() == View.GONE) {
			mStopVideoView.setVisibility(View.VISIBLE);
			mStopVideoView.setImageResource(R.drawable.start_play);
			mySurfaceViews.get(mViewPosition).getmTopView().setVisibility(View.GONE);
		}
	}

	public void hideStopVideoView() {
		mStopVideoView.setVisibility(View.GONE);
	}

	private boolean getIsShowGuideSp(String key) {

		// Returns false when the key has never been written.
		return mSharePref.getBoolean(key, false);
	}

	/**
	 * 获取视频的缩略图
	 * 先通过ThumbnailUtils来创建一个视频的缩略图，然后再利用ThumbnailUtils来生成指定大小的缩略图。
	 * 如果想要的缩略图的宽和高都小于MICRO_KIND，则类型要使用MICRO_KIND作为kind的值，这样会节省内存。
	 *
	 * @param videoPath 视频的路径
	 * @param width     指定输出视频缩略图的宽度
	 * @param height    指定输出视频缩略图的高度度
	 * @param kind      参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
	 *                  其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
	 * @return 指定大小的视频缩略图
	 */
	public Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {

		// createVideoThumbnail may return null, and null is passed straight back. Otherwise
		// extractThumbnail center-crops to width by height, and OPTIONS_RECYCLE_INPUT recycles the
		// intermediate bitmap.
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);

		if (bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}

		return bitmap;
	}


	/**
	 * Creates the directory if needed and writes the bitmap as JPEG at quality 100 under the given
	 * name, adding no extension. Returns the absolute path.
	 */
	public String saveImage(Bitmap photo, String spath, String name) {
		File file = new File(spath);
		if (!file.exists()) {
			// mkdirs also creates any missing parent directories.
			file.mkdirs();
		}
		File imageFile = new File(file, name);

		try {
			FileOutputStream bos = new FileOutputStream(imageFile);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// The path is returned only when writing succeeded; on failure null is returned.
		return imageFile.getAbsolutePath();
	}


}
