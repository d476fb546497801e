/*
 * Two IP helpers. getIP fetches a fixed lookup page over HTTP and returns the text between the
 * page's first '[' and its last ']'. intToIp formats an int holding an IPv4 address with its
 * lowest byte first.
 */
package com.syviria.collection.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IPUtil {

    private static IPUtil mInstance;

    public static synchronized IPUtil getInstance() {
        if (mInstance == null) {
            mInstance = new IPUtil();
        }
        return mInstance;
    }

    private IPUtil() {

    }

    /**
     * This is a blocking network call, so on Android it must run off the main thread. It returns
     * null on a non-200 status, on any I/O failure, or when either bracket is missing.
     */
    public String getIP() {

        String str = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://city.ip138.com/ip2city.asp");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");

            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                String content = MethodUtil.getInstance().getStreamContent(inputStream);
                if (!TextUtils.isEmpty(content)) {
                    // the address is enclosed in square brackets
                    int startIndex = content.indexOf("[");
                    int endIndex = content.lastIndexOf("]");
                    if (startIndex != -1 && endIndex != -1) {
                        str = content.substring(startIndex + 1, endIndex);
                    }
                } else {
                    // This branch is reached only when the content is null or empty, and that
                    // value is returned as it is.
                    str = content;
                }

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    public String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

}
