package com.syviria.network.utils.downloadUtils;

/**
 * OSS 请求用的时间格式 (RFC 822, corrected for the server clock): the OSS SDK's DateUtil.
 */
public class DateUtil extends com.alibaba.sdk.android.oss.common.utils.DateUtil {
}
