/*
 * Grants one free "color egg" book per day from a config list stored through ARUtil.
 * rewardColorEggsFirstStartApp decrypts the stored config as a JSON array. If no egg was granted
 * today and the saved index is still inside the array, it takes the entry at that index. If that
 * book already exists locally, it only advances the index and broadcasts a message. Otherwise a
 * background task fetches the book detail and builds a Book. It adds the book to the download
 * flow, marks today as granted, advances the index and broadcasts with an empty message. The saved
 * index therefore moves forward one entry for each grant.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardColorEggUtil {
    
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static RewardColorEggUtil mRewardColorEggUtil = null;
    
    private RewardColorEggUtil() {
        
    }
    
    public static RewardColorEggUtil getInstance() {
        if (mRewardColorEggUtil == null) {
            mRewardColorEggUtil = new RewardColorEggUtil();
        }
        
        return mRewardColorEggUtil;
    }
    
    public void rewardColorEggsFirstStartApp(Context context) {
        String colorEggsConfig = ARUtil.getInstance().getColorEggsConfig(context);
        // With no stored config there is nothing to grant, so the method returns before
        // decrypting.
        if (TextUtils.isEmpty(colorEggsConfig)) {
            return;
        }
        colorEggsConfig = Cryption.decryption(colorEggsConfig);
        // Index of the next config entry to hand out; it is saved again only after a grant or a
        // skip.
        int currentFreeColorEggIndex = ARUtil.getInstance().getFreeColorEggIndex(context);
        try {
            JSONArray jsonArray = new JSONArray(colorEggsConfig);
            
            // Example: a config with 3 entries, saved index 2 and nothing granted today uses entry
            // 2; once the index reaches 3 the check fails and no more eggs are granted.
            if (!ARUtil.getInstance().hasGetColorEggToday(context) && currentFreeColorEggIndex < jsonArray.length()) {
                // eggGuid is used as the book GUID and fileList as its file list URL.
                JSONObject jsonObject = jsonArray.getJSONObject(currentFreeColorEggIndex);
                String bookGuid = jsonObject.optString("eggGuid");
                String bookFileList = jsonObject.optString("fileList");

                //如果当前用户已经有了这个绘本，就不再下载
                if (MXRDBManager.getInstance(context).isBookExist(bookGuid)) {
                    // An already owned book still uses up its index, so the next start offers the
                    // following entry.
                    ARUtil.getInstance().saveFreeColorEggIndex(context, currentFreeColorEggIndex + 1);
                    String msg = context.getResources().getString(R.string.get_color_egg_msg);
                    notifyGetColorEggToday(context,  msg);
                } else {
                    downloadRewardColorEgg(context, bookGuid, bookFileList, currentFreeColorEggIndex);
                }
            }
            
        } catch (JSONException e) {
            // A config that does not parse after decryption is printed and ignored, and the index
            // stays unchanged.
            e.printStackTrace();
        }
    }
    
    // 发送获得彩蛋的粘性广播
    private void notifyGetColorEggToday(Context context, String msg) {
        Intent intent = new Intent();
        intent.setAction("action_get_color_egg");
        intent.putExtra("msg", msg);
        // A sticky broadcast with action "action_get_color_egg" stays available to receivers
        // registered later; msg is the string resource for an owned book and empty after a
        // download.
        context.sendStickyBroadcast(intent);
    }
    
    private void downloadRewardColorEgg(Context context, String bookGuid, String bookFileList, int currentFreeColorEggIndex) {
        new DownloadRewardColorEggTask(context, bookGuid, bookFileList, currentFreeColorEggIndex).execute();
    }
    
    /**
     * Fetches the book detail off the main thread, then updates the download manager and ARUtil
     * state in onPostExecute on the main thread.
     */
    private class DownloadRewardColorEggTask extends AsyncTask<Void, Void, Book> {
        
        private String bookGuid;
        private String bookFileList;
        private Context mContext;
        private int currentFreeColorEggIndex = 0;
        private String json = "";
        /**
         * Written by the detail callback and read right after getBookDetail returns; a Book is
         * built only if the callback has set it by then.
         */
        private Book bookDetail = null;
        
        public DownloadRewardColorEggTask(Context context, String bookGuid, String bookFileList, int currentFreeColorEggIndex) {
            this.mContext = context;
            this.bookGuid = bookGuid;
            this.bookFileList = bookFileList;
            this.currentFreeColorEggIndex = currentFreeColorEggIndex;
        }
        
        @Override
        protected Book doInBackground(Void... params) {
            // An empty GUID yields null, so onPostExecute does nothing and the index is not
            // advanced.
            if (TextUtils.isEmpty(bookGuid)) {
                return null;
            }
            
            BookDetailUtils.getBookDetail(bookGuid, new BookDetailUtils.BookDetail() {
                
                @Override
                public void onDetailSuccess(Book book) {
                    // A null book leaves bookDetail null, so the task returns null.
                    if (book != null) {
                        bookDetail = book;
                    }
                }
                
                @Override
                public void onDetailFailed(VolleyError error) {
                    error.printStackTrace();
                }
            }, true);

            if (bookDetail != null) {
                // Combines the config GUID and file list with the cover, type, name and create
                // date from the detail, plus fixed tag list "14", list id "248", load state 0 and
                // unlock type 1.
                Book book = new Book();
                    
                book.setGUID(this.bookGuid);
                book.setFileListURL(this.bookFileList);
                book.setCoverImagePath(bookDetail.getCoverImagePath());
                book.setBookType(bookDetail.getBookType());
                book.setBookName(bookDetail.getBookName());
                book.setBookTagList("14");
                book.setBookListID("248");
                book.setLoadState(0);
                book.setUnlockType(1);
                book.setCreateDate(bookDetail.getCreateDate());
                return book;
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Book book) {
            super.onPostExecute(book);
            if (book != null) {
                // Queues the book for download; on any network whose type is not 1 it is paused
                // right after being added.
                MXRDownloadManager.getInstance(mContext).ctrlAddItemToFlow(book,false, 0);
                // 非WiFi网络下先暂停下载
                if (ConnectServerFacade.getInstance().checkNetwork(mContext).getType() != 1) {
                    MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), false);
                }
                // Today's flag and the index are saved only after a Book was built; a null result
                // leaves both unchanged, so the next call retries the same entry.
                ARUtil.getInstance().setHasGetColorEggTodayTrue(mContext);
                ARUtil.getInstance().saveFreeColorEggIndex(mContext, currentFreeColorEggIndex + 1);
                notifyGetColorEggToday(mContext, "");
            }
        }
    }
}
