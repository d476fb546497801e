package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.DIYBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.HandDrawBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.Button3DZone;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.OperaItem;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.OperaTextPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for AR reading screens. It holds the book, its markers and the online and offline
 * reading fragments, and it handles picked-image results, the operation and share popups, and the
 * help dialogs.
 */
public abstract class BaseARActivity extends AppCompatActivity implements
        OperaPopupWindow.OnItemOnClickListener,View.OnClickListener,ARInterface {

    private OperaPopupWindow mOperaPopup;
    private OperaTextPopupWindow mSharePopup;

    // 阅读方式
    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;
    // 在线阅读
    public OnLineReadFragment mOnLineReadFragment = null;
    // 离线阅读
    protected OffLineReadFragment mOffLineReadFragment = null;
    // 所有的图片
    protected List<CustomBitmap> mPhotos = null;
    // 所有的Marker
    protected ArrayList<Marker> mMarkers = null;
    // 包路径
    protected String mBookPath = null;
    // 绘本实体
    public Book mBook = null;
    // 当前的对话框
    private Dialog mCurrentDialog = null;
    // 当前热点
    private String mActionID;

    private View mScreenBlack;
    private View mParentVideoView;
    private ImageView mContinueReadImageView;
    private ImageView mContinueReadImageView1;
    private ImageView mReadThroughImageView;
    private ImageView mReadIKnow;
    private View mParentImageView;
    private Button mImageLocalView;
    private Button mImageActualView;
    private int mShowUgcHelp;
    
    protected MXRConstant.BOOK_TYPE mBookType;
    // 拍照跟从相册获取图片的存储路径
    private String mResourceParentPath;

    private Size mMarkerSize;
    // 动画类型
    private MXRConstant.IMAGE_ANIM_TYPE mImageAnimType;

    private boolean mIsDiyBook;

    private boolean mHasModel; // 有科笛 模型
    private List<PageMarker> mPageMarkers;
    // 记录当前点击的是哪项，用于点击返回按钮时区分
    private View mCurrentUgcView;
    // 点击操作条目
    private boolean mClickedOperaItem;
    private Handler mHandler;

    private boolean isSpcBook;
    public boolean hasShowShareText;
    
    public int mCustomBookScanList;

    /**
     * Posts a message that carries only `what`. mHandler must be non-null.
     */
    public void sendMessage(int message) {
        Message ms = new Message();
        ms.what = message;
        mHandler.sendMessage(ms);
    }

    /**
     * The slide-in only runs when the panel is hidden, so repeated calls do not restart the
     * animation.
     */
    public void showAddVideoAnim() {
        if (mParentVideoView.getVisibility() != View.VISIBLE) {
            mParentVideoView.setVisibility(View.VISIBLE);
            mScreenBlack.setVisibility(View.VISIBLE);
            mParentVideoView.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_in));
        }
    }

    /**
     * Any running slide-in is cancelled before the panel and the black overlay are hidden.
     */
    private void hideAddVideoAnim() {
        if (mParentVideoView.getVisibility() != View.GONE) {
            mParentVideoView.clearAnimation();
            mParentVideoView.setVisibility(View.GONE);
            mScreenBlack.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片加载的动画
     */
    public void showAddImageAnim(MXRConstant.IMAGE_ANIM_TYPE imgAnimType) {
        // The type is stored even when the panel is already visible. onActivityResult and
        // responseFromLocalPicture use it to decide where the picked image goes.
        this.mImageAnimType = imgAnimType;
        if (mParentImageView.getVisibility() != View.VISIBLE) {
            mParentImageView.setVisibility(View.VISIBLE);
            mScreenBlack.setVisibility(View.VISIBLE);
            mParentImageView.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_in));
        }
        // Only ADD_DIY relabels the buttons. Other types keep whatever text the buttons already
        // have.
        if (imgAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY) {
            mImageLocalView.setText(getResources().getString(R.string.add_picture));
            mImageActualView.setText(getResources().getString(R.string.take_a_new_picture));
        }

    }

    /**
     * 隐藏图片加载的动画
     */
    private void hideAddImageAnim() {
        if (mParentImageView.getVisibility() != View.GONE) {
            mParentImageView.clearAnimation();
            mParentImageView.setVisibility(View.GONE);
            mScreenBlack.setVisibility(View.GONE);
        }
    }

    /**
     * When the popup holds a single action, the menu is skipped and share opens directly with
     * index 0.
     */
    private void operaPopupViewAnim(View view) {
        initOperaPopup();
        if (mOperaPopup.getActionSize() == 1) {
            goCustomShareSDKActivity(0, null);
        } else {
            mOperaPopup.switchBackground(isLandscape());
            mOperaPopup.show(view);
        }
    }

    /**
     * 初始化操作弹出的窗体
     */
    protected void initOperaPopup() {
        // The first call builds the popup with share plus, if allowed, the switch. Later calls
        // only keep the switch action in step with mHasModel.
        if (mOperaPopup == null) {
            // create a popup
            mOperaPopup = new OperaPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // add actions
            mOperaPopup.addAction((new OperaItem(getResources().getString(R.string.share_picture),
                    R.drawable.icon_model_share)));
            addSwitchAction();

            // set listener
            mOperaPopup.setItemOnClickListener(this);
        } else {
            // Without a model the switch action is removed and the header icon goes back to share.
            if (!mHasModel) {//有些纸质书没有3D 模型
                mOperaPopup.removeAction(R.drawable.icon_direction_switch);
                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setShareIcon(R.drawable.share_model);
                }
            } else {
                addSwitchAction();
            }
        }
    }

    /**
     * This checks mBook's GUID, not the argument, so mBook must be non-null. The flag is only ever
     * set to true here; a non-matching book leaves it as it was.
     */
    public void isSpecialBook(Book book) {
        if ("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID()) 
                || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) {
            isSpcBook = true;
        }
    }
    
    public void operaCustomShareAnim(View view) {
        initCustomSharePopup();
        mSharePopup.show(view);
        hasShowShareText = true;
    }

    public void initCustomSharePopup() {
        // The text is built once with the count at creation time, so later changes to
        // mCustomBookScanList do not update it.
        if (mSharePopup == null) {
            mSharePopup = new OperaTextPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mSharePopup.setText(getResources().getString(R.string.custom_book_share_text, mCustomBookScanList));
        }
    }

    private void addSwitchAction() {
        // The switch action needs all of these: online reading, a model, a rocket or hand-draw
        // fragment or press ID "1", a popup, and no switch action yet. The last check keeps
        // repeated initOperaPopup calls from adding duplicates.
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE//在线阅读
                && mOnLineReadFragment != null
                && mHasModel
                && ((mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment)
                        || (mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment)
                        || ("1".equals(mBook.getPressID())))
                        //火箭
                && mOperaPopup != null
                && !mOperaPopup.isActionExist(R.drawable.icon_direction_switch)) {
            mOperaPopup.addAction((new OperaItem(getResources()
                    .getString(R.string.direction_switch), R.drawable.icon_direction_switch)));
            mOperaPopup.notifyData();

            // The header icon becomes "more" because the menu now has several items.
            mOnLineReadFragment.setShareIcon(R.drawable.icon_online_header_more);
        }
    }

    /**
     * 删除菜单中的关闭弹框的条目
     */
    public void removeActionCloseGround() {

        // mClickedOperaItem is set only when the item was actually present and removed.
        if (mOperaPopup != null && mOperaPopup.isActionExist(R.drawable.icon_close_ground)) {
            mOperaPopup.removeAction(R.drawable.icon_close_ground);
            mOperaPopup.notifyData();
            mClickedOperaItem = true;
            // 在线阅读时，处理title的图标，变成分享
            if (mOnLineReadFragment != null) {
                mOnLineReadFragment.setShareIcon(R.drawable.share_model);
            }
        }
    }

    public String getMarkerPathByIndex(int index) {
        Marker marker = getMarkerByIndex(index);
        if (marker != null) {
            // For example, book path "/a/book" and marker ID "m1" give "/a/book/m1/". The trailing
            // separator lets callers append a file name directly. This returns null when no marker
            // exists at the index.
            return mBookPath + File.separator + marker.getMarkerID() + File.separator;
        }
        return null;
    }
    
    public String getMarkerPathByIndex() {
        // This requires mOffLineReadFragment to be non-null.
        return getMarkerPathByIndex(mOffLineReadFragment.getCurrentImageIndex());
    }

    public String getMarkerIDByIndex(int index) {
        Marker marker = getMarkerByIndex(index);
        if (marker != null) {
            return marker.getMarkerID();
        }
        return null;
    }

    /**
     * 保存离线点击热点 和阅读进度
     */
    public void saveHotPointAndReadPercent() {
        // Read percent is saved only for normal books that are not continuing a read. The hotspot
        // is cleared either way, so it is not saved twice.
        if (!TextUtils.isEmpty(mActionID)) {
            if (isNormalBook() && !isContinueReading()) {
                // 保存离线 阅读百分比
                changeReadPercent(mActionID, true);

            }
            mActionID = null;
        }
    }
    
    public void addReadTime() {
        if (mCurrentUgcView == null) {
            return;
        }
        
        // The read-time TextView is stored under tag_readtime and the Button3D under the default
        // tag. Zones get no read-time counter.
        TextView textView = (TextView) mCurrentUgcView.getTag(R.ViewIds.tag_readtime);
        Button3D button3D = (Button3D) mCurrentUgcView.getTag();
        
        if (!(button3D instanceof Button3DZone)) {
            int playTime = mOffLineReadFragment.addReadTime(button3D.getID());
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
            
            textView.setText(String.valueOf(playTime));
        }
        
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// For ADD_IMAGE the folder is taken from the current marker. Other types reuse
			// whatever mResourceParentPath was set earlier.
			if (mOffLineReadFragment != null
					&& mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE) {// 先找到是哪个marker
				mResourceParentPath = getMarkerPathByIndex(mOffLineReadFragment
						.getCurrentImageIndex());
			}
			// The folder must exist before responseFromLocalPicture copies the picked file into
			// it.
			if (!TextUtils.isEmpty(mResourceParentPath)) {
				File file = new File(mResourceParentPath);
				if (!file.exists()) {
					// 创建路径
					file.mkdirs();
				}
			}
			
			// Request 1 is a picture picked from local storage. Request 2 rechecks activation of
			// this book. Request 3 returns a bitmap that only FlashCardsActivity uses.
			switch (requestCode) {
			case 1:
				responseFromLocalPicture(data.getData());
				break;
			case 2:
				// Hand-drawn books only switch their book type. Other books get the success
				// dialog, the coin dialog and the coin credit, then the activation message.
				if (DBActivationManager.getInstance().isBookActivated(this,
						mBook.getGUID())) {
					if (isHandDrawBook()) {
						this.mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_ACTIVE_BOOK;
					} else {
						int coinNum = MethodUtil.getInstance().getRewardCoinNum(this);//得到激活后应该奖励的金币数
						String unlockBookName = MethodUtil.getInstance().getUnlockName(this);	//得到激活后书名
						showActivationSucceedDialog(unlockBookName, coinNum);
						new GatherGoldDialog(this, getString(
								R.string.acquire_coins,coinNum)).show(); // 弹出获得金币的弹出框
						ARUtil.getInstance().addCoinToUser(this, coinNum);
						MsgActiveSucceed();
					}
					
					if (mOffLineReadFragment != null) {
						mOffLineReadFragment.setImageIndex4Active();
					}
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setImageIndex4Active();
					}
				} else {
					if (mOffLineReadFragment != null) {
						mOffLineReadFragment.setImageIndex4Inactive();
					}
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setImageIndex4Inactive();
					}
				}
				// Tracking is re-enabled whether or not the book turned out to be activated.
				MsgEnableTrackWhenGame();
				break;
				
				case 3:
					if(data != null){
						Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
						if(bitmap != null){
							if(this instanceof FlashCardsActivity){
								((FlashCardsActivity)this).changeContentView(bitmap);
							}
						}
					}
					break;
			
			}
		} else if (requestCode == 2) {
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.setImageIndex4Inactive();
			}
			if (mOnLineReadFragment != null) {
				mOnLineReadFragment.setImageIndex4Inactive();
			}
			MsgEnableTrackWhenGame();
			// 手绘绘本颜色绘本拍照，取消拍照后，自身逻辑处理
			// 如果是百科绘本
			if (mBookType == MXRConstant.BOOK_TYPE.CARD_DABAIKE) {
				MsgBaiKeBookEnableTrack();
			}

		}

		// super is still called for every result, whatever the code.
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    private void responseFromLocalPicture(Uri uri){
			if(uri == null)return;
			final String path = ARUtil.getInstance().getRealPathFromURI(this, uri);
			if(TextUtils.isEmpty(path)){
				showToastDialog(getString(R.string.resource_path_not_found));
				return;
			}
			// The suffix check is case-sensitive, so "a.JPG" is rejected. A ".jpeg" source is
			// stored under a ".png" name; only the name changes, because the bytes are copied as
			// they are.
			if(!path.endsWith("jpg") && !path.endsWith("png") && !path.endsWith("jpeg")){
				showToastDialog(getResources().getString(R.string.choose_picture));
				return;
			}
			// 存放的路径
			String imgName = System.currentTimeMillis() + (path.endsWith("jpg") ? ".jpg" : ".png");
			String target = null;
			// The target depends on the anim type chosen in showAddImageAnim. ADD_IMAGE appends
			// the name straight onto mResourceParentPath, which relies on that path ending in a
			// separator.
			if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY) {
				target = getBookPath() + MXRConstant.MARKERS_NAME + File.separator + imgName;
			} else if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE) {
				target = mResourceParentPath + imgName;
			} else {// 换热点
				target = ARUtil.getInstance().getCustomMarkerJsonPath(mBookPath) + imgName;
			}

			try {
				FileOperator.copyFile(path, target);
				
				// Any exception from the copy or the later image processing is only logged, and no
				// message is shown.
				switch (mImageAnimType) {// 如果是自定义绘本

				case CHANGE_MARKER:
					if (mOffLineReadFragment != null) {// 在这里，自定义绘本的换热点
						mOffLineReadFragment.setChangeMarkerURL(target);
					}
					// If the crop screen cannot be started, the image is clipped locally to
					// 256x256 instead.
					if (!ARUtil.getInstance().startPhotoZoom(this, Uri.fromFile(new File(target)))) {
						clipImage(target);
					}
					break;
				case ADD_IMAGE:// Ugc里边的添加热点

					break;
				case ADD_DIY:// 添加DIY绘本
				{
					// This is the DIY marker config that replacePage and addDIYMarkers update.
					String path2 = getBookPath() + MXRConstant.MARKER_CONFIG_PATH;
					if (mOffLineReadFragment instanceof DIYBookOffLineReadFragment) {
						if (!((DIYBookOffLineReadFragment) mOffLineReadFragment).isAddPage()
								) {// 如果是替换图片
							clipImageBySize(target);
							((DIYBookOffLineReadFragment) mOffLineReadFragment).replacePage(path2, target, false);
							
						}else{
							//添加页
					         JSONBuild.getInstance().addDIYMarkers(path2, target, mOffLineReadFragment.getCurrentImageIndex()+1);
						        
					         // The new page is inserted after the current image at index
					         // current+1. The max index is read after the insert, so it already
					         // counts the new entry and becomes the new page's ID.
					         int  maxIndex = JSONBuild.getInstance().getDIYBookMaxIndex(path2);
							//添加图片
							clipImageBySize(target);
							CustomBitmap customBitmap = new CustomBitmap(mOffLineReadFragment.getCurrentImageIndex() + 1,
									String.valueOf(maxIndex), ARUtil.getInstance().createMarkerImage(target));
							// The image is added to mPhotos before setPageMarkers so that the
							// pagination includes the new page. mPhotos must be non-null here.
							mPhotos.add(customBitmap);
							// 绘本添加分页
							setPageMarkers();

							// 添加页
							((DIYBookOffLineReadFragment) mOffLineReadFragment).addMarker(customBitmap);
						}
					}
						break;
				}
			
				}

			} catch (Exception e) {
				Log.e("DreamBook", "onActivityResult Exception3 error.");
			}

    	
    }

    /**
     * Clips to 256x256 and overwrites the file at quality 100. changeContentView runs whenever the
     * file exists, even if decoding failed.
     */
    public void clipImage(String path) {
        if (!TextUtils.isEmpty(path) && FileOperator.isFileExist(path)) {
            Bitmap original = ARUtil.getInstance().createChangedImage(path);
            Bitmap resizePic = null;
            if (original != null) {
                int angle = ARUtil.getInstance().getImageOrientation(path);// 取得当前方向

                resizePic = ARUtil.getInstance().clipImage(256, 256, original,
                        angle);// 取得层叠转换后的图片
                ARUtil.getInstance().savePicture(path, resizePic,
                        100);

                if (resizePic != null) {
                    resizePic.recycle();
                }
            }
            changeContentView(path);
        }
    }

    /**
     * 按Marker尺寸裁剪图片
     */
    public void clipImageBySize(String path) {
        if (!TextUtils.isEmpty(path) && FileOperator.isFileExist(path)) {
            Bitmap original = ARUtil.getInstance().createChangedImage(path);
            Bitmap resizePic = null;
            // DIY books read the marker size again from the first page marker. Other books reuse
            // the last mMarkerSize, and if it is null the image is left unclipped.
            if (mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK) {// 如果是DIY绘本

                if (mPageMarkers != null && mPageMarkers.size() > 0) {
                    String sizePath = mPageMarkers.get(0).getURL(getGUID());
                    if (!TextUtils.isEmpty(sizePath)) {
                        mMarkerSize = ARUtil.getInstance().getMarkerSizeByPath(
                                sizePath);
                    }
                }

            }
            if (original != null && mMarkerSize != null) {
                int angle = ARUtil.getInstance().getImageOrientation(path);// 取得当前方向

                resizePic = ARUtil.getInstance().clipImage(
                        mMarkerSize.getWidth(), mMarkerSize.getHeight(),
                        original, angle);// 取得层叠转换后的图片
                ARUtil.getInstance().savePicture(path, resizePic,
                        100);
                if (resizePic != null) {
                    resizePic.recycle();
                }
            }
        }
    }

    /**
     * 不剪裁只进行压缩处理
     * 
     * @param path
     *            图片路径
     */
    public void clipImageBySizeForUgc(String path) {
        if (!TextUtils.isEmpty(path) && FileOperator.isFileExist(path)) {
            Bitmap original = ARUtil.getInstance().createChangedImage(path);
            if (original != null) {
                int angle = ARUtil.getInstance().getImageOrientation(path);// 取得当前方向
                // The image is only rotated when the orientation is non-zero. It is never resized,
                // and the file is overwritten at quality 100.
                if (angle != 0) {
                    Matrix matrix = new Matrix(); // 图片旋转矩阵
                    matrix.postRotate((float) angle);
                    original = Bitmap.createBitmap(original, 0, 0,
                            original.getWidth(), original.getHeight(), matrix,
                            false);
                }
                ARUtil.getInstance().savePicture(path, original,
                        100);
                original.recycle();
            }
        }
    }

    public MXRConstant.BOOK_TYPE getBookType() {
        return mBookType;
    }
    
	public void addCustomButton(String url,int imageIndex){
		if(mOffLineReadFragment != null){
			mOffLineReadFragment.addCustomButton(url, imageIndex);
		}
	}

	public void setStarState(){
		
		// The hot-point value is passed as the read percent that drives the star state.
		int readPercent = ARUtil.getInstance().getHotPoint(this);
		if (mOffLineReadFragment != null) {
			mOffLineReadFragment.setStarState(readPercent);
		}
		
	}
    
    /**
     * 返回当前是否是diy绘本
     */
    public boolean isDiyBook(){
    	return mIsDiyBook;
    }

    public String getGUID() {
        if (mBook != null) {
            return mBook.getGUID();
        }

        return null;
    }
    
    public int getQaId() {
        if (mBook != null) {
            return mBook.getQaId();
        }

        return 0;
    }

    public String getBookPath() {
        return mBookPath;
    }

    public ArrayList<Marker> getMarkers() {
        return mMarkers;
    }

    public String getBookName() {
        if (mBook != null) {
            return mBook.getBookName();
        }

        return null;
    }
    public String getBookGuid(){
    	if(mBook != null){
    		return mBook.getGUID();
    	}
    	return null;
    }
    public Book getBook(){
    	return mBook;
    }
    public String getCurrentModelID() {
        // Returns "" rather than null when no hotspot is set.
        return mActionID == null ? "" : mActionID;
    }


    /**
     * Empty names are ignored. mBook must be non-null otherwise.
     */
    public void setBookName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        } else {
            mBook.setBookName(name);
        }
    }

    public void setAuthorName(String author) {
        if (TextUtils.isEmpty(author)) {
            return;
        } else {
            mBook.setBookAuthor(author);
        }
    }

    @SuppressLint("InflateParams")
    public void showHelpDialog(MXRConstant.HELP_TYPE type) {
        // A new dialog is built only when mCurrentDialog is null after dismissCurrentDialog2. If
        // one remains and is showing, the call returns without changing it.
        dismissCurrentDialog2();
        if (mCurrentDialog == null) {
            int layout;
            mCurrentDialog = new ARDialog(this);
            View view = null;
            switch (type) {
                case HELP_01:
                    layout = R.layout.ugc_help1;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.ViewIds.fl_ugc_help1).setOnClickListener(this);
                    break;
                case HELP_02:
                    layout = R.layout.ugc_help2;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.ViewIds.fl_ugc_help2).setOnClickListener(this);
                    break;
                case HELP_03:
                    layout = R.layout.ugc_help3;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.ViewIds.fl_ugc_help3).setOnClickListener(this);
                    break;
                case HELP_05:
                    layout = R.layout.ugc_help5;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.ViewIds.fl_ugc_help5).setOnClickListener(this);
                    break;
                case HELP_07:
                    layout = R.layout.ugc_help7;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.ViewIds.fl_ugc_help7).setOnClickListener(this);
                    initUgcView(view);
                    break;
                case HELP_08:
                    layout = R.layout.ugc_help8;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.ViewIds.fl_ugc_help8).setOnClickListener(this);
                    break;
                default:
                    break;
            }
            mCurrentDialog.setContentView(view);

        } else {
            if (mCurrentDialog.isShowing()) {
                return;
            }
        }
        mCurrentDialog.setCancelable(true);
        mCurrentDialog.setCanceledOnTouchOutside(true);
        mCurrentDialog.show();
    }

    private void initUgcView(View view) {
        mContinueReadImageView = (ImageView) view.findViewById(R.ViewIds.iv_ugc_read_continue);
        mContinueReadImageView1 = (ImageView) view.findViewById(R.ViewIds.iv_ugc_read_continue1);
        mReadThroughImageView = (ImageView) view.findViewById(R.ViewIds.iv_ugc_read_through);
        mReadIKnow = (ImageView) view.findViewById(R.ViewIds.iv_ugc_iKnow);
        mReadIKnow.setVisibility(View.GONE);
        if (mShowUgcHelp == 1) {
            mContinueReadImageView1.setVisibility(View.GONE);
        } else if (mShowUgcHelp == 2) {
            mContinueReadImageView.setVisibility(View.GONE);
        } else if (mShowUgcHelp == 3) {
            mReadThroughImageView.setVisibility(View.GONE);
        } else {
            mReadIKnow.setVisibility(View.GONE);
        }

    }

    /**
     * 显示Toast遮罩框
     * 
     * @param msg
     *            内容
     */
    public void showToastDialog(String msg) {
        
        // Empty messages are ignored, and the current dialog then stays open.
        if (!TextUtils.isEmpty(msg)) {
            dismissCurrentDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(this, msg);
        }

    }

}
