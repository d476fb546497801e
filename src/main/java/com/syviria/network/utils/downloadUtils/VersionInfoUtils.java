package com.syviria.network.utils.downloadUtils;

/**
 * OSS 请求的 User-Agent: the OSS SDK's VersionInfoUtils.
 */
public class VersionInfoUtils extends com.alibaba.sdk.android.oss.common.utils.VersionInfoUtils {
}
