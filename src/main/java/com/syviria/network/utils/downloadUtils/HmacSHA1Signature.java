package com.syviria.network.utils.downloadUtils;

/**
 * OSS 请求签名 (HMAC-SHA1, Base64): the OSS SDK's HmacSHA1Signature.
 */
public class HmacSHA1Signature extends com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature {
}
