/*
 * A Volley request whose response text is wrapped in an XmlPullParser and handed to the listener.
 * A raw body string, if given, is sent as UTF-8. Otherwise Volley's default body form-encodes
 * getParams, which carries isliCode when it has been set.
 */
package com.syviria.oldapp.dreambook.util.server;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回 xml 的请求，结果以 XmlPullParser 交给 listener；未给出请求体时以表单参数提交 isliCode
 */
public class XmlRequest extends Request<XmlPullParser> {

    private final Response.Listener<XmlPullParser> mListener;
    private final String mRequestBody;
    private String mIsliCode;

    public XmlRequest(int method, String url, String requestBody, Response.Listener<XmlPullParser> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    /**
     * Must be set before the request is sent, and only affects requests built without a request
     * body.
     */
    public void setIsliCode(String isliCode) {
        mIsliCode = isliCode;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Without an isliCode the map is empty, and Volley's default getBody then sends no body.
        if (mIsliCode != null) {
            params.put("isliCode", mIsliCode);
        }
        return params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mRequestBody == null) {
            return super.getBody();
        }
        try {
            return mRequestBody.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and defaults to UTF-8. An unknown
            // charset name ends in a ParseError.
            String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // Only the input is set here, so malformed XML shows up later when the listener calls
            // next on the parser, not as a ParseError.
            parser.setInput(new StringReader(xml));
            // Cache headers from the response are kept, so Volley's cache rules apply as they do
            // for other requests.
            return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | XmlPullParserException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(XmlPullParser response) {
        mListener.onResponse(response);
    }
}
