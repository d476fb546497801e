package com.syviria.collection.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 客户端与服务器共用的加解密: AES/CBC/PKCS5Padding, key and IV are the two halves of SHA-256(KEY).
 * The cipher bytes start with one mode byte (1 = enciphered, 0 = plain) and travel as Base64 text.
 * Failures return null.
 */
public class Cryption {
    private static final String KEY = "syviria.dreambook";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] encryption(String content, boolean encrypt) {
        if (content == null) {
            return null;
        }
        try {
            byte[] data = encrypt ? cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(UTF8)) : content.getBytes(UTF8);
            byte[] out = new byte[data.length + 1];
            out[0] = (byte) (encrypt ? 1 : 0);
            System.arraycopy(data, 0, out, 1, data.length);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same bytes as encryption, as URL-safe Base64 ('-', '_', no padding or line breaks), so the
     * text can go into a query string as it is.
     */
    public static String encryptionToStr(String content, boolean encrypt) {
        byte[] data = encryption(content, encrypt);
        if (data == null) {
            return null;
        }
        String text = Base64.encode(data).replace("\r", "").replace("\n", "").replace('+', '-').replace('/', '_');
        return text.replace("=", "");
    }

    /**
     * Reads both text forms (standard Base64, line breaks allowed, or the encryptionToStr form).
     */
    public static String decryption(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            String b64 = text.replaceAll("[\\r\\n\\t]", "").replace(' ', '+').replace('-', '+').replace('_', '/');
            while (b64.length() % 4 != 0) {
                b64 += "=";
            }
            byte[] data = Base64.decode(b64);
            byte[] body = Arrays.copyOfRange(data, 1, data.length);
            if (data[0] == 1) {
                return new String(cipher(Cipher.DECRYPT_MODE).doFinal(body), UTF8);
            } else if (data[0] == 0) {
                return new String(body, UTF8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
        return cipher;
    }
}
