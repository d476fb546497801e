/*
 * Turns JSON files that describe custom buttons into JSONMarker objects holding Button3D entries.
 * Both public parsers read the whole file through getStringFromFilePath and return null when the
 * path, prefix or text is empty. parseJSON reads the btns array of one root object into a single
 * marker. parseJSONMarkers treats each top-level key as a marker id and reads that key's array
 * into the marker's buttons. Both build buttons by the same rules, and parse errors are logged
 * rather than thrown, so whatever was built before an error is returned.
 */
package com.syviria.oldapp.dreambook.util;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.JSONMarker;
import com.syviria.oldapp.dreambook.model.Vector3D;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @ClassName: JSONParse
 * @Description: 自定义动作解析类
 */
public class JSONParse {

    private static JSONParse mInstance;

    private JSONParse() {
    }

    public synchronized static JSONParse getInstance() {
        if (mInstance == null) {
            mInstance = new JSONParse();
        }
        return mInstance;
    }

    /**
     * Only a JSON object counts; an array or plain text returns false and prints the stack trace.
     */
    public boolean isJsonString(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param filePath json文件路径
     * @param pathNode 路径中包含的节点
     */
    public JSONMarker parseJSON(String filePath, String pathNode) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(pathNode)) {
            return null;
        }
        // A missing file returns "", which the next check turns into null.
        String strJSON = getStringFromFilePath(filePath);
        if (TextUtils.isEmpty(strJSON)) {
            return null;
        }
        JSONTokener jsonParser = new JSONTokener(strJSON);
        return parseMarker(jsonParser, pathNode);
    }

    /**
     * Returns null when the text is not a JSON object.
     */
    public HashMap<String, JSONMarker> parseJSONMarkers(String filePath, String pathNode) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(pathNode)) {
            return null;
        }
        String strJSON = getStringFromFilePath(filePath);
        if (TextUtils.isEmpty(strJSON)) {
            return null;
        }
        JSONObject jsonParser = null;
        try {
            jsonParser = new JSONObject(strJSON);
            return parseMarkers(jsonParser, pathNode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads with the platform default charset and joins lines with \r\n, with nothing before the
     * first line or after the last, so lines a and b give "a\r\nb". A missing file gives "", and
     * an IOException during the read returns the lines read so far.
     */
    public String getStringFromFilePath(String filePath) {
        StringBuffer strbuffer = new StringBuffer();
        File file = new File(filePath);
        if (file == null || !file.exists()) return strbuffer.toString();
        BufferedReader bufferReader = null;
        try {

            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferReader = new BufferedReader(inputStreamReader);
            String str = "";
            int nFirst = 0;
            while ((str = bufferReader.readLine()) != null) {
                if (0 != nFirst) {
                    strbuffer.append("\r\n" + str);
                } else {
                    strbuffer.append(str);
                }
                nFirst++;
            }
            bufferReader.close();
            inputStream.close();
        } catch (IOException e) {
            Log.e("DreamBook", "JSONParse getStringFromFilePath IOException error.");
        } finally {
            // Closing a second time is harmless; this close covers the path where readLine threw.
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    Log.e("DreamBook", "JSONParse getStringFromFilePath IOException error.");
                }
            }
        }

        return strbuffer.toString();
    }

    private JSONMarker parseMarker(JSONTokener jsonTokener, String pathNode) {
        if (null == jsonTokener) {
            return null;
        }

        JSONMarker resultMarker = null;
        try {
            // If the root is not a JSON object the cast fails, the general catch logs it, and null
            // is returned because no marker exists yet.
            JSONObject rootObj = (JSONObject) jsonTokener.nextValue();
            if (null != rootObj) {
                // The marker is created before any button is read, so a file without btns, or one
                // that fails partway, still yields a marker with the buttons parsed up to that
                // point.
                resultMarker = new JSONMarker();

                JSONArray jsonArrayBtns = rootObj.optJSONArray("btns");
                if (null != jsonArrayBtns) {
                    for (int i = 0; i < jsonArrayBtns.length(); ++i) {
                        // An element that is not an object throws ClassCastException, which ends
                        // the whole loop and not only this element.
                        JSONObject objItem = (JSONObject) jsonArrayBtns.get(i);
                        if (null != objItem) {
                            Button3D btnPushItem = new Button3D();
                            btnPushItem.setActionType(objItem.optInt("type", 1));
                            // Website and comment actions keep their url as given. Any other type,
                            // including the default type 1, gets pathNode in front, so res/ and
                            // a.mp4 give res/a.mp4.
                            if (btnPushItem.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE
                                    || btnPushItem.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_COMMENT) {
                                btnPushItem.setUrl(objItem.optString("url"));
                            } else {
                                btnPushItem.setUrl(pathNode + objItem.optString("url"));
                            }
                            btnPushItem.setIsCustom(true);
                            String source = objItem.optString("source");
                            btnPushItem.setSource(source);
                            // A source of diy_default or default marks the button as the diy
                            // default.
                            btnPushItem.setIsDiyDefault(diy_default.equals(source) || default_str.equals(source));
                            btnPushItem.setID(objItem.optString("actionId"));

                            // 触发位置
                            float posX = (float) objItem.optDouble("btn_x", 0.0f);
                            float posY = (float) objItem.optDouble("btn_y", 0.0f);
                            // z copies y, so btn_x 0.5 and btn_y 0.2 give (0.5, 0.2, 0.2); a
                            // missing coordinate is 0.
                            float posZ = posY;
                            btnPushItem.setPosition(new Vector3D(posX, posY, posZ));

                            resultMarker.pushButton3D(btnPushItem);
                        }
                    }
                }

            }
            return resultMarker;
        } catch (JSONException e) {
            Log.e("DreamBook", "JSONParse parseMarker JSONException error.");
        } catch (Exception e) {
            Log.e("DreamBook", "JSONParse parseMarker Exception error.");
        }
        return resultMarker;

    }

    private HashMap<String, JSONMarker> parseMarkers(JSONObject jsonParser, String pathNode) {
        if (null == jsonParser) {
            return null;
        }
        if (null == jsonParser) {
            return null;
        }

        HashMap<String, JSONMarker> resultMarkers = null;
        try {
            Iterator<String> iter = jsonParser.keys();
            resultMarkers = new HashMap<>();
            while (iter.hasNext()) {
                String markernum = iter.next();
                JSONMarker resultMarker = new JSONMarker();
                // A value that is not an array gives null here, so its key still maps to an empty
                // marker.
                JSONArray jsonArrayBtns = jsonParser.optJSONArray(markernum);
                if (null != jsonArrayBtns) {
                    for (int i = 0; i < jsonArrayBtns.length(); ++i) {
                        JSONObject objItem = (JSONObject) jsonArrayBtns.get(i);
                        if (null != objItem) {
                            Button3D btnPushItem = new Button3D();
                            btnPushItem.setActionType(objItem.optInt("type", 1));
                            if (btnPushItem.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE
                                    || btnPushItem.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_COMMENT) {
                                btnPushItem.setUrl(objItem.optString("url"));
                            } else {
                                btnPushItem.setUrl(pathNode + objItem.optString("url"));
                            }
                            btnPushItem.setIsCustom(true);
                            String source = objItem.optString("source");
                            btnPushItem.setSource(source);
                            btnPushItem.setIsDiyDefault(diy_default.equals(source) || default_str.equals(source));
                            btnPushItem.setID(objItem.optString("actionId"));

                            // 触发位置
                            float posX = (float) objItem.optDouble("btn_x", 0.0f);
                            float posY = (float) objItem.optDouble("btn_y", 0.0f);
                            float posZ = posY;
                            btnPushItem.setPosition(new Vector3D(posX, posY, posZ));

                            resultMarker.pushButton3D(btnPushItem);
                        }
                    }
                }
                // After an error the returned map holds only the markers finished earlier; the
                // marker being built is dropped.
                resultMarkers.put(markernum, resultMarker);
            }

            return resultMarkers;
        } catch (JSONException e) {
            Log.e("DreamBook", "JSONParse parseMarker JSONException error.");
        } catch (Exception e) {
            Log.e("DreamBook", "JSONParse parseMarker Exception error.");
        }
        return resultMarkers;
    }

    /**
     * Source values that both parsers treat as the diy default.
     */
    private static final String diy_default = "diy_default";
    private static final String default_str = "default";
}
