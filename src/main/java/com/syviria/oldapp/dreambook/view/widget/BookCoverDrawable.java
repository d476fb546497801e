/*
 * Draws a book cover at a fixed canvas size in three layers: a background bitmap, a name plate
 * with the title on one or two lines, and an author plate with right-aligned author text. The
 * background is the one loaded from an icon path, or else a rounded default. The constructors fix
 * the canvas size and scale factors, and init then derives every plate rectangle and text position
 * from them, so the layout cannot change after construction. setIconPath reuses a cached bitmap or
 * decodes and caches a new one. changeIconPath evicts and recycles the cached bitmap and decodes a
 * fresh one. draw paints whatever these setters have left in the fields.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ImageCache;
import com.syviria.oldapp.dreambook.util.RoundRectangleTransform;

public class BookCoverDrawable extends Drawable{
    private Bitmap mBookNameBg = null;
    private Bitmap mBookAuthorBg = null;
    private Bitmap mBackgroundBitmap = null;
    private Bitmap mDefaultBackgroundBitmap = null;
    private String bookName;
    private String bookAuthor;
    private Paint bookNamePaint = null;
    private Paint bookAuthorPaint = null;
    private Context mContext = null;
    private RectF mRectF = new RectF();
    private RectF mRectBookName = new RectF();
    private RectF mRectBookAuthor = new RectF();
    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;

    private int bookNameTextLeft = 0;
    private int bookNameTextRight = 0;
    private int bookNameTextTop = 0;
    private int bookNameTextTop2 = 0;
    private int bookAuthorTextRight = 0;
    private int bookAuthorTextTop = 0;

    /**
     * Scale every dp offset and text size in init relative to a 92 by 120 reference cover; the
     * one-argument constructor leaves both at 1.0.
     */
    private float widthfactor = 1.0f;
    private float heightfacor = 1.0f;
    private boolean roundCorner = true;

    private DisplayMetrics metrics;

    public BookCoverDrawable(Context context){
        super();
        mContext = context;
        // The size comes from dimension resources, so the scale factors stay at 1.0 and init uses
        // its dp offsets unscaled.
        mCanvasWidth = context.getResources().getDimensionPixelSize(R.dimen.login_register_92);
        mCanvasHeight = context.getResources().getDimensionPixelSize(R.dimen.login_register_120);
        metrics = context.getResources().getDisplayMetrics();
        init();
    }

    public BookCoverDrawable(Context context,float width,float height) {
        super();
        mContext = context;
        // For example, a width of 184 gives a factor of 2.0, which doubles every horizontal offset
        // and both text sizes in init.
        widthfactor = width/92.0f;
        heightfacor  = height/120.0f;
        // This must be assigned before the dp2px calls below, because dp2px reads metrics.density.
        metrics = context.getResources().getDisplayMetrics();
        mCanvasWidth = dp2px(width);
        mCanvasHeight = dp2px(height);
        init();
    }

    private void init() {
        //bookname
        bookNamePaint = new Paint();
        bookNamePaint.setColor(Color.WHITE);
        bookNamePaint.setAntiAlias(true);
        bookNamePaint.setStyle(Paint.Style.FILL);
        bookNamePaint.setStrokeWidth(1);
        bookNamePaint.setTextSize(dp2px(10*widthfactor));


        bookAuthorPaint = new Paint();
        bookAuthorPaint.setColor(Color.WHITE);
        bookAuthorPaint.setAntiAlias(true);
        bookAuthorPaint.setStyle(Paint.Style.FILL);
        bookAuthorPaint.setTextAlign(Paint.Align.RIGHT);
        bookAuthorPaint.setStrokeWidth(1);
        bookAuthorPaint.setTextSize(dp2px(7*widthfactor));

        mBookNameBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.diy_book_name_bg);
        mBookAuthorBg = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.diy_bookauthor_bg);

        // The name plate's top-left corner sits at a fifth of the width and a quarter of the
        // height; on a 184 by 240 pixel canvas that is (36, 60), and the plate then extends 55 and
        // 31 scaled dp.
        int boolnameRectLeft = mCanvasWidth/5;
        int bookNameRectTop = mCanvasHeight/4;
        int bookNameRectRight = boolnameRectLeft +dp2px(55*widthfactor);
        int bookNameRectBottom = bookNameRectTop + dp2px(31*heightfacor);

        // The author plate is anchored by its bottom-right corner, and integer division truncates:
        // for 184 by 240, right is 736/5 = 147 and bottom is 3120/20 = 156.
        int bookAuthorRectRight = mCanvasWidth*4/5;
        int bookAuthorRectBottom = mCanvasHeight*13/20;
        int bookAuthorRectLeft = bookAuthorRectRight  - dp2px(38*widthfactor);
        int bookAuthorRectTop = bookAuthorRectBottom -dp2px(13*heightfacor);

        mRectBookName.set(boolnameRectLeft,bookNameRectTop,bookNameRectRight,bookNameRectBottom);

        mRectBookAuthor.set(bookAuthorRectLeft,bookAuthorRectTop,bookAuthorRectRight,bookAuthorRectBottom);

        // The first title line starts 5dp inside the name plate; the second line is right-aligned
        // to a point 12dp left of the author plate's right edge.
        bookNameTextLeft = boolnameRectLeft + dp2px(5*widthfactor);
        bookNameTextRight = bookAuthorRectRight - dp2px(12*widthfactor);

        // These are the baselines of the two title lines, 13 and 25 scaled dp below the plate's
        // top.
        bookNameTextTop =dp2px(13*heightfacor)+bookNameRectTop;
        bookNameTextTop2 =bookNameRectTop+ dp2px(25*heightfacor);

        bookAuthorTextRight = bookAuthorRectRight - dp2px(4*widthfactor);
        bookAuthorTextTop = bookAuthorRectBottom- dp2px(4*heightfacor);


        //默认封面背景
        mDefaultBackgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.book_cover);
        // The default cover is rounded with its own radius resource, which is separate from the
        // radius used for backgrounds loaded from a path.
        if (mDefaultBackgroundBitmap != null) {
            mDefaultBackgroundBitmap = new RoundRectangleTransform(mContext.getResources().
                    getDimension(R.dimen.book_item_bg_radius)).transform(mDefaultBackgroundBitmap);
        }
    }

    public void setBookName(String name){
        bookName = name;
    }

    public void setAuthorName(String name){
        bookAuthor = name;
    }

    public void setIconPath(String iconPth){
        // A null or empty path leaves the current background untouched.
        if (!TextUtils.isEmpty(iconPth)) {
            mBackgroundBitmap = ImageCache.getInstance().getBitmapFromMemCache(iconPth);

            if(mBackgroundBitmap==null){
                // On a cache miss the image is decoded at canvas size and rounded if roundCorner
                // is set; whatever results is then stored under the path.
                mBackgroundBitmap = ARUtil.getInstance().createChangedImage(iconPth, mCanvasWidth, mCanvasHeight);
                if(mBackgroundBitmap!=null){
                    if (roundCorner) {
                        mBackgroundBitmap = new RoundRectangleTransform(mContext.getResources().
                                getDimension(R.dimen.login_register_5)).transform(mBackgroundBitmap);
                    }
                }
                // Later drawables given the same path get this bitmap from the cache, with the
                // rounding that was in force when it was first decoded.
                ImageCache.getInstance().addBitmapToCache(iconPth,mBackgroundBitmap);
            }
        }
    }

    /**
     * This only affects later setIconPath or changeIconPath calls, so set it before them.
     */
    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
    }

    public void changeIconPath(String iconPth){
        if (!TextUtils.isEmpty(iconPth)) {
            mBackgroundBitmap = ImageCache.getInstance().getBitmapFromMemCache(iconPth);
            // Recycling frees the cached bitmap's pixels, so nothing that still holds it can draw
            // it afterwards. It is dropped from the cache first, so a later setIconPath decodes
            // the changed image.
            if(mBackgroundBitmap!=null&& !mBackgroundBitmap.isRecycled()){
                ImageCache.getInstance().removeBitmapFromMemCache(iconPth);
                mBackgroundBitmap.recycle();
            }
            // The freshly decoded bitmap is kept only in this drawable and is not put back into
            // the cache.
            mBackgroundBitmap = ARUtil.getInstance().createChangedImage(iconPth, mCanvasWidth, mCanvasHeight);
            if(mBackgroundBitmap!=null){
                if (roundCorner) {
                    mBackgroundBitmap = new RoundRectangleTransform(mContext.getResources().
                            getDimension(R.dimen.login_register_5)).transform(mBackgroundBitmap);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is stretched over the whole canvas, whatever its own size.
        mRectF.set(0,0,mCanvasWidth,mCanvasHeight);
        if(mBackgroundBitmap!=null){
            canvas.drawBitmap(mBackgroundBitmap,null, mRectF,null);
        }else{
            canvas.drawBitmap(mDefaultBackgroundBitmap,null, mRectF,null);
        }
        //draw book name
        canvas.drawBitmap(mBookNameBg,null, mRectBookName,null);

        if (!TextUtils.isEmpty(bookName)) {
            // A title longer than four characters is split: the first four go left-aligned on line
            // one and the rest right-aligned on line two, so a seven-character title becomes 4 +
            // 3. The alignment is set before every drawText because both lines share one paint.
            if(bookName.length() > 4){
                bookNamePaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(bookName.substring(0, 4),bookNameTextLeft,bookNameTextTop, bookNamePaint);
                bookNamePaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(bookName.substring(4),bookNameTextRight,bookNameTextTop2, bookNamePaint);
            }else{
                bookNamePaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(bookName,bookNameTextLeft,bookNameTextTop, bookNamePaint);
            }

        }
        //draw book author
        canvas.drawBitmap(mBookAuthorBg,null, mRectBookAuthor,null);
        if (!TextUtils.isEmpty(bookAuthor)) {
            canvas.drawText(bookAuthor,bookAuthorTextRight,bookAuthorTextTop, bookAuthorPaint);
        }
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    private int dp2px(float value){
        // Converts dp to pixels, doubling on large screens and rounding by adding 0.5; with
        // density 2.0, 10dp gives 20 on a phone and 40 on a tablet.
        return (int) (((isTablet(mContext))?2:1)* metrics.density*value + 0.5);
    }

    public boolean isTablet(Context context){
        // Returns true for the large and xlarge screen-size buckets, since these compare at or
        // above SCREENLAYOUT_SIZE_LARGE.
        return (context.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK )>=Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
