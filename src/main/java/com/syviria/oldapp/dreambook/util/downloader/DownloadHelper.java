/*
 * Central helper for the book download flow. It measures remote file sizes, writes book rows,
 * download state and per-file progress to the local database, and keeps an in-memory per-user
 * total of downloaded bytes. The in-memory totals are built on demand from the database's
 * cache-progress rows and rebuilt after one file's row is rolled back. It also reports downloads
 * to the server and splits a book's resource list into two download parts. Part-two downloads use
 * a book id with a "part2_" prefix, which the two static helpers add and remove.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.CacheProgress;
import com.syviria.oldapp.dreambook.model.DownloadFail;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.BookDownloadFailUtils;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadHelper {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static DownloadHelper sDownloadHelper = null;
	/**
	 * The progress, shelf-type, state, percent and load-type writers use this one monitor, as do
	 * the progress read and the deletes, so those database calls made through this helper run one
	 * at a time.
	 */
	private Object mDBLock = new Object();
	private Context mContext;
	/**
	 * Keys are bookID + "_" + current user id and values are downloaded byte totals, so two users
	 * of the same book keep separate totals; for example "B1_42" maps to 1500.
	 */
	private Map<String, Long> mProgressDataMap = new HashMap<String, Long>();

	private DownloadHelper() {
		// Starts with the application context; init can replace it before any database call.
		this.mContext = MainApplication.getApplication();
	}

	public static DownloadHelper getInstance() {
		if (sDownloadHelper == null) {
			sDownloadHelper = new DownloadHelper();
		}
		return sDownloadHelper;
	}

	public void init(Context context) {
		mContext = context;
	}

	/**
	 * 获取服务器上文件的大小
	 * 
	 * @param fileURL
	 * @return
	 */
	public long getFileSizeFromServer(String fileURL) {
		// Stays -1 when the URL is malformed, an IOException occurs, or the status is neither 200
		// nor 400 or above.
		long fileSize = -1;
		HttpURLConnection httpConnection = null;
		try {
			URL url = new URL(MethodUtil.getInstance().encode(fileURL));
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod("GET");
			// Asking for identity encoding stops the server from compressing the body, so the
			// reported Content-Length is the real file size.
			httpConnection.setRequestProperty("Accept-Encoding", "identity");
			int responseCode = httpConnection.getResponseCode();
			if (responseCode >= 400) {
				// The negated status goes back to the caller, so a 404 returns -404. The failure
				// report is best effort, and any exception it throws is swallowed.
				fileSize = -responseCode;
				try {
					DownloadFail downloadFail = new DownloadFail();
					downloadFail.setErrorMessage(responseCode + "");
					BookDownloadFailUtils.postDownloadFail(downloadFail,mContext,false);
				} catch (Exception e) {
				}
			} else if (responseCode == 200) {
				// getContentLength gives -1 when the header is missing, so a 200 without a length
				// still returns -1.
				fileSize = httpConnection.getContentLength();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpConnection != null)
				httpConnection.disconnect();
		}
		return fileSize;
	}

	/**
	 * 获取服务器上文件的大小
	 * 
	 */
	public long getFileSizeFromServer(HttpURLConnection httpConnection) {
		// Returns -2 for any status of 400 or above, and -1 when no Content-Length header is found
		// or the connection fails.
		int length = -1;
		try {
			int code = httpConnection.getResponseCode();
			if (code >= 400)
				return -2;

			// Header keys are read from index 1 until a null key ends the list; the name is
			// matched case-sensitively against "Content-Length".
			for (int i = 1;; i++) {
				String mine = httpConnection.getHeaderFieldKey(i);
				if (mine == null)
					break;
				if (mine.equals("Content-Length")) {
					length = Integer.parseInt(httpConnection.getHeaderField(mine));
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * 存储书籍信息至数据库
	 * 
	 */
	public boolean saveBookToDB(Book book, int loadStatus, boolean addToTop) {

		// Returns true only when a new row is inserted. The flag on the caller's Book is cleared
		// even if the book is already stored.
		boolean isNew = false;
		book.setIsNeedUpdate(false);
		Book bookMode = MXRDBManager.getInstance(mContext).getBook(book.getGUID());
		Log.e("saveBookToDB: ",book.getIsPreview()+"--------");
		if (bookMode == null) {
			isNew = true;
			Book bookNew = new Book();
			bookNew.setIsSelfLesson(book.getIsSelfLesson());
			bookNew.setIsPreview(book.getIsPreview());
			bookNew.setIsPass(book.getIsPass());
			bookNew.setBookName(book.getBookName());
			bookNew.setGUID(book.getGUID());
			bookNew.setISBN(book.getISBN());
			bookNew.setBookSize(book.getBookSize());
			bookNew.setLoadState(loadStatus);
			// A read time of 0 means none was set, so the insert time is used instead.
			if(book.getReadTime()==0){
				bookNew.setReadTime(System.currentTimeMillis());
			}else{
			bookNew.setReadTime(book.getReadTime());
			}
			bookNew.setPressID(book.getPressID());
			bookNew.setPressName(book.getPressName());
			bookNew.setBookType(book.getBookType());
			bookNew.setCoverImagePath(book.getCoverImagePath());
			bookNew.setCreateDate(book.getCreateDate());
			bookNew.setFileListURL(book.getFileListURL());
			bookNew.setBookTagList(book.getBookTagList());
			bookNew.setBookListID(book.getBookListID());
			bookNew.setLoadType(1);
			bookNew.setBookAuthor(book.getBookAuthor());
			bookNew.setLockedPage(book.getLockedPage());
			bookNew.setBookPrice(book.getBookPrice());
			bookNew.setUnlockType(book.getUnlockType());
			// addToTop puts the book one above the current maximum order index; otherwise it goes
			// one below the minimum. For example, with indexes 3..9 the new index is 10 or 2.
			if (addToTop) {
				bookNew.setOrderIndex(DBBookShelfManager.getInstance().getMaxOrderIndex(mContext) + 1);
			} else {
				bookNew.setOrderIndex(DBBookShelfManager.getInstance().getMinOrderIndex(mContext) - 1);
			}
			// The new row gets a download index one below the smallest one stored, so its value is
			// strictly the lowest.
			bookNew.setDownloadIndex(DBBookShelfManager.getInstance().getMinDownloadIndex(mContext) - 1);
			bookNew.setCreaterUserID(book.getCreaterUserID());
			// Shelf type 7 already has bits 2 and 4 set, so updateBookToDB leaves it as it is.
			bookNew.setShelfType(7);
			bookNew.setBookCategory(book.getBookCategory());
			bookNew.setFreeByScan(book.isFreeByScan());
			bookNew.setCourseId(book.getCourseId());
			bookNew.setCourseName(book.getCourseName());
			bookNew.setBookReadType(book.getBookReadType());
			// The purchase flag is only ever set to 1 here; when there is no purchase record, the
			// new Book keeps its default value.
			if(PurchaseLogsManager.getInstance().hasPurchased(book.getGUID())){
				bookNew.setScanBookIsPurchase(1);
			}
			bookNew.setUpdateDate(book.getUpdateDate());
			bookNew.setAuthType(book.getAuthType());
			MXRDBManager.getInstance(mContext).saveBook(bookNew);
			MXRDBManager.getInstance(mContext).setUpdateDate(bookNew.getGUID(),bookNew.getUpdateDate());

		} else {
			// Existing row: only the preview, pass, read type, category, shelf type, purchase and
			// auth fields are refreshed, and the download percent is reset to 0. The update date
			// written back is the stored one; the shelf writes the downloaded version's date when
			// the download finishes (ShelfFragment.onDownloadSuccessful).
			bookMode.setIsPreview(book.getIsPreview());
			bookMode.setIsPass(book.getIsPass());
			bookMode.setBookReadType(book.getBookReadType());
			bookMode.setDownloadPercent(0);
			bookMode.setBookCategory(book.getBookCategory());
			bookMode.setIsNeedUpdate(false);
			bookMode.setShelfType(7);
			if(PurchaseLogsManager.getInstance().hasPurchased(book.getGUID())){
				bookMode.setScanBookIsPurchase(1);
			}
			bookMode.setAuthType(book.getAuthType());
			MXRDBManager.getInstance(mContext).updateBook(bookMode);
			MXRDBManager.getInstance(mContext).setUpdateDate(bookMode.getGUID(),bookMode.getUpdateDate());

		
		}
		return isNew;
	}
	/**
	 * Inserts or updates the part-two record for the book GUID, depending on whether one is
	 * already stored.
	 */
	public void savePartTwoInfo(LoadInfor loadinfor){
		MXRDBManager mxrdbManager = MXRDBManager.getInstance(mContext);
		LoadInfor loadTemp = mxrdbManager.getPartTwoInfo(loadinfor.getBookGUID());
		if (loadTemp == null) {
			mxrdbManager.addPartTwoInfo(loadinfor);
		} else {
			mxrdbManager.updatePartTwoInfo(loadinfor);
		}
	}
	/**
	 * 存储下载信息
	 * 
	 */
	public boolean updateBookToDB(ResBookInfo resBookInfo,long preViewcount) {

		// 获取下载信息
		MXRDBManager mxrDbManager = MXRDBManager.getInstance(mContext);
		// Returns false and writes nothing when the book has no row. Otherwise the row is filled
		// from the server's file-list info and marked as load state 2.
		Book book =  mxrDbManager.getBook(resBookInfo.getBookGuid());
		if(book!=null){
			if (TextUtils.isEmpty(book.getBookName())) {
				book.setBookName(resBookInfo.getBookName());
			}
			book.setCoverImagePath(resBookInfo.getBookIconUrl());
			book.setSeries(resBookInfo.getBookSeries());
			book.setLoadState(2);
			book.setPressID(resBookInfo.getPublishID());
			book.setBookSize(preViewcount);
			if (TextUtils.isEmpty(book.getCreaterUserID())) {
				book.setCreaterUserID(new MXRFileListManager().getPublisherID(mContext, book.getGUID()));
			}
			book.setDownloadIndex(DBBookShelfManager.getInstance().getMinDownloadIndex(mContext) - 1);
			// 确保书架类型包含 2 和 4 两个标志位
			int shelfTypeValue = book.getShelfType();
			// The OR always sets both bits. For example, shelf type 1 becomes 1|2|4 = 7, and 3
			// also becomes 7.
			if (((shelfTypeValue & 2) == 0) || ((shelfTypeValue & 4) == 0)) {
				book.setShelfType(book.getShelfType() | 2 | 4);
			}
			// The download index is recomputed, so the book is again given the lowest index.
			mxrDbManager.updateDownloadInfo(book);
			
			return true;
		}
		return false;
	}
	/**
	 * 保存进度数据到数据库
	 * 
	 */
	public void saveProgressDataToDB(String bookGuid, long newProgress, String fileName) {
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).saveCacheProgress(fileName, bookGuid, newProgress);
		}
	}

	/**
	 * 更新数据库中ShelfType
	 */
	public void updateShelfTypeToDB(String bookID, int shelfType) {
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).updateShelfTypeToDB(bookID, shelfType);
		}
	}

	/**
	 * 更新下载状态
	 * 
	 */
	public void updateDownloadStateToDB(String GUID, int downloadState) {
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).updateDownloadStateForBook(GUID, downloadState);
		}
	}

	public void updateDownloadPercentToDB(String bookId, float downloadPercent) {
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).updateDownloadPercentForBook(bookId, downloadPercent);
		}
	}

	/**
	 * 更新下载类型
	 * 
	 * @param GUID
	 * @param downloadType
	 */
	public void updateDownloadTypeToDB(String GUID, int downloadType) {
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).updateLoadTypeForBook(GUID, downloadType);
		}
	}

	/**
	 * 读取已保存的下载
	 * 
	 */
	public long getSavedProgressDataFromDB(String GUID) {
		// Returns -1 when no context is set; otherwise it returns whatever the database stores for
		// this GUID.
		long progressDataLength = -1;
		if (mContext == null) {
			return progressDataLength;
		}
		synchronized (mDBLock) {
			progressDataLength = MXRDBManager.getInstance(mContext).getCacheProgress(GUID);
		}
		return progressDataLength;
	}

	/**
	 * 删除进度数据
	 * 
	 * @param bookID
	 */
	public void deleteProgressDataByID(String bookID) {
		if (mContext == null)
			return;
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).deleteCacheProgress(bookID);
			// The database rows are removed before the in-memory total, so a later
			// getCachedProgressData cannot rebuild the old sum from them.
			deleteCachedData(bookID);
		}
	}

	/**
	 * 删除进度数据
	 * 
	 * @param bookID
	 * @param url
	 */
	private void deleteProgressDataByURL(String bookID, String url) {
		if (mContext == null)
			return;
		synchronized (mDBLock) {
			MXRDBManager.getInstance(mContext).deleteCacheProgress(bookID, url);
		}
	}

	/**
	 * 将进度数据缓存
	 * 
	 * @param bookID
	 * @param newProgress
	 * @param isReplace
	 *            :是否直接覆盖进度信息
	 */
	public void cacheProgressData(String bookID, long newProgress, boolean isReplace) {

		if (mProgressDataMap == null) {
			return;
		}
		// Replace mode stores the value as the new total; otherwise the value is added as a delta.
		// For example, 1000 stored plus 500 gives 1500, and with no entry it starts at 500.
		if (isReplace) {
			mProgressDataMap.put(bookID + "_" + UserCacheManage.get().getUserId(), newProgress);
		} else {
			Long progress = (mProgressDataMap.get(bookID + "_" + UserCacheManage.get().getUserId()) != null) ? (mProgressDataMap.get(bookID + "_"
					+ UserCacheManage.get().getUserId()) + newProgress) : newProgress;
			mProgressDataMap.put(bookID + "_" + UserCacheManage.get().getUserId(), progress);
		}
	}

	/**
	 * 读取缓存的进度数据
	 * 
	 */
	public long getCachedProgressData(String bookID) {
		if (mContext == null)
			return 0;
		if (mProgressDataMap == null) {
			return 0;
		}
		// A total already held in memory is returned without querying the database.
		Long currentLoadedData = 0l;
		Long entry = mProgressDataMap.get(bookID + "_" + UserCacheManage.get().getUserId());
		if (entry != null) {
			currentLoadedData = entry;
			return currentLoadedData;
		}

		// On a memory miss, the per-file progress rows for the book are summed; files of 300 and
		// 700 bytes give 1000.
		List<CacheProgress> caches = MXRDBManager.getInstance(mContext).getCaches(bookID);
		if(caches != null){
			for (CacheProgress cp : caches) {
				currentLoadedData += cp.getProgress();
			}
			// The sum is cached with replace so later calls skip the database. A null list returns
			// 0 and caches nothing, so the next call queries again.
			cacheProgressData(bookID, currentLoadedData, true);
		}
		return currentLoadedData;
	}

	/**
	 * 删除bookID对应的缓存数据
	 */
	public void deleteCachedData(String bookID) {
		if (mProgressDataMap == null) {
			return;
		}
		// Only the current user's entry for this book is dropped; other users' totals stay.
		mProgressDataMap.remove(bookID + "_" + UserCacheManage.get().getUserId());
	}

	/**
	 * 删除所有的缓存数据
	 */
	public void clearCachedData() {
		if (mProgressDataMap == null) {
			return;
		}
		mProgressDataMap.clear();
	}

	/**
	 * 删除该文件的进度记录，并重新计算缓存的进度
	 * 
	 * @param bookID
	 * @param fileNamePath
	 */
	public void rollBackProgress(String bookID, String fileNamePath) {
		// Order matters: first the file's row is deleted, then the stale total is dropped, and the
		// last call rebuilds the total from the remaining rows. With files 300 and 700, rolling
		// back the 700 file leaves 300.
		deleteProgressDataByURL(bookID, fileNamePath);
		deleteCachedData(bookID);
		getCachedProgressData(bookID);
	}

	private int getUnlockType(Book book) {
		int unLockType;
		// A purchase record's unlock type takes precedence over the one stored on the book.
		PurchaseBook purchase = PurchaseLogsManager.getInstance().getPurchaseBook(book.getGUID());
		if (purchase != null) {
			unLockType = purchase.getUnlockType();
		} else {
			unLockType = book.getUnlockType();
		}
		
		// 类型 3 按 0 处理
		if (unLockType == 3) {
			unLockType = 0;
		}

		return unLockType;
	}

	/**
	 * 添加用户下载记录
	 * 
	 * @param book
	 */
	public void addDownloadRecord(final Book book) {

		// Method 1 is POST in Volley. The request is only queued, and server errors and failures
		// are only logged, so the caller gets no result.
		MxrRequest addLessonRequest = new MxrRequest(1, URLS.ADD_DOWNLOAD_RECORD, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							MXRDebug.print("addDownloadRecord: " + ResponseHelper.getResponseHeader(response).getErrMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.printServerError(error, "URLS.ADD_DOWNLOAD_RECORD");
					}
				}) {
			@Override
			public byte[] getBody() {

				// The body holds just the book GUID and is passed through the request's
				// encryptionBody before sending.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("bookGuid", book.getGUID());
				return encryptionBody(map);
			}
		};
		VolleyManager.getInstance().addRequest(addLessonRequest);
	}

	/**
	 * 分页下载--分文件
	 * @param resFileList 文件列表
	 * */
	public ArrayList<ResFile> splitPartOne(List<ResFile> resFileList) {
		return splitPart(resFileList, 1);
	}
	
	/**
	 * 分页下载--分文件
	 * @param resFileList 文件列表
	 * @param part 第几部分
	 * */
	public ArrayList<ResFile> splitPart(List<ResFile> resFileList, int part) {
		// The split is recomputed on every call, so splitPartOne and splitPartTwo agree only when
		// given the same list in the same order.
		ArrayList<ResFile> partTwo = new ArrayList<ResFile>();
		ArrayList<ResFile> partOne = new ArrayList<ResFile>();
		
        // A file whose name is empty from both its fileName and its url is left out of both parts.
        for (ResFile resFile:resFileList){
            String resFileName = FileOperator.getFileNameByPath(resFile.getFileName());
            if(TextUtils.isEmpty(resFileName)){
                resFileName = FileOperator.getFileNameByPath(resFile.getUrl());
            }
            Log.d("DownloadBook_Task", Thread.currentThread().getName() + "->fileName= " + resFileName);
            if (TextUtils.isEmpty(resFileName)) {
            	continue;
            }
            // others.zip, markers.zip, common-type files, exampaper files and common-publisher
            // files always go to part one. Other .zip files go to part two, and every non-zip file
            // goes to part one.
            if ("others.zip".equals(resFileName) || "markers.zip".equals(resFileName) || resFile.getFileType() == ResFile.FILE_TYPE_COMMON || resFileName.contains("exampaper") || ResFile.PUBLISHER_COMMON.equals(resFile.getPublisher())) {
            	partOne.add(resFile);
            } else if (resFileName.endsWith(".zip")) {
            	partTwo.add(resFile);
            } else {
                partOne.add(resFile);
            }
        }
		
        if (partTwo.size() > 0) {
        	// The first 30% (rounded down) of the part-two zips, in list order, move to part one.
        	// For example, 10 zips move 3 and leave 7, while 3 zips move none because (int)0.9 is
        	// 0.
        	List<ResFile> subPart = partTwo.subList(0, (int)(partTwo.size() * 0.3f));
        	partOne.addAll(subPart);
        	partTwo.removeAll(subPart);
        }
		
		// Any part value other than 1 returns the part-two list.
		return part == 1 ? partOne : partTwo;
	}
	
	/**
	 * 分页下载--分文件
	 * @param resFileList 文件列表
	 * */
	public ArrayList<ResFile> splitPartTwo(List<ResFile> resFileList) {
		return splitPart(resFileList, 2);
	}
	
	/**
	 * 分页下载--第二部分
	 * 构建第二部分bookGuid
	 * 
	 * @param oldGuid
	 * @return
	 */
	public static String getPart2Guid(String oldGuid) {
		// The id is returned unchanged when "part2_" appears anywhere in it, so calling this twice
		// does not add the prefix twice.
		if (oldGuid.contains("part2_")) {
			return oldGuid;
		} else {
			return "part2_" + oldGuid;
		}
	}
	
	/**
	 * 分页下载--第二部分
	 * 获取原始bookGuid
	 * 
	 * @param oldGuid
	 * @return
	 */
	public static String getOrigGuid(String oldGuid) {
		// Every occurrence of "part2_" is removed, so "part2_X" becomes "X".
		return oldGuid.replaceAll("part2_", "");
	}
}
