package com.syviria.oldapp.dreambook.activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.PublishInfoPopupWindow;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener,
        MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener,
        BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail,
        BookDetailCommentSnippet.BookCommentOperateListener {
    private BookComment mClickBookComment;
    private LinearLayout mTvNoComment;
    private RelativeLayout bdVip;
    private TextView bdVipContent;
    private List<BookComment> mList;
    /**
     * Holds the server's total comment count, not mList.size(), except after a deletion result. It
     * drives the "look more" and empty-state visibility.
     */
    private int mCount;
    private TextView mTvPublisher;
    private int mUserClickedStarsNum;
    private StoreBook mStoreBook;
    private String mBookGUID;
    private LinearLayout llSelectFragment;
    private boolean mIsShowLoadFailed;
    private boolean mHasGrade = false;
    private boolean isGrade = false;
    private BookDetailCommentSnippet mBookDetailCommentSnippet;
    private LinearLayout mLlCommentContainer;
    private TextView mTvLookMore;
    private int commentCount = 0;
    private Book mBook;

    private void showPublisherInfo(String publisher) {
        PublishInfoPopupWindow pipw = new PublishInfoPopupWindow(this, publisher);
        // 获取控件在屏幕中的位置
        int[] location = new int[2];
        mTvPublisher.getLocationOnScreen(location);
        // Anchors the popup at the publisher label's bottom edge, shifted left from its right edge
        // by half of login_register_182. For example, x 100, width 200 and a 180 px dimension give
        // x 210, at y = top + height.
        pipw.showAtLocation(mTvPublisher, Gravity.NO_GRAVITY, location[0]
                        + mTvPublisher.getWidth()
                        - getResources().getDimensionPixelSize(R.dimen.login_register_182) / 2, location[1]
                        + mTvPublisher.getHeight());
    }


    public String getBookGUID() {
        return mBookGUID;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    int type = data.getIntExtra("callback_type", 0);
                    if (type != 6) {
                        switch (type) {

                            case 1:
                                //该用户评论不存在了
                                mList.remove(getClickCommentIndex());
                                mCount = mList.size();
                                setCommentNum();
                                addComments();
                                break;
                            case 2:
                                //添加回复
                                UserCommentContent userCommentContent = data.getParcelableExtra("userComment");
                                if (userCommentContent != null && mClickBookComment != null && mClickBookComment.getCommentReplyList() != null) {
                                    // Inserted at the front so the new reply is rendered first.
                                    // The null checks matter because the reply list is only set
                                    // when the server sent replies.
                                    mClickBookComment.getCommentReplyList().add(0, userCommentContent);
                                }
                                addComments();
                                break;
                            case 3:
                                int replyID = data.getIntExtra("replyID", 0);
                                if (mClickBookComment != null) {
                                    // Iterator.remove allows deleting during traversal without a
                                    // ConcurrentModificationException. Every reply carrying
                                    // replyID is removed, not just the first.
                                    for (Iterator<UserCommentContent> it = mClickBookComment.getCommentReplyList().iterator(); it.hasNext(); ) {
                                        UserCommentContent content = (UserCommentContent) it.next();
                                        if (replyID == content.getReplayID()) {
                                            it.remove();
                                        }
                                    }
                                    addComments();
                                }
                                break;
                        }
                    } else {
                        // Callback type 6 refreshes the user's info instead of touching the
                        // comment list.
                        refreshUserInfo();
                    }
                    break;
                case 13:
                    // Grade state comes from the rating screen. Both values default to not graded
                    // and zero stars when the extras are absent.
                    mHasGrade = data.getBooleanExtra("isGrade", false);
                    mUserClickedStarsNum = data.getIntExtra("gradeStar", 0);
                    break;
            }
        } else if (resultCode == 1) {
            //评论点赞结果返回
            if (requestCode == 12) {
                // Result code 1 equals RESULT_FIRST_USER. It carries back the like count and liked
                // state of the clicked comment, which are copied onto the matching list entry.
                BookComment comment = data.getParcelableExtra("bookComment");
                mList.get(getClickCommentIndex()).setZanCount(comment.getZanCount());
                mList.get(getClickCommentIndex()).setZan(comment.isZan());
                addComments();
            }
        } else if (1 == requestCode && resultCode == RESULT_OK) {
            refreshUserInfo();
        }
        // Called after local handling so hosted fragments still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @com.squareup.otto.Subscribe
    public void refreshInfo(PayCallbackEvent payCallbackEvent) {
        // Refreshes only after a successful payment. Failed payments leave the cached user info as
        // is.
        if (payCallbackEvent.isPaySucceed()) {
            refreshUserInfo();
        }
    }


    /**
     * 获取用户最新信息
     *
     */
    public void refreshUserInfo() {
        final String url = URLS.GET_USER_INFO_NEW;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String result = Cryption.decryption(response.optString("Body"));
                Log.d("GET_USER_INFO_NEW", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int vipFlag = jsonObject.optInt("vipFlag");
                    int hasPresent = jsonObject.optInt("hasPresent");
                    // VIP dates and remaining days are stored only for an active VIP. Otherwise
                    // the previously cached values stay.
                    if (vipFlag == 1) {
                        String startDate = jsonObject.optString("startDate");
                        String endDate = jsonObject.optString("endDate");
                        UserCacheManage.get().setVipStartDate(startDate);
                        UserCacheManage.get().setVipEndDate(endDate);
                        int vipOverDays = jsonObject.optInt("vipEndDays");
                        UserCacheManage.get().setVipOverDays(vipOverDays);
                    }
                    UserCacheManage.get().setVipFlag(vipFlag);
                    // Caches the whole decrypted body, not only the fields read here.
                    UserCacheManage.get().setUserStr(result);

                    if (hasPresent == 1) {
                        int presentDays = jsonObject.optInt("presentDays");
                        UserCacheManage.get().setPresentDays(presentDays);
                    }

                    UserCacheManage.get().setHasPresent(hasPresent);

                    if (vipFlag == 0) {
                        if (jsonObject.optInt("isRechargeVip") == 1) {
                            bdVipContent.setText(getString(R.string.vip_book_detail_over_time));
                        } else {
                            // The server's discount text is used when present. If the key is
                            // missing, the generic "open" text is shown.
                            bdVipContent.setText(jsonObject.optString("firstVipDiscountText", getString(R.string.vip_book_detail_open_up)));
                        }
                    } else {
                        // Any vipFlag other than 0 shows the renew text.
                        bdVipContent.setText(getString(R.string.vip_book_detail_renew));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the VIP label keeps its previous text.
                MXRDebug.print(error.getMessage());
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    public int getTimeDistance(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        long time1 = startCal.getTime().getTime();
        long time2 = endCal.getTime().getTime();
        // Whole elapsed days, truncated. For example, 2 h from 23:00 to 01:00 the next day gives
        // 0, and 47 h from 1st 10:00 to 3rd 09:00 gives 1. Days are 86,400,000 ms, which still
        // fits in an int product.
        int between_days = (int) ((time2 - time1) / (1000 * 3600 * 24));
        // Step the end date back by the whole days plus one more. If that lands on the start's day
        // of month, the remaining part crossed a midnight and counts as one more day.
        endCal.add(Calendar.DATE, -between_days);
        endCal.add(Calendar.DATE, -1);
        // Examples: 1st 10:00 to 3rd 09:00 steps back to the 1st and returns 2. 1st 23:00 to 2nd
        // 01:00 also steps back to the 1st and returns 1. 1st 10:00 to 3rd 11:00 steps back to the
        // previous month's last day and keeps 2.
        if (startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH)) {
            // The compound assignment yields the incremented value, so between_days + 1 is
            // returned.
            return between_days += 1;
        }
        return between_days;
    }

    public void isGrade(boolean isGrade) {
        this.isGrade = isGrade;
    }


    private void getBookDetail(final CountDownLatch latch) {
        String url = URLS.GET_BOOK_DETAIL + mBookGUID;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // On every path the latch is counted down once in this callback before returning.
                // On success it is counted before parsing, so a parse failure cannot leave a
                // waiter blocked. A null latch is allowed.
                if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                    if (latch != null) {
                        latch.countDown();
                    }
                    mIsShowLoadFailed = true;
                    return;
                }

                if (latch != null) {
                    latch.countDown();
                }

                String decryptResp = response.optString("Body");
                // An empty Body means the book is missing, so the screen closes after the toast.
                if (TextUtils.isEmpty(decryptResp)) {
                    Toast.makeText(BookDetailActivity.this, getString(R.string.book_missing), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                String result = Cryption.decryption(decryptResp);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    commentCount = jsonObject.optInt("bookCommentCount");
                    // Replaces the GUID the screen was opened with. Later requests such as the
                    // comment list use the server's value.
                    mBookGUID = JSONObjectHelper.optString(jsonObject, "bookGUID");
                    mStoreBook.setGUID(mBookGUID);

                    List<String> supportModelList = new ArrayList<>();

                    // optString returns an empty string when the key is absent, so this skips a
                    // missing list. A value that is present but not an array makes getJSONArray
                    // throw, which abandons the rest of the parse.
                    if (jsonObject.optString("supportModelListNew") != null && jsonObject.optString("supportModelListNew").length() > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("supportModelListNew");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String model = jsonArray.getString(i);
                            if (model != null) {
                                supportModelList.add(model);
                            }
                        }
                    }

                    mStoreBook.setSupportModelList(supportModelList);
                    mStoreBook.setBookName(JSONObjectHelper.optString(jsonObject, "bookName"));
                    mStoreBook.setBookDesc(JSONObjectHelper.optString(jsonObject, "bookDESC"));
                    mStoreBook.setBookSize(jsonObject.optLong("bookSize"));
                    mStoreBook.setBookType(JSONObjectHelper.optString(jsonObject, "bookType"));
                    mStoreBook.setFileListURL(JSONObjectHelper.optString(jsonObject, "bookFileList"));
                    mStoreBook.setUnlockType(jsonObject.optInt("bookUnlockType", 0));
                    mStoreBook.setCreateDate(JSONObjectHelper.optString(jsonObject, "bookCreateTime"));
                    mStoreBook.setCoverImagePath(JSONObjectHelper.optString(jsonObject, "bookCoverURL"));
                    // Depends on the cover path and create date being set just above, so those
                    // setters must stay before this one.
                    mStoreBook.setBookIconRealPath(MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath())
                            + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
                    mStoreBook.setBookPrice(jsonObject.optDouble("bookPrice"));
                    mStoreBook.setLockedPage(JSONObjectHelper.optString(jsonObject, "bookLockedPage"));
                    mStoreBook.setBookCategory(jsonObject.optInt("bookCategory"));
                    mStoreBook.setPublisher(JSONObjectHelper.optString(jsonObject, "bookPublisherName"));
                    mStoreBook.setIsNeedShowPublisherInfo(jsonObject.optInt("isNeedShowPublisherInfo"));
                    mStoreBook.setDownloadTimes(jsonObject.optInt("bookDownloadTimes"));
                    mStoreBook.setStars(jsonObject.optInt("bookStar"));
                    mStoreBook.setBookReadTimes(jsonObject.optInt("bookReadTimes"));
                    mStoreBook.setBookMailUrl(JSONObjectHelper.optString(jsonObject, "bookMailURL"));
                    mStoreBook.setPraiseTimes(jsonObject.optInt("bookStarClickNum", 0));
                    mStoreBook.setPressID(JSONObjectHelper.optString(jsonObject, "bookPublisherID"));
                    mStoreBook.setBookId(JSONObjectHelper.optString(jsonObject, "bookId"));
                    mStoreBook.setSerialNum(JSONObjectHelper.optString(jsonObject, "bookSeries"));
                    mStoreBook.setQaId(jsonObject.optInt("qaId"));
                    mStoreBook.setCourseId(jsonObject.optInt("courseId"));
                    /**
                     * 书籍是否是会员书籍
                     */
                    mStoreBook.setVipFlag(jsonObject.optInt("vipFlag"));

                    if (jsonObject.optInt("isFreeByScan", 0) == 1) {
                        mStoreBook.setFreeByScan(true);
                    } else {
                        mStoreBook.setFreeByScan(false);
                    }

                    if (jsonObject.optInt("isSupportIsli", 0) == 1) {
                        mStoreBook.setSupportIsli(true);
                    } else {
                        mStoreBook.setSupportIsli(false);
                    }
                    int bookVip = jsonObject.optInt("vipFlag");
                    mStoreBook.setIsVipBook(bookVip);
                    // Converted only after every StoreBook field is filled. Moving this earlier
                    // would copy incomplete data.
                    mBook = ConversionUtils.storeBookToBook(mStoreBook);

                    if (bookVip == 1) {
                        bdVip.setVisibility(View.VISIBLE);
                    } else {
                        bdVip.setVisibility(View.GONE);
                    }

                    unlockExternalBook();
                    setTag(mStoreBook.getSupportModelList());
                    getBookPurchaseMode(latch);
                } catch (JSONException e) {
                    // A failure here leaves mStoreBook partly filled and skips the VIP bar,
                    // unlocking, tags and the purchase-mode request.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

                if (latch != null) {
                    latch.countDown();
                }

                mIsShowLoadFailed = true;
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    public int getCommentCount() {
        return commentCount;
    }






    /**
     * 书籍评论列表
     */
    private void getBookCommentList() {
        // Only the first page of 10 rows is requested.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.BOOK_COMMENT_LIST + "/" + mBookGUID + "/list?page=1&rows=10", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                llSelectFragment.setVisibility(View.VISIBLE);
                // On an error body, the existing mList is re-rendered and the empty state uses the
                // previous mCount.
                if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                    addComments();
                    if (mCount == 0) {
                        mTvNoComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoComment.setVisibility(View.GONE);
                    }
                    return;
                }
                String decryptResp = response.optString("Body");
                String result = Cryption.decryption(decryptResp);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mCount = jsonObject.optInt("total");
                    setCommentNum();
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BookComment bookCommentData = new BookComment();
                            JSONObject commentObject = jsonArray.optJSONObject(i);
                            int userId = commentObject.optInt("creatorId");
                            bookCommentData.setUserID(userId);
                            bookCommentData.setNickname(JSONObjectHelper.optString(commentObject, "creatorName"));
                            bookCommentData.setUserAvatar(JSONObjectHelper.optString(commentObject, "creatorIcon"));
                            bookCommentData.setStarNum(commentObject.optInt("starNum"));
                            bookCommentData.setContent(JSONObjectHelper.optString(commentObject, "commentContent"));
                            bookCommentData.setCommentID(commentObject.optInt("commentId"));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
                            // A createTime that fails to parse throws ParseException, which aborts
                            // the loop. Entries already appended stay in mList, but the visibility
                            // updates and addComments below are skipped.
                            bookCommentData.setTime(sdf.parse(JSONObjectHelper.optString(commentObject, "createTime")).getTime());
                            bookCommentData.setCommentCount(commentObject.optInt("replyCount"));
                            int commentStatus = commentObject.optInt("commentStatus");
                            bookCommentData.setStatus(commentStatus);
                            bookCommentData.setZan(commentObject.optBoolean("isPraisedComment"));
                            bookCommentData.setZanCount(commentObject.optInt("praisedNum"));
                            bookCommentData.setVipFlag(commentObject.optInt("vipFlag"));
                            JSONArray replyArray = commentObject.optJSONArray("commentReplyList");
                            if (replyArray != null && replyArray.length() > 0) {

                                ArrayList<UserCommentContent> commentReplyList = new ArrayList<UserCommentContent>();
                                for (int j = 0; j < replyArray.length(); j++) {
                                    UserCommentContent userCommentContent = new UserCommentContent();
                                    JSONObject replyObject = replyArray.optJSONObject(j);
                                    userCommentContent.setCommentID(replyObject.optInt("commentId"));
                                    int replayUserId = replyObject.optInt("replierId");
                                    userCommentContent.setReplayUserID(replayUserId);
                                    userCommentContent.setOldNickname(JSONObjectHelper.optString(replyObject, "oldReplierName"));
                                    userCommentContent.setNickname(JSONObjectHelper.optString(replyObject, "replierName"));
                                    userCommentContent.setContent(JSONObjectHelper.optString(replyObject, "replyContent"));
                                    userCommentContent.setReplayID(replyObject.optInt("replyId"));
                                    userCommentContent.setVipFlag(replyObject.optInt("vipFlag"));
                                    int replyStatus = replyObject.optInt("replyStatus");
                                    userCommentContent.setStatus(replyStatus);

                                    // Replies with status 0 are kept for everyone. Status 2 or 3
                                    // is kept only when the replier is the logged-in user, and any
                                    // other status is dropped.
                                    if (replyStatus == 0) {
                                        commentReplyList.add(userCommentContent);
                                    } else if (replyStatus == 2 && replayUserId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                        commentReplyList.add(userCommentContent);
                                    } else if (replyStatus == 3 && replayUserId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                        commentReplyList.add(userCommentContent);
                                    }
                                }
                                bookCommentData.setCommentReplyList(commentReplyList);
                            }

                            // Same visibility rule as the replies, applied to the comment author.
                            // Replies are parsed even for comments that end up dropped.
                            if (commentStatus == 0) {
                                // Appends after any entries already in mList. The list is not
                                // cleared here.
                                mList.add(bookCommentData);
                            } else if (commentStatus == 2 && userId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                mList.add(bookCommentData);
                            } else if (commentStatus == 3 && userId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                mList.add(bookCommentData);
                            }
                        }
                    }

                    // Compared against the server total, because only the first 10 rows are
                    // fetched. Ten or more comments means more may exist on the server.
                    if (mCount >= 10) {
                        mTvLookMore.setVisibility(View.VISIBLE);
                    } else {
                        mTvLookMore.setVisibility(View.GONE);
                    }

                    if (mCount == 0) {
                        mTvNoComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoComment.setVisibility(View.GONE);
                    }
                    addComments();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure gets the same fallback as an error body: show the section,
                // re-render the current list, and derive the empty state from the old mCount.
                llSelectFragment.setVisibility(View.VISIBLE);
                addComments();
                if (mCount == 0) {
                    mTvNoComment.setVisibility(View.VISIBLE);
                } else {
                    mTvNoComment.setVisibility(View.GONE);
                }
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }


    private void addComments() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates. A null
        // list leaves the container empty.
        mLlCommentContainer.removeAllViews();
        if (mList == null) return;
        for (int i = 0; i < mList.size(); i++) {
            mLlCommentContainer.addView(mBookDetailCommentSnippet.getCommentItemView(mList.get(i)));
        }
    }
    /**
     * Falls back to index 0 when nothing matches, including when mClickBookComment is null.
     * Callers then act on the first list entry.
     */
    private int getClickCommentIndex() {
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            // A comment matches by server comment ID, or by a non-empty client UUID. The UUID
            // covers entries whose comment ID does not match, and the first match wins.
            if (mClickBookComment != null && (mClickBookComment.getCommentID() == mList.get(i).getCommentID() || (!TextUtils.isEmpty(mClickBookComment.getClientUuid()) && mClickBookComment.getClientUuid().equals(mList.get(i).getClientUuid())))) {
                index = i;
                break;
            }
        }
        return index;
    }


}
