package com.syviria.oldapp.dreambook.model;

import com.syviria.common.base.BaseApplication;
import com.syviria.oldapp.dreambook.util.ARUtil;

import java.io.Serializable;

/**
 * @Description ：类用于存放书籍实体
 * 
 */
@SuppressWarnings("serial")
public class Book extends BookInfo implements Serializable {

  /**
   * 下载类型 普通下载
   */
  public static final int LOAD_TYPE_DOWNLOAD = 1;
  /**
   * 上传类型
   */
  public static final int LOAD_TYPE_UPLOAD = 2;

  /**
   * 书架来源
   */
  public static final int BOOK_SOURCE_TYPE_DEFAULT = 0;

  /**
   * 小黄点书籍
   */
  public static final int BOOK_SOURCE_TYPE_GOLDEN_KEY = 1;


	/**
	 * This is the local int ID. It is separate from the server-side string mBookID and from the
	 * GUID in BookInfo.
	 */
	private int mID;

	/**
	 * 排序时返回的index
	 */
	private int orderIndex = 0;

	// 读过的第几页,请求评测时用的索引，默认不返回结果是-2，默认的填-1
	private int mReadIndex = -2;

	/**
	 * Uses the same -2 default as mReadIndex.
	 */
	private int mDownloadIndex = -2;

	private String orderTime;

	private String mPath;

	private String mISBN;
	// 书籍的uuid的id，服务器端有
	private String mBookID;

	// 书籍的Logo大图
	private String mSplashImagePath;

	// 书籍的LogoUrl小图
	private String mBookIconRealPath;

	// 书籍的书币数
	private int mHotPoints;

	// 用户已读的书币
	private int mReadedHotPoints;

	// 阅读时长
	private long mReadTime;

	// 下载时长
	private long mDownloadTime;

	// 书籍评星
	private float mStar;

	private int mSeriesID;

	private String mSeries;

	// 上次阅读的index
	private int mLastReadIndex = 0;

	private String mPressID;

	private String mPressName;

	private String templateId = null;

	private String mBookType;

	private boolean mIsNeedUpdate = false;

	private String mExtStr1 = null;

	private String mExtStr2 = null;

	private int mExtInt1 = 0;

	private int mExtInt2 = 0;

	/**
	 * handleType=0 表示这本书是为下载状态; handleType=1表示这本书需要添加到书架上;handleType=2表示这本书拥有最新的网络Version
	 */
	private int handleType = 0;

	/**
	 * 序列号
	 */
	private String serialNum = null;

	/**
	 * New books start locked until setSerialLock(false) is called.
	 */
	private boolean isSerialLock = true;

	/**
	 * 是否是扫描跳转到下载的 如果是扫描跳转到下载，则下载手机号强制为扫描手机号
	 */
	private boolean isFromScanToDownload = false;

	/**
	 * 根据下载和马上冲刺来区分是否是第一次下载彩蛋 是true的话，第一次下载成功，下载彩蛋
	 */
	private boolean isFirstDownloadEgg = false;

	private String mBookTagList;

	private String mBookListID;

	/**
	 * 是否已经阅读了
	 */
	private boolean mHasRead;

	/**
	 * 作者
	 */
	private String mBookAuthor;

	/**
	 * 1为下载的书籍,2为上传的书籍
	 */
	private int mLoadType = 0;

	/**
	 * 服务器创建的用户名，如MXR_111，该字段为了下载时候url的拼装 用于下载
	 */
	private String createrUserID = "";

	/**
	 * 书籍来源,标示这本书来自于小黄点或者其他渠道等业务,用于与书的主键可以知道这本书来自于哪些业务 目前为用户过了哪个关
	 */
	private int mBookSource = BOOK_SOURCE_TYPE_DEFAULT;

	/**
	 * 来源内容,根据创建人确定
	 */
	private String mSourceContent = "";

	/**
	 * 书籍是根据扫描免费的，针对于小黄点的宝藏本用户的 默认值false
	 */
	private boolean mFreeByScan;

	/**
	 * 阅读次数，是从服务器端获取的
	 */
	private int mReadCount;

	/**
	 * 书籍简介，用于所有简介的展示
	 */
	private String mDescription;

	private int mBookStatus;

	/**
	 * Defaults to 7, which getShelfType's comment lists as an ordinary book.
	 */
	private int mShelfType = 7;
	
	private String deletedPageNos;
	
	//普通读 or 朗读
	private int bookReadType; 
	
	private String mBookMailURL; //书籍的邮箱地址
	
	private int mBookPublisherID; //书籍的出版社ID
	
	private int courseId;   //该字段是从后台返回的值
	
	private String courseName;
	
	private int isPreview;//是否是试听内容，1:试听内容，0:正式内容
	
	private int userId;//买这本书的用户的Id
	
	private int isPass;
	
	/**
	 * 排课ID
	 */
	private int lessonId;
	/**
	 * 购课时间
	 */
	private String updateDate;
	
	/**
	 * isPurchase=1时，返回该字段,
	 * isPurchase=0时，为空
	 */
	private String updateDateFromServer;
	
	
	private int timeId;
	
	private int scanBookIsPurchase;
	
	private int classId;
	
	private int isSelfLesson;
	
	private int authType;
	
  /**
   * 获取购课时间
   *
   * @return
   */
  public String getOrderTime() {
    return orderTime;
  }

  /**
   * Sets order time.
   *
   * @param orderTime the order time
   */
  public void setOrderTime(String orderTime) {
    this.orderTime = orderTime;
  }

  /**
   * 获取课程ID.
   *
   * @return
   */
  public int getCourseId() {
    return courseId;
  }

  /**
   * 设置课程ID
   *
   * @param courseId the course id
   */
  public void setCourseId(int courseId) {
    this.courseId = courseId;
  }

  public String getCourseName() {
    return courseName;
  }

  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }

  /**
   * Instantiates a new Book.
   */
  public Book() {

	}

	/**
	 * Instantiates a new Book.
	 *
	 * @param mID the id
	 * @param bookName the book name
	 */
	public Book(int mID, String bookName) {

		// Only the ID and name are set. Other fields keep their defaults, for example a read index
		// of -2, shelf type 7 and load type 0.
		this.mID = mID;
		
		setBookName(bookName);
	}

	/**
	 * Instantiates a new Book.
	 *
	 * @param bookName the book name
	 * @param mStar the star
	 */
	public Book(String bookName, float mStar) {

		// Only the star rating and name are set, so mID stays 0.
		this.mStar = mStar;
		
		setBookName(bookName);
	}

	
	/**
   * 获取排课id.
   *
   * @return
   */
  public int getTimeId() {
    return timeId;
  }

  /**
   * 设置排课id.
   *
   * @param timeId the time id
   */
  public void setTimeId(int timeId) {
    this.timeId = timeId;
  }

	
  /**
   * 获取排课ID.
   *
   * @return
   */
  public int getLessonId() {
    return lessonId;
  }

  /**
   * 设置排课ID.
   *
   * @param lessonId the lesson id
   */
  public void setLessonId(int lessonId) {
    this.lessonId = lessonId;
  }

  /**
   * 获取班级ID.
   *
   * @return
   */
  public int getClassId() {
    return classId;
  }

  /**
   * Sets class id.
   *
   * @param classId the class id
   */
  public void setClassId(int classId) {
    this.classId = classId;
  }

  /**
   * 1:自己的课程
   * 0:普通课程
   *
   * @return
   */
  public int getIsSelfLesson() {
    return isSelfLesson;
  }

  /**
   * Sets is self lesson.
   *
   * @param isSelfLesson the is self lesson
   */
  public void setIsSelfLesson(int isSelfLesson) {
    this.isSelfLesson = isSelfLesson;
  }

	
  /**
   * 已上完的通过auth_type和 排课时间进行判断
   * auth_type 说明：0：试听1：已购买2：全额购买3：上课未全部上完4：半额购买5：已上完6：已过期
   * 未上的通过按钮文字进行判断
   *
   * @return
   */
  public int getAuthType() {
    return authType;
  }

  /**
   * Sets auth type.
   *
   * @param authType the auth type
   */
  public void setAuthType(int authType) {
    this.authType = authType;
  }

	/**
   * 1：试听课程
   * 0：正式课程
   *
   * @return
   */
  public int getIsPreview() {
    return isPreview;
  }

  /**
   * 设置是否试听
   *
   * @param isPreview the is preview
   */
  public void setIsPreview(int isPreview) {
    // The setter does not enforce the 1 and 0 values described on the getter. Any int is stored.
    this.isPreview = isPreview;
  }

	/**
   * 获取用户ID.
   *
   * @return
   */
  public int getUserId() {
    return userId;
  }

  /**
   * 设置用户ID.
   *
   * @param userId the user id
   */
  public void setUserId(int userId) {
    this.userId = userId;
  }

	public String getUpdateDateFromServer() {
		return updateDateFromServer;
	}
	public void setUpdateDateFromServer(String updateDateFromServer) {
		this.updateDateFromServer = updateDateFromServer;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public int getScanBookIsPurchase() {
		return scanBookIsPurchase;
	}
	public void setScanBookIsPurchase(int scanBookIsPurchase) {
		this.scanBookIsPurchase = scanBookIsPurchase;
	}
	public int getIsPass() {
		return isPass;
	}
	public void setIsPass(int isPass) {
		this.isPass = isPass;
	}
	public String getBookMailURL() {
		return mBookMailURL;
	}
	public void setBookMailURL(String mBookMailURL) {
		this.mBookMailURL = mBookMailURL;
	}
	public int getBookPublisherID() {
		return mBookPublisherID;
	}
	public void setBookPublisherID(int mBookPublisherID) {
		this.mBookPublisherID = mBookPublisherID;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public int getReadCount() {
		return mReadCount;
	}

	public void setReadCount(int mReadCount) {
		this.mReadCount = mReadCount;
	}

	public int getID() {
		return mID;
	}

	public void setID(int id) {
		this.mID = id;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	/**
	 * Can return -2 when the server sent nothing, or -1 per the field comment. Check for negatives
	 * before using it as a page index.
	 */
	public int getReadIndex() {
		return mReadIndex;
	}

	public void setReadIndex(int readIndex) {
		this.mReadIndex = readIndex;
	}

	public int getDownloadIndex() {
		return mDownloadIndex;
	}

	public void setDownloadIndex(int downloadIndex) {
		this.mDownloadIndex = downloadIndex;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public String getISBN() {
		return mISBN;
	}

	public void setISBN(String iSBN) {
		this.mISBN = iSBN;
	}

	public String getBookID() {
		return mBookID;
	}

	public void setBookID(String bookID) {
		this.mBookID = bookID;
	}

	/**
	 * @return the splashImagePath
	 */
	public String getSplashImagePath() {
		return mSplashImagePath;
	}

	/**
	 * @param splashImagePath
	 *            the splashImagePath to set
	 */
	public void setSplashImagePath(String splashImagePath) {
		this.mSplashImagePath = splashImagePath;
	}

	public String getBookIconRealPath() {
		return mBookIconRealPath;
	}

	/**
	 * @param bookIconRealPath the bookIconRealPath to set
	 */
	public void setBookIconRealPath(String bookIconRealPath) {
		this.mBookIconRealPath = bookIconRealPath;
	}

	public int getHotPoints() {
		return mHotPoints;
	}

	/**
	 * @param hotPoints the hotPoints to set
	 */
	public void setHotPoints(int hotPoints) {
		this.mHotPoints = hotPoints;
	}

	/**
	 * @return the readedHotPoints
	 */
	public int getReadedHotPoints() {
		return mReadedHotPoints;
	}

	/**
	 * @param readedHotPoints
	 *            the readedHotPoints to set
	 */
	public void setReadedHotPoints(int readedHotPoints) {
		this.mReadedHotPoints = readedHotPoints;
	}

	/**
	 * @return the readTime
	 */
	public long getReadTime() {
		return mReadTime;
	}

	/**
	 * @param readTime the readTime to set
	 */
	public void setReadTime(long readTime) {
		this.mReadTime = readTime;
	}

	/**
	 * @return the downloadTime
	 */
	public long getDownloadTime() {
		return mDownloadTime;
	}

	/**
	 * @param downloadTime the downloadTime to set
	 */
	public void setDownloadTime(long downloadTime) {
		this.mDownloadTime = downloadTime;
	}

	/**
	 * @return the star
	 */
	public float getStar() {
		return mStar;
	}

	/**
	 * @param star the star to set
	 */
	public void setStar(float star) {
		this.mStar = star;
	}

	/**
	 * @return the seriesID
	 */
	public int getSeriesID() {
		return mSeriesID;
	}

	/**
	 * @param seriesID the seriesID to set
	 */
	public void setSeriesID(int seriesID) {
		this.mSeriesID = seriesID;
	}

	/**
	 * @return the series
	 */
	public String getSeries() {
		return mSeries;
	}

	/**
	 * @param series the series to set
	 */
	public void setSeries(String series) {
		this.mSeries = series;
	}

	/**
	 * @return the lastReadIndex
	 */
	public int getLastReadIndex() {
		return mLastReadIndex;
	}

	/**
	 * @param lastReadIndex the lastReadIndex to set
	 */
	public void setLastReadIndex(int lastReadIndex) {
		this.mLastReadIndex = lastReadIndex;
	}

	/**
	 * @return the mPressID
	 */
	public String getPressID() {
		return mPressID;
	}

	/**
	 * @param PressID
	 *            the mPressID to set
	 */
	public void setPressID(String PressID) {
		this.mPressID = PressID;
	}

	/**
	 * @return the mPressName
	 */
	public String getPressName() {
		return mPressName;
	}

	/**
	 * @param PressName
	 *            the mPressName to set
	 */
	public void setPressName(String PressName) {
		this.mPressName = PressName;
	}

	/**
	 * @return the mIsNeedUpdate
	 */
	public boolean isNeedUpdate() {
		return mIsNeedUpdate;
	}

	/**
	 * @param IsNeedUpdate
	 *            the mIsNeedUpdate to set
	 */
	public void setIsNeedUpdate(boolean IsNeedUpdate) {
		this.mIsNeedUpdate = IsNeedUpdate;
	}

	/**
	 * @return the mExtStr1
	 */
	public String getExtStr1() {
		return mExtStr1;
	}

	/**
	 * @param ExtStr1
	 *            the mExtStr1 to set
	 */
	public void setExtStr1(String ExtStr1) {
		this.mExtStr1 = ExtStr1;
	}

	/**
	 * @return the mExtStr2
	 */
	public String getExtStr2() {
		return mExtStr2;
	}

	/**
	 * @param ExtStr2
	 *            the mExtStr2 to set
	 */
	public void setExtStr2(String ExtStr2) {
		this.mExtStr2 = ExtStr2;
	}

	/**
	 * @return the mExtInt1
	 */
	public int getExtInt1() {
		return mExtInt1;
	}

	/**
	 * @param ExtInt1
	 *            the mExtInt1 to set
	 */
	public void setExtInt1(int ExtInt1) {
		this.mExtInt1 = ExtInt1;
	}

	/**
	 * @return the mExtInt2
	 */
	public int getExtInt2() {
		return mExtInt2;
	}

	/**
	 * @param ExtInt2
	 *            the mExtInt2 to set
	 */
	public void setExtInt2(int ExtInt2) {
		this.mExtInt2 = ExtInt2;
	}

	/**
	 * @return the handleType
	 */
	public int getHandleType() {
		return handleType;
	}

	/**
	 * @param handleType
	 *            the handleType to set
	 */
	public void setHandleType(int handleType) {
		this.handleType = handleType;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public boolean isSerialLock() {
		return isSerialLock;
	}

	public void setSerialLock(boolean isSerialLock) {
		this.isSerialLock = isSerialLock;
	}

	public boolean isFromScanToDownload() {
		return isFromScanToDownload;
	}

	public void setFromScanToDownload(boolean isFromScanToDownload) {
		this.isFromScanToDownload = isFromScanToDownload;
	}

	public boolean isFirstDownloadEgg() {
		return isFirstDownloadEgg;
	}

	public void setFirstDownloadEgg(boolean isFirstDownloadEgg) {
		this.isFirstDownloadEgg = isFirstDownloadEgg;
	}

	/**
	 * @return the mBookTagList
	 */
	public String getBookTagList() {
		return mBookTagList;
	}

	/**
	 * @param mBookTagList
	 *            the mBookTagList to set
	 */
	public void setBookTagList(String mBookTagList) {
		this.mBookTagList = mBookTagList;
	}

	/**
	 * @return the mBookListID
	 */
	public String getBookListID() {
		return mBookListID;
	}

	/**
	 * @param mBookListID
	 *            the mBookListID to set
	 */
	public void setBookListID(String mBookListID) {
		this.mBookListID = mBookListID;
	}

	/**
	 * @return the mBookAuthor
	 */
	public String getBookAuthor() {
		return mBookAuthor;
	}

	/**
	 * @param mBookAuthor
	 *            the mBookAuthor to set
	 */
	public void setBookAuthor(String mBookAuthor) {
		this.mBookAuthor = mBookAuthor;
	}

	public boolean hasRead() {
		return mHasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.mHasRead = hasRead;
	}

	public int getLoadType() {
		return mLoadType;
	}

	// 上传的书籍按类型2（LOAD_TYPE_UPLOAD）保存
	public void setLoadType(int loadType) {
		// An upload is stored as LOAD_TYPE_UPLOAD (2), the type the shelf adapters check for; any
		// other type is stored as given.
		if (loadType == LOAD_TYPE_UPLOAD) {
			this.mLoadType = LOAD_TYPE_UPLOAD;
		} else {
			this.mLoadType = loadType;
		}
	}

	/**
	 * @return the createrUserID
	 */
	public String getCreaterUserID() {
		return createrUserID;
	}

	/**
	 * @param createrUserID the createrUserID to set
	 */
	public void setCreaterUserID(String createrUserID) {
		this.createrUserID = createrUserID;
	}

	/**
	 * @return the mBookSource
	 */
	public int getBookSource() {
		return mBookSource;
	}

	/**
	 * @param mBookSource
	 *            the mBookSource to set
	 */
	public void setBookSource(int mBookSource) {
		// Any int is stored. Only 0 and 1 have named constants in this class.
		this.mBookSource = mBookSource;
	}

	/**
	 * @return the mSourceContent
	 */
	public String getSourceContent() {
		return mSourceContent;
	}

	/**
	 * @param mSourceContent
	 *            the mSourceContent to set
	 */
	public void setSourceContent(String mSourceContent) {
		this.mSourceContent = mSourceContent;
	}

	public int getBookStatus() {
		return mBookStatus;
	}

	public void setBookStatus(int mBookStatus) {
		this.mBookStatus = mBookStatus;
	}

	/**
	 * 1：个人中心2：大讲堂3：备课4：宝藏本5：黄点书6：标准版7：普通书
	 *
	 * @return
	 */
	public int getShelfType() {
		return mShelfType;
	}

	/**
	 * Sets shelf type.
	 *
	 * @param mShelfType the m shelf type
	 */
	public void setShelfType(int mShelfType) {
		// There is no range check. Values outside 1 to 7 are stored as given.
		this.mShelfType = mShelfType;
	}

	/**
	 * Gets deleted page nos.
	 *
	 * @return
	 */
	public String getDeletedPageNos() {
		return deletedPageNos;
	}

	/**
	 * Sets deleted page nos.
	 *
	 * @param deletedPageNos the deleted page nos
	 */
	public void setDeletedPageNos(String deletedPageNos) {
		this.deletedPageNos = deletedPageNos;
	}

	/**
	 * 0:普通读1:朗读
	 *
	 * @return
	 */
	public int getBookReadType() {
		return bookReadType;
	}

	/**
	 * Sets book read type.
	 *
	 * @param readType the read type
	 */
	public void setBookReadType(int readType) {
		// The 0 and 1 values described on the getter are not enforced.
		this.bookReadType = readType;
	}

	/**
	 * Copy book book.
	 *
	 * @return the book
	 */
	public Book copyBook(){
		// Copies only the fields listed below. Every other field on the copy keeps its constructor
		// default, so the copy's read index is -2, its shelf type is 7 and its load type is 0,
		// whatever the source holds.
		Book oldBook = new Book();
		oldBook.setBookID(getBookID());
		oldBook.setBookName(getBookName());
		oldBook.setBookType(getBookType());
		oldBook.setDescription(getDescription());
		oldBook.setBookMailURL(getBookMailURL());
		oldBook.setBookPublisherID(getBookPublisherID());
		oldBook.setCoverImagePath(getCoverImagePath());
		oldBook.setDownloadPercent(getDownloadPercent());
		oldBook.setGUID(getGUID());
		oldBook.setHotPoints(getHotPoints());
		// Copies the local int ID, so the copy and the source share it.
		oldBook.setID(getID());
		oldBook.setISBN(getISBN());
		oldBook.setLastReadIndex(getLastReadIndex());
		oldBook.setLoadState(getLoadState());
		oldBook.setPath(getPath());
		oldBook.setPressID(getPressID());
		oldBook.setPressName(getPressName());
		oldBook.setReadedHotPoints(getReadedHotPoints());
		oldBook.setReadTime(getReadTime());
		oldBook.setSeries(getSeries());
		oldBook.setSeriesID(getSeriesID());
		oldBook.setSplashImagePath(getSplashImagePath());
		oldBook.setCreateDate(getCreateDate());
		oldBook.setBookSize(getBookSize());
		oldBook.setFromScanToDownload(isFromScanToDownload());
		oldBook.setBookTagList(getBookTagList());
		oldBook.setBookListID(getBookListID());
		oldBook.setUnlockType(getUnlockType());
		oldBook.setCourseId(getCourseId());
		oldBook.setCourseName(getCourseName());
		// Every call to copyBook also makes this call with the source's GUID, so copying is not
		// free of side effects. Calling it twice repeats the call.
		ARUtil.getInstance().setBookNeedOpen(BaseApplication.INSTANCE,
				getGUID());

		// The copy is a new instance, but string fields point to the same String objects as the
		// source.
		return oldBook;
	}

  @Override
  public String toString() {
    // timeId, lessonId, classId, isSelfLesson and authType are not included in this output.
    return "Book{" +
        "mID=" + mID +
        ", orderIndex=" + orderIndex +
        ", mReadIndex=" + mReadIndex +
        ", mDownloadIndex=" + mDownloadIndex +
        ", orderTime='" + orderTime + '\'' +
        ", mPath='" + mPath + '\'' +
        ", mISBN='" + mISBN + '\'' +
        ", mBookID='" + mBookID + '\'' +
        ", mSplashImagePath='" + mSplashImagePath + '\'' +
        ", mBookIconRealPath='" + mBookIconRealPath + '\'' +
        ", mHotPoints=" + mHotPoints +
        ", mReadedHotPoints=" + mReadedHotPoints +
        ", mReadTime=" + mReadTime +
        ", mDownloadTime=" + mDownloadTime +
        ", mStar=" + mStar +
        ", mSeriesID=" + mSeriesID +
        ", mSeries='" + mSeries + '\'' +
        ", mLastReadIndex=" + mLastReadIndex +
        ", mPressID='" + mPressID + '\'' +
        ", mPressName='" + mPressName + '\'' +
        ", templateId='" + templateId + '\'' +
        ", mBookType='" + mBookType + '\'' +
        ", mIsNeedUpdate=" + mIsNeedUpdate +
        ", mExtStr1='" + mExtStr1 + '\'' +
        ", mExtStr2='" + mExtStr2 + '\'' +
        ", mExtInt1=" + mExtInt1 +
        ", mExtInt2=" + mExtInt2 +
        ", handleType=" + handleType +
        ", serialNum='" + serialNum + '\'' +
        ", isSerialLock=" + isSerialLock +
        ", isFromScanToDownload=" + isFromScanToDownload +
        ", isFirstDownloadEgg=" + isFirstDownloadEgg +
        ", mBookTagList='" + mBookTagList + '\'' +
        ", mBookListID='" + mBookListID + '\'' +
        ", mHasRead=" + mHasRead +
        ", mBookAuthor='" + mBookAuthor + '\'' +
        ", mLoadType=" + mLoadType +
        ", createrUserID='" + createrUserID + '\'' +
        ", mBookSource=" + mBookSource +
        ", mSourceContent='" + mSourceContent + '\'' +
        ", mFreeByScan=" + mFreeByScan +
        ", mReadCount=" + mReadCount +
        ", mDescription='" + mDescription + '\'' +
        ", deletedPageNos='" + deletedPageNos + '\'' +
        ", bookReadType=" + bookReadType +
        ", mBookMailURL='" + mBookMailURL + '\'' +
        ", mBookPublisherID=" + mBookPublisherID +
        ", courseId=" + courseId +
        ", courseName='" + courseName + '\'' +
        ", isPreview=" + isPreview +
        ", userId=" + userId +
        ", isPass=" + isPass +
        ", updateDate='" + updateDate + '\'' +
        ", updateDateFromServer='" + updateDateFromServer + '\'' +
        ", scanBookIsPurchase=" + scanBookIsPurchase +
        ", mBookStatus=" + mBookStatus +
        ", mShelfType=" + mShelfType +
        '}';
  }
}
