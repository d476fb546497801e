/*
 * Builds the plugin file names from one base name and a suffix. For suffix ".apk", the asset name
 * is qualeren_recorder.apk, the local name is qualeren_recorder/qualeren_recorder.apk, and the
 * runtime name is qualeren_recorder_runtime.apk.
 */
package net.qualeren.sdk;

/**
 * 录屏插件文件的命名：assets 中自带的、外部存储中下载的、私有目录中运行的
 */
class PluginPaths {

    private static final String NAME = "qualeren_recorder";

    /** assets 中自带的插件文件 */
    static String getAssetName(String suffix) {
        return NAME + suffix;
    }

    /** 外部存储中下载或解出的插件文件 */
    static String getLocalName(String suffix) {
        return NAME + "/" + NAME + suffix;
    }

    /** 私有目录中正在使用的插件文件 */
    static String getRuntimeName(String suffix) {
        return NAME + "_runtime" + suffix;
    }

    /** 插件 dex 优化输出目录 */
    static String getDexDir() {
        return NAME + "_dex";
    }
}
