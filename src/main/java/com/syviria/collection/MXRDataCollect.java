/*
 * Records reading, hot-spot reading, download, share and link statistics as local database rows,
 * and keeps device, user, region and network details that callers read through getters. A single
 * shared instance comes from getInstance, and init must run first: it stores the context, sets up
 * the database and the request queue, stamps the report time, starts an asynchronous region lookup
 * and computes the network type once. Per-user details come from initUserInfo, and the session ids
 * are stored through MethodUtil, so both should be set before the recording methods, which write
 * them into their rows. Read tracking pairs each start call with a stop or pause call. That call
 * finds the open row by read session, page or hot id, and formatted start time, then closes it, or
 * inserts a complete row if none is found.
 */
package com.syviria.collection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syviria.collection.manager.VolleyManager;
import com.syviria.collection.model.BookDownloadEntity;
import com.syviria.collection.model.BookHotRead;
import com.syviria.collection.model.BookReadTime;
import com.syviria.collection.model.BookRelevanceEntity;
import com.syviria.collection.model.IpData;
import com.syviria.collection.model.LinkEntity;
import com.syviria.collection.model.ShareEntity;
import com.syviria.collection.util.IPUtil;
import com.syviria.collection.util.MethodUtil;

import java.util.List;
import java.util.UUID;

public class MXRDataCollect {

  private static final int REGION_AND_ISP = 1;

  private static MXRDataCollect sMXRDataStatistics;

  private Context mContext;

  /**
   * Identify the item currently being read; the start methods set them, and the matching stop or
   * pause methods use them to find the open row.
   */
  private String mCurrentReadHotId;
  private int mCurrentReadPageNo;
  private String bookGuids;
  private String mReadSessionId;
  /**
   * Start times in epoch milliseconds; zero means no start has been recorded yet, which the stop
   * methods check before inserting a fallback row.
   */
  private long mCurrentBookReadStartTime;
  private long mCurrentHotReadStartTime;
  private String bookGuid;

  /**
   * Region and IP values are filled by network callbacks or a background thread, so they stay null
   * until a result arrives.
   */
  private String mIp;
  private String mProvince;
  private String mCity;
  private String mDeviceId;
  private String mRegAccount;
  private String mPhoneNo;
  private String mClientVersion;
  private String mChannelNo;
  private String mIsp;
  private String mNetworkType;
  private int mAccountType;

  /**
   * Set to the current time by init and by each later initReportTime call.
   */
  private long mReportTime;

  /**
   * Zero until initUserInfo supplies a user id.
   */
  private int mUserId = 0;

  private MXRDataCollect() {
  }

  /**
   * Lazily creates the single instance; synchronized so that concurrent first calls cannot create
   * two.
   */
  public synchronized static MXRDataCollect getInstance() {
    if (sMXRDataStatistics == null) {
      sMXRDataStatistics = new MXRDataCollect();
    }
    return sMXRDataStatistics;
  }

  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case REGION_AND_ISP:
          break;

      }
    }
  };

  /**
   * Order matters here. The context must be stored before the database, request queue and network
   * checks use it, and the queue must be started before getRegionBySohu enqueues its request. The
   * network type is computed only here, so later connectivity changes do not update it.
   */
  public void init(Context context) {
    this.mContext = context;
    ActiveAndroid.initialize(mContext);
    VolleyManager.getInstance().init(mContext);
    VolleyManager.getInstance().start();
    initReportTime();
    getRegionBySohu();
    getNetworkState();
  }

  public Context getContext() {
    return mContext;
  }

  public void dispose() {
    ActiveAndroid.dispose();
  }

  /**
   * 初始化Session
   */
  public void initSessionId() {
    // A random UUID has 36 characters; dropping its four hyphens leaves 32 hex digits, which are
    // then upper-cased. The value is persisted through MethodUtil rather than kept in a field, and
    // later rows read it back from there.
    String session_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    MethodUtil.getInstance().setSessionID(mContext, session_id);
  }

  public String getSessionID() {
    String sessionID = null;
    sessionID = MethodUtil.getInstance().getSessionID(mContext);
    return sessionID;
  }

  /**
   * 生成阅读统计的sessionId
   */
  public void initReadSessionId() {
    // The id is also kept in mReadSessionId, but every read method reads it back from MethodUtil,
    // so calling this starts a new read session for rows saved afterwards.
    mReadSessionId=UUID.randomUUID().toString().replace("-", "").toUpperCase();
    MethodUtil.getInstance().setReadSessionId(mContext,mReadSessionId);
  }

  /**
   * mRegAccount is written into the read, download and share rows saved later, so call this before
   * recording.
   */
  public void initUserInfo(String deviceId, String account, String phoneNo,
      String clientVersion, String channelNo, int userId,int accountType) {
    mDeviceId = deviceId;
    mRegAccount = account;
    mPhoneNo = phoneNo;
    mClientVersion = clientVersion;
    mChannelNo = channelNo;
    mUserId = userId;
    this.mAccountType=accountType;
  }

  public void initReportTime(){
    mReportTime = System.currentTimeMillis();
  }

  /**
   * 开始阅读书籍
   */
  public  void readBookStart(String guid, int pageNo){
    // The page and start time are remembered so readBookStop can find this exact row, which is
    // saved with end time "0" and status 0 to mark it open.
    mCurrentReadPageNo =pageNo;
    mCurrentBookReadStartTime = System.currentTimeMillis();
    new BookReadTime(MethodUtil.getInstance().getSessionID(mContext),
            MethodUtil.getInstance().getReadSessionId(mContext), guid,
            mRegAccount,pageNo,
            MethodUtil.getInstance().timestamp2Date(mCurrentBookReadStartTime),
            "0", 0, 1).save();
  }

  /**
   * 阅读书籍停止
   */
  public void readBookStop(String guid){
    long endTime =System.currentTimeMillis();
      // The lookup matches on the formatted start time, so it finds the row from readBookStart
      // only while the same page and start time are still in the fields; a second readBookStart
      // before the stop replaces them.
      List<BookReadTime> results = new Select().from(BookReadTime.class)
              .where("readSessionId=?", String.valueOf(MethodUtil.getInstance().getReadSessionId(mContext)))
              .and("pageNo=?", String.valueOf(mCurrentReadPageNo))
              .and("startTime=?", String.valueOf(MethodUtil.getInstance().timestamp2Date(mCurrentBookReadStartTime)))
              .execute();
      // No row was found: if a start was ever recorded, a complete row with both times and status
      // 1 is inserted instead, so the reading is still counted.
      if (results == null || results.isEmpty()) {
        if (mCurrentBookReadStartTime!=0) {
          new BookReadTime(MethodUtil.getInstance().getSessionID(mContext),
                  MethodUtil.getInstance().getReadSessionId(mContext), guid,
                  mRegAccount, mCurrentReadPageNo,
                  MethodUtil.getInstance().timestamp2Date(mCurrentBookReadStartTime),
                  MethodUtil.getInstance().timestamp2Date(endTime), 1, 1).save();
        }
      } else {
        // The extra endTime='0' condition limits the update to a row that is still open; if the
        // matching row was already closed, nothing changes and its first end time is kept.
        new Update(BookReadTime.class)
                .set("endTime=?,status='1'", String.valueOf(MethodUtil.getInstance().timestamp2Date(endTime)))
                .where("readSessionId=? and pageNo=? and startTime=? and endTime='0'",
                        String.valueOf(MethodUtil.getInstance().getReadSessionId(mContext)),
                        String.valueOf(mCurrentReadPageNo),
                        String.valueOf(MethodUtil.getInstance().timestamp2Date(mCurrentBookReadStartTime)))
                .execute();
      }
  }


  /**
   * 开始阅读热点
   */
  public void readHotStart(String hotId, String guid, int productType,
      int accountType) {
    // Stores the hot id, book guid and start time that readHotStop and readHotPause later use to
    // find this row.
    mCurrentReadHotId = hotId;
    bookGuid = guid;
    mCurrentHotReadStartTime=System.currentTimeMillis();
    new BookHotRead(MethodUtil.getInstance().getSessionID(mContext),
        MethodUtil.getInstance().getReadSessionId(mContext),
        mRegAccount, mCurrentReadHotId,
        MethodUtil.getInstance().timestamp2Date(mCurrentHotReadStartTime),
        "0", 0, 2, bookGuid,
        productType, accountType).save();
  }

  /**
   * 阅读热点停止
   */
  public void readHotStop(int productType, int accountType) {
    long endTime = System.currentTimeMillis();

    // Same lookup-then-close pattern as readBookStop, keyed by hot id instead of page number.
    List<BookHotRead> results = new Select().from(BookHotRead.class)
        .where("readSessionId=?", String.valueOf(MethodUtil.getInstance().getReadSessionId(mContext)))
        .and("hotId=?", String.valueOf(mCurrentReadHotId))
        .and("startTime=?", String.valueOf(MethodUtil.getInstance().timestamp2Date(mCurrentHotReadStartTime)))
        .execute();

    if (results == null || results.isEmpty()) {
      if (mCurrentHotReadStartTime!=0) {
        new BookHotRead(MethodUtil.getInstance().getSessionID(mContext),
            MethodUtil.getInstance().getReadSessionId(mContext),
            mRegAccount, mCurrentReadHotId,
            MethodUtil.getInstance().timestamp2Date(mCurrentHotReadStartTime),
            MethodUtil.getInstance().timestamp2Date(endTime),
            1, 2, bookGuid, productType, accountType).save();
      }
    } else {
      new Update(BookHotRead.class)
          .set("endTime=?,status='1'", String.valueOf(MethodUtil.getInstance().timestamp2Date(endTime)))
          .where("readSessionId=? and hotId=? and startTime=? and endTime='0'",
              String.valueOf(MethodUtil.getInstance().getReadSessionId(mContext)),
              String.valueOf(mCurrentReadHotId),
              String.valueOf(MethodUtil.getInstance().timestamp2Date(
              mCurrentHotReadStartTime)))
          .execute();
    }
  }

  /**
   * 暂停阅读热点
   */
  public void readHotPause(String bid,int productType, int accountType) {
    // Unlike readHotStop, the fallback row here records the bid argument as its book guid.
    long nowTime = System.currentTimeMillis();
    List<BookHotRead> results = new Select().from(BookHotRead.class)
        .where("readSessionId=?", String.valueOf(MethodUtil.getInstance().getReadSessionId(mContext)))
        .and("hotId=?", String.valueOf(mCurrentReadHotId))
        .and("startTime=?", String.valueOf(MethodUtil.getInstance().timestamp2Date(mCurrentHotReadStartTime)))
        .execute();

    if (results == null || results.isEmpty()) {
        if (mCurrentBookReadStartTime!=0) {
          new BookHotRead(MethodUtil.getInstance().getSessionID(mContext),
              MethodUtil.getInstance().getReadSessionId(mContext),
              mRegAccount, mCurrentReadHotId,
              MethodUtil.getInstance().timestamp2Date(mCurrentHotReadStartTime),
              MethodUtil.getInstance().timestamp2Date(nowTime),
              1, 2, bid, productType, accountType).save();
        }

    } else {
      // Pausing writes the end time but sets status '0', where readHotStop sets '1'.
      new Update(BookHotRead.class)
          .set("endTime=?,status='0'", String.valueOf(MethodUtil.getInstance().timestamp2Date(nowTime)))
          .where("readSessionId=? and hotId=? and startTime=? and endTime='0'",
              String.valueOf(MethodUtil.getInstance().getReadSessionId(mContext)),
              String.valueOf(mCurrentReadHotId),
              String.valueOf(MethodUtil.getInstance().timestamp2Date(mCurrentHotReadStartTime)))
          .execute();
    }

  }

  /**
   * 录入下载统计数据库的方法
   */
  public void addStatisticsDownload(String bookGuid, int source, int productType) {
    // Each call makes a fresh 32-character upper-case download session id. The book guid is linked
    // to that id first, so updateStatisticsDownload can find it later; the source argument is
    // stored as the status.
    String str = UUID.randomUUID().toString();
    String downloadSessionId = str.replace("-", "").toUpperCase();
    addBookSessionIdRelevanceGuid(downloadSessionId, bookGuid);
    BookDownloadEntity bd = new BookDownloadEntity();
    bd.setSessionId(MethodUtil.getInstance().getSessionID(mContext));
    bd.setGuid(bookGuid);
    bd.setDownloadSessionId(downloadSessionId);
    bd.setAccount(mRegAccount);
    bd.setStatus(source);
    bd.setSourceType(productType);
    bd.save();
  }

  /**
   * 上传服务器失败时的录入数据库方法
   */
  public void addStatisticsDownloadWhenServerError(String sessionId,
      String downloadSesionId, String bookId, String account, int source, int type) {
    // Saves a record with the caller's original session id and account instead of the current
    // ones, and points the guid link at the given download session id.
    addBookSessionIdRelevanceGuid(downloadSesionId, bookId);
    BookDownloadEntity bd = new BookDownloadEntity();
    bd.setSessionId(sessionId);
    bd.setGuid(bookId);
    bd.setDownloadSessionId(downloadSesionId);
    bd.setAccount(account);
    bd.setStatus(source);
    bd.setSourceType(type);
    bd.save();
  }

  /**
   * 修改对应下载记录的状态，没有记录时新增
   */
  public void updateStatisticsDownload(String bookGuid, int status, int type) {
    // The latest linked download session id decides the path. If none is found, a new record is
    // added with status as its source; otherwise the matching record gets the new status plus the
    // current account and session id.
    String downloadSesionId = selectBookSessionIdByBookGuid(bookGuid);
    if (TextUtils.isEmpty(downloadSesionId)) {
      addStatisticsDownload(bookGuid, status, type);
    } else {
      new Update(BookDownloadEntity.class)
          .set("status=?,account=?,sessionId=?", String.valueOf(status),
              String.valueOf(mRegAccount),
              String.valueOf(MethodUtil.getInstance().getSessionID(mContext))
          )
          .where("guid=? and downloadSessionId=?", String.valueOf(bookGuid),
              String.valueOf(downloadSesionId))
          .execute();
    }
  }

  /**
   * 录入sessionId和bookGuid关联的方法
   */
  public void addBookSessionIdRelevanceGuid(String sessionId, String offeringId) {
    // An existing link is overwritten through updateBookSessionIdByBookGuid instead of a second
    // row being added, which keeps one link row per guid when links are made only through here.
    String id = selectBookSessionIdByBookGuid(offeringId);
    if (TextUtils.isEmpty(id)) {
      BookRelevanceEntity br = new BookRelevanceEntity();
      br.setSessionId(MethodUtil.getInstance().getSessionID(mContext));
      br.setDownloadSessionId(sessionId);
      br.setGuid(offeringId);
      br.save();
    } else {
      updateBookSessionIdByBookGuid(offeringId, sessionId);
    }
  }

  /**
   * 修改sessionId和bookGuid关联数据
   */
  public void updateBookSessionIdByBookGuid(String bookGuid, String sessionId) {
    // Updates every row with this guid, setting the new download session id and the current app
    // session id.
    new Update(BookRelevanceEntity.class)
        .set("downloadSessionId=?, sessionId =?", String.valueOf(sessionId),
            String.valueOf(MethodUtil.getInstance().getSessionID(mContext)))
        .where("guid=?", String.valueOf(bookGuid))
        .execute();
  }

  /**
   * 根据bookGuid查询最后一条关联的下载sessionId
   */
  public String selectBookSessionIdByBookGuid(String bookGuid) {
    String sessionId = null;
    // When several rows share the guid, the last one in the returned list wins; with no rows, the
    // method returns null.
    List<BookRelevanceEntity> select = new Select().from(
        BookRelevanceEntity.class).where("guid=?", String.valueOf(bookGuid))
        .execute();
    if (select.size() != 0 && select != null) {
      sessionId = select.get(select.size() - 1).getDownloadSessionId();
    }

    return sessionId;
  }

  /**
   * 当share录入数据库的方法
   */
  public void addStatisticsShare(int productType, int shareType,
      int source) {
    // Each share gets its own 32-character upper-case share session id. The arguments map as
    // follows: productType goes to share type, shareType to share channel and source to status.
    String str = UUID.randomUUID().toString();
    String shareSessionId = str.replace("-", "").toUpperCase();
    ShareEntity sb = new ShareEntity();
    sb.setSessionId(MethodUtil.getInstance().getSessionID(mContext));
    sb.setShareSessionId(shareSessionId);
    sb.setAccount(mRegAccount);
    sb.setShareTime(MethodUtil.getInstance().timestamp2Date(
        System.currentTimeMillis()));
    sb.setShareType(productType);
    sb.setShareChannel(shareType);
    sb.setStatus(source);
    sb.save();
  }

  /**
   * 当share上传服务器失败录入数据库的方法
   */
  public void addStatisticsShareWhenServerError(String sessionId,
      String shareSessionId, String account, String shareTime, int type,
      int shareChannel, int source) {
    // Stores the caller's values unchanged, including the already formatted share time.
    ShareEntity sh = new ShareEntity();
    sh.setSessionId(sessionId);
    sh.setShareSessionId(shareSessionId);
    sh.setAccount(account);
    sh.setShareTime(shareTime);
    sh.setShareType(type);
    sh.setShareChannel(shareChannel);
    sh.setStatus(source);
    sh.save();
  }

  /**
   * 获取本机IP
   */
  private void getCurrentIP() {
    // The IP lookup runs on a new thread and writes mIp when it finishes, so getIp returns null
    // until then.
    new Thread(new Runnable() {
      @Override
      public void run() {
        mIp = IPUtil.getInstance().getIP();
      }
    }).start();
  }

  /**
   * 获取省份、城市、运营商信息
   */
  private void getRegionAndIsp() {
    // Whatever mIp holds at call time is appended to the query. On success, the JSON body is
    // parsed into IpData and overwrites province, city and ISP; parse errors are printed and the
    // fields keep their old values.
    StringRequest request = new StringRequest(Request.Method.GET,"http://ip.taobao.com/service/getIpInfo.php?ip="+mIp,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
            if(s!=null){
              try {
                IpData data = JSON.parseObject(s, IpData.class);
                if(data!=null&&data.getMxrData()!=null){
                  mProvince = data.getMxrData().getRegion();
                  mCity = data.getMxrData().getCity();
                  mIsp = data.getMxrData().getIsp();
                }
              }catch (Exception e){
                e.printStackTrace();
              }
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {

      }
    });
    VolleyManager.getInstance().addRequest(request);
  }

  /**
   * 获取省份和地市
   */
  public void getRegionBySohu(){
    StringRequest request = new StringRequest(Request.Method.GET,"http://pv.sohu.com/cityjson?ie=utf-8",
        new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
            if(s!=null){
              try {
                // The name runs from 9 characters past the start of "cname" to 3 characters before
                // the end, skipping the key and its separators and trimming the closing
                // characters. For example, a body ending in cname": "ABC"}; yields ABC.
                String cityname = s.substring(s.indexOf("cname")+9, s.length()-3);
                // Province is everything up to and including the character 省. If that character is
                // absent, indexOf gives -1, so province becomes empty and city becomes the whole
                // name.
                mProvince = cityname.substring(0,cityname.indexOf("省") + 1);
                mCity = cityname.substring(cityname.indexOf("省") + 1,cityname.length());
              }catch (Exception e){
                e.printStackTrace();
              }
            }
          }
        }, new Response.ErrorListener() {
      // Failures are ignored, leaving province and city unchanged.
      @Override
      public void onErrorResponse(VolleyError volleyError) {

      }
    });
    VolleyManager.getInstance().addRequest(request);
  }

  /**
   * 获取网络状况
   */
  private String getNetworkState() {
    // Checks run in order and each match overwrites mNetworkType, so a connected mobile network
    // wins over wifi. For example, wifi and an LTE mobile link both connected give "4g". If
    // nothing matches, the field keeps its earlier value.
    ConnectivityManager connectivityManager = (ConnectivityManager) mContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      mNetworkType = "none";
    }
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
      mNetworkType = "none";
    }
    // check for wifi
    NetworkInfo wifiNetInfo = connectivityManager
        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (wifiNetInfo != null) {
      NetworkInfo.State state = wifiNetInfo.getState();
      if (state != null) {
        if (state == NetworkInfo.State.CONNECTED
            || state == NetworkInfo.State.CONNECTING) {
          mNetworkType = "wifi";
        }
      }
    }

    // check for mobile connection
    NetworkInfo mobileNetInfo = null;
    mobileNetInfo = connectivityManager
        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    if (mobileNetInfo != null) {
      NetworkInfo.State state = mobileNetInfo.getState();
      String subTypeString = mobileNetInfo.getSubtypeName();
      if (state != null) {
        if (state == NetworkInfo.State.CONNECTED
            || state == NetworkInfo.State.CONNECTING) {
          // The generation comes from the mobile network's subtype. Unknown subtypes fall back to
          // the subtype name, where TD-SCDMA and WCDMA count as 3g and anything else as "mobile".
          switch (mobileNetInfo.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            mNetworkType = "2g";
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            mNetworkType = "3g";
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            mNetworkType = "4g";
            break;
          default:
            if (subTypeString.equalsIgnoreCase("TD-SCDMA")
                || subTypeString.equalsIgnoreCase("WCDMA")) {
              mNetworkType = "3g";
            } else {
              mNetworkType = "mobile";
            }
          }
        }
      }
    }

    return mNetworkType;
  }

  /**
   * 添加链接数据信息
   */
  public void addStatisticsLink(int pageResourceId,int sytpe,int bizType,int boutiqueId,String boutiqueName,int boutiqueType,String startTime){
    // boutiqueId is stored as the user id, and startTime as both create and start time. Province,
    // city and IP come from the asynchronously filled fields and may be null.
    LinkEntity link = new LinkEntity();
    link.setModuleEntityId(pageResourceId);
    link.setModuleType(sytpe);
    link.setActionType(bizType);
    link.setUserId(boutiqueId);
    link.setLinkName(boutiqueName);
    link.setProvince(getProvince());
    link.setCity(getCity());
    link.setIp(getIp());
    link.setLinkType(boutiqueType);
    link.setCreateTime(startTime);
    link.setStartTime(startTime);
    link.save();
  }

  public String getDeviceId(){
    return mDeviceId;
  }

  public String getRegAccount(){
    return mRegAccount;
  }

  public String getPhoneNo(){
    return mPhoneNo;
  }

  public String getClientVersion(){
    return mClientVersion;
  }

  public String getChannelNo(){
    return mChannelNo;
  }

  public int getUserId(){
    return mUserId;
  }

  public String getProvince(){
    return mProvince;
  }

  public String getCity(){
    return mCity;
  }

  public String getIsp(){
    return mIsp;
  }

  public String getIp(){
    // A value longer than 20 characters is not returned; null is returned instead, as when no IP
    // is known.
    if(mIp!=null){
     if(mIp.length()>20){
       return null;
     }else {
       return mIp;
     }
    }
    return null;
  }

  public String getNetworkType(){
    return mNetworkType;
  }

  public long getReportTime(){
    return mReportTime;
  }

  public int getAccountType(){
    return mAccountType;
  }
}
