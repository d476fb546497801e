/*
 * Reads the Header object of a server JSON response, either as a yes-or-no error test or by
 * copying it into a ResponseHeader.
 */
package com.syviria.collection.server;

import com.syviria.collection.constant.SDKConstant;
import com.syviria.collection.model.ResponseHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHelper {

    /**
     * A missing ErrCode reads as 0 through optInt and counts as success; a missing Header throws,
     * is caught, and also yields false.
     */
    public static boolean isErrorResponse(JSONObject jsonObject) {
        try {
            JSONObject header = jsonObject.getJSONObject(SDKConstant.HEADER);
            if (header.optInt(SDKConstant.ERRCODE) != 0) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when Header is absent or not an object, because getJSONObject throws and the
     * catch falls through to the final return.
     */
    public static ResponseHeader getResponseHeader(JSONObject jsonObject) {
        try {
            JSONObject header = jsonObject.getJSONObject(SDKConstant.HEADER);
            ResponseHeader responseHeader;
            if (header != null) {
                responseHeader = new ResponseHeader();
                responseHeader.setErrCode(header.optInt(SDKConstant.ERRCODE));
                responseHeader.setErrMsg(header.optString(SDKConstant.ERRMSG));
                return responseHeader;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
