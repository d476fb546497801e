/*
 * Finds a writable storage root and builds a directory chain under it. getRealDirPath picks a base
 * from getSDCardPathInOut or getSDCardPathOutIn, then creates each path segment in turn with
 * mkdir. The two path getters differ only in whether getInnerSdcard or getOuterSdcard is tried
 * first. Both lookups keep a found path in a static field. A null result does not stop a later
 * lookup, so scanning /proc/mounts with cat can run again on the next call.
 */
package net.qualeren.protocols;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class SDcardUtils {
    /**
     * get an avaliable dir for sdcard, ideal path is /dirpath string
     * @param context
     * @param dirpath
     * @return the real dir path, if error or no sdcard then return null
     */
    public static String getRealDirPath(Context context,String dirpath){
        if(dirpath == null || dirpath.trim().isEmpty()){
            Log.e("getRealDirPath-error", "dir string is null");
            return null;
        }

        // Leading slashes are stripped before splitting so the first element is a name. For
        // example, "//games/rec" gives ["games","rec"]. Empty segments from doubled slashes inside
        // the path are skipped in the loop below.
        String[] dirs = dirpath.replaceAll("^/+", "").split("/");

        //为了监测路径的可用性，取第一级目录
        String pathFirst = "/" + dirs[0];
        String realpath = null;
        realpath = SDcardUtils.getSDCardPathInOut();
        if(realpath == null){
            Log.e("getRealDirPath-error", "no sdcard");
            return null;
        }
        realpath = realpath + pathFirst;
        File first_path = new File(realpath);
        // When the first segment is not found under the inner-first base, the base is fetched
        // again in outer-first order. Example: "/games/rec" with no games folder on the inner card
        // yields outerRoot/games/rec if an outer card is found, and innerRoot/games/rec otherwise.
        if(!first_path.exists()){
            //如果内卡上不存在第一级目录，就在外卡添加
            realpath = SDcardUtils.getSDCardPathOutIn();
            if(realpath == null){
                Log.e("getRealDirPath-error", "no sdcard");
                return null;
            }
        }

        // Segments are created one level at a time with mkdir, so each parent exists before its
        // child. An existing entry that is a file, or a failed mkdir, returns null rather than a
        // partial path.
        for(int i=0;i<dirs.length;++i){
            if(dirs[i].trim().isEmpty()){
                continue;
            }

            realpath = realpath + "/" + dirs[i];

            File f = new File(realpath);
            if(!f.exists()){
                if(!f.mkdir()){
                    Log.e("getRealDirPath-error","mkdir() faile:" + realpath);
                    return null;
                }
            }else{
                if(!f.isDirectory()){
                    Log.e("getRealDirPath-error","not a dir:" + realpath);
                    return null;
                }
            }
        }
        Log.i("getRealDirPath", realpath);
        return realpath;
    }

    /**
     * Static caches shared by every caller. Only a non-null value short-circuits a later lookup.
     */
    private static String innerSdcardPath = null;
    private static String outerSdcardPath = null;


    /**
     * 获取SD卡路径，优先内卡，没有则取外卡
     *
     * @return
     */
    public static String getSDCardPathInOut() {
        String path = getInnerSdcard();
        if (path == null) {
            path = getOuterSdcard();
        }
        return path;
    }

    public static String getSDCardPathOutIn() {
        String path = getOuterSdcard();
        if (path == null) {
            path = getInnerSdcard();
        }
        return path;
    }
    //sdcard
    private static String getInnerSdcard() {
        if (innerSdcardPath != null) {
            return innerSdcardPath;
        }

        // The platform's primary external storage is used when it is a writable directory;
        // otherwise the mount table is scanned.
        File file = Environment.getExternalStorageDirectory();
        if (file != null && file.isDirectory() && file.canWrite()) {
            innerSdcardPath = file.getPath();
        } else {
            innerSdcardPath = getInnerSdcardCmd();
        }
        return innerSdcardPath;
    }

    private static String getInnerSdcardCmd() {
        String dir = null;
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        BufferedInputStream bis = null;
        BufferedReader br = null;
        try {
            // Each line of /proc/mounts lists device, mount point, type, options and further
            // fields separated by spaces, so index 1 is the mount point. The first writable sdcard
            // mount not containing .android_secure is taken.
            proc = runtime.exec("cat /proc/mounts");
            bis = new BufferedInputStream(proc.getInputStream());
            br = new BufferedReader(new InputStreamReader(bis));
            String lineStr;
            while ((lineStr = br.readLine()) != null) {
                Log.i("CommonUtil:getSDCardPath", lineStr);
                if (lineStr.contains("sdcard") && !lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        String tempdir = strArray[1];
                        File file = new File(tempdir);
                        if (file != null && file.isDirectory() && file.canWrite()) {
                            dir = tempdir;
                            break;
                        }
                    }
                }
                if (proc.waitFor() != 0) {
                    if (proc.exitValue() == 1) // 0 代表成功
                        Log.e("CommonUtil:getSDCardPath", "命令执行失败!");
                }
            }
            br.close();
            bis.close();
        } catch (Exception e) {
            Log.e("CommonUtil:getSDCardPath", e.toString());
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return dir;
    }

    private static String getOuterSdcard() {
        if (outerSdcardPath != null) {
            return outerSdcardPath;
        }

        String dir = null;
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        BufferedInputStream bis = null;
        BufferedReader br = null;
        try {
            proc = runtime.exec("cat /proc/mounts");
            bis = new BufferedInputStream(proc.getInputStream());
            br = new BufferedReader(new InputStreamReader(bis));
            String lineStr;
            while ((lineStr = br.readLine()) != null) {
                Log.i("CommonUtil:getSDCardPath", lineStr);
                // Only a mount involving .android_secure marks the outer card here, and removing
                // that suffix from the mount point gives the card root. The loop stops at the
                // first such line even when that root is not writable, which leaves dir null.
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        String tempdir = strArray[1].replace("/.android_secure", "");
                        File file = new File(tempdir);
                        if (file != null && file.isDirectory() && file.canWrite()) {
                            dir = tempdir;
                        }
                        break;
                    }
                }
                if (proc.waitFor() != 0) {
                    if (proc.exitValue() == 1) // 0 代表成功
                        Log.e("CommonUtil:getSDCardPath", "命令执行失败!");
                }
            }
            br.close();
            bis.close();
        } catch (Exception e) {
            Log.e("CommonUtil:getSDCardPath", e.toString());
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
            }
            if (proc != null) {
                proc.destroy();
            }
        }

        outerSdcardPath = dir;
        return outerSdcardPath;
    }

}
