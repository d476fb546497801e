/*
 * Plugs into Retrofit as a converter factory. String request bodies are encrypted, Base64-encoded
 * and sent as JSON text. Every response is read as a JSON envelope and checked for a server error
 * code. Its decrypted Body is then returned as text or built into objects by Gson. One Gson
 * instance is shared by all response converters this factory makes.
 */
package com.syviria.network.utils.retrofitUtils;

import com.google.gson.Gson;
import com.syviria.network.ServerException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体加密, 返回体解密. A String body goes out as Base64 of Cryption.encryption. An answer
 * {"Header":{"ErrCode","ErrMsg"},"Body":"..."} with a non-zero ErrCode becomes a ServerException;
 * otherwise the decrypted Body is the String result, or is parsed by Gson into the service type
 * (BaseModel gets the Header too).
 */
public class DecryptionConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final Gson gson = new Gson();

    public static DecryptionConverterFactory create() {
        return new DecryptionConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null lets Retrofit offer non-String parameter types to the next registered
        // factory.
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) throws IOException {
                String body = com.syviria.collection.util.Base64.encode(Cryption.encryption(value, true));
                // Line breaks in the Base64 text are removed so the body goes out as a single
                // line.
                return RequestBody.create(MEDIA_TYPE, body.replace("\r", "").replace("\n", ""));
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // There is no type check here, so this factory answers for every response type it is asked
        // about.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                JSONObject root;
                try {
                    root = new JSONObject(value.string());
                } catch (JSONException e) {
                    throw new IOException(e);
                } finally {
                    // The body is closed in finally whether or not the JSON parses. A parse
                    // failure reaches the call as an IOException.
                    value.close();
                }
                JSONObject header = root.optJSONObject("Header");
                // A missing Header counts as success, with code 0 and an empty message.
                int errCode = header == null ? 0 : header.optInt("ErrCode");
                String errMsg = header == null ? "" : header.optString("ErrMsg");
                if (errCode != 0) {
                    throw new ServerException(errCode, errMsg);
                }
                // A null or absent Body gives an empty string, which the String case returns as it
                // is.
                String body = root.isNull("Body") ? "" : Cryption.decryption(root.optString("Body"));
                if (type == String.class) {
                    return body;
                }
                Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
                if (raw == BaseModel.class) {
                    Object data = null;
                    // For BaseModel<List<Book>>, the body is parsed into the first type argument,
                    // List<Book>. A raw BaseModel or an empty body leaves data null.
                    if (type instanceof ParameterizedType && body != null && body.length() > 0) {
                        data = gson.fromJson(body, ((ParameterizedType) type).getActualTypeArguments()[0]);
                    }
                    return new BaseModel<Object>(new BaseModel.Header(errCode, errMsg), data);
                }
                return gson.fromJson(body, type);
            }
        };
    }
}
