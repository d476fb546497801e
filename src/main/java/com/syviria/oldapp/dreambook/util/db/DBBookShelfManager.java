/*
 * Keeps the bookshelf's book rows in the database for the current user, all through the shared
 * MXRDBManager. Every single-book query and update adds the current userId from UserCacheManage to
 * its WHERE clause. The index helpers read the MIN or MAX of the orderIndex, readIndex and
 * downloadIndex columns, renumber lists in memory and write each book back one row at a time. The
 * shelf listings pick a SQL ORDER BY from a type code and then sort the list again in memory on
 * the same field. The two removal methods tear down a book's downloads, flags, records, gift-list
 * entry and bookmark key, then tell the registered delete listeners.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.manager.ShelfUpdateManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 书架的处理数据库方法
 */
public class DBBookShelfManager {
    private static final String TAG = "DBBookShelfManager";

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static DBBookShelfManager sDBBookShelfManager;
    /**
     * Set by deleteBookAndData and canleCollect just before they clear a bookmark key;
     * setBookMarkerList writes through editor, so editor must be assigned before that method is
     * called.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public static DBBookShelfManager getInstance() {
        if (sDBBookShelfManager == null) {
            sDBBookShelfManager = new DBBookShelfManager();
        }

        return sDBBookShelfManager;
    }

    private DBBookShelfManager() {
    }

    /**
     * Returns the largest orderIndex among the current user's books. The starting value of 100 is
     * returned only when the query throws, because the exception is caught and logged. The finally
     * block closes the cursor even on that path.
     */
    public int getMaxOrderIndex(Context context) {
        // query max order index
        Cursor cursor = null;
        int maxIndex = 100;
        try {
            MXRDBManager dbManager = MXRDBManager.getInstance(context);
            cursor = dbManager.select(MXRDBManager.Tables.TABLE_BOOK, new String[]{"MAX(orderIndex)"}, " userId = " + UserCacheManage.get().getUserId(), null, null, null, null);
            if (cursor.moveToFirst()) {
                maxIndex = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return maxIndex;
    }

    /**
     * 获取最大的readIndex
     */
    public int getMaxReadIndex(Context context) {
        int maxIndex = -1;
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        Cursor cursor = dbManager.select(MXRDBManager.Tables.TABLE_BOOK, new String[]{"MAX(readIndex)"}, " userId = " + UserCacheManage.get().getUserId(), null, null, null, null);
        if (cursor.moveToFirst()) {
            maxIndex = cursor.getInt(0);
        }
        cursor.close();
        return maxIndex;
    }

    /**
     * Returns the smallest downloadIndex among the current user's books, or -1 when the cursor has
     * no first row. The local is named maxIndex even though it holds a MIN.
     */
    public int getMinDownloadIndex(Context context) {
        // query min download index
        int maxIndex = -1;
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        Cursor cursor = dbManager.select(MXRDBManager.Tables.TABLE_BOOK, new String[]{"MIN(downloadIndex)"}, " userId = " + UserCacheManage.get().getUserId(), null, null, null, null);
        if (cursor.moveToFirst()) {
            maxIndex = cursor.getInt(0);
        }
        cursor.close();
        return maxIndex;
    }

    /**
     * Returns the smallest orderIndex among the current user's books, or -1 when the cursor has no
     * first row.
     */
    public int getMinOrderIndex(Context context) {
        // query min order index
        int maxIndex = -1;
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        Cursor cursor = dbManager.select(MXRDBManager.Tables.TABLE_BOOK, new String[]{"MIN(orderIndex)"}, " userId = " + UserCacheManage.get().getUserId(), null, null, null, null);
        if (cursor.moveToFirst()) {
            maxIndex = cursor.getInt(0);
        }
        cursor.close();
        return maxIndex;
    }

    /**
     * 更新书籍的orderIndex
     */
    public void updateBookOrderIndex(Context context, Book book) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("orderIndex", book.getOrderIndex());
        dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{book.getGUID()});
    }

    /**
     * 更新书籍的readIndex
     */
    public void updateBookReadIndex(Context context, Book book) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("readIndex", book.getReadIndex());
        dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{book.getGUID()});
    }

    /**
     * 更新书籍的downloadIndex
     */
    public void updateBookDownloadIndex(Context context, Book book) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("downloadIndex", book.getDownloadIndex());
        dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{book.getGUID()});
    }

    /**
     * 重更新整理书籍的orderIndex
     */
    public void updateOrderIndex(Context context, List<Book> books) {
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            if (book != null) {
                book.setOrderIndex(i);
                updateBookOrderIndex(context, book);
            }
        }
    }

    /**
     * 从maxIndex开始递增地重设orderIndex
     */
    public void updateOrderIndexEgg(Context context, List<Book> books, int maxIndex) {
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            book.setOrderIndex(i + maxIndex);
            updateBookOrderIndex(context, book);
        }
    }

    /**
     * 重更新整理书籍的readIndex
     */
    public void updateReadIndex(Context context, List<Book> books) {
        try {
            throw new NullPointerException("updateReadIndex invoked");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            updateBookReadIndex(context, book);
        }
    }

    /**
     * 重更新整理书籍的downloadIndex
     */
    public void updateDownloadIndex(Context context, List<Book> books) {
        try {
            throw new NullPointerException("updateDownloadIndex invoked");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            book.setDownloadIndex(i);
            updateBookDownloadIndex(context, book);
        }
    }

    /**
     * 把书籍与文件夹的关联关系删除
     */
    public void deleteRelevance(Context context, String bookGuid) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        dbManager.delete(MXRDBManager.Tables.TABLE_BOOKFOLDER_RELEVANCE, "bookGuid=?", new String[]{bookGuid});
    }

    /**
     * 删除书籍本身和其数据
     */
    public void deleteBookAndData(Context context, String guid) {
        // 删除已下载的文件
        MXRDownloadManager.getInstance(context).ctrlRemoveItem(guid, false);
        MXRDownloadManager.getInstance(context).ctrlRemoveItem(DownloadHelper.getPart2Guid(guid), false);
        MxrUploadManger.getInstance().ctrlRemoveItem(guid);

        // 删除在书架标识
        ARUtil.getInstance().setIsAddShelf(context, false, guid);
        // 删除更新信息
        ShelfUpdateManager.getInstance().removeUpdateBook(guid);
        // 删除数据收集该书籍的收集
        DataCollection.getInstance().deleteBookCollection(context, guid);

        // 删除在已激活列表的书籍
        DBActivationManager.getInstance().removeActivateBook(context,MXRDBManager.getInstance(context).getBook(guid));

        // 删除数据库书籍
        MXRDBManager.getInstance(context).deleteBook(guid);

        // 删除本地赠送书籍信息列表
        @SuppressWarnings("unchecked")
		List<Book> book_list = (List<Book>) FileKit.getObject(context, ".give_book_download_list");
        // When an entry matches, the list is removed from and saved again to the same file in the
        // same pass.
        if (book_list != null && book_list.size() > 0) {
            for (int i = 0; i < book_list.size(); i++) {
                Book book = book_list.get(i);
                if (guid.equals(book.getGUID())) {
                    book_list.remove(i);
                    // 重新保存到.give_book_download_list
                    FileKit.save(context, book_list, ".give_book_download_list");
                }
            }
        }

        // 清除书签
        sharedPreferences = context.getSharedPreferences("bookMarker", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        setBookMarkerList(guid + "addBookMarker");


        // Each IBookDeleteListener registered with MXRDownloadManager is called with the guid once
        // the cleanup above has run.
        HashMap<String, IBookDeleteListener> listeners =
                MXRDownloadManager.getInstance(context).getBookDeleteListeners();
        if (listeners != null) {
            for (IBookDeleteListener l : listeners.values()) {
                l.onDeleteCompleted(guid);
            }
        }
    }

    /**
     * 取消收藏：删除书籍本身和其数据
     */
    public void canleCollect(Context context, String guid) {
        // 删除已下载的文件
        MXRDownloadManager.getInstance(context).ctrlRemoveItem(guid, false);
        MXRDownloadManager.getInstance(context).ctrlRemoveItem(DownloadHelper.getPart2Guid(guid), false);
        MxrUploadManger.getInstance().ctrlRemoveItem(guid);
        // 删除在书架标识
        ARUtil.getInstance().setIsAddShelf(context, false, guid);
        // 删除更新信息
        ShelfUpdateManager.getInstance().removeUpdateBook(guid);
        // 删除数据收集该书籍的收集
        DataCollection.getInstance().deleteBookCollection(context, guid);
        // 删除数据库书籍
        MXRDBManager.getInstance(context).deleteBook(guid);

        // 删除本地赠送书籍信息列表
        @SuppressWarnings("unchecked")
		List<Book> book_list = (List<Book>) FileKit.getObject(context, ".give_book_download_list");

        if (book_list != null && book_list.size() > 0) {
            for (int i = 0; i < book_list.size(); i++) {
                Book book = book_list.get(i);
                if (guid.equals(book.getGUID())) {
                    book_list.remove(i);
                    // 重新保存到.give_book_download_list
                    FileKit.save(context, book_list, ".give_book_download_list");
                }
            }
        }

        // 清除书签
        sharedPreferences = context.getSharedPreferences("bookMarker", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        setBookMarkerList(guid + "addBookMarker");


        HashMap<String, IBookDeleteListener> listeners =
                MXRDownloadManager.getInstance(context).getBookDeleteListeners();
        if (listeners != null) {
            for (IBookDeleteListener l : listeners.values()) {
                l.onDeleteCompleted(guid);
            }
        }
    }

    /**
     * 获取所有书籍列表，根据不同的排序方式
     * （0：readIndex，1：downloadIndex，其他：orderIndex）
     */
    public ArrayList<Book> getShelfItem(Context context, int type) {
        String orderBy;
        if (type == 0) {
            orderBy = "readIndex asc";
        } else if (type == 1) {
            orderBy = "downloadIndex asc";
        } else {
            orderBy = "orderIndex asc";
        }
        List<Book> books = MXRDBManager.getInstance(context).getAllBooks(orderBy);

        // 过滤未购买的绘本
        filterNotPurchaseScanBook(books);

        // The list is sorted again in memory after the filter step, so the returned order follows
        // the chosen field even if the list was changed after the query.
        if (type == 0) {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getReadIndex() - o2.getReadIndex();
                }
            });
        } else if (type == 1) {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getDownloadIndex() - o2.getDownloadIndex();
                }
            });
        } else {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getOrderIndex() - o2.getOrderIndex();
                }
            });
        }
        ArrayList<Book> newbooks = new ArrayList<Book>(books);
        for (Book book : newbooks) {
            Log.d(TAG, "getShelfItem: book download percent:"
                    + book.getDownloadPercent()
                    + " --"
                    + book.getBookName() + "--isSelfLesson = " + book.getIsSelfLesson());
        }
        return newbooks;
    }

    /**
     * 获取满足条件的书籍列表，根据不同的排序方式
     */
    public ArrayList<Book> getShelfItem(Context context, int type, String classId, String timeId, String lessonId) {
        String orderBy;
        if (type == 0) {
            orderBy = "readIndex asc";
        } else if (type == 1) {
            orderBy = "downloadIndex asc";
        } else {
            orderBy = "orderIndex asc";
        }
        List<Book> books = MXRDBManager.getInstance(context).getAllBooks(orderBy, classId, timeId, lessonId);

        // 过滤未购买的绘本
        filterNotPurchaseScanBook(books);

        if (type == 0) {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getReadIndex() - o2.getReadIndex();
                }
            });
        } else if (type == 1) {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getDownloadIndex() - o2.getDownloadIndex();
                }
            });
        } else {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getOrderIndex() - o2.getOrderIndex();
                }
            });
        }
        ArrayList<Book> newbooks = new ArrayList<Book>(books);
        for (Book book : newbooks) {
            Log.d(TAG, "getShelfItem: book download percent:"
                    + book.getDownloadPercent()
                    + " --"
                    + book.getBookName() + "--isSelfLesson = " + book.getIsSelfLesson());
        }
        return newbooks;
    }

    /**
     * 获取搜索过滤后的书籍列表
     */
    public ArrayList<Book> searchShelfItem(Context context, int type, String keyword) {
        String orderBy;
        if (type == 0) {
            orderBy = "readIndex asc";
        } else if (type == 1) {
            orderBy = "downloadIndex asc";
        } else {
            orderBy = "orderIndex asc";
        }
        List<Book> books = MXRDBManager.getInstance(context).searchLocalBooks(orderBy, keyword);

        // 过滤未购买的绘本
        filterNotPurchaseScanBook(books);

        if (type == 0) {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getReadIndex() - o2.getReadIndex();
                }
            });
        } else if (type == 1) {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getDownloadIndex() - o2.getDownloadIndex();
                }
            });
        } else {
            Collections.sort(books, new Comparator<Book>() {
                @Override
                public int compare(Book o1, Book o2) {
                    return o1.getOrderIndex() - o2.getOrderIndex();
                }
            });
        }
        ArrayList<Book> newbooks = new ArrayList<Book>(books);
        for (Book book : newbooks) {
            Log.d(TAG,
                    "getShelfItem: book download percent:"
                            + book.getDownloadPercent()
                            + " --"
                            + book.getBookName());
        }
        return newbooks;
    }

    /**
     * 过滤未购买的绘本（目前不做任何过滤）
     *
     * @param books 所有绘本列表
     */
    private void filterNotPurchaseScanBook(List<Book> books) {
    }

    /**
     * 获取已下载列表中的多个书籍
     */
    public List<Book> getDownloadedBooks(Context context) {
        // Books whose downloadPercent is at least 100, with the most recent readTime first.
        return MXRDBManager.getInstance(context).getBooksWithSelection("(downloadPercent>=100)", null, "readTime desc");
    }

    /**
     * 获取已下载已使用列表中的多个书籍
     */
    public List<Book> getReadBooks(Context context) {
        // Narrows getDownloadedBooks to rows with extInt2 = 0 that have been read, meaning
        // readTime > 0, with the most recent readTime first.
        return MXRDBManager.getInstance(context).getBooksWithSelection("(downloadPercent>=100) and extInt2=0 and readTime > 0", null, "readTime desc");
    }

    /**
     * Writes null under userId + key and commits at once. Android's SharedPreferences treats a
     * null value as removing that key. Requires the editor field to have been set beforehand.
     */
    public void setBookMarkerList(String key) {
        editor.putString(UserCacheManage.get().getUserId() + key, null);
        editor.commit();
    }

    /**
     * Sets scanBookIsPurchase to 1 on the current user's row for bookId and returns whatever
     * MXRDBManager.update returns.
     */
    public int updateScanBookPurchaseState(Context context, String bookId) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("scanBookIsPurchase", 1);
        return dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{bookId});

    }
}
