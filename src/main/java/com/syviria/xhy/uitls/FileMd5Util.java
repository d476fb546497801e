/*
 * Streams a file through a MessageDigest for the named algorithm and returns the digest as
 * upper-case hex, logging how long it took. toHexString maps each byte to two characters using the
 * lowercase table, which getFileMd5 then upper-cases.
 */
package com.syviria.xhy.uitls;

import com.syviria.mcl.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5Util {

	private static char hexChar[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Gets the checksum of the file
	 * @param sourcefilePath     full path of the file
	 * @param md5Cryptmethod     md5 or sha1
	 * @return upper-case hex digest, or an empty string on failure
	 */
	public static String getFileMd5(String sourcefilePath, String md5Cryptmethod) {
		long time = System.currentTimeMillis();
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(sourcefilePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance(md5Cryptmethod);
			int n = 0;
			// Reads 1024-byte chunks until read returns -1.
			while ((n = inputStream.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			inputStream.close();
			String retstr = toHexString(digest.digest());

	     	Log.i("addResource", "md5 耗时 = " + (System.currentTimeMillis() - time) );

			return retstr.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing file or an unknown algorithm name, yields "" rather
			// than an exception.
			return "";
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	private static String toHexString(byte b[]) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// High nibble first, then the low nibble; masking undoes sign extension, e.g. byte -1
			// (0xFF) gives "ff" and 0x3F gives "3f".
			sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
			sb.append(hexChar[b[i] & 0xf]);
		}
		return sb.toString();
	}

}
