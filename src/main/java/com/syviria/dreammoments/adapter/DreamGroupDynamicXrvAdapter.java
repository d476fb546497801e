/*
 * Shows a list of posts in a RecyclerView, with one row per Dynamic and, once no next page is
 * expected, a footer row after the last post. onCreateViewHolder picks the post layout or the
 * footer layout by view type. onBindViewHolder then resets a recycled MyHolder and shows only the
 * blocks that fit the post's action and content type. Clicks go from MyHolder to the
 * MyItemClickListener that was set when the holder was created. Picture grids share mNgiAdapter,
 * which loads each image at the cell size reported through onItemSpec and shrinks it with
 * CropSquareTransformation. Tapping a picture opens LetterImageShowDialog through showImageDialog.
 */
package com.syviria.dreammoments.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.util.SquareTransform;
import com.syviria.dreammoments.view.widget.NineGridImageView;
import com.syviria.dreammoments.view.widget.PartialClickTextView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.util.DefaultDrawableUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.dialog.LetterImageShowDialog;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements NineGridImageView.ItemSpec so that every picture grid it feeds can report its cell
 * size back to the adapter. The reported size is then used when building thumbnail paths.
 */
public class DreamGroupDynamicXrvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        NineGridImageView.ItemSpec {

    /**
     * These are view type codes. TYPE_FOOT is returned only for the position just past the last
     * post, and every other position is a post row.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOT = 1;
    /**
     * Holds the caller's own list object, because the constructor stores the reference without
     * copying it. Deletions made here therefore change the caller's list, and changes the caller
     * makes show up at the next bind.
     */
    private final List<Dynamic> mList;
    private final Context mContext;
    /**
     * A single image adapter serves every grid in every row, so it keeps no per-row state. It
     * reads the cell size from mItemWidth and mItemHeight, which hold whatever size onItemSpec
     * reported last.
     */
    private final NineGridImageViewAdapter<String> mNgiAdapter = new NineGridImageViewAdapter<String>() {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String s) {
            // Any string containing "http:" or "https:" anywhere is loaded as a URL, and anything
            // else is treated as a local file path. Both kinds go through breviaryImagePath with
            // the last reported cell size, which is 0 by 0 until onItemSpec has been called.
            if ((s.contains("http:")) || (s.contains("https:"))) {
                // Remote images are decoded as RGB_565, which takes 2 bytes per pixel instead of
                // the 4 of ARGB_8888 and has no alpha channel. Local files use Picasso's default
                // config.
                Picasso.with(mContext).load(MethodUtil.getInstance()
                        .breviaryImagePath(s, mItemWidth, mItemHeight)).config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
                        .transform(new CropSquareTransformation())
                        .into(imageView);
            } else {
                // A local path is wrapped in a File so that Picasso reads it from disk. The same
                // placeholder, error image and size-limiting transformation apply as for remote
                // images.
                Picasso.with(mContext).load(new File(MethodUtil.getInstance()
                        .breviaryImagePath(s, mItemWidth, mItemHeight))).error(R.drawable.default_pic)
                        .placeholder(R.drawable.default_pic)
                        .transform(new CropSquareTransformation())
                        .into(imageView);
            }
        }

        @Override
        public void onItemImageClick(Context context, int index, List<String> list, ImageView iv) {
            // The tapped grid's image list is copied into an array, because showImageDialog passes
            // the images on through Bundle.putStringArray.
            String[] imgUrl = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                imgUrl[i] = list.get(i);
            }
            int w = iv.getWidth();
            int h = iv.getHeight();
            // getLocationOnScreen fills the array with the view's top-left x and y. Adding half
            // the width and half the height gives the centre. For example, a 200 by 200 cell at
            // (100, 300) gives a centre of (200, 400).
            int[] view_location = new int[2];
            iv.getLocationOnScreen(view_location);
            int imageX = view_location[0] + iv.getWidth() / 2;
            int imageY = view_location[1] + iv.getHeight() / 2;
            // The tapped cell's index becomes the dialog's initial position, so the viewer opens
            // on the picture that was tapped.
            showImageDialog(imageX, imageY, w, h, imgUrl, index);
        }
    };
    /**
     * Read at bind time, together with the publisher flag, to decide whether the edit icon is
     * shown. It defaults to true.
     */
    boolean isShowEdit = true;
    /**
     * Each MyHolder copies this value when it is created. Setting it later does not reach holders
     * that already exist.
     */
    private MyItemClickListener mMyItemClickListener;
    /**
     * Defaults to true, which means there is no footer row. getItemCount adds the footer only
     * after this has been set to false.
     */
    private boolean mHasNextPage = true;
    /**
     * These hold the cell size last reported by any grid through onItemSpec. The value is shared
     * by all rows, so the most recent report applies to every later image load.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * The context is used for inflating layouts, reading resources and Picasso. For image taps it
     * is also cast to Activity, so a non-Activity context fails as soon as a picture is tapped.
     */
    public DreamGroupDynamicXrvAdapter(List<Dynamic> list, Context mContext) {
        mList = list;
        this.mContext = mContext;
    }

    /**
     * Only stores the flag. Rows that are already bound keep their edit icon until they are bound
     * again.
     */
    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mList.size(), one past the last post. For example, with 10
        // posts, positions 0 to 9 are posts and position 10 is the footer, which exists only when
        // getItemCount returns size plus one.
        if (position == mList.size()) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer's layout params are replaced after inflation with full width and content
        // height, so the footer spans the row whatever params the layout supplied.
        if (viewType == TYPE_FOOT) {
            //进行判断显示类型，来创建返回不同的View
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_foot_item, parent, false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new FooterViewHolder(view);
        } else {
            // The holder receives the listener as it is at this moment, which is why
            // setOnMyItemClickListener must be called before rows are created.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dream_group_dynamic_item, parent, false);
            return new MyHolder(view, mMyItemClickListener);
        }
    }

    /**
     * 超出最大宽高时按比例缩小图片
     */
    private class CropSquareTransformation implements Transformation {
        /**
         * Leaves a bitmap unchanged if it fits within the width and height limits, and otherwise
         * scales it down keeping roughly its aspect ratio. Landscape and portrait-or-square
         * bitmaps go through separate branches, and any result with a zero side makes the method
         * return the source unscaled.
         */
        @Override
        public Bitmap transform(Bitmap source) {
            // The limits are read from dimension resources on each call. getDimension returns
            // pixels as a float, and the cast drops any fraction.
            int standardWidth = (int) mContext.getResources().getDimension(R.dimen.login_register_530);
            int standardHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_1200);
            // A zero side is passed through unchanged, and this also prevents division by zero in
            // the ratio calculations below.
            if (source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }
            // A bitmap that fits within both limits is returned as it is, with no copy made.
            if (source.getHeight() <= standardHeight && source.getWidth() <= standardWidth) {
                return source;
            } else if (source.getWidth() > source.getHeight()) {
                double heightSourceRatio = (double) source.getWidth() / source.getHeight();
                int mTempHeight = source.getHeight();
                int mTempHeightRetio = standardWidth;
                if (source.getWidth() > standardWidth) {
                    mTempHeightRetio = standardWidth;
                    mTempHeight = (int) (mTempHeightRetio / heightSourceRatio);
                } else {
                    // Reached when the width is within the limit but the bitmap still failed the
                    // fit test. Here the target is simply the source's own width and height.
                    mTempHeightRetio = source.getWidth() > standardWidth ? standardWidth : source.getWidth();
                    mTempHeight = source.getHeight();
                }
                // createScaledBitmap throws for a zero side. For example, with a width limit of
                // 500, a 2000 by 1 source computes a height of 0.25, which becomes 0, so the
                // source is returned unscaled.
                if (mTempHeightRetio == 0 || mTempHeight == 0) {
                    return source;
                }
                // Passing filter as false scales with nearest-neighbour sampling rather than
                // bilinear filtering.
                Bitmap result = Bitmap.createScaledBitmap(source, mTempHeightRetio, mTempHeight, false);
                // Picasso expects a transformation that returns a new bitmap to recycle its input.
                // createScaledBitmap can return the source itself when the size is unchanged,
                // which is why recycling happens only when the objects differ.
                if (result != source) {
                    source.recycle();
                }
                source = result;
                return source;
            } else {
                // Branch for portrait or square bitmaps, where the height is at least the width.
                // It first fits the height and then clamps the width.
                double heightWidthRatio = (double) source.getHeight() / source.getWidth();
                int mTempWidth = source.getWidth() > standardWidth ? standardWidth : source.getWidth();
                int mTempWidthRatio = source.getWidth();
                // For example, with limits of 500 by 1000, an 800 by 1600 source has a ratio of
                // 2.0. Its height becomes 1000 and its width 1000 divided by 2.0, which is 500.
                // That does not exceed 500, so the result is 500 by 1000.
                if (source.getHeight() > standardHeight) {
                    mTempWidthRatio = standardHeight;
                    mTempWidth = (int) (standardHeight / heightWidthRatio);
                } else {
                    mTempWidthRatio = source.getHeight() > standardHeight ? standardHeight : source.getHeight();
                    mTempWidth = source.getWidth();
                }
                // The second clamp applies when fitting the height still leaves the width too
                // large. For example, a 900 by 1200 source with the same limits has a ratio of
                // about 1.333. Its height becomes 1000 and its width 750. Since 750 is over 500,
                // the width becomes 500 and the height 500 times 1.333, which truncates to 666.
                if (mTempWidth > standardWidth) {
                    mTempWidth = standardWidth;
                    mTempWidthRatio = (int) (standardWidth * heightWidthRatio);
                }
                if (mTempWidthRatio == 0 || mTempWidth == 0) {
                    return source;
                }
                // The arguments are in the order width then height. For example, a 900 by 1200
                // source becomes 500 by 666.
                Bitmap result = Bitmap.createScaledBitmap(source, mTempWidth, mTempWidthRatio, false);
                if (result != source) {
                    source.recycle();
                }
                source = result;
                return source;
            }


        }

        @Override
        public String key() {
            // Picasso includes the transformation key in its cache key. This constant is the same
            // for every instance and every call.
            return "important Key:";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a MyHolder is treated as the footer.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // Post positions index mList directly. getItemViewType guarantees this branch runs
            // only for positions below mList.size().
            Dynamic dynamic = mList.get(position);
            myHolder.mTvAccount.setText(dynamic.getUserName());
            myHolder.mTvTime.setText(MethodUtil.getInstance().dealTime(dynamic.getCreateTime()));
            ImageLoadUtils.loadImage(mContext, dynamic.getUserLogo(), dynamic.getUserId(), myHolder.mIvAvatar);
            myHolder.mIvAvatar.setVip(dynamic.getVipFlag());

            // A srcStatus of 1 shows the deleted label. The same flag also hides the forwarded
            // block and disables the forward button further down.
            if (dynamic.getSrcStatus() == 1) {
                myHolder.mTvDynamicIsDelete.setVisibility(View.VISIBLE);
            } else {
                myHolder.mTvDynamicIsDelete.setVisibility(View.GONE);
            }

            // Action 1 hides the forwarded block and blanks the type label. Action 2 shows the
            // block unless its source is marked deleted, and labels the row as forwarded. Any
            // other action value changes neither view.
            if (dynamic.getAction() == 1) {
                myHolder.mLlDynamicTranspond.setVisibility(View.GONE);
                myHolder.mTvDynamicType.setText("");
            } else if (dynamic.getAction() == 2) {
                if (dynamic.getSrcStatus() == 1) {
                    myHolder.mLlDynamicTranspond.setVisibility(View.GONE);
                } else {
                    myHolder.mLlDynamicTranspond.setVisibility(View.VISIBLE);
                }
                myHolder.mTvDynamicType.setText(mContext.getString(R.string.str_transmit));
            }

            // Holders are recycled, so every optional block is hidden first. Without this, a block
            // shown for an earlier post would stay visible on this one.
            myHolder.mNgiTranspondPic.setVisibility(View.GONE);
            myHolder.mNgiDynamicPic.setVisibility(View.GONE);
            myHolder.mLlBookInfo.setVisibility(View.GONE);
            myHolder.mLlTranspondBookInfo.setVisibility(View.GONE);
            myHolder.mLlZoneInfo.setVisibility(View.GONE);
            myHolder.mLlTranspondZoneInfo.setVisibility(View.GONE);
            myHolder.mLlAnswer.setVisibility(View.GONE);
            myHolder.mLlEgg.setVisibility(View.GONE);
            myHolder.mLlTranspondEgg.setVisibility(View.GONE);
            myHolder.mLlTranspondAnswer.setVisibility(View.GONE);

            if (TextUtils.isEmpty(dynamic.getContentPic())) {
                myHolder.mNgiTranspondPic.setVisibility(View.GONE);
                myHolder.mNgiDynamicPic.setVisibility(View.GONE);
            } else {
                List<String> photoList = new ArrayList<>();
                // The picture field is a comma-separated list, so "a.jpg,b.jpg" gives two grid
                // entries. String.split drops trailing empty pieces.
                Collections.addAll(photoList, dynamic.getContentPic().split(","));
                if (dynamic.getAction() == 1) {//原创动态
                    myHolder.mNgiDynamicPic.setVisibility(View.VISIBLE);
                    // The grid is given the adapter before the image list, so the images it lays
                    // out are displayed through mNgiAdapter.
                    myHolder.mNgiDynamicPic.setAdapter(this, mNgiAdapter);
                    myHolder.mNgiDynamicPic.setImagesData(photoList);
                    if (photoList.size() == 1) {
                        // The single-image layout type is set only when there is exactly one
                        // picture. Any value other than H, V or S falls back to V. For original
                        // posts, a null or empty type skips this step, so the grid keeps the type
                        // it already had.
                        if (!TextUtils.isEmpty(dynamic.getContentPicType())) {
                            if ("H".equals(dynamic.getContentPicType())) {
                                myHolder.mNgiDynamicPic.setSingleImageType("H");
                            } else if ("V".equals(dynamic.getContentPicType())) {
                                myHolder.mNgiDynamicPic.setSingleImageType("V");
                            } else if ("S".equals(dynamic.getContentPicType())) {
                                myHolder.mNgiDynamicPic.setSingleImageType("S");
                            } else {
                                myHolder.mNgiDynamicPic.setSingleImageType("V");
                            }
                        }
                    }
                } else if (dynamic.getAction() == 2) {//转发
                    myHolder.mNgiTranspondPic.setVisibility(View.VISIBLE);
                    myHolder.mNgiTranspondPic.setAdapter(this, mNgiAdapter);
                    myHolder.mNgiTranspondPic.setImagesData(photoList);
                    // For forwarded posts the type is not checked for emptiness. A null or empty
                    // value fails all three equals tests and also ends up as V.
                    if (photoList.size() == 1) {
                        if ("H".equals(dynamic.getContentPicType())) {
                            myHolder.mNgiTranspondPic.setSingleImageType("H");
                        } else if ("V".equals(dynamic.getContentPicType())) {
                            myHolder.mNgiTranspondPic.setSingleImageType("V");
                        } else if ("S".equals(dynamic.getContentPicType())) {
                            myHolder.mNgiTranspondPic.setSingleImageType("S");
                        } else {
                            myHolder.mNgiTranspondPic.setSingleImageType("V");
                        }
                    }
                }
            }


            // bookContentType selects the attached card: 1 is a book, 2 a zone, 3 the egg block
            // and 4 the answer block. The action value then picks between the original variant and
            // the forwarded variant of that card.
            if (dynamic.getBookContentType() == 1) {
                // Without a book name, no book card is shown at all, whatever the logo or rating.
                if (TextUtils.isEmpty(dynamic.getContentBookName())) {
                    myHolder.mLlBookInfo.setVisibility(View.GONE);
                    myHolder.mLlTranspondBookInfo.setVisibility(View.GONE);
                } else {
                    if (dynamic.getAction() == 1) {
                        myHolder.mLlBookInfo.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(dynamic.getContentBookLogo())) {
                            // An empty logo loads the bundled default cover. A remote logo uses
                            // the same image as placeholder and error, and SquareTransform applies
                            // in both cases.
                            Picasso.with(mContext).load(R.drawable.book_defalt).transform(new SquareTransform()).into(myHolder.mIvBookCover);
                        } else {
                            Picasso.with(mContext).load(dynamic.getContentBookLogo()).placeholder(R.drawable.book_defalt).error(R.drawable.book_defalt).transform(new SquareTransform()).into(myHolder.mIvBookCover);
                        }
                        myHolder.mTvBookName.setText(dynamic.getContentBookName());
                        // The star level is halved before it is shown. For example, a level of 7
                        // fills 3.5 stars.
                        myHolder.mSvDynamicHeart.setStarFillCount(mContext, ((float) dynamic.getContentBookStarlevel()) / 2);

                    } else if (dynamic.getAction() == 2) {
                        myHolder.mLlTranspondBookInfo.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(dynamic.getContentBookLogo())) {
                            Picasso.with(mContext).load(R.drawable.book_defalt).transform(new SquareTransform()).into(myHolder.mIvTranspondBookCover);
                        } else {
                            Picasso.with(mContext).load(dynamic.getContentBookLogo()).placeholder(R.drawable.book_defalt).error(R.drawable.book_defalt).transform(new SquareTransform()).into(myHolder.mIvTranspondBookCover);
                        }
                        myHolder.mTvTranspondBookName.setText(dynamic.getContentBookName());
                        myHolder.mSvTranspondHeart.setStarFillCount(mContext, ((float) dynamic.getContentBookStarlevel()) / 2);
                    }
                }
            } else if (dynamic.getBookContentType() == 2) {
                // Without a zone name, no zone card is shown.
                if (TextUtils.isEmpty(dynamic.getContentZoneName())) {
                    myHolder.mLlZoneInfo.setVisibility(View.GONE);
                    myHolder.mLlTranspondZoneInfo.setVisibility(View.GONE);
                } else {
                    if (dynamic.getAction() == 1) {
                        myHolder.mLlZoneInfo.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(dynamic.getContentZoneCover())) {
                            // An empty cover sets the default drawable directly, with no Picasso
                            // request, and the same drawable serves as placeholder and error for
                            // remote covers.
                            myHolder.mRivZoneCover.setImageDrawable(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable());
                        } else {
                            Picasso.with(mContext)
                                    .load(dynamic.getContentZoneCover())
                                    .placeholder(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable())
                                    .error(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable())
                                    .into(myHolder.mRivZoneCover);
                        }
                        myHolder.mTvZoneName.setText(dynamic.getContentZoneName());
                    } else if (dynamic.getAction() == 2) {
                        myHolder.mLlTranspondZoneInfo.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(dynamic.getContentZoneCover())) {
                            myHolder.mRivTranspondZoneCover.setImageDrawable(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable());
                        } else {
                            Picasso.with(mContext)
                                    .load(dynamic.getContentZoneCover())
                                    .placeholder(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable())
                                    .error(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable())
                                    .into(myHolder.mRivTranspondZoneCover);
                        }
                        myHolder.mTvTranspondZoneName.setText(dynamic.getContentZoneName());
                    }
                }
            } else if (dynamic.getBookContentType() == 3) {
                // The egg and answer blocks only change visibility. No post data is bound into
                // them here.
                if (dynamic.getAction() == 1) {
                    myHolder.mLlEgg.setVisibility(View.VISIBLE);
                } else if (dynamic.getAction() == 2) {
                    myHolder.mLlTranspondEgg.setVisibility(View.VISIBLE);
                }
            } else if (dynamic.getBookContentType() == 4) {
                if (dynamic.getAction() == 1) {
                    myHolder.mLlAnswer.setVisibility(View.VISIBLE);
                } else if (dynamic.getAction() == 2) {
                    myHolder.mLlTranspondAnswer.setVisibility(View.VISIBLE);
                }
            }

            if (dynamic.getAction() == 1) {//原创
                // An original post with empty text hides the main text view. Otherwise the post's
                // topic names are passed along with the text.
                if (TextUtils.isEmpty(dynamic.getContentWord())) {
                    myHolder.mPtvDynamicContent.setVisibility(View.GONE);
                } else {
                    myHolder.mPtvDynamicContent.setVisibility(View.VISIBLE);
                    myHolder.mPtvDynamicContent.setTopicList(dynamic.getTopicNames());
                    myHolder.mPtvDynamicContent.setText(dynamic.getContentWord());
                }
            } else if (dynamic.getAction() == 2) {//转发
                // A forwarded row shows the source author's name and original text in the
                // forwarded block. The forwarder's own added words, retransmissionWord, go into
                // the main text view below.
                myHolder.mPtvTranspondContent.setVisibility(View.VISIBLE);
                // The text is built as the name, then " : ", then the words. For example, "Ann"
                // and "hi" give "Ann : hi".
                SpannableStringBuilder nickName = new SpannableStringBuilder(dynamic.getSrcUserName() + " : " + dynamic.getContentWord());
                // The colour span covers index 0 up to the name's length, so only the name is
                // coloured. In "Ann : hi" that is the first three characters.
                nickName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_light)), 0, dynamic.getSrcUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                myHolder.mPtvTranspondContent.setText(nickName);
                if (TextUtils.isEmpty(dynamic.getRetransmissionWord())) {
                    myHolder.mPtvDynamicContent.setVisibility(View.GONE);
                } else {
                    myHolder.mPtvDynamicContent.setVisibility(View.VISIBLE);
                    myHolder.mPtvDynamicContent.setTopicList(dynamic.getTopicNames());
                    myHolder.mPtvDynamicContent.setText(dynamic.getRetransmissionWord());
                }
            }

            // Each counter shows nothing at 0, the plus_999 string above 999, and the number
            // itself otherwise. For example, 42 shows "42" and 1000 shows the plus_999 text.
            int likeCount = dynamic.getPraiseNum();
            if (likeCount == 0) {
                myHolder.mTvLike.setText("");
            } else if (likeCount > 999) {
                myHolder.mTvLike.setText(R.string.plus_999);
            } else {
                myHolder.mTvLike.setText(String.valueOf(likeCount));
            }

            // The like icon checks in order: already liked, then not yet uploaded, then the
            // default grey icon.
            if (dynamic.isHasPraised()) {
                myHolder.mIvLike.setImageResource(R.drawable.dianzan_green_sel);
            } else if (dynamic.isNotUpLoad()) {
                myHolder.mIvLike.setImageResource(R.drawable.dianzan_no);
            } else {
                myHolder.mIvLike.setImageResource(R.drawable.dianzan_gray_sel);
            }

            int commentCount = dynamic.getCommentNum();
            if (commentCount == 0) {
                myHolder.mTvComment.setText("");
            } else if (commentCount > 999) {
                myHolder.mTvComment.setText(R.string.plus_999);
            } else {
                myHolder.mTvComment.setText(String.valueOf(commentCount));
            }

            int retransmissionNum = dynamic.getRetransmissionNum();
            if (retransmissionNum == 0) {
                myHolder.mTvTransmit.setText("");
            } else if (retransmissionNum > 999) {
                myHolder.mTvTransmit.setText(R.string.plus_999);
            } else {
                myHolder.mTvTransmit.setText(String.valueOf(retransmissionNum));
            }

            // A post that is not yet uploaded has its like, comment and forward areas and the row
            // container disabled, with greyed icons and text. Disabled views do not call their
            // click listeners.
            if (dynamic.isNotUpLoad()) {
                myHolder.mLlLike.setEnabled(false);
                myHolder.mTvLike.setTextColor(ContextCompat.getColor(mContext, R.color.share_app_text_color));
                myHolder.mLlComment.setEnabled(false);
                myHolder.mIvComment.setImageResource(R.drawable.pinglun_no);
                myHolder.mTvComment.setTextColor(ContextCompat.getColor(mContext, R.color.share_app_text_color));
                myHolder.mLlTransmit.setEnabled(false);
                myHolder.mIvTransmit.setImageResource(R.drawable.zhuanfa_no);
                myHolder.mTvTransmit.setTextColor(ContextCompat.getColor(mContext, R.color.share_app_text_color));
                myHolder.mLlDreamGroupDynamic.setEnabled(false);
            } else {
                // The enabled states and colours are restored explicitly, because a recycled
                // holder may carry the disabled look from a post that was not uploaded.
                myHolder.mLlLike.setEnabled(true);
                myHolder.mTvLike.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                myHolder.mLlComment.setEnabled(true);
                myHolder.mIvComment.setImageResource(R.drawable.pinglun_small_sel);
                myHolder.mTvComment.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                // When the source post is deleted, the forward button is disabled and uses the
                // greyed icon. Its text colour stays the normal grey.
                if (dynamic.getSrcStatus() == 1) {
                    myHolder.mLlTransmit.setEnabled(false);
                    myHolder.mIvTransmit.setImageResource(R.drawable.zhuanfa_no);
                    myHolder.mTvTransmit.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                } else {
                    myHolder.mLlTransmit.setEnabled(true);
                    myHolder.mIvTransmit.setImageResource(R.drawable.zhuanfa_small_sel);
                    myHolder.mTvTransmit.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));

                }
                myHolder.mLlDreamGroupDynamic.setEnabled(true);
            }

            ArrayList<DynamicComment> dynamicCommentList = dynamic.getDynamicCommentList();
            // A null or empty comment list hides the hot-comment views.
            if (dynamicCommentList != null) {
                // At most two hot comments are shown. Comments after the second are not displayed.
                if (dynamicCommentList.size() == 0) {
                    myHolder.mLlHotComment.setVisibility(View.GONE);
                } else if (dynamicCommentList.size() == 1) {
                    myHolder.mLlHotComment.setVisibility(View.VISIBLE);
                    myHolder.mLlCommentFirst.setVisibility(View.VISIBLE);
                    myHolder.mLlCommentSecond.setVisibility(View.GONE);
                    //赋值
                    DynamicComment dynamicComment = dynamicCommentList.get(0);
                    // A comment with topSort 1 has its name and text in red. Any other comment has
                    // a black name and grey text. A non-empty srcUsername shows the reply marker
                    // followed by the name being replied to.
                    if (dynamicComment.getTopSort() == 1) {
                        if (TextUtils.isEmpty(dynamicComment.getSrcUsername())) {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.GONE);
                            myHolder.mTvFirstOldName.setVisibility(View.GONE);
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                        } else {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setText(dynamicComment.getSrcUsername());
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                        }
                    } else {
                        if (TextUtils.isEmpty(dynamicComment.getSrcUsername())) {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.GONE);
                            myHolder.mTvFirstOldName.setVisibility(View.GONE);
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.black_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                        } else {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setText(dynamicComment.getSrcUsername());
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.black_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                        }
                    }
                } else if (dynamicCommentList.size() >= 2) {
                    // With two or more comments, the first is styled exactly as in the one-comment
                    // case and the second slot is filled afterwards.
                    myHolder.mLlHotComment.setVisibility(View.VISIBLE);
                    myHolder.mLlCommentFirst.setVisibility(View.VISIBLE);
                    myHolder.mLlCommentSecond.setVisibility(View.VISIBLE);
                    //赋值
                    DynamicComment dynamicComment = dynamicCommentList.get(0);
                    if (dynamicComment.getTopSort() == 1) {
                        if (TextUtils.isEmpty(dynamicComment.getSrcUsername())) {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.GONE);
                            myHolder.mTvFirstOldName.setVisibility(View.GONE);
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                        } else {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setText(dynamicComment.getSrcUsername());
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.red_dream_circle_text));
                        }
                    } else {
                        if (TextUtils.isEmpty(dynamicComment.getSrcUsername())) {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.GONE);
                            myHolder.mTvFirstOldName.setVisibility(View.GONE);
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.black_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                        } else {
                            myHolder.mTvFirstUsername.setText(dynamicComment.getUsername());
                            myHolder.mTvFirstReply.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setVisibility(View.VISIBLE);
                            myHolder.mTvFirstOldName.setText(dynamicComment.getSrcUsername());
                            myHolder.mTvFirstContent.setText(dynamicComment.getContent());
                            myHolder.mTvFirstUsername.setTextColor(ContextCompat.getColor(mContext, R.color.black_dream_circle_text));
                            myHolder.mTvFirstContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dream_circle_text));
                        }
                    }

                    // The second comment sets only its text and the reply marker's visibility. Its
                    // colours are never changed here, so they stay as the layout defines them.
                    DynamicComment secondComment = dynamicCommentList.get(1);
                    if (TextUtils.isEmpty(secondComment.getSrcUsername())) {
                        myHolder.mTvSecondUsername.setText(secondComment.getUsername());
                        myHolder.mTvSecondReply.setVisibility(View.GONE);
                        myHolder.mTvSecondOldName.setVisibility(View.GONE);
                        myHolder.mTvSecondContent.setText(secondComment.getContent());
                    } else {
                        myHolder.mTvSecondUsername.setText(secondComment.getUsername());
                        myHolder.mTvSecondReply.setVisibility(View.VISIBLE);
                        myHolder.mTvSecondOldName.setVisibility(View.VISIBLE);
                        myHolder.mTvSecondOldName.setText(secondComment.getSrcUsername());
                        myHolder.mTvSecondContent.setText(secondComment.getContent());
                    }
                }
            } else {
                myHolder.mLlHotComment.setVisibility(View.GONE);
            }

            // An isSort of 1 turns on the avatar's highlight. Every other value turns it off,
            // which clears the highlight left over from a recycled row.
            if (dynamic.getIsSort() == 1) {
                myHolder.mIvAvatar.setGoodSelect(true);
            } else {
                myHolder.mIvAvatar.setGoodSelect(false);
            }
            // The edit icon shows only when publisher is not 1 and isShowEdit is true.
            if ((dynamic.getPublisher() != 1) && isShowEdit) {
                myHolder.mIvEditList.setVisibility(View.VISIBLE);
            } else {
                myHolder.mIvEditList.setVisibility(View.GONE);
            }

            // A qaId of 0 hides the join button. Any other value shows it.
            if (dynamic.getQaId() == 0) {
                myHolder.mTvJoinQa.setVisibility(View.GONE);
            } else {
                myHolder.mTvJoinQa.setVisibility(View.VISIBLE);
            }
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Because getItemCount adds a footer row only while mHasNextPage is false, a bound
            // footer always swaps the loading view for the no-more view.
            if (!mHasNextPage) {
                footerViewHolder.loadingView.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the image list, the starting index, the tapped cell's screen centre and its size to
     * the dialog through its arguments Bundle. The dialog is then shown with the framework
     * FragmentManager under the tag "imageDialog", which requires mContext to be an Activity.
     */
    private void showImageDialog(int imageX, int imageY, int w, int h, String[] imageUrls, int mPosition) {
        LetterImageShowDialog imageDialog = new LetterImageShowDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", imageUrls);
        bundle.putInt("initPosition", mPosition);
        bundle.putInt("targetX", imageX);
        bundle.putInt("targetY", imageY);
        bundle.putInt("width", w);
        bundle.putInt("height", h);
        imageDialog.setArguments(bundle);
        imageDialog.show(((Activity) mContext).getFragmentManager(), "imageDialog");
    }

    @Override
    public int getItemCount() {
        // With mHasNextPage false the count is the list size plus one, for the footer. With it
        // true the count is just the list size. For example, 10 posts give 11 rows or 10 rows, and
        // a null list gives 0 either way.
        return (!mHasNextPage) ? (mList != null ? mList.size() + 1 : 0)
                : (mList != null ? (mList.size()) : 0);
    }

    /**
     * Only holders created after this call receive the listener, because each MyHolder stores the
     * listener in its constructor.
     */
    public void setOnMyItemClickListener(MyItemClickListener listener) {
        mMyItemClickListener = listener;
    }

    /**
     * Removes the post at list index pos and notifies that index; the XRecyclerView around this
     * adapter adds its header rows itself. An index at or past the end is ignored.
     */
    public void deleteItemData(int pos) {
        // Removing the post shifts every later post down by one index. notifyItemRemoved with the
        // same index lets RecyclerView renumber the following rows and animate the removal.
        // Because mList is the caller's list, the caller sees the removal too.
        if (pos < mList.size()) {
            mList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Same as deleteItemData, for lists with no header view of their own.
     */
    public void deleteItemDataNoHead(int pos) {
        // The body matches deleteItemData exactly, including the bounds check and the notified
        // index.
        if (pos < mList.size()) {
            mList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    @Override
    public void onItemSpec(int w, int h) {
        mItemWidth = w;
        mItemHeight = h;
    }

    /**
     * Callbacks for row clicks. v is the exact child view that was clicked, which lets the handler
     * tell the like, comment, avatar and other areas apart. position is the holder's layout
     * position.
     */
    public interface MyItemClickListener {
        void onMyItemClick(View parent, View v, int position);

        void onMyPartialTextViewClick(View parent, View v, int position, String text);
    }

    /**
     * Only stores the flag. Flipping it changes getItemCount by one, so the caller has to notify
     * the adapter before RecyclerView shows or drops the footer row.
     */
    public void setHasNextPage(boolean hasNextPage) {
        mHasNextPage = hasNextPage;
    }

    //列表底部的加载更多/没有更多
    class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * These two views are toggled in onBindViewHolder. Loading is shown by default, and the
         * no-more view replaces it once there is no next page.
         */
        public final ViewGroup loadingView;
        public final ViewGroup noMoreView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = (ViewGroup) itemView.findViewById(R.id.rl_loading);
            noMoreView = (ViewGroup) itemView.findViewById(R.id.rl_noMore);
        }
    }

    /**
     * Finds each view once, by id, when the holder is created. The holder then acts as the single
     * click listener for all the tappable parts of a row.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The listener captured when the holder was created. It may be null, in which case clicks
         * are silently dropped.
         */
        private final MyItemClickListener mListener;
        private final TextView mTvBookName;
        private final RoundedImageView mIvBookCover;
        private final LinearLayout mLlBookInfo;
        private final TextView mTvTranspondBookName;
        private final RoundedImageView mIvTranspondBookCover;
        private final LinearLayout mLlTranspondBookInfo;
        private final LinearLayout mLlDynamicTranspond;
        private final NineGridImageView mNgiTranspondPic;
        private final PartialClickTextView mPtvTranspondContent;
        private final NineGridImageView mNgiDynamicPic;
        private final PartialClickTextView mPtvDynamicContent;
        private final TextView mTvJoinQa;
        private final ImageView mIvEditList;
        private final TextView mTvDynamicType;
        private final TextView mTvTime;
        private final TextView mTvAccount;
        private final LinearLayout mLlLike;
        private final LinearLayout mLlComment;
        private final LinearLayout mLlTransmit;
        private final ImageView mIvLike;
        private final ImageView mIvComment;
        private final ImageView mIvTransmit;
        private final TextView mTvLike;
        private final TextView mTvComment;
        private final TextView mTvTransmit;
        private final CircleImageView mIvAvatar;
        private final TextView mTvDynamicIsDelete;
        private final LinearLayout mLlDreamGroupDynamic;
        private final StarView mSvDynamicHeart;
        private final StarView mSvTranspondHeart;
        private final LinearLayout mLlTranspondZoneInfo;
        private final RoundedImageView mRivTranspondZoneCover;
        private final TextView mTvTranspondZoneName;
        private final LinearLayout mLlZoneInfo;
        private final RoundedImageView mRivZoneCover;
        private final TextView mTvZoneName;
        private final LinearLayout mLlTranspondAnswer;
        private final LinearLayout mLlTranspondEgg;
        private final LinearLayout mLlAnswer;
        private final LinearLayout mLlEgg;
        private final RelativeLayout mRlAccount;
        private final LinearLayout mLlHotComment;
        private final LinearLayout mLlCommentFirst;
        private final TextView mTvFirstUsername;
        private final TextView mTvFirstReply;
        private final TextView mTvFirstOldName;
        private final TextView mTvFirstContent;
        private final LinearLayout mLlCommentSecond;
        private final TextView mTvSecondUsername;
        private final TextView mTvSecondReply;
        private final TextView mTvSecondOldName;
        private final TextView mTvSecondContent;

        public MyHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mListener = listener;
            // Each cast must match the view type declared in dream_group_dynamic_item. A mismatch
            // throws ClassCastException here, as the row is created.
            mTvBookName = (TextView) itemView.findViewById(R.id.tv_bookname);
            mIvBookCover = (RoundedImageView) itemView.findViewById(R.id.iv_book_cover);
            mLlBookInfo = (LinearLayout) itemView.findViewById(R.id.ll_book_info);
            mTvTranspondBookName = (TextView) itemView.findViewById(R.id.tv_transpond_bookname);
            mIvTranspondBookCover = (RoundedImageView) itemView.findViewById(R.id.iv_transpond_book_cover);
            mLlTranspondBookInfo = (LinearLayout) itemView.findViewById(R.id.ll_transpond_book_info);
            mLlDynamicTranspond = (LinearLayout) itemView.findViewById(R.id.ll_dynamic_transpond);
            mNgiTranspondPic = (NineGridImageView) itemView.findViewById(R.id.ngi_transpond_pic);
            mPtvTranspondContent = (PartialClickTextView) itemView.findViewById(R.id.ptv_transpond_content);
            mNgiDynamicPic = (NineGridImageView) itemView.findViewById(R.id.ngi_dynamic_pic);
            mPtvDynamicContent = (PartialClickTextView) itemView.findViewById(R.id.ptv_dynamic_content);
            mTvJoinQa = (TextView) itemView.findViewById(R.id.tv_join_qa);
            mIvEditList = (ImageView) itemView.findViewById(R.id.iv_edit_list);
            mTvDynamicType = (TextView) itemView.findViewById(R.id.tv_dynamic_type);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvAccount = (TextView) itemView.findViewById(R.id.tv_account);
            mLlLike = (LinearLayout) itemView.findViewById(R.id.ll_like);
            mLlComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            mLlTransmit = (LinearLayout) itemView.findViewById(R.id.ll_transmit);
            mIvLike = (ImageView) itemView.findViewById(R.id.iv_like);
            mIvComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            mIvTransmit = (ImageView) itemView.findViewById(R.id.iv_transmit);
            mTvLike = (TextView) itemView.findViewById(R.id.tv_like);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            mTvTransmit = (TextView) itemView.findViewById(R.id.tv_transmit);
            mIvAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            mTvDynamicIsDelete = (TextView) itemView.findViewById(R.id.tv_dynamic_isdelete);
            mLlDreamGroupDynamic = (LinearLayout) itemView.findViewById(R.id.ll_dream_group_dynamic);
            mSvDynamicHeart = (StarView) itemView.findViewById(R.id.sv_dynamic_heart);
            mSvTranspondHeart = (StarView) itemView.findViewById(R.id.sv_transpond_heart);
            mLlTranspondZoneInfo = (LinearLayout) itemView.findViewById(R.id.ll_transpond_zone_info);
            mRivTranspondZoneCover = (RoundedImageView) itemView.findViewById(R.id.riv_transpond_zone_cover);
            mTvTranspondZoneName = (TextView) itemView.findViewById(R.id.tv_transpond_zone_name);
            mLlZoneInfo = (LinearLayout) itemView.findViewById(R.id.ll_zone_info);
            mRivZoneCover = (RoundedImageView) itemView.findViewById(R.id.riv_zone_cover);
            mTvZoneName = (TextView) itemView.findViewById(R.id.tv_zone_name);
            mLlTranspondAnswer = (LinearLayout) itemView.findViewById(R.id.ll_transpond_answer);
            mLlTranspondEgg = (LinearLayout) itemView.findViewById(R.id.ll_transpond_egg);
            mLlAnswer = (LinearLayout) itemView.findViewById(R.id.ll_answer);
            mLlEgg = (LinearLayout) itemView.findViewById(R.id.ll_egg);
            mRlAccount = (RelativeLayout) itemView.findViewById(R.id.rl_account);
            mLlHotComment = (LinearLayout) itemView.findViewById(R.id.ll_hot_comment);
            mLlCommentFirst = (LinearLayout) itemView.findViewById(R.id.ll_comment_first);
            mTvFirstUsername = (TextView) itemView.findViewById(R.id.tv_first_username);
            mTvFirstReply = (TextView) itemView.findViewById(R.id.tv_first_reply);
            mTvFirstOldName = (TextView) itemView.findViewById(R.id.tv_first_oldname);
            mTvFirstContent = (TextView) itemView.findViewById(R.id.tv_first_content);
            mLlCommentSecond = (LinearLayout) itemView.findViewById(R.id.ll_comment_second);
            mTvSecondUsername = (TextView) itemView.findViewById(R.id.tv_second_username);
            mTvSecondReply = (TextView) itemView.findViewById(R.id.tv_second_reply);
            mTvSecondOldName = (TextView) itemView.findViewById(R.id.tv_second_oldname);
            mTvSecondContent = (TextView) itemView.findViewById(R.id.tv_second_content);

            // All these views share this holder's onClick. The handler tells them apart by the v
            // argument it receives.
            mLlLike.setOnClickListener(this);
            mLlComment.setOnClickListener(this);
            mLlTransmit.setOnClickListener(this);
            mLlTranspondBookInfo.setOnClickListener(this);
            mLlBookInfo.setOnClickListener(this);
            mLlTranspondZoneInfo.setOnClickListener(this);
            mLlZoneInfo.setOnClickListener(this);
            mIvEditList.setOnClickListener(this);
            mLlDreamGroupDynamic.setOnClickListener(this);
            mTvJoinQa.setOnClickListener(this);
            mLlTranspondAnswer.setOnClickListener(this);
            mLlTranspondEgg.setOnClickListener(this);
            mLlAnswer.setOnClickListener(this);
            mLlEgg.setOnClickListener(this);
            mTvAccount.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
            mLlHotComment.setOnClickListener(this);
            // PartialClickTextView reports the text of the tapped part. It is forwarded together
            // with the content view it came from, so the handler knows whether the tap was in the
            // main text or in the forwarded text.
            mPtvDynamicContent.setOnPartialClickListener(new PartialClickTextView.PartialClickListener() {
                @Override
                public void onMyClick(String text) {
                    if (mListener != null) {
                        mListener.onMyPartialTextViewClick(itemView, mPtvDynamicContent, getLayoutPosition(), text);
                    }
                }
            });
            mPtvTranspondContent.setOnPartialClickListener(new PartialClickTextView.PartialClickListener() {
                @Override
                public void onMyClick(String text) {
                    if (mListener != null) {
                        mListener.onMyPartialTextViewClick(itemView, mPtvTranspondContent, getLayoutPosition(), text);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // When MoreClickPreventUtil.isDoubleClick() reports true, the click is ignored and the
            // listener is not called.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (mListener != null) {
                // Uses the layout position at the time of the click, so rows shifted by an earlier
                // deleteItemData report their current index.
                mListener.onMyItemClick(itemView, v, getLayoutPosition());
            }
        }
    }
}
