/*
 * Gathers the reading app's helpers behind one lazily created singleton: intents that open a book
 * or its detail page, parsing of server book JSON, file paths under MXRConstant.APP_ROOT_PATH,
 * bitmap decoding and cropping, lookup of AR event actions, statistics, many flags kept in one
 * private SharedPreferences file, and network calls. Most methods keep no state and take a
 * Context; the only instance state is a main-thread Handler that delivers download callbacks.
 * Parsed StoreBook and PurchaseBook objects can be merged with local shelf state from
 * MXRDBManager. The legacy server calls go through a private blocking HttpURLConnection helper, so
 * they must run off the main thread, while downloadAPK uses an asynchronous OkHttp call.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syviria.common.constant.UrlConstant;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.activity.MXRARActivity;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.BaseModel;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Game;
import com.syviria.oldapp.dreambook.model.Group;
import com.syviria.oldapp.dreambook.model.HotPoint;
import com.syviria.oldapp.dreambook.model.InitAPKInterface;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.Vector2D;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.dreammoments.util.JSONObjectHelper;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 阅读 (AR) 相关的工具：打开书籍、书籍与资源路径、图片处理、AR 事件、旧的 SOAP 接口和
 * 本地标记 (保存在 "ecnu" 这个 SharedPreferences 中)。
 */
public class ARUtil {
    /**
     * Fixed target file of downloadAPK; each download overwrites this one file.
     */
    public static final String APK_NAME = MXRConstant.APP_ROOT_PATH + "DreamBook.apk";
    /**
     * Placed on the method element of each SOAP envelope, and with the method name appended it is
     * sent as the SOAPAction header.
     */
    private static final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Request code that startPhotoZoom passes to startActivityForResult (decimal 90); the calling
     * Activity's onActivityResult must check for it to pick up the crop.
     */
    private static final int CROP_REQUEST_CODE = 0x5A;
    /**
     * Connect and read timeouts in milliseconds, applied separately by http, so one call can wait
     * up to about 30 seconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Created on first use and guarded by the synchronized getInstance.
     */
    private static ARUtil sInstance;
    /**
     * Bound to the main looper so that download callbacks arriving on OkHttp's worker thread reach
     * the listener on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ARUtil() {
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still share one
     * instance.
     */
    public static synchronized ARUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ARUtil();
        }
        return sInstance;
    }

    private static SharedPreferences sp(Context context) {
        // Uses the application context so the same file opens whichever Activity or Service is
        // passed; every flag accessor below reads and writes this one file.
        return context.getApplicationContext().getSharedPreferences("ecnu", Context.MODE_PRIVATE);
    }

    /* ---------- 打开书籍与详情 ---------- */

    /**
     * 进入书籍阅读：扫描点读书 ("110") 进扫描阅读，认知卡 ("5") 进 4D 卡片，其余进 AR 阅读。
     */
    public void openBook(Book book, Context context) {
        if (book == null) {
            return;
        }
        Intent intent;
        // The book type picks the screen, and the "110" branch also puts the GUID under an extra
        // "book" key; every branch gets the GUID under "guid" below.
        if ("110".equals(book.getBookType())) {
            intent = new Intent(context, OpencvActivity.class);
            intent.putExtra("book", book.getGUID());
        } else if ("5".equals(book.getBookType())) {
            intent = new Intent(context, FlashCardsActivity.class);
        } else {
            intent = new Intent(context, MXRARActivity.class);
        }
        intent.putExtra("guid", book.getGUID());
        // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开书籍详情。sourceType 是下载来源统计，fromZone 表示从专区进入。
     */
    public void goBookDetailActivity(Context context, StoreBook book, int sourceType, boolean fromZone) {
        goBookDetailActivity(context, book, sourceType, fromZone, null);
    }

    /**
     * zonePay 不为 null 时带上专区的购买信息。
     */
    public void goBookDetailActivity(Context context, StoreBook book, int sourceType, boolean fromZone,
                                     ZonePay zonePay) {
        // book must be non-null because its fields are read directly into the extras.
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookGUID", book.getGUID());
        intent.putExtra("download_source_type", sourceType);
        intent.putExtra("source_from", fromZone);
        intent.putExtra("purchaseType", book.isPurchaseType());
        intent.putExtra("isUnitFree", book.getIsUnitFree());
        // The extra is left out rather than put as null, so hasExtra on the receiving side reports
        // it absent.
        if (zonePay != null) {
            intent.putExtra("zonePay", zonePay);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 服务器书籍信息转 StoreBook。
     */
    public StoreBook parseStoreBook(JSONObject json) {
        // Null input gives null rather than an empty book, so callers must check the result.
        if (json == null) {
            return null;
        }
        StoreBook book = new StoreBook();
        book.setGUID(JSONObjectHelper.optString(json, "bookGuid"));
        book.setBookName(JSONObjectHelper.optString(json, "bookName"));
        book.setCoverImagePath(JSONObjectHelper.optString(json, "bookIconUrl"));
        book.setCreateDate(JSONObjectHelper.optString(json, "createDate"));
        // The icon path joins the encoded cover URL with a cache tag built from the creation date,
        // so a changed date gives a new path; createDate "2018-01-02 03:04:05" appends
        // "?t=20180102030405".
        book.setBookIconRealPath(MethodUtil.getInstance().encode(book.getCoverImagePath())
                + getDateString(book.getCreateDate()));
        book.setBookDesc(JSONObjectHelper.optString(json, "bookDesc"));
        book.setPressID(JSONObjectHelper.optString(json, "pressId"));
        book.setBookPress(JSONObjectHelper.optString(json, "pressName"));
        book.setBookType(JSONObjectHelper.optString(json, "bookType"));
        // Numeric fields use the org.json opt readers, which give 0 when a key is missing or
        // cannot be read as a number.
        book.setBookSize(json.optLong("bookSize"));
        book.setFileListURL(JSONObjectHelper.optString(json, "bookFileList"));
        book.setLockedPage(JSONObjectHelper.optString(json, "bookLockedPage"));
        book.setBookPrice(json.optDouble("bookPrice", 0));
        book.setUnlockType(json.optInt("bookUnlockType"));
        book.setStars(json.optInt("bookStar"));
        book.setBookReadTimes(json.optInt("bookReadTimes"));
        book.setDownloadTimes(json.optInt("bookDownloadTimes"));
        // The same vipFlag value fills both VIP fields.
        book.setVipFlag(json.optInt("vipFlag"));
        book.setIsVipBook(json.optInt("vipFlag"));
        // Only the value 1 marks the book free by scan; a missing key reads as 0 and so false.
        book.setFreeByScan(json.optInt("isFreeByScan") == 1);
        book.setBookCategory(json.optInt("bookCategory"));
        book.setQaId(json.optInt("qaId"));
        book.setCourseId(json.optInt("courseId"));
        book.setIsPass(json.optInt("isPass"));
        book.setUpdateDate(JSONObjectHelper.optString(json, "updateDate"));
        book.setSerialNum(JSONObjectHelper.optString(json, "bookSeries"));
        return book;
    }

    /**
     * 同 parseStoreBook，并以更新时间作为封面的缓存标记。
     */
    public StoreBook updateParseStoreBook(JSONObject json) {
        StoreBook book = parseStoreBook(json);
        // Replaces the creation-date tag only when an update date exists; otherwise the tag set by
        // parseStoreBook stays.
        if (book != null && !TextUtils.isEmpty(book.getUpdateDate())) {
            book.setBookIconRealPath(MethodUtil.getInstance().encode(book.getCoverImagePath())
                    + getDateString(book.getUpdateDate()));
        }
        return book;
    }

    /**
     * 已购书籍列表 (JSON 数组)。
     */
    public List<PurchaseBook> parsePurchaseBook(String json) {
        List<PurchaseBook> books = new ArrayList<>();
        // Null or empty input gives an empty, modifiable list rather than null.
        if (TextUtils.isEmpty(json)) {
            return books;
        }
        // The checked org.json exception is rethrown as an unchecked one, so this method declares
        // no throws clause; one malformed element aborts the whole parse and the books read so far
        // are discarded.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                PurchaseBook book = new PurchaseBook();
                // Each element fills its own PurchaseBook through parseJson.
                book.parseJson(array.getJSONObject(i));
                books.add(book);
            }
        } catch (JSONException e) {
            // 调用方按 fastjson 的解析异常处理
            throw new com.alibaba.fastjson.JSONException(e.getMessage(), e);
        }
        return books;
    }

    /**
     * 同上，并带上本地书架中的下载进度。
     */
    public List<PurchaseBook> parsePurchaseBook(String json, Context context) {
        List<PurchaseBook> books = parsePurchaseBook(json);
        // Matching is by GUID; books not found in the local database keep their parsed defaults.
        MXRDBManager db = MXRDBManager.getInstance(context);
        for (PurchaseBook book : books) {
            Book local = db.getBook(book.getGUID());
            if (local != null) {
                book.setDownloadPercent(local.getDownloadPercent());
                book.setLoadState(local.getLoadState());
            }
        }
        return books;
    }

    /**
     * 封面地址后的缓存标记，如 "2018-01-02 03:04:05" 得 "?t=20180102030405"。
     */
    public String getDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // The pattern strips every non-digit, so any date layout collapses to its digits; a null
        // or empty date gives "" and the URL is left unchanged.
        return "?t=" + date.replaceAll("\\D", "");
    }

    public String getTodayString() {
        // Formats the current moment in the default time zone; hasGetColorEggToday compares
        // against this string, so the day turns over at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
    }

    /**
     * 过滤书名中的换行和首尾空白。
     */
    public String stringFilter(String text) {
        if (text == null) {
            return "";
        }
        // Line breaks and tabs become spaces before trimming, so "a\nb " becomes "a b"; null
        // becomes "".
        return text.replaceAll("[\\r\\n\\t]", " ").trim();
    }

    /* ---------- 路径 ---------- */

    public String getBookAbsolutePath(String bookGuid) {
        // Each book lives in a folder named by its GUID directly under the app root; the other
        // per-book paths build on this one.
        return MXRConstant.APP_ROOT_PATH + bookGuid;
    }

    public String getUserPicture(String bookGuid) {
        // Ends with a separator so that a file name can be appended directly, as do the folder
        // paths that follow.
        return getBookAbsolutePath(bookGuid) + File.separator + "UserPicture" + File.separator;
    }

    public String getAvatarAbsolutePath() {
        return MXRConstant.APP_ROOT_PATH + "Avatar" + File.separator;
    }

    public String getBookstoreFolder() {
        return MXRConstant.APP_ROOT_PATH + "BookStore" + File.separator;
    }

    public String getLaunchIconPath() {
        return MXRConstant.APP_ROOT_PATH + "LaunchIcon" + File.separator;
    }

    /**
     * Here bookPath is the book folder itself, as built by getBookAbsolutePath, not a GUID.
     */
    public String getCustomBtnJsonPath(String bookPath) {
        return bookPath + File.separator + "customBtn" + File.separator;
    }

    public String getCustomMarkerJsonPath(String bookPath) {
        return bookPath + File.separator + "customMarker" + File.separator;
    }

    public String getCustomMarkerConfigPath(String bookPath) {
        return getCustomMarkerJsonPath(bookPath) + "config.json";
    }

    public String getHotPointJsonPath(String bookPath) {
        return bookPath + File.separator + "others" + File.separator + "hotPoint.json";
    }

    public String getChangeMarkerJsonPath(String bookPath) {
        return bookPath + File.separator + "others" + File.separator + "changeMarker.json";
    }

    /**
     * Takes a GUID rather than a folder path, unlike getHotPointJsonPath and
     * getChangeMarkerJsonPath.
     */
    public String getMarkClickJsonPath(String bookGuid) {
        return getBookAbsolutePath(bookGuid) + File.separator + "others" + File.separator + "markClick.json";
    }

    public String getCurriculumScheduleModelJsonPath(String bookGuid) {
        return getBookAbsolutePath(bookGuid) + File.separator + "others" + File.separator + "curriculumSchedule.json";
    }

    /**
     * 相册 (DCIM/Camera) 中的新照片路径。
     */
    public String getImagePathName() {
        // The folder is created if missing but the file is not; the name comes from the current
        // time in milliseconds, so two calls in the same millisecond return the same path.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * 把录好的视频复制到相册并通知媒体库。
     */
    public void moveFileToDCIM(Context context, String path) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The copy keeps the source file's name inside DCIM/Camera; this method does not create
        // that folder.
        String target = new File(dir, new File(path).getName()).getPath();
        try {
            FileOperator.copyFile(path, target);
            // Scanning makes the media library index the new file so that galleries show it; a
            // failed copy skips the scan and only prints the error.
            MediaScannerConnection.scanFile(context, new String[]{target}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are printed, not returned, so callers cannot tell whether the copy happened.
     */
    public void copyFile(String from, String to) {
        try {
            FileOperator.copyFile(from, to);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs already carry the path; other URIs are resolved through the provider's DATA
        // column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, an empty result gives null, and the cursor is closed on
            // every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /* ---------- 图片 ---------- */

    private Bitmap decode(String path, int maxSide) {
        // An empty path gives null, and a file that cannot be decoded also ends with a null bitmap
        // from the second decode.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass fills outWidth and outHeight without allocating pixels, so even large
        // photos can be measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the sample size while the next halving would still leave the longest side at
        // least maxSide: for 4000x3000 and maxSide 1280, 4000/2 = 2000 passes and 4000/4 = 1000
        // fails, so sample is 2 and the image decodes at about 2000x1500; maxSide 0 skips the
        // loop.
        int sample = 1;
        while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按显示需要缩小后解码。
     */
    public Bitmap createChangedImage(String path) {
        // For larger images this leaves the long side at 1280 pixels or more but under 2560.
        return decode(path, 1280);
    }

    public Bitmap createChangedImage(String path, int width, int height) {
        // Decodes no smaller than the larger target side needs, then scales to exactly width x
        // height, which can change the aspect ratio.
        Bitmap bitmap = decode(path, Math.max(width, height));
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public Bitmap createUnchangedImage(String path) {
        // maxSide 0 turns off subsampling, so the full-resolution image is decoded.
        return decode(path, 0);
    }

    /**
     * 页面 (marker) 的缩略图。
     */
    public Bitmap createMarkerImage(String path) {
        // Thumbnail decode: for larger pages the long side ends at 320 pixels or more but under
        // 640.
        return decode(path, 320);
    }

    public Size getMarkerSizeByPath(String path) {
        // Reads only the header; the pixels are never decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * 照片的拍摄方向 (度)。
     */
    public int getImageOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; mirrored or transposed orientations and a
            // missing tag all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read counts as upright rather than failing.
            return 0;
        }
    }

    public Bitmap rotate(Bitmap bitmap, int degrees) {
        // A null bitmap or any multiple of 360, including 0, returns the same instance; otherwise
        // a new bitmap is made and the source is left to the caller.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on so that the rotated pixels are smoothed, and the new bitmap's bounds
        // grow to fit the rotated image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 angle 转正后，居中裁成 width x height。
     */
    public Bitmap clipImage(int width, int height, Bitmap src, int angle) {
        Bitmap rotated = rotate(src, angle);
        // The larger ratio is taken so the crop covers the whole target: for a 400x400 image and a
        // 200x100 target, scale = max(0.5, 0.25) = 0.5, so the crop is 400x200 taken from y = 100
        // and then scaled to 200x100.
        float scale = Math.max((float) width / rotated.getWidth(), (float) height / rotated.getHeight());
        // min keeps rounding from pushing the crop one pixel past the source edge.
        int w = Math.min(rotated.getWidth(), Math.round(width / scale));
        int h = Math.min(rotated.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(rotated, (rotated.getWidth() - w) / 2, (rotated.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
        return MethodUtil.getInstance().getRoundedCornerBitmap(bitmap, roundPx);
    }

    public void savePicture(String path, Bitmap bitmap) {
        savePicture(path, bitmap, 100);
    }

    /**
     * 按扩展名存为 PNG 或 JPEG。
     */
    public void savePicture(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // Missing parent folders are created first so that a fresh path can be written.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The extension alone picks the format: ".png" in any case gives PNG and everything
            // else JPEG; PNG ignores quality.
            bitmap.compress(path.toLowerCase(Locale.US).endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so that a failed compress still releases the file; errors are only
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以系统裁剪界面裁剪图片 (结果写回原文件)；没有可用的裁剪界面时返回 false。
     */
    public boolean startPhotoZoom(Activity activity, Uri uri) {
        if (uri == null) {
            return false;
        }
        // This crop action is not guaranteed on every device, hence the resolveActivity check
        // below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 ask for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The output goes to the input URI, so the crop replaces the original, and return-data
        // false keeps the bitmap out of the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, CROP_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public int calcTheFirstPhotoWidth(CustomBitmap photo, int defaultWidth) {
        Bitmap bitmap = photo.getBitmap();
        // Landscape, square or missing bitmaps keep the default width.
        if (bitmap == null || bitmap.getWidth() >= bitmap.getHeight()) {
            return defaultWidth;
        }
        // Portrait photos narrow the width by the aspect ratio: 300x600 with default 200 gives 200
        // * 300 / 600 = 100; multiplying before dividing keeps integer precision.
        return defaultWidth * bitmap.getWidth() / bitmap.getHeight();
    }

    public int calcTheFirstPhotoHeight(CustomBitmap photo, int defaultHeight) {
        Bitmap bitmap = photo.getBitmap();
        // Portrait, square or missing bitmaps keep the default height.
        if (bitmap == null || bitmap.getHeight() >= bitmap.getWidth()) {
            return defaultHeight;
        }
        // Landscape photos shorten the height the same way: 600x300 with default 200 gives 100.
        return defaultHeight * bitmap.getHeight() / bitmap.getWidth();
    }

    public void startAnimDrawable(View view) {
        // An ImageView's own drawable is used when it is an AnimationDrawable; otherwise the
        // view's background is tried, and any other drawable is ignored.
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (!(drawable instanceof AnimationDrawable)) {
            drawable = view.getBackground();
        }
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void stopAnimDrawable(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (!(drawable instanceof AnimationDrawable)) {
            drawable = view.getBackground();
        }
        // selectDrawable(0) after stopping rewinds to the first frame so the view rests on it.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).selectDrawable(0);
        }
    }

    /* ---------- AR 事件 ---------- */

    private List<BaseAction> actionsOf(HashMap<String, BaseEvent> events, String key) {
        // Any missing link, whether a null map, no event for the key, no group or a null action
        // list, gives a new empty list, so callers can loop without null checks.
        BaseEvent event = events == null ? null : events.get(key);
        Group group = event == null ? null : event.getInstanceGroup();
        return group == null || group.getActions() == null ? new ArrayList<BaseAction>() : group.getActions();
    }

    private String buttonKey(String buttonId) {
        // Touch-button events are stored under the touch event type, a "+", then the button id.
        return MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + buttonId;
    }

    /**
     * 执行事件 pressID 的各个动作 (动作在 context 上显示自己)，返回动作数。
     */
    public int responseEvent(Context context, String pressID, HashMap<String, BaseEvent> events) {
        List<BaseAction> actions = actionsOf(events, pressID);
        for (BaseAction action : actions) {
            // The context is set before responseEvent on every action; the count returned is 0
            // when the event has none.
            action.setContext(context);
            action.responseEvent();
        }
        return actions.size();
    }

    /**
     * 撤销事件 pressID 的各个动作。
     */
    public void noResponseEvent(String pressID, HashMap<String, BaseEvent> events) {
        for (BaseAction action : actionsOf(events, pressID)) {
            action.noResponseEvent();
        }
    }

    public boolean hasAction(HashMap<String, BaseEvent> events, String buttonId) {
        // Looks up the button's touch event, not the raw id.
        return !actionsOf(events, buttonKey(buttonId)).isEmpty();
    }

    /**
     * 按钮的点击事件里的第一个音频动作。
     */
    public BaseAction hasAudioAction(HashMap<String, BaseEvent> events, Button3D button3D) {
        for (BaseAction action : actionsOf(events, buttonKey(button3D.getID()))) {
            // Returns the first match in list order, or null when the button has no audio action.
            if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO) {
                return action;
            }
        }
        return null;
    }

    /**
     * 按钮的点击事件里的第一个 3D 模型 (或游戏) 动作。
     */
    public BaseAction hasModel3DAction(HashMap<String, BaseEvent> events, Button3D button3D) {
        for (BaseAction action : actionsOf(events, buttonKey(button3D.getID()))) {
            // Matches by class: any BaseModel or Game action counts, whatever its action type
            // code.
            if (action instanceof BaseModel || action instanceof Game) {
                return action;
            }
        }
        return null;
    }

    public boolean has360SceneAction(HashMap<String, BaseEvent> events, String buttonId) {
        for (BaseAction action : actionsOf(events, buttonKey(buttonId))) {
            if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_360_SCENE_IMAGE) {
                return true;
            }
        }
        return false;
    }

    public boolean isSingleAudioAction(HashMap<String, BaseEvent> events, String buttonId) {
        List<BaseAction> actions = actionsOf(events, buttonKey(buttonId));
        // True only for exactly one action that is audio; several actions give false even when all
        // are audio.
        return actions.size() == 1 && actions.get(0).getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO;
    }

    public Button3D getFirstButton3D(HashMap<String, BaseEvent> events, String key) {
        // Unlike the button helpers, key is used exactly as given, not wrapped by buttonKey.
        for (BaseAction action : actionsOf(events, key)) {
            if (action instanceof Button3D) {
                return (Button3D) action;
            }
        }
        return null;
    }

    /**
     * 以页面中心为原点的坐标 position (页面尺寸 markerSize) 换算到 destSize 的视图坐标。
     */
    public Vector2D getDesPosition(Size destSize, Size markerSize, Vector2D position) {
        // The smaller ratio keeps the whole page inside the view, and page y points up while view
        // y points down, hence the minus: for destSize 1000x500, markerSize 400x400 and position
        // (40, 80), scale = min(2.5, 1.25) = 1.25, giving (550, 150).
        float scale = Math.min((float) destSize.getWidth() / markerSize.getWidth(),
                (float) destSize.getHeight() / markerSize.getHeight());
        return new Vector2D(destSize.getWidth() / 2f + position.getX() * scale,
                destSize.getHeight() / 2f - position.getY() * scale);
    }

    /**
     * 翻页提示等气泡的文字：分享、打开关闭、反馈。
     */
    public List<String> getBalloonData(Context context) {
        // Returns three fixed strings in this order in a fixed-size list, so callers cannot add or
        // remove items.
        return Arrays.asList("分享给好友", "点这里添加照片和录音", "有问题点这里反馈");
    }

    /* ---------- 热点与阅读进度 ---------- */

    /**
     * 记录书中已点过的热点；新记录返回 true。新热点计入登录用户的热点数。
     */
    public boolean saveHotPoint(Context context, String bookGuid, String markerId, boolean isAddToFavorite) {
        MXRDBManager db = MXRDBManager.getInstance(context);
        // A hot point is identified by book GUID plus action id; a repeat returns false and leaves
        // the user's count alone.
        if (db.getHotPoint(new String[]{"guid", "actionID"}, new Object[]{bookGuid, markerId}) != null) {
            return false;
        }
        HotPoint hotPoint = new HotPoint();
        hotPoint.setGUID(bookGuid);
        hotPoint.setActionID(markerId);
        hotPoint.setIsReaded(true);
        db.addHotPoint(hotPoint);
        // Only a newly stored hot point adds to the user's total.
        saveHotPoint(context);
        return true;
    }

    /**
     * 登录用户的热点数加一。
     */
    public void saveHotPoint(Context context) {
        MXRDBManager db = MXRDBManager.getInstance(context);
        // With no stored user nothing is counted.
        User user = db.getUserIfExist();
        if (user != null) {
            // The new count is the cached user value plus one, written by user id.
            db.setHotPointCount(user.getUserID(), user.getHotPointCount() + 1);
        }
    }

    public int getHotPoint(Context context) {
        User user = MXRDBManager.getInstance(context).getUserIfExist();
        // Gives 0 when no user is stored.
        return user == null ? 0 : user.getHotPointCount();
    }

    /**
     * 把书已读热点数更新为已记录的热点数。
     */
    public void changeReadPercent(Context context, String bookGuid, String markerId) {
        MXRDBManager db = MXRDBManager.getInstance(context);
        Book book = db.getBook(bookGuid);
        if (book != null) {
            // The count is recomputed from every hot point stored for the book rather than
            // incremented, so repeated calls give the same result.
            book.setReadedHotPoints(db.getHotPointCount(bookGuid));
            db.updateBook(book);
        }
    }

    /**
     * 登录用户的梦想币加 coin。
     */
    public void addCoinToUser(Context context, int coin) {
        MXRDBManager db = MXRDBManager.getInstance(context);
        User user = db.getUserIfExist();
        if (user != null) {
            int current = 0;
            try {
                // The balance is a string that may hold a decimal; it is parsed as a float and
                // truncated, so "12.7" plus 5 stores "17", and a null or non-numeric value counts
                // as 0.
                current = (int) Float.parseFloat(user.getMxrCoin());
            } catch (NumberFormatException | NullPointerException e) {
                current = 0;
            }
            user.setMxrCoin(String.valueOf(current + coin));
            db.updateUser(user);
        }
    }

    /* ---------- 统计 ---------- */

    private boolean offline(MXRConstant.READ_TYPE readType) {
        // Only OFFLINE counts as offline; every other read type is reported as online.
        return readType == MXRConstant.READ_TYPE.OFFLINE;
    }

    public void sendPressAudioStatistics(Context context, MXRConstant.READ_TYPE readType, boolean isUgc) {
        DataStatistics s = DataStatistics.getInstance(context);
        if (offline(readType)) {
            // In each mode UGC content is counted apart from the book's own content.
            if (isUgc) s.pressOfflineUGCAudio(); else s.pressOfflineAudio();
        } else {
            if (isUgc) s.pressOnlineUGCAudio(); else s.pressOnlineAudio();
        }
    }

    public void sendPressImageStatistics(Context context, MXRConstant.READ_TYPE readType, boolean isUgc) {
        DataStatistics s = DataStatistics.getInstance(context);
        if (offline(readType)) {
            if (isUgc) s.pressOfflineUGCImage(); else s.pressOfflineImage();
        } else {
            if (isUgc) s.pressOnlineUGCImage(); else s.pressOnlineImage();
        }
    }

    public void sendPressVideoStatistics(Context context, MXRConstant.READ_TYPE readType, boolean isUgc) {
        DataStatistics s = DataStatistics.getInstance(context);
        if (offline(readType)) {
            if (isUgc) s.pressOfflineUGCVideo(); else s.pressOfflineVideo();
        } else {
            if (isUgc) s.pressOnlineUGCVideo(); else s.pressOnlineVideo();
        }
    }

    public void sendPressWebsiteStatistics(Context context, MXRConstant.READ_TYPE readType, boolean isUgc) {
        DataStatistics s = DataStatistics.getInstance(context);
        if (offline(readType)) {
            if (isUgc) s.pressOfflineUGCWebsite(); else s.pressOfflineWebsite();
        } else {
            if (isUgc) s.pressOnlineUGCWebsite(); else s.pressOnlineWebsite();
        }
    }

    public void sendPressModelStatistics(Context context, MXRConstant.READ_TYPE readType) {
        if (offline(readType)) {
            DataStatistics.getInstance(context).pressOfflineModel();
        } else {
            DataStatistics.getInstance(context).pressOnlineModel();
        }
    }

    /**
     * 分享统计：type 3 书籍详情，4 离线阅读，5 在线阅读；同时记录书的分享次数。
     */
    public void sendShareStatistics(Context context, int type, String bookGuid) {
        DataStatistics s = DataStatistics.getInstance(context);
        // Types other than 3, 4 and 5 skip the local counter, but the server share count below is
        // still sent.
        if (type == 3) {
            s.pressShareFromBookDetail();
        } else if (type == 4) {
            s.pressShareFromOffline();
        } else if (type == 5) {
            s.pressShareFromOnline();
        }
        ConnectServerFacade.getInstance().collectBookSharedTimesData(context, bookGuid);
    }

    /**
     * 各阅读方式下的热点按钮点击次数。
     */
    public void saveButtonClickCount(Context context, MXRConstant.READ_TYPE readType) {
        String key = "button_click_count_" + readType.name();
        // Each read type has its own counter, starting from 0, so the first click stores 1.
        sp(context).edit().putInt(key, sp(context).getInt(key, 0) + 1).apply();
    }

    /* ---------- 本地标记 ---------- */

    private boolean getBool(Context context, String key, boolean def) {
        // The typed readers return def when the key is absent.
        return sp(context).getBoolean(key, def);
    }

    private void putBool(Context context, String key, boolean value) {
        // Writes use apply, which updates the in-memory values at once and saves to disk in the
        // background.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private String getStr(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    private void putStr(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    private void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * 内存不足提示是否还要显示 (勾选 "不再提示" 后为 false)。
     */
    public boolean canShowNotTipDialog(Context context) {
        // Defaults to true, so the tip shows until it is turned off.
        return getBool(context, "notTip", true);
    }

    public boolean canShowHelp(Context context, MXRConstant.HELP_TYPE type) {
        // One flag per HELP_TYPE, keyed by the enum name; each help shows until
        // saveSharedPreferences clears its flag.
        return getBool(context, "help_" + type.name(), true);
    }

    /**
     * 帮助已看过，不再显示。
     */
    public void saveSharedPreferences(Context context, MXRConstant.HELP_TYPE type) {
        putBool(context, "help_" + type.name(), false);
    }

    public boolean isAlbum(Context context) {
        // The four guide flags default to true and store exactly the value passed to their save
        // methods.
        return getBool(context, "guide_album", true);
    }

    public void saveHasAlbum(Context context, boolean show) {
        putBool(context, "guide_album", show);
    }

    public boolean isFuwei(Context context) {
        return getBool(context, "guide_fuwei", true);
    }

    public void saveHasFuwei(Context context, boolean show) {
        putBool(context, "guide_fuwei", show);
    }

    public boolean isOnlineLeft(Context context) {
        return getBool(context, "guide_online_left", true);
    }

    public void saveOnlineLeft(Context context, boolean show) {
        putBool(context, "guide_online_left", show);
    }

    public boolean isOnlineScan(Context context) {
        return getBool(context, "guide_online_scan", true);
    }

    public void saveOnlineScan(Context context, boolean show) {
        putBool(context, "guide_online_scan", show);
    }

    public void saveIsReading(Context context, boolean reading) {
        putBool(context, "is_reading", reading);
    }

    public void saveBookName(Context context, String bookName) {
        putStr(context, "book_name", bookName);
    }

    public String getScreenShotsUrl(Context context) {
        return getStr(context, "screen_shots_url", "");
    }

    public void saveScreenShotsUrl(Context context, String url) {
        putStr(context, "screen_shots_url", url);
    }

    /**
     * 删除阅读时的截图。
     */
    public void deleteScreenShots() {
        FileOperator.delAllFile(MXRConstant.APP_ROOT_PATH + "screenShot" + File.separator);
    }

    public String getBookNeedOpen(Context context) {
        // Defaults to null, not "", when no book is pending.
        return getStr(context, "book_need_open", null);
    }

    /**
     * 下载完成后要自动打开的书；null 表示没有。
     */
    public void setBookNeedOpen(Context context, String bookGuid) {
        putStr(context, "book_need_open", bookGuid);
    }

    public void setBookFromScanToOpen(Context context, boolean fromScan) {
        putBool(context, "book_from_scan_to_open", fromScan);
    }

    public boolean getIsAddShelf(Context context, String bookGuid) {
        // Per-book flags put the GUID in the key, so each book has its own entry with a default of
        // false.
        return getBool(context, "add_shelf_" + bookGuid, false);
    }

    public void setIsAddShelf(Context context, boolean added, String bookGuid) {
        putBool(context, "add_shelf_" + bookGuid, added);
    }

    public void setIsGrade(Context context, boolean graded, String bookGuid) {
        putBool(context, "is_grade_" + bookGuid, graded);
    }

    public void saveHandDrawMailURL(Context context, String bookGuid, String url) {
        putStr(context, "hand_draw_mail_" + bookGuid, url);
    }

    public boolean getBookDetailGuide(Context context, String bookType) {
        // Detail guide flags are keyed by book type, not by book, and can only be set to true
        // here.
        return getBool(context, "detail_guide_" + bookType, false);
    }

    public void setBookDetailGuide(Context context, String bookType) {
        putBool(context, "detail_guide_" + bookType, true);
    }

    public void setBookGuideVideoReaded(Context context, String bookType) {
        putBool(context, "guide_video_" + bookType, true);
    }

    public void setBookStatusData(Context context, String json) {
        putStr(context, "book_status_data", json);
    }

    public boolean getIsAlterPreviewPage(Context context) {
        return getBool(context, "alter_preview_page", false);
    }

    public void setIsAlterPreviewPage(Context context, boolean altered) {
        putBool(context, "alter_preview_page", altered);
    }

    public boolean getMGExprience(Context context) {
        return getBool(context, "mg_experience", false);
    }

    public void setMGExprience(Context context, boolean experienced) {
        putBool(context, "mg_experience", experienced);
    }

    public boolean getNeedRefreshCoinFlag(Context context) {
        return getBool(context, "need_refresh_coin", false);
    }

    public void setNeedRefreshCoinFlag(Context context, boolean need) {
        putBool(context, "need_refresh_coin", need);
    }

    public boolean isClickHomeBtn(Context context) {
        return getBool(context, "click_home_btn", false);
    }

    public void setClickHomeBtn(Context context, boolean clicked) {
        putBool(context, "click_home_btn", clicked);
    }

    /**
     * 是否第一次进入书架；第一次调用后即为 false。
     */
    public boolean isFirstGoBookShelf(Context context) {
        // Reads and then clears, so the first call returns true and every later call false.
        boolean first = getBool(context, "first_go_book_shelf", true);
        if (first) {
            putBool(context, "first_go_book_shelf", false);
        }
        return first;
    }

    public void setFirstToBookStoreFalse(Context context) {
        putBool(context, "first_to_book_store", false);
    }

    /**
     * 是否需要获取位置 (地区)：还没有保存过地区时需要。
     */
    public boolean getNeedRequestPosition(Context context) {
        // Tests only that the key exists, so any stored value, even an empty one, ends the need.
        return !sp(context).contains("current_region");
    }

    public int getOnlyOnce(Context context) {
        return getInt(context, "only_once", 0);
    }

    public void setOnlyOnce(Context context, int value) {
        putInt(context, "only_once", value);
    }

    public void saveBackClickTimes(Context context, int times) {
        putInt(context, "back_click_times", times);
    }

    /**
     * 渠道 (出版社) 定制的出版社 id，"0" 表示没有定制。
     */
    public String getPublishID(Context context) {
        return getStr(context, "publish_id", "0");
    }

    public void setPublishID(Context context, String publishId) {
        putStr(context, "publish_id", publishId);
    }

    public int getTempId(Context context) {
        // Falls back to MXRConstant.TEMP_ID when no id has been saved.
        return getInt(context, "temp_id", MXRConstant.TEMP_ID);
    }

    public void setTempId(Context context, int tempId) {
        putInt(context, "temp_id", tempId);
    }

    /**
     * 1 表示游客的热点数还未计入账号，2 表示已处理。
     */
    public int getDeltaHotPointFlag(Context context) {
        // Reads 1 until another value is stored.
        return getInt(context, "delta_hot_point_flag", 1);
    }

    public void setDeltaHotPointFlag(Context context, int flag) {
        putInt(context, "delta_hot_point_flag", flag);
    }

    public boolean getEcunTecherOpen(Context context) {
        return getBool(context, "ecnu_teacher_open", false);
    }

    public String getEcunTecherOpenGuid(Context context) {
        return getStr(context, "ecnu_teacher_open_guid", "");
    }

    /**
     * 华师大教师从链接打开指定的书。
     */
    public void setEcunTecherOpen(Context context, boolean open, String bookGuid) {
        // Both values go through one edit so they change together.
        sp(context).edit().putBoolean("ecnu_teacher_open", open).putString("ecnu_teacher_open_guid", bookGuid).apply();
    }

    public String getColorEggsConfig(Context context) {
        return getStr(context, "color_eggs_config", "");
    }

    public int getFreeColorEggIndex(Context context) {
        return getInt(context, "free_color_egg_index", 0);
    }

    public void saveFreeColorEggIndex(Context context, int index) {
        putInt(context, "free_color_egg_index", index);
    }

    public boolean hasGetColorEggToday(Context context) {
        // True only if the stored date string equals today's; the empty default never matches.
        return getTodayString().equals(getStr(context, "color_egg_date", ""));
    }

    public void setHasGetColorEggTodayTrue(Context context) {
        // Stores today's date so that later checks on the same local day return true.
        putStr(context, "color_egg_date", getTodayString());
    }

    /**
     * The order fixes which index of the coin array belongs to which task in saveGiftCoinNum.
     */
    private static final String[] GIFT_COIN_KEYS = {"tpos", "share", "register", "qrcode", "share_friends", "share_circle"};

    /**
     * 保存各项任务赠送的梦想币数，顺序同 GIFT_COIN_KEYS。
     */
    public void saveGiftCoinNum(Context context, int[] coins) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Stops at the shorter array: extra coin values are ignored and keys without a value keep
        // their old entry.
        for (int i = 0; i < GIFT_COIN_KEYS.length && i < coins.length; i++) {
            editor.putInt("gift_coin_" + GIFT_COIN_KEYS[i], coins[i]);
        }
        // One apply saves all the entries together.
        editor.apply();
    }

    public int getGiftCoinNumByKey(Context context, String key, int defValue) {
        // key is the bare task name as in GIFT_COIN_KEYS; the prefix is added here.
        return getInt(context, "gift_coin_" + key, defValue);
    }

    /**
     * DIY 书审核消息：[0] 审核状态 [1] 消息 [2] 是否已加入书架 [3] 消息 id。
     */
    public String[] getDIYBookCheckMsg(Context context, String userId) {
        String[] msg = new String[4];
        for (int i = 0; i < msg.length; i++) {
            // Each slot has its own key per user and index, and a missing slot reads as "".
            msg[i] = getStr(context, "diy_check_" + userId + "_" + i, "");
        }
        return msg;
    }

    public void saveDIYBookCheckMsg(Context context, String userId, String approve, String msg, String addedToShelf,
                                    String messageId) {
        String[] values = {approve, msg, addedToShelf, messageId};
        SharedPreferences.Editor editor = sp(context).edit();
        for (int i = 0; i < values.length; i++) {
            // All four slots go through one editor so they are saved together; a null value
            // removes that slot's key.
            editor.putString("diy_check_" + userId + "_" + i, values[i]);
        }
        editor.apply();
    }

    public void saveGradeID(Context context, int gradeId, int userId) {
        // One grade per user, keyed by user id.
        putInt(context, "grade_id_" + userId, gradeId);
    }

    /**
     * 未登录时选择的孩子信息。
     */
    public void saveNoLoginUserInfo(Context context, String age, String gradeId, String gender) {
        sp(context).edit().putString("no_login_age", age).putString("no_login_grade", gradeId)
                .putString("no_login_gender", gender).apply();
    }

    public void saveTopicNameAndDescription(Context context, String name, String description) {
        sp(context).edit().putString("topic_name", name).putString("topic_desc", description).apply();
    }

    /**
     * 登录时输入的账号 (手机号或邮箱)。
     */
    public void saveUserAccount(Context context, String account) {
        putStr(context, "user_account", account);
    }

    /**
     * getUserPhoneNum and getUserEmail both read the same account key, so each returns whatever
     * account was saved last.
     */
    public String getUserPhoneNum(Context context) {
        return getStr(context, "user_account", "");
    }

    public String getUserEmail(Context context) {
        return getStr(context, "user_account", "");
    }

    /* ---------- 设备 ---------- */

    public boolean isARMv7CPU() {
        // Checks every ABI the device supports, so a 64-bit ARM device also returns true.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("armeabi-v7") || abi.startsWith("arm64")) {
                return true;
            }
        }
        return false;
    }

    public boolean isIntelCpu() {
        for (String abi : Build.SUPPORTED_ABIS) {
            // Any x86 ABI, 32-bit or 64-bit, counts.
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    public int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    /* ---------- 网络 ---------- */

    /**
     * 下载安装包到 APK_NAME，进度与结果回调 listener (主线程)。
     */
    public HttpHandler<File> downloadAPK(String url, final InitAPKInterface listener) {
        // A new OkHttpClient is built for each download, and enqueue runs the request on OkHttp's
        // own thread, so this method returns at once.
        Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.downloadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that are not 2xx are closed and sent down the same failure path as
                // network errors.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length, and that value reaches the
                // listener as total.
                final long total = response.body().contentLength();
                File file = new File(APK_NAME);
                // Creates the app root folder if needed before opening the output.
                file.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    // Copies in 8 KB chunks and posts the running byte count after each one, so
                    // the listener can get many updates.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // progress is copied into a final local because each posted Runnable must
                        // capture its own value.
                        final long progress = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.updateProgressBar(total, progress);
                            }
                        });
                    }
                    out.close();
                } catch (IOException e) {
                    // A write error reports failure and returns, so downloadFinished is not
                    // posted; finally still closes the stream and the response.
                    onFailure(call, e);
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Closing the response releases the connection on every path.
                    response.close();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.downloadFinished();
                    }
                });
            }
        });
        // The returned handler wraps the same Call that was enqueued.
        return new HttpHandler<>(call);
    }

    private void post(Runnable runnable) {
        // Queues onto the main looper, where runnables run in the order they were posted.
        mHandler.post(runnable);
    }

    /**
     * 旧接口的参数：各参数值组成的 JSON 数组，加密后传给服务器。
     */
    public String getArgsValue(String[] values) {
        // The values become one JSON array string, so {"a","b"} gives ["a","b"], which is then
        // passed to Cryption.encryptionToStr.
        return Cryption.encryptionToStr(new JSONArray(Arrays.asList(values)).toString(), true);
    }

    /**
     * 调用 .asmx 服务的 method，返回结果元素 resultName 的文本；失败返回 null。
     */
    public String connServer(String url, String method, String args, String resultName) {
        // args is XML-escaped into a single param element inside the method element, which carries
        // the SOAP namespace.
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + " xmlns=\"" + SOAP_NAMESPACE + "\"><param>" + escape(args) + "</param></" + method + ">"
                + "</soap:Body></soap:Envelope>";
        // the legacy .asmx services are served on the one server setting
        String response = http(UrlConstant.SERVER + Uri.parse(url).getPath(), envelope, "text/xml; charset=utf-8", SOAP_NAMESPACE + method);
        if (response == null) {
            return null;
        }
        // The result is found by plain text search for the first opening and closing tags, so a
        // tag with attributes or a self-closing tag is not found and gives null.
        int start = response.indexOf("<" + resultName + ">");
        int end = response.indexOf("</" + resultName + ">");
        if (start < 0 || end < start) {
            return null;
        }
        // start + length + 2 skips the opening "<", the name and ">"; &amp; is decoded last, so
        // "&amp;lt;" becomes the text "&lt;" rather than "<".
        return response.substring(start + resultName.length() + 2, end).replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    /**
     * connServer2 and connServer3 both pass straight through to connServer with the same
     * arguments.
     */
    public String connServer2(String url, String method, String args, String resultName) {
        return connServer(url, method, args, resultName);
    }

    public String connServer3(String url, String method, String args, String resultName) {
        return connServer(url, method, args, resultName);
    }

    /**
     * POST 到 url + method，参数放在请求体；返回响应文本，失败时最多重试 tries 次。
     */
    public String connServer4(String url, String method, String args, String resultName, int tries) {
        String response = null;
        // The loop runs at least once even when tries is 0 or negative and stops at the first
        // non-null response; url and method are joined with no separator.
        for (int i = 0; i < Math.max(1, tries) && response == null; i++) {
            response = http(url + method, args, "text/plain; charset=utf-8", null);
        }
        return response;
    }

    /**
     * GET url/method?param=参数；返回响应文本，失败时最多重试 tries 次。
     */
    public String connServerGet(String url, String method, String args, String resultName, int tries) {
        String response = null;
        try {
            // args is URL-encoded as UTF-8, and unlike connServer4 a "/" is put between url and
            // method.
            String full = url + "/" + method + "?param=" + URLEncoder.encode(args, "UTF-8");
            for (int i = 0; i < Math.max(1, tries) && response == null; i++) {
                response = http(full, null, null, null);
            }
        } catch (IOException e) {
            // The encoding error is an IOException, hence this catch; null is then returned.
            e.printStackTrace();
        }
        return response;
    }

    private static String escape(String text) {
        // & is replaced first so the entities added afterwards are not escaped again: "a<b&c"
        // becomes "a&lt;b&amp;c".
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * body 为 null 时 GET，否则 POST；非 200 或出错返回 null。
     */
    private String http(String url, String body, String contentType, String soapAction) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only a non-null body switches to POST with output enabled, and the SOAPAction header
            // is added only when one is given.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                if (soapAction != null) {
                    conn.setRequestProperty("SOAPAction", soapAction);
                }
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including other 2xx codes, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the stream ends and decodes the whole body as UTF-8 at once, so
            // multi-byte characters split across buffers stay intact.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // IO errors, timeouts included, are printed and turned into null.
            return null;
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, including the early returns.
                conn.disconnect();
            }
        }
    }
}
