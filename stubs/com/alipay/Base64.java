// Stand-in for the payment code's Base64: the app's own encoder does the same work.
package com.alipay;

public class Base64 {
    public static String encode(byte[] data) {
        return com.syviria.collection.util.Base64.encode(data);
    }
}
