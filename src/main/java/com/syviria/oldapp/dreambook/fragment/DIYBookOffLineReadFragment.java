/*
 * Runs offline reading for a doodle (DIY) book, built on OffLineReadFragment, with a thumbnail
 * strip of pages that the user can add to, delete from or replace, plus a face-record video
 * overlay. After the layout is inflated, initView hides the parent's share, explore, read-through
 * and rubbish controls and shows the add/delete bar. After a 100 ms delay the page saved in the
 * book's reading log is restored, and onDestroyView writes the current index back to the same
 * file. Page edits first update the marker config JSON through JSONBuild, then change mPhotos and
 * the strip, then ask the activity to rebuild its markers. The delete button is dimmed and
 * unclickable while the book has no photos or the first page is current.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.DensityUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.CustomMarker;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookReadingLogUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.view.widget.FaceRecordView;
import com.syviria.oldapp.dreambook.view.widget.ZoomableViewGroup;

import java.io.File;

/**
 *
 * 涂鸦书离线会阅读界面
 */
public class DIYBookOffLineReadFragment extends OffLineReadFragment implements View.OnClickListener,
                                                                               Animator.AnimatorListener,
                                                                               ZoomableViewGroup.ZoomCallable
{
    /**
     * Appended to mContext.getBookPath(), so restoring in onCreateView and saving in onDestroyView
     * use the same per-book file.
     */
    private String reading_log_name="/reading_log.json";

    protected View mDefaultOperationView = null;

    protected View mCustomOperationView = null;

    protected RelativeLayout mOperationView = null;

    private FrameLayout mFaceRecordParentView = null;

    private FaceRecordView mFaceRecordView = null;

    private CustomMarker mCurrentCustomMarker = null;

    //当前添加和删除页面父布局
    private LinearLayout mAddViewParent = null;

    //添加页面所在的framelayout
    private FrameLayout mAddPageFrameLayout = null;

    //新增页面view
    private ImageView mAddPageTextView = null;

    //删除页面view
    private ImageView mDeleTextView = null;

    //是否是增加页面
    private boolean mIsAddPage = false;

    @Override
    public void setCustomOperationViewVisible(boolean flag)
    {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseARActivity, otherwise this cast throws; every later call on
        // mContext relies on its book path and marker methods.
        mContext=(BaseARActivity)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container nothing is inflated, and neither super.onCreateView nor initView runs.
        if(container==null){
            return null;
        }

       // The layout is assigned to mRootView before super.onCreateView is called, and initView
       // then looks up its ids in this same view.
       mRootView=inflater.inflate(R.layout.fragment_diy_book_offline_layout,container,false);

        super.onCreateView(inflater, container, savedInstanceState);

        initView(mRootView);
        mContext.setStarState();

        // The saved read index is applied only after 100 ms, and the strip labels are then
        // renumbered to match the child positions.
        mRootView.    postDelayed(new Runnable() {
          @Override
          public void run()
          {
              changePage(BookReadingLogUtil.getReadIndex(mContext.getBookPath() + reading_log_name));
              resetPageIndex();
          }
      },100);

     mPhotos.size();
     return  mRootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mUgcManager.saveUgcForDiy();
    }

    @Override
    public void onDestroyView()
    {
        //根据具体的路径保存指定的书的阅读位置
        BookReadingLogUtil.saveReadIndex(mContext.getBookPath()+reading_log_name,mCurrentImageIndex);
        if (mFaceRecordView != null) {
            mFaceRecordView.release();
        }
        super.onDestroyView();
    }

    // 初始化参数
    protected void initView(View rootView){

        mDefaultOperationView = rootView.findViewById(R.id.ll_default);
        mCustomOperationView = rootView.findViewById(R.id.ll_custom);
        mDefaultOperationView.setOnClickListener(this);
        mCustomOperationView.setOnClickListener(this);
        mOperationView = (RelativeLayout)rootView.findViewById(R.id.rl_operation);
        if (mFeedbackView != null) {
            mFeedbackView.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        mFaceRecordParentView = (FrameLayout) rootView.findViewById(R.id.fl_face_record_parent);
        // The view is built around its parent frame and the parent's mMaxDragSize, and it is
        // released in onDestroyView.
        mFaceRecordView = new FaceRecordView(mContext, mFaceRecordParentView, mMaxDragSize);
        mExploreView = rootView.findViewById(R.id.iv_explore);

        mDeleTextView = (ImageView) rootView.findViewById(R.id.iv_delete);
        mAddPageTextView = (ImageView) rootView.findViewById(R.id.iv_add);
        mDeleTextView.setOnClickListener(this);
        mAddPageTextView.setOnClickListener(this);
        mExploreView.setOnClickListener(this);
        mExploreView.setVisibility(View.GONE);
        mReadThroughView.setVisibility(View.GONE);
        ll_read_through.setVisibility(View.GONE);
        mOperationView.setVisibility(View.GONE);
        mShareView.setVisibility(View.GONE);

        // The footer gets a left margin from login_register_5 and a right margin from
        // login_register_96, with zero top and bottom.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mOfflineFooterView.getLayoutParams();
        int expView_width = getResources().getDimensionPixelSize(R.dimen.login_register_5);
        int left_margin = getResources().getDimensionPixelSize(R.dimen.login_register_96);
        layoutParams.setMargins(expView_width, 0, left_margin, 0);
        mOfflineFooterView.setLayoutParams(layoutParams);

        mAddViewParent = (LinearLayout) rootView.findViewById(R.id.ll_add_del);
        mAddPageFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_add_page);
        mAddViewParent.setVisibility(View.VISIBLE);
        mAddPageFrameLayout.setOnClickListener(this);

        // An empty book shows the add-page frame, dims delete to 0.5 alpha, makes it unclickable
        // and hides the close tooltip; responseDeleteAddPage sets the same state when the last
        // page goes. Otherwise the UGC open/close button is toggled after 300 ms.
        if (mPhotos.size()==0){
            mAddPageFrameLayout.setVisibility(View.VISIBLE);
            mDeleTextView.setClickable(false);
            mDeleTextView.setAlpha(0.5f);
            mCloseTooltipParentView.setVisibility(View.GONE);
        }
        else{

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    clickOpenCloseUGCButton();
                }
            },300);

        }

        if (mAddPageView!=null){
            mAddPageView.setVisibility(View.INVISIBLE);
        }

        if (mAddPageButton!=null){
            mAddPageButton.setVisibility(View.INVISIBLE);
        }

        mRubbishView.setVisibility(View.GONE);
        mShareBalloonView.setVisibility(View.GONE);
        mAddOpenCloseBalloonView.setVisibility(View.GONE);

    }

    //添加书籍之后设置底部的增加和删除可见
    public void setAddViewParentInvisible(){

        // Plays offline_footer_bottom_in_animator on the add/delete bar with this fragment as
        // listener, so onAnimationEnd settles its visibility afterwards.
        if (mAddViewParent!=null){
            ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, R.animator.offline_footer_bottom_in_animator);
            objectAnimator.addListener(this);
            objectAnimator.setTarget(mAddViewParent);
            objectAnimator.start();
        }
    }

    public void setAddViewParentVisible(){
        // Same as the method above but with offline_footer_bottom_out_animator; both share one
        // onAnimationEnd.
        if (mAddViewParent!=null){
            ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, R.animator.offline_footer_bottom_out_animator);
            objectAnimator.addListener(this);
            objectAnimator.setTarget(mAddViewParent);
            objectAnimator.start();
        }
    }

    @Override
    public void onScale(float posZ) {
        // Zooming in past scale 1 also stops every UGC animator; any scale change closes the UGC
        // button.
        if (posZ > 1) {
            stopAllUGCAnimator();
        }
        closeUGCButton();
    }

    public void toLeftScroll(){
        super.toLeftScroll();

    }

    public void toRightScroll(){
        super.toRightScroll();

    }

    protected int getRealImageIndex(){
        // For DIY books the strip position itself is the image index, with no offset applied.
        return mCurrentImageIndex;
    }

    /**
     * 根据角度旋转相应的view
     */
    protected void rotateView(){
        // The parent rotates its own views first, then the face-record view follows the same
        // mAngle.
        super.rotateView();
        if(null != mFaceRecordView){
            mFaceRecordView.rotateView(mAngle);
        }
    }

    @Override
    public void onClick(View v)
    {

        if (v==null){
            return;
        }

        // The parent handles the click first; for the ids below, both the parent's handling and
        // this handling run.
        super.onClick(v);

        int viewId=v.getId();
        if(viewId==R.id.iv_back){
            // Video is stopped with goBack false before leaving. ECNU books route back to the
            // explore action instead of the normal back action.
            stopFaceRecrodVideoIfNeeded(false);
            if(mContext.getBookType() == MXRConstant.BOOK_TYPE.ECNU_BOOK){
                mContext.responseExploreClick();
            }else{
                mContext.responseBackClick();
            }
        }else if(viewId==R.id.iv_delete)
        {
            mContext.showAddPageDeleteDialog();
        }
        else if (viewId==R.id.iv_add)
        {
            // The flag is private and is only ever set to true in this class; the activity reads
            // it through isAddPage.
            mIsAddPage=true;
            //显示动画
            mContext.showAddImageAnim(MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY);
        }
        else if(viewId==R.id.fl_add_page){
            //设置相关控件
            responseContentViewClick();
        }
    }

    /**
     * 播放录像
     * @param positionX 真人视频位置的x轴
     * @param positionY 真人视频位置的y轴
     * @param videoPath 视频路径
     */
    public void playFaceRecordVideo(float positionX, float positionY, String videoPath){
        if(null != mFaceRecordView){
            // The parent frame is made visible before positioning and playback;
            // stopFaceRecrodVideoIfNeeded does not hide it again.
            mFaceRecordParentView.setVisibility(View.VISIBLE);
            mFaceRecordView.setPosition(positionX, positionY);
            mFaceRecordView.playVideo(videoPath);
        }
    }

    /**
     * 停止播放录像
     */
    public void stopFaceRecrodVideoIfNeeded(boolean goBack){
        if (null != mFaceRecordView) {
            mFaceRecordView.stopVideo(goBack);
        }
    }

    /**
     * 设置定位
     * @param layoutParams
     */
    public void setFaceRecordParentView(FrameLayout.LayoutParams layoutParams){
        if(null != mFaceRecordParentView){
            mFaceRecordParentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected String getAddedPageIndex()
    {
        return super.getAddedPageIndex();
    }

    /**
     * 删除新添加的页面
     */
    public void  responseDeleteAddPage(){

        // Both JSON edits and deletePageRelatedFiles run before mPhotos changes, so
        // mCurrentImageIndex still names the page being deleted. The second call removes the page,
        // which shifts the later pages down by one.
        JSONBuild.getInstance().removeDIYInfoByIndex(mContext,mContext.getBookPath()+ MXRConstant.MARKER_CONFIG_PATH,
                mContext.getPageIndexByCurrentImageIndex(mCurrentImageIndex),mCurrentImageIndex);
        //将该页在pagemakerinfo中移除，并重新写一遍marker.json,数字页删除之后+1页自动成为本页，pageMaker相应+1页的页数需更新
        JSONBuild.getInstance().removeDIYPageByIndex(mContext.getBookPath()+MXRConstant.MARKER_CONFIG_PATH,mCurrentImageIndex);
        //删除当前marker中的本来的dwai.json文件，并删除该文件目录
        deletePageRelatedFiles();
        //将当前页删除并且显示为前一页
        if (mPhotos != null) {
            // The bounds check keeps removal within mPhotos. If the deleted page was the last one,
            // the index steps back: with 3 photos and index 2, size becomes 2, which equals the
            // index, so it becomes 1. Deleting index 1 of 3 keeps index 1, which now shows the
            // former page 2.
            if(mCurrentImageIndex < mPhotos.size()) {
                mPhotos.remove(mCurrentImageIndex);
                mPhotosLL.removeViewAt(mCurrentImageIndex);

                if (mPhotos.size() == mCurrentImageIndex)
                {
                    mCurrentImageIndex = (mPhotos.size() - 1);
                }
            }
        }
        //重新设置书籍
        mContext.setPageMarkers();

        if (mPhotos.size()==0){
            mAddPageFrameLayout.setVisibility(View.VISIBLE);
            mDeleTextView.setClickable(false);
            mDeleTextView.setAlpha(0.5f);
            mCloseTooltipParentView.setVisibility(View.GONE);
        }
        else{

            /**设置页面个数**/
            resetPageIndex();

            //删除页面之后应该从0开始展示，重新设置透明度
            if (setPageNav())
            {
                //重新设置按钮View
                resetButtonViews();
            }
        }

        mPhotos.size();

    }

    /**
     * 设置译文显示状态
     * @return
     */
    protected boolean  setPageNav(){

        // Page 0 cannot be deleted from here: the button is dimmed and made unclickable whenever
        // it is current, and restored on any other page.
        if (mCurrentImageIndex==0){
            mDeleTextView.setClickable(false);
            mDeleTextView.setAlpha(0.5f);
        }
        else{
            mDeleTextView.setClickable(true);
            mDeleTextView.setAlpha(1f);
        }

        return super.setPageNav();
    }

    @Override
    protected void resetDeleteAddedPage(boolean isLocked) {
    }

    public boolean  isAddPage(){
        return  mIsAddPage;
    }

    //删除marker中的里面的定位音图像等数据
    private void deletePageRelatedFiles(){

        //删除EDIT_definedBtn目录下的指定章节的json文件
        String currentMarkIndex=getAddedPageIndex();
        // The button JSON is named after the added page index inside the custom-button folder, and
        // the page's resource folder sits at bookPath/index; both are removed.
        String definedBtnJson=ARUtil.getInstance().getCustomBtnJsonPath(mContext.getBookPath())+currentMarkIndex+".json";
        FileOperator.delFile(definedBtnJson);
        //删除Resources下同目录下标记的所有文件以及相关文件夹
        FileOperator.delFolder(mContext.getBookPath()+ File.separator+getAddedPageIndex());

    }

    /**
     * 修改当前View 标记的序号 主要针对删除之后
     */
    private void resetPageIndex(){
        // Each child is a strip item from createImageView, whose photo and number are found by id.
        // Tag and label equal the position, and the label of position 0 is hidden.
        int childCount = mPhotosLL.getChildCount();
        /**设置页数统计**/
        for (int i=0;i<childCount;++i){
            // This pass runs after each insert and delete, so tags and labels shift to match
            // positions. Deleting position 1 of 3 turns the old position 2 into tag and label 1.
            // Visibility is never set back to visible for other positions.
            ViewGroup viewGroup= (ViewGroup) mPhotosLL.getChildAt(i);
            ImageView ivPhotoItem = (ImageView)viewGroup.findViewById(R.id.iv_photo_content);
            ivPhotoItem.setTag(i);

            TextView tvPageNum = (TextView)viewGroup.findViewById(R.id.tv_photo_selected);
            tvPageNum.setText(i+"");
            if (i==0){
                tvPageNum.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置自定义按钮当前活跃的章节
     * @param currentIndex
     */
    protected void setCurrentCustomMarker(int currentIndex){

        // The field is cleared first so it stays null when the marker list is null, empty or has
        // no match. The first marker whose page index matches the converted index wins; it is
        // reset to add-page index 0 and pointed at the UGC folder.
        mCurrentCustomMarker = null;
        if(mCustomMarkers == null || mCustomMarkers.size() <= 0){
            return ;
        }

        for(CustomMarker customMarker : mCustomMarkers.getCustomMarkers()){
            if(customMarker!=null) {
                if (customMarker.getPageIndex() == getMarkerPageIndexByMarkerIndex(currentIndex)) {
                    customMarker.setCurrentAddPageIndex(0);
                    mCurrentCustomMarker = customMarker;
                    mCurrentCustomMarker.setUGCJsonFolder(mUgcManager.getCustomPath());
                    break;
                }
            }
        }

    }

    @Override
    public void addPage(String pageName, String pagePath)
    {
    }

    /**
     * 添加图片
     */
    public void addMarker(CustomBitmap customBitmap) {
        // The index is incremented before insertion, so the new page goes right after the current
        // one: with current index 2, the item is inserted at strip position 3 and becomes current.
        mCurrentImageIndex += 1;//将位置新增

        ViewGroup pageImageView =		(ViewGroup) createImageView(customBitmap);

        mPhotosLL.addView(pageImageView, mCurrentImageIndex);

        //将布局处于可用状态
        if (mPhotos.size()>1){
            mDeleTextView.setClickable(true);
            mDeleTextView.setAlpha(1f);
            mCloseTooltipParentView.setVisibility(View.VISIBLE);
        }

        //初始外显控件状态
        removeButtonViews();
        // Old button views are removed, then the main image switches to the new index's marker if
        // the activity has one.
        Marker marker = mContext.getMarkerByIndex(mCurrentImageIndex);
        if(null != marker){
            setImageSwitch(marker.getPath(), true);
        }

        // The previous selection's label is grayed and its border cleared before the new item is
        // highlighted.
        if(null != mCurrentPhotoView){
            mCurrentPhotoView.setTextColor(getResources().getColor(R.color.gray_color_666666));
        }
        //显示其他页边框
        if (mCurrentThumbnailView!=null){
            mCurrentThumbnailView.setBackgroundResource(R.color.transparent);

        }
        if (pageImageView!=null&&pageImageView.getChildCount()>0){
            mCurrentPhotoView = (TextView) pageImageView.findViewById(R.id.tv_photo_selected);
            mCurrentPhotoView.setTextColor(getResources().getColor(R.color.white));
            mCurrentThumbnailView = (FrameLayout) pageImageView.findViewById(R.id.fl_photo);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCurrentThumbnailView.getLayoutParams();
            // A 2 dp margin, converted to pixels, widens the thumbnail by twice that value and
            // pads each side: at 3x density this is 6 px, so the width grows by 12 px.
            int margin=DensityUtil.dip2px(mContext,2);
            int distance=margin*2;
            layoutParams.width+=distance;
            mCurrentThumbnailView.setLayoutParams(layoutParams);
            mCurrentThumbnailView.setPadding(margin,margin,margin,margin);
            mCurrentThumbnailView.setBackground(getResources().getDrawable(R.drawable.book_thumb_bg));
        }

        //新增点之后自动跳到最新
        mPhotosHSV.post(new Runnable()
        {
            @Override
            public void run() {
                mPhotosHSV.scrollTo(mPhotosHSVPerWidth*mCurrentImageIndex,0);
            }
        });

        resetPageIndex();

    }

    /** 重新变更主界面图片
     * @param currentImageIndex   主界面图片位置
     * @param newImage  新图片
     * @param isMainImage  是否点击较大封面的图片
     */
    public void replacePage(String currentImageIndex  ,String newImage , boolean isMainImage) {
        ImageView updatedImage = null;
        // Cover path: thumbnail 0 always gets the new bitmap, but the main image is refreshed only
        // while index 0 is current. Other path: the marker URL in the JSON is replaced for the
        // current index, markers are rebuilt and the current thumbnail is updated.
        if (isMainImage){
            if (mCurrentImageIndex == 0){
                Marker marker = mContext.getMarkerByIndex(mCurrentImageIndex);
                if(null != marker){
                    setImageSwitch(marker.getPath(), true);
                }
            }
            updatedImage= (ImageView) ((ViewGroup)mPhotosLL.getChildAt(0)).findViewById(R.id.iv_photo_content);
        }else{
            //进行修改json,设置标记
            JSONBuild.getInstance().replaceMarkerUrl(currentImageIndex,newImage,mCurrentImageIndex);
            //重新设置书籍
            mContext.setPageMarkers();
            Marker marker = mContext.getMarkerByIndex(mCurrentImageIndex);
            if(null != marker){
                setImageSwitch(marker.getPath(), true);
            }
            updatedImage = (ImageView) mCurrentThumbnailView.findViewById(R.id.iv_photo_content);
        }
        // Both paths set the thumbnail from ARUtil.createChangedImage applied to the new image
        // path.
        updatedImage.setImageBitmap(ARUtil.getInstance().createChangedImage(newImage));
    }


    @Override
    public void getCurrentMediaPlayer(MediaPlayer mMediaPlayer, float position, float offset) {

    }

    @Override
    public void getCurrentMediaPlayer(ExoMediaPlayer mExoPlayer, float position, float offset) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Shared by both add/delete bar animators: the bar ends visible unless it was already
        // INVISIBLE.
        if (mAddViewParent.getVisibility()!=View.INVISIBLE){
            mAddViewParent.setVisibility(View.VISIBLE);
        }else {
            mAddViewParent.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public void setBookName(String bookName){
        mBookNameView.setText(bookName);
    }
 }
