package com.syviria.oldapp.dreambook;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Volley's connections: a device's HttpURLConnection sends a URL's characters
 * outside ASCII (a search word in Chinese) as their UTF-8 bytes escaped (%XX); the JVM's sends
 * the bytes themselves, which an HTTP server may refuse. Here the URL is escaped as on a device.
 */
@Implements(value = HurlStack.class, isInAndroidSdk = false)
public class ShadowHurlStack {
    @Implementation
    protected HttpURLConnection createConnection(URL url) throws IOException {
        StringBuilder escaped = new StringBuilder();
        for (byte b : url.toString().getBytes(StandardCharsets.UTF_8)) {
            escaped.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(escaped.toString()).openConnection();
        // as HurlStack does: redirects follow the connections' default
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }
}
