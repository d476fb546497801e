/*
 * Process-wide coordinator that starts background flows for a picture book's pages and passes
 * their progress to one listener. startLoadPage finds the starting marker and replaces any running
 * page flow. startLoadReadThrough does the same for the read-through flow, and both stop the
 * earlier flow before starting a new one. Progress comes back as messages through the handler
 * exposed by getHandler, and onMXRHandler forwards it as a file name, a percentage and a finished
 * flag.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.os.Message;

import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.FileOperator;

import java.util.ArrayList;

public class MxrLoadPageManager implements IHandler {

	private static MxrLoadPageManager sMxrLoadPageManager;
	private static Object mSync = new Object();
	private LoadReadThroughFlow mLoadReadThroughFlow;
	private LoadPageFlow mLoadPageFlow;
	private String mStartMarkerName;
	private LoadPageListener mLoadPageListener;
	private MXRHandler mHandler = new MXRHandler(this);

	private MxrLoadPageManager() {
	}

	public interface LoadPageListener {
		void pageLoad(String result, float percent, boolean isFinished);
	}

	/**
	 * Creates the single instance lazily; the second null check inside the lock keeps two threads
	 * that both saw null from building two instances.
	 */
	public static MxrLoadPageManager getInstance() {
		if (sMxrLoadPageManager == null) {
			synchronized (mSync) {
				if (sMxrLoadPageManager == null) {
					sMxrLoadPageManager = new MxrLoadPageManager();
				}
			}
		}
		return sMxrLoadPageManager;
	}

	public void setLoadPageListener(LoadPageListener loadPageListener) {
		this.mLoadPageListener = loadPageListener;
	}

	@Override
	public void onMXRHandler(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case MXRHandler.SEND_DOWNLOAD_PROGRESS:
					ResFile resFile = (ResFile) msg.obj;
					// Progress is forwarded only while a page flow exists and a listener is set;
					// the finished flag turns true once progress reaches 100.
					if (resFile != null && mLoadPageFlow != null && mLoadPageListener != null) {
						String result = FileOperator.getFileNameByPath(resFile.getFileName());
						mLoadPageListener.pageLoad(result, resFile.getProgress(), resFile.getProgress() >= 100 ? true : false);
					}
					break;
				case -2:
					// Clearing the remembered start marker lets the next startLoadPage call with
					// the same id run again instead of returning early.
					mStartMarkerName = null;
					break;
			}
		}
	}

	/**
	 * 扉页存哪儿
	 *
	 * @param baseCatalog
	 */
	public void startLoadReadThrough(String baseCatalog) {
		if (mLoadReadThroughFlow != null) {
			mLoadReadThroughFlow.stop();
		}
		mLoadReadThroughFlow = new LoadReadThroughFlow(baseCatalog);
		mLoadReadThroughFlow.start();
	}

	/**
	 * @param baseCatalog    绘本文件夹
	 * @param startMarkerId  开始遍历的页面标记
	 * @param mMarkerModelEs 页面标记列表
	 */
	public synchronized void startLoadPage(String baseCatalog, String startMarkerId, ArrayList<Marker> mMarkerModelEs) {
		// A repeat request for the marker that was started last is ignored, so the running flow is
		// not restarted.
		if (startMarkerId.equals(mStartMarkerName)) {
			return;
		}
		mStartMarkerName = startMarkerId;
		Log.i("startLoadPage", "mStartMarkerName = " + mStartMarkerName);
		int startPosition = -1;
		int size = mMarkerModelEs.size();
		for (int i = 0; i < size; i++) {
			Marker markerModel = mMarkerModelEs.get(i);
			// The first marker whose folder name matches wins: for markers a, b, c and id b the
			// flow starts at position 1. With no match nothing is stopped or started.
			if (markerModel.getFolderName().equals(startMarkerId)) {
				startPosition = i;
				break;
			}
		}
		if (startPosition < 0) {
			return;
		}
		if (mLoadPageFlow != null) {
			mLoadPageFlow.stop();
		}
		mLoadPageFlow = new LoadPageFlow(baseCatalog);
		mLoadPageFlow.addToDownloadList(startPosition, mMarkerModelEs);
		mLoadPageFlow.start();
	}

	public MXRHandler getHandler() {
		return mHandler;
	}

}
