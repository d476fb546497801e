package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.BookCommentBind;
import com.syviria.oldapp.dreambook.model.BookLabel;
import com.syviria.oldapp.dreambook.model.BusBookComment;
import com.syviria.oldapp.dreambook.model.BusBookCommentBind;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener,
        IDownloadListener, MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener,
        BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener {

    private int mDiscountPriceType;
    private boolean mPayActivationCode;
    private long mActivitySysTime;
    private long mActivityEndTime;
    private int mNormalPrice;
    private int mVipDiscountPrice;
    private int mActivityID;
    private int mDiscountPrice;
    private int mNormalPriceType;
    private int mActivityType;
    private boolean mPayMoney;
    private int mActivationType;
    private boolean mIsShowLoadFailed;
    /**
     * 书籍guid
     */
    private String mBookGUID;
    private TextView mTvLookMore;
    private LinearLayout mTvNoComment;
    private int mCount;
    private boolean mHasGrade = false;
    private boolean isGrade = false;
    private int mUserClickedStarsNum; // 用户评论时点击星的数量


    /**
     * Loads the book's purchase and activity terms, then calls dealNeedDownloadView. The latch,
     * when given, is counted down exactly once on every outcome: error response, success or
     * network failure.
     */
    private void getBookPurchaseMode(final CountDownLatch countDownLatch) {
        //获取书籍活动信息
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_PURCHASE_MODE + mBookGUID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The latch is released before the body is parsed, so a thread waiting on
                        // it cannot rely on the price fields being set yet.
                        if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                            try {
                                String stringError = response.optString("Header");
                                JSONObject error = new JSONObject(stringError);
                                String code = error.getString("ErrCode");
                                // Only the server error code "404" closes the screen; any other
                                // error code just marks loading as failed.
                                if (StringKit.isNotEmpty(code) && "404".equals(code)) {
                                    Toast.makeText(BookDetailActivity.this, getString(R.string.book_missing), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The flag is set even after finish() has been called for "404".
                            mIsShowLoadFailed = true;
                            return;
                        } else {
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                        }
                        // The body arrives encrypted and must be decrypted before it can be parsed
                        // as JSON.
                        String decryption = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject jsonObject = new JSONObject(decryption);
                            // A missing key leaves -1 in the int fields and false in the boolean
                            // ones, so -1 means "not given" rather than a real price or type.
                            mActivityID = jsonObject.optInt("activityId", -1);
                            mActivityType = jsonObject.optInt("activityType", -1);
                            mActivitySysTime = MethodUtil.getInstance().date2TimeStamp(JSONObjectHelper.optString(jsonObject, "sysTime"));
                            mActivityEndTime = MethodUtil.getInstance().date2TimeStamp(JSONObjectHelper.optString(jsonObject, "endTime"));
                            mPayMoney = jsonObject.optBoolean("payMoney", false);//能否现金购买
                            mPayActivationCode = jsonObject.optBoolean("payActivationCode", false);//能否使用激活码

                            mNormalPriceType = jsonObject.optInt("normalPriceType", -1); //原价价格类型
                            mDiscountPriceType = jsonObject.optInt("discountPriceType", -1); //活动价格类型
                            mActivationType = jsonObject.optInt("activationType", -1); //激活码类型

                            mNormalPrice = jsonObject.optInt("normalPrice", -1); //原价
                            mDiscountPrice = jsonObject.optInt("discountPrice", -1);//活动价
                            mVipDiscountPrice = jsonObject.optInt("vipDiscountPrice", -1);//VIP活动价

                            // Reached only when the decrypted body parsed; on a parse failure the
                            // fields keep whatever values they had before.
                            dealNeedDownloadView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                mIsShowLoadFailed = true;
            }
        });


        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 点赞
     *
     * @param bookCommentID
     */
    private void praiseBookComment(final int bookCommentID) {
        // Offline, on a network error or on an error response, the like is queued locally as
        // operate type 12 so it can be sent later.
        if (MethodUtil.getInstance().checkNetwork(BookDetailActivity.this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.PRAISE_BOOK_COMMENT, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A successful response needs no local change here.
                            if (ResponseHelper.isErrorResponse(response)) {
                                uploadBookCommentToCache(12);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    uploadBookCommentToCache(12);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // 在这里设置需要post的参数
                    Map<String, Object> params = new HashMap<>(16);
                    params.put("bcId", bookCommentID);
                    params.put("userId", MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID());
                    // The parameters are encrypted into the request body; the map capacity of 16
                    // is only a sizing hint.
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadBookCommentToCache(12);
        }
    }

    /**
     * 取消点赞
     *
     * @param bookCommentID
     */
    private void cancelPraiseBookComment(final int bookCommentID) {
        // Same flow as praiseBookComment, but queued as operate type 13, which cancels a pending
        // type 12 for the same comment in findDataFromFile.
        if (MethodUtil.getInstance().checkNetwork(BookDetailActivity.this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.CANCEL_PRAISE_BOOK_COMMENT, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseHelper.isErrorResponse(response)) {
                                uploadBookCommentToCache(13);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    uploadBookCommentToCache(13);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // 在这里设置需要post的参数
                    Map<String, Object> params = new HashMap<>(16);
                    params.put("bcId", bookCommentID);
                    params.put("userId", MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID());
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadBookCommentToCache(13);
        }
    }

    /**
     * 点赞动画
     *
     * @param view
     */
    private void startBookCommentPraiseAnimation(final View view) {
        // Grows from 1.0x to 1.5x around the view's own centre over 500 ms; the view is hidden
        // again and the list redrawn when it ends.
        Animation shakeAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setDuration(500);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(shakeAnimation);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                addComments();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 删除书籍评论or回复
     *
     * @param commentID
     */
    private void delComment(final int commentID) {

        // The visible count is decremented on every outcome, even when the server rejects the
        // delete, so the counter and the list can drift until the next refresh.
        if (MethodUtil.getInstance().checkNetwork(BookDetailActivity.this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_COMMENT_DELETE, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            mCount -= 1;
                            // Clamped so repeated deletes never show a negative count.
                            if (mCount < 0) {
                                mCount = 0;
                            }
                            if (mCount == 0) {//无评论显示
                                mTvNoComment.setVisibility(View.VISIBLE);
                            } else {
                                mTvNoComment.setVisibility(View.GONE);
                            }
                            setCommentNum();
                            // "Look more" is shown only at 10 or more comments; for example 10
                            // drops to 9 and hides it.
                            if (mCount >= 10) {
                                mTvLookMore.setVisibility(View.VISIBLE);
                            } else {
                                mTvLookMore.setVisibility(View.GONE);
                            }


                            // In both branches the comment leaves mList: here directly, on failure
                            // inside uploadBookCommentToCache for type 15.
                            if (ResponseHelper.isErrorResponse(response)) {
                                uploadBookCommentToCache(15);
                            } else {
                                if (mList != null && !mList.isEmpty()) {
                                    // Relies on getClickCommentIndex() still pointing at the
                                    // deleted comment when the response arrives.
                                    mList.remove(getClickCommentIndex());
                                    addComments();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mCount -= 1;
                    if (mCount < 0) {
                        mCount = 0;
                    }
                    if (mCount == 0) {//无评论显示
                        mTvNoComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoComment.setVisibility(View.GONE);
                    }
                    setCommentNum();
                    if (mCount >= 10) {
                        mTvLookMore.setVisibility(View.VISIBLE);
                    } else {
                        mTvLookMore.setVisibility(View.GONE);
                    }

                    MXRDebug.print("error");
                    uploadBookCommentToCache(15);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // 在这里设置需要post的参数
                    Map<String, Object> params = new HashMap<>(16);
                    params.put("bcId", commentID);
                    params.put("userId", MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID());

                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            mCount -= 1;
            if (mCount < 0) {
                mCount = 0;
            }
            if (mCount == 0) {//无评论显示
                mTvNoComment.setVisibility(View.VISIBLE);
            } else {
                mTvNoComment.setVisibility(View.GONE);
            }
            setCommentNum();
            if (mCount >= 10) {
                mTvLookMore.setVisibility(View.VISIBLE);
            } else {
                mTvLookMore.setVisibility(View.GONE);
            }
            uploadBookCommentToCache(15);
        }
    }

    /**
     * Takes the comment at the clicked index, so that index must still be valid and unchanged when
     * a network callback calls this.
     */
    private void uploadBookCommentToCache(int operateType) {
        // The comment is stamped with the login user, type and book before caching, because
        // findDataFromFile matches and stores it as given.
        BookComment bookComment = mList.get(getClickCommentIndex());
        User mUser = MXRDBManager.getInstance(BookDetailActivity.this).getUserIfExist();
        bookComment.setLoginUserId(mUser.getUserID());
        bookComment.setLoginUserName(mUser.getName());
        bookComment.setOperateType(operateType);
        bookComment.setBookGUID(mBookGUID);
        findDataFromFile(bookComment);

        // For type 15 the comment is removed only after it has been cached, since the cache entry
        // is built from the list item.
        if (operateType == 15) {
            if (mList != null && !mList.isEmpty()) {
                mList.remove(getClickCommentIndex());
                addComments();
            }
        }
    }


    /***
     * 处理发表后的书籍评论
     * @param bookComment 发表后的评论
     */

    @com.squareup.otto.Subscribe
    public void dealBookCommentContent(BookComment bookComment) {
        // Only events posted from this screen are handled; other screens share the same bus event
        // type.
        if ("BookDetailActivity".equals(bookComment.getFromWhere())) {
            if (messageComment != null && messageComment.isVisible()) {
                messageComment.mEditTextCommentText.setText("");
                messageComment.dismiss();
                messageComment = null;
            }
            // New comments go to the top of the list.
            mList.add(0, bookComment);
            // A star count above zero marks the user as having graded and remembers the stars.
            if ((bookComment.getStarNum()) > 0) {
                mHasGrade = true;
                mUserClickedStarsNum = bookComment.getStarNum();
            }
            addComments();

            mCount += 1;
            setCommentNum();
            if (mCount >= 10) {
                mTvLookMore.setVisibility(View.VISIBLE);
            } else {
                mTvLookMore.setVisibility(View.GONE);
            }

            // After an add mCount is at least 1, so this always hides the "no comment" view.
            if (mCount == 0) {
                mTvNoComment.setVisibility(View.VISIBLE);
            } else {
                mTvNoComment.setVisibility(View.GONE);
            }

            // A comment that could not be sent yet is queued as operate type 14.
            if (bookComment.isCache()) {
                uploadBookCommentToCache(14);
            }

        }
    }

    @com.squareup.otto.Subscribe
    public void refreshCommentList(BusBookComment busBookComment) {
        // The list is cleared even for a null event; in that case the counters and the "no
        // comment" and "look more" views keep their old state.
        mList.clear();
        if (busBookComment != null) {
            mList.addAll(busBookComment.getBookCommentList());
            mCount = mList.size();
            setCommentNum();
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
        }
        addComments();
    }

    private List<BookComment> mUnUploadBookCommentList;

    /**
     * Rebuilds the pending list from the cache file on every call, so the file, not memory, holds
     * the queue. Unreadable or missing data leaves the list empty and the new operation is still
     * written.
     */
    private void findDataFromFile(BookComment bookComment) {
        mUnUploadBookCommentList.clear();
        String findData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(findData);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    BookComment findBookComment = JSONBuild.getInstance().getBookCommentFromJsonObject(object);
                    mUnUploadBookCommentList.add(findBookComment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isExist = false;
        // Like (12) and unlike (13) cancel out: every pending entry with the same comment ID is
        // dropped, whatever its type, and nothing new is queued. Only when none exists is the
        // operation added.
        if (bookComment.getOperateType() == 12 || bookComment.getOperateType() == 13) {
            // 点赞与取消点赞互相抵消
            Iterator<BookComment> bookCommentIterator = mUnUploadBookCommentList.iterator();
            while (bookCommentIterator.hasNext()) {
                BookComment findBookComment = bookCommentIterator.next();
                if (bookComment.getCommentID() == (findBookComment.getCommentID())) {
                    bookCommentIterator.remove();
                    isExist = true;
                }
            }
            if (!isExist) {
                mUnUploadBookCommentList.add(bookComment);
            }
        } else if (bookComment.getOperateType() == 15) {
            // 删除尚未上传的评论时，直接移除缓存中的发表记录
            Iterator<BookComment> bookCommentIterator = mUnUploadBookCommentList.iterator();
            while (bookCommentIterator.hasNext()) {
                BookComment findBookComment = bookCommentIterator.next();
                // Pending entries without a client UUID never match.
                if (findBookComment.getClientUuid() != null
                        && findBookComment.getClientUuid().equals(bookComment.getClientUuid())
                        && findBookComment.getOperateType() == 14) {
                    bookCommentIterator.remove();
                    isExist = true;
                }
            }
            // Otherwise the delete is queued for a comment the server already has.
            if (!isExist) {
                mUnUploadBookCommentList.add(bookComment);
            }
        } else {
            mUnUploadBookCommentList.add(bookComment);
        }
        // The whole list is written back, replacing the previous file contents.
        writerDataToFile();
    }

    private void writerDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadBookCommentList.size(); i++) {
                // Each entry's toString() must yield JSON object text, because it is parsed back
                // into a JSONObject here.
                JSONObject object = new JSONObject(mUnUploadBookCommentList.get(i).toString());
                jsonArray.put(object);
            }

            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE, jsonObject.toString());
    }

    @com.squareup.otto.Subscribe
    public void refreshUserLogin(BusLogin busLogin) {
        requestServer();
    }

    /**
     * Gives cached comments their server ID once the upload has bound them: matched by client
     * UUID, the first match wins and the comment stops being a cache entry.
     */
    @com.squareup.otto.Subscribe
    public void dealBookCommentBind(BusBookCommentBind busBookCommentBind) {
        ArrayList<BookCommentBind> bookCommentBindList = busBookCommentBind.getBookCommentBindList();
        for (int i = 0; i < mList.size(); i++) {
            BookComment bookComment = mList.get(i);
            if (bookComment.isCache()) {
                for (int j = 0; j < bookCommentBindList.size(); j++) {
                    BookCommentBind bookCommentBind = bookCommentBindList.get(j);
                    if (bookCommentBind.getBCClientId().equals(bookComment.getClientUuid())) {
                        bookComment.setCommentID(bookCommentBind.getBCId());
                        bookComment.setCache(false);
                        break;
                    }
                }
            }
        }
    }

    private List<UserCommentContent> mUnUploadUserCommentList;

    /***
     * 处理发表后的评论回复
     * @param userCommentContent 发表后的评论
     */

    @com.squareup.otto.Subscribe
    public void dealUserCommentContent(UserCommentContent userCommentContent) {
        // Only replies posted from this screen are handled.
        if ("BookDetailActivity".equals(userCommentContent.getFromWhere())) {
            if (messageComment != null && messageComment.isVisible()) {
                messageComment.mEditTextCommentText.setText("");
                messageComment.dismiss();
                messageComment = null;
            }
            // The reply is added to every listed comment with that ID, newest first, and each
            // one's reply count is raised by one.
            for (BookComment mBookComment : mList) {
                if (mBookComment.getCommentID() == userCommentContent.getCommentID()) {
                    ArrayList<UserCommentContent> commentReplyList = mBookComment.getCommentReplyList();
                    if (commentReplyList != null) {
                        commentReplyList.add(0, userCommentContent);
                    } else {
                        // A comment with no reply list gets a new one holding just this reply.
                        commentReplyList = new ArrayList<>();
                        commentReplyList.add(userCommentContent);
                    }
                    mBookComment.setCommentCount(mBookComment.getCommentCount() + 1);
                    mBookComment.setCommentReplyList(commentReplyList);
                }
            }
            addComments();

            // A reply that could not be sent yet is queued as operate type 16.
            if (userCommentContent.isCache()) {
                uploadUserCommentToCache(16, userCommentContent);
            }
        }

    }

    private void uploadUserCommentToCache(int operateType, UserCommentContent userCommentContent) {
        User mUser = MXRDBManager.getInstance(BookDetailActivity.this).getUserIfExist();
        userCommentContent.setLoginUserId(mUser.getUserID());
        userCommentContent.setOperateType(operateType);
        findUserCommentDataFromFile(userCommentContent);
    }

    /**
     * Unlike book comments, replies are never merged or cancelled: each call appends one entry
     * after reloading the file.
     */
    private void findUserCommentDataFromFile(UserCommentContent userCommentContent) {
        mUnUploadUserCommentList.clear();
        String findData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(findData);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    UserCommentContent findUserComment = JSONBuild.getInstance().getUserCommentContentFromJsonObject(object);
                    mUnUploadUserCommentList.add(findUserComment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mUnUploadUserCommentList.add(userCommentContent);
        writerUserCommentDataToFile();
    }

    private void writerUserCommentDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadUserCommentList.size(); i++) {
                JSONObject object = new JSONObject(mUnUploadUserCommentList.get(i).toString());
                jsonArray.put(object);
            }

            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE, jsonObject.toString());
    }

    private List<BookComment> mList;
    private MessageComment messageComment;
    private long mClickLableTime;


    @Override
    public void finish() {

        super.finish();
        // Graded books return RESULT_OK with the book GUID; otherwise the result code is 1000.
        if (isGrade) {
            Intent intent = new Intent();
            intent.putExtra("BookGUID", mBookGUID);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(1000);
        }
    }


    @Override
    public void onLabelItemClick(BookLabel bookLabel) {
        // Clicks under 300 ms after the last accepted one are ignored, and the time is updated
        // only when a click is accepted. For example, clicks at 0, 200 and 350 ms open the label
        // at 0 and 350 ms.
        if (System.currentTimeMillis() - mClickLableTime < 300) {
            return;
        } else {
            mClickLableTime = System.currentTimeMillis();
        }

        // Each label click is reported to two analytics channels and saved as two click events
        // before the label's book list opens.
        MobclickAgent.onEvent(this, "x_tsxq_bq");
        DataStatistics.getInstance(this).detailLabelBtn();
        saveClickEvent("Detail_labelBtn");
        DataStatistics.getInstance(this).book_tag();
        saveClickEvent("book_tag");
        Intent intent = new Intent(this, LabelBooksActivity.class);
        intent.putExtra("tagID", bookLabel.getBookLabelId());
        intent.putExtra("tagName", bookLabel.getBookLabelName());
        startActivity(intent);
    }
}
