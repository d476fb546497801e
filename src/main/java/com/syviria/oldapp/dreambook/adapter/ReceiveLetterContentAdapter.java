/*
 * Binds a list of letter messages to a RecyclerView, choosing one of eight row kinds from each
 * message's sender flag and the type of its first reply content. Both creating and binding a row
 * go through getItemViewType, which maps system messages to text, tagged-link text, image, book,
 * single-media and mutable-media rows, and user messages to text or image rows. Binding stores
 * click data as view tags and attaches a per-position MyOnClickListener, which later reads those
 * tags to open books, searches, quizzes, image previews or web pages and then marks the row read.
 * Text links become Clickable spans through parseLinkText, and long presses open the item's
 * context menu, with the static mHasDialog flag swallowing the span click that follows. Pictures
 * are scaled so their shorter side is 100 dp.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.LetterPushContentActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.X5WebCouponCenterActivity;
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
import com.syviria.oldapp.dreambook.view.widget.RecyclerViewImplementsContextMenu;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The context must be a LetterPushContentActivity, because the constructor and showImageDialog
 * both cast it to that type. Every row reads getReplyContent().get(0), so each LetterContent must
 * carry at least one reply content.
 */
public class ReceiveLetterContentAdapter extends RecyclerView.Adapter<ReceiveLetterContentAdapter.MyViewHolder> {
    private Context mContext;
    private List<LetterContent> mLetterContentLists;
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Book titles longer than this many characters are cut to this length plus "...". For example,
     * a 26-character title shows its first 20 characters followed by "...".
     */
    private final static int BOOK_NAME_MAX = 20;
    private MXRDBManager mManager;
    /**
     * The login data in these fields is read once in the constructor. openWebPage uses all four
     * values to build the final URL, and the id also goes into the click statistics.
     */
    private int mUserId = 0;
    private String mUserName;
    private String mDeviceId;
    private int mUserType = 0;
    /**
     * Index of the tapped picture among all image messages. getImageUrls writes it and
     * showImageDialog reads it, so getImageUrls must run first.
     */
    private int clickPicPos = 0;
    public RecyclerViewImplementsContextMenu recyclerView;//为上下文菜单做的点击
    /**
     * Replaced on every bind by a listener for the position just bound. Each view keeps the
     * instance it was given, so this field only holds the most recent one.
     */
    public MyOnClickListener myOnClickListener; //点击某些条目的监听器
    /**
     * Static, so it is shared by all adapter instances. A long press on a text row sets it; the
     * next span click or setmHasDialog clears it. While it is set, a span click does nothing.
     */
    private static boolean mHasDialog = false;
    /**
     * Blank square bitmap from getTempBitmap. Every image row uses it as the Picasso placeholder,
     * so the bubble has a size before the picture arrives.
     */
    private Drawable mTempDrawable;

    /**
     * Reads the login user's id, name, account type and device id once. No other shown code writes
     * these fields, so they keep these values for the adapter's lifetime.
     */
    public ReceiveLetterContentAdapter(Context mContext, List<LetterContent> mLetterContentLists,int mWindowWidth,int mWindowHeight) {
        this.mContext = mContext;
        this.mLetterContentLists = mLetterContentLists;
        this.mWindowWidth = mWindowWidth;
        this.mWindowHeight = mWindowHeight;
        mManager = MXRDBManager.getInstance(mContext);
        mUserId = mManager.getLoginUserID();
        mUserName = mManager.getLoginUserName();
        mUserType = mManager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));

        // 设置默认图片
        DisplayMetrics dm = new DisplayMetrics();
        ((LetterPushContentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Wraps the activity's display metrics in a Resources object so the BitmapDrawable carries
        // the screen density. The cast on the line above throws ClassCastException for any other
        // context type.
        Resources r = new Resources(mContext.getAssets(), dm, null);
        mTempDrawable = new BitmapDrawable(r, getTempBitmap());
    }

    public void setRecyclerView(RecyclerViewImplementsContextMenu recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Click handler tied to one adapter position. The clicked view's id and the tags written by
     * onBindViewHolder decide the action. Any branch that does not return early then sets the
     * row's read status to 2 and rebinds the row, which hides its red dot.
     */
    public class MyOnClickListener implements View.OnClickListener {
        public int postion;

        public MyOnClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // 过滤掉快速点击的按钮等控件的事件：大部分是在消息中心进行书籍跳转的
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int viewId = v.getId();
            // Image bubble: passes the picture's pixel size and the bubble's on-screen centre to
            // showImageDialog for the opening animation. For example, a 300 by 300 bubble whose
            // top-left corner is at (40, 600) gives a centre of (190, 750).
            if (viewId == R.id.iv_chatcontent) {
                BubbleView chatContent = (BubbleView) v;
                Bitmap bitmap = ((BitmapDrawable) chatContent.getDrawable()).getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int centerX = location[0] + v.getWidth() / 2;
                int centerY = location[1] + v.getHeight() / 2;
                showImageDialog(v, centerX, centerY, width, height);
            } else if (viewId == R.id.rl_single_media) {
                Object typeTag = v.getTag(R.id.imageClickType);//图片点击类型，如zone、qa

                Object contentTag = v.getTag(R.id.imageClickContent);//图片点击内容，或者是网页地址等

                String imageClickType = null;
                String imageClickContent = null;

                if (typeTag != null) {
                    imageClickType = (String) typeTag;
                }

                if (contentTag != null) {
                    imageClickContent = (String) contentTag;
                }

                if (!TextUtils.isEmpty(imageClickType) && "zone".equals(imageClickType)) {
                    Intent intent = new Intent(mContext, BooksActivity.class);
                    // Integer.parseInt throws NumberFormatException unless the content tag is a
                    // decimal integer string such as "12".
                    intent.putExtra("tagId", Integer.parseInt(imageClickContent));
                    intent.putExtra("message_center_param", "letter");
                    intent.putExtra("download_source_type", 6);
                    mContext.startActivity(intent);
                }else if (!TextUtils.isEmpty(imageClickType) && "qa".equals(imageClickType)){
                    // A content of "0" opens the QA list. Any other content is a quiz id, and
                    // ExamActivity opens only when checkNetAndLogin returns true; otherwise
                    // nothing opens, but the row is still marked read.
                    if ("0".equals(imageClickContent)) {
                        Intent intent = new Intent(mContext, QAActivity.class);
                        mContext.startActivity(intent);
                    }else if(MethodUtil.getInstance().checkNetAndLogin(mContext)){
                        Intent intent = new Intent(mContext, ExamActivity.class);
                        int qaId = Integer.parseInt(imageClickContent);
                        intent.putExtra("qaId", qaId);
                        mContext.startActivity(intent);
                    }
                }else {
                    // onBindViewHolder writes both of these tags for every single-media row, and
                    // external_id holds the message id. An empty or blank address ends the click
                    // before the statistics call and the read mark. Otherwise the link event is
                    // recorded with the message id, the user id and the current time.
                    String externalUrl = (String) v.getTag();
                    int externalId = (Integer) v.getTag(R.id.external_id);
                    if (externalUrl == null || "".equals(externalUrl.trim())){
                        return;
                    }
                    // 埋点信件添统计包括接收与点击
                    MXRDataCollect.getInstance().addStatisticsLink(externalId, 0, 0,
                            mUserId, "", -1,
                            com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                    // 外部网址
                    openWebPage(externalUrl, v);
                }
            } else if (viewId == R.id.tv_book_desc) {
                // The description and the show-details button both carry the book reply's keyword
                // as their tag. Each opens a search for that keyword with "from" set to 1.
                String searchKey = (String) v.getTag();
                Intent intent = new Intent(mContext, BookSearchActivity.class);
                intent.putExtra("searchKey", searchKey);
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            } else if (viewId == R.id.rl_show_details) {
                String searchKey = (String) v.getTag();
                Intent intent = new Intent(mContext, BookSearchActivity.class);
                intent.putExtra("searchKey", searchKey);
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            } else if (viewId == R.id.rl_book_one || viewId == R.id.rl_book_two || viewId == R.id.rl_book_three) {//跳转一本书
                // 跳转到图书详情界面
                String bookGuid = (String) v.getTag();
                // The tag is the book's image click content from the reply. An empty one ends the
                // click before the read mark.
                if (StringKit.isEmpty(bookGuid)) {
                    return;
                }

                // Book details are fetched first, and the detail screen opens from the callback
                // only for a non-null book. A failed fetch opens nothing. The row is still marked
                // read below, because marking does not wait for the callback.
                BookDetailUtils.getBookDetail(bookGuid, new BookDetailUtils.BookDetail() {
                    @Override
                    public void onDetailSuccess(Book book) {
                        if (book == null) {
                            return;
                        }

                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        intent.putExtra("download_source_type", 15);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onDetailFailed(VolleyError er) {

                    }
                }, false);
            }
            // The list may have changed since this listener captured its position, so an
            // out-of-range index is caught and only logged.
            try {
                // 标记为已读
                mLetterContentLists.get(postion).setReadStatus(2);
                notifyItemChanged(postion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the layout for the type returned by getItemViewType. Types 0, 1 and any unknown
     * value share the left text layout, 2 is the left image, 3 the book, 4 the single media and 5
     * the mutable media held by a plain MyViewHolder. The user types 6 and 7 use the right text
     * and right image layouts.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_text, parent, false);
                holder = new TextViewholder(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_text, parent, false);
                holder = new TextViewholder(view);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_image, parent, false);
                holder = new ImageViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_book, parent, false);
                holder = new BookViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_single_media, parent, false);
                holder = new SingleMediaViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_mutable_media, parent, false);
                holder = new MyViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_right_text, parent, false);
                holder = new TextViewholder(view);
                break;
            case 7:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_right_image, parent, false);
                holder = new ImageViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_text, parent, false);
                holder = new TextViewholder(view);
                break;
        }

        return holder;
    }

    /**
     * Fills a holder for one position. Every kind gets the reply time and red dot, and user rows
     * also get a 90 by 90 avatar. The switch then fills the kind-specific views and stores the
     * tags the click listener reads later.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A new listener per bind, so it captures this exact position.
        myOnClickListener = new MyOnClickListener(position);
        LetterContent mLetterContent = mLetterContentLists.get(position);
        int viewType = getItemViewType(position);
        if (mLetterContent != null) {
            String time = mLetterContent.getReplyTime();
            if (!TextUtils.isEmpty(time)) {
                try {
                    // Turns the raw reply time into the message-centre display form. If parsing
                    // fails, the raw string is shown unchanged.
                    time = MethodUtil.getInstance().dealMessageCenterTime(time);
                } catch (ParseException e) {

                    e.printStackTrace();
                }
            }
            holder.mTvSendTime.setText(time);

            // 加载头像url
            if (viewType == 6 || viewType == 7) {
                // Only user rows load the replier icon. The default picture shows while it loads
                // and if loading fails; an empty icon address leaves the view as it was.
                String headicon = mLetterContent.getReplierIcon();
                if (!TextUtils.isEmpty(headicon)) {
                    Picasso.with(mContext).load(headicon).resize(90, 90).placeholder(R.drawable.message_user_default)
                            .error(R.drawable.message_user_default).centerInside().into(holder.mLetterSenderLogo);
                }
            }

            // 设置红点
            if (holder.mRedIcon != null) {
                // Status 2 means read, and any other value shows the red dot. Layouts without
                // iv_red_letter leave mRedIcon null, which is why it is checked above.
                if (mLetterContent.getReadStatus() != 2) {
                    holder.mRedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mRedIcon.setVisibility(View.GONE);
                }
            }

            switch (viewType) {
                case 0:

                case 6:
                    TextViewholder viewholder = (TextViewholder) holder;
                    String tempText = ((TextReplyContent) mLetterContent.getReplyContent().get(0)).getmMessageContent();
                    String urlRegEx = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
                    Pattern urlP = Pattern.compile(urlRegEx);
                    Matcher urlM = urlP.matcher(tempText);
                    if (urlM.find() && viewType == 6) {
                        // 用户发送的网址，显示超链接
                        parseLinkText(tempText, viewholder.mTvContent, mLetterContent.getIsComMsg());
                    } else {
                        // 显示真正的文本
                        viewholder.mTvContent.setText(tempText);
                    }
                    break;
                // Tagged-link system text: the sender flag passed to parseLinkText is true for
                // this type, so it parses the [LINK-S] markup instead of scanning for URLs.
                case 1:
                    TextReplyContent textReplyContent = (TextReplyContent) mLetterContent.getReplyContent().get(0);
                    TextViewholder viewholder1 = (TextViewholder) holder;
                    String tempContent = textReplyContent.getmMessageContent();

                    parseLinkText(tempContent, viewholder1.mTvContent, mLetterContent.getIsComMsg());
                    break;

                case 2:
                    // System image: the adapter position is stored on the bubble so
                    // showImageDialog can tell which image was tapped. Addresses containing
                    // "http:" or "https:" load through Picasso with the shared placeholder and the
                    // scaling transformation. Anything else is read as a local file through
                    // convertToBitmap, and the view is left unchanged if that returns null.
                    String bitmapUrl = ((ImageReplyContent) mLetterContent.getReplyContent().get(0)).getmMessageContent();
                    ImageViewHolder imageviewholder = (ImageViewHolder) holder;
                    imageviewholder.mBvContent.setTag(position);

                    // 加载图片
                    if (!TextUtils.isEmpty(bitmapUrl)) {
                        if (bitmapUrl.contains("http:") || bitmapUrl.contains("https:")) {
                            Picasso.with(mContext).load(bitmapUrl + (getItemViewType(position) == 7 ? "-scale.w.200" : "")).placeholder(mTempDrawable)
                                    .transform(new CropSquareTransformation())
                                    .into(imageviewholder.mBvContent);
                        } else {// 原图
                            Bitmap bitmap = convertToBitmap(bitmapUrl);
                            if (bitmap != null) {
                                imageviewholder.mBvContent.setImageBitmap(bitmap);
                            }
                        }
                        // While progress is below 100 and the bubble already has a drawable, the
                        // spinner and the percentage show; a progress of 42 shows "42%". Otherwise
                        // both are hidden and the bubble leaves loading mode. With an empty
                        // address, neither this step nor the click listener runs.
                        if (mLetterContent.getProgress() < 100 && imageviewholder.mBvContent.getDrawable() != null) {
                            imageviewholder.mIvLoading.setVisibility(View.VISIBLE);
                            imageviewholder.mTvProgress.setVisibility(View.VISIBLE);
                            imageviewholder.mTvProgress.setText(mLetterContent.getProgress() + "%");
                            imageviewholder.mBvContent.setmLoading(true);
                        } else {
                            imageviewholder.mIvLoading.setVisibility(View.GONE);
                            imageviewholder.mTvProgress.setVisibility(View.GONE);
                            imageviewholder.mBvContent.setmLoading(false);
                        }
                        imageviewholder.mBvContent.setOnClickListener(myOnClickListener);
                    }
                    break;
                case 7:
                    // User image: same steps as the system image, except that Picasso loads the
                    // address with "-scale.w.200" appended, because this branch runs only for type
                    // 7.
                    String userBitmapUrl = ((ImageReplyContent) mLetterContent.getReplyContent().get(0)).getmMessageContent();
                    ImageViewHolder UserimageviewholdernViewHolder = (ImageViewHolder) holder;
                    UserimageviewholdernViewHolder.mBvContent.setTag(position);
                    // 加载图片
                    if (!TextUtils.isEmpty(userBitmapUrl)) {
                        if (userBitmapUrl.contains("http:") || userBitmapUrl.contains("https:")) {
                            Picasso.with(mContext).load(userBitmapUrl + (getItemViewType(position) == 7 ? "-scale.w.200" : "")).placeholder(mTempDrawable)
                                    .transform(new CropSquareTransformation())
                                    .into(UserimageviewholdernViewHolder.mBvContent);
                        } else {// 原图
                            Bitmap bitmap = convertToBitmap(userBitmapUrl);
                            if (bitmap != null) {
                                UserimageviewholdernViewHolder.mBvContent.setImageBitmap(bitmap);
                            }
                        }
                        if (mLetterContent.getProgress() < 100 && UserimageviewholdernViewHolder.mBvContent.getDrawable() != null) {
                            UserimageviewholdernViewHolder.mIvLoading.setVisibility(View.VISIBLE);
                            UserimageviewholdernViewHolder.mTvProgress.setVisibility(View.VISIBLE);
                            UserimageviewholdernViewHolder.mTvProgress.setText(mLetterContent.getProgress() + "%");
                            UserimageviewholdernViewHolder.mBvContent.setmLoading(true);
                        } else {
                            UserimageviewholdernViewHolder.mIvLoading.setVisibility(View.GONE);
                            UserimageviewholdernViewHolder.mTvProgress.setVisibility(View.GONE);
                            UserimageviewholdernViewHolder.mBvContent.setmLoading(false);
                        }
                        UserimageviewholdernViewHolder.mBvContent.setOnClickListener(myOnClickListener);
                    }
                    break;
                case 3:
                    // Book reply: the description is cut to 140 characters, and one, two or three
                    // book slots are shown to match the list size. Each star view receives half
                    // the stored grade, so a grade of 7 fills 3.5 stars. Each slot's tag holds the
                    // image click content, which the click handler treats as a book GUID.
                    BookReplyContent bookReplyContent = (BookReplyContent) mLetterContent.getReplyContent().get(0);
                    BookViewHolder bookViewHolder = (BookViewHolder) holder;
                    bookViewHolder.mTvBookDesc.setText(limitTextNum(bookReplyContent.getmMessageContent(), 140));
                    List<MessageInfo> mData = bookReplyContent.getmMessageInfo();

                    if (mData.size() == 1) {
                        bookViewHolder.mRlBookOne.setVisibility(View.VISIBLE);
                        bookViewHolder.mRlBookTwo.setVisibility(View.GONE);
                        bookViewHolder.mRlBookThree.setVisibility(View.GONE);
                        bookViewHolder.mRlShowDetails.setVisibility(View.GONE);

                        bookViewHolder.mTvBookNameOne.setText(limitTextNum(mData.get(0).getmDescription(), BOOK_NAME_MAX));
                        bookViewHolder.mRbStarGradeOne.setStarFillCount(mContext, (float) mData.get(0).getmStarGrade() / 2);

                        initImageView(bookViewHolder.mIvBookCoverOne, mData.get(0).getmImageUrl());
                        bookViewHolder.mRlBookOne.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlBookOne.setTag(mData.get(0).getmImageClickContent());
                    } else if (mData.size() == 2) {
                        // With two books, the show-details button is shown, gets a listener and is
                        // tagged with the keyword. The description gets no click listener in this
                        // branch.
                        bookViewHolder.mRlBookOne.setVisibility(View.VISIBLE);
                        bookViewHolder.mRlBookTwo.setVisibility(View.VISIBLE);
                        bookViewHolder.mRlBookThree.setVisibility(View.GONE);
                        bookViewHolder.mRlShowDetails.setVisibility(View.VISIBLE);

                        bookViewHolder.mTvBookNameOne.setText(limitTextNum(mData.get(0).getmDescription(), BOOK_NAME_MAX));
                        bookViewHolder.mRbStarGradeOne.setStarFillCount(mContext, (float)  mData.get(0).getmStarGrade()/2);

                        bookViewHolder.mTvBookNameTwo.setText(limitTextNum(mData.get(1).getmDescription(), BOOK_NAME_MAX));
                        bookViewHolder.mRbStarGradeTwo.setStarFillCount(mContext,  (float)  mData.get(1).getmStarGrade()/2);

                        initImageView(bookViewHolder.mIvBookCoverOne, mData.get(0).getmImageUrl());
                        initImageView(bookViewHolder.mIvBookCoverTwo, mData.get(1).getmImageUrl());

                        //设置监听器
                        bookViewHolder.mRlBookOne.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlBookTwo.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlShowDetails.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlShowDetails.setTag(bookReplyContent.getmMessageKeyword());

                        //设置tag
                        bookViewHolder.mRlBookOne.setTag(mData.get(0).getmImageClickContent());
                        bookViewHolder.mRlBookTwo.setTag(mData.get(1).getmImageClickContent());
                    } else if (mData.size() == 3) {
                        // With three books, all slots are shown, and both the description and the
                        // show-details button open the keyword search.
                        bookViewHolder.mRlBookOne.setVisibility(View.VISIBLE);
                        bookViewHolder.mRlBookTwo.setVisibility(View.VISIBLE);
                        bookViewHolder.mRlBookThree.setVisibility(View.VISIBLE);
                        bookViewHolder.mRlShowDetails.setVisibility(View.VISIBLE);
                        bookViewHolder.mTvBookNameOne.setText(limitTextNum(mData.get(0).getmDescription(), BOOK_NAME_MAX));
                        bookViewHolder.mRbStarGradeOne.setStarFillCount(mContext,  (float)  mData.get(0).getmStarGrade()/2);

                        bookViewHolder.mTvBookNameTwo.setText(limitTextNum(mData.get(1).getmDescription(), BOOK_NAME_MAX));
                        bookViewHolder.mRbStarGradeTwo.setStarFillCount(mContext,  (float)  mData.get(1).getmStarGrade()/2);

                        bookViewHolder.mTvBookNameThree.setText(limitTextNum(mData.get(2).getmDescription(), BOOK_NAME_MAX));
                        bookViewHolder.mRbStarGradeThree.setStarFillCount(mContext,  (float)  mData.get(2).getmStarGrade()/2);

                        initImageView(bookViewHolder.mIvBookCoverOne, mData.get(0).getmImageUrl());
                        initImageView(bookViewHolder.mIvBookCoverTwo, mData.get(1).getmImageUrl());
                        initImageView(bookViewHolder.mIvBookCoverThree, mData.get(2).getmImageUrl());

                        //设置监听器
                        bookViewHolder.mRlBookOne.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlBookTwo.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlBookThree.setOnClickListener(myOnClickListener);

                        //设置tag
                        bookViewHolder.mRlBookOne.setTag(mData.get(0).getmImageClickContent());
                        bookViewHolder.mRlBookTwo.setTag(mData.get(1).getmImageClickContent());
                        bookViewHolder.mRlBookThree.setTag(mData.get(2).getmImageClickContent());

                        bookViewHolder.mTvBookDesc.setOnClickListener(myOnClickListener);
                        bookViewHolder.mRlShowDetails.setOnClickListener(myOnClickListener);
                        bookViewHolder.mTvBookDesc.setTag(bookReplyContent.getmMessageKeyword());
                        bookViewHolder.mRlShowDetails.setTag(bookReplyContent.getmMessageKeyword());
                    }
                    break;
                case 4:
                    // Single media, which includes "zone" messages. The cover URL is kept as the
                    // cover's tag for openWebPage's share extras, and the card's plain tag is the
                    // address used on click. The keyed tags hold the message id, type, comment
                    // flag, topic, and click type and content, which onClick and openWebPage read
                    // back.
                    SingleMediaReplyContent mSignleMedia = (SingleMediaReplyContent) mLetterContent.getReplyContent().get(0);
                    SingleMediaViewHolder vh = (SingleMediaViewHolder) holder;
                    vh.mTvMediaDesc.setText(mSignleMedia.getmImageExplanation());
                    initImageView(vh.mIvMediaCover, mSignleMedia.getmMessageContent());
                    vh.mIvMediaCover.setTag(mSignleMedia.getmMessageContent());
                    vh.mRlSingle.setOnClickListener(myOnClickListener);
                    vh.mRlSingle.setTag(mSignleMedia.getmImageClickContent());

                    // 为上下文菜单点击
                    vh.mRlSingle.setTag(R.id.external_id, mLetterContent.getMessageID());
                    vh.mRlSingle.setTag(R.id.external_name, "");
                    vh.mRlSingle.setTag(R.id.external_type, mLetterContent.getReplyContent().get(0).getmMessageType());
                    vh.mRlSingle.setTag(R.id.iscancomment, mLetterContent.getCanComment());
                    vh.mRlSingle.setTag(R.id.topicName, mLetterContent.getTopicName());

                    //图片点击类型，目的是跳转到相关的活动界面
                    vh.mRlSingle.setTag(R.id.imageClickType, mLetterContent.getImageClickType());
                    vh.mRlSingle.setTag(R.id.imageClickContent, mLetterContent.getImageClickContent());
                    break;
                case 5:
                    // Mutable media: only the cast is done, and no views are filled.
                    MutableMediaReplyContent mMutableMedia = (MutableMediaReplyContent) mLetterContent.getReplyContent().get(0);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mLetterContentLists == null) {
            return 0;
        } else {
            return mLetterContentLists.size();
        }
    }

    /**
     * 系统消息：0 文本，1 链接文本，2 图片，3 书籍，4 单图文，5 多图文；
     * 用户消息：6 文本，7 图片
     */
    @Override
    public int getItemViewType(int position) {
        // Only the first reply content's type is checked. A "zone" system message shares type 4
        // with single media. Unrecognised system types fall back to 0 and unrecognised user types
        // to 6.
        LetterContent mLetterContent = mLetterContentLists.get(position);
        boolean mIsComMsg = mLetterContent.getIsComMsg();
        String messageType = mLetterContent.getReplyContent().get(0).getmMessageType();
        if (mIsComMsg) {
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
            }else if ("zone".equals(messageType)){//跟singal类型有关
                return 4;
            } else {
                return 0;
            }
        } else {
            if ("text".equals(messageType)) {
                return 6;
            } else if ("image".equals(messageType)) {
                return 7;
            } else {
                return 6;
            }
        }
    }

    /**
     * Base holder with the views every row shares. findViewById returns null when a layout lacks
     * one of them, and onBindViewHolder checks for null only on the red dot. Its own long-click
     * handler declines the event; subclasses register and override it for their content views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView mTvSendTime;
        public CircleImageView mLetterSenderLogo;
        public ImageView mRedIcon;
        public boolean mIsComMsg = true;

        public MyViewHolder(View view) {
            super(view);
            mTvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
            mLetterSenderLogo = (CircleImageView) view.findViewById(R.id.iv_userhead);
            mRedIcon = (ImageView) view.findViewById(R.id.iv_red_letter);
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    static class TextViewholder extends MyViewHolder {
        public TextView mTvContent;

        public TextViewholder(View view) {
            super(view);
            mTvContent = (TextView) view.findViewById(R.id.tv_chatcontent);
            initListener();
        }

        private void initListener() {
            mTvContent.setOnLongClickListener(this);
        }

        /**
         * Sets the static mHasDialog before opening the context menu, so the next
         * Clickable.onClick only clears the flag instead of following the link. Returning true
         * consumes the long press.
         */
        @Override
        public boolean onLongClick(View view) {
            if (view == null) {
                return false;
            }
            int id = view.getId();
            if (id == R.id.tv_chatcontent) {
                // 显示弹出菜单
                mHasDialog = true;
                this.itemView.showContextMenu();
            }
            return true;
        }
    }

    static class ImageViewHolder extends MyViewHolder {
        public BubbleView mBvContent;
        public ImageView mIvLoading;
        public TextView mTvProgress;

        public ImageViewHolder(View view) {
            super(view);
            mBvContent = (BubbleView) view.findViewById(R.id.iv_chatcontent);
            mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
            mTvProgress = (TextView) view.findViewById(R.id.tv_progress);
            initListener();
        }

        private void initListener() {
            mBvContent.setOnLongClickListener(this);
        }

        /**
         * An image long press opens the context menu without touching mHasDialog. The bubble's
         * normal click opens the image dialog instead.
         */
        @Override
        public boolean onLongClick(View view) {
            if (view == null) {
                return false;
            }
            int id = view.getId();
            if (id == R.id.iv_chatcontent) {
                // 显示弹出菜单
                this.itemView.showContextMenu();
            }
            return true;
        }
    }

    static class BookViewHolder extends MyViewHolder {
        public TextView mTvBookDesc;
        //书籍父控件
        public View mBookParentView;
        public RelativeLayout mRlBookOne;
        public ImageView mIvBookCoverOne;
        public TextView mTvBookNameOne;
        public StarView mRbStarGradeOne;

        public RelativeLayout mRlBookTwo;
        public ImageView mIvBookCoverTwo;
        public TextView mTvBookNameTwo;
        public StarView mRbStarGradeTwo;

        public RelativeLayout mRlBookThree;
        public ImageView mIvBookCoverThree;
        public TextView mTvBookNameThree;
        public StarView mRbStarGradeThree;

        public RelativeLayout mRlShowDetails;

        public BookViewHolder(View view) {
            super(view);

            mTvBookDesc = (TextView) view.findViewById(R.id.tv_book_desc);
            mBookParentView = view.findViewById(R.id.rl_book_parent);
            //左边的书
            mRlBookOne = (RelativeLayout) view.findViewById(R.id.rl_book_one);
            mIvBookCoverOne = (ImageView) view.findViewById(R.id.iv_book_cover_one);
            mTvBookNameOne = (TextView) view.findViewById(R.id.tv_book_name_one);
            mRbStarGradeOne = (StarView) view.findViewById(R.id.rb_star_grade_one);

            //中间的书
            mRlBookTwo = (RelativeLayout) view.findViewById(R.id.rl_book_two);
            mIvBookCoverTwo = (ImageView) view.findViewById(R.id.iv_book_cover_two);
            mTvBookNameTwo = (TextView) view.findViewById(R.id.tv_book_name_two);
            mRbStarGradeTwo = (StarView) view.findViewById(R.id.rb_star_grade_two);

            //右边的书
            mRlBookThree = (RelativeLayout) view.findViewById(R.id.rl_book_three);
            mIvBookCoverThree = (ImageView) view.findViewById(R.id.iv_book_cover_three);
            mTvBookNameThree = (TextView) view.findViewById(R.id.tv_book_name_three);
            mRbStarGradeThree = (StarView) view.findViewById(R.id.rb_star_grade_three);

            //查看其他书籍
            mRlShowDetails = (RelativeLayout) view.findViewById(R.id.rl_show_details);

            initListener();
        }

        /**
         * Long presses on the description, the whole book area and each slot all open the same
         * context menu. The show-details button registers none.
         */
        private void initListener() {
            mTvBookDesc.setOnLongClickListener(this);
            mBookParentView.setOnLongClickListener(this);
            mRlBookOne.setOnLongClickListener(this);
            mRlBookTwo.setOnLongClickListener(this);
            mRlBookThree.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (view == null) {
                return false;
            }
            int id = view.getId();
            if (id == R.id.tv_book_desc || id == R.id.rl_book_parent || id == R.id.rl_book_one ||
                    id == R.id.rl_book_two || id == R.id.rl_book_three) {
                // 显示弹出菜单
                this.itemView.showContextMenu();
            }
            return true;
        }
    }

    static class SingleMediaViewHolder extends MyViewHolder {
        public TextView mTvMediaDesc;
        public ImageView mIvMediaCover;
        public RelativeLayout mRlSingle;
        public RelativeLayout mRlShowDetails;
        public SingleMediaViewHolder(View view) {
            super(view);
            mRlSingle = (RelativeLayout) view.findViewById(R.id.rl_single_media);
            mTvMediaDesc = (TextView) view.findViewById(R.id.tv_media_desc);
            mIvMediaCover = (ImageView) view.findViewById(R.id.iv_media_cover);
            mRlShowDetails = (RelativeLayout) view.findViewById(R.id.rl_show_details);
            initListener();
        }

        /**
         * Only the whole card takes long presses, and it also takes the click listener at bind
         * time.
         */
        private void initListener() {
            mRlSingle.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (view == null) {
                return false;
            }
            int id = view.getId();
            // 显示弹出菜单
            if (id == R.id.rl_single_media) {
                this.itemView.showContextMenu();
            }
            return true;
        }
    }

    /**
     * Writes the static flag shared by all adapters. Clickable.onClick calls this to clear the
     * flag after swallowing one click.
     */
    public void setmHasDialog(boolean hasDialog) {
        mHasDialog = hasDialog;
    }

    /**
     * 解析link标签，显示超链接
     *
     * @param originalText
     * @param tvContent
     * @param mIsComMsg
     */
    private void parseLinkText(String originalText, TextView tvContent, Boolean mIsComMsg) {
        // System text is split on [LINK-S] and [LINK-E]. A piece holding [TEXT-S] becomes a link:
        // its text sits between the TEXT markers, its type between the TYPE markers (default
        // "web") and its target between the FUN markers. Other pieces are copied as they are. For
        // example, "Go to [LINK-S][TEXT-S]shop[TEXT-E][FUN-S]x.com[FUN-E][LINK-E] now" becomes "Go
        // to shop now", with a web link over "shop" starting at offset 6.
        String originalText2 = "";
        List<MyLink> myLinks = new ArrayList<>();

        if (mIsComMsg) {//系统发送的网站信息

            String[] texts = originalText.split("\\[LINK-S\\]|\\[LINK-E\\]");

            for (int i = 0; i < texts.length; i++) {
                String tempText = texts[i];
                if (tempText.contains("[TEXT-S]")) {//包含[TEXT-S]
                    String[] tempTexts = tempText.split("\\[TEXT-S\\]|\\[TEXT-E\\]");

                    String text = "";
                    if (tempTexts.length >= 2) {
                        text = tempTexts[1];
                    }

                    // 获取类型
                    String[] tempTypes = tempText.split("\\[TYPE-S\\]|\\[TYPE-E\\]");
                    String type;
                    if (tempTypes.length >= 2) {
                        type = tempTypes[1];
                    } else {
                        type = "web";// 网址类型
                    }

                    String[] tempContents = tempText.split("\\[FUN-S\\]|\\[FUN-E\\]");
                    String content = "";
                    if (tempContents.length >= 2) {
                        content = tempContents[1];
                    }

                    // The start offset is the rebuilt text's length before this append, which is
                    // where the link's text will begin.
                    myLinks.add(new MyLink(text, type, content, originalText2.length()));
                    originalText2 = originalText2 + text;
                } else {//不包含[TEXT-S]
                    originalText2 = originalText2 + tempText;
                }
            }

        } else {//自己发送的网址信息
            // User text is kept unchanged. Every URL match becomes a web link whose target is the
            // matched text itself, placed at the match's start.
            String urlRegEx = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
            Pattern urlP = Pattern.compile(urlRegEx);
            Matcher urlM = urlP.matcher(originalText);

            // 匹配到超链接地址
            while (urlM.find()) {
                myLinks.add(new MyLink(urlM.group(0), "web", urlM.group(0), urlM.start()));
            }
            originalText2 = originalText;
        }
        SpannableString spannableString = new SpannableString(originalText2);
        // 显示超链接
        for (int i = 0; i < myLinks.size(); i++) {
            MyLink myLink = myLinks.get(i);
            // Only "web" and "book" links get a span. Links of any other type keep their text but
            // cannot be clicked.
            if (myLink.getType().equals("web")) {
                spannableString.setSpan(new Clickable(Clickable.WEB, myLink.getContent()), myLink.getStartPosition(),
                        myLink.getStartPosition() + myLink.getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (myLink.getType().equals("book")) {
                spannableString.setSpan(new Clickable(Clickable.BOOK, myLink.getContent()), myLink.getStartPosition(),
                        myLink.getStartPosition() + myLink.getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan instances. Without it, the spans
        // would only change the colour.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点击Item处理事件
     *
     * @param link
     */
    private void openWebPage(String link, View v) {
        // Coupon-centre addresses open their own screen with no extras. All others open
        // MessagePushContentActivity with the clicked view's tags, a message id and the final URL.
        // A tag that is missing is simply not passed.
        if (TextUtils.isEmpty(link)) {
            return;
        }

        if (link.contains("/vue/#/coupons/center")) {//跳转优惠券中心
            Intent intent = new Intent(mContext, X5WebCouponCenterActivity.class);
            mContext.startActivity(intent);
        } else {//其它跳转Url
            Intent intent = new Intent(mContext, MessagePushContentActivity.class);
            intent.putExtra("comfrom", 0);
            intent.putExtra("mCurrentPage", 4);
            intent.putExtra("mTitleName", mContext.getString(R.string.xiao_meng_message));
            Object objectTemp = v.getTag(R.id.topicName);
            if (objectTemp != null) {
                intent.putExtra("topicName", (String) objectTemp);
            }

            Object externalID = v.getTag(R.id.external_id);
            if (externalID != null) {
                intent.putExtra("externalId", (int) externalID);
            }

            Object notice_type = v.getTag(R.id.external_type);
            if (notice_type != null) {
                intent.putExtra("typeNotice", (String) notice_type);
            }

            Object canComment = v.getTag(R.id.iscancomment);
            if (externalID != null) {
                intent.putExtra("isCanComment", (int) canComment);
            }

            // 判断url中是否包含id参数,包含代表是小梦消息跳转
            if (link.contains("toNotiWeb")) {// 按照本地通知处理
                // A "toNotiWeb" link must contain "para=". The segment after its first occurrence,
                // up to any second one, is decrypted into the message id; links without
                // "toNotiWeb" send "-1".
                String mMsgId = Cryption.decryption(link.split("para=")[1]);
                intent.putExtra("mMsgId", mMsgId);
            } else {//其它消息跳转到达的网页，最终消息id默认为"-1"
                intent.putExtra("mMsgId", "-1");
            }

            if (!link.contains("http://") && !link.contains("https:") && !link.contains("ftp:")) {
                link = "http://" + link;
            }

            // Only addresses with a query string pass through getFinalUrl with the login data and
            // then get "&user_id=" plus the user id appended. The version and type are added to
            // every address.
            if (link.contains("?")) {
                link = ConnectServerFacade.getInstance().getFinalUrl(link, mUserId, mDeviceId, mUserType, mUserName) + "&user_id=" + mUserId;
            }
            intent.putExtra("MessageUrl", UrlHelper.addVersionAndType(mContext, link));

            // View.findViewById also matches the view itself. The share extras are therefore sent
            // only when the clicked view is, or contains, the media cover or the description. A
            // span click on a text view finds neither.
            if (v != null) {
                //分享专用shareBitmapUrl
                View mediaCoverView = v.findViewById(R.id.iv_media_cover);
                //分享专用shareTitle
                TextView mediaDescView = (TextView) v.findViewById(R.id.tv_media_desc);
                if (mediaCoverView != null) {
                    intent.putExtra("shareBitmapUrl", (String) mediaCoverView.getTag());
                }

                if (mediaDescView != null) {
                    intent.putExtra("shareTitle", mediaDescView.getText().toString());
                }

                //是否是外部跳转，外部跳转包括拨打电话等外部界面跳转
                Object externalTag = v.getTag(R.id.external);
                if (externalTag != null) {
                    //shareWebView与externalWeb为同一个状态
                    intent.putExtra("externalWeb", (Boolean) externalTag);
                }
            }

            mContext.startActivity(intent);
        }
    }

    /**
     * 为超链接添加点击事件
     */
    class Clickable extends ClickableSpan {
        /**
         * WEB and BOOK select what a click does. mPara is the web address or the book GUID.
         */
        public static final int WEB = 0;
        public static final int BOOK = 1;
        private int mType;
        private String mPara;

        public Clickable(int type, String para) {
            super();
            mType = type;
            mPara = para;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the superclass's default link drawing and forces the text colour to blue.
            ds.setColor(Color.BLUE);
        }

        @Override
        public void onClick(View v) {
            // 过滤掉快速点击的按钮等控件的事件：大部分是在消息中心进行书籍跳转的
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (mHasDialog) {//这个处理的是长按后发出的click事件
                setmHasDialog(false);
            } else {
                if (mType == WEB) {
                    if (mPara == null || "".equals(mPara.trim())) {
                        return;
                    }

                    // Written before openWebPage runs so it sends externalWeb as true. The tag
                    // stays on the text view afterwards, and a blank target returns before
                    // reaching this line.
                    v.setTag(R.id.external, true);
                    // 外部网址
                    openWebPage(mPara, v);
                } else if (mType == BOOK) {
                    // 先跳转图书详情
                    BookDetailUtils.getBookDetail(mPara, new BookDetailUtils.BookDetail() {
                        @Override
                        public void onDetailSuccess(Book book) {
                            if (book == null) {
                                return;
                            }

                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("bookGUID", book.getGUID());
                            intent.putExtra("download_source_type", 15);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onDetailFailed(VolleyError er) {

                        }
                    }, false);
                }
            }
        }
    }

    //图片显示dialog
    public void showImageDialog(View v, int centerX, int centerY, int width, int height) {
        // The view's tag is the adapter position stored at bind time. getImageUrls sets
        // clickPicPos for that position before the bundle reads it.
        String[] imageUrls = getImageUrls((int) v.getTag());
        LetterImageShowDialog dialog = new LetterImageShowDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", imageUrls);
        bundle.putInt("initPosition", clickPicPos);
        // 点击消息图片的位置与尺寸，用于弹框动画
        bundle.putInt("targetX", centerX);
        bundle.putInt("targetY", centerY);
        bundle.putInt("width", width);
        bundle.putInt("height", height);

        dialog.setArguments(bundle);
        // Shown through the activity's fragment manager, which again requires the context to be a
        // LetterPushContentActivity.
        dialog.show(((LetterPushContentActivity) mContext).getFragmentManager(), "imageDialog");
    }

    @NonNull
    private String[] getImageUrls(int position) {
        // Collects every row whose first reply is an image, from system and user rows alike, and
        // records where the tapped row falls among them. For example, rows [text, image A, text,
        // image B] tapped at position 3 give ["A", "B"] and clickPicPos 1.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < mLetterContentLists.size(); i++) {
            BaseReplyContent replyContent = mLetterContentLists.get(i).getReplyContent().get(0);
            if (replyContent.getmMessageType().equals("image")) {
                String url = ((ImageReplyContent) replyContent).getmMessageContent();
                if (i != mLetterContentLists.size() - 1) {
                    stringBuilder.append(url + ",");
                } else {
                    stringBuilder.append(url);
                }
                if (position == i) {
                    clickPicPos = imageUrls.size();
                }
                imageUrls.add(url);
            }
        }
        // The returned array comes from splitting the joined string; the list only counts images
        // for clickPicPos. String.split drops trailing empty strings, so a comma left after the
        // last image adds no entry.
        return stringBuilder.toString().split(",");
    }

    /**
     * 将本地图片文件转换为缩放后的Bitmap
     *
     * @param photoUrl 本地图片路径
     * @return 缩放后的bitmap，文件不存在或解码失败时返回null
     */
    public Bitmap convertToBitmap(String photoUrl) {
        File imageFile = new File(photoUrl);
        if (imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions. The second decodes the full image, and
            // those dimensions are reused as the first scaling size.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(photoUrl, options); // 此时返回的bitmap为null
            int width = options.outWidth;
            int height = options.outHeight;
            options.inJustDecodeBounds = false;
            WeakReference<Bitmap> mReccentBitmap = new WeakReference<>(BitmapFactory.decodeFile(photoUrl, options));
            if (mReccentBitmap != null && mReccentBitmap.get() != null) {
                Bitmap res = Bitmap.createScaledBitmap(mReccentBitmap.get(), width, height, true);
                //generate a phalanx bitmap
                if (width > height) {
                    int temp = DensityUtil.dip2px(mContext, 100);
                    width = width * temp / height;
                    height = temp;
                } else {
                    int temp = DensityUtil.dip2px(mContext, 100);
                    height = height * temp / width;
                    width = temp;
                }

                Bitmap phalanxRes = Bitmap.createScaledBitmap(res, width, height, false);
                // The check keeps the bitmap being returned from being recycled if scaling handed
                // back the same object.
                if (phalanxRes != res) {
                    res.recycle();
                }
                return phalanxRes;
            }
        }
        return null;
    }

    /**
     * Scales rather than crops: the shorter side becomes 100 dp in pixels and the ratio is kept,
     * as in convertToBitmap. Picasso expects a transformation that returns a new bitmap to recycle
     * its source, hence the identity check below.
     */
    public class CropSquareTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {

            int width = source.getWidth();
            int height = source.getHeight();
            Log.d("image_1","width" + width + "height" + height);
            //generate a phalanx bitmap
            if (width > height) {
                int temp = DensityUtil.dip2px(mContext, 100);
                width = width * temp / height;
                height = temp;
            } else {
                int temp = DensityUtil.dip2px(mContext, 100);
                height = height * temp / width;
                width = temp;
            }
            Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);
            if (result != source) {
                source.recycle();
            }

            return result == null ? source : result;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key. Every instance returns the same key, so
            // transformed results are shared across instances.
            return "square()";
        }
    }

    /**
     * Width and height come from the same expression, so the placeholder is square. A 1080 by 1920
     * window with 300 pixels per 100 dp gives 1920 * 300 / 1080 = 533 pixels per side, and the new
     * bitmap is blank.
     */
    private Bitmap getTempBitmap() {
        int screenWidth = mWindowWidth;
        int screenHeight = mWindowHeight;
        int width = screenHeight * DensityUtil.dip2px(mContext, 100) / screenWidth;
        int height = screenHeight * DensityUtil.dip2px(mContext, 100) / screenWidth;
        // 新建一个bitmap
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private String limitTextNum(String originalText, int maxNum) {
        // Text of up to maxNum characters is returned as it is. Longer text keeps its first maxNum
        // characters and gains "...", so the result can be three characters longer than maxNum. A
        // null text throws NullPointerException.
        if (originalText.length() <= maxNum) {
            return originalText;
        } else {
            return originalText.substring(0, maxNum) + "...";
        }
    }

     /**
     * 初始化特定的图片
     *
     * @param imageView 控件
     * @param url       网络图片URL
     */
    private void initImageView(ImageView imageView, String url) {
        // An empty URL leaves the view untouched. If loading fails, the launcher icon shows
        // instead.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).transform(new CropSquareTransformation())
                    .error(R.drawable.ic_launcher)
                    .into(imageView);
        }
    }
}
