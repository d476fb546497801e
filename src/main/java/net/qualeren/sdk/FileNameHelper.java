/*
 * Names a file by appending the suffix to a fixed prefix.
 */
package net.qualeren.sdk;

/**
 * 录屏插件缓存文件的命名
 */
public class FileNameHelper {

    public static String buildFileName(String suffix) {
        return "qualeren_recorder_logo" + suffix;
    }
}
