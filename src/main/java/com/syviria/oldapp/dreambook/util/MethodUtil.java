/*
 * App-level helpers reached through a lazily created singleton. They cover login state and
 * navigation, network checks, dialogs and toasts, date and number formatting, string checks, QR
 * codes and bitmaps, and book corner badges. They also handle persistent flags and local paths for
 * downloaded resources. Login state is read from the local user database through MXRDBManager.
 * Flags live in one private SharedPreferences file reached through sp and are written with apply,
 * so saving happens asynchronously. Several methods only forward to the collection library's
 * MethodUtil, DensityUtil, ARUtil or JSONBuild.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.android.walle.WalleChannelReader;
import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.model.ItemPaymentMode;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用层的通用方法：登录、网络、提示、时间与数字格式、图片、本地标记等。
 * 标记保存在 "ecnu" 这个 SharedPreferences 中。
 */
public class MethodUtil {
    /**
     * Format shared by getCurrentTime, date2TimeStamp, getTimeDifferenceHour and
     * dealMessageCenterTime.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * Millisecond units for the relative-time methods; DAY also turns a timestamp into a day
     * number in getRandomModelByTime.
     */
    private static final long DAY = 24 * HOUR;
    /**
     * Side length in pixels of the square QR code made by encodeQrCode.
     */
    private static final int QR_SIZE = 400;
    /**
     * Minimum gap in milliseconds between clicks that isFastClick accepts.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;

    private static MethodUtil sInstance;
    /**
     * Static, so the click throttle is shared by every caller and screen.
     */
    private static long sLastClickTime;
    private boolean mIsUpdate;

    private MethodUtil() {
    }

    public static synchronized MethodUtil getInstance() {
        if (sInstance == null) {
            sInstance = new MethodUtil();
        }
        return sInstance;
    }

    private static SharedPreferences sp(Context context) {
        // Goes through the application context, so every Context maps to the same preferences
        // file.
        return context.getApplicationContext().getSharedPreferences("ecnu", Context.MODE_PRIVATE);
    }

    /* ---------- 登录与网络 ---------- */

    /**
     * 当前用户行是真实登录 (isRealLogin 为 1) 即已登录; 游客与退出登录后的行为 0。
     */
    public boolean isUserLogin(Context context) {
        return MXRDBManager.getInstance(context).getRealLogin() == 1;
    }

    public void goLogin(Context context) {
        goLogin(context, 0);
    }

    /**
     * 打开快捷登录页，type 说明从哪里进入。
     */
    public void goLogin(Context context, int type) {
        Intent intent = new Intent(context, MobileQuickLoginActivity.class);
        intent.putExtra("type", type);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean checkNetwork(Context context) {
        return com.syviria.collection.util.MethodUtil.getInstance().checkNetwork(context);
    }

    /**
     * 没网时提示，没登录时去登录；两者都满足才返回 true。
     */
    public boolean checkNetAndLogin(Context context) {
        if (!checkNetwork(context)) {
            // The network is checked first, so an offline user sees the error toast rather than
            // the login page.
            showCustomToast(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
            return false;
        }
        if (!isUserLogin(context)) {
            goLogin(context);
            return false;
        }
        return true;
    }

    /**
     * 把当前登录用户交给数据采集。
     */
    public void initUserInfo(Context context) {
        User user = MXRDBManager.getInstance(context).getUserIfExist();
        if (user != null) {
            initUserInfo(context, user);
        }
    }

    public void initUserInfo(Context context, User user) {
        // The channel comes from WalleChannelReader under the UMENG_CHANNEL_VALUE key; the other
        // values are the user's fields and the current version constant.
        MXRDataCollect.getInstance().initUserInfo(user.getDeviceId(), user.getAccount(), user.getBindPhone(),
                MXRConstant.CURRENT_VERSION, WalleChannelReader.get(context, "UMENG_CHANNEL_VALUE"),
                user.getUserID(), user.getAccountType());
    }

    /**
     * 登录用户的分享次数加一。
     */
    public void statisticsSharedCount(Context context) {
        MXRDBManager db = MXRDBManager.getInstance(context);
        User user = db.getUserIfExist();
        if (user != null) {
            user.setSharedCount(user.getSharedCount() + 1);
            // Writes the whole user row back with the new count; nothing happens when there is no
            // user row.
            db.updateUser(user);
        }
    }

    public String getUUID(Context context) {
        return MainApplication.getApplication().getUUID();
    }

    public String getDeviceMsg() {
        // Pipe-separated manufacturer, model and release, for example ending in |Android 10 on
        // such a device.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }

    public String getCurrentRegion(Context context) {
        // Falls back to MXRConstant.REGION, as a string, until setCurrentRegion has stored a
        // value.
        return sp(context).getString("current_region", String.valueOf(MXRConstant.REGION));
    }

    public void setCurrentRegion(Context context, String region) {
        sp(context).edit().putString("current_region", region).apply();
    }

    /* ---------- 提示 ---------- */

    public Dialog showToast(Context context, String message) {
        return showToast(context, message, 3000L);
    }

    /**
     * 显示一个 time 毫秒后自动关闭的提示框。
     */
    public Dialog showToast(Context context, String message, long time) {
        final Dialog dialog = showToastNoSleep(context, message);
        // The dismissal is posted on the main looper after time ms. The isShowing check and the
        // caught IllegalArgumentException cover a dialog that has already closed or whose window
        // is gone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, time);
        return dialog;
    }

    /**
     * 带标题的提示，time 毫秒后自动关闭。
     */
    public Dialog showToast(Context context, String title, String message, long time) {
        // Title and message are joined by a newline into one text.
        return showToast(context, title + "\n" + message, time);
    }

    public Dialog showToastNoTitle(Context context, String message, long time) {
        return showToast(context, message, time);
    }

    /**
     * 显示一个不会自动关闭的提示框。
     */
    public Dialog showToastNoSleep(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.Model_Dialog_Transparent);
        View view = View.inflate(context, R.layout.dialog_custom_toast, null);
        ((TextView) view.findViewById(R.id.dt_toast)).setText(message);
        dialog.setContentView(view);
        // The dialog is shown unless the context is a finishing Activity. It is returned either
        // way, so in that case the caller gets a dialog that was never shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public Dialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back presses and outside taps cannot close it, so the caller must dismiss the returned
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void showCustomToast(Context context, String message, int duration) {
        // Uses the application context so the toast does not hold on to the caller.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public void showOverallToast(Context context, int resId) {
        showCustomToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the focused view's window; with no focused view nothing
            // happens.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 两次点击间隔超过 1 秒时返回 true (可以响应)。
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only accepted clicks move sLastClickTime. Clicks at 0 ms and 600 ms give true then
        // false, and a click at 1200 ms is accepted again because it is measured from 0.
        if (now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /* ---------- 时间与数字 ---------- */

    public String getCurrentTime() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(System.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳，解析失败返回 0。
     */
    public long date2TimeStamp(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 两个时间的差：type 1 天，2 小时，3 分钟，4 秒。
     */
    public String getTimeDifferenceHour(String start, String end, int type) {
        long diff = date2TimeStamp(end) - date2TimeStamp(start);
        // Any type other than 1 to 3 means seconds. Integer division truncates, so times 90
        // minutes apart with type 2 give 1.
        long unit = type == 1 ? DAY : type == 2 ? HOUR : type == 3 ? MINUTE : 1000L;
        return String.valueOf(diff / unit);
    }

    /**
     * 给定日期 (以 "yyyy-MM-dd" 开头) 是否是今天。
     */
    public boolean isSameDate(String date) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        // Compares as text against today's yyyy-MM-dd in the default locale; a null date is never
        // today.
        return date != null && date.startsWith(today);
    }

    /**
     * 距今的相对时间，如 "3分钟前"；超过 30 天显示日期。
     */
    public String dealTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Thresholds run minute, hour, day, then 30 days. 5,400,000 ms ago (90 minutes) gives
        // 1小时前, and a future time gives a negative diff and lands in 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }

    /**
     * 消息中心的时间：今天 "HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd"。
     */
    public String dealMessageCenterTime(String time) throws ParseException {
        Calendar then = Calendar.getInstance();
        then.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(time));
        Calendar now = Calendar.getInstance();
        String pattern = "yyyy-MM-dd";
        // The same year and day gives the time only, the same year on another day adds month and
        // day, and other years give the date. Parse errors reach the caller as ParseException.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    public String formatVideoTime(int seconds) {
        // Minutes are not capped at 59: 3725 seconds gives 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 一万以上以 "万" 为单位，如 12345 显示 "1.2万"。
     */
    public String exchangeTimes(int times) {
        if (times < 10000) {
            return String.valueOf(times);
        }
        // One decimal place: 99999 gives 10.0万.
        return String.format(Locale.US, "%.1f万", times / 10000f);
    }

    /**
     * 国际版的大数：K、M。
     */
    public String snapExchangeTimes(int times) {
        if (times < 1000) {
            return String.valueOf(times);
        }
        // Millions are checked before thousands, so 1500000 gives 1.5M rather than 1500.0K, while
        // 1500 gives 1.5K.
        if (times >= 1000000) {
            return String.format(Locale.US, "%.1fM", times / 1000000f);
        }
        return String.format(Locale.US, "%.1fK", times / 1000f);
    }

    /**
     * 千分位，如 "12345" 显示 "12,345"。
     */
    public String dealIntlNumber(String number) {
        try {
            // Input that is not a whole number, including decimals, empty text or null, is
            // returned unchanged.
            return String.format(Locale.US, "%,d", Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /* ---------- 字符串 ---------- */

    public boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public boolean isPhoneNum(String text) {
        // Exactly eleven digits, the first being 1.
        return text != null && text.matches("^1\\d{10}$");
    }

    public boolean isEmailOrPhoneNum(String text) {
        return isEmail(text) || isPhoneNum(text);
    }

    /**
     * 只含字母和数字。
     */
    public boolean checkCharAndNum(String text) {
        return text != null && text.matches("^[A-Za-z0-9]+$");
    }

    /**
     * 文件名是否是时间戳 (日期_时间, 如 20240101_120000)。
     */
    public boolean checkName(String name) {
        // Eight digits, an underscore, then one or more digits; any other character fails.
        return name != null && name.matches("^\\d{8}_\\d+$");
    }

    /**
     * 内容中所有 "#话题#" 的话题名，按出现顺序去重。
     */
    public List<String> parseAllTopics(String content) {
        Set<String> topics = new LinkedHashSet<>();
        if (content != null) {
            // Captures the text between a pair of # signs, and repeats collapse in the set. "#a#
            // and #b#" gives a and b, but "#a#b#" gives only a because the first match consumes
            // the middle #.
            Matcher matcher = Pattern.compile("#([^#]+)#").matcher(content);
            while (matcher.find()) {
                topics.add(matcher.group(1));
            }
        }
        return new ArrayList<>(topics);
    }

    /**
     * 对地址中的非 ASCII 字符和空格做百分号编码，保留地址的结构字符。
     */
    public String encode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Only characters above 0x7f and spaces are encoded, so reserved characters such as /
            // ? & pass through. URLEncoder turns a space into +, so it is rewritten as %20.
            if (c > 0x7f || c == ' ') {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 缩略图地址：原图地址加上期望的宽高。
     */
    public String breviaryImagePath(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        // Uses & when a query already exists and ? otherwise; x.png?a=1 with 100 and 80 gives
        // x.png?a=1&width=100&height=80. Empty or non-http values come back untouched.
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    /**
     * 属于书单 bookListId 的书的标签 id (逗号分隔，去重)。
     */
    public String getTagList(Context context, String bookListId) {
        if (TextUtils.isEmpty(bookListId)) {
            return "";
        }
        Set<String> tags = new LinkedHashSet<>();
        // Books are matched by substring on extStr2 with LIKE, and tags from all matched books are
        // merged in first-seen order.
        List<Book> books = MXRDBManager.getInstance(context).getBooksWithSelection("extStr2 like ?",
                new String[]{"%" + bookListId + "%"}, null);
        if (books != null) {
            for (Book book : books) {
                if (!TextUtils.isEmpty(book.getBookTagList())) {
                    for (String tag : book.getBookTagList().split(",")) {
                        tags.add(tag);
                    }
                }
            }
        }
        return TextUtils.join(",", tags);
    }

    /* ---------- 应用与设备 ---------- */

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0, or an empty name in getVersionName, when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 上次启动时保存的版本号，没有保存过为 0。
     */
    public int getVersionCode2SP(Context context) {
        return sp(context).getInt("saved_version_code", 0);
    }

    public void setVersionCode2SP(Context context, int versionCode) {
        sp(context).edit().putInt("saved_version_code", versionCode).apply();
    }

    /**
     * 标记应用刚刚升级过。
     */
    public void setUpdate(boolean isUpdate) {
        mIsUpdate = isUpdate;
    }

    public boolean checkApkExist(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is not installed, which becomes false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for all running services and compares full class names exactly.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getScreenPixelW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenPixelH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    public String getStreamContent(InputStream is) {
        return com.syviria.collection.util.MethodUtil.getInstance().getStreamContent(is);
    }

    /* ---------- 图片 ---------- */

    public Bitmap encodeQrCode(String content) {
        return generateBitmap(content, QR_SIZE, QR_SIZE);
    }

    /**
     * 生成二维码，失败返回 null。
     */
    public Bitmap generateBitmap(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 hint lets non-ASCII content encode, and margin 1 keeps the quiet zone to one
        // module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each pixel takes the matrix cell at the same x and y: set cells become
                    // black, others white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            // A WriterException, or an IllegalArgumentException such as the one thrown for empty
            // content, gives null.
            return null;
        }
    }

    /**
     * 在 src 的右下角放上二维码，text 不为空时写在左下角。
     */
    public Bitmap combineImages(Bitmap src, Bitmap qrCode, String text, Context context) {
        if (src == null) {
            return null;
        }
        // Draws on a mutable ARGB copy, so src itself is left unchanged.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // The margin is 1/30 and the QR side 1/4 of the image width: a 1200 px wide image gets a
        // 40 px margin and a 300 px code, scaled into that square.
        int margin = out.getWidth() / 30;
        int size = out.getWidth() / 4;
        if (qrCode != null) {
            canvas.drawBitmap(qrCode, null, new Rect(out.getWidth() - margin - size,
                    out.getHeight() - margin - size, out.getWidth() - margin, out.getHeight() - margin), null);
        }
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(DensityUtil.dip2px(context, 14));
            // y is the text baseline, so the text sits on the bottom margin line.
            canvas.drawText(text, margin, out.getHeight() - margin, paint);
        }
        return out;
    }

    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded mask is drawn first, then SRC_IN keeps bitmap pixels only where the mask is,
        // leaving the corners transparent.
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return out;
    }

    /**
     * 圆角矩形背景：描边宽度与颜色，填充颜色。
     */
    public Drawable getShapeDrawableBackground(float radius, float strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // The stroke width is truncated to whole pixels.
        drawable.setStroke((int) strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    /**
     * 隐藏或显示水印视图。
     */
    public void removeWatermark(Context context, View watermark, boolean remove) {
        if (watermark != null) {
            watermark.setVisibility(remove ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 书籍封面右上角的角标：VIP 书显示 VIP 角标，其余按购买方式显示扫码、梦想钻、折扣或免费角标。
     */
    public void setRightConer(BookStoreModuleInfo info, StoreBook book, ImageView vipView, ImageView cornerView,
                              Context context) {
        ItemPaymentMode mode;
        String lockedPage;
        if (info != null) {
            mode = info.getItemPaymentMode();
            lockedPage = info.getItemLockedPage();
        } else if (book != null) {
            if (book.isVipFlag()) {
                vipView.setVisibility(View.VISIBLE);
                cornerView.setVisibility(View.GONE);
                return;
            }
            mode = book.getBookPaymentMode();
            lockedPage = book.getLockedPage();
        } else {
            return;
        }
        vipView.setVisibility(View.GONE);
        // A non-zero unlock type together with a locked-page value means no corner; otherwise
        // cornerRes chooses one. A VIP StoreBook has already returned above and never reaches
        // here.
        int res = mode == null || (mode.getUnlockType() != 0 && !TextUtils.isEmpty(lockedPage)) ? 0 : cornerRes(mode);
        if (res == 0) {
            cornerView.setVisibility(View.GONE);
        } else {
            cornerView.setVisibility(View.VISIBLE);
            cornerView.setImageResource(res);
        }
    }

    /**
     * Returns a drawable id, or 0 for no corner.
     */
    private int cornerRes(ItemPaymentMode mode) {
        if (mode.getActivityId() == 0) {
            // Without an activity: the scan badge when an activation code is accepted and money is
            // not; the coin badge when only money is accepted with normal price type 2; otherwise
            // no corner.
            boolean scan = mode.isFreeByScan(), code = mode.isPayActivationCode(), money = mode.isPayMoney();
            if (code && !money) {
                return R.drawable.upper_right_conner_scan;
            } else if (money && !code && !scan && mode.getNormalPriceType() == 2) {
                return R.drawable.upper_right_conner_mxz;
            }
            return 0;
        }
        // With an activity, type 1 is free. Any other non-zero type, or a system time at or past
        // the end time, shows no corner.
        if (mode.getActivityType() == 1) {
            return R.drawable.upper_right_conner_free;
        }
        if (mode.getActivityType() != 0 || mode.getSysTime() >= mode.getEndTime()) {
            return 0;
        }
        if (mode.getNormalPriceType() != mode.getDiscountPriceType()) {
            return R.drawable.upper_right_conner_discount;
        }
        // A zero or negative normal price would break the ratio below, so it shows no corner.
        if (mode.getNormalPrice() <= 0) {
            return 0;
        }
        int[] numbered = {R.drawable.upper_right_conner_1, R.drawable.upper_right_conner_2,
                R.drawable.upper_right_conner_3, R.drawable.upper_right_conner_4, R.drawable.upper_right_conner_5,
                R.drawable.upper_right_conner_6, R.drawable.upper_right_conner_7, R.drawable.upper_right_conner_8,
                R.drawable.upper_right_conner_9};
        // The discount ratio in tenths, rounded: 68 against 100 gives 6.8, rounded to 7, so corner
        // 7. A ratio that rounds to 0, or to 10 and above, shows no corner.
        int tenth = Math.round(mode.getDiscountPrice() * 10f / mode.getNormalPrice());
        return tenth >= 1 && tenth <= 9 ? numbered[tenth - 1] : 0;
    }

    /* ---------- 本地标记 ---------- */

    public boolean isFirstIn(Context context) {
        // Defaults to true until setFirstIn stores false.
        return sp(context).getBoolean("first_in", true);
    }

    public void setFirstIn(Context context, boolean firstIn) {
        sp(context).edit().putBoolean("first_in", firstIn).apply();
    }

    public boolean getFirstTip(Context context) {
        return sp(context).getBoolean("first_tip", false);
    }

    public void setFirstTip(Context context, boolean shown) {
        sp(context).edit().putBoolean("first_tip", shown).apply();
    }

    /**
     * 本次打开书后是否还没有开始记录阅读。
     */
    public boolean getFirstInBookSession(Context context) {
        return sp(context).getBoolean("first_in_book_session", true);
    }

    public void setFirstInBookSession(Context context, boolean first) {
        sp(context).edit().putBoolean("first_in_book_session", first).apply();
    }

    public boolean isFirstGoHandDraw(Context context, String bookId) {
        // One flag per book id, defaulting to true.
        return sp(context).getBoolean("first_hand_draw_" + bookId, true);
    }

    public void setFirstGoHandDraw(Context context, String bookId, boolean first) {
        sp(context).edit().putBoolean("first_hand_draw_" + bookId, first).apply();
    }

    public boolean canGo2ShelfDirectly(Context context) {
        return sp(context).getBoolean("go_shelf_directly", false);
    }

    public void enableGo2ShelfDirectly(Context context, boolean enable) {
        sp(context).edit().putBoolean("go_shelf_directly", enable).apply();
    }

    /**
     * 记下需要重新下载的书 (资源损坏时)。
     */
    public void enableRedownloadBook(Context context, String bookGuid) {
        // Only one book is remembered; a new guid replaces the previous one.
        sp(context).edit().putString("redownload_book", bookGuid).apply();
    }

    public void disableRedownloadBook(Context context) {
        sp(context).edit().remove("redownload_book").apply();
    }

    public boolean isNeedRedownloadBook(Context context) {
        // True while a guid is stored; disableRedownloadBook clears it.
        return !TextUtils.isEmpty(getRedownloadBookGUID(context));
    }

    public String getRedownloadBookGUID(Context context) {
        return sp(context).getString("redownload_book", null);
    }

    /**
     * 记下正在审核或预览的书。
     */
    public void saveAuditOrPreview(Context context, String bookGuid) {
        sp(context).edit().putString("audit_or_preview_book", bookGuid).apply();
    }

    /**
     * 激活书籍后奖励的梦想币数和书名。
     */
    public int getRewardCoinNum(Context context) {
        // Returns 0, and getUnlockName an empty string, when nothing has been stored.
        return sp(context).getInt("reward_coin_num", 0);
    }

    public String getUnlockName(Context context) {
        return sp(context).getString("unlock_book_name", "");
    }

    /**
     * 按天轮换的模型序号，0 .. size-1。
     */
    public int getRandomModelByTime(String bookGuid, int size) {
        if (size <= 0) {
            return 0;
        }
        // ZONE_OFFSET, the zone's raw offset, shifts UTC milliseconds before dividing by a day,
        // giving a local day number. Adding the guid's hash gives each book its own rotation, so
        // with size 3 a book shows 0, 1, 2 on successive days. The hash is widened to long before
        // Math.abs, so it stays non-negative even for Integer.MIN_VALUE.
        long day = (System.currentTimeMillis() + Calendar.getInstance().get(Calendar.ZONE_OFFSET)) / DAY;
        return (int) ((day + Math.abs((long) bookGuid.hashCode())) % size);
    }

    /**
     * 课程表书可用模型中的一个 (从 1 开始)，没有时为 1。
     */
    public int getRandomModelPathIndex(String bookGuid) {
        // A uniform random pick from JSONBuild's indexes, so unlike getRandomModelByTime the
        // result can change on every call.
        List<Integer> indexes = JSONBuild.getInstance().getAllAvailableModelIndex(bookGuid);
        if (indexes == null || indexes.isEmpty()) {
            return 1;
        }
        return indexes.get(new Random().nextInt(indexes.size()));
    }

    /* ---------- 资源路径 ---------- */

    public String getLaunchIconPath(Context context, String publishId) {
        // The publisher id plus .png inside ARUtil's launch icon directory.
        return ARUtil.getInstance().getLaunchIconPath() + publishId + ".png";
    }

    /**
     * 后台下载出版社的启动图。
     */
    public void downloadLaunchIcon(final Context context, final String url, final String publishId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Downloads on a new thread so the caller returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getLaunchIconPath(context, publishId));
                file.getParentFile().mkdirs();
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Any response other than 200 writes nothing.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = conn.getInputStream();
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        // On success out is closed and set to null so the catch block no longer
                        // sees it; an error while writing closes the stream and deletes the partly
                        // written file.
                        out.close();
                        out = null;
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (out != null) {
                        closeQuietly(out);
                        file.delete();
                    }
                } finally {
                    // Closes whatever is still open on every path; closeQuietly ignores nulls and
                    // close errors.
                    closeQuietly(out);
                    closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String lastSegment(String url) {
        // Drops the query string, then keeps what follows the last /; x/a/b.zip?v=2 gives b.zip.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 书籍资源的本地路径：地址中书的 guid 之后的部分放到该书目录下。
     */
    public String getFileNameFromURL(String url, String bookGuid) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        // Keeps the path from the guid onward: x/res/G/img/p.png with guid G gives APP_ROOT_PATH
        // plus G/img/p.png. Without the guid the file goes into the book's folder under its last
        // segment.
        int index = path.indexOf(bookGuid);
        if (index >= 0) {
            return MXRConstant.APP_ROOT_PATH + path.substring(index);
        }
        return MXRConstant.APP_ROOT_PATH + bookGuid + File.separator + lastSegment(url);
    }

    /**
     * 公共资源 (多本书共用) 的下载路径。
     */
    public String getCommonFilePath(ResFile res) {
        // Resources from every book share COMMON_PATH, so same-named files map to one path.
        return MXRConstant.COMMON_PATH + lastSegment(res.getUrl());
    }

    /**
     * 公共资源下载并解压后的路径。
     */
    public String getSavedFilePath(ResFile res) {
        // Removes every .zip occurrence, so pack.zip gives the extracted folder path pack.
        return getCommonFilePath(res).replace(".zip", "");
    }

    public String getCommonConfigFilePath(ResFile res) {
        // One JSON config per file id, in the config folder under COMMON_PATH.
        return MXRConstant.COMMON_PATH + "config" + File.separator + res.getFileId() + ".json";
    }
}
