/*
 * Hex-encodes the MD5 digest of a byte array. Each of the 16 digest bytes becomes two lowercase
 * digits, giving 32 characters.
 */
package net.sourceforge.gallarel.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 支付签名用的 md5
 */
public class MD5 {

    /** 32 位小写十六进制 md5 */
    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                // The 0xff mask maps a negative byte into 0–255, so byte -1 prints as "ff" and
                // byte 10 as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A runtime without MD5 yields null rather than an exception, so callers must check
            // for null.
            return null;
        }
    }
}
