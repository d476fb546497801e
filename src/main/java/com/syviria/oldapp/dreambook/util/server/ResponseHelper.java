package com.syviria.oldapp.dreambook.util.server;

import android.content.Context;

import com.syviria.common.base.BaseApplication;
import com.syviria.oldapp.dreambook.constant.ErrorCode;
import com.syviria.oldapp.dreambook.model.ResponseHeader;

import org.json.JSONObject;

/**
 * 解析服务器返回的 {"Header":{"ErrCode","ErrMsg"},"Body":...}. The Header checks are those of
 * com.syviria.collection.server.ResponseHelper; the Body is decrypted by the caller with Cryption.
 */
public class ResponseHelper {

    public static boolean isErrorResponse(JSONObject jsonObject) {
        return com.syviria.collection.server.ResponseHelper.isErrorResponse(jsonObject);
    }

    /**
     * Same as isErrorResponse(JSONObject); an account written off also opens the written-off dialog.
     */
    public static boolean isErrorResponse(JSONObject jsonObject, Context context) {
        if (!isErrorResponse(jsonObject)) {
            return false;
        }
        isWrittenOffResponse(context, jsonObject);
        return true;
    }

    public static ResponseHeader getResponseHeader(JSONObject jsonObject) {
        com.syviria.collection.model.ResponseHeader header = com.syviria.collection.server.ResponseHelper.getResponseHeader(jsonObject);
        if (header == null) {
            return null;
        }
        ResponseHeader responseHeader = new ResponseHeader();
        responseHeader.setErrCode(header.getErrCode());
        responseHeader.setErrMsg(header.getErrMsg());
        return responseHeader;
    }

    /**
     * 账号已注销 (100053, 100056, 208018): shows the written-off dialog and returns true.
     */
    public static boolean isWrittenOffResponse(Context context, JSONObject jsonObject) {
        ResponseHeader header = getResponseHeader(jsonObject);
        if (header == null) {
            return false;
        }
        int errCode = header.getErrCode();
        if (errCode == ErrorCode.CODE_WRITTEN_OFF || errCode == 100056 || errCode == 208018) {
            BaseApplication.showAccountWrittenOffDialog(context);
            return true;
        }
        return false;
    }

    /**
     * 邮箱已被注册: the check answers with the error code CODE_EMAIL_EXISTED.
     */
    public static boolean isEmailExist(JSONObject jsonObject) {
        ResponseHeader header = getResponseHeader(jsonObject);
        return header != null && header.getErrCode() == ErrorCode.CODE_EMAIL_EXISTED;
    }
}
