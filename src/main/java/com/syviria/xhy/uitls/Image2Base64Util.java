/*
 * Static helpers for images and rich-text HTML: encoding an image file as Base64, measuring aspect
 * ratios, wrapping body HTML in a page, collecting img sources and spotting video URLs by suffix.
 * bitmapToString stores the last ratio in shared static state, which getRatio() reads back.
 */
package com.syviria.xhy.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片转 base64、富文本 html 处理
 */
public class Image2Base64Util {

    /**
     * Group 1 is the quoted src value of each img tag, in any case; for example, <IMG class="a"
     * src='p/x.png'> yields p/x.png, while an unquoted src is not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    /**
     * Compared in lower case against the end of the whole URL.
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mov", ".flv", ".mkv", ".wmv", ".rmvb", ".m3u8"};

    /** 最近一次 bitmapToString 的图片宽高比 */
    private static float sRatio = 1.0f;

    /** 把图片文件转成 base64 字符串（png 保持 png，其余按 jpeg 压缩），失败返回 null */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        // Example: a 400 by 200 image stores 2.0. This static value is overwritten by every
        // successful call and is shared by all callers.
        sRatio = bitmap.getHeight() == 0 ? 1.0f : (float) bitmap.getWidth() / bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality of 100 is ignored by the lossless PNG encoder; every other extension is
        // re-encoded as JPEG at quality 80.
        boolean png = filePath.toLowerCase().endsWith(".png");
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80, out);
        // The bitmap is recycled once its bytes are in the stream, so it must not be used
        // afterwards.
        bitmap.recycle();
        // NO_WRAP keeps the result on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static float getRatio() {
        return sRatio;
    }

    /** 图片宽高比（宽 / 高），读不到时为 1 */
    public static float getRatio(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the size without allocating pixels; on failure the out sizes
        // stay at zero or below and the method falls back to 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 1.0f;
        }
        return (float) options.outWidth / options.outHeight;
    }

    /** 给富文本片段套上完整 html，图片、视频按屏宽显示 */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img,video{max-width:100%;width:auto;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /** html 中所有 img 的 src，没有时返回 null */
    public static String[] returnImageUrlsFromHtml(String html) {
        if (html == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        // Sources come out in document order, with duplicates kept.
        return urls.isEmpty() ? null : urls.toArray(new String[0]);
    }

    public static boolean isVideo(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        // Only the suffix counts, so a URL such as a.mp4?t=1 is not treated as video.
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
