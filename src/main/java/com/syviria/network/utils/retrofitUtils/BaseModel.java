/*
 * Maps the server's Header and Body JSON names onto fields through Gson. Instances can also be
 * built directly from a Header and a body.
 */
package com.syviria.network.utils.retrofitUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The whole answer {"Header":{"ErrCode","ErrMsg"},"Body":...}, for calls that need no Body type;
 * Body holds the decrypted Body parsed as T.
 */
public class BaseModel<T> {
    @SerializedName("Header")
    private Header header;
    @SerializedName("Body")
    private T body;

    public BaseModel(Header header, T body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * body is whatever T was given or parsed, and it may be null when the answer had no Body.
     */
    public T getBody() {
        return body;
    }

    /**
     * Header has no setters; its values come from its constructor or from Gson filling the fields.
     */
    public static class Header {
        @SerializedName("ErrCode")
        private int errCode;
        @SerializedName("ErrMsg")
        private String errMsg;

        public Header(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
