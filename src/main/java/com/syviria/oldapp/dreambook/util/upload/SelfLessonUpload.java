/*
 * Builds an uploadable package of one book's lesson from its folder on disk. The book's
 * isSelfLesson value picks the mode: 2 edits the book in place under its own guid, and any other
 * value copies it into a folder named by a fresh guid. getInstance keeps one instance per book
 * guid and decrypts the book's config into the shared serverConfigRoot tree. editLessonInfo,
 * addResource, delResource and editResource change that tree and write it back, encrypted, to
 * copy_config.xml only. copyBookCover stages a new cover, and execute later runs the copy, zip and
 * upload steps on one background thread, where copy_config.xml takes the place of config.xml.
 */
package com.syviria.oldapp.dreambook.util.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.SaxXmlUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.UserInfo;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.syviria.xhy.uitls.CopyAssetsUtil;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * 描述：制作课逻辑
 * 标准课：拷贝->编辑->重写编辑json->生成zip->上传七牛
 */

public class SelfLessonUpload {

    /**
     * Names the worker threads with a running number, such as thread-lesson-upload-0.
     */
    private static ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("thread-lesson-upload-%d").build();
    /**
     * One worker thread with an unbounded queue, so execute calls run one at a time in the order
     * they were submitted and none is rejected.
     */
    private static ExecutorService executorService = new ThreadPoolExecutor(1,1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),namedThreadFactory);
    /**
     * Static, so it is shared by every instance; getInstance rewrites it whenever it is asked for
     * another book.
     */
    private static String bookGuid; //原始的书籍guid
    /**
     * Read from the database in getInstance; if the book is not found there, the value from the
     * previous book stays.
     */
    private static int isSelfLesson; //标识是自己制作还是标准课  2：自己制作  其他：标准课制作
    /**
     * Name of the picture folder and also the base name of its zip, UserPicture.zip.
     */
    private static final String USER_PICTURE = "UserPicture";
    /**
     * Database record of the current book; only its isSelfLesson value is read here.
     */
    private static Book book;
    /**
     * Paths of config.xml and its working copy copy_config.xml in the book folder; the edit
     * methods write only the copy.
     */
    private static String serverConfigPath;
    private static String serverConfigPathCopy;
    /**
     * Decrypted config tree filled by decryptionServerConfig; every edit method works on it, and
     * while it is null those methods do nothing.
     */
    private static Element serverConfigRoot;
    private static SaxXmlUtil saxXmlUtil = new SaxXmlUtil();
    /**
     * Each constructor changes it to the name the current book uses for its cover, so it follows
     * the latest instance.
     */
    private static String BOOK_ICON = "bookIcon.jpg"; //书籍封面的icon名称
    private static String COPY_BOOK_ICON = "copy_" + BOOK_ICON; //替换封面时使用的拷贝名称

    /**
     * The one live instance; it is replaced when getInstance gets another guid and cleared by
     * unInit.
     */
    private static SelfLessonUpload selfLessonUpload;
    private Context mContext;
    /**
     * Equals bookGuid for self-made lessons; otherwise it is a new 32-character guid.
     */
    private String newBookGuid; //新生成的书籍guid
    /**
     * Folder the package is built in: the book folder itself for self-made lessons, or
     * APP_ROOT_PATH plus newBookGuid for standard ones; null until execute or the standard copy
     * sets it.
     */
    private String desPath; //新生成的路径
    /**
     * APP_ROOT_PATH + bookGuid + separator; it always ends with a separator, so file names are
     * appended directly.
     */
    private String orgPath; //原始书籍路径
    private MXRFileListManager mxrFileListManager = new MXRFileListManager();
    private ResBookInfo mResBookInfo = null;
    private LessonPresenter lessonPresenter;
    /**
     * Upload helper; stopUpload sets it to null, and several methods create a new one when needed.
     */
    private SelfLessonQiNiuUtil selfLessonQiNiuUtil;

    /**
     * Reads the statics that getInstance has just set, so it must run after bookGuid and
     * isSelfLesson are updated.
     */
    private SelfLessonUpload(Context mContext){
        // Keeps the application context, so the long-lived instance does not hold on to an
        // activity.
        this.mContext = mContext.getApplicationContext();
        // Fills APP_ROOT_PATH if it is still empty, because orgPath below is built from it.
        if (TextUtils.isEmpty(MXRConstant.APP_ROOT_PATH)) {
            MXRConstant.setAppRootPath(mContext, true);
        }
        orgPath = MXRConstant.APP_ROOT_PATH + bookGuid + java.io.File.separator;
        serverConfigPath = orgPath + "config.xml";
        serverConfigPathCopy = orgPath + "copy_config.xml";
        // Picks the cover file name by probing in order: UserPicture/bookIcon.jpg,
        // UserPicture/bookIcon.png, then bookIcon.jpg in the book folder, and falls back to
        // bookIcon.png if none exists. For example, a book with only UserPicture/bookIcon.png gets
        // BOOK_ICON = bookIcon.png and COPY_BOOK_ICON = copy_bookIcon.png.
        String bookIcon = orgPath + USER_PICTURE + java.io.File.separator + "bookIcon.jpg";
        java.io.File file = new java.io.File(bookIcon);
        if(file.exists()){
            BOOK_ICON = "bookIcon.jpg";
        }else{
            String bookIconPng = orgPath + USER_PICTURE + java.io.File.separator + "bookIcon.png";
            java.io.File pngFile = new java.io.File(bookIconPng);
            if(pngFile.exists()){
                BOOK_ICON = "bookIcon.png";
            }else{
                String bookIconJpg = orgPath + "bookIcon.jpg";
                java.io.File jpgFile = new java.io.File(bookIconJpg);
                if(jpgFile.exists()){
                    BOOK_ICON = "bookIcon.jpg";
                }else{
                    BOOK_ICON = "bookIcon.png";
                }
            }
        }
        // Recomputed here because the static initializer only saw the default cover name.
        COPY_BOOK_ICON = "copy_" + BOOK_ICON;
        if(isSelfLesson == 2){
            newBookGuid = bookGuid;
            Log.i("createNewBookGuid","isSelfLesson newBookGuid is bookGuid = " + newBookGuid);
        }else{
            // A random UUID with its dashes removed and upper-cased gives 32 upper-case hex
            // characters.
            newBookGuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            Log.i("createNewBookGuid","newBookGuid = " + newBookGuid);
        }
        selfLessonQiNiuUtil = new SelfLessonQiNiuUtil();
    }

    /**
     * Needed for standard lessons: without a presenter, execute copies and zips the book but never
     * starts the upload.
     */
    public void setLessonPresenter(LessonPresenter lessonPresenter){
        this.lessonPresenter = lessonPresenter;
    }

    /**
     * Builds a new instance only when none exists or the guid differs from the stored one. The
     * statics are set before the constructor runs, because it reads them.
     */
    public static SelfLessonUpload getInstance(Context context,String bookGuid) {
        if(selfLessonUpload == null || !TextUtils.equals(bookGuid,SelfLessonUpload.bookGuid)){
            synchronized (SelfLessonUpload.class) {
                SelfLessonUpload.bookGuid = bookGuid;
                book = MXRDBManager.getInstance(context).getBook(SelfLessonUpload.bookGuid);
                if(book != null){
                    SelfLessonUpload.isSelfLesson = book.getIsSelfLesson();
                }
                selfLessonUpload = new SelfLessonUpload(context);
            }
        }
        // Runs on every call, even when the instance is reused, so serverConfigRoot is reloaded
        // from copy_config.xml and holds the last saved edits.
        decryptionServerConfig();
        return selfLessonUpload;
    }

    /**
     * After this, the next getInstance builds a fresh instance even for the same guid; the static
     * paths and config tree stay until then.
     */
    public void unInit(){
        newBookGuid = null;
        selfLessonUpload = null;
    }

    /**
     * Creates the helper if stopUpload has cleared it, so a listener can be registered at any
     * time.
     */
    public void regUploadListener(SelfLessonUploadListener selfLessonUploadListener){
        if(selfLessonQiNiuUtil == null){
            selfLessonQiNiuUtil = new SelfLessonQiNiuUtil();
        }
        selfLessonQiNiuUtil.setSelfLessonUploadListener(selfLessonUploadListener);
    }

    public void unRegUploadListener(SelfLessonUploadListener selfLessonUploadListener){
        if(selfLessonQiNiuUtil != null){
            selfLessonQiNiuUtil.removeSelfLessonUploadListener(selfLessonUploadListener);
        }
    }

    /**
     * 直接覆盖书籍封面
     * @param file
     */
    public void copyBookCover(java.io.File file){
        // For self-made lessons the cover is overwritten in place, both in the book folder and in
        // UserPicture. For standard lessons it is staged as COPY_BOOK_ICON next to the original.
        // copyAndZipStandardLesson and zipDir later put it under the BOOK_ICON name in the new
        // folder, so the source book keeps its cover. A null, missing or directory argument is
        // ignored.
        if(file != null && file.exists() && file.isFile()){
            try {
                if(isSelfLesson == 2){
                    FileOperator.delFile(orgPath + BOOK_ICON);
                    FileOperator.copyFile(file.getPath(),orgPath + BOOK_ICON);
                    FileOperator.delFile(orgPath + USER_PICTURE + java.io.File.separator + BOOK_ICON);
                    FileOperator.copyFile(file.getPath(),orgPath + USER_PICTURE + java.io.File.separator + BOOK_ICON);
                }else{
                    FileOperator.copyFile(file.getPath(),orgPath + COPY_BOOK_ICON);
                    FileOperator.copyFile(file.getPath(),orgPath + USER_PICTURE + java.io.File.separator + COPY_BOOK_ICON);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The work runs on the single worker thread, so this call returns at once.
     */
    public void execute(){
        // Captured now because a later getInstance for another book rewrites these statics before
        // the queued task may run.
        final String srcBookGuid = bookGuid;
        final int srcIsSelfLesson = isSelfLesson;
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                //自制课
                if(srcIsSelfLesson == 2){
                    // Self-made lessons are packaged in the book folder itself, so the helpers
                    // below move and write files there.
                    desPath = orgPath;
                    // Both lists hold local paths of files gathered into the ugc folder; they are
                    // uploaded along with the zips.
                    List<String> markersResList = copyUgcMarkerToNewBookGuidDir();
                    List<String> resList = copyUgcResToNewBookGuidDir();
                    // Adds the asset icons to others before that folder is zipped, so they end up
                    // in others.zip.
                    copyAssetsUgc();
                    List<String> zipNames = new ArrayList<>();
                    zipNames.add("others");
                    zipNames.add(USER_PICTURE);
                    zipDirForSelf(zipNames);
                    // The edited copy_config.xml replaces config.xml only now, so the uploaded
                    // config.xml carries the edits. Since the copy is gone afterwards, the next
                    // decryptionServerConfig makes a new copy from this config.xml.
                    String configCopyPath = orgPath + "copy_config.xml";
                    java.io.File configCopyFile = new java.io.File(configCopyPath);
                    if(configCopyFile.exists()){
                        String configName = orgPath + "config.xml";
                        FileOperator.delFile(configName);
                        try {
                            FileOperator.moveFile(configCopyPath,configName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The upload list: both zips, the config, the cover inside UserPicture, then
                    // the resource and marker files placed in ugc.
                    List<String> paths = new ArrayList<>();
                    paths.add(orgPath + "others.zip");
                    paths.add(orgPath + "UserPicture.zip");
                    paths.add(orgPath + "config.xml");
                    paths.add(orgPath + USER_PICTURE + java.io.File.separator + BOOK_ICON);
                    paths.addAll(resList);
                    paths.addAll(markersResList);
                    if(selfLessonQiNiuUtil == null){
                        selfLessonQiNiuUtil = new SelfLessonQiNiuUtil();
                    }
                    selfLessonQiNiuUtil.startUploadForEditSelfLesson(desPath,newBookGuid,paths,BOOK_ICON);
                }else{
                    //标准课
                    copyAndZipStandardLesson();
                    // The upload starts only when the server copy call for newBookGuid from
                    // srcBookGuid delivers a value through onNext. By then desPath points to the
                    // new folder built just before.
                    if(lessonPresenter != null){
                        lessonPresenter.copy(newBookGuid,srcBookGuid, new BaseObserver<String>(mContext) {
                            @Override
                            public void onNext(String value) {
                                if(selfLessonQiNiuUtil == null){
                                    selfLessonQiNiuUtil = new SelfLessonQiNiuUtil();
                                }
                                selfLessonQiNiuUtil.startUpload(desPath,newBookGuid,BOOK_ICON);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Stops the current helper and drops it; later calls create a fresh one.
     */
    public void stopUpload(){
        if(selfLessonQiNiuUtil != null){
            selfLessonQiNiuUtil.stopUpload();
            selfLessonQiNiuUtil = null;
        }
    }

    /**
     * Works on the copy, so config.xml itself is not rewritten here. The copy is made from
     * config.xml only if it does not exist yet, so edits saved to it earlier survive. The copy
     * holds a base64Binary element whose text Cryption.decryption turns back into the config XML,
     * which is parsed into serverConfigRoot. Any failure is logged, and serverConfigRoot keeps its
     * previous value.
     */
    private static void decryptionServerConfig(){
        try {
            java.io.File fileDetele = new java.io.File(serverConfigPath);
            if(fileDetele.exists()){
                java.io.File fileCopyDetele = new java.io.File(serverConfigPathCopy);
                if(!fileCopyDetele.exists()){
                    // createNewFile makes an empty file first; the content is copied only when
                    // that succeeds.
                    if(fileCopyDetele.createNewFile()){
                        FileOperator.copyFile(serverConfigPath,serverConfigPathCopy);
                    }
                }
            }
            ServerConfigRootHandler serverConfigRootHandler = saxXmlUtil.xml2Bean(serverConfigPathCopy);
            if(serverConfigRootHandler != null){
                String docStr =  Cryption.decryption(serverConfigRootHandler.getBase64Binary());
                ByteArrayInputStream inputStream = new ByteArrayInputStream(docStr.getBytes());
                SAXReader saxReader = new SAXReader();
                Document document = saxReader.read(inputStream);
                serverConfigRoot = document.getRootElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //生成的新的书籍id后需要将UGC的配置文件中的真实书籍id也要替换
    public void editUgcConfigBookGuid(){
        // Edits the ugc_config.xml in desPath/others, so in the standard flow only the new folder
        // changes; desPath must already be set, as createNewBookGuidPath does before this runs.
        String ugcConfigPath = desPath + "others" + java.io.File.separator + "ugc_config.xml";
        java.io.File ugcConfigFile = new java.io.File(ugcConfigPath);
        try {
            if(ugcConfigFile.exists()){
                SAXReader reader = new SAXReader(); // 创建读取器
                Document document = reader.read(ugcConfigFile); // 读取文档
                Element rootElement = document.getRootElement(); // 获取根节点
                // Expects root/environment/guid to exist; its text is replaced with newBookGuid as
                // CDATA.
                Element guidEl = rootElement.element("environment").element("guid");
                guidEl.clearContent();
                guidEl.addCDATA(newBookGuid);
                OutputFormat format = OutputFormat.createPrettyPrint(); // 获取输出格式
                format.setEncoding("UTF-8");
                // The file is truncated here and then filled with the document's serialized text.
                FileOutputStream out = new FileOutputStream(ugcConfigFile);
                XMLWriter writer = new XMLWriter(out, format); // 创建写对象
                // 是否转义，默认true，会把内容部分的内容进行转义as：&lt;&gt;，我们需要原样输出，所以设置为false
                writer.setEscapeText(false);
                document.setXMLEncoding("UTF-8");
                // 写进文件，覆盖原文件
                writer.write(document.asXML());
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     *
     * @param bookName  显示名称
     * @param bookDesc  简介
     * @param className  年级
     * @param date      版本
     * @param lesson    课时数
     * @param coverLen  封面长度
     * @param coverMd5  封面MD5
     */
    public void editLessonInfo(String bookName,String bookDesc,String className,String date,String lesson
    ,long coverLen,String coverMd5){
        // Does nothing until a config has been decrypted. APP must already contain GUID,
        // DISPLAY_NAME, BOOKDESCRIPTION and PUBLISHERNEW; CLASS, DATE and LESSON are created when
        // missing.
        if(serverConfigRoot != null){
            Element appEl = serverConfigRoot.element("APP");
            Element baseGuidEl = appEl.element("BASE_GUID");
            // BASE_GUID is written only when absent, so repeated edits keep the first value
            // stored.
            if(baseGuidEl == null){
                //为了标识，加上原始的guid
                baseGuidEl = appEl.addElement("BASE_GUID");
                baseGuidEl.addCDATA(bookGuid);
            }

            Element guidEl = appEl.element("GUID");
            guidEl.clearContent();
            // GUID becomes newBookGuid, so for standard lessons the config already names the new
            // book before it is copied.
            guidEl.addCDATA(newBookGuid);
            Element displayNameEl = appEl.element("DISPLAY_NAME");
            displayNameEl.clearContent();
            displayNameEl.addCDATA(bookName);

            // A coverLen of 0 or less leaves the stored length as it is; for example, editing only
            // the name with coverLen 0 keeps the old length. An empty coverMd5 is handled the same
            // way below.
            if(coverLen > 0){
                Element bookCoverLenEl = appEl.element("BOOKCOVERLEN");
                bookCoverLenEl.clearContent();
                bookCoverLenEl.addCDATA(String.valueOf(coverLen));
            }

            if(!TextUtils.isEmpty(coverMd5)){
                Element bookCoverMD5El = appEl.element("BOOKCOVERMD5");
                bookCoverMD5El.clearContent();
                bookCoverMD5El.addCDATA(coverMd5);
            }

            Element bookDescEl = appEl.element("BOOKDESCRIPTION");
            bookDescEl.clearContent();
            bookDescEl.addCDATA(bookDesc);

            Element publisherEl = appEl.element("PUBLISHERNEW");
            //设置作者
            Gson gson = new Gson();
            // The publisher is the cached user's login name; when no user can be parsed, the old
            // publisher stays.
            UserInfo userInfo = gson.fromJson(UserCacheManage.get().getUserStr(), UserInfo.class);
            if (userInfo != null){
                publisherEl.clearContent();
                publisherEl.addCDATA(userInfo.getLoginName());
            }

            Element classEl = appEl.element("CLASS");
            if(classEl == null){
                classEl = appEl.addElement("CLASS");
            }
            classEl.clearContent();
            classEl.addCDATA(className);

            Element dateEl = appEl.element("DATE");
            if(dateEl == null){
                dateEl = appEl.addElement("DATE");
            }
            dateEl.clearContent();
            dateEl.addCDATA(date);

            Element lessonEl = appEl.element("LESSON");
            if(lessonEl == null){
                lessonEl = appEl.addElement("LESSON");
            }
            lessonEl.clearContent();
            lessonEl.addCDATA(lesson);
            // Each edit method saves the same way: the whole tree is encrypted and wrapped in a
            // base64Binary CDATA element in copy_config.xml, the format decryptionServerConfig
            // reads back.
            XMLWriter writer = null;
            try {
                OutputFormat format = OutputFormat.createPrettyPrint(); // 获取输出格式
                format.setEncoding("UTF-8");
                // Overwrites only the copy; config.xml is replaced later by execute, or by
                // copy_config.xml being copied into the new folder as config.xml.
                FileOutputStream out = new FileOutputStream(serverConfigPathCopy);
                writer = new XMLWriter(out, format); // 创建写对象
                // 是否转义，默认true，会把内容部分的内容进行转义as：&lt;&gt;，我们需要原样输出，所以设置为false
                writer.setEscapeText(false);
                Document document = DocumentHelper.createDocument();
                document.setXMLEncoding("UTF-8");
                Element base64BinaryEl = document.addElement("base64Binary");
                base64BinaryEl.addCDATA(Cryption.encryptionToStr(serverConfigRoot.asXML(),true));
                // 写进文件，覆盖原文件
                writer.write(document.asXML());
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(writer != null){
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads from the tree in memory, so it shows edits made by editLessonInfo before any upload.
     */
    public LessonInfo getLessonInfo(){
        LessonInfo lessonInfo = null;
        if(serverConfigRoot != null){
            lessonInfo = new LessonInfo();
            Element appEl = serverConfigRoot.element("APP");
            // DISPLAY_NAME and BOOKDESCRIPTION must be present; CLASS, DATE and LESSON exist only
            // after editLessonInfo has added them, and read as null until then. Returns null until
            // the config has been decrypted.
            String bookName = appEl.element("DISPLAY_NAME").getTextTrim();
            String bookDesc = appEl.element("BOOKDESCRIPTION").getTextTrim();
            String className = appEl.elementTextTrim("CLASS");
            String dateVal = appEl.elementTextTrim("DATE");
            String lessonVal = appEl.elementTextTrim("LESSON");
            lessonInfo.setDisplayName(bookName);
            lessonInfo.setDesc(bookDesc);
            lessonInfo.setClassVal(className);
            lessonInfo.setDateVal(dateVal);
            lessonInfo.setLessonVal(lessonVal);
        }
        return lessonInfo;
    }

    /**
     * 创建新的书籍guid文件夹
     */
    private void createNewBookGuidPath(){
        // mkdir creates only the last folder level, so APP_ROOT_PATH must already exist; an
        // existing folder is reused as is.
        desPath = MXRConstant.APP_ROOT_PATH + newBookGuid + java.io.File.separator;
        java.io.File filePath = new java.io.File(desPath);
        if(!filePath.exists()){
            filePath.mkdir();
        }
    }

    /*********************标准课制作************************/
    private void copyAndZipStandardLesson(){
        // Without a context or a source guid, nothing is copied.
        if(mContext == null || TextUtils.isEmpty(bookGuid)){
            return;
        }
        createNewBookGuidPath();
        List<String> zipNames = new ArrayList<>();
        try {
            java.io.File orgFile = new java.io.File(orgPath);
            if(orgFile.exists()){
                // Subfolders are copied whole, including any staged cover inside UserPicture,
                // which zipDir handles later. Among files in the book folder, a staged
                // copy_bookIcon becomes BOOK_ICON and copy_config.xml becomes config.xml. The
                // .json files, the original cover and the original config.xml are skipped, and all
                // other files keep their names.
                for(java.io.File file : orgFile.listFiles()){
                    String s = "";
                    String path = "";
                    if(file.isDirectory()){
                        FileOperator.copyFolder(file.getPath(),desPath + file.getName());
                    }else if(file.isFile()){
                        String fileName = file.getName();
                        path = orgPath + fileName;
                        // This test must come before the bookIcon. test, because a name such as
                        // copy_bookIcon.jpg matches both.
                        if(fileName.contains("copy_bookIcon")){
                            s = desPath + BOOK_ICON;
                        }else if("copy_config.xml".equals(fileName)){
                            s = desPath + "config.xml";
                        }else if(fileName.contains(".json")){
                            continue;
                        } else if (fileName.contains("bookIcon.")){
                            continue;
                        } else if("config.xml".equals(fileName)){
                            continue;
                        } else {
                            s = desPath + fileName;
                        }
                        Log.i("xfxfdfd","orgFile = " + path);
                        Log.i("xfxfdfd","destFile = " + s);
                        FileOperator.copyFile(path,s);
                    }
                }
            }

            // These steps work in desPath, the new folder, so moving resource files does not touch
            // the source book.
            editUgcConfigBookGuid();
            // The returned path lists are not used here, since startUpload is only given desPath.
            copyUgcMarkerToNewBookGuidDir();
            copyUgcResToNewBookGuidDir();
            copyAssetsUgc();
            zipNames.add("others");
            zipNames.add(USER_PICTURE);
            zipDir(zipNames);
            // Removes the staged covers from the source book once they are copied, so the original
            // keeps its cover and a later run does not reuse an old staged one.
            FileOperator.delFile(orgPath + COPY_BOOK_ICON);
            FileOperator.delFile(orgPath + USER_PICTURE + java.io.File.separator + COPY_BOOK_ICON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only for standard lessons. Copies <bookGuid>_<userId>.json into desPath as
     * <newBookGuid>_<userId>.json, loads the detail for newBookGuid through BookSaveFileUtil,
     * overwrites it from the given Book and saves it. desPath must already point at the new
     * folder.
     */
    public void copyBookDetailJsonFile(Book book){
        if(isSelfLesson == 2){
            return;
        }
        String path = orgPath + bookGuid + "_" + UserCacheManage.get().getUserId() + ".json";
        String desJsonPath = desPath + newBookGuid + "_" + UserCacheManage.get().getUserId() + ".json";
        Log.i("copyBookDetailJsonFile","path = " + path);
        Log.i("copyBookDetailJsonFile","desJsonPath = " + desJsonPath);
        try {
            FileOperator.copyFile(path,desJsonPath);
            java.io.File desJsonFile = new java.io.File(desJsonPath);
            if(desJsonFile.exists()){
                String bookStr = BookSaveFileUtil.getReadBook(newBookGuid);
                if(!TextUtils.isEmpty(bookStr)){
                    BookDetail bookDetail = new Gson().fromJson(bookStr,BookDetail.class);
                    bookDetail.setBookDesc(book.getDescription());
                    bookDetail.setBookGuid(book.getGUID());
                    bookDetail.setBookIconUrl(book.getCoverImagePath());
                    bookDetail.setBookName(book.getBookName());
                    // The book size is cast to int, so a size beyond the int range wraps around.
                    bookDetail.setTotalSize((int)book.getBookSize());
                    bookDetail.setCreateDate(book.getCreateDate());
                    bookDetail.setUpdateDate(book.getUpdateDate());
                    BookSaveFileUtil.saveBookDetail(bookDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only others and UserPicture; any other name is skipped without a zip. Before
     * zipping, UserPicture's staged COPY_BOOK_ICON is moved over BOOK_ICON, and in others
     * ugc_config.xml is moved over config.xml. Each folder is then zipped to a sibling, e.g.
     * desPath/others to desPath/others.zip.
     */
    private void zipDir(List<String> zipNames){
        if(zipNames == null || zipNames.size() <= 0){
            return;
        }
        try {
            for(String s : zipNames){
                String desPathFolder = desPath + s;
                //替换封面图片
                if(USER_PICTURE.equals(s)){
                    String u1 = desPathFolder + java.io.File.separator + BOOK_ICON;
                    String u2 = desPathFolder + java.io.File.separator + COPY_BOOK_ICON;
                    java.io.File file1 = new java.io.File(u1);
                    java.io.File file2 = new java.io.File(u2);
                    // With no staged cover, the existing icon stays.
                    if(file2.exists()){
                        file1.delete();
                        FileOperator.moveFile(u2,u1);
                    }
                }else if("others".equals(s)){ //用ugc_config.xml替换config.xml
                    String u1 = desPath + "others"+ java.io.File.separator + "ugc_config.xml";
                    java.io.File file1 = new java.io.File(u1);
                    if(file1.exists()){
                        String oldPath = desPath + "others"+ java.io.File.separator + "config.xml";
                        FileOperator.delFile(oldPath);
                        Log.i("FileOperator","oldPath delete == " + oldPath);
                        FileOperator.moveFile(u1,oldPath);
                    }
                }else{
                    continue;
                }

                String zipPath = desPathFolder + ".zip";
                FileOperator.zip(desPathFolder,zipPath,true,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********************自制课编辑************************/
    private void zipDirForSelf(List<String> zipNames){
        // Unlike zipDir, every listed folder is zipped. Only others gets the ugc_config.xml swap,
        // since copyBookCover already replaced the cover in place.
        if(zipNames == null || zipNames.size() <= 0){
            return;
        }
        try {
            for(String s : zipNames){
                String desPathFolder = desPath + s;
                if("others".equals(s)){ //用ugc_config.xml替换config.xml
                    String u1 = desPath + "others"+ java.io.File.separator + "ugc_config.xml";
                    java.io.File file1 = new java.io.File(u1);
                    if(file1.exists()){
                        String oldPath = desPath + "others"+ java.io.File.separator + "config.xml";
                        FileOperator.delFile(oldPath);
                        FileOperator.moveFile(u1,oldPath);
                    }
                }

                String zipPath = desPathFolder + ".zip";
                TextUtils.isEmpty(FileOperator.zip(desPathFolder,zipPath,true,null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first file in customBtn whose path ends with ugcConfig.json. It reads it as a JSON
     * object whose values are arrays of objects with a url. Each file referenced there is moved
     * from desPath into desPath/ugc, and the new paths are returned.
     */
    private List<String> copyUgcResToNewBookGuidDir(){
        List<String> list = new ArrayList<>();
        String customBtn = orgPath + java.io.File.separator + "customBtn";
        java.io.File customBtnFolder = new java.io.File(customBtn);
        if(customBtnFolder.exists()){
            java.io.File[] files = customBtnFolder.listFiles();
            if(files != null && files.length > 0){
                try {
                    java.io.File file = null;
                    for(java.io.File f : files){
                        if(f.getPath().endsWith("ugcConfig.json")){
                            file = f;
                            break;
                        }
                    }
                    if(file != null) {
                        String json = FileOperator.jsonFile2String(file);
                        if (!TextUtils.isEmpty(json)) {
                            String ugcFolder = desPath + "ugc" + java.io.File.separator;
                            java.io.File ugcFile = new java.io.File(ugcFolder);
                            if (!ugcFile.exists()) {
                                ugcFile.mkdir();
                            }
                            JSONObject jsonObject = JSON.parseObject(json);
                            Set<String> keys = jsonObject.keySet();
                            for (String key : keys) {
                                JSONArray jsonArray = jsonObject.getJSONArray(key);
                                if (jsonArray == null || jsonArray.size() <= 0) {
                                    continue;
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    if(obj != null){
                                        String resPath = obj.getString("url");
                                        // The url starts with a separator and is relative to the
                                        // package folder. For example, url /others/res/a.mp3 is
                                        // taken from desPath + others/res/a.mp3 and moved to
                                        // desPath/ugc/a.mp3. Files with the same base name map to
                                        // the same ugc path.
                                        String resDesPath = desPath + resPath.substring(1);
                                        String resPathS = ugcFolder + resPath.substring(resPath.lastIndexOf('/') + 1);
                                        Log.i("copyUgcMarkerTo", "resPath = " + resDesPath  + "\n" + resPathS);
                                        // Moved rather than copied, so the file leaves its place
                                        // in desPath; for self-made lessons that is the book
                                        // folder itself.
                                        FileOperator.moveFile(resDesPath, resPathS);
                                        list.add(resPathS);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An entry without a url, or any other error, ends the whole loop; paths moved
                    // before it stay in the returned list.
                    e.printStackTrace();
                }
            }
            // For self-made lessons the customBtn folder is deleted after its files are gathered.
            if(isSelfLesson == 2){
                FileOperator.delFolder(customBtn);
            }
        }

        for(String  s1 : list){
            Log.i("copyUgcMarkerToNewBookGuidDir", "res --> s = " + s1);
        }
        return list;
    }

    /**
     * Follows the same pattern for markers: the first file ending in config.json in customMarker
     * lists markers, each holding pageMarkers whose url is a full source path. Each file is
     * copied, not moved, to desPath/ugc under its base name, and the new paths are returned.
     */
    private List<String> copyUgcMarkerToNewBookGuidDir(){
        List<String> list = new ArrayList<>();
        String customMark = orgPath + java.io.File.separator + "customMarker";
        java.io.File customMarkFolder = new java.io.File(customMark);
        if(customMarkFolder.exists()){
            java.io.File[] files = customMarkFolder.listFiles();
            if(files != null && files.length > 0){
                try {
                    java.io.File file = null;
                    for(java.io.File f : files){
                        // endsWith is case-sensitive, so a file named ugcConfig.json would not
                        // match here.
                        if(f.getPath().endsWith("config.json")){
                            file = f;
                            break;
                        }
                    }
                    if(file != null){
                        String json = FileOperator.jsonFile2String(file);
                        if(!TextUtils.isEmpty(json)){
                            JSONObject jsonObject = JSON.parseObject(json);
                            if(jsonObject != null && jsonObject.containsKey("markers")){
                                // The ugc folder is created whenever a markers key exists, even if
                                // its array is empty.
                                String ugcFolder = desPath + "ugc" +java.io.File.separator;
                                java.io.File ugcFile = new java.io.File(ugcFolder);
                                if(!ugcFile.exists()){
                                    ugcFile.mkdir();
                                }
                                JSONArray jsonArray = jsonObject.getJSONArray("markers");
                                if(jsonArray != null && jsonArray.size() > 0){
                                    int size = jsonArray.size();
                                    for(int i = 0;i < size;i++){
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if(object == null || !object.containsKey("pageMarkers")){
                                            continue;
                                        }
                                        JSONArray jsonArray1 = object.getJSONArray("pageMarkers");
                                        if(jsonArray1 == null || jsonArray1.size() <= 0){
                                            continue;
                                        }
                                        for(int j = 0;j < jsonArray1.size();j++){
                                            JSONObject obj = jsonArray1.getJSONObject(j);
                                            if(obj != null && obj.containsKey("url")){
                                                String markPath = obj.getString("url");
                                                // Only the part after the last slash is kept, e.g.
                                                // url /a/b/m1.jpg becomes desPath/ugc/m1.jpg.
                                                String s1 = ugcFolder + markPath.substring(markPath.lastIndexOf('/') + 1);
                                                Log.i("copyUgcMarkerTo", "markerPath = " + markPath  + "\n" + s1);
                                                FileOperator.copyFile(markPath,s1);
                                                list.add(s1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // For self-made lessons the customMarker folder is deleted after its files are
            // gathered.
            if(isSelfLesson == 2){
                FileOperator.delFolder(customMark);
            }
        }

        for(String  s1 : list){
            Log.i("copyUgcMarkerToNewBookGuidDir", "marker -> s = " + s1);
        }
        return list;
    }

    /**
     * Appends a FILE entry under INSTITUTION, creating INSTITUTION at the root if needed, and
     * saves the encrypted tree to copy_config.xml. Names are not checked, so adding the same name
     * twice gives two entries; delResource and editResource act only on the first match.
     */
    public void addResource(File file){
        Log.i("addResource",file.toString());
        try {
            if(serverConfigRoot != null){
                XMLWriter writer = null;
                try{
                    Element institutionEl = serverConfigRoot.element("INSTITUTION");
                    if(institutionEl == null){
                        institutionEl = serverConfigRoot.addElement("INSTITUTION");
                    }
                    Element fileEl = institutionEl.addElement("FILE");
                    fileEl.addElement("RESOURCE_TYPE").addCDATA(file.getRESOURCE_TYPE());
                    fileEl.addElement("BELONG_MARKER").addCDATA(file.getBELONG_MARKER());
                    fileEl.addElement("NAME").addCDATA(file.getNAME());
                    fileEl.addElement("MD5").addCDATA(file.getMD5());
                    fileEl.addElement("LEN").addCDATA(file.getLEN());
                    institutionEl.appendAttributes(fileEl);
                    Log.i("createPrettyPrint","institution = " + institutionEl.asXML());
                    OutputFormat format = OutputFormat.createPrettyPrint();
                    format.setEncoding("UTF-8");
                    FileOutputStream out = new FileOutputStream(serverConfigPathCopy);
                    writer = new XMLWriter(out, format); // 创建写对象
                    // 是否转义，默认true，会把内容部分的内容进行转义as：&lt;&gt;，我们需要原样输出，所以设置为false
                    writer.setEscapeText(false);
                    Document document = DocumentHelper.createDocument();
                    document.setXMLEncoding("UTF-8");
                    Element base64BinaryEl = document.addElement("base64Binary");
                    base64BinaryEl.addCDATA(Cryption.encryptionToStr(serverConfigRoot.asXML(),true));
                    // 写进文件，覆盖原文件
                    writer.write(document.asXML());
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(writer != null){
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first FILE under INSTITUTION whose trimmed NAME text equals name, then saves.
     * Every child is expected to have a NAME element. If nothing matches, the file is not
     * rewritten.
     */
    public void delResource(String name){
        if(serverConfigRoot != null){
            XMLWriter writer = null;
            try{
                Element developmentTmpEl = serverConfigRoot.element("INSTITUTION");
                if(developmentTmpEl == null){
                    // A return inside the try still runs the finally block, where writer is still
                    // null.
                    return;
                }
                List<Element> elements = developmentTmpEl.elements();
                if(elements == null || elements.size() <= 0){
                    return;
                }
                Element fileEl = null;
                Iterator<Element> iterator = elements.iterator();
                while (iterator.hasNext()){
                    Element next = iterator.next();
                    String elName = next.element("NAME").getTextTrim();
                    if(TextUtils.equals(elName,name)){
                        fileEl = next;
                        break;
                    }
                }
                if(fileEl != null){
                    developmentTmpEl.remove(fileEl);
                    Log.i("createPrettyPrint","institution = " + developmentTmpEl.asXML());
                    OutputFormat format = OutputFormat.createPrettyPrint();
                    format.setEncoding("UTF-8");
                    FileOutputStream out = new FileOutputStream(serverConfigPathCopy);
                    writer = new XMLWriter(out, format); // 创建写对象
                    // 是否转义，默认true，会把内容部分的内容进行转义as：&lt;&gt;，我们需要原样输出，所以设置为false
                    writer.setEscapeText(false);
                    Document document = DocumentHelper.createDocument();
                    document.setXMLEncoding("UTF-8");
                    Element base64BinaryEl = document.addElement("base64Binary");
                    base64BinaryEl.addCDATA(Cryption.encryptionToStr(serverConfigRoot.asXML(),true));
                    // 写进文件，覆盖原文件
                    writer.write(document.asXML());
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(writer != null){
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Finds the entry the same way as delResource and replaces all five values with those of
     * newFile, which may rename it. Nothing is saved if oldName is not found.
     */
    public void editResource(String oldName,File newFile){
        if(serverConfigRoot != null){
            XMLWriter writer = null;
            try{
                Element developmentTmpEl = serverConfigRoot.element("INSTITUTION");
                if(developmentTmpEl == null){
                    return;
                }
                List<Element> elements = developmentTmpEl.elements();
                if(elements == null || elements.size() <= 0){
                    return;
                }
                Element fileEl = null;
                Iterator<Element> iterator = elements.iterator();
                while (iterator.hasNext()){
                    Element next = iterator.next();
                    String name = next.element("NAME").getTextTrim();
                    if(TextUtils.equals(name,oldName)){
                        fileEl = next;
                        break;
                    }
                }
                if(fileEl != null){
                    fileEl.element("RESOURCE_TYPE").clearContent();
                    fileEl.element("RESOURCE_TYPE").addCDATA(newFile.getRESOURCE_TYPE());
                    fileEl.element("BELONG_MARKER").clearContent();
                    fileEl.element("BELONG_MARKER").addCDATA(newFile.getBELONG_MARKER());
                    fileEl.element("NAME").clearContent();
                    fileEl.element("NAME").addCDATA(newFile.getNAME());
                    fileEl.element("MD5").clearContent();
                    fileEl.element("MD5").addCDATA(newFile.getMD5());
                    fileEl.element("LEN").clearContent();
                    fileEl.element("LEN").addCDATA(newFile.getLEN());
                    Log.i("createPrettyPrint","institution = " + developmentTmpEl.asXML());
                    OutputFormat format = OutputFormat.createPrettyPrint();
                    format.setEncoding("UTF-8");
                    FileOutputStream out = new FileOutputStream(serverConfigPathCopy);
                    writer = new XMLWriter(out, format); // 创建写对象
                    // 是否转义，默认true，会把内容部分的内容进行转义as：&lt;&gt;，我们需要原样输出，所以设置为false
                    writer.setEscapeText(false);
                    Document document = DocumentHelper.createDocument();
                    document.setXMLEncoding("UTF-8");
                    Element base64BinaryEl = document.addElement("base64Binary");
                    base64BinaryEl.addCDATA(Cryption.encryptionToStr(serverConfigRoot.asXML(),true));
                    // 写进文件，覆盖原文件
                    writer.write(document.asXML());
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(writer != null){
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies four icon images from the app assets into others/MarkersStackButton_custom under
     * desPath. Both flows call it before zipping, so the icons are packed into others.zip.
     */
    private void copyAssetsUgc(){
        String path = desPath + "others" + java.io.File.separator + "MarkersStackButton_custom" + java.io.File.separator;
        FileOperator.newFolder(path);
        CopyAssetsUtil.getInstance(mContext).copyAssetsToSD("ugc/ugc_audio.png",path + "ugc_audio.png");
        CopyAssetsUtil.getInstance(mContext).copyAssetsToSD("ugc/ugc_img.png",path + "ugc_img.png");
        CopyAssetsUtil.getInstance(mContext).copyAssetsToSD("ugc/ugc_url.png",path + "ugc_url.png");
        CopyAssetsUtil.getInstance(mContext).copyAssetsToSD("ugc/ugc_video.png",path + "ugc_video.png");
    }
}
