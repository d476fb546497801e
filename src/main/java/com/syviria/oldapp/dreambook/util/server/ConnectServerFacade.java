/*
 * Routes server calls through one shared instance that holds one helper for each server area:
 * books, coins, device ID, the book store and data collection. Each delegating method first
 * recreates its helper if the field is null, then forwards the call. It also finds a connected
 * network and builds encrypted request URLs.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.model.Advertising;
import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;

import java.util.List;

import org.kobjects.base64.Base64;

/**
 * All access to the servers should route through this class.
 */
public class ConnectServerFacade {
	public static final String ANDROID = "android";

	/**
	 * volatile makes the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile ConnectServerFacade mConnectServerFacade = null;

	@Deprecated
	private OldBookServer mOldBookServer = null;
	private NewBookServer mNewBookServer = null;
	private CoinServer mCoinServer = null;
	private BaseServer mBaseServer = null;
	private BookStoreServer mBookStoreServer = null;
	private DataCollectionServer mDataCollectionServer = null;

	private ConnectServerFacade() {
		mNewBookServer = new NewBookServer();
		mCoinServer = new CoinServer();
		mOldBookServer = new OldBookServer();
		mBaseServer = new BaseServer();
		mBookStoreServer = new BookStoreServer();
		mDataCollectionServer = new DataCollectionServer();
	}

	/**
	 * The null check is repeated inside the lock so that two threads racing past the first check
	 * create only one instance.
	 */
	public static ConnectServerFacade getInstance() {
		if (mConnectServerFacade == null) {
			synchronized (ConnectServerFacade.class) {
				if (mConnectServerFacade == null) {
					mConnectServerFacade = new ConnectServerFacade();
				}
			}
		}
		return mConnectServerFacade;
	}

	/**
	 * Check if there is a network which is connecting.
	 * 
	 * @param context
	 *            Context.
	 * @return NetworkInfo Network.
	 */
	public NetworkInfo checkNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager != null) {
			// The first entry in CONNECTED state is returned; null means a null context, no
			// connectivity service, or no connected network.
			NetworkInfo[] info = cwjManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return info[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Upload the user's login info to the server.
	 * 
	 * @param argsContent
	 *            Request arguments.
	 * @return User.
	 */
	public User uploadUserLoginInfo(String[] argsContent) {
		// All helpers are created in the constructor, so this guard only acts if a field was later
		// set to null.
		if (mNewBookServer == null) {
			mNewBookServer = new NewBookServer();
		}
		return mNewBookServer.uploadUserLoginInfo(argsContent);
	}

	/**
	 * Send mail.
	 * 
	 * @param subject
	 *            Subject.
	 * @param content
	 *            Content.
	 * @return Success or not.
	 */
	public boolean sendMail(String subject, String content) {
		if (mOldBookServer == null) {
			mOldBookServer = new OldBookServer();
		}
		return mOldBookServer.sendMail(subject, content);
	}

	@Deprecated
	public List<Advertising> getAdvertistingData() {
		if (mOldBookServer == null) {
			mOldBookServer = new OldBookServer();
		}
		return mOldBookServer.getAdvertistingData();
	}

	public List<PressBanner> parsePressBanner(String bannerResult) {
		if (mBookStoreServer == null) {
			mBookStoreServer = new BookStoreServer();
		}
		// Uses the plain JSON array format of parseNewBanner, not the encrypted format of
		// parseBanner.
		return mBookStoreServer.parseNewBanner(bannerResult);
	}

	/**
	 * Get encryption url.
	 * 
	 * @param servicePath
	 *            Service path.
	 * @param pageSize
	 *            Page size.
	 * @param subeject
	 *            Subject.
	 * @return Url.
	 */
	public String getFinalUrl(String servicePath, int pageSize, String subeject, int pageNum, String deviceID) {
		// Builds servicePath-A-B-C-D, where A to D are pageSize, subject, pageNum and deviceID in
		// that order; each is encrypted, then Base64-encoded. For example, pageSize 20 encrypts
		// the text "20".
		StringBuilder sb = new StringBuilder();
		
		sb.append(servicePath).append("-").append(Base64.encode(Cryption.encryption(String.valueOf(pageSize), true)))
				.append("-").append(Base64.encode(Cryption.encryption(subeject, true))).append("-")
				.append(Base64.encode(Cryption.encryption(String.valueOf(pageNum), true))).append("-")
				.append(Base64.encode(Cryption.encryption(deviceID, true)));

		return sb.toString();
	}

	public String requestServerForHotSearchWords(String servicePath, String[] argsContent) {
		if (mNewBookServer == null) {
			mNewBookServer = new NewBookServer();
		}
		return mNewBookServer.requestServerForHotSearchWords(servicePath, argsContent);
	}

	public void getDeviceID(BaseServer.IServerGetDeviceListener listener, String serverDeviceID, String defaultDeviceID) {
		if (mBaseServer == null) {
			mBaseServer = new BaseServer();
		}
		// The arguments move into BaseServer's url, nameSpace and servicePath positions.
		// BaseServer ignores them and reports a fresh upper-case random UUID, so every call gives
		// a different ID.
		String androidID = MainApplication.getApplication().getUUID();
		mBaseServer.getDeviceID(listener, serverDeviceID, defaultDeviceID, androidID);
	}

	public void getMyCoin(CoinServer.IServerGetTotalCoinListener listener, String toolCode,
                    String appCode) {
        if (mCoinServer == null) {
            mCoinServer = new CoinServer();
        }
        // Returns at once; the total or the error arrives later through the listener.
        mCoinServer.getMyCoin(listener, toolCode, appCode);
    }
	
	public void collectBannerClickData(Context context, String id) {
		if (mDataCollectionServer == null) {
			mDataCollectionServer = new DataCollectionServer();
		}
		mDataCollectionServer.collectBannerClickData(context, id);
	}
	
	public void collectBookSharedTimesData(Context context, String bookId) {
		if (mDataCollectionServer == null) {
			mDataCollectionServer = new DataCollectionServer();
		}
		mDataCollectionServer.collectBookSharedTimesData(context, bookId);
	}
	
	public void collectBookDurationData(Context context) {
		if (mDataCollectionServer == null) {
			mDataCollectionServer = new DataCollectionServer();
		}
		mDataCollectionServer.collectBookDurationData(context);
	}

	public void addBookDurationData(Context context, String bookId, int durationData) {
		if (mDataCollectionServer == null) {
			mDataCollectionServer = new DataCollectionServer();
		}
		mDataCollectionServer.addBookDurationData(context, bookId, durationData);
	}

    public boolean sendDataCollection(String url, String nameSpace, String servicePath,
            String argsValues) {
        if (mNewBookServer == null) {
            mNewBookServer = new NewBookServer();
        }
        return mNewBookServer.sendDataCollection(url, nameSpace, servicePath, argsValues);
    }

}
