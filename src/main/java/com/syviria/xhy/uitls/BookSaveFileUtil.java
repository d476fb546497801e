/*
 * Caches one BookDetail per book guid and current user as a JSON file under
 * MXRConstant.APP_ROOT_PATH, and rewrites the image URLs in three rich-text fields as base64 data
 * URIs or local file paths. saveBookDetail fills blank text fields, records the object as the
 * latest for its guid, and calls saveToLocal. saveToLocal compares the object with the JSON
 * already on disk, reuses converted text where the source is unchanged, and otherwise queues
 * OkDownload tasks. Each completed download edits the latest object for that guid and rewrites the
 * whole file through saveBookDetail2. The static map sLatestBooks is shared between callers and
 * the download callbacks, and both sides reach it under the class lock.
 */
package com.syviria.xhy.uitls;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.xhy.model.BookDetail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookSaveFileUtil {
    // The object most recently passed to saveBookDetail for each guid.
    private static final Map<String, BookDetail> sLatestBooks = new HashMap<>();

    // 根据BookGuid保存缓存文件
    public static synchronized void saveBookDetail(BookDetail bookDetail) {
        // A null object or an empty guid returns without recording, converting or writing
        // anything.
        if (bookDetail == null || TextUtils.isEmpty(bookDetail.getBookGuid())) return;
        // Recorded before any download is queued, so every callback from this save finds an entry;
        // a later save for the same guid replaces it, and older callbacks then patch the newer
        // object.
        sLatestBooks.put(bookDetail.getBookGuid(), bookDetail);
        // Cache path layout, e.g. guid "g1" and user id 42 give APP_ROOT_PATH + "g1/g1_42.json";
        // getReadBook, deleteBook and saveBookForGuid build the same path.
        String fileUrl = MXRConstant.APP_ROOT_PATH + bookDetail.getBookGuid() + "/" + bookDetail.getBookGuid()
                + "_" + UserCacheManage.get().getUserId() + ".json";
        // Gson omits null fields by default, so blank values are set to "" to keep these keys in
        // the written JSON.
        if (TextUtils.isEmpty(bookDetail.getArtExtension())) bookDetail.setArtExtension("");
        if (bookDetail.getArtExtensionAnnotation() == null) bookDetail.setArtExtensionAnnotation(new ArrayList<>());
        if (TextUtils.isEmpty(bookDetail.getTeachingTargetAnnotation())) bookDetail.setTeachingTargetAnnotation("");
        if (TextUtils.isEmpty(bookDetail.getTeachingTarget())) bookDetail.setTeachingTarget("");
        if (TextUtils.isEmpty(bookDetail.getTeachingPointAnnotation())) bookDetail.setTeachingPointAnnotation("");
        if (TextUtils.isEmpty(bookDetail.getTeachingPoint())) bookDetail.setTeachingPoint("");
        if (TextUtils.isEmpty(bookDetail.getPrepareBeforeLessonAnnotation())) bookDetail.setPrepareBeforeLessonAnnotation("");
        if (TextUtils.isEmpty(bookDetail.getPrepareBeforeLesson())) bookDetail.setPrepareBeforeLesson("");
        if (TextUtils.isEmpty(bookDetail.getPrepareLessonStepAnnotation())) bookDetail.setPrepareLessonStepAnnotation("");
        if (TextUtils.isEmpty(bookDetail.getPrepareLessonStep())) bookDetail.setPrepareLessonStep("");
        if (TextUtils.isEmpty(bookDetail.getWorksUrlAnnotation())) bookDetail.setWorksUrlAnnotation("");
        if (TextUtils.isEmpty(bookDetail.getArtExtension())) bookDetail.setArtExtension("");

        Log.e("saveReadBook: ", new Gson().toJson(bookDetail));
        // 拼装base64数据和下载附件
        saveToLocal(bookDetail);
        saveReadBook(fileUrl, new Gson().toJson(bookDetail));
    }

    /**
     * Writes the object as it stands, with no null check, no blank-field filling, no map update
     * and no conversion; the download callback uses it so that saving does not start new
     * downloads.
     */
    public static void saveBookDetail2(BookDetail bookDetail) {
        String fileUrl = MXRConstant.APP_ROOT_PATH + bookDetail.getBookGuid() + "/" + bookDetail.getBookGuid()
                + "_" + UserCacheManage.get().getUserId() + ".json";
        saveReadBook(fileUrl, new Gson().toJson(bookDetail));
    }

    /**
     * Shares the class lock with saveBookDetail, so the download callback thread sees the map
     * writes made there.
     */
    private static synchronized BookDetail latestBook(BookDetail bookDetail) {
        return sLatestBooks.get(bookDetail.getBookGuid());
    }

    // 保存BookDetail时转为base64，下载附件到本地
    private static void saveToLocal(BookDetail bookDetail) {
        // 当bookDetail中的下述内容有更新时，需要重新拼装
        String dataJson = getReadBook(bookDetail.getBookGuid());
        // Field by field, the cached converted text is reused only when the source text equals the
        // cached source and the cached *Base is non-empty; e.g. an unchanged PrepareLessonStep
        // with an empty cached PrepareLessonStepBase is still reconverted with type 1.
        if (!TextUtils.isEmpty(dataJson)) {
            // bd is the previous save for this guid and current user, read back from disk.
            BookDetail bd = new Gson().fromJson(dataJson, BookDetail.class);
            // 1、备课步骤
            if (TextUtils.equals(bookDetail.getPrepareLessonStep(), bd.getPrepareLessonStep())) {
                if (!TextUtils.isEmpty(bd.getPrepareLessonStepBase())) {
                    bookDetail.setPrepareLessonStepBase(bd.getPrepareLessonStepBase());
                } else {
                    saveUrl2Base(bookDetail, 1);
                }
            } else {
                saveUrl2Base(bookDetail, 1);
            }
            // 2、优秀作品
            if (TextUtils.equals(bookDetail.getWorksUrl(), bd.getWorksUrl())) {
                if (!TextUtils.isEmpty(bd.getWorksUrlBase())) {
                    bookDetail.setWorksUrlBase(bd.getWorksUrlBase());
                } else {
                    saveUrl2Base(bookDetail, 2);
                }
            } else {
                saveUrl2Base(bookDetail, 2);
            }
            // 3、美术拓展
            if (TextUtils.equals(bookDetail.getArtExtension(), bd.getArtExtension())) {
                if (!TextUtils.isEmpty(bd.getArtExtensionBase())) {
                    bookDetail.setArtExtensionBase(bd.getArtExtensionBase());
                } else {
                    saveUrl2Base(bookDetail, 3);
                }
            } else {
                saveUrl2Base(bookDetail, 3);
            }
        } else {
            // With no cache file, or an empty one, all three fields are converted.
            saveBase(bookDetail);
        }
    }


    // 保存为图片base64并下载附件
    private static void saveBase(BookDetail bookDetail) {
        saveUrl2Base(bookDetail, 1);
        saveUrl2Base(bookDetail, 2);
        saveUrl2Base(bookDetail, 3);
    }

    // 将指定rich data的url转换为base64
    // type: 1、备课步骤；2、优秀作品；3、美术拓展
    private static void saveUrl2Base(BookDetail bookDetail, int type) {
        if (type == 1) {
            bookDetail.setPrepareLessonStepBase(bookDetail.getPrepareLessonStep());
            // 获取url图片
            if (!TextUtils.isEmpty(bookDetail.getPrepareLessonStepBase())) {
                String[] array = Image2Base64Util.returnImageUrlsFromHtml(bookDetail.getPrepareLessonStepBase());
                if (array != null) {
                    download(bookDetail, array, type);
                }
            }
        } else if (type == 2) {
            // Only a list containing a comma is converted; otherwise WorksUrlBase keeps whatever
            // value it already had.
            if (bookDetail.getWorksUrl() != null) {
                if (bookDetail.getWorksUrl().contains(",")) {
                    // E.g. "a.jpg,b.mp4," becomes "a.jpg--b.mp4--", is trimmed to "a.jpg--b.mp4",
                    // and is then split into two URLs to download.
                    String url = bookDetail.getWorksUrl().replace(",", "--");
                    if (url.endsWith("--")) {
                        bookDetail.setWorksUrlBase(url.substring(0, url.length() - 2));
                    } else {
                        bookDetail.setWorksUrlBase(url);
                    }
                    if (!TextUtils.isEmpty(bookDetail.getWorksUrlBase())) {
                        download(bookDetail, bookDetail.getWorksUrlBase().split("--"), type);
                    }
                }
            }
        } else if (type == 3) {
            bookDetail.setArtExtensionBase(bookDetail.getArtExtension());
            // 获取url图片
            if (!TextUtils.isEmpty(bookDetail.getArtExtensionBase())) {
                String[] array = Image2Base64Util.returnImageUrlsFromHtml(bookDetail.getArtExtensionBase());
                if (array != null) {
                    download(bookDetail, array, type);
                }
            }
        }
    }

    private static void download(BookDetail bookDetail, String[] array, int type) {
        // Downloads go into <root>/<guid>/lesson, which is created if missing.
        File file = new File(MXRConstant.APP_ROOT_PATH + bookDetail.getBookGuid() + "/lesson");
        if (!file.exists()) file.mkdirs();
        DownloadContext.QueueSet set = new DownloadContext.QueueSet();
        // Progress callbacks come at most every 300 ms, and setPassIfAlreadyCompleted(false)
        // downloads again even when a finished file is already present.
        DownloadContext.QueueSet builderSet = set.setParentPathFile(file)
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false);

        DownloadContext.Builder builder = builderSet.commit();
        for (int i = 0; i < array.length; i++) {
            // Only entries containing "http" are queued; the tag is guid plus type, e.g. "g11" for
            // guid g1 and type 1, and taskEnd uses it to choose which field to patch.
            if (array[i].contains("http")) {
                builder.bind(array[i]).setTag(bookDetail.getBookGuid() + type);
            }
        }
        // When disk space runs out, nothing is started and the *Base text keeps the remote URLs.
        if (FileOperator.isOutOfDiskSpace()) return;
        DownloadContext downloadContext = builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
            }

            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task,
                                @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                // Only completed tasks patch the text; other end causes leave the URL in place.
                if (cause.compareTo(EndCause.COMPLETED) == 0) {
                    if (task.getFile() != null && task.getFile().getPath() != null) {
                        Log.e("taskEnd: ", task.getTag() + "----" + task.getFilename() + "----" + task.getUrl() + "----" + task.getFile().getPath());
                        // Takes the text after the last dot of the URL as the image type, e.g.
                        // ".../p.png" gives "png" and the prefix "data:image/png;base64,".
                        String fileName = task.getUrl().substring(task.getUrl().lastIndexOf(".") + 1);
                        String prefix = "data:image/" + fileName + ";base64,";
                        String base64String = null;
                        // Videos are not encoded, so base64String stays null for them.
                        if (!Image2Base64Util.isVideo(task.getUrl())) {
                            base64String = prefix + Image2Base64Util.bitmapToString(task.getFile().getPath());
                        }
                        // The result goes into the latest save of this guid, so a later save's
                        // newer data is kept (a later works list without commas may have no text).
                        BookDetail book = latestBook(bookDetail);
                        String bookGuid = bookDetail.getBookGuid() + "1";
                        if (task.getTag().equals(bookGuid)) {
                            // GIFs and videos are replaced by a reference to the downloaded file
                            // (task URI plus file name) instead of inline base64.
                            if (fileName.toLowerCase().equals("gif") || Image2Base64Util.isVideo(task.getUrl())) {
                                book.setPrepareLessonStepBase(book.getPrepareLessonStepBase()
                                        .replace(task.getUrl(), task.getUri() + "/" + task.getFilename()));
                            } else {
                                if (base64String != null) {
                                    book.setPrepareLessonStepBase(book.getPrepareLessonStepBase()
                                            .replace(task.getUrl(), base64String));
                                }
                            }
                        } else if (task.getTag().equals(bookDetail.getBookGuid() + "2") && book.getWorksUrlBase() != null) {
                            if (fileName.toLowerCase().equals("gif") || Image2Base64Util.isVideo(task.getUrl())) {
                                book.setWorksUrlBase(book.getWorksUrlBase()
                                        .replace(task.getUrl(), task.getUri() + "/" + task.getFilename()));
                            } else {
                                if (base64String != null) {
                                    book.setWorksUrlBase(book.getWorksUrlBase()
                                            .replace(task.getUrl(), base64String));
                                }
                            }
                        } else if (task.getTag().equals(bookDetail.getBookGuid() + "3")) {
                            if (fileName.toLowerCase().equals("gif") || Image2Base64Util.isVideo(task.getUrl())) {
                                book.setArtExtensionBase(book.getArtExtensionBase()
                                        .replace(task.getUrl(), task.getUri() + "/" + task.getFilename()));
                            } else {
                                if (base64String != null) {
                                    book.setArtExtensionBase(book.getArtExtensionBase()
                                            .replace(task.getUrl(), base64String));
                                }
                            }
                        }
                        // Every completed file rewrites the whole cache file with the latest save,
                        // so the JSON on disk gains one converted URL per finished task.
                        saveBookDetail2(book);
                    }
                }
            }
        }).build();
        // The second argument starts the tasks serially, one after another; this per-task listener
        // is empty, and results arrive through the context listener above.
        downloadContext.start(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            }
        }, true);
    }

    // 带有bookGuid的保存
    public static void saveBookForGuid(String bookGuid, String data) {
        // Writes the given string to the guid's cache path as is, with no parsing or conversion.
        String fileUrl = MXRConstant.APP_ROOT_PATH + bookGuid + "/" + bookGuid + "_"
                + UserCacheManage.get().getUserId() + ".json";
        saveReadBook(fileUrl, data);
    }

    // 根据BookGuid删除缓存文件
    public static void deleteBook(String bookGuid) {
        // Removes only the current user's cache file for this guid; the lesson download folder
        // stays.
        String fileUrl = MXRConstant.APP_ROOT_PATH + bookGuid + "/" + bookGuid
                + "_" + UserCacheManage.get().getUserId() + ".json";
        File file = new File(fileUrl);
        if (file != null) {
            file.delete();
        }
    }

    // 根据json字符串直接保存JSON文件
    public static void saveBookForJson(String data) {
        // When a cache exists, only these eight fields are copied onto the cached object, so its
        // other fields and converted *Base text survive, and saveToLocal then reconverts only the
        // fields whose source changed; a null parse result does nothing.
        BookDetail bookDetail = new Gson().fromJson(data, BookDetail.class);
        if (bookDetail != null) {
            String bd = BookSaveFileUtil.getReadBook(bookDetail.getBookGuid());
            if (!TextUtils.isEmpty(bd)) {
                BookDetail book = new Gson().fromJson(bd, BookDetail.class);
                book.setWorksUrl(bookDetail.getWorksUrl());
                book.setPrepareLessonStep(bookDetail.getPrepareLessonStep());
                book.setPrepareBeforeLesson(bookDetail.getPrepareBeforeLesson());
                book.setTeachingTarget(bookDetail.getTeachingTarget());
                book.setTeachingPoint(bookDetail.getTeachingPoint());
                book.setArtExtension(bookDetail.getArtExtension());
                book.setAuthType(bookDetail.getAuthType());
                book.setIsPass(bookDetail.getIsPass());
                saveBookDetail(book);
            } else {
                saveBookDetail(bookDetail);
            }
        }
    }

    /**
     * Mehthod: saveReadBook 保存教材文件
     * @param fileUrl 文件路径
     * @param data 文件内容
     */
    public static void saveReadBook(String fileUrl, String data)
    {
        // The file is overwritten, not appended to, with the platform default charset;
        // IOExceptions are printed and swallowed, so callers cannot tell that a write failed.
        File file = new File(fileUrl);
        FileWriter fileWriter = null;
        try {
            // mkdirs on the parent creates any missing ancestors; the grandparent is created
            // first.
            if(!file.getParentFile().exists())
            {
                // 判断上层父目录是否全部存在，如果不存在，则递归创建
                if(file.getParentFile().getParentFile() != null && !file.getParentFile().getParentFile().exists())
                {
                    file.getParentFile().getParentFile().mkdirs();
                }
                // 判断上层父目录是否存在，如果不存在，则创建
                file.getParentFile().mkdirs();
            }
            // 创建文件
            if(!file.exists())
            {
                file.createNewFile();
            }

            fileWriter = new FileWriter(file);
            fileWriter.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fileWriter != null) fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mehthod: getReadBook 读取教材文件的方法
     * @param bookGuid 课程标识
     * @return String
     */
    public static String getReadBook(String bookGuid)
    {
        // Returns null for an empty guid, a missing file or a read error; otherwise the file's
        // full text, read in 1024-char chunks.
        if (TextUtils.isEmpty(bookGuid)) return null;
        String fileUrl = MXRConstant.APP_ROOT_PATH + bookGuid + "/" + bookGuid + "_"
                + UserCacheManage.get().getUserId() + ".json";
        FileReader reader = null;
        try {
            File file = new File(fileUrl);
            if (!file.exists())
            {
                return null;
            }
            reader = new FileReader(file);
            StringBuilder builder = new StringBuilder();
            int readLength = 0;
            char[] buffer = new char[1024];
            // read returns -1 at end of file, which ends the loop.
            while((readLength = reader.read(buffer)) >= 0)
            {
                builder.append(new String(buffer, 0, readLength));
            }
            return builder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Mehthod: getBookData 读取数据
     * @param path 文件路径
     * @return String
     */
    public static String getBookData(String path) {
        // Same chunked read as getReadBook, but for any path; null if the file is missing or
        // unreadable.
        FileReader reader = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            reader = new FileReader(file);
            StringBuilder builder = new StringBuilder();
            int readLength = 0;
            char[] buffer = new char[1024];
            while ((readLength = reader.read(buffer)) >= 0) {
                builder.append(new String(buffer, 0, readLength));
            }
            return builder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Delete failures are ignored.
     */
    public static void deleteBookData(String path) {
        File file = new File(path);
        if (file != null) {
            file.delete();
        }
    }
}
