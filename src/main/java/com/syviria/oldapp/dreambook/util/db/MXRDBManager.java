/*
 * Keeps the app's one SQLite database: it creates the tables, adds new Book columns on upgrade,
 * and wraps SQLiteDatabase insert, delete, select and update in small helpers that the
 * higher-level methods build on. Book, BookCompat, BookPartTwoInfo and CacheProgress rows are
 * scoped per user: their queries append "userId = " plus the id from UserCacheManage, so changing
 * that cached user changes which rows these calls see and write. A book is stored as a Book row
 * plus a BookCompat row with the same guid; saveBook and syncServerBookData write both, and
 * getBook merges them again. Writes through the insert, delete and update helpers and
 * setUpdateDate hold one static lock, while reads and the message methods call the database
 * directly without it.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.manager.TagListManager;
import com.syviria.oldapp.dreambook.model.AuthUser;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.CacheProgress;
import com.syviria.oldapp.dreambook.model.HotPoint;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.Message;
import com.syviria.oldapp.dreambook.model.Notice;
import com.syviria.oldapp.dreambook.model.SwingEgg;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.share.DeviceIdSharePreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide open helper, reached only through getInstance because both constructors are
 * private; the instance keeps the application context that later calls pass on to other managers.
 */
public class MXRDBManager extends SQLiteOpenHelper {
    /**
     * The same file name is passed to Context.deleteDatabase in deleteDatabase, so both refer to
     * one file.
     */
    private static final String DATABASE_NAME = "dreambookpro.db";
    /**
     * Raising the version means adding a new block in onUpgrade.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Created lazily by getInstance and then kept for the life of the process; the Context of
     * later getInstance calls is ignored.
     */
    private static MXRDBManager sInstance;
    /**
     * Inbox.hasRead values: the save methods store new messages as 0, updateHasRead sets 1, and
     * getNoReadCount counts rows that still hold 0.
     */
    private static final int HAS_NOT_READ = 0;
    private static final int HAS_READ = 1;
    /**
     * The ALTER statements below are run only by onUpgrade. SQL_CREATE_TABLE_BOOK already lists
     * these same columns, so a fresh install gets them from onCreate. SQLite rejects ADD COLUMN
     * for a column that already exists, so each statement has to stay behind its version check.
     */
    private final String SQL_ALTER_TABLE_BOOK_ADD_ISSELFLESSON = "alter table Book add column isSelfLesson INTEGER DEFAULT 0;";
    private final String SQL_ALTER_TABLE_BOOK_ADD_classId = "alter table Book add column classId INTEGER DEFAULT 0;";
    private final String SQL_ALTER_TABLE_BOOK_ADD_lessonId = "alter table Book add column lessonId INTEGER DEFAULT 0;";
    private final String SQL_ALTER_TABLE_BOOK_ADD_timeId = "alter table Book add column timeId INTEGER DEFAULT 0;";
    /**
     * The id column is AUTOINCREMENT, but syncInsertSwingEggData writes its own id value instead
     * of letting SQLite assign one.
     */
    private final String SQL_CREATE_SWING_EGG = "create table swingEgg (id INTEGER PRIMARY KEY AUTOINCREMENT, bookId VARCHAR DEFAULT '');";
    /**
     * activatState defaults to 201000 when an insert leaves it out.
     */
    private final String SQL_CREATE_TABLE_ACTIVATION = "create table Activation(id INTEGER PRIMARY KEY AUTOINCREMENT,userID INTEGER DEFAULT 0,deviceID VARCHAR DEFAULT '',activationCode VARCHAR DEFAULT '',bookGUID VARCHAR DEFAULT '',activatState INTEGER DEFAULT 201000);";
    /**
     * AuthUser rows are located by the pair (userID, accountType) in saveAuthUser, updateAuthUser
     * and isUserAuthorized, not by the id column.
     */
    private final String SQL_CREATE_TABLE_AUTH_USER = "create table AuthUser(id INTEGER PRIMARY KEY AUTOINCREMENT,userID INTEGER REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,authUserID INTEGER DEFAULT 0,name VARCHAR DEFAULT '',account VARCHAR DEFAULT '',psw VARCHAR DEFAULT '',accountType INTEGER DEFAULT 0,gender SMALLINT DEFAULT 0,imgPath VARCHAR DEFAULT '',isAuthorized SMALLINT DEFAULT 0,serverURL VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";
    /**
     * Several generic columns carry specific data: extStr1 holds the comma-separated tag ids,
     * extStr2 the comma-separated list ids, and extInt2 an inverted read flag (0 means read).
     * updateState 1 marks a book that needs an update. orderIndex, readIndex and downloadIndex
     * default to -2. userId ties each row to one account.
     */
    private final String SQL_CREATE_TABLE_BOOK = "create table Book(id INTEGER PRIMARY KEY AUTOINCREMENT,guid VARCHAR DEFAULT '',path VARCHAR DEFAULT '',isbn VARCHAR DEFAULT '',bookID VARCHAR DEFAULT '',bookName VARCHAR DEFAULT '',pressID VARCHAR DEFAULT '',pressName VARCHAR DEFAULT '',author VARCHAR DEFAULT '',splashImgPath VARCHAR DEFAULT '',coverImgPath VARCHAR DEFAULT '',downloadPercent REAL DEFAULT 0,totalSize REAL DEFAULT 0,hotPoints INTEGER DEFAULT 0,readedHotPoints INTEGER DEFAULT 0,readTime INTEGER DEFAULT 0,seriesID INTEGER DEFAULT 0,series VARCHAR DEFAULT '',bookType VARCHAR DEFAULT '0',loadState INTEGER DEFAULT 0,lastReadIndex INTEGER DEFAULT 0,createDate VARCHAR DEFAULT '',fileListURL VARCHAR DEFAULT '',updateState INTEGER DEFAULT 0,orderIndex INTEGER DEFAULT -2,readIndex INTEGER DEFAULT -2,downloadIndex INTEGER DEFAULT -2,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0,loadType INTEGER DEFAULT 0,createrUserID VARCHAR DEFAULT '',bookSource INTEGER DEFAULT 0,sourceContent VARCHAR DEFAULT '',shelfType INTEGER DEFAULT 7,deletedPageNos VARCHAR DEFAULT '',bookReadType INTEGER DEFAULT 0,bookCategory INTEGER DEFAULT 0,bookDesc VARCHAR DEFAULT '',isFreeByScan INTEGER DEFAULT 0,qaId INTEGER DEFAULT 0 ,courseId INTEGER DEFAULT 0 ,courseName VARCHAR DEFAULT '' ,orderTime varchar DEFAULT '' ,scanBookIsPurchase int DEFAULT 0,timeId INTEGER DEFAULT 0 ,lessonId INTEGER DEFAULT 0 ,classId INTEGER DEFAULT 0 ,isSelfLesson INTEGER DEFAULT 0 ,authType INTEGER DEFAULT 0 ,userId INTEGER DEFAULT 0 ,isPass INTEGER DEFAULT 0 ,isPreview INTEGER DEFAULT 0 ,updateDate VARCHAR DEFAULT '');";
    /**
     * Holds per-book lock and price data keyed by guid and userId. addBookCompat and
     * updateBookCompat write it; getBookCompat, getLockedPage and getUnlockTypeAndPrice read it.
     * Its column is spelled bookMailUrl, which is a different spelling from
     * BookDetail.bookMailURL.
     */
    private final String SQL_CREATE_TABLE_BOOKCOMPAT = "create table BookCompat(id INTEGER PRIMARY KEY AUTOINCREMENT,guid VARCHAR DEFAULT '',lockedPage VARCHAR DEFAULT '',unlockType INTEGER DEFAULT 0,bookPrice DOUBLE DEFAULT 0,publisherID INTEGER DEFAULT 0,bookMailUrl VARCHAR DEFAULT '',readType INTEGER DEFAULT 0,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0,userId INTEGER DEFAULT 0);";
    /**
     * Folder tables are only created here; deleteBook passes folder cleanup to DBBookShelfManager
     * before it removes the book rows.
     */
    private final String SQL_CREATE_TABLE_BOOKFOLDER = "create table BookFolder(id INTEGER PRIMARY KEY AUTOINCREMENT,guid VARCHAR DEFAULT '',name VARCHAR DEFAULT '',tagId VARCHAR DEFAULT '',createTime BIGINT DEFAULT 0,orderIndex INTEGER DEFAULT 0);";
    private final String SQL_CREATE_TABLE_BOOKFOLDERRELEVANCE = "create table BookFolderRelevance(id INTEGER PRIMARY KEY AUTOINCREMENT,folderGuid VARCHAR DEFAULT '',bookGuid VARCHAR DEFAULT '');";
    /**
     * getWebURLByGUIDForHandDraw joins this table to Book through Book.bookID =
     * BookDetail.bookDetailId.
     */
    private final String SQL_CREATE_TABLE_BOOK_DETAIL = "create table BookDetail(id INTEGER PRIMARY KEY AUTOINCREMENT,bookDetailId VARCHAR DEFAULT '',bookMailURL VARCHAR DEFAULT '',bookDetailName VARCHAR DEFAULT '',bookDetailSize INTEGER DEFAULT 0,bookDesc VARCHAR DEFAULT '',othersURL VARCHAR DEFAULT '',previewPagePic VARCHAR DEFAULT '',markerURL VARCHAR DEFAULT '',xmlURL VARCHAR DEFAULT '',modelURL VARCHAR DEFAULT '',fromUser VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";
    /**
     * Holds one row per second-part download, keyed by that part's guid and userId. deleteBook
     * finds the row through DownloadHelper.getPart2Guid of the book guid.
     */
    private final String SQL_CREATE_TABLE_BOOK_PARTTWO_INFO = "create table BookPartTwoInfo(id INTEGER PRIMARY KEY AUTOINCREMENT,guid VARCHAR DEFAULT '',fileListURL VARCHAR DEFAULT '',loadState INTEGER DEFAULT 0,bookName VARCHAR DEFAULT '',createDate VARCHAR DEFAULT '',totalSize REAL DEFAULT 0,userId INTEGER DEFAULT 0);";
    /**
     * Records downloaded progress per (guid, url, userId). saveCacheProgress inserts or updates
     * it, and getCacheProgress looks rows up by url alone.
     */
    private final String SQL_CREATE_TABLE_CACHE_PROGRESS = "create table CacheProgress(id INTEGER PRIMARY KEY AUTOINCREMENT,url VARCHAR DEFAULT '',progress INTEGER DEFAULT 0,userId INTEGER DEFAULT 0,guid VARCHAR DEFAULT '');";
    /**
     * HotPoint queries do not filter by userId. hasRead is written from a Boolean, which
     * ContentValues binds as 1 or 0, and getHotPoint reads it back as an int compared with 1.
     */
    private final String SQL_CREATE_TABLE_HOT_POINT = "create table HotPoint(id INTEGER PRIMARY KEY AUTOINCREMENT,guid VARCHAR DEFAULT '',actionID VARCHAR DEFAULT '',hasRead NUMERIC,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";
    /**
     * msgID has VARCHAR (text) affinity, so the integer ids written for Notice objects are stored
     * as text. Rows with userID -1 are treated as visible to every user by selectMessages and
     * getNoReadCount. createTime holds epoch milliseconds from changeToLong.
     */
    private final String SQL_CREATE_TABLE_INBOX = "create table Inbox(id INTEGER PRIMARY KEY AUTOINCREMENT,msgID VARCHAR DEFAULT '',userID INTEGER DEFAULT 0,msgTitle VARCHAR DEFAULT '',msgURL VARCHAR DEFAULT '',isImportant SMALLINT DEFAULT 0,msgPraise VARCHAR DEFAULT '',msgThumbImg VARCHAR DEFAULT '',createTime BIGINT DEFAULT 0,createName VARCHAR DEFAULT '',createrType VARCHAR DEFAULT '',hasRead SMALLINT DEFAULT 0);";
    private final String SQL_CREATE_TABLE_INBOX_RECORD = "create table InboxRecord(id INTEGER PRIMARY KEY AUTOINCREMENT,msgID VARCHAR DEFAULT '',userID INTEGER DEFAULT 0,msgType INTEGER DEFAULT 0,hasDelete SMALLINT DEFAULT 0,hasRead SMALLINT DEFAULT 0,latestTime VARCHAR DEFAULT '');";
    private final String SQL_CREATE_TABLE_READ_RECORD = "create table ReadRecord (id INTEGER PRIMARY KEY AUTOINCREMENT,guid VARCHAR DEFAULT '',)";
    private final String SQL_CREATE_TABLE_SERIAL_UNLOCK = "create table SerialUnlock(id INTEGER PRIMARY KEY AUTOINCREMENT,serialNum VARCHAR DEFAULT '');";
    /**
     * userID is the primary key. Rows are picked as "the logged-in user" through isLogin=1. Some
     * generic columns carry fixed fields: extInt1 holds the real-login flag, extStr1 the bound
     * phone and extStr2 the age.
     */
    private final String SQL_CREATE_TABLE_USER = "create table User(userID INTEGER DEFAULT 0 PRIMARY KEY,name VARCHAR DEFAULT '',account VARCHAR DEFAULT '',psw VARCHAR DEFAULT '',accountType INTEGER DEFAULT 0,accountSource INTEGER DEFAULT 0,gender SMALLINT DEFAULT 1,grade VARCHAR DEFAULT '',imgPath VARCHAR DEFAULT '',hotPointCount INTEGER DEFAULT 0,onLineCount INTEGER DEFAULT 0,offLineCount INTEGER DEFAULT 0,sharedCount INTEGER DEFAULT 0,passKid INTEGER DEFAULT 0,isNeedUpload SMALLINT DEFAULT 0,isLogin SMALLINT DEFAULT 0,serverURL VARCHAR DEFAULT '',schoolID VARCHAR DEFAULT '',schoolName VARCHAR DEFAULT '',classID VARCHAR DEFAULT '',className VARCHAR DEFAULT '',provinceID VARCHAR DEFAULT '',provinceName VARCHAR DEFAULT '',cityID VARCHAR DEFAULT '',cityName VARCHAR DEFAULT '',areaID VARCHAR DEFAULT '',areaName VARCHAR DEFAULT '',deltaHotPointCount INTEGER DEFAULT 0,mxrCoin VARCHAR DEFAULT '0',deviceId VARCHAR DEFAULT '',userPressIds VARCHAR DEFAULT '',userAuthority SMALLINT DEFAULT 0,isExistAddress INTEGER DEFAULT 0,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";
    /**
     * Application context, set only by the public-path constructor. getAllTagIds, getBooksByTagId,
     * deleteBook, setContentValueForUser and getUserFromCursor pass it on to other managers.
     */
    private Context mContext;
    /**
     * Static, so all instances share it. It serializes writes that go through insert, delete,
     * update and setUpdateDate. getWritableDatabase is called before it is taken.
     */
    private static Object mDBWriteLock = new Object();

    /**
     * Keeps the application context rather than the caller's context, so the singleton does not
     * hold on to an Activity.
     */
    private MXRDBManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = null;
        mContext = context.getApplicationContext();
    }

    /**
     * Takes the file name, cursor factory and version from the caller and leaves mContext null. An
     * instance built this way passes null to the managers that receive mContext.
     */
    private MXRDBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = null;
    }

    /**
     * Synchronized, so concurrent first calls cannot create two helpers. Only the Context from the
     * first call is used.
     */
    public static synchronized MXRDBManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new MXRDBManager(context);
        }
        return sInstance;
    }

    /**
     * SQLiteOpenHelper runs this once, when the database file does not yet exist. It creates 15
     * tables. Book is created with every column, including those onUpgrade adds, so a new install
     * reports version 3 and needs no ALTER.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(SQL_CREATE_TABLE_USER);
        database.execSQL(SQL_CREATE_TABLE_AUTH_USER);
        database.execSQL(SQL_CREATE_TABLE_BOOK);
        database.execSQL(SQL_CREATE_TABLE_BOOK_DETAIL);
        database.execSQL(SQL_CREATE_TABLE_CACHE_PROGRESS);
        database.execSQL(SQL_CREATE_TABLE_HOT_POINT);
        database.execSQL(SQL_CREATE_TABLE_INBOX);
        database.execSQL(SQL_CREATE_TABLE_INBOX_RECORD);
        database.execSQL(SQL_CREATE_TABLE_ACTIVATION);
        database.execSQL(SQL_CREATE_TABLE_SERIAL_UNLOCK);
        database.execSQL(SQL_CREATE_TABLE_BOOKFOLDER);
        database.execSQL(SQL_CREATE_TABLE_BOOKFOLDERRELEVANCE);
        database.execSQL(SQL_CREATE_TABLE_BOOKCOMPAT);
        database.execSQL(SQL_CREATE_TABLE_BOOK_PARTTWO_INFO);
        database.execSQL(this.SQL_CREATE_SWING_EGG);
    }

    /**
     * The steps are cumulative and keyed on oldVersion. An upgrade from 1 runs both blocks, adding
     * isSelfLesson and then timeId, lessonId and classId. An upgrade from 2 runs only the second
     * block. A new version needs a new "oldVersion < n" block placed after these.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            database.execSQL(SQL_ALTER_TABLE_BOOK_ADD_ISSELFLESSON);
        }
        if (oldVersion < 3) {
            database.execSQL(SQL_ALTER_TABLE_BOOK_ADD_timeId);
            database.execSQL(SQL_ALTER_TABLE_BOOK_ADD_lessonId);
            database.execSQL(SQL_ALTER_TABLE_BOOK_ADD_classId);
        }
    }

    /**
     * Removes the database file through Context; it does not reset sInstance.
     */
    public boolean deleteDatabase(Context context) {
        return context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert reports a failed insert as -1 instead of
     * throwing.
     */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        long ret = 0;
        synchronized (mDBWriteLock) {
            ret = db.insert(table, null, values);
        }
        return ret;
    }

    /**
     * Returns the number of deleted rows, or -1 when the delete throws; the exception is only
     * printed.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int ret = -1;
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDBWriteLock) {
            try {
                ret = db.delete(table, whereClause, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns null if opening the database or running the query throws. A cursor that is returned
     * belongs to the caller, who must close it.
     */
    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the number of changed rows, or -1 when the update throws.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int ret = -1;
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDBWriteLock) {
            try {
                ret = db.update(table, values, whereClause, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns true when at least one Book row has this guid for the current cached user. If an
     * exception occurs the result stays false. The cursor may be closed in both catch and finally;
     * Cursor.close can be called again without effect.
     */
    public boolean isBookExist(String bookGUID) {
        Cursor cursor = null;
        boolean ret = false;
        try {
            // Only the guid is bound as an argument. The numeric user id is concatenated into the
            // selection text, the same pattern used throughout this class.
            cursor = select(Tables.TABLE_BOOK, null, new StringBuilder("guid=? and userId = ").append(
                    UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID }, null, null, null);
            if (cursor.getCount() > 0) {
                ret = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Expects the cursor on a row that carries every Book column, as a select with null columns
     * gives. getColumnIndex returns -1 for a missing column, and the getter then throws. The
     * method undoes the storage encodings that setContentValueForBook applies, so the two must
     * change together.
     */
    public Book getBookFromCursor(Cursor cursor) {
        Book book = null;
        String guid = cursor.getString(cursor.getColumnIndex("guid"));
        String path = cursor.getString(cursor.getColumnIndex("path"));
        String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
        String bookID = cursor.getString(cursor.getColumnIndex("bookID"));
        String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
        String splashImgPath = cursor.getString(cursor.getColumnIndex("splashImgPath"));
        String coverImgPath = cursor.getString(cursor.getColumnIndex("coverImgPath"));
        float downloadPercent = cursor.getFloat(cursor.getColumnIndex("downloadPercent"));
        long totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
        int hotPoints = cursor.getInt(cursor.getColumnIndex("hotPoints"));
        int readedHotPoints = cursor.getInt(cursor.getColumnIndex("readedHotPoints"));
        long readTime = cursor.getLong(cursor.getColumnIndex("readTime"));
        int seriesID = cursor.getInt(cursor.getColumnIndex("seriesID"));
        String series = cursor.getString(cursor.getColumnIndex("series"));
        int loadState = cursor.getInt(cursor.getColumnIndex("loadState"));
        int lastReadIndex = cursor.getInt(cursor.getColumnIndex("lastReadIndex"));
        String pressID = cursor.getString(cursor.getColumnIndex("pressID"));
        String pressName = cursor.getString(cursor.getColumnIndex("pressName"));
        String bookType = cursor.getString(cursor.getColumnIndex("bookType"));
        String createDate = cursor.getString(cursor.getColumnIndex("createDate"));
        String fileListURL = cursor.getString(cursor.getColumnIndex("fileListURL"));
        int updateState = cursor.getInt(cursor.getColumnIndex("updateState"));
        int orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
        // extStr1 and extStr2 become the tag list and the list id. getBooksByTagId and
        // getBookByListId split these on commas.
        String tagList = cursor.getString(cursor.getColumnIndex("extStr1"));
        String bookListID = cursor.getString(cursor.getColumnIndex("extStr2"));
        String author = cursor.getString(cursor.getColumnIndex("author"));
        int extInt2 = cursor.getInt(cursor.getColumnIndex("extInt2"));
        int loadType = cursor.getInt(cursor.getColumnIndex("loadType"));
        String createrUserID = cursor.getString(cursor.getColumnIndex("createrUserID"));
        int bookSource = cursor.getInt(cursor.getColumnIndex("bookSource"));
        String sourceContent = cursor.getString(cursor.getColumnIndex("sourceContent"));
        int shelfType = cursor.getInt(cursor.getColumnIndex("shelfType"));
        int downloadIndex = cursor.getInt(cursor.getColumnIndex("downloadIndex"));
        int readIndex = cursor.getInt(cursor.getColumnIndex("readIndex"));
        int bookCategory = cursor.getInt(cursor.getColumnIndex("bookCategory"));
        String deletedPageNos = cursor.getString(cursor.getColumnIndex("deletedPageNos"));
        int bookReadType = cursor.getInt(cursor.getColumnIndex("bookReadType"));
        int qaId = cursor.getInt(cursor.getColumnIndex("qaId"));
        String bookDesc = cursor.getString(cursor.getColumnIndex("bookDesc"));
        int isFreeByScan = cursor.getInt(cursor.getColumnIndex("isFreeByScan"));
        int courseId = cursor.getInt(cursor.getColumnIndex("courseId"));
        String courseName = cursor.getString(cursor.getColumnIndex("courseName"));
        int scanBookIsPurchase = cursor.getInt(cursor.getColumnIndex("scanBookIsPurchase"));
        int isPreview = cursor.getInt(cursor.getColumnIndex("isPreview"));
        int userId = cursor.getInt(cursor.getColumnIndex("userId"));
        int isPass = cursor.getInt(cursor.getColumnIndex("isPass"));
        String updateDate = cursor.getString(cursor.getColumnIndex("updateDate"));
        int authType = cursor.getInt(cursor.getColumnIndex("authType"));
        int isSelfLesson = cursor.getInt(cursor.getColumnIndex("isSelfLesson"));
        book = new Book();
        book.setAuthType(authType);
        book.setUserId(userId);
        book.setIsPass(isPass);
        book.setUpdateDate(updateDate);
        book.setIsPreview(isPreview);
        book.setIsSelfLesson(isSelfLesson);
        book.setClassId(cursor.getInt(cursor.getColumnIndex("classId")));
        book.setTimeId(cursor.getInt(cursor.getColumnIndex("timeId")));
        book.setLessonId(cursor.getInt(cursor.getColumnIndex("lessonId")));
        book.setGUID(guid);
        book.setPath(path);
        book.setISBN(isbn);
        book.setBookID(bookID);
        book.setBookName(bookName);
        book.setSplashImagePath(splashImgPath);
        book.setCoverImagePath(coverImgPath);
        book.setDownloadPercent(downloadPercent);
        book.setBookSize(totalSize);
        book.setHotPoints(hotPoints);
        book.setReadedHotPoints(readedHotPoints);
        book.setReadTime(readTime);
        book.setSeriesID(seriesID);
        book.setSeries(series);
        book.setLoadState(loadState);
        book.setLastReadIndex(lastReadIndex);
        book.setPressID(pressID);
        book.setPressName(pressName);
        book.setBookType(bookType);
        book.setCreateDate(createDate);
        book.setFileListURL(fileListURL);
        // The icon path is the encoded cover path followed by the date string built from
        // createDate, so changing either column changes this value.
        book.setBookIconRealPath(MethodUtil.getInstance().encode(book.getCoverImagePath())
                + ARUtil.getInstance().getDateString(book.getCreateDate()));
        book.setBookTagList(tagList);
        book.setBookListID(bookListID);
        book.setBookAuthor(author);
        book.setCreaterUserID(createrUserID);
        // Only the stored value 1 means an update is needed; 0 and any other value map to false.
        if (updateState == 1) {
            book.setIsNeedUpdate(true);
        } else {
            book.setIsNeedUpdate(false);
        }
        book.setOrderIndex(orderIndex);
        // The read flag is stored inverted: extInt2 = 0 means read and 1 means unread, matching
        // what setContentValueForBook writes.
        if (extInt2 == 0) {
            book.setHasRead(true);
        } else {
            book.setHasRead(false);
        }

        book.setLoadType(loadType);
        book.setBookSource(bookSource);
        book.setSourceContent(sourceContent);
        book.setShelfType(shelfType);

        book.setDownloadIndex(downloadIndex);
        book.setReadIndex(readIndex);
        book.setBookCategory(bookCategory);
        book.setDeletedPageNos(deletedPageNos);
        book.setBookReadType(bookReadType);
        book.setDescription(bookDesc);
        book.setQaId(qaId);
        // Only 1 maps to true, matching the 1/0 that setSyncContentValueForBook stores.
        if (isFreeByScan == 1) {
            book.setFreeByScan(true);
        } else {
            book.setFreeByScan(false);
        }
        book.setCourseId(courseId);
        book.setCourseName(courseName);
        book.setScanBookIsPurchase(scanBookIsPurchase);
        return book;
    }

    /**
     * Returns -1 without touching the database when either argument is empty. Otherwise it returns
     * the number of rows changed for this guid and the current user, or -1 if the update throws.
     * addBook calls it because the insert values from setContentValueForBook leave updateDate out.
     */
    public int setUpdateDate(String bookGUID, String updateDate) {
        if ((TextUtils.isEmpty(bookGUID)) || (TextUtils.isEmpty(updateDate))) {
            return -1;
        }
        Log.i("setUpdateDate", new StringBuilder("guid = ").append(bookGUID).append("---updateDate = ").append(updateDate).toString());
        int ret = -1;
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDBWriteLock) {
            try {
                ContentValues values = new ContentValues();
                values.put("updateDate", updateDate);
                ret = db.update(Tables.TABLE_BOOK, values,
                        new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                        new String[] { bookGUID });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * type == false builds insert values and adds guid and shelfType; type == true builds update
     * values that leave guid and shelfType unchanged. Most fields are written only when non-empty
     * or non-zero, so an update keeps the stored value and an insert falls back to the column
     * default. For example, a Book with bookName "" and seriesID 0 leaves both columns unchanged
     * on update.
     */
    private ContentValues setContentValueForBook(Book book, boolean type) {
        ContentValues values = new ContentValues();
        if (!type) {
            values.put("guid", book.getGUID());
            values.put("shelfType", Integer.valueOf(book.getShelfType()));
        }
        if (!TextUtils.isEmpty(book.getPath())) {
            values.put("path", book.getPath());
        }
        if (!TextUtils.isEmpty(book.getISBN())) {
            values.put("isbn", book.getISBN());
        }
        if (!TextUtils.isEmpty(book.getBookID())) {
            values.put("bookID", book.getBookID());
        }
        if (!TextUtils.isEmpty(book.getBookName())) {
            values.put("bookName", book.getBookName());
        }
        if (!TextUtils.isEmpty(book.getSplashImagePath())) {
            values.put("splashImgPath", book.getSplashImagePath());
        }
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            values.put("coverImgPath", book.getCoverImagePath());
        }
        // downloadPercent is written even when it is 0. saveBook copies the stored percent into a
        // zero value first, so an update does not reset progress.
        values.put("downloadPercent", Float.valueOf(book.getDownloadPercent()));
        if (book.getBookSize() != 0L) {
            values.put("totalSize", Long.valueOf(book.getBookSize()));
        }
        if (book.getHotPoints() != 0) {
            values.put("hotPoints", Integer.valueOf(book.getHotPoints()));
        }
        if (book.getReadedHotPoints() != 0) {
            values.put("readedHotPoints", Integer.valueOf(book.getReadedHotPoints()));
        }
        // readTime is written for any value of 0 or more; only a negative time leaves the column
        // unchanged.
        if (book.getReadTime() >= 0L) {
            values.put("readTime", Long.valueOf(book.getReadTime()));
        }
        if (book.getSeriesID() != 0) {
            values.put("seriesID", Integer.valueOf(book.getSeriesID()));
        }
        if (!TextUtils.isEmpty(book.getSeries())) {
            values.put("series", book.getSeries());
        }
        // A loadState of 3 is left out. An update then keeps the stored state, and an insert
        // stores the column default 0.
        if (book.getLoadState() != 3) {
            values.put("loadState", Integer.valueOf(book.getLoadState()));
        }
        if (book.getLastReadIndex() != 0) {
            values.put("lastReadIndex", Integer.valueOf(book.getLastReadIndex()));
        }
        if (!TextUtils.isEmpty(book.getPressID())) {
            values.put("pressID", book.getPressID());
        }
        if (!TextUtils.isEmpty(book.getPressName())) {
            values.put("pressName", book.getPressName());
        }
        if (!TextUtils.isEmpty(book.getBookType())) {
            values.put("bookType", book.getBookType());
        }
        if (!TextUtils.isEmpty(book.getCreateDate())) {
            values.put("createDate", book.getCreateDate());
        }
        if (!TextUtils.isEmpty(book.getFileListURL())) {
            values.put("fileListURL", book.getFileListURL());
        }
        values.put("isPreview", Integer.valueOf(book.getIsPreview()));
        values.put("authType", Integer.valueOf(book.getAuthType()));
        // Compares the server update time with the stored one. If both parse and the server time
        // is later, the Book object itself is marked as needing an update. Nothing here clears the
        // flag, so a Book that is already marked stays marked.
        String updateDate = book.getUpdateDateFromServer();
        String dbUpdateDate = book.getUpdateDate();
        try {
            // If either date is empty, or parsing throws, the comparison is skipped and the
            // current flag on the Book decides updateState.
            if ((!TextUtils.isEmpty(updateDate)) && (!TextUtils.isEmpty(dbUpdateDate))) {
                Date date1 = DateUtil.parse(dbUpdateDate);
                Date date2 = DateUtil.parse(updateDate);
                if ((date1 != null) && (date2 != null) && (date2.getTime() > date1.getTime())) {
                    book.setIsNeedUpdate(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (book.isNeedUpdate()) {
            values.put("updateState", Integer.valueOf(1));
        } else {
            values.put("updateState", Integer.valueOf(0));
        }
        // The three index columns are written as the Book holds them, so the -2 column defaults
        // are replaced even when the Book has its own defaults.
        values.put("orderIndex", Integer.valueOf(book.getOrderIndex()));
        values.put("readIndex", Integer.valueOf(book.getReadIndex()));
        values.put("downloadIndex", Integer.valueOf(book.getDownloadIndex()));
        if (!TextUtils.isEmpty(book.getBookTagList())) {
            values.put("extStr1", book.getBookTagList());
        }
        if (!TextUtils.isEmpty(book.getBookListID())) {
            values.put("extStr2", book.getBookListID());
        }
        if (!TextUtils.isEmpty(book.getBookAuthor())) {
            values.put("author", book.getBookAuthor());
        }
        // Stores the inverted read flag that getBookFromCursor expects: an unread book gets 1 and
        // a read book gets 0.
        if (!book.hasRead()) {
            values.put("extInt2", Integer.valueOf(1));
        } else {
            values.put("extInt2", Integer.valueOf(0));
        }
        if (book.getLoadType() != 0) {
            values.put("loadType", Integer.valueOf(book.getLoadType()));
        }
        if (!TextUtils.isEmpty(book.getCreaterUserID())) {
            values.put("createrUserID", book.getCreaterUserID());
        }
        if (book.getBookSource() != 0) {
            values.put("bookSource", Integer.valueOf(book.getBookSource()));
        }
        if (!TextUtils.isEmpty(book.getSourceContent())) {
            values.put("sourceContent", book.getSourceContent());
        }
        if (!TextUtils.isEmpty(book.getDescription())) {
            values.put("bookDesc", book.getDescription());
        }
        if (book.getQaId() != 0) {
            values.put("qaId", Integer.valueOf(book.getQaId()));
        }
        if (book.getCourseId() != 0) {
            values.put("courseId", Integer.valueOf(book.getCourseId()));
        }
        if (!TextUtils.isEmpty(book.getCourseName())) {
            values.put("courseName", book.getCourseName());
        }
        if (book.getBookReadType() != 0) {
            values.put("bookReadType", Integer.valueOf(book.getBookReadType()));
        }
        // The owner is the current cached user, not book.getUserId(), so the row goes to whoever
        // is cached when this runs.
        values.put("userId", Integer.valueOf(UserCacheManage.get().getUserId()));
        values.put("isPass", Integer.valueOf(book.getIsPass()));
        values.put("isSelfLesson", Integer.valueOf(book.getIsSelfLesson()));
        values.put("classId", Integer.valueOf(book.getClassId()));
        values.put("timeId", Integer.valueOf(book.getTimeId()));
        values.put("lessonId", Integer.valueOf(book.getLessonId()));

        return values;
    }

    /**
     * Values for rows refreshed from server data. They cover catalogue fields and leave out local
     * state such as downloadPercent, readTime, loadState, the index columns, the read flag and
     * shelfType, so a sync does not reset reading or download progress.
     */
    private ContentValues setSyncContentValueForBook(Book book) {
        ContentValues values = new ContentValues();

        if (!TextUtils.isEmpty(book.getPath())) {
            values.put("path", book.getPath());
        }
        if (!TextUtils.isEmpty(book.getISBN())) {
            values.put("isbn", book.getISBN());
        }
        if (!TextUtils.isEmpty(book.getBookID())) {
            values.put("bookID", book.getBookID());
        }
        if (!TextUtils.isEmpty(book.getBookName())) {
            values.put("bookName", book.getBookName());
        }
        if (!TextUtils.isEmpty(book.getSplashImagePath())) {
            values.put("splashImgPath", book.getSplashImagePath());
        }
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            values.put("coverImgPath", book.getCoverImagePath());
        }
        if (!TextUtils.isEmpty(book.getPressID())) {
            values.put("pressID", book.getPressID());
        }
        if (!TextUtils.isEmpty(book.getBookType())) {
            values.put("bookType", book.getBookType());
        }
        if (!TextUtils.isEmpty(book.getCreateDate())) {
            values.put("createDate", book.getCreateDate());
        }
        if (!TextUtils.isEmpty(book.getFileListURL())) {
            values.put("fileListURL", book.getFileListURL());
        }
        if (!TextUtils.isEmpty(book.getBookAuthor())) {
            values.put("author", book.getBookAuthor());
        }
        if (!TextUtils.isEmpty(book.getCreaterUserID())) {
            values.put("createrUserID", book.getCreaterUserID());
        }
        if (book.getBookSource() != 0) {
            values.put("bookSource", Integer.valueOf(book.getBookSource()));
        }
        if (!TextUtils.isEmpty(book.getSourceContent())) {
            values.put("sourceContent", book.getSourceContent());
        }
        // Unlike the fields around it, these three are written without a check, so a null
        // deletedPageNos is stored as NULL and 0 values replace the stored ones.
        values.put("bookCategory", Integer.valueOf(book.getBookCategory()));
        values.put("deletedPageNos", book.getDeletedPageNos());
        values.put("bookReadType", Integer.valueOf(book.getBookReadType()));
        if (!TextUtils.isEmpty(book.getDescription())) {
            values.put("bookDesc", book.getDescription());
        }
        if (book.getQaId() != 0) {
            values.put("qaId", Integer.valueOf(book.getQaId()));
        }
        // Stores the flag as 1 or 0, which getBookFromCursor maps back by comparing with 1.
        if (book.isFreeByScan()) {
            values.put("isFreeByScan", Integer.valueOf(1));
        } else {
            values.put("isFreeByScan", Integer.valueOf(0));
        }
        values.put("userId", Integer.valueOf(UserCacheManage.get().getUserId()));
        values.put("authType", Integer.valueOf(book.getAuthType()));
        return values;
    }

    /**
     * Maps every LoadInfor field to a column with no empty checks, plus the current user id.
     * addPartTwoInfo and updatePartTwoInfo both use it, so an update rewrites all columns,
     * including guid.
     */
    public ContentValues setPartTwoInfo(LoadInfor loadInfor) {
        ContentValues values = new ContentValues();

        values.put("guid", loadInfor.getBookGUID());
        values.put("fileListURL", loadInfor.getFileListURL());
        values.put("loadState", Integer.valueOf(loadInfor.getLoadState()));
        values.put("bookName", loadInfor.getBookName());
        values.put("createDate", loadInfor.getCreateDate());
        values.put("totalSize", Long.valueOf(loadInfor.getBookSize()));
        values.put("userId", Integer.valueOf(UserCacheManage.get().getUserId()));

        return values;
    }

    /**
     * Returns null when the current user has no Book row for this guid. Otherwise it adds the
     * unlock type, price, locked page, mail URL and publisher id from the matching BookCompat row.
     * If that row is missing, those fields keep the Book defaults.
     */
    public Book getBook(String bookGUID) {
        Cursor cursor = null;
        Book book = null;
        try {
            cursor = select(Tables.TABLE_BOOK, null,
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID }, null, null, null);
            if (cursor.moveToFirst()) {
                book = getBookFromCursor(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        if (book != null) {
            Book book2 = getBookCompat(bookGUID);
            if (book2 != null) {
                book.setUnlockType(book2.getUnlockType());
                book.setBookPrice(book2.getBookPrice());
                book.setLockedPage(book2.getLockedPage());
                book.setBookMailURL(book2.getBookMailURL());
                book.setBookPublisherID(book2.getBookPublisherID());
            }
        }
        return book;
    }

    /**
     * Returns null when no row matches. totalSize is read with getInt here.
     */
    public LoadInfor getPartTwoInfo(String bookGUID) {
        Cursor cursor = null;
        LoadInfor loadInfor = null;
        try {
            cursor = select(Tables.TABLE_BOOK_PARTTWO_INFO, null,
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID }, null, null, null);
            if (cursor.moveToFirst()) {
                // every matching row is read; the last one is returned
                do {
                    loadInfor = new LoadInfor();
                    loadInfor.setBookGUID(bookGUID);
                    loadInfor.setBookName(cursor.getString(cursor.getColumnIndex("bookName")));
                    loadInfor.setFileListURL(cursor.getString(cursor.getColumnIndex("fileListURL")));
                    loadInfor.setLoadState(cursor.getInt(cursor.getColumnIndex("loadState")));
                    loadInfor.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
                    loadInfor.setBookSize(cursor.getInt(cursor.getColumnIndex("totalSize")));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return loadInfor;
    }

    /**
     * Returns the current user's second-part rows whose loadState is not 3, each with partNum 2.
     * The list is empty when nothing matches or the query fails.
     */
    public ArrayList<LoadInfor> getAllPartTwoInfo() {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOK_PARTTWO_INFO, null,
                    new StringBuilder("loadState != 3 and userId = ").append(UserCacheManage.get().getUserId()).toString(), null, null,
                    null, null);
            if (cursor.moveToFirst()) {
                do {
                    LoadInfor loadInfor = new LoadInfor();
                    loadInfor.setBookGUID(cursor.getString(cursor.getColumnIndex("guid")));
                    loadInfor.setBookName(cursor.getString(cursor.getColumnIndex("bookName")));
                    loadInfor.setFileListURL(cursor.getString(cursor.getColumnIndex("fileListURL")));
                    loadInfor.setLoadState(cursor.getInt(cursor.getColumnIndex("loadState")));
                    loadInfor.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
                    loadInfor.setBookSize(cursor.getInt(cursor.getColumnIndex("totalSize")));
                    loadInfor.setPartNum(2);
                    list.add(loadInfor);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns null when there is no row for this guid and user, or when the query fails.
     */
    public String getBookCoverPath(String guid) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOK, new String[] { "coverImgPath" },
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { guid }, null, null, null);
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Both colour-egg queries select bookType '4' for the current user. This one orders by
     * readTime descending; the next orders by orderIndex ascending.
     */
    public List<Book> getColorEggs() {
        return getBooksWithSelection("bookType='4'", null, "readTime desc");
    }

    public List<Book> getColorEggsIndex() {
        return getBooksWithSelection("bookType='4'", null, "orderIndex asc");
    }

    /**
     * Adds the current-user filter to any selection. For "bookType='4'" and user 7 the final text
     * is "bookType='4' and userId = 7", and a null or empty selection becomes "userId = 7". AND
     * binds tighter than OR, so a caller selection that contains OR must be parenthesized. Rows
     * with an empty guid are dropped. The method does not return null; a failure gives an empty
     * list or the rows read so far.
     */
    public List<Book> getBooksWithSelection(String selection, String[] selectionArgs, String orderBy) {
        if (!TextUtils.isEmpty(selection)) {
            selection = new StringBuilder(String.valueOf(selection)).append(" and userId = ").append(
                    UserCacheManage.get().getUserId()).toString();
        } else {
            selection = new StringBuilder("userId = ").append(UserCacheManage.get().getUserId()).toString();
        }
        Log.i("getBooksWithSelection", new StringBuilder("selection = ").append(selection).toString());
        Cursor cursor = select(Tables.TABLE_BOOK, null, selection, selectionArgs, null, null, orderBy);
        List books = new ArrayList();
        try {
            if ((null != cursor) && (cursor.moveToFirst())) {
                do {
                    Book book = getBookFromCursor(cursor);
                    if (!TextUtils.isEmpty(book.getGUID())) {
                        books.add(book);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return books;
    }

    /**
     * Collects the distinct tag ids from every book that is not in TagListManager's default-down
     * set. A book tagged "3,5" adds "3" and "5". An empty piece such as the middle of "3,,5" is
     * added as an empty id.
     */
    public HashSet<String> getAllTagIds() {
        HashSet ids = new HashSet();
        List<Book> books = getAllBooks();
        if (books != null) {
            HashSet<String> bookIdSet = TagListManager.getInstance(this.mContext).getDefaultDownBooks();
            for (Book book : books) {
                if (bookIdSet.contains(book.getGUID()))
                    continue;
                String strTagList = book.getBookTagList();
                if (!TextUtils.isEmpty(strTagList)) {
                    String[] strTagListSplit = strTagList.split(",");
                    for (String tagId : strTagListSplit) {
                        ids.add(tagId);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * tagId must be non-null. "-1" returns all books except the default-down set, in orderIndex
     * order. "10000" sorts by createDate descending, and any other id sorts by orderIndex.
     */
    public List<Book> getBooksByTagId(String tagId) {
        HashSet<String> bookIdSet = TagListManager.getInstance(this.mContext).getDefaultDownBooks();
        if (tagId.equals("-1")) {
            List<Book> resultBooks = getAllBooks();
            Iterator iter = resultBooks.iterator();
            while (iter.hasNext()) {
                if (bookIdSet.contains(((Book) iter.next()).getGUID())) {
                    iter.remove();
                }
            }
            return resultBooks;
        }
        String orderBy = String.valueOf(10000).equals(tagId) ? "createDate desc" : "orderIndex asc";
        // LIKE only narrows the rows, because "%1%" also matches "11,12". The loop below keeps a
        // book only if splitting extStr1 on commas yields exactly tagId. Books with an empty tag
        // list or in the default-down set are removed.
        List<Book> books = getBooksWithSelection("extStr1 like ?", new String[] { "%" + tagId + "%" }, orderBy);
        if (null == books) {
            return null;
        }
        Iterator iter = books.iterator();
        while (iter.hasNext()) {
            Book book = (Book) iter.next();
            if (bookIdSet.contains(book.getGUID())) {
                iter.remove();
            } else {
                String strTagList = book.getBookTagList();
                if (!TextUtils.isEmpty(strTagList)) {
                    boolean hasTagId = false;
                    String[] strTagListSplit = strTagList.split(",");
                    for (String id : strTagListSplit) {
                        if (id.equals(tagId)) {
                            hasTagId = true;
                            break;
                        }
                    }
                    if (hasTagId)
                        continue;
                }

                iter.remove();
            }
        }

        return books;
    }

    /**
     * Keeps books whose comma-split extStr2 contains listId exactly and whose comma-split extStr1
     * contains tagId exactly. The LIKE patterns only narrow the rows first. For example, listId
     * "2" with extStr2 "12,22" passes LIKE but is removed here.
     */
    public List<Book> getBookByListId(String tagId, String listId) {
        String selection = "extStr1 like ? and extStr2 like ?";
        String[] selectionArgs = { "%" + tagId + "%", "%" + listId + "%" };
        String orderBy = "orderIndex asc";

        List<Book> books = getBooksWithSelection(selection, selectionArgs, orderBy);
        if (null == books) {
            return null;
        }
        Iterator iter = books.iterator();
        while (iter.hasNext()) {
            boolean hasTagId = false;
            boolean hasListId = false;
            Book book = (Book) iter.next();
            String strBookListID = book.getBookListID();
            if (TextUtils.isEmpty(strBookListID)) {
                iter.remove();
            } else {
                String[] strTagListSplit = strBookListID.split(",");
                for (String id : strTagListSplit) {
                    if (id.equals(listId)) {
                        hasListId = true;
                        break;
                    }
                }
                String strTagList = book.getBookTagList();
                if (TextUtils.isEmpty(strTagList)) {
                    iter.remove();
                } else {
                    for (String id : strTagList.split(",")) {
                        if (id.equals(tagId)) {
                            hasTagId = true;
                            break;
                        }
                    }

                    if ((!hasTagId) || (!hasListId))
                        iter.remove();
                }
            }
        }
        return books;
    }

    /**
     * Writes all ten columns without empty checks, so null Book fields become NULL. Unlike
     * updateBook, it also sets shelfType.
     */
    public void updateDownloadInfo(Book book) {
        ContentValues values = new ContentValues();
        values.put("bookName", book.getBookName());
        values.put("bookType", book.getBookType());
        values.put("coverImgPath", book.getCoverImagePath());
        values.put("totalSize", Long.valueOf(book.getBookSize()));
        values.put("series", book.getSeries());
        values.put("loadState", Integer.valueOf(book.getLoadState()));
        values.put("pressID", book.getPressID());
        values.put("createDate", book.getCreateDate());
        values.put("downloadIndex", Integer.valueOf(book.getDownloadIndex()));
        values.put("shelfType", Integer.valueOf(book.getShelfType()));
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(
                UserCacheManage.get().getUserId()).toString(), new String[] { book.getGUID() });
    }

    public void updateBookSize(String bookGUID, long bookSize) {
        ContentValues values = new ContentValues();
        values.put("totalSize", Long.valueOf(bookSize));
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    public void updateBookQaId(String bookGUID, int qaId) {
        ContentValues values = new ContentValues();
        values.put("qaId", Integer.valueOf(qaId));
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    /**
     * Writes the Book columns with the update values, which leave guid and shelfType unchanged,
     * then the BookCompat fields. Callers that want stored zero-valued progress kept should go
     * through saveBook, which fills those fields first.
     */
    public void updateBook(Book book) {
        ContentValues values = setContentValueForBook(book, true);
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { book.getGUID() });
        updateBookCompat(book);
    }

    /**
     * Inserts the server book if the current user has no row for it. Otherwise it updates the
     * catalogue fields. When the stored createDate is later than the server's, the stored
     * createDate and a non-empty stored cover are written back instead of the server's.
     */
    public void syncServerBookData(Book book) {
        Cursor cursor = select(Tables.TABLE_BOOK, null,
                new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { book.getGUID() }, null, null, null);
        try {
            ContentValues values = setSyncContentValueForBook(book);
            if (cursor.moveToFirst()) {
                String createDate = cursor.getString(cursor.getColumnIndex("createDate"));
                Date dateLocalCreateDate = null;
                // The stored date is read with DateUtil.parse, then with the "yyyy/MM/dd HH:mm:ss"
                // pattern, and finally replaced by the current time. An empty stored date also
                // counts as now, so it is normally later than the server date, and the empty value
                // is written back together with the stored cover.
                if (TextUtils.isEmpty(createDate)) {
                    dateLocalCreateDate = new Date();
                } else {
                    try {
                        dateLocalCreateDate = DateUtil.parse(createDate);
                    } catch (Exception e1) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            dateLocalCreateDate = format.parse(createDate);
                        } catch (Exception e) {
                            dateLocalCreateDate = new Date();
                        }
                    }
                }
                // This parse is not guarded separately. If it throws, the outer catch prints the
                // exception and neither the update nor the insert runs.
                Date dateBookCreateDate = DateUtil.parse(book.getCreateDate());
                if ((dateLocalCreateDate != null) && (dateBookCreateDate != null)
                        && (dateLocalCreateDate.getTime() > dateBookCreateDate.getTime())) {
                    String coverImgPath = cursor.getString(cursor.getColumnIndex("coverImgPath"));
                    values.put("createDate", createDate);
                    if (!TextUtils.isEmpty(coverImgPath)) {
                        values.put("coverImgPath", coverImgPath);
                    }
                }
                update(Tables.TABLE_BOOK, values,
                        new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                        new String[] { book.getGUID() });
                updateBookCompat(book);
            } else {
                insert(Tables.TABLE_BOOK, values);
                addBookCompat(book);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Writes only BookCompat fields that are set. For example, price 0.0 and unlockType 0 leave
     * the stored price and type unchanged. When no field is set, it returns before touching the
     * database.
     */
    public void updateBookCompat(Book book) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(book.getLockedPage())) {
            values.put("lockedPage", book.getLockedPage());
        }
        if (book.getUnlockType() != 0) {
            values.put("unlockType", Integer.valueOf(book.getUnlockType()));
        }
        if (book.getBookPrice() != 0.0D) {
            values.put("bookPrice", Double.valueOf(book.getBookPrice()));
        }
        if (!TextUtils.isEmpty(book.getBookMailURL())) {
            values.put("bookMailUrl", book.getBookMailURL());
        }
        if (book.getBookPublisherID() != 0) {
            values.put("publisherID", Integer.valueOf(book.getBookPublisherID()));
        }
        if ((values == null) || (values.size() == 0)) {
            return;
        }
        update(Tables.TABLE_BOOKCOMPAT, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId())
                .toString(), new String[] { book.getGUID() });
    }

    public void updatePartTwoInfo(LoadInfor loadInfor) {
        ContentValues values = setPartTwoInfo(loadInfor);
        update(Tables.TABLE_BOOK_PARTTWO_INFO, values,
                new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { loadInfor.getBookGUID() });
    }

    public void updatePartTwoState(String bookId, int state) {
        ContentValues values = new ContentValues();
        values.put("loadState", Integer.valueOf(state));
        update(Tables.TABLE_BOOK_PARTTWO_INFO, values,
                new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookId });
    }

    /**
     * Runs three steps in order: insert the Book row, insert its BookCompat row, then store
     * updateDate with a separate update, because the insert values leave that column out.
     */
    private void addBook(Book book) {
        ContentValues values = setContentValueForBook(book, false);
        insert(Tables.TABLE_BOOK, values);
        addBookCompat(book);
        setUpdateDate(book.getGUID(), book.getUpdateDate());
    }

    /**
     * lockedPage, unlockType and bookPrice are stored as given, so they may be null or 0. The mail
     * URL and publisher id are added only when set, otherwise the column defaults apply.
     */
    private void addBookCompat(Book book) {
        ContentValues values = new ContentValues();
        values.put("guid", book.getGUID());
        values.put("lockedPage", book.getLockedPage());
        values.put("unlockType", Integer.valueOf(book.getUnlockType()));
        values.put("bookPrice", Double.valueOf(book.getBookPrice()));
        if (!TextUtils.isEmpty(book.getBookMailURL())) {
            values.put("bookMailUrl", book.getBookMailURL());
        }
        if (book.getBookPublisherID() != 0) {
            values.put("publisherID", Integer.valueOf(book.getBookPublisherID()));
        }
        values.put("userId", Integer.valueOf(UserCacheManage.get().getUserId()));
        insert(Tables.TABLE_BOOKCOMPAT, values);
    }

    public void addPartTwoInfo(LoadInfor info) {
        ContentValues values = setPartTwoInfo(info);
        insert(Tables.TABLE_BOOK_PARTTWO_INFO, values);
    }

    /**
     * Returns a Book that carries only the five compat fields, or null when there is no row.
     * getColumnIndexOrThrow makes a missing column fail loudly; the failure is caught and null is
     * returned.
     */
    public Book getBookCompat(String bookGUID) {
        Book book = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOKCOMPAT, null,
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID }, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                book = new Book();
                book.setUnlockType(cursor.getInt(cursor.getColumnIndexOrThrow("unlockType")));
                book.setBookPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("bookPrice")));
                book.setLockedPage(cursor.getString(cursor.getColumnIndexOrThrow("lockedPage")));
                book.setBookPublisherID(cursor.getInt(cursor.getColumnIndexOrThrow("publisherID")));
                book.setBookMailURL(cursor.getString(cursor.getColumnIndexOrThrow("bookMailUrl")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return book;
    }

    /**
     * Returns "" when there is no row or the query fails, and may return null when the stored
     * column is NULL.
     */
    public String getLockedPage(String bookGUID) {
        String lockedPage = "";
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOKCOMPAT, new String[] { "lockedPage" },
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID }, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
                lockedPage = cursor.getString(cursor.getColumnIndexOrThrow("lockedPage"));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return lockedPage;
    }

    /**
     * Returns a Book with only unlockType and bookPrice set, or null when nothing matches.
     */
    public Book getUnlockTypeAndPrice(String bookGUID) {
        Book book = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOKCOMPAT, new String[] { "unlockType", "bookPrice" },
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID }, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                book = new Book();
                book.setUnlockType(cursor.getInt(cursor.getColumnIndexOrThrow("unlockType")));
                book.setBookPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("bookPrice")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return book;
    }

    /**
     * Insert-or-update keyed on guid and the current user. It returns 1 after an update, 0 after
     * an insert and -1 if anything throws. Before an update, zero-valued counters and progress are
     * filled from the stored row, so a sparse server Book does not reset them. For example, an
     * incoming downloadPercent of 0 with 42.5 stored writes 42.5 back.
     */
    public int saveBook(Book book) {
        int ret = 1;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOK, null,
                    new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { book.getGUID() }, null, null, null);
            if (cursor.moveToFirst()) {
                if (book.getHotPoints() == 0) {
                    book.setHotPoints(cursor.getInt(cursor.getColumnIndex("hotPoints")));
                }
                if (book.getReadTime() == 0L) {
                    book.setReadTime(cursor.getLong(cursor.getColumnIndex("readTime")));
                }
                if (book.getReadedHotPoints() == 0) {
                    book.setReadedHotPoints(cursor.getInt(cursor.getColumnIndex("readedHotPoints")));
                }
                if (book.getLastReadIndex() == 0) {
                    book.setLastReadIndex(cursor.getInt(cursor.getColumnIndex("lastReadIndex")));
                }
                if (book.getDownloadPercent() == 0.0F) {
                    book.setDownloadPercent(cursor.getFloat(cursor.getColumnIndex("downloadPercent")));
                }
                // updateDate and loadState are taken from the stored row whatever the caller set.
                // The date comparison in setContentValueForBook then measures the server date
                // against the stored one, and the caller's loadState is replaced.
                book.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
                book.setLoadState(cursor.getInt(cursor.getColumnIndex("loadState")));

                updateBook(book);
            } else {
                // The new Book object is stamped with the cached user id; the row's userId also
                // comes from that cache.
                book.setUserId(UserCacheManage.get().getUserId());
                addBook(book);
                ret = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = -1;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Removes the folder link first, then the Book and BookCompat rows for this guid and user,
     * then the second-part row, whose guid is derived through DownloadHelper.getPart2Guid.
     */
    public void deleteBook(String bookID) {
        DBBookShelfManager.getInstance().deleteRelevance(mContext, bookID);
        delete(Tables.TABLE_BOOK, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookID });
        delete(Tables.TABLE_BOOKCOMPAT, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookID });
        delete(Tables.TABLE_BOOK_PARTTWO_INFO, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId())
                .toString(), new String[] { DownloadHelper.getPart2Guid(bookID) });
    }

    public void updateShelfTypeToDB(String bookID, int shelfType) {
        ContentValues values = new ContentValues();
        values.put("shelfType", Integer.valueOf(shelfType));
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookID });
    }

    public void updateDownloadStateForBook(String bookGUID, int downloadState) {
        ContentValues values = new ContentValues();
        values.put("loadState", Integer.valueOf(downloadState));
        // State 3 also sets downloadPercent to 100, which keeps the book out of queries filtered
        // on downloadPercent < 100.
        if (downloadState == 3) {
            values.put("downloadPercent", Integer.valueOf(100));
        }
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    public void updateDownloadPercentForBook(String bookGUID, float downloadPercent) {
        ContentValues values = new ContentValues();
        values.put("downloadPercent", Float.valueOf(downloadPercent));
        Log.i("downloadPercent", new StringBuilder(String.valueOf(bookGUID)).append("---").append(downloadPercent).append("---user id = ")
                    .append(UserCacheManage.get().getUserId()).toString());
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    public void updateCreateTimeForBook(String bookGUID, String createTime) {
        ContentValues values = new ContentValues();
        values.put("createDate", createTime);
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    public void updateLoadTypeForBook(String bookGUID, int loadType) {
        ContentValues values = new ContentValues();
        values.put("loadType", Integer.valueOf(loadType));
        update(Tables.TABLE_BOOK, values, new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    /**
     * The parentheses keep both conditions grouped when getBooksWithSelection appends the user
     * filter.
     */
    public List<Book> getDownloadingBooks() {
        return getBooksWithSelection("(downloadPercent<100) and (loadState=2)", null, "readTime desc");
    }

    /**
     * Recomputes downloadPercent in memory; the stored column is not changed. Values of 100 or
     * more are set to 100. Otherwise the result is cached bytes times 100 divided by totalSize,
     * and 0 when the size is 0 or negative. For example, 500 cached bytes of 2000 gives 25.0.
     */
    public List<Book> getAllBooks(String orderBy) {
        List<Book> books = getBooksWithSelection(null, null, orderBy);
        for (Book book : books) {
            if (book.getDownloadPercent() >= 100.0F) {
                book.setDownloadPercent(100.0F);
            } else {
                long size = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
                if (book.getBookSize() <= 0L) {
                    book.setDownloadPercent(0.0F);
                } else {
                    book.setDownloadPercent(size * 100.0F / book.getBookSize());
                }
            }
        }
        return books;
    }

    /**
     * Each id is added as a bound equality only when it is non-empty and not "0". For example,
     * classId "5", timeId "0" and lessonId "" give "1=1 and classId = ?" with args ["5"]. The
     * "1=1" start lets every later clause begin with " and ". Download percent is then recomputed
     * as in getAllBooks(String).
     */
    public List<Book> getAllBooks(String orderBy, String classId, String timeId, String lessonId) {

        StringBuilder selectionBuilder = new StringBuilder("1=1");
        List<String> selectionArgs = new ArrayList<>();
        if ((!TextUtils.isEmpty(classId)) && (!"0".equals(classId))) {
            selectionBuilder.append(" and classId = ?");
            selectionArgs.add(classId);
        }
        if ((!TextUtils.isEmpty(timeId)) && (!"0".equals(timeId))) {
            selectionBuilder.append(" and timeId = ?");
            selectionArgs.add(timeId);
        }
        if ((!TextUtils.isEmpty(lessonId)) && (!"0".equals(lessonId))) {
            selectionBuilder.append(" and lessonId = ?");
            selectionArgs.add(lessonId);
        }
        List<Book> books = getBooksWithSelection(selectionBuilder.toString(),
                selectionArgs.toArray(new String[0]), orderBy);
        for (Book book : books) {
            if (book.getDownloadPercent() >= 100.0F) {
                book.setDownloadPercent(100.0F);
            } else {
                long size = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
                if (book.getBookSize() <= 0L) {
                    book.setDownloadPercent(0.0F);
                } else {
                    book.setDownloadPercent(size * 100.0F / book.getBookSize());
                }
            }
        }
        return books;
    }

    /**
     * key is placed inside a LIKE pattern, so any % or _ in it acts as a wildcard. A null key
     * becomes the text "null".
     */
    public List<Book> searchLocalBooks(String orderBy, String key) {
        List<Book> books = getBooksWithSelection("bookName like ?", new String[] { "%" + key + "%" }, orderBy);

        for (Book book : books) {
            if (book.getDownloadPercent() >= 100.0F) {
                book.setDownloadPercent(100.0F);
            } else {
                long size = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
                if (book.getBookSize() <= 0L) {
                    book.setDownloadPercent(0.0F);
                } else {
                    book.setDownloadPercent((float) size * 100.0F / book.getBookSize());
                }
            }
        }
        return books;
    }

    /**
     * updateState = 1 is the value setContentValueForBook stores when an update is pending.
     */
    public List<Book> getNeedUpdateBooks() {
        return getBooksWithSelection("updateState = 1", null, null);
    }

    /**
     * The default order is orderIndex ascending, and download percent is recomputed as in
     * getAllBooks(String).
     */
    public List<Book> getAllBooks() {
        return getAllBooks("orderIndex asc");
    }

    /**
     * True when some book has bookSource 1, a loadState other than -3, and a createrUserID equal
     * to the logged-in user id. Integer.parseInt throws on an empty or non-numeric createrUserID,
     * and nothing here catches it, so such a row with that source and state ends the call with an
     * exception. getLoginUserID runs one query per candidate book.
     */
    public boolean hasGoldenkeyBook() {
        List<Book> books = getAllBooks();
        if ((books != null) && (books.size() > 0)) {
            for (Book book : books) {
                if ((book.getBookSource() == 1) && (book.getLoadState() != -3)) {
                    int userId = Integer.parseInt(book.getCreaterUserID());
                    if (userId == getLoginUserID()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds an AND of equalities from the parallel arrays. It returns null when either array is
     * null or their lengths differ. For fields {"guid","hasRead"} and values {"abc", 1} the
     * selection is "(guid=?) and (hasRead=1)" with args ["abc"]. Integer values are written into
     * the SQL, and other values are bound as strings. Field names are inserted as given, so they
     * must be HotPoint column names. Empty arrays give an empty selection, which matches every
     * row.
     */
    public HotPoint getHotPoint(String[] fields, Object[] values) {
        if ((null == fields) || (null == values) || (fields.length != values.length)) {
            return null;
        }
        StringBuffer selection = new StringBuffer();
        List<String> selectionArgs = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            if ((values[i] instanceof Integer)) {
                if (i > 0) {
                    selection.append(" and ");
                }
                selection.append("(");
                selection.append(fields[i]);
                selection.append("=");
                selection.append(values[i].toString());
                selection.append(")");
            } else {
                if (i > 0) {
                    selection.append(" and ");
                }
                selection.append("(");
                selection.append(fields[i]);
                selection.append("=?)");
                selectionArgs.add(values[i].toString());
            }
        }
        Cursor cursor = select(Tables.TABLE_HOT_POINT, null, selection.toString(),
                selectionArgs.toArray(new String[0]), null, null, null);
        HotPoint hotPoint = null;
        // Only the first matching row is read.
        if (cursor.moveToFirst()) {
            int hotPointID = cursor.getInt(cursor.getColumnIndex("id"));
            String bookGUID = cursor.getString(cursor.getColumnIndex("guid"));
            String actionID = cursor.getString(cursor.getColumnIndex("actionID"));
            int flag = cursor.getInt(cursor.getColumnIndex("hasRead"));
            hotPoint = new HotPoint();
            hotPoint.setID(hotPointID);
            hotPoint.setGUID(bookGUID);
            hotPoint.setActionID(actionID);
            if (flag == 1)
                hotPoint.setIsReaded(true);
            else
                hotPoint.setIsReaded(false);
        }
        cursor.close();
        return hotPoint;
    }

    /**
     * Overwrites guid, actionID and the read flag on the row with this id.
     */
    public void updateHotPoint(HotPoint hotPoint) {
        ContentValues values = new ContentValues();
        values.put("guid", hotPoint.getGUID());
        values.put("actionID", hotPoint.getActionID());
        values.put("hasRead", Boolean.valueOf(hotPoint.isReaded()));
        update(Tables.TABLE_HOT_POINT, values, "id=?", new String[] { String.valueOf(hotPoint.getID()) });
    }

    public void addHotPoint(HotPoint hotPoint) {
        ContentValues values = new ContentValues();
        values.put("guid", hotPoint.getGUID());
        values.put("actionID", hotPoint.getActionID());
        values.put("hasRead", Boolean.valueOf(hotPoint.isReaded()));
        insert(Tables.TABLE_HOT_POINT, values);
    }

    /**
     * Chooses update or insert by the HotPoint id. An insert does not write id, so SQLite assigns
     * a new one, and the object's own id is not changed.
     */
    public void saveHotPoint(HotPoint hotPoint) {
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_HOT_POINT, null, "id=?", new String[] { String.valueOf(hotPoint.getID()) }, null, null, null);
            if (cursor.getCount() > 0)
                updateHotPoint(hotPoint);
            else
                addHotPoint(hotPoint);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Counts every HotPoint row for the guid, whatever its read flag or user. It returns 0 when
     * the query fails.
     */
    public int getHotPointCount(String bookGUID) {
        Cursor cursor = null;
        int hotPointCount = 0;
        try {
            cursor = select(Tables.TABLE_HOT_POINT, null, "guid=?", new String[] { bookGUID }, null, null, null);
            hotPointCount = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return hotPointCount;
    }

    /**
     * Writes into the User table, not HotPoint, and keys on the given userID instead of isLogin.
     */
    public void setHotPointCount(int userID, int hotPointCount) {
        ContentValues values = new ContentValues();
        values.put("hotPointCount", Integer.valueOf(hotPointCount));
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(userID) });
    }

    public void deleteHotPoint(String bookGUID) {
        delete(Tables.TABLE_HOT_POINT, "guid=?", new String[] { bookGUID });
    }

    /**
     * Returns at most one entry with loadState 2 under 100 percent: the first by ascending
     * readTime, and the only entry given a createDate. After it come all entries with loadState 0
     * under 100 percent. On an error the list keeps whatever was added before the failure.
     */
    public List<LoadInfor> getDownloadInfo() {
        List dataList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_BOOK, null,
                    new StringBuilder("downloadPercent < 100 AND loadState=2 and userId = ").append(UserCacheManage.get().getUserId())
                            .toString(), null, null, null, "readTime");
            if (cursor.moveToFirst()) {
                String guid = cursor.getString(cursor.getColumnIndex("guid"));
                String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
                long totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
                int loadState = cursor.getInt(cursor.getColumnIndex("loadState"));
                String createDate = cursor.getString(cursor.getColumnIndex("createDate"));

                LoadInfor loadInfor = new LoadInfor();
                loadInfor.setBookGUID(guid);
                loadInfor.setBookName(bookName);
                loadInfor.setBookSize(totalSize);
                loadInfor.setLoadState(loadState);
                loadInfor.setCreateDate(createDate);
                int p = cursor.getInt(cursor.getColumnIndex("isPreview"));
                loadInfor.setPreview(p == 1);

                dataList.add(loadInfor);
            }

            // The first cursor is closed before the variable is reused; otherwise nothing would
            // close it. The finally block closes the second cursor.
            cursor.close();
            cursor = select(Tables.TABLE_BOOK, null,
                    new StringBuilder("downloadPercent < 100 AND loadState=0 and userId = ").append(UserCacheManage.get().getUserId())
                            .toString(), null, null, null, "readTime");
            if (cursor.moveToFirst()) {
                do {
                    String guid = cursor.getString(cursor.getColumnIndex("guid"));
                    String bookName = cursor.getString(cursor.getColumnIndex("bookName"));

                    long totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));

                    int loadState = cursor.getInt(cursor.getColumnIndex("loadState"));

                    LoadInfor loadInfor = new LoadInfor();
                    loadInfor.setBookGUID(guid);
                    loadInfor.setBookName(bookName);
                    loadInfor.setBookSize(totalSize);
                    loadInfor.setLoadState(loadState);
                    int p = cursor.getInt(cursor.getColumnIndex("isPreview"));
                    loadInfor.setPreview(p == 1);

                    dataList.add(loadInfor);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * type == true builds update values and leaves out userID, the key used in the WHERE clause.
     * name and imgPath are written only when non-null, and the age only when it is non-empty and
     * not "-1". Other fields are written as given, including nulls.
     */
    private ContentValues setContentValueForUser(User user, boolean type) {
        ContentValues values = new ContentValues();
        if (!type) {
            values.put("userID", Integer.valueOf(user.getUserID()));
        }
        if (user.getName() != null) {
            values.put("name", user.getName());
        }

        values.put("account", user.getAccount());

        values.put("psw", user.getPsw());

        values.put("accountType", Integer.valueOf(user.getAccountType()));
        values.put("accountSource", Integer.valueOf(user.getAccountSource()));
        values.put("gender", Integer.valueOf(user.getGender()));
        values.put("grade", user.getGrade());
        if (user.getImagePath() != null) {
            values.put("imgPath", user.getImagePath());
        }
        values.put("hotPointCount", Integer.valueOf(user.getHotPointCount()));
        values.put("onLineCount", Integer.valueOf(user.getOnLineCount()));
        values.put("offLineCount", Integer.valueOf(user.getOffLineCount()));
        values.put("sharedCount", Integer.valueOf(user.getSharedCount()));
        values.put("passKid", Integer.valueOf(user.getPassKid()));
        values.put("isNeedUpload", Integer.valueOf(user.isNeedUpload() ? 1 : 0));
        values.put("isLogin", Integer.valueOf(user.isLogin() ? 1 : 0));
        values.put("extInt1", Integer.valueOf(user.getIsRealLogin()));
        values.put("serverURL", user.getServerUrl());
        values.put("schoolID", user.getSchoolID());
        values.put("classID", user.getClassID());
        values.put("provinceID", user.getProvinceID());
        values.put("cityID", user.getCityID());
        values.put("areaID", user.getAreaID());
        values.put("userPressIds", user.getUserPressIds());
        values.put("userAuthority", Integer.valueOf(user.getUserAuthority()));
        values.put("extStr1", user.getBindPhone());
        if ((!TextUtils.isEmpty(user.getAge())) && (!TextUtils.equals(user.getAge(), "-1"))) {
            values.put("extStr2", user.getAge());
        }
        // Runs as a side effect while the values are being built, before any insert or update. The
        // delta count is stored through DBUserCoinManager rather than in the User row's
        // deltaHotPointCount column.
        DBUserCoinManager.getInstance().setDeltaHotPointCount(this.mContext, user.getDeltaHotPointCount(), user.getUserID());

        values.put("mxrCoin", user.getMxrCoin());
        values.put("deviceId", user.getDeviceId());
        values.put("isExistAddress", Integer.valueOf(user.getIsExistAddress()));
        return values;
    }

    /**
     * Maps a User row back to an object using the same column reuse as setContentValueForUser:
     * extStr1 is the phone, extStr2 the age and extInt1 the real-login flag. deltaHotPointCount is
     * read from DBUserCoinManager by user id, not from the row.
     */
    private User getUserFromCursor(Cursor cursor) {
        int userID = cursor.getInt(cursor.getColumnIndex("userID"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String account = cursor.getString(cursor.getColumnIndex("account"));
        String psw = cursor.getString(cursor.getColumnIndex("psw"));
        int accountType = cursor.getInt(cursor.getColumnIndex("accountType"));
        int accountSource = cursor.getInt(cursor.getColumnIndex("accountSource"));
        int gender = cursor.getInt(cursor.getColumnIndex("gender"));
        String grade = cursor.getString(cursor.getColumnIndex("grade"));
        String imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
        int hotPointCount = cursor.getInt(cursor.getColumnIndex("hotPointCount"));
        int onLineCount = cursor.getInt(cursor.getColumnIndex("onLineCount"));
        int offLineCount = cursor.getInt(cursor.getColumnIndex("offLineCount"));
        int sharedCount = cursor.getInt(cursor.getColumnIndex("sharedCount"));
        int passKid = cursor.getInt(cursor.getColumnIndex("passKid"));
        int isNeedUpload = cursor.getInt(cursor.getColumnIndex("isNeedUpload"));
        int isLogin = cursor.getInt(cursor.getColumnIndex("isLogin"));
        String serverURL = cursor.getString(cursor.getColumnIndex("serverURL"));
        String schoolID = cursor.getString(cursor.getColumnIndex("schoolID"));
        String classID = cursor.getString(cursor.getColumnIndex("classID"));
        String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
        String cityID = cursor.getString(cursor.getColumnIndex("cityID"));
        String areaID = cursor.getString(cursor.getColumnIndex("areaID"));
        String userPressIds = cursor.getString(cursor.getColumnIndex("userPressIds"));
        int userAuthority = cursor.getInt(cursor.getColumnIndex("userAuthority"));
        String bindPhone = cursor.getString(cursor.getColumnIndex("extStr1"));
        String age = cursor.getString(cursor.getColumnIndex("extStr2"));
        int deltaHotPointCount = DBUserCoinManager.getInstance().getDeltaHotPointCount(this.mContext, String.valueOf(userID));

        String coinCount = cursor.getString(cursor.getColumnIndex("mxrCoin"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int isRealLogin = cursor.getInt(cursor.getColumnIndex("extInt1"));
        int isExistAddress = cursor.getInt(cursor.getColumnIndex("isExistAddress"));
        User user = new User();
        user.setUserID(userID);
        user.setName(name);
        user.setAccount(account);
        user.setPsw(psw);
        user.setAccountType(accountType);
        user.setAccountSource(accountSource);
        user.setGender(gender);
        user.setGrade(grade);
        user.setImagePath(imgPath);
        user.setHotPointCount(hotPointCount);
        user.setOnLineCount(onLineCount);
        user.setOffLineCount(offLineCount);
        user.setSharedCount(sharedCount);
        user.setPassKid(passKid);
        user.setBindPhone(bindPhone);
        user.setAge(age);
        user.setNeedUpload(isNeedUpload == 1);
        user.setLogin(isLogin == 1);
        user.setIsRealLogin(isRealLogin);
        user.setUserAuthority(userAuthority);
        user.setUserPressIds(userPressIds);
        user.setServerUrl(serverURL);
        user.setSchoolID(schoolID);
        user.setClassID(classID);
        user.setProvinceID(provinceID);
        user.setCityID(cityID);
        user.setAreaID(areaID);
        user.setDeltaHotPointCount(deltaHotPointCount);
        user.setMxrCoin(coinCount);
        user.setDeviceId(deviceId);
        user.setIsExistAddress(isExistAddress);

        return user;
    }

    /**
     * If no row has this userID, it falls back to the first row of the whole table. The result can
     * therefore be a different user, and it is null only when the table is empty.
     */
    public User getUserByUserID(int userID) {
        Cursor cursor = select(Tables.TABLE_USER, null, "userID=?",
                new String[] { String.valueOf(userID) }, null, null, null);
        User user = null;
        if ((cursor == null) || (cursor.getCount() == 0)) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = select(Tables.TABLE_USER, null, null, null, null, null, null);
        }
        if (cursor.moveToFirst()) {
            user = getUserFromCursor(cursor);
        }

        cursor.close();
        return user;
    }

    /**
     * Prefers a row with isLogin = 1 and otherwise takes the first row of the table. It returns
     * null when the table is empty or a select returns null.
     */
    public User getUserIfExist() {
        Cursor cursor = select(Tables.TABLE_USER, null, "isLogin=?",
                new String[] { "1" }, null, null, null);
        if ((cursor == null) || ((!cursor.isClosed()) && (cursor.getCount() == 0))) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = select(Tables.TABLE_USER, null, null, null, null, null, null);
        }
        if (null == cursor) {
            return null;
        }
        User user = null;
        if (cursor.moveToFirst()) {
            user = getUserFromCursor(cursor);
        }

        cursor.close();
        return user;
    }

    public void updateUser(User user) {
        ContentValues values = setContentValueForUser(user, true);
        update(Tables.TABLE_USER, values, "userID=?",
                new String[] { String.valueOf(user.getUserID()) });
    }

    public void addUser(User user) {
        ContentValues values = setContentValueForUser(user, false);
        insert(Tables.TABLE_USER, values);
    }

    /**
     * Insert-or-update keyed on userID. On update, a zero counter is filled from the stored value;
     * adding the incoming 0 leaves it unchanged. isNeedUpload is always taken from the stored row.
     * For example, an incoming onLineCount of 0 with 12 stored writes 12.
     */
    public void saveUser(User user) {
        Cursor cursor = select(Tables.TABLE_USER, null, "userID=?",
                new String[] { String.valueOf(user.getUserID()) }, null, null, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            if (0 == user.getOnLineCount()) {
                user.setOnLineCount(cursor.getInt(cursor.getColumnIndex("onLineCount")));
            }
            if (0 == user.getOffLineCount()) {
                user.setOffLineCount(cursor.getInt(cursor.getColumnIndex("offLineCount")) + user.getOffLineCount());
            }
            if (0 == user.getSharedCount()) {
                user.setSharedCount(cursor.getInt(cursor.getColumnIndex("sharedCount")) + user.getSharedCount());
            }
            if (0 == user.getPassKid()) {
                user.setPassKid(cursor.getInt(cursor.getColumnIndex("passKid")) + user.getPassKid());
            }
            user.setNeedUpload(cursor.getInt(cursor.getColumnIndex("isNeedUpload")) != 1 ? false : true);
            updateUser(user);
        } else {
            addUser(user);
        }

        cursor.close();
    }

    /**
     * Updates every row with isLogin = 1, without looking up an id first.
     */
    public void updateUserGenderAndAgeAndGrade(int gender, String age, String grade) {
        ContentValues values = new ContentValues();
        values.put("gender", Integer.valueOf(gender));
        values.put("extStr2", age);
        values.put("grade", grade);
        update(Tables.TABLE_USER, values, "isLogin=?", new String[] { "1" });
    }

    /**
     * Changes the primary key of the logged-in row. The foreign key in AuthUser is declared ON
     * UPDATE CASCADE.
     */
    public void updateUserId(int newUserId) {
        ContentValues values = new ContentValues();
        values.put("userID", Integer.valueOf(newUserId));
        update(Tables.TABLE_USER, values, "isLogin=?", new String[] { "1" });
    }

    /**
     * Returns 0 when no row has isLogin = 1 or the query fails. The update methods below then
     * target userID 0.
     */
    public int getLoginUserID() {
        int ret = 0;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "userID" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Returns the real-login flag stored in extInt1 of the logged-in row, or 0 when there is none.
     */
    public int getRealLogin() {
        int ret = 0;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "extInt1" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(cursor.getColumnIndex("extInt1"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Defaults to 1, the same as the gender column default, when no user is logged in.
     */
    public int getLoginUserGender() {
        int ret = 1;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "gender" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    public String getLoginUserGrade() {
        String grade = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "grade" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                grade = cursor.getString(cursor.getColumnIndex("grade"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return grade;
    }

    public int getLoginAccountType() {
        int accountType = 0;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "accountType" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                accountType = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return accountType;
    }

    /**
     * Falls back to extStr1 (the bound phone) only when name is NULL; an empty name is returned as
     * "".
     */
    public String getLoginUserName() {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "name",
                    "extStr1" }, "isLogin=?", new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
                if (name == null) {
                    name = cursor.getString(1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return name;
    }

    public String getLoginUserAccount() {
        String account = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "account" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                account = cursor.getString(cursor.getColumnIndex("account"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return account;
    }

    public String getLoginUserImgPath() {
        String imgPath = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "imgPath" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return imgPath;
    }

    /**
     * Returns the age stored in extStr2 of the logged-in row, or null when there is none. The
     * getLoginUserID call before it does not affect the result.
     */
    public String getLoginAge() {
        getLoginUserID();

        String age = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "extStr2" }, "isLogin=?",
                    new String[] { "1" }, null, null, null);
            if (cursor.moveToFirst()) {
                age = cursor.getString(cursor.getColumnIndex("extStr2"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return age;
    }

    /**
     * Each of these profile setters looks up the logged-in id first and then updates that row.
     * With no logged-in user the id is 0, so the update matches only a row whose userID is 0.
     */
    public void updateUserNickName(String nickName) {
        ContentValues values = new ContentValues();
        values.put("name", nickName);
        int loginUserID = getLoginUserID();
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(loginUserID) });
    }

    public void updateUserAge(String age) {
        ContentValues values = new ContentValues();
        values.put("extStr2", age);
        int loginUserID = getLoginUserID();
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(loginUserID) });
    }

    public void updateUserGender(int gender) {
        ContentValues values = new ContentValues();
        values.put("gender", Integer.valueOf(gender));
        int loginUserID = getLoginUserID();
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(loginUserID) });
    }

    public void updateUserGrade(String grade) {
        ContentValues values = new ContentValues();
        values.put("grade", grade);
        int loginUserID = getLoginUserID();
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(loginUserID) });
    }

    public void updateUserBindNum(String bindNum) {
        ContentValues values = new ContentValues();
        values.put("extStr1", bindNum);
        int loginUserID = getLoginUserID();
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(loginUserID) });
    }

    public void updateUserImagePath(String imgPath) {
        ContentValues values = new ContentValues();
        values.put("imgPath", imgPath);
        int loginUserID = getLoginUserID();
        update(Tables.TABLE_USER, values, "userID=?", new String[] { String.valueOf(loginUserID) });
    }

    /**
     * Returns {account, psw} only for a logged-in row with accountType 1, and null otherwise.
     * moveToNext from the initial position before the first row behaves like moveToFirst.
     */
    public String[] getUserAccountAndPassword() {
        String[] accountInfo = null;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_USER, new String[] { "account", "psw" },
                    "isLogin=? and accountType=?", new String[] { "1", "1" }, null, null, null);
            if (cursor.moveToNext())
                accountInfo = new String[] { cursor.getString(cursor.getColumnIndex("account")),
                        cursor.getString(cursor.getColumnIndex("psw")) };
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return accountInfo;
    }

    /**
     * Clears isLogin and the real-login flag on every row currently marked logged in.
     */
    public void logout() {
        ContentValues values = new ContentValues();
        values.put("isLogin", Integer.valueOf(0));
        values.put("extInt1", Integer.valueOf(0));
        update(Tables.TABLE_USER, values, "isLogin=?", new String[] { "1" });
    }

    /**
     * Unlike logout, this keeps isLogin at 1 but clears the real-login flag, account and image
     * path, and stores the device id both in the row and in DeviceIdSharePreference. The row is
     * still the one returned by the isLogin=1 lookups.
     */
    public void logoutBy(String devicesId) {
        ContentValues values = new ContentValues();
        values.put("isLogin", Integer.valueOf(1));
        values.put("extInt1", Integer.valueOf(0));
        values.put("deviceId", devicesId);
        DeviceIdSharePreference.saveDeviceId(devicesId);
        values.put("account", "");
        values.put("imgPath", "");
        update(Tables.TABLE_USER, values, "isLogin=?", new String[] { "1" });
    }

    /**
     * type == true builds update values and leaves out userID and authUserID; the update finds the
     * row by userID and accountType.
     */
    private ContentValues setContentValueForAuthUser(AuthUser user, boolean type) {
        ContentValues values = new ContentValues();
        if (!type) {
            values.put("userID", Integer.valueOf(user.getUserID()));
            values.put("authUserID", Integer.valueOf(user.getAuthUserID()));
        }
        values.put("name", user.getName());
        values.put("account", user.getAccount());

        values.put("psw", user.getPsw());

        values.put("accountType", Integer.valueOf(user.getAccountType()));
        values.put("gender", Integer.valueOf(user.getGender()));
        values.put("imgPath", user.getImagePath());
        values.put("isAuthorized", Integer.valueOf(user.isAuthorized() ? 1 : 0));
        values.put("serverURL", user.getServerUrl());
        return values;
    }

    private void addAuthUser(AuthUser user) {
        ContentValues values = setContentValueForAuthUser(user, false);
        insert(Tables.TABLE_AUTH_USER, values);
    }

    private void updateAuthUser(AuthUser user) {
        ContentValues values = setContentValueForAuthUser(user, true);
        update(Tables.TABLE_AUTH_USER, values, "userID=? AND accountType=?",
                new String[] { String.valueOf(user.getUserID()), String.valueOf(user.getAccountType()) });
    }

    /**
     * Insert-or-update keyed on (userID, accountType); an exception leaves the table unchanged.
     */
    public void saveAuthUser(AuthUser user) {
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_AUTH_USER, null, "userID=? AND accountType=?",
                    new String[] { String.valueOf(user.getUserID()), String.valueOf(user.getAccountType()) }, null, null, null);
            if (cursor.getCount() > 0)
                updateAuthUser(user);
            else
                addAuthUser(user);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor) {
                cursor.close();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * True only when a row for this pair has isAuthorized = 1. It returns false when nothing
     * matches or the query fails.
     */
    public boolean isUserAuthorized(int userID, int accountType) {
        boolean authorized = false;
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_AUTH_USER, null, "userID=? AND accountType=? AND isAuthorized=1", new String[] { String.valueOf(userID),
                    String.valueOf(accountType) }, null, null, null);
            if (cursor.getCount() > 0)
                authorized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return authorized;
    }

    /**
     * Stores progress with a Long value, while the column is declared INTEGER.
     */
    public void addCacheProgress(CacheProgress cacheProgress) {
        ContentValues values = new ContentValues();
        values.put("url", cacheProgress.getUrl());
        values.put("progress", Long.valueOf(cacheProgress.getProgress()));
        values.put("guid", cacheProgress.getGuid());
        values.put("userId", Integer.valueOf(UserCacheManage.get().getUserId()));
        insert(Tables.TABLE_CACHE_PROGRESS, values);
    }

    public void updateCacheProgress(String bookGUID, String url, long progress) {
        ContentValues values = new ContentValues();
        values.put("progress", Long.valueOf(progress));
        update(Tables.TABLE_CACHE_PROGRESS, values,
                new StringBuilder("guid=? AND url=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID, url });
    }

    /**
     * Insert-or-update keyed on (guid, url, current user). An exception is swallowed without being
     * printed.
     */
    public void saveCacheProgress(String bookGUID, String url, long progress) {
        Cursor cursor = null;
        try {
            cursor = select(Tables.TABLE_CACHE_PROGRESS, null,
                    new StringBuilder("guid=? AND url=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { bookGUID, url }, null, null, null);
            if (cursor.getCount() > 0) {
                updateCacheProgress(bookGUID, url, progress);
            } else {
                CacheProgress cacheProgress = new CacheProgress();
                cacheProgress.setGuid(bookGUID);
                cacheProgress.setUrl(url);
                cacheProgress.setProgress(progress);
                addCacheProgress(cacheProgress);
            }
        } catch (Exception ex) {
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Looks up by url and user but not guid, and returns the first match. It returns 0 when
     * nothing matches or the query fails.
     */
    public long getCacheProgress(String url) {
        Cursor cursor = null;
        long cachedData = 0L;
        try {
            cursor = select(Tables.TABLE_CACHE_PROGRESS, new String[] { "progress" },
                    new StringBuilder("url=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                    new String[] { url }, null, null, null);
            if (cursor.moveToFirst())
                cachedData = cursor.getLong(0);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return cachedData;
    }

    /**
     * Returns null, not an empty list, when the book has no cache rows for this user.
     */
    public List<CacheProgress> getCaches(String bookGUID) {
        Cursor cursor = select(Tables.TABLE_CACHE_PROGRESS, null,
                new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID }, null, null, null);
        List list = null;
        try {
            if (cursor.moveToFirst()) {
                list = new ArrayList();
                do {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    long progress = cursor.getLong(cursor.getColumnIndex("progress"));
                    CacheProgress cacheProgress = new CacheProgress();
                    cacheProgress.setGuid(bookGUID);
                    cacheProgress.setUrl(url);
                    cacheProgress.setProgress(progress);
                    list.add(cacheProgress);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != cursor)
                cursor.close();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return list;
    }

    public void deleteCacheProgress(String bookGUID) {
        delete(Tables.TABLE_CACHE_PROGRESS,
                new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { bookGUID });
    }

    public void deleteCacheProgress(String bookGUID, String url) {
        delete(Tables.TABLE_CACHE_PROGRESS,
                new StringBuilder("guid=? AND url=? and userId = ").append(UserCacheManage.get().getUserId()).toString(), new String[] {
                        bookGUID, url });
    }

    /**
     * Counts distinct unread msgIDs addressed to this user or to everyone (userID -1). A message
     * stored once for user 5 and once for -1, both unread, counts once.
     */
    public int getNoReadCount(int userID) {
        SQLiteDatabase itemDb = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = itemDb.rawQuery("select distinct msgID from " + Tables.TABLE_INBOX + " where hasRead=? AND (userID=? or userID=-1)",
                    new String[] { String.valueOf(0), String.valueOf(userID) });
            return cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return 0;
    }

    /**
     * Reuses one ContentValues for every message. Each put replaces the previous message's value
     * for that key, so no stale field carries over. It returns 1 whether or not each insert or the
     * loop succeeds, and the database writes do not take mDBWriteLock.
     */
    public long saveMessage(String tablname, List<Message> messages, int userID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            for (int i = 0; i < messages.size(); i++) {
                values.put("msgID", messages.get(i).getMessageID());
                values.put("msgTitle", messages.get(i).getMessageTitle());
                values.put("msgURL", messages.get(i).getMessageUrl());
                values.put("isImportant", Integer.valueOf(messages.get(i).getIsimportant()));
                values.put("msgPraise", messages.get(i).getMessagePraise());
                values.put("msgThumbImg", messages.get(i).getMessageThumbImg());
                values.put("createTime", Long.valueOf(changeToLong(messages.get(i).getCreateDate())));
                values.put("createName", messages.get(i).getCreaterName());
                values.put("createrType", messages.get(i).getCreaterType());
                values.put("hasRead", Integer.valueOf(HAS_NOT_READ));
                values.put("userID", Integer.valueOf(userID));

                db.insert(tablname, null, values);
            }

            return 1L;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1L;
    }

    /**
     * Counts rows with exactly this msgID and userID; broadcast rows with userID -1 are not
     * matched. It returns 0 on error.
     */
    public int selectMessge(String tablname, Message message, int userID) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(tablname, new String[] { "msgID" }, "msgID=? AND userID=?",
                    new String[] { message.getMessageID(), String.valueOf(userID) }, null, null, null);
            if (cursor != null)
                return cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return 0;
    }

    /**
     * The integer notice id is turned into text with "" + id, matching how it compares with the
     * text-affinity msgID column.
     */
    public int selectMessge(String tablname, Notice message, int userID) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(tablname, new String[] { "msgID" }, "msgID=? AND userID=?",
                    new String[] { "" + message.getmMessageID(), String.valueOf(userID) }, null, null, null);
            if (cursor != null)
                return cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return 0;
    }

    /**
     * Returns the new row id, -1 if SQLite rejects the insert, or 0 if building the values throws,
     * for example when changeToLong gets a null date.
     */
    public long saveMessage(String tablname, Message message, int userID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("msgID", message.getMessageID());
            values.put("msgTitle", message.getMessageTitle());
            values.put("msgURL", message.getMessageUrl());
            values.put("isImportant", Integer.valueOf(message.getIsimportant()));
            values.put("msgPraise", message.getMessagePraise());
            values.put("msgThumbImg", message.getMessageThumbImg());
            values.put("createTime", Long.valueOf(changeToLong(message.getCreateDate())));
            values.put("createName", message.getCreaterName());
            values.put("createrType", message.getCreaterType());
            values.put("hasRead", Integer.valueOf(HAS_NOT_READ));
            values.put("userID", Integer.valueOf(userID));

            return db.insert(tablname, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    public long saveMessage(String tablname, Notice message, int userID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("msgID", Integer.valueOf(message.getmMessageID()));
            values.put("msgTitle", message.getmMessageTitle());
            values.put("msgURL", message.getmMessageURL());
            values.put("isImportant", Integer.valueOf(0));
            values.put("msgPraise", "");
            values.put("msgThumbImg", message.getmSenderIcon());
            values.put("createTime", Long.valueOf(changeToLong(message.getmSendTime())));
            values.put("createName", message.getmSenderName());
            values.put("createrType", "");
            values.put("hasRead", Integer.valueOf(HAS_NOT_READ));
            values.put("userID", Integer.valueOf(userID));

            return db.insert(tablname, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    /**
     * Rewrites the message fields but leaves hasRead unchanged, so refreshing a message from the
     * server keeps it marked read.
     */
    public int updateMessageByMsgId(String tablname, int userID, Message message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("msgID", message.getMessageID());
            values.put("msgTitle", message.getMessageTitle());
            values.put("msgURL", message.getMessageUrl());
            values.put("isImportant", Integer.valueOf(message.getIsimportant()));
            values.put("msgPraise", message.getMessagePraise());
            values.put("msgThumbImg", message.getMessageThumbImg());
            values.put("createTime", Long.valueOf(changeToLong(message.getCreateDate())));
            values.put("createName", message.getCreaterName());
            values.put("createrType", message.getCreaterType());
            values.put("userID", Integer.valueOf(userID));
            return db.update(tablname, values, "msgID=? AND userID=?", new String[] { message.getMessageID(), String.valueOf(userID) });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public int updateMessageByMsgId(String tablname, int userID, Notice message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("msgID", Integer.valueOf(message.getmMessageID()));
            values.put("msgTitle", message.getmMessageTitle());
            values.put("msgURL", message.getmMessageURL());
            values.put("isImportant", Integer.valueOf(0));
            values.put("msgPraise", "");
            values.put("msgThumbImg", message.getmSenderIcon());
            values.put("createTime", Long.valueOf(changeToLong(message.getmSendTime())));
            values.put("createName", message.getmSenderName());
            values.put("createrType", "");
            values.put("userID", Integer.valueOf(userID));
            return db.update(tablname, values, "msgID=? AND userID=?",
                    new String[] { String.valueOf(message.getmMessageID()), String.valueOf(userID) });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Notice counterpart of the list saveMessage: one reused ContentValues, fixed empty praise and
     * creator type, isImportant 0, and a result of 1 whatever happens.
     */
    public long saveMessageNotice(String tablname, List<Notice> messages, int userID) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < messages.size(); i++) {
                values.put("msgID", Integer.valueOf(messages.get(i).getmMessageID()));
                values.put("msgTitle", messages.get(i).getmMessageTitle());
                values.put("msgURL", messages.get(i).getmMessageURL());
                values.put("isImportant", Integer.valueOf(0));
                values.put("msgPraise", "");
                values.put("msgThumbImg", messages.get(i).getmSenderIcon());
                values.put("createTime", Long.valueOf(changeToLong(messages.get(i).getmSendTime())));
                values.put("createName", messages.get(i).getmSenderName());
                values.put("createrType", "");
                values.put("hasRead", Integer.valueOf(HAS_NOT_READ));
                values.put("userID", Integer.valueOf(userID));

                db.insert(tablname, null, values);
            }

            return 1L;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1L;
    }

    /**
     * Returns this user's messages plus broadcast ones, newest first, with createTime formatted as
     * "yyyy-MM-dd HH:mm:ss". Entries equal under Message.equals to one already added are skipped.
     */
    public ArrayList<Message> selectMessages(String tablname, int userID) {
        ArrayList messages = new ArrayList();
        Cursor cursor = select(tablname, null, "userID=? or userID=?",
                new String[] { String.valueOf(userID), "-1" }, null, null, "createTime desc");
        if (cursor.moveToFirst()) {
            do {
                Message message = new Message();
                message.setMessageID(cursor.getString(cursor.getColumnIndex("msgID")));
                message.setMessageThumbImg(cursor.getString(cursor.getColumnIndex("msgThumbImg")));
                message.setCreaterName(cursor.getString(cursor.getColumnIndex("createName")));
                message.setCreaterType(cursor.getString(cursor.getColumnIndex("createrType")));
                message.setMessageTitle(cursor.getString(cursor.getColumnIndex("msgTitle")));
                message.setMessageUrl(cursor.getString(cursor.getColumnIndex("msgURL")));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = new Date(cursor.getLong(cursor.getColumnIndex("createTime")));
                message.setCreateDate(format.format(date));
                message.setHasread(cursor.getInt(cursor.getColumnIndex("hasRead")));
                message.setIsimportant(cursor.getInt(cursor.getColumnIndex("isImportant")));
                if (!messages.contains(message)) {
                    messages.add(message);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return messages;
    }

    /**
     * The array is used as the bind arguments for one "?" placeholder, so it must hold exactly one
     * msgID. SQLiteDatabase rejects a different number of bind arguments.
     */
    public int deleteMessage(String[] tablname) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(Tables.TABLE_INBOX, "msgID=?", tablname);
    }

    /**
     * Marks every Inbox row with this msgID as read, whatever its userID, including broadcast
     * rows.
     */
    public void updateHasRead(Message msg) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hasRead", Integer.valueOf(HAS_READ));

        db.update(Tables.TABLE_INBOX, values, "msgID=?", new String[] { msg.getMessageID() });
    }

    /**
     * Parses "yyyy-MM-dd H:m:s", which accepts one- or two-digit time fields. It returns 0 on a
     * ParseException. A null time throws NullPointerException instead, which the message save
     * methods catch.
     */
    public long changeToLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);

        long times = 0L;
        try {
            times = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return times;
    }

    /**
     * Gets the start of today by formatting the current date as "yyyy/MM/dd" and parsing it back.
     * Times before that start are shown as "yyyy/MM/dd", and times from then on as "HH:mm". It
     * returns null only if that reparse fails.
     */
    public String getSuitTime(long time) {
        Date date = new Date();

        Date messageDate = new Date(time);

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            Date d1 = format.parse(format.format(date));
            long l = d1.getTime() - time;
            if (l > 0L) {
                return format.format(messageDate);
            }

            return format2.format(messageDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Joins Book to BookDetail on bookID = bookDetailId for this guid and user, and returns the
     * first bookMailURL, or null when the join is empty.
     */
    public String getWebURLByGUIDForHandDraw(String bookGUID) {
        String mailURL = null;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT bookMailURL FROM Book a,BookDetail b WHERE a.guid=? AND a.userId=? AND a.bookID=b.bookDetailId",
                new String[] { bookGUID, String.valueOf(UserCacheManage.get().getUserId()) });
        if (cursor.moveToFirst()) {
            mailURL = cursor.getString(0);
        }

        cursor.close();
        return mailURL;
    }

    /**
     * Reads rows for bookType '200' and this creator directly, newest createDate first. Unlike
     * getBooksWithSelection, it keeps rows whose guid is empty.
     */
    public List<Book> getDiyBooks(String userGuid) {
        Cursor cursor = select(
                Tables.TABLE_BOOK,
                null,
                new StringBuilder("bookType='200' AND createrUserID=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                new String[] { userGuid }, null, null, "createDate desc");

        List books = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                Book book = getBookFromCursor(cursor);
                books.add(book);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return books;
    }

    /**
     * Finds bookType '200' rows whose createrUserID is '0' and writes pressID into each one with a
     * separate update by guid.
     */
    public void updateAllDiyBooksPressID(String pressID) {
        List<Book> books = getBooksWithSelection("bookType='200' and createrUserID='0'", null, null);
        ContentValues values = new ContentValues();
        values.put("createrUserID", pressID);
        if ((books != null) && (books.size() > 0))
            for (Book book : books)
                update(Tables.TABLE_BOOK, values,
                        new StringBuilder("guid=? and userId = ").append(UserCacheManage.get().getUserId()).toString(),
                        new String[] { book.getGUID() });
    }

    /**
     * Locks on this instance, not on mDBWriteLock, so it does not wait for writes that hold that
     * lock.
     */
    public void closeDatabase(SQLiteDatabase db) {
        synchronized (this) {
            db.close();
        }
    }

    /**
     * The new id is the current row count plus one: with 3 rows the new row gets id 4. This
     * assumes ids run from 1 to n without gaps. Otherwise the id clashes with an existing primary
     * key and insert returns -1.
     */
    public void syncInsertSwingEggData(SwingEgg swingEgg) {
        Cursor c = select(Tables.TABLE_SWING_EGG, null, null, null, null, null, null);
        ContentValues values = new ContentValues();

        int id = c.getCount() + 1;
        values.put("id", Integer.valueOf(id));
        values.put("bookId", swingEgg.getBookId());

        Log.d("syncInsertSwingEggData", "id:" + id + " bookId:" + swingEgg.getBookId());

        insert(Tables.TABLE_SWING_EGG, values);

        c.close();
    }

    /**
     * Returns the first row with this bookId, with the id read as a string, or null when there is
     * none or the select fails.
     */
    public SwingEgg getSwingEgg(String bookId) {
        Cursor c = select(Tables.TABLE_SWING_EGG, null, "bookId=?", new String[] { bookId }, null, null, null);

        if (null == c) {
            return null;
        }

        SwingEgg swingEgg = null;
        if (c.moveToFirst()) {
            String id = c.getString(c.getColumnIndex("id"));
            bookId = c.getString(c.getColumnIndex("bookId"));
            swingEgg = new SwingEgg(id, bookId);
        }

        c.close();
        return swingEgg;
    }

    /**
     * Table names used by the methods above and by other managers; the strings must match the
     * names in the CREATE statements.
     */
    public static class Tables {
        public static String TABLE_ACTIVATION = "Activation";
        public static String TABLE_AUTH_USER = "AuthUser";
        public static String TABLE_BOOK = "Book";
        public static String TABLE_BOOK_COURSE = "Course";
        public static String TABLE_BOOK_DETAIL = "BookDetail";
        public static String TABLE_BOOK_PARTTWO_INFO = "BookPartTwoInfo";
        public static String TABLE_BOOKCOMPAT = "BookCompat";
        public static String TABLE_BOOKFOLDER = "BookFolder";
        public static String TABLE_BOOKFOLDER_RELEVANCE = "BookFolderRelevance";
        public static String TABLE_CACHE_PROGRESS = "CacheProgress";
        public static String TABLE_HOT_POINT = "HotPoint";
        public static String TABLE_INBOX = "Inbox";
        public static String TABLE_INBOX_RECORD = "InboxRecord";
        public static String TABLE_READ_RECORD = "ReadRecord";
        public static String TABLE_SERIAL_UNLOCK = "SerialUnlock";
        public static String TABLE_USER = "User";
        public static String TABLE_SWING_EGG = "swingEgg";
    }
}
