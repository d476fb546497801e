/*
 * Keeps the colour-egg state: a listener registry and preference flags in the "CAIDAN"
 * SharedPreferences file. All methods except getRandomShareBook and close are gated by
 * MXRConstant.DOWNLOAD_INTERNAL_BOOK. With that flag off they do nothing, and their boolean checks
 * return false. Listeners are stored under their toString() key, guarded by mLock, and dropped by
 * close(). canDownloadInternalColorEgg is a one-shot switch, and saveTime with canGetWithShared
 * limits the share egg by a stored date.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MXRCaiDanManager {
	
	public static final String SHARED_PREF_CAIDAN = "CAIDAN";
	
	public static final int GET_TYPE_DOWNLOADED = 0;
	public static final int GET_TYPE_SHARED = 1;
	
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile MXRCaiDanManager sCaiDanManager;
	
	public static MXRCaiDanManager getInstance() {
		if (null == sCaiDanManager) {
			synchronized (MXRCaiDanManager.class) {
				if (null == sCaiDanManager) {
					sCaiDanManager = new MXRCaiDanManager();
				}
			}
		}
		
		return sCaiDanManager;
	}
	
	/**
	 * 注册彩蛋回调
	 * @param listener
	 */
	public void registerColorEggListener(IColorEggListener listener) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			synchronized (mLock) {
				if (null == mColorEggListeners) {
					mColorEggListeners = new HashMap<String, MXRCaiDanManager.IColorEggListener>();
				}
				
				// Keyed by listener.toString(), so unregisterColorEggListener must be given that
				// same string; registering the same object twice just replaces its entry.
				mColorEggListeners.put(listener.toString(), listener);
			}
		}
	}
	
	/**
	 * 注销彩蛋回调
	 * @param tag
	 */
	public void unregisterColorEggListener(String tag) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			synchronized (mLock) {
				if (null != mColorEggListeners) {
					mColorEggListeners.remove(tag);
				}
			}
		}
	}
	
	/**
	 * 检查当前是否可以下载内置彩蛋
	 * @param context
	 * @return
	 */
	public boolean canDownloadInternalColorEgg(Context context) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			// MODE_MULTI_PROCESS asks the platform to reload the file when another process has
			// changed it.
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_CAIDAN, Context.MODE_MULTI_PROCESS);
			// A missing key defaults to 1, so the very first call sees the allowed state.
			final int res = sp.getInt("CAN_DOWNLOAD_INTERNAL_COLOR_EGG", 1);
			if (res == -1) { // 不可以下载
				return false;
			}
			
			// The flag is set to -1 before returning true, so only the first call returns true
			// until the preference is cleared; commit writes synchronously, so a call right after
			// already sees -1.
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("CAN_DOWNLOAD_INTERNAL_COLOR_EGG", -1);
			editor.commit();
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * 当前是否可以获取随机彩蛋
	 * @param context
	 * @return
	 */
	public boolean canGetWithDownloaded(Context context) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_CAIDAN, Context.MODE_MULTI_PROCESS);
			final int res = sp.getInt("IS_FIRST_DOWNLOAD", 1);
			return false;
		}
		
		return false;
	}
	
	/**
	 * 下次不显示当前彩蛋
	 * @param context
	 * @param isShow
	 */
	public void enableGetWithDownloaded(Context context, boolean isShow) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_CAIDAN, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			if (!isShow) {
				editor.putInt("IS_FIRST_DOWNLOAD", -1);
			} else {
				editor.putInt("IS_FIRST_DOWNLOAD", 1);
			}
			
			editor.commit();
		}
	}
	
	/**
	 * 记录下今日彩蛋获取日期
	 * @param context
	 */
	public void saveTime(Context context) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_CAIDAN, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			// Stored as a yyyy-MM-dd string for the current day, which canGetWithShared later
			// compares.
			editor.putString("Time_Get_CaiDan", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
			
			editor.commit();
		}
	}
	
	private String getTime(Context context) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_CAIDAN, Context.MODE_MULTI_PROCESS);
			// Returns an empty string when nothing was saved, which canGetWithShared treats as
			// allowed.
			return sp.getString("Time_Get_CaiDan", "");
		}
		return "";
	}
	
	/**
	 * 当前可以获取分享彩蛋
	 * @param context
	 * @return
	 */
	public boolean canGetWithShared(Context context) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			String time = getTime(context);
			// Blocks only when a date was saved and MethodUtil.isSameDate accepts it; with nothing
			// saved the share egg is allowed.
			if (!TextUtils.isEmpty(time) && MethodUtil.getInstance().isSameDate(time)) {
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * 获取随机彩蛋
	 * @param context 
	 * @param type
	 */
	public void getEggsByRandom(Context context, int type) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			MXRDBManager dBManager = MXRDBManager.getInstance(context);
			dBManager.getColorEggs();
			
			// 弹出彩蛋异常
			Toast.makeText(context, "彩蛋异常，1105", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 检测当前彩蛋是否已经存在
	 * @param context
	 * @param bookGuid
	 * @return
	 */
	public boolean isEggExist(Context context, String bookGuid) {
		if (MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
			MXRDBManager dBManager = MXRDBManager.getInstance(context);
			return dBManager.isBookExist(bookGuid);
		}
		return false;
	}
	
	/**
	 * 随机获取随机书籍
	 * @param context 
	 * @param books
	 */
	public StoreBook getRandomShareBook(Context context, List<StoreBook> books) {
		// Works on a copy so the shuffle does not reorder the caller's list; null or empty input
		// leaves it empty and the method returns null.
		final List<StoreBook> list = new ArrayList<StoreBook>();
		if (null != books && books.size() > 0) {
			list.addAll(books);
		}
		
		StoreBook result = null;
		
		if (list.size() > 0) {
			// Shuffling and then taking index 0 picks one entry at random, e.g. [a, b, c] yields
			// any of the three.
			Collections.shuffle(list);
			result = list.get(0);
		}
		
		return result;
	}
	
	/**
	 * 释放引用
	 */
	public void close() {
		synchronized (mLock) {
			if (null != mColorEggListeners) {
				// Only empties the map; it stays in place, so listeners can be registered again
				// after close.
				mColorEggListeners.clear();
			}
		}
	}
	
	/**
	 * Created along with the instance, so register finds a map already present.
	 */
	private HashMap<String, IColorEggListener> mColorEggListeners = new HashMap<String, IColorEggListener>();
	/**
	 * Guards every read and write of mColorEggListeners.
	 */
	private Object mLock = new Object();

	public interface IColorEggListener {
		/**
		 * 返回彩蛋内容信息
		 * @param book
		 */
		public void onOpenColorEgg(Book book);
		
		public void onGetColorEgg(int getType, List<Book> result);
	}
}
