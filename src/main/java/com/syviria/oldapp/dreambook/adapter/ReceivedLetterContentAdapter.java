/*
 * Renders a list of letter messages as chat rows, picking one of eight row layouts from whether a
 * message was received and from the type of its first reply content. getView inflates a layout and
 * caches its views in a ViewHolder subclass on first use, then on every call binds the send time,
 * avatar, text with clickable link spans, images loaded over the network or decoded from a local
 * path, book cards and single-media cards. Taps end up in the adapter's own onClick or in the
 * Clickable span, which open a book search, a book detail page fetched through BookDetailUtils,
 * the in-app web page built by openWebPage, or a full-screen image dialog. The login identity is
 * read once in the constructor and reused for URL building and statistics. The shared mHasDialog
 * flag links the context-menu listeners set in getView to Clickable.onClick.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.LetterPushContentActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.model.BaseReplyContent;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookReplyContent;
import com.syviria.oldapp.dreambook.model.ImageReplyContent;
import com.syviria.oldapp.dreambook.model.LetterContent;
import com.syviria.oldapp.dreambook.model.MessageInfo;
import com.syviria.oldapp.dreambook.model.MutableMediaReplyContent;
import com.syviria.oldapp.dreambook.model.MyLink;
import com.syviria.oldapp.dreambook.model.SingleMediaReplyContent;
import com.syviria.oldapp.dreambook.model.TextReplyContent;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.LetterImageShowDialog;
import com.syviria.oldapp.dreambook.view.widget.BubbleView;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter is itself the click listener for every bound row view, and onClick dispatches on the
 * view id. A new clickable view therefore needs both a setOnClickListener(this) call in getView
 * and a matching id branch in onClick.
 */
public class ReceivedLetterContentAdapter extends BaseAdapter implements View.OnClickListener {
    /** 书籍名称限制长度 */
    private static final int BOOK_NAME_MAX = 20;
    /**
     * The caller's list is kept by reference and read by index on every call, so the caller must
     * notify the adapter after changing it. Each entry must carry at least one reply content,
     * because get(0) is read for typing and binding.
     */
    private List<LetterContent> mLetterContentLists;
    private LayoutInflater mInflater;
    /**
     * Both window dimensions feed getTempBitmap's height ratio and the center point passed to the
     * image dialog. The width is a divisor there, so it must be nonzero.
     */
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Placeholder shown by Picasso while a remote chat image loads. It is built once in the
     * constructor and shared by every image row.
     */
    private Drawable mTempDrawable;
    // 日期分割条
    private String mCurrentDate;
    private LetterPushContentActivity mContext;
    /**
     * The login user id, name, account type and device id are read once here. They later go into
     * getFinalUrl, the user_id query parameter and the statistics call, so a login change after
     * construction is not picked up.
     */
    private int mUserId = 0;
    private String mDeviceId;
    private String mUserName;
    private int mUserType = 0;
    /**
     * The context-menu listeners on text rows set this to true when a long-press opens a menu.
     * Clickable.onClick then swallows the next tap and clears the flag, so the touch that ends a
     * long-press does not also follow a link. The host activity can reset it through the setter.
     */
    private boolean mHasDialog = false;

    public void setmHasDialog(boolean mHasDialog) {
        this.mHasDialog = mHasDialog;
    }

    /**
     * The fields must be assigned in this order: getTempBitmap at the end reads mContext,
     * mWindowWidth and mWindowHeight, so they must already be set when it runs.
     */
    public ReceivedLetterContentAdapter(LetterPushContentActivity context, List<LetterContent> lists, int windowWidth,
            int windowHeight) {
        mContext = context;
        mLetterContentLists = lists;
        // 获得屏幕宽度
        mWindowWidth = windowWidth;
        mWindowHeight = windowHeight;
        this.mInflater = LayoutInflater.from(context);
        // 文字分割条的年份
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.year_text));
        mCurrentDate = sdf.format(new Date());
        // These database reads run on the calling thread during construction. The device id is
        // looked up by the user id turned into a string.
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        mUserId = dbManager.getLoginUserID();
        mUserName = dbManager.getLoginUserName();
        mUserType = dbManager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(mUserId));

        // A Resources object is built with the window's display metrics so that the placeholder
        // BitmapDrawable gets the screen's density.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Resources res = new Resources(context.getAssets(), displayMetrics, null);
        mTempDrawable = new BitmapDrawable(res, getTempBitmap());

    }

    @Override
    public int getCount() {
        return mLetterContentLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLetterContentLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * 视图类型：收到的消息 0 文字、1 链接文字、2 图片、3 书籍、4 单图文、5 多图文；
     * 发出的消息 6 文字、7 图片
     */
    @Override
    public int getItemViewType(int position) {
        LetterContent entity = mLetterContentLists.get(position);
        // 是否为收到的消息
        boolean iscomeMsg = entity.getIsComMsg();
        // 消息类型
        String messageType = entity.getReplyContent().get(0).getmMessageType();
        if (iscomeMsg) {
            if ("text".equals(messageType)) {
                return 0;
            } else if ("linkText".equals(messageType)) {
                return 1;
            } else if ("image".equals(messageType)) {
                return 2;
            } else if ("book".equals(messageType)) {
                return 3;
            } else if ("singleMedia".equals(messageType)) {
                return 4;
            } else if ("mutableMedia".equals(messageType)) {
                return 5;
            }
            // An unknown incoming type falls back to the plain incoming text layout.
            return 0;
        } else {
            if ("text".equals(messageType)) {
                return 6;
            } else if ("image".equals(messageType)) {
                return 7;
            }
            // Outgoing rows only have text and image layouts, so any other outgoing type, for
            // example "linkText", is drawn as plain text.
            return 6;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterContent entity = mLetterContentLists.get(position);
        int type = getItemViewType(position);
        View v = convertView;
        ViewHolder holder = null;
        // Inflation happens only when there is no view to recycle. Each case finds its child views
        // once and stores them in the holder, so later calls skip findViewById.
        if (v == null) {
            switch (type) {
            case 0:
                holder = new TextViewholder();
                v = mInflater
                        .inflate(R.layout.activity_letter_item_left_text, null);
                ((TextViewholder) holder).mTvContent = (TextView) v
                        .findViewById(R.id.tv_chatcontent);
                break;
            case 1:
                holder = new TextViewholder();
                v = mInflater
                        .inflate(R.layout.activity_letter_item_left_text, null);
                ((TextViewholder) holder).mTvContent = (TextView) v
                        .findViewById(R.id.tv_chatcontent);
                break;
            case 2:
                holder = new ImageViewHolder();
                v = mInflater
                        .inflate(R.layout.activity_letter_item_left_image, null);
                ((ImageViewHolder) holder).mBvContent = (BubbleView) v
                        .findViewById(R.id.iv_chatcontent);
                ((ImageViewHolder) holder).mIvLoading = (ImageView) v
                        .findViewById(R.id.iv_loading);
                ((ImageViewHolder) holder).mTvProgress = (TextView) v
                        .findViewById(R.id.tv_progress);
                break;
            case 3:
                holder = new BookViewHolder();
                v = mInflater.inflate(R.layout.activity_letter_item_left_book,
                        null);
                ((BookViewHolder) holder).mTvBookDesc = (TextView) v
                        .findViewById(R.id.tv_book_desc);
                ((BookViewHolder) holder).mBookParentView = v
                        .findViewById(R.id.rl_book_parent);
                ((BookViewHolder) holder).mRlBookOne = (RelativeLayout) v
                        .findViewById(R.id.rl_book_one);
                ((BookViewHolder) holder).mIvBookCoverOne = (ImageView) v
                        .findViewById(R.id.iv_book_cover_one);
                ((BookViewHolder) holder).mTvBookNameOne = (TextView) v
                        .findViewById(R.id.tv_book_name_one);
                ((BookViewHolder) holder).mRbStarGradeOne = (StarView) v
                        .findViewById(R.id.rb_star_grade_one);
                ((BookViewHolder) holder).mRlBookTwo = (RelativeLayout) v
                        .findViewById(R.id.rl_book_two);
                ((BookViewHolder) holder).mIvBookCoverTwo = (ImageView) v
                        .findViewById(R.id.iv_book_cover_two);
                ((BookViewHolder) holder).mTvBookNameTwo = (TextView) v
                        .findViewById(R.id.tv_book_name_two);
                ((BookViewHolder) holder).mRbStarGradeTwo = (StarView) v
                        .findViewById(R.id.rb_star_grade_two);
                ((BookViewHolder) holder).mRlBookThree = (RelativeLayout) v
                        .findViewById(R.id.rl_book_three);
                ((BookViewHolder) holder).mIvBookCoverThree = (ImageView) v
                        .findViewById(R.id.iv_book_cover_three);
                ((BookViewHolder) holder).mTvBookNameThree = (TextView) v
                        .findViewById(R.id.tv_book_name_three);
                ((BookViewHolder) holder).mRbStarGradeThree = (StarView) v
                        .findViewById(R.id.rb_star_grade_three);
                ((BookViewHolder) holder).mRlShowDetails = (RelativeLayout) v
                        .findViewById(R.id.rl_show_details);

                break;
            case 4:
                v = mInflater.inflate(R.layout.activity_letter_item_left_single_media, null);
                holder = new SingleMediaViewHolder();
                // 相关活动标题
                ((SingleMediaViewHolder) holder).mRlSingle = (RelativeLayout) v.findViewById(R.id.rl_single_media);
                ((SingleMediaViewHolder) holder).mTvMediaDesc = (TextView) v.findViewById(R.id.tv_media_desc);
                // 相关活动图片
                ((SingleMediaViewHolder) holder).mIvMediaCover = (ImageView) v.findViewById(R.id.iv_media_cover);
                // 查看详情
                ((SingleMediaViewHolder) holder).mRlShowDetails = (RelativeLayout) v
                        .findViewById(R.id.rl_show_details);
                break;
            case 5:
                v = mInflater.inflate(R.layout.activity_letter_item_left_mutable_media, null);
                // Type 5 inflates its layout but keeps only the shared header fields. The binding
                // step for this type reads the content and sets nothing on the view.
                holder = new ViewHolder();

                break;
            case 6:
                holder = new TextViewholder();
                v = mInflater.inflate(
                        R.layout.activity_letter_item_right_text, null);
                ((TextViewholder) holder).mTvContent = (TextView) v
                        .findViewById(R.id.tv_chatcontent);
                break;
            case 7:
                holder = new ImageViewHolder();
                v = mInflater.inflate(
                        R.layout.activity_letter_item_right_image, null);
                ((ImageViewHolder) holder).mBvContent = (BubbleView) v.findViewById(R.id.iv_chatcontent);
                ((ImageViewHolder) holder).mIvLoading = (ImageView) v.findViewById(R.id.iv_loading);
                ((ImageViewHolder) holder).mTvProgress = (TextView) v.findViewById(R.id.tv_progress);
                break;
            }

            // Every type reaches these lookups, so each of the eight layouts needs iv_userhead and
            // tv_sendtime. The send time is set unconditionally below.
            holder.mLetterSenderLogo = (CircleImageView) v.findViewById(R.id.iv_userhead);
            holder.mTvSendTime = (TextView) v.findViewById(R.id.tv_sendtime);
            // The direction is stored only when the view is created. A recycled view always serves
            // the same type, and type fixes the direction, so the value stays consistent.
            holder.mIsComMsg = entity.getIsComMsg();
            v.setTag(holder);
        } else {
            // The tag holds the holder subclass created for this same type, which lets each
            // binding case cast it.
            holder = (ViewHolder) v.getTag();
        }

        // 日期格式化类
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // 来信时间
        String replyTime = entity.getReplyTime();
        // A null or empty time is shown unchanged. A time that fails to parse as "yyyy-MM-dd
        // HH:mm:ss" keeps its raw text, because replyTime is only replaced after a successful
        // parse.
        if (!"".equals(replyTime) && replyTime != null) {
            Date date;
            try {
                date = formatter.parse(replyTime);
                long times = date.getTime();
                // dealTime turns the parsed epoch milliseconds into the display text.
                replyTime = MethodUtil.getInstance().dealTime(times);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.mTvSendTime.setText(replyTime);

        // Avatars are loaded only for outgoing rows (types 6 and 7). URLs shorter than 3
        // characters are skipped, leaving whatever image the recycled view last showed.
        if (type == 6
                || type == 7) {
            // 收件人头像地址
            if (entity.getReplierIcon() != null
                    && entity.getReplierIcon().length() >= 3) {
                Picasso.with(mContext)
                        .load(entity.getReplierIcon())
                        .resize(90, 90).placeholder(R.drawable.message_user_default).error(R.drawable.message_user_default).centerInside()
                        .into(holder.mLetterSenderLogo);
            }
        }

        // 回复内容的集合
        List<BaseReplyContent> replyContentList;
        switch (type) {
        case 0:
        case 6:
            // 取出文字内容
            replyContentList = entity.getReplyContent();
            TextReplyContent messageTextContent = (TextReplyContent) replyContentList
                    .get(0);
            TextViewholder textViewholder = (TextViewholder) holder;
            String linkContent = messageTextContent.getmMessageContent();
            String pat = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
            Pattern pattern = Pattern.compile(pat);
            Matcher matcher = pattern.matcher(linkContent);
            boolean isLink = matcher.find();
            // Link spans are only built for outgoing text that matches. Incoming type-0 text is
            // set verbatim even if it holds a URL, because incoming links arrive as type 1 with
            // their own markup.
            if (isLink && type == 6) {
                parseLinkText(linkContent, textViewholder.mTvContent, entity.getIsComMsg());
            } else {
                textViewholder.mTvContent.setText(linkContent);
            }
            // A long-press on the text raises the flag that makes Clickable ignore the tap that
            // ends the press.
            textViewholder.mTvContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    mHasDialog = true;
                }
            });
            break;
        case 1:
            replyContentList = entity.getReplyContent();
            TextReplyContent linkText = (TextReplyContent) replyContentList.get(0);
            TextViewholder linkTextViewholder = (TextViewholder) holder;
            // Type 1 only occurs for incoming messages, so this always takes parseLinkText's
            // markup branch rather than the URL-regex branch.
            parseLinkText(linkText.getmMessageContent(), linkTextViewholder.mTvContent, entity.getIsComMsg());
            linkTextViewholder.mTvContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    mHasDialog = true;
                }
            });
            break;
        case 2:
        case 7:
            // 图片路径
            replyContentList = entity.getReplyContent();
            ImageReplyContent messageImageContent = (ImageReplyContent) replyContentList.get(0);
            String imagePath = messageImageContent.getmMessageContent();
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The list position is stored on the bubble so that showImageDialog can find which
            // image was tapped.
            imageViewHolder.mBvContent.setTag(position);
            if (imagePath != null && imagePath.length() >= 3) {
                // Any path containing "http:" or "https:" is fetched through Picasso. Anything
                // else is treated as a local file.
                if (imagePath.contains("http:") || imagePath.contains("https:")) {
                    // Outgoing images get "-scale.w.200" appended to the URL, while incoming
                    // images load the URL unchanged. Both go through CropSquareTransformation.
                    Picasso.with(mContext).load(type == 7 ? imagePath + "-scale.w.200" : imagePath).placeholder(mTempDrawable)
                            .transform(new CropSquareTransformation()).into(imageViewHolder.mBvContent);
                } else {
                    // If decoding fails and returns null, the bubble keeps the bitmap from its
                    // recycled use.
                    Bitmap bitmap = convertToBitmap(imagePath);
                    if (bitmap != null) {
                        imageViewHolder.mBvContent.setImageBitmap(bitmap);
                    }
                }
                // The upload overlay appears only while progress is under 100 and the bubble
                // already has a drawable. For example, progress 45 shows "45%" with the loading
                // icon, and 100 hides both.
                int progress = entity.getProgress();
                if (progress < 100 && imageViewHolder.mBvContent.getDrawable() != null) {
                    imageViewHolder.mIvLoading.setVisibility(View.VISIBLE);
                    imageViewHolder.mTvProgress.setVisibility(View.VISIBLE);
                    imageViewHolder.mTvProgress.setText(progress + "%");
                    imageViewHolder.mBvContent.setmLoading(true);

                } else {
                    imageViewHolder.mIvLoading.setVisibility(View.GONE);
                    imageViewHolder.mTvProgress.setVisibility(View.GONE);
                    imageViewHolder.mBvContent.setmLoading(false);
                    imageViewHolder.mBvContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                        }
                    });
                }

                // A tap is handled by the iv_chatcontent branch of onClick, which opens the image
                // dialog.
                imageViewHolder.mBvContent.setOnClickListener(this);
                // Registering a context-menu listener makes the view long-clickable. This listener
                // adds no items, so a long-press on the image does not reach the text rows'
                // flag-setting listener.
                imageViewHolder.mBvContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                    }
                });
            }
            break;
        case 3:
            // 取书籍信息
            replyContentList = entity.getReplyContent();
            BookReplyContent messageBookContent = (BookReplyContent) replyContentList
                    .get(0);
            BookViewHolder bookViewHolder = (BookViewHolder) holder;

            // 书籍描述
            bookViewHolder.mTvBookDesc.setText(limitTextNum(messageBookContent.getmMessageContent(), 140));

            List<MessageInfo> bookInfoList = messageBookContent
                    .getmMessageInfo();
            // 根据书籍的个数确定显示样式
            // 一本
            if (bookInfoList.size() == 1) {
                bookViewHolder.mRlBookOne.setVisibility(View.VISIBLE);
                bookViewHolder.mRlBookTwo.setVisibility(View.GONE);
                bookViewHolder.mRlBookThree.setVisibility(View.GONE);
                bookViewHolder.mRlShowDetails.setVisibility(View.GONE);
                bookViewHolder.mTvBookNameOne.setText(limitTextNum(bookInfoList
                        .get(0).getmDescription(), BOOK_NAME_MAX));
                // The grade is halved before being drawn as stars, so a grade of 7 fills 3.5
                // stars.
                bookViewHolder.mRbStarGradeOne.setStarFillCount(mContext, ((float) (bookInfoList
                        .get(0).getmStarGrade()) / 2));
                initImageView(bookViewHolder.mIvBookCoverOne,
                        bookInfoList.get(0).getmImageUrl());
                bookViewHolder.mRlBookOne.setOnClickListener(this);
                // The row's tag is the value onClick later passes to getBookDetail as the book
                // GUID.
                bookViewHolder.mRlBookOne.setTag(bookInfoList.get(0)
                        .getmImageClickContent());
                bookViewHolder.mTvBookDesc
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                bookViewHolder.mRlBookOne
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                // 两本
            } else if (bookInfoList.size() == 2) {
                bookViewHolder.mRlBookOne.setVisibility(View.VISIBLE);
                bookViewHolder.mRlBookTwo.setVisibility(View.VISIBLE);
                bookViewHolder.mRlBookThree.setVisibility(View.GONE);
                bookViewHolder.mRlShowDetails.setVisibility(View.VISIBLE);
                bookViewHolder.mTvBookNameOne.setText(limitTextNum(bookInfoList
                        .get(0).getmDescription(), BOOK_NAME_MAX));
                bookViewHolder.mRbStarGradeOne
                        .setStarFillCount(mContext,((float) (bookInfoList.get(0)
                                .getmStarGrade()) / 2));
                bookViewHolder.mTvBookNameTwo.setText(limitTextNum(bookInfoList
                        .get(1).getmDescription(), BOOK_NAME_MAX));
                bookViewHolder.mRbStarGradeTwo
                        .setStarFillCount(mContext,((float) (bookInfoList.get(1)
                                .getmStarGrade()) / 2));
                initImageView(bookViewHolder.mIvBookCoverOne,
                        bookInfoList.get(0).getmImageUrl());
                initImageView(bookViewHolder.mIvBookCoverTwo,
                        bookInfoList.get(1).getmImageUrl());
                bookViewHolder.mRlBookOne.setOnClickListener(this);
                bookViewHolder.mRlBookTwo.setOnClickListener(this);
                bookViewHolder.mRlBookOne.setTag(bookInfoList.get(0)
                        .getmImageClickContent());
                bookViewHolder.mRlBookTwo.setTag(bookInfoList.get(1)
                        .getmImageClickContent());
                bookViewHolder.mTvBookDesc
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
                            }
                        });
                bookViewHolder.mRlBookOne
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                bookViewHolder.mRlBookTwo
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                // 三本
            } else if (bookInfoList.size() == 3) {
                bookViewHolder.mRlBookOne.setVisibility(View.VISIBLE);
                bookViewHolder.mRlBookTwo.setVisibility(View.VISIBLE);
                bookViewHolder.mRlBookThree.setVisibility(View.VISIBLE);
                bookViewHolder.mRlShowDetails.setVisibility(View.VISIBLE);
                bookViewHolder.mTvBookNameOne.setText(limitTextNum(bookInfoList
                        .get(0).getmDescription(), BOOK_NAME_MAX));
                bookViewHolder.mRbStarGradeOne
                        .setStarFillCount(mContext,((float) (bookInfoList.get(0)
                                .getmStarGrade()) / 2));
                bookViewHolder.mTvBookNameTwo.setText(limitTextNum(bookInfoList
                        .get(1).getmDescription(), BOOK_NAME_MAX));
                bookViewHolder.mRbStarGradeTwo
                        .setStarFillCount(mContext,((float) (bookInfoList.get(1)
                                .getmStarGrade()) / 2));
                bookViewHolder.mTvBookNameThree.setText(limitTextNum(
                        bookInfoList.get(2).getmDescription(), BOOK_NAME_MAX));
                bookViewHolder.mRbStarGradeThree.setStarFillCount(mContext,
                        ((float) (bookInfoList.get(2).getmStarGrade()) / 2));
                initImageView(bookViewHolder.mIvBookCoverOne,
                        bookInfoList.get(0).getmImageUrl());
                initImageView(bookViewHolder.mIvBookCoverTwo,
                        bookInfoList.get(1).getmImageUrl());
                initImageView(bookViewHolder.mIvBookCoverThree,
                        bookInfoList.get(2).getmImageUrl());
                bookViewHolder.mRlBookOne.setOnClickListener(this);
                bookViewHolder.mRlBookTwo.setOnClickListener(this);
                bookViewHolder.mRlBookThree.setOnClickListener(this);
                bookViewHolder.mRlBookOne.setTag(bookInfoList.get(0)
                        .getmImageClickContent());
                bookViewHolder.mRlBookTwo.setTag(bookInfoList.get(1)
                        .getmImageClickContent());
                bookViewHolder.mRlBookThree.setTag(bookInfoList.get(2)
                        .getmImageClickContent());
                bookViewHolder.mTvBookDesc
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                bookViewHolder.mRlBookOne
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                bookViewHolder.mRlBookTwo
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
                bookViewHolder.mRlBookThree
                        .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(
                                    ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

                            }
                        });
            }
            // 查看详情
            bookViewHolder.mTvBookDesc.setOnClickListener(this);
            bookViewHolder.mRlShowDetails.setOnClickListener(this);
            bookViewHolder.mTvBookDesc.setTag(messageBookContent.getmMessageKeyword());
            bookViewHolder.mRlShowDetails.setTag(messageBookContent.getmMessageKeyword());

            bookViewHolder.mBookParentView
                    .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                        @Override
                        public void onCreateContextMenu(ContextMenu menu,
                                                        View v, ContextMenu.ContextMenuInfo menuInfo) {
                        }
                    });
            break;
        case 4:
            replyContentList = entity.getReplyContent();
            SingleMediaReplyContent SingleMediaContent = (SingleMediaReplyContent) replyContentList.get(0);
            SingleMediaViewHolder singleMediaViewHolder = (SingleMediaViewHolder) holder;
            // Besides being displayed, this text is read back by openWebPage as the share title,
            // through findViewById on the tapped row.
            singleMediaViewHolder.mTvMediaDesc.setText(SingleMediaContent.getmImageExplanation());
            initImageView(singleMediaViewHolder.mIvMediaCover,
                    SingleMediaContent.getmMessageContent());
            // The cover's tag keeps the image URL, which openWebPage forwards as shareBitmapUrl.
            singleMediaViewHolder.mIvMediaCover.setTag(SingleMediaContent.getmMessageContent());
            singleMediaViewHolder.mRlSingle.setOnClickListener(this);
            // The row's default tag holds the target web address, which onClick reads before
            // calling openWebPage.
            singleMediaViewHolder.mRlSingle.setTag(SingleMediaContent.getmImageClickContent());

            singleMediaViewHolder
                    .mRlSingle
                    .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                        @Override
                        public void onCreateContextMenu(
                                ContextMenu menu,
                                View v,
                                ContextMenu.ContextMenuInfo menuInfo) {
                        }
                    });
            // onClick casts external_id to Integer, and openWebPage casts external_type to String
            // and iscancomment to int. The values stored here must have those types. external_name
            // is set but not read by the shown code.
            singleMediaViewHolder.mRlSingle.setTag(R.id.external_id,
                    entity.getMessageID());
            singleMediaViewHolder.mRlSingle.setTag(R.id.external_name,
                    "");
            singleMediaViewHolder.mRlSingle.setTag(R.id.external_type,
                    entity.getReplyContent().get(0).getmMessageType());
            singleMediaViewHolder.mRlSingle.setTag(R.id.iscancomment,
                    entity.getCanComment());

            break;
        case 5:
            replyContentList = entity.getReplyContent();
            // The content is cast but not bound, so a type-5 row shows only its inflated layout
            // and header.
            MutableMediaReplyContent mutableMediaContent = (MutableMediaReplyContent) replyContentList.get(0);

            break;
        }

        return v;
    }

    /**
     * 限制长度方法
     *
     * @param str 原始字符串
     * @param limit 最大字符数
     * @return 截取后的字符串
     */
    private String limitTextNum(String str, int limit) {
        // The string must be non-null. For example, with limit 3, "abcdef" becomes "abc...", while
        // "abc" is returned unchanged.
        if (str.length() > limit) {
            str = str.substring(0, limit) + "...";
        }
        return str;
    }

    /**
     * 设置图片
     *
     * @param imageview ImageView 设置对象
     * @param url 图片地址
     */
    private void initImageView(ImageView imageview, String url) {
        // URLs shorter than 3 characters are skipped and the view keeps its previous image. No
        // placeholder is set, and ic_launcher is shown if loading fails.
        if (url != null && url.length() >= 3) {
            Picasso.with(mContext).load(url).transform(new CropSquareTransformation())
                    .error(R.drawable.ic_launcher).into(imageview);
        }
    }

    /**
     * A span placed over one link in parseLinkText. mType chooses between opening a web page and
     * opening a book, and mPara holds the URL or book GUID.
     */
    class Clickable extends ClickableSpan {
        public static final int WEB = 0;
        public static final int BOOK = 1;
        private int mType;
        private String mPara;

        public Clickable(int type, String para) {
            mType = type;
            mPara = para;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // 0xFF0000FF is opaque blue in ARGB form. It replaces the link color chosen by the
            // superclass.
            ds.setColor(0xFF0000FF);
        }

        @Override
        public void onClick(View v) {
            // The same double-click guard as the adapter's onClick, so two quick taps open only
            // one page.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (!mHasDialog) {
                if (mType == WEB) {
                    if (mPara != null && !"".equals(mPara.trim())) {
                        // Marking the TextView with the external tag makes openWebPage add
                        // externalWeb=true to the intent.
                        v.setTag(R.id.external, true);
                        openWebPage(mPara, v);
                    }
                } else if (mType == BOOK) {
                    // A failed lookup is ignored and nothing opens. A null book on success is also
                    // ignored.
                    BookDetailUtils.getBookDetail(mPara, new BookDetailUtils.BookDetail() {
                        @Override
                        public void onDetailSuccess(Book book) {
                            if (book == null) return;
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("bookGUID", book.getGUID());
                            intent.putExtra("download_source_type", 15);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onDetailFailed(VolleyError error) {

                        }
                    }, false);
                }
            } else {
                // When a context menu was just shown, this tap is consumed and the flag cleared,
                // so the next tap works normally.
                mHasDialog = false;
                return;
            }

        }
    }

    // 一些点击事件的处理
    @Override
    public void onClick(final View v) {
        // The guard applies to every branch, so any second tap within the utility's interval is
        // dropped.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int viewId = v.getId();

        // The image view's drawable must be a BitmapDrawable, since its bitmap size is read here
        // and sent to the dialog.
        if (viewId == R.id.iv_chatcontent) {
            // 缩放图片显示
            BitmapDrawable drawable = (BitmapDrawable) ((ImageView) v)
                    .getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            int phoneWidth = mWindowWidth;
            int phoneHeight = mWindowHeight;
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            float scaleX = (float) phoneWidth / imageWidth;
            float scalY = (float) phoneHeight / imageHeight;
            Matrix matrix = new Matrix();
            if (scaleX > scalY) {
                matrix.postScale(scalY, scalY);
            } else {
                matrix.postScale(scaleX, scaleX);
            }

            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The dialog receives the view's on-screen center. For example, a 200×300 view at
            // (100, 500) gives (200, 650).
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            showImageDialog(v, location[0] + v.getWidth() / 2, location[1]
                    + v.getHeight() / 2, imageWidth, imageHeight);
        } else if (viewId == R.id.rl_single_media) {
            // 转到相关活动
            String url = (String) v.getTag();
            // The external_id tag is set in getView for single-media rows. If it were missing,
            // unboxing the null would throw before the URL check.
            int externalId = (Integer) v.getTag(R.id.external_id);
            if (url == null || "".equals(url.trim())) {
                return;
            }
            // 统计参数
            MXRDataCollect.getInstance().addStatisticsLink(externalId, 0, 0, mUserId, "", -1, com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System
                    .currentTimeMillis()));
            openWebPage(url, v);
        } else if (viewId == R.id.tv_book_desc
                || viewId == R.id.rl_show_details) {
            String searchKey = (String) v.getTag();
            Intent intent = new Intent(mContext, BookSearchActivity.class);
            intent.putExtra("searchKey", searchKey);
            mContext.startActivity(intent);
        } else if (viewId == R.id.rl_book_one || viewId == R.id.rl_book_two
                || viewId == R.id.rl_book_three) {
            // An empty GUID tag means the row has no book attached, so nothing is fetched.
            final String bookGUID = (String) v.getTag();
            if (StringKit.isEmpty(bookGUID)) return;
            BookDetailUtils.getBookDetail(bookGUID, new BookDetailUtils.BookDetail() {
                @Override
                public void onDetailSuccess(Book book) {
                    if (book == null) return;
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("bookGUID", book.getGUID());
                    intent.putExtra("download_source_type", 15);
                    mContext.startActivity(intent);
                }

                @Override
                public void onDetailFailed(VolleyError error) {

                }
            }, false);
        }
    }

    /**
     * 打开外部连接
     *
     * @param url 网址
     * @param view 存储参数的view
     */
    private void openWebPage(String url, View view) {
        // The target page is MessagePushContentActivity, which receives the final URL under
        // "MessageUrl" along with statistics and share extras read from tags on the given view.
        if (url == null || "".equals(url.trim())) {
            return;
        }

        Intent intent = new Intent(mContext, MessagePushContentActivity.class);
        intent.putExtra("mCurrentPage", 4);
        intent.putExtra("mTitleName", mContext.getString(R.string.xiao_meng_message));
        // 提交统计相关的数据
        Object externalIdTag = view.getTag(R.id.external_id);
        if (externalIdTag != null) {
            intent.putExtra("externalId", (int) externalIdTag);
        }

        Object type = view.getTag(R.id.external_type);
        if (type != null) {
            intent.putExtra("typeNotice", (String) type);
        }
        Object isCanComment = view.getTag(R.id.iscancomment);
        if (externalIdTag != null) {
            intent.putExtra("isCanComment", (int) isCanComment);
        }

        // A URL containing "toNotiWeb" must also contain "para=" followed by a value: the text
        // after the first "para=" is decrypted into the message id. Every other URL gets "-1".
        if (url.contains("toNotiWeb")) {
            String messageIdPara = url.split("para=")[1];
            intent.putExtra("mMsgId", Cryption.decryption(messageIdPara));
        } else {
            intent.putExtra("mMsgId", "-1");
        }

        if (!url.contains("http://") && !url.contains("https:") && !url.contains("ftp:")) {
            url = "http://" + url;
        }

        // Only URLs that already have a query string are passed through getFinalUrl with the login
        // identity and get "&user_id=" appended. URLs without "?" skip this step.
        if (url.contains("?")) {
            url = ConnectServerFacade.getInstance().getFinalUrl(url, mUserId,
                    mDeviceId, mUserType, mUserName)
                    + "&user_id="
                    + mUserId;
        }

        // Every URL, with or without a query string, goes through addVersionAndType before it is
        // placed in the intent.
        url = UrlHelper.addVersionAndType(mContext, url);

        intent.putExtra("MessageUrl", url);
        if (view != null) {
            // findViewById searches the given view and its descendants. A single-media row
            // therefore yields its cover and title, while a text view from a link span yields
            // neither.
            View shareBitmap = view.findViewById(R.id.iv_media_cover);
            TextView shareTitle = (TextView) view.findViewById(R.id.tv_media_desc);
            if (shareBitmap != null) {
                intent.putExtra("shareBitmapUrl", (String) shareBitmap.getTag());
            }
            if (shareTitle != null) {
                intent.putExtra("shareTitle", shareTitle.getText().toString());
            }
            Object externalObj = view.getTag(R.id.external);
            if (externalObj != null) {
                intent.putExtra("externalWeb", (Boolean) externalObj);
            }
        }

        mContext.startActivity(intent);
    }

    /**
     * The dialog gets every image URL in the conversation, in list order, so it can page through
     * them, starting at the one that was tapped.
     */
    public void showImageDialog(View view, int locationx, int locationY,
            int bitMapWidth, int bitMapHeight) {

        // 获取对应下标
        int position = (Integer) view.getTag();
        // 将url截取，并传递到dialog中
        StringBuilder sb = new StringBuilder();
        int count = 0; //有几张图片
        int initPosition = 0; //传递到dialog中初始的图片显示位置

        for (int i = 0; i < mLetterContentLists.size(); i++) {
            // Only rows whose first reply is an image count, so the tapped position must be mapped
            // to an index among images.
            List<BaseReplyContent> replys = mLetterContentLists.get(i).getReplyContent();
            BaseReplyContent reply = replys.get(0);
            if (reply.getmMessageType().equals("image")) {
                String messageContent = ((ImageReplyContent) reply).getmMessageContent();
                // A comma follows every image except one in the last list slot. When the list ends
                // with a non-image row the string ends in a comma, and split drops the trailing
                // empty piece.
                if (i != mLetterContentLists.size() - 1) {
                    sb.append(messageContent + ",");
                } else {
                    sb.append(messageContent);
                }
                count++;
                // For rows [text, image, image] with a tap on position 2, count is 2 at that row,
                // so initPosition is 1.
                if (i == position) {
                    initPosition = count - 1;
                }
            }
        }
        String[] photoUrls = sb.toString().split(",");
        LetterImageShowDialog photoDialog = new LetterImageShowDialog();

        Bundle bundle = new Bundle();
        bundle.putStringArray("urls",photoUrls);
        bundle.putInt("initPosition",initPosition);
        bundle.putInt("targetX",locationx);
        bundle.putInt("targetY",locationY);
        bundle.putInt("width",bitMapWidth);
        bundle.putInt("height",bitMapHeight);
        photoDialog.setArguments(bundle);

        // The dialog is shown through the activity's framework FragmentManager under the tag
        // "imageDialog".
        photoDialog.show(mContext.getFragmentManager(), "imageDialog");

    }

    /**
     * The animation starts only when the view is GONE, so calling this again while it is visible
     * does not restart it.
     */
    private void startLoadingAni(View view) {
        if (view != null && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotateloading));
        }
    }

    /**
     * The animation is cleared only if the view is currently visible, which mirrors
     * startLoadingAni.
     */
    private void stopLoadingAni(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        }
    }


    /**
     * Base holder for the header views that every layout has. Subclasses add the views needed for
     * each type.
     */
    static class ViewHolder {
        public TextView mTvSendTime;
        public CircleImageView mLetterSenderLogo;
        public boolean mIsComMsg = true;
    }

    static class TextViewholder extends ViewHolder {
        public TextView mTvContent;
    }

    /**
     * Used for both incoming (type 2) and outgoing (type 7) image rows. The loading icon and
     * progress text make up the upload overlay.
     */
    static class ImageViewHolder extends ViewHolder {
        public BubbleView mBvContent;
        public ImageView mIvLoading;
        public TextView mTvProgress;
    }

    static class BookViewHolder extends ViewHolder {
        // 一个重要描述
        public TextView mTvBookDesc;
        // 索引parent
        public View mBookParentView;
        // 书一的点击框
        public RelativeLayout mRlBookOne;
        // 书一封面图片
        public ImageView mIvBookCoverOne;
        // 书一名称
        public TextView mTvBookNameOne;
        // 书一评分
        public StarView mRbStarGradeOne;
        // 书二的点击框
        public RelativeLayout mRlBookTwo;
        // 书二封面图片
        public ImageView mIvBookCoverTwo;
        // 书二名称
        public TextView mTvBookNameTwo;
        // 书二评分
        public StarView mRbStarGradeTwo;

        // 书三的点击框
        public RelativeLayout mRlBookThree;
        // 书三封面图片
        public ImageView mIvBookCoverThree;
        // 书三名称
        public TextView mTvBookNameThree;
        // 书三评分
        public StarView mRbStarGradeThree;

        // 查看详情
        public RelativeLayout mRlShowDetails;
    }

    /**
     * Holder for type 4. getView binds mRlSingle, mTvMediaDesc and mIvMediaCover, while
     * mRlShowDetails is found but left unbound.
     */
    static class SingleMediaViewHolder extends ViewHolder {
        public RelativeLayout mRlSingle;
        public TextView mTvMediaDesc;
        public ImageView mIvMediaCover;
        public RelativeLayout mRlShowDetails;
    }

    /**
     * 解析含有链接的文本
     *
     * @param origText 原始文本
     * @param tv 文本控件
     */
    private void parseLinkText(String origText, TextView tv, Boolean isComMsg) {
        // Incoming text carries link markup, while outgoing text is scanned with the URL regex.
        // Both paths produce MyLink entries holding the visible text, type, target and start
        // offset, which become spans.
        String text = "";
        List<MyLink> links = new ArrayList<MyLink>();
        if (isComMsg) {
            // For "see [LINK-S][TEXT-S]here[TEXT-E][TYPE-S]book[TYPE-E][FUN-S]g1[FUN-E][LINK-E]
            // now", the split gives "see ", the marked block and " now". Plain pieces are appended
            // as they are.
            String[] linkText = origText.split("\\[LINK-S\\]|\\[LINK-E\\]");
            for (int i = 0; i < linkText.length; i++) {
                if (!linkText[i].contains("[TEXT-S]")) {
                    text += linkText[i];
                } else {
                    String linked = "";
                    String type = "web";
                    String para = "";
                    String[] linkInfo = linkText[i].split("\\[TEXT-S\\]|\\[TEXT-E\\]");
                    // A block without a TEXT pair yields an empty link text. The type defaults to
                    // "web" and the target to empty when their markers are missing.
                    if (linkInfo.length >= 2) {
                        linked = linkInfo[1];
                    }
                    String[] typeInfo = linkText[i].split("\\[TYPE-S\\]|\\[TYPE-E\\]");
                    if (typeInfo.length >= 2) {
                        type = typeInfo[1];
                    }
                    String[] paraInfo = linkText[i].split("\\[FUN-S\\]|\\[FUN-E\\]");
                    if (paraInfo.length >= 2) {
                        para = paraInfo[1];
                    }

                    // The start offset is the length of the visible text built so far. In the
                    // example that is 4 ("see "), so the span covers "here" at 4 to 8 with target
                    // g1.
                    MyLink link = new MyLink(linked, type, para, text.length());
                    links.add(link);
                    text += linked;
                }
            }
        } else {
            text = origText;
            String pat = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
            Pattern pattern = Pattern.compile(pat);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // For outgoing text the matched URL is both the visible text and the target, and
                // the match start is the span's start.
                MyLink link = new MyLink(matcher.group(0), "web", matcher.group(0), matcher.start());
                links.add(link);
            }
        }

        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < links.size(); i++) {
            MyLink linkEntity = links.get(i);
            // Types other than "web" and "book" get no span, and their text shows as plain
            // characters.
            if (linkEntity.getType().equals("web")) {
                spannable.setSpan(new Clickable(Clickable.WEB, linkEntity.getContent()),
                        linkEntity.getStartPosition(),
                        linkEntity.getStartPosition() + linkEntity.getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (linkEntity.getType().equals("book")) {
                spannable.setSpan(new Clickable(Clickable.BOOK, linkEntity.getContent()),
                        linkEntity.getStartPosition(),
                        linkEntity.getStartPosition() + linkEntity.getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(spannable);
        // LinkMovementMethod is what delivers taps to ClickableSpan.onClick. Without it the spans
        // are drawn but cannot be clicked.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 图片压缩
     *
     * @param realImagePath 本地图片路径
     * @return 缩放后的图片
     */
    public Bitmap convertToBitmap(String realImagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight. A path that cannot be decoded gives
        // null; a decodable image must have nonzero size, because both later steps use these values.
        opts.inJustDecodeBounds = true;
        // ARGB_8888 is the decode config used for the full decode below as well.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 只读取图片尺寸
        BitmapFactory.decodeFile(realImagePath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        opts.inJustDecodeBounds = false;
        // The second decode reads the whole image at full size, using the same options with
        // bounds-only mode turned off.
        Bitmap decoded = BitmapFactory.decodeFile(realImagePath, opts);
        if (decoded == null) {
            return null;
        }
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);
        Bitmap bmp = Bitmap.createScaledBitmap(weak.get(), w, h, true);
        int newWidth = 0;
        int newHeight = 0;
        // The shorter side becomes 100dp in pixels and the other side keeps the aspect ratio,
        // using integer math. With w=400, h=200 and 300px for 100dp, the result is 600×300. A
        // square image takes the else branch.
        if (w > h) {
            int ineed = DensityUtil.dip2px(mContext, 100);
            // 比例缩放为固定长度
            newHeight = ineed;
            newWidth = w * newHeight / h;
        } else {
            int ineed = DensityUtil.dip2px(mContext, 100);
            // 比例缩放为固定长度
            newWidth = ineed;
            newHeight = h * newWidth / w;
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
        // The intermediate bitmap is recycled only when scaling produced a new object, so the
        // returned bitmap is never the recycled one.
        if (newBitmap != bmp) {
            bmp.recycle();
        }
        return newBitmap;
    }

    /**
     * The placeholder is square, with each side equal to 100dp scaled by the window's
     * height-to-width ratio. With 300px for 100dp on a 1080×1920 window, 300×1920/1080 truncates
     * to 533, giving 533×533.
     */
    private Bitmap getTempBitmap() {
        int tempWidth = DensityUtil.dip2px(mContext, 100);
        int tempHeight = tempWidth * mWindowHeight / mWindowWidth;
        // 占位图为正方形
        return Bitmap.createBitmap(tempHeight, tempHeight, Bitmap.Config.ARGB_8888);
    }


    /**
     * A Picasso transformation that scales the shorter side to 100dp while keeping the aspect
     * ratio. Despite its name it does not crop, and for example 400×200 becomes 600×300 at 300px
     * per 100dp.
     */
    public class CropSquareTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap src) {
            int w = src.getWidth();
            int h = src.getHeight();
            Log.d("image_1", "width" + w + "height" + h);
            int newWidth = 0;
            int newHeight = 0;
            if (w > h) {
                int ineed = DensityUtil.dip2px(mContext, 100);
                // 比例缩放为固定长度
                newHeight = ineed;
                newWidth = w * newHeight / h;
            } else {
                int ineed = DensityUtil.dip2px(mContext, 100);
                // 比例缩放为固定长度
                newWidth = ineed;
                newHeight = h * newWidth / w;
            }
            Bitmap newBitmap = Bitmap.createScaledBitmap(src, newWidth, newHeight, false);
            // Picasso requires a transformation that returns a new bitmap to recycle its source,
            // and the source is kept when no new bitmap was made.
            if (newBitmap != src) {
                src.recycle();
            }
            if (newBitmap == null) return src;
            return newBitmap;
        }

        @Override
        public String key() {
            // Picasso caches transformed results under this key together with the request. Every
            // instance returns the same constant, so results are shared across instances of this
            // transformation.
            return "square()";
        }
    }

}
