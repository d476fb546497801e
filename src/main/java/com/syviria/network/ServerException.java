package com.syviria.network;

/**
 * 服务器返回的错误: Header.ErrCode (non-zero) and Header.ErrMsg as the message.
 */
public class ServerException extends RuntimeException {
    private final int errorCode;

    public ServerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
