/*
 * Reads and rewrites small JSON files on disk through one shared instance. The files hold marker
 * click flags, model index schedules, hot point action lists, per-page replacement pictures,
 * custom page markers, DIY book metadata and a collected-statistics log. Most public methods
 * follow the same cycle: getMarkerJSON loads and parses the whole file, org.json calls change the
 * object in memory, and saveJSONFile replaces the file's full contents. The create* methods lay
 * down the empty skeleton that the matching add/get/remove methods expect. The last three methods
 * only convert an org.json object into fastjson beans.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CustomMarker;
import com.syviria.oldapp.dreambook.model.CustomMarkers;
import com.syviria.oldapp.dreambook.model.DIYBookInfo;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.model.Vector3D;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONBuild {
    /**
     * Created on first use by getInstance and kept for the life of the process; the class holds no
     * other state, so each file's data lives only on disk between calls.
     */
    private static JSONBuild mInstance = null;

    /**
     * Synchronized, so two threads calling this together cannot both see null and create two
     * instances.
     */
    public synchronized static JSONBuild getInstance() {
        if(mInstance == null) {
            mInstance = new JSONBuild();
        }
        return mInstance;
    }

    private JSONBuild() {

    }

    /**
     * Writes {"markers":[]} only when the file does not exist yet; an existing file is left
     * untouched and still reports true. False comes only from an empty path or an exception while
     * creating or building the file. addPageMarker, removeCustomMarker and getCustomMarkers all
     * work on this "markers" array.
     */
    public boolean createCustomMarkerJSONFile(String csonfile) {
        if(TextUtils.isEmpty(csonfile)) return false;

        File jf = new File(csonfile);
        if(jf != null && !jf.exists()) {
            try {
                FileOperator.newFile(csonfile);

                JSONObject jsonObject = new JSONObject();
                if (jsonObject != null) {
                    JSONArray markers = new JSONArray();
                    jsonObject.put("markers", markers);
                }
                saveJSONFile(csonfile, jsonObject.toString());
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild createCustomMarkerJSONFile JSONException error.");
                return false;
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild createCustomMarkerJSONFile Exception error.");
                return false;
            }
        }

        return true;
    }

    /**
     * Same create-once pattern, seeding {"actions":[]}; addHotPoint appends to that array and
     * isHotPointAdded searches it.
     */
    public boolean createHotPointJSONFile(String jsonfile) {
        if(TextUtils.isEmpty(jsonfile)) return false;

        File jf = new File(jsonfile);
        if(jf != null && !jf.exists()) {
            try {
                FileOperator.newFile(jsonfile);

                JSONObject jsonObject = new JSONObject();
                if (jsonObject != null) {
                    JSONArray actionIds = new JSONArray();
                    jsonObject.put("actions", actionIds);
                }
                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild createHotPointJSONFile JSONException error.");
                return false;
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild createHotPointJSONFile Exception error.");
                return false;
            }
        }

        return true;
    }

    /**
     * Same create-once pattern, seeding {"pages":[]}, the array of {pageIndex, url} entries used
     * by addChangeMarker, getChangeMarkerURL and removeChangeMarker.
     */
    public boolean createChangeMarkerJSONFile(String jsonfile) {
        if(TextUtils.isEmpty(jsonfile)) return false;

        File jf = new File(jsonfile);
        if(jf != null && !jf.exists()) {
            try {
                FileOperator.newFile(jsonfile);

                JSONObject jsonObject = new JSONObject();
                if (jsonObject != null) {
                    JSONArray pages = new JSONArray();
                    jsonObject.put("pages", pages);
                }
                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild createChangeMarkerJSONFile JSONException error.");
                return false;
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild createChangeMarkerJSONFile Exception error.");
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps a flat object of uid -> true. On the first call the file is created holding just this
     * key. Later calls set the key only when it is not already true, then rewrite the whole file.
     * If the existing file cannot be parsed, getMarkerJSON returns null, jObject.toString()
     * throws, and the catch returns false without writing.
     */
    public boolean saveMarkerClickState(String jsonfile, String uid) {
        if(TextUtils.isEmpty(jsonfile)) return false;

        File jf = new File(jsonfile);
        if(jf != null) {
            try {
                if(!jf.exists()) {
                    FileOperator.newFile(jsonfile);

                    JSONObject jsonObject = new JSONObject();
                    if (jsonObject != null) {
                        jsonObject.put(uid, true);
                    }
                    saveJSONFile(jsonfile, jsonObject.toString());
                } else {
                    JSONObject jObject = getMarkerJSON(jsonfile);
                    if (jObject != null && !jObject.optBoolean(uid, false)) {
                    	jObject.put(uid, true);
                    }
                    saveJSONFile(jsonfile, jObject.toString());
                }
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild saveMarkerClickState Exception error.");
                return false;
            }
        }

        return true;
    }

    /**
     * The file path comes from ARUtil for this book, so this reads the same file that
     * saveMarkerClickState writes when given that path. Any missing piece (empty path, no file,
     * unreadable JSON, absent key) yields false.
     */
    public boolean getMarkClickState(String bookId, String modelID) {
    	    String jsonfile = ARUtil.getInstance().getMarkClickJsonPath(bookId);
    	    if(TextUtils.isEmpty(jsonfile)) return false;
    	    
        boolean result = false;
        if (FileOperator.isFileExist(jsonfile)) {
            JSONObject jObject = getMarkerJSON(jsonfile);
            if (jObject != null) {
                result = jObject.optBoolean(modelID, false);
            }
        }
        return result;
    }

    /**
     * Shares the flat file used by the click-state methods and stores two keys at once: index ->
     * true, and used -> index. Both keys are written only the first time a given index is
     * recorded. Example: index "3", used "today" gives {"3":true,"today":"3"}.
     */
    public boolean saveModelIndexUsed(String jsonfile, String index, String used) {
        if(TextUtils.isEmpty(jsonfile)) return false;

        File jf = new File(jsonfile);
        if(jf != null) {
            try {
                if(!jf.exists()) {
                    FileOperator.newFile(jsonfile);
                    JSONObject jsonObject = new JSONObject();
                    if (jsonObject != null) {
                        jsonObject.put(index, true);
                        jsonObject.put(used, index);
                    }
                    saveJSONFile(jsonfile, jsonObject.toString());
                } else {
                    JSONObject jObject = getMarkerJSON(jsonfile);
                    if (jObject != null && !jObject.optBoolean(index, false)) {
                        jObject.put(index, true);
                        jObject.put(used, index);
                    }
                    saveJSONFile(jsonfile, jObject.toString());
                }
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild saveMarkerClickState Exception error.");
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the value stored under usedIndex by saveModelIndexUsed. optInt converts the numeric
     * string, so {"today":"3"} yields 3. The result is -1 when the path is empty, the file is
     * missing or unreadable, or the key is absent or not numeric.
     */
    public int getTodayAvaiableModelIndex(String bookId, String usedIndex) {
        String jsonfile = ARUtil.getInstance().getMarkClickJsonPath(bookId);
        if (TextUtils.isEmpty(jsonfile)) {
            return -1;
        }

        int modelIndex = -1;
        if (FileOperator.isFileExist(jsonfile)) {
            JSONObject jObject = getMarkerJSON(jsonfile);
            if (jObject != null) {
                modelIndex = jObject.optInt(usedIndex, -1);
            }
        }

        return modelIndex;
    }

    /**
     * Seeds a schedule file with keys and values 1..models, and only when the file is absent.
     * Example: models = 3 writes {"1":1,"2":2,"3":3}; models <= 0 writes {}. An existing file
     * keeps its contents, so indexes taken out by removeModelIndex are not restored by calling
     * this again.
     */
    public boolean genAllModelIndexs(String csfilefile, int models) {
        if(TextUtils.isEmpty(csfilefile)) return false;

        File jf = new File(csfilefile);
        if(jf != null && !jf.exists()) {
            try {
                FileOperator.newFile(csfilefile);
                JSONObject jsonObject = new JSONObject();
                if (jsonObject != null) {
                    for (int i = 0; i < models; i++) {
                        jsonObject.put(String.valueOf(i + 1), (i + 1));
                    }
                }
                saveJSONFile(csfilefile, jsonObject.toString());
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild saveMarkerClickState Exception error.");
                return false;
            }
        }

        return true;
    }

    /**
     * Deletes one 1-based key from the schedule file that genAllModelIndexs created. Example:
     * modelId "2" on {"1":1,"2":2,"3":3} leaves {"1":1,"3":3}. An absent key leaves the content
     * unchanged, but the file is still rewritten.
     */
    public void removeModelIndex(String bookId, String modelId) {
        String csfilefile = ARUtil.getInstance().getCurriculumScheduleModelJsonPath(bookId);
        if (TextUtils.isEmpty(csfilefile)) {
            return;
        }

        if (FileOperator.isFileExist(csfilefile)) {
            JSONObject jsonObject = getMarkerJSON(csfilefile);
            if (jsonObject != null) {
                jsonObject.remove(modelId);

                saveJSONFile(csfilefile, jsonObject.toString());
            }
        }
    }

    /**
     * Returns null when the path is empty, the file is missing or unreadable. Otherwise it returns
     * a list, empty when no keys remain. The values come in whatever order keys() yields, not
     * sorted. A value that getInt cannot read as a number is logged and skipped.
     */
    public List<Integer> getAllAvailableModelIndex(String bookId) {
        List<Integer> it = null;
        String csfilefile = ARUtil.getInstance().getCurriculumScheduleModelJsonPath(bookId);
        if (TextUtils.isEmpty(csfilefile)) {
            return null;
        }

        if (FileOperator.isFileExist(csfilefile)) {
            JSONObject jsonObject = getMarkerJSON(csfilefile);
            if (jsonObject != null) {
                it = new ArrayList<Integer>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        int index = jsonObject.getInt(key);
                        it.add(index);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return it;
    }

    /**
     * Serialises each button into {url, type, btn_x, btn_y, source, actionId} and stores the array
     * under arrayName in the caller's object. Nothing is written to disk here; saveUgcConfig does
     * that. The first JSONException returns false before the array is attached, so jsonObject is
     * left without arrayName.
     */
    public boolean addButton3D(JSONObject jsonObject, String arrayName,
                               String REPLACE_HEAD, Collection<Button3D> vButtons) {
        JSONArray button3DArray = new JSONArray();
        // add values
        for(Button3D button: vButtons) {
            JSONObject object = new JSONObject();
            if (object != null) {
                try {
                    Vector3D vector3D = button.getPosition();
                    String url = button.getUrl();
                    // String.replace removes every occurrence of REPLACE_HEAD, not just a leading
                    // one. Example: head "/sdcard/book/" turns "/sdcard/book/a.png" into "a.png",
                    // which keeps stored URLs relative to that folder.
                    url = url.replace(REPLACE_HEAD, "");
                    object.put("url", url);
                    object.put("type", button.getType());
                    object.put("btn_y", vector3D.getY());
                    object.put("source", button.getSource());
                    object.put("actionId", button.getID());
                    object.put("btn_x", vector3D.getX());
                    button3DArray.put(object);
                } catch (JSONException e) {
                    Log.e("DreamBook", "JSONBuild addButton3D JSONException error.");
                    return false;
                }
            }
        }

        try {
            jsonObject.put(arrayName, button3DArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Creates the file first when it is missing and a path is given, then overwrites it with the
     * whole object. An empty path skips creation, and saveJSONFile then ignores the write as well.
     */
    public void saveUgcConfig(JSONObject jsonObject, String jsonfile) {
        try {
            if (!TextUtils.isEmpty(jsonfile)) {
                File jf = new File(jsonfile);
                if (jf != null && !jf.exists()) {
                    FileOperator.newFile(jsonfile);
                }
            }
            saveJSONFile(jsonfile, jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends {"actionId": actionID} without checking for an existing entry, so calling it twice
     * stores a duplicate; isHotPointAdded is the check. The array that optJSONArray returns is the
     * one held inside jsonObject, so appending to it changes what gets saved. A missing file makes
     * getMarkerJSON return null, and nothing is written.
     */
    public boolean addHotPoint(String jsonfile, String actionID) {
        if(TextUtils.isEmpty(jsonfile) || TextUtils.isEmpty(actionID)) return false;

        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if (jsonObject != null) {
            try {
                JSONArray jArray = jsonObject.optJSONArray("actions");
                if (jArray == null) {
                    jArray = new JSONArray();
                }

                JSONObject jObject = new JSONObject();
                jObject.put("actionId", actionID);
                jArray.put(jObject);
                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Linear scan of "actions" comparing each entry's actionId as a string. False covers every
     * failure: empty arguments, missing or unreadable file, missing or empty array, no match, and
     * a non-object array element.
     */
    public boolean isHotPointAdded(String jsonfile, String actionID) {
        if(TextUtils.isEmpty(jsonfile) || TextUtils.isEmpty(actionID)) return false;

        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if (jsonObject != null) {
            try {
                JSONArray jArray = jsonObject.optJSONArray("actions");
                if (jArray == null || jArray.length() == 0) {
                    return false;
                } else {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        if (object != null) {
                            if (actionID.equals(object.optString("actionId"))) {
                                return true;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                return false;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Keeps at most one entry per pageIndex. If the page already has an entry, the picture file at
     * its old url is deleted and the url replaced. Otherwise a new {pageIndex, url} is appended.
     * Example: pages [{0,"a.jpg"}] with pageNum 0 and "b.jpg" deletes a.jpg and stores b.jpg. With
     * pageNum 2 a second entry is added instead.
     */
    public boolean addChangeMarker(String jsonfile, int pageNum, String picPath) {
        if(TextUtils.isEmpty(jsonfile) || TextUtils.isEmpty(picPath) || pageNum < 0) return false;

        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if (jsonObject != null) {
            try {
                JSONArray jArray = jsonObject.optJSONArray("pages");
                if (jArray == null || jArray.length() == 0) {
                    if (jArray == null) {
                        jArray = new JSONArray();
                    }
                    JSONObject jObject = new JSONObject();
                    jObject.put("pageIndex", pageNum);
                    jObject.put("url", picPath);
                    jArray.put(jObject);
                } else {
                    boolean covered = false;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if (jObject != null) {
                            // getInt throws when an entry lacks pageIndex. The catch then returns
                            // false before saving, so none of this call's changes reach disk.
                            if (jObject.getInt("pageIndex") == pageNum) {
                                FileOperator.delFile(jObject.optString("url"));
                                jObject.put("url", picPath);
                                covered = true;
                                break;
                            }
                        }
                    }
                    if (!covered) {
                        JSONObject object = new JSONObject();
                        object.put("pageIndex", pageNum);
                        object.put("url", picPath);
                        jArray.put(object);
                    }
                }

                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the url of the first entry for pageIndex: null when there is none, and "" when the
     * entry exists but its url was blanked by removeChangeMarker or never set. This lookup also
     * writes the unchanged object back to the file.
     */
    public String getChangeMarkerURL(String jsonfile, int pageIndex) {
        if(TextUtils.isEmpty(jsonfile) || pageIndex < 0) return null;

        String url = null;
        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if (jsonObject != null) {
            try {
                JSONArray jArray = jsonObject.optJSONArray("pages");
                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if (jObject != null) {
                            if (jObject.getInt("pageIndex") == pageIndex) {
                                url = jObject.optString("url", "");
                                break;
                            }
                        }
                    }
                }

                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                return url;
            }
        }
        return url;
    }

    /**
     * Deletes the picture file and blanks the url, but keeps the {pageIndex} entry. A later
     * getChangeMarkerURL therefore returns "" rather than null, and addChangeMarker for the same
     * page reuses that entry.
     */
    public boolean removeChangeMarker(String jsonfile, int pageIndex) {
        if(TextUtils.isEmpty(jsonfile) || pageIndex < 0) return false;

        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if (jsonObject != null) {
            try {
                JSONArray jArray = jsonObject.optJSONArray("pages");
                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if (jObject != null) {
                            if (jObject.getInt("pageIndex") == pageIndex) {
                                FileOperator.delFile(jObject.optString("url"));
                                jObject.put("url", "");
                                break;
                            }
                        }
                    }
                }

                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * FileWriter opened without the append flag truncates the file, so every caller replaces the
     * whole document. An empty name or empty content skips the write. An IOException is only
     * logged, and callers cannot tell that the write failed.
     */
    private void saveJSONFile(String fileName, String jsonString) {
        if(TextUtils.isEmpty(fileName)) return;
        if(TextUtils.isEmpty(jsonString)) return;

        try {
            FileWriter fWriter = new FileWriter(fileName);
            fWriter.write(jsonString);
            fWriter.flush();
            fWriter.close();
        } catch (IOException e) {
            Log.e("DreamBook", "JSONBuild saveJSONFile IOException error.");
        }
    }

    /**
     * Updates the "markers" entry whose pageIndex equals the marker's page, or appends a new
     * entry. After the loop, i equals the length only when no entry matched. Example: pageIndexes
     * [0,2]: adding page 2 breaks at i = 1 and updates that entry in place; adding page 5 runs to
     * i = 2 = length and appends. Returns false for empty input, an unreadable file or a failed
     * final put.
     */
    public boolean addPageMarker(String jsonfile, CustomMarker customMarker) {
        if(TextUtils.isEmpty(jsonfile) || customMarker == null) return false;

        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if(jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("markers");
            if(jArray == null) {
                jArray = new JSONArray();
            }

            if(jArray != null && jArray.length() > 0) {
                int i = 0;
                for (i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if(jObject != null) {
                            // optInt defaults to 0, so an entry without pageIndex is treated as
                            // page 0 and would be overwritten by a marker for page 0.
                            int num = jObject.optInt("pageIndex");
                            if (num == customMarker.getPageIndex()) {
                                addPageMarker(jObject, customMarker);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("DreamBook", "JSONBuild addPageMarker JSONException error1.");
                    }
                }

                if (i == jArray.length()) {
                    JSONObject jObject = new JSONObject();
                    addPageMarker(jObject, customMarker);
                    jArray.put(jObject);
                }
            } else {
                JSONObject jObject = new JSONObject();
                addPageMarker(jObject, customMarker);
                jArray.put(jObject);
            }
            try {
                jsonObject.put("markers", jArray);
                saveJSONFile(jsonfile, jsonObject.toString());
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild addPageMarker JSONException error2.");
                return false;
            }
        }

        return jsonObject != null;
    }

    /**
     * Removes only the first entry whose pageIndex matches, by rebuilding the array without that
     * position, then saves. True means an entry was found and the save was attempted. No match, a
     * missing file or a negative index all give false.
     */
    public boolean removeCustomMarker(String jsonfile, int removePageIndex) {
        if(TextUtils.isEmpty(jsonfile) || removePageIndex < 0) return false;

        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if(jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("markers");
            if(jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if (jObject != null) {
                            int num = jObject.optInt("pageIndex");
                            if (num == removePageIndex) {
                                jArray = removeJSONArray(jArray, i);
                                jsonObject.put("markers", jArray);
                                saveJSONFile(jsonfile, jsonObject.toString());
                                return true;
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("DreamBook", "JSONBuild removeCustomMarker JSONException error.");
                    }
                }
            }
        }

        return false;
    }

    /**
     * Fills one "markers" entry from the CustomMarker: page index, current count, the running
     * total under the key "totolAddedNum", and a fresh pageMarkers array. On an existing entry
     * these puts replace the old values. Null PageMarkers are skipped, so the array can be shorter
     * than getPageMarkersSize(). Each url comes from getURL("").
     */
    private void addPageMarker(JSONObject jObject, CustomMarker customMarker) {
        if(jObject == null && customMarker == null) return;

        try {
            jObject.put("pageIndex", customMarker.getPageIndex());
            jObject.put("curNum", customMarker.getCurTotalNum());
            jObject.put("totolAddedNum", customMarker.getTotalAddedNum());
            JSONArray nArray = new JSONArray();
            for(int index = 0; index < customMarker.getPageMarkersSize(); index++) {
                PageMarker pageMarker = customMarker.getPageMarkerByIndex(index);
                if(pageMarker != null) {
                    JSONObject nObject = new JSONObject();
                    if(nObject != null) {
                        nObject.put("url", pageMarker.getURL(""));
                        nObject.put("num", pageMarker.getNum());
                        nObject.put("markId", pageMarker.getmID());
                    }
                    nArray.put(nObject);
                }
            }
            jObject.put("pageMarkers", nArray);
        } catch (JSONException e) {
            Log.e("DreamBook", "addPageMarker JSONException error.");
        }
    }

    /**
     * 得到自定义信息
     */
    public CustomMarkers getCustomMarkers(String jsonfile) {
        // Rebuilds a CustomMarkers collection from the file. It returns null when the path is
        // empty, the file is unreadable, or "markers" is missing or empty. The stored curNum is
        // not read back. The current count is recomputed as the number of page markers actually
        // added, and a JSONException on one entry is logged while later entries are still read.
        if(TextUtils.isEmpty(jsonfile)) return null;

        CustomMarkers customMarkers = null;
        JSONObject jsonObject = getMarkerJSON(jsonfile);
        if(jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("markers");
            if(jArray != null && jArray.length() != 0) {
                customMarkers = new CustomMarkers();
                for(int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if(jObject != null) {
                            CustomMarker customMarker = new CustomMarker();
                            customMarker.setTotalAddedNum(jObject.optInt("totolAddedNum", 0));
                            customMarker.setPageIndex(jObject.optInt("pageIndex", 0));
                            JSONArray oArray = jObject.optJSONArray("pageMarkers");
                            if(oArray != null && oArray.length() != 0) {
                                for (int k = 0; k < oArray.length(); k++) {
                                    JSONObject oObject = (JSONObject) oArray.get(k);
                                    if (oObject != null) {
                                        PageMarker pageMarker = new PageMarker();
                                        pageMarker.setNum(oObject.optInt("num", 0));
                                        pageMarker.setURL(oObject.optString("url"));
                                        pageMarker.setmID(oObject.optString("markId"));
                                        // The file's existence is checked again for each page
                                        // marker; markers are added only while jsonfile is still
                                        // on disk.
                                        if (FileOperator.isFileExist(jsonfile)) {
                                            customMarker.addPageMarker(pageMarker, false);
                                        }
                                    }
                                }
                                // Only entries with a non-empty pageMarkers array reach this line,
                                // so a page whose markers were all removed does not appear in the
                                // result.
                                customMarkers.addCustomMarkerByOrder(customMarker);
                                customMarker.setCurTotalNum(customMarker.getPageMarkersSize());
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("DreamBook", "JSONBuild getCustomMarkers JSONException error.");
                    }
                }
            }
        }

        return customMarkers;
    }

    /**
     * The DIY file holds a running counter "totolAddedNum" and a "pageMarkers" array. Each call
     * increments the counter and uses the new value as the marker's num. The marker is inserted at
     * pos, shifting later entries right. Example: counter 4, path "/sdcard/x/p5.jpg", pos 1 gives
     * counter 5 and {"num":5,"url":"/markers/p5.jpg"} at position 1. The counter never decreases
     * here or in removeDIYPageByIndex, so num values are not reused.
     */
    public void addDIYMarkers(String jsonFile, String markerPath, int pos) {
        File ugcJble = new File(jsonFile);
        if (ugcJble != null) {
            try {
                JSONObject jsonObject;
                if (!ugcJble.exists()) {
                    FileOperator.newFile(jsonFile);
                    jsonObject = new JSONObject();
                    if (jsonObject != null) {
                        jsonObject.put("totolAddedNum", 0);
                        JSONArray pageMarkers = new JSONArray();
                        jsonObject.put("pageMarkers", pageMarkers);
                    }
                } else {
                    jsonObject = getMarkerJSON(jsonFile);
                }

                if (jsonObject != null) {
                    try {
                        int totolAddedNum = jsonObject.optInt("totolAddedNum", 0);
                        int stitle = totolAddedNum + 1;
                        jsonObject.put("totolAddedNum", stitle);
                        JSONArray pageMakerAarry = jsonObject.optJSONArray("pageMarkers");
                        JSONObject addObject = new JSONObject();
                        addObject.put("num", stitle);
                        // Keeps only the text after the last '/', so the stored url is always
                        // relative under "/markers/". A path with no '/' gives lastIndexOf = -1,
                        // and the whole string is kept.
                        markerPath = "/markers/" + markerPath.substring(markerPath.lastIndexOf("/") + 1, markerPath.length());
                        addObject.put("url", markerPath);
                        putObject2Index(pageMakerAarry, pos, addObject);
                    } catch (JSONException e) {
                        Log.e("DreamBook", "addPageMarker JSONException error.");
                    }
                }

                // Sits outside the inner try. If an existing file could not be parsed, jsonObject
                // is null here, and the outer catch logs the exception without writing.
                saveJSONFile(jsonFile, jsonObject.toString());
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild saveMarkerClickState Exception error.");
            }
        }
    }

    /**
     * Writes book metadata into the same DIY file that holds the markers. The keys used here
     * ("author", "bookTags", "bookPreviewPages") are the ones getDIYAllInfo, getDIYMarkersInfo and
     * alterDIYInfo read. addDIYBookInfo and getDIYBookInfo use a separate schema. A missing file
     * is created with counter 0 and no markers. An existing file keeps both, and tags and preview
     * pages are always replaced.
     */
    public void addLocalDIYBookInfo(String jsonFile, String bookGUID, DIYBookInfo diyBookInfo) {
        File ugcJble = new File(jsonFile);
        if (ugcJble != null) {
            try {
                JSONObject jsonObject;
                if (!ugcJble.exists()) {
                    FileOperator.newFile(jsonFile);
                    jsonObject = new JSONObject();
                    jsonObject.put("totolAddedNum", 0);
                    JSONArray pageMarkers = new JSONArray();
                    jsonObject.put("pageMarkers", pageMarkers);
                } else {
                    jsonObject = getMarkerJSON(jsonFile);

                    // If the existing file cannot be parsed, jsonObject is null, this call throws,
                    // and the outer catch skips the save.
                    int totolAddedNum = jsonObject.optInt("totolAddedNum", 0);
                    jsonObject.put("totolAddedNum", totolAddedNum);
                    JSONArray pageMakerAarry = jsonObject.optJSONArray("pageMarkers");
                    // When "pageMarkers" is absent, optJSONArray gives null, and org.json's put
                    // with a null value removes the key rather than storing null.
                    jsonObject.put("pageMarkers", pageMakerAarry);
                }
                if (jsonObject != null) {
                    jsonObject.put("bookGUID", bookGUID);
                    jsonObject.put("bookName", diyBookInfo.getBookName());
                    jsonObject.put("author", diyBookInfo.getBookCreatorName());
                    jsonObject.put("bookCover", diyBookInfo.getBookCover());
                    jsonObject.put("bookDESC", diyBookInfo.getBookDesc());
                    jsonObject.put("selectedIndex", diyBookInfo.getSelectedIndex());
                    jsonObject.put("selectedPageIndex", diyBookInfo.getSelectedPageIndex());
                    JSONArray pageTypeArray = new JSONArray();
                    if (diyBookInfo.getBookTagList() != null) {
                        for (int i = 0; i < diyBookInfo.getBookTagList().length; i++) {
                            pageTypeArray.put(diyBookInfo.getBookTagList()[i]);
                        }
                    }
                    jsonObject.put("bookTags", pageTypeArray);
                    JSONArray pageMakerAarry = new JSONArray();
                    if (diyBookInfo.getBookPreviewPage() != null) {
                        for (int i = 0; i < diyBookInfo.getBookPreviewPage().length; i++) {
                            pageMakerAarry.put(diyBookInfo.getBookPreviewPage()[i]);
                        }
                        // "bookPreviewPages" is always written, empty when the info has none.
                        // getDIYAllInfo treats an empty array as "compute a preview".
                        jsonObject.put("bookPreviewPages", pageMakerAarry);
                    } else {
                        jsonObject.put("bookPreviewPages", new JSONArray());
                    }
                }
                saveJSONFile(jsonFile, jsonObject.toString());
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild saveMarkerClickState Exception error.");
            }
        }
    }

    /**
     * 添加DIY书的附加信息
     */
    public void addDIYBookInfo(String jsonFile, DIYBookInfo diyBookInfo) {
        // Builds a brand-new object instead of merging with the file, so anything not set here is
        // lost. osType and version_name are fixed literals. FileWriter creates the file when the
        // parent folder exists.
        File ugcJble = new File(jsonFile);
        if (ugcJble != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                if (jsonObject != null) {
                    jsonObject.put("osType", "android");
                    jsonObject.put("version_name", "1.0.2");
                    jsonObject.put("bookName", diyBookInfo.getBookName());
                    jsonObject.put("bookCreator", diyBookInfo.getBookCreator());
                    jsonObject.put("bookCreatorName", diyBookInfo.getBookCreatorName());
                    jsonObject.put("bookCover", diyBookInfo.getBookCover());
                    jsonObject.put("bookSelectedPageIndex", diyBookInfo.getSelectedPageIndex());
                    JSONArray previewPageArray = new JSONArray();
                    if (diyBookInfo.getBookPreviewPage() != null) {
                        for (int i = 0; i < diyBookInfo.getBookPreviewPage().length; i++) {
                            previewPageArray.put(diyBookInfo.getBookPreviewPage()[i]);
                        }
                    }
                    jsonObject.put("bookPreviewPage", previewPageArray);
                    jsonObject.put("bookDESC", diyBookInfo.getBookDesc());
                    JSONArray bookTagList = new JSONArray();
                    if (diyBookInfo.getBookTagList() != null) {
                        for (int i = 0; i < diyBookInfo.getBookTagList().length; i++) {
                            bookTagList.put(diyBookInfo.getBookTagList()[i]);
                        }
                    }
                    jsonObject.put("bookTagList", bookTagList);
                    JSONArray fileListArray = new JSONArray();
                    List<DIYBookInfo.FileList> fileList = diyBookInfo.getFileList();
                    if (fileListArray != null && fileList != null) {
                        for (DIYBookInfo.FileList file : fileList) {
                            JSONObject fileObject = new JSONObject();
                            if (fileObject != null) {
                                fileObject.put("fileName", file.getFileName());
                                fileObject.put("fileMD5", file.getFileMD5());
                                fileObject.put("fileSize", file.getFileSize());
                                fileListArray.put(fileObject);
                            }
                            // The put sits inside the loop, so "filelist" appears only when the
                            // list has at least one file. With a null or empty list the key is
                            // absent, and getDIYBookInfo then leaves the file list unset.
                            jsonObject.put("filelist", fileListArray);
                        }
                    }
                    saveJSONFile(jsonFile, jsonObject.toString());
                }
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild saveDIYInfoClickState Exception error.");
            }
        }
    }

    /**
     * 从jsonfile得到diybookInfo
     */
    public DIYBookInfo getDIYBookInfo(String jsonFile) {
        // Reads the schema that addDIYBookInfo writes. It returns null for an empty path or empty
        // content, and a blank DIYBookInfo when the file does not exist. All setters run only
        // after every field has parsed. Any exception, such as a missing bookPreviewPage or
        // bookTagList array or a non-numeric tag, leaves the returned object unfilled instead of
        // partly filled. Tags pass through String.valueOf before parseInt, so both 3 and "3" are
        // accepted.
        if (TextUtils.isEmpty(jsonFile)) {
            return null;
        }
        File jf = new File(jsonFile);
        DIYBookInfo diyBookInfo = new DIYBookInfo();
        if (jf != null && jf.exists()) {
            try {
                JSONParse jsonParse = JSONParse.getInstance();
                String jsonString = jsonParse.getStringFromFilePath(jsonFile);
                if (TextUtils.isEmpty(jsonString)) {
                    return null;
                }

                JSONObject jObject = new JSONObject(jsonString);
                if (jObject != null) {
                    String name = jObject.optString("bookName",
                            UiUtils.getResources().getString(R.string.my_diybook)); // 默认书名
                    int creator = jObject.optInt("bookCreator", 0);
                    String creatorName = jObject.optString("bookCreatorName", // 默认作者为“游客”
                            UiUtils.getResources().getString(R.string.tourist));
                    String bookCover = jObject.optString("bookCover");
                    String selectedPageIndex = jObject.optString("bookSelectedPageIndex");
                    JSONArray previewPage = jObject.optJSONArray("bookPreviewPage");
                    String[] previewPageStrings = new String[previewPage.length()];
                    for (int i = 0; i < previewPage.length(); i++) {
                        String strpreviewPage = (String) previewPage.get(i);
                        previewPageStrings[i] = strpreviewPage;
                    }
                    String DESC = jObject.optString("bookDESC", "");
                    JSONArray bookTagArray = jObject.optJSONArray("bookTagList");
                    int[] bookTagList = new int[bookTagArray.length()];
                    for (int i = 0; i < bookTagArray.length(); i++) {
                        String strTag = String.valueOf(bookTagArray.get(i));
                        int tag = Integer.parseInt(strTag);
                        bookTagList[i] = tag;
                    }
                    JSONArray fileListObject = jObject.optJSONArray("filelist");
                    if (fileListObject != null) {
                        List<DIYBookInfo.FileList> fileList = new ArrayList<DIYBookInfo.FileList>();
                        int length = fileListObject.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jObject_ = fileListObject.getJSONObject(i);
                            if (jObject_ != null) {
                                DIYBookInfo.FileList file = new DIYBookInfo.FileList();
                                file.setFileName(jObject_.optString("fileName", ""));
                                file.setFileMD5(jObject_.optString("fileMD5", ""));
                                file.setFileSize(jObject_.optInt("fileSize", 0));
                                fileList.add(file);
                            }
                        }
                        diyBookInfo.setFileList(fileList);
                    }
                    diyBookInfo.setBookName(name);
                    diyBookInfo.setBookCreator(creator);
                    diyBookInfo.setBookCreatorName(creatorName);
                    diyBookInfo.setBookCover(bookCover);
                    diyBookInfo.setBookPreviewPage(previewPageStrings);
                    diyBookInfo.setBookDesc(DESC);
                    diyBookInfo.setBookTagList(bookTagList);
                    diyBookInfo.setSelectedPageIndex(selectedPageIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return diyBookInfo;
    }

    /**
     * Inserts jsonObject at pos and shifts the entries from pos onward one place right. It saves
     * the tail first, overwrites pos, then writes the tail back at pos+1 onward. Example: [A,B,C],
     * pos 1, X: tail [B,C]; put(1,X) gives [A,X,C]; put(2,B) and put(3,C) give [A,X,B,C]. When pos
     * equals the length the tail is empty, so the entry is appended.
     */
    private void putObject2Index(JSONArray jsonArray, int pos, JSONObject jsonObject) {
        try {
            JSONArray tmpArray = new JSONArray();
            JSONObject tmpObj = null;
            for (int i = pos; i < jsonArray.length(); i++) {
                tmpObj = jsonArray.getJSONObject(i);
                tmpArray.put(tmpObj);
            }

            jsonArray.put(pos, jsonObject);

            for (int i = 0; i < tmpArray.length(); i++) {
                tmpObj = tmpArray.getJSONObject(i);
                jsonArray.put(pos + i + 1, tmpObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the picture of the marker at position pos while keeping its num, storing the new file
     * name as "/markers/<name>". The old picture file is not deleted here. If bookCover or the
     * first preview page contains the old url, it is pointed at the new path so the cover and
     * preview follow the replaced picture.
     */
    public void replaceMarkerUrl(String jsonFile, String markerPath, int pos) {
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        if (jsonObject != null) {
            try {
                JSONArray pageMakerAarry = jsonObject.optJSONArray("pageMarkers");
                JSONObject oldObject = pageMakerAarry.optJSONObject(pos);
                String oldPicPath = null;
                if (oldObject != null) {
                    oldPicPath = oldObject.optString("url");
                }
                JSONObject addObject = new JSONObject();
                addObject.put("num", pageMakerAarry.getJSONObject(pos).optInt("num"));
                markerPath = "/markers/" + markerPath.substring(markerPath.lastIndexOf("/") + 1, markerPath.length());
                addObject.put("url", markerPath);
                pageMakerAarry.put(pos, addObject);
                String bookCover = jsonObject.optString("bookCover");
                // Only the first preview page is examined, and when it is non-empty the preview
                // array is rewritten to hold that single entry.
                String bookPreviewUrl = jsonObject.optJSONArray("bookPreviewPages").optString(0);
                if (!TextUtils.isEmpty(bookCover)) {
                    bookCover = bookCover.contains(oldPicPath) ? markerPath : bookCover;
                    jsonObject.put("bookCover", bookCover);
                }
                if (!TextUtils.isEmpty(bookPreviewUrl)) {
                    bookPreviewUrl = bookPreviewUrl.contains(oldPicPath) ? markerPath : bookPreviewUrl;
                    JSONArray bookPreviewArray = new JSONArray();
                    bookPreviewArray.put(bookPreviewUrl);
                    jsonObject.put("bookPreviewPages", bookPreviewArray);
                }
            } catch (JSONException e) {
                Log.e("DreamBook", "addPageMarker JSONException error.");
            }

            saveJSONFile(jsonFile, jsonObject.toString());
        }
    }

    /**
     * Returns the markers in file order with url, num and markId. The list is empty when the file
     * is missing or unreadable, and null only for an empty path.
     */
    public List<PageMarker> getDIYMarkers(String jsonFile) {
        if (TextUtils.isEmpty(jsonFile)) {
            return null;
        }
        List<PageMarker> markers = new ArrayList<PageMarker>();
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        if (jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("pageMarkers");
            for (int k = 0; k < jArray.length(); k++) {
                try {
                    JSONObject oObject = jArray.getJSONObject(k);
                    PageMarker pageMarker = new PageMarker();
                    pageMarker.setURL(oObject.optString("url"));
                    pageMarker.setNum(oObject.optInt("num"));
                    pageMarker.setmID(oObject.optString("markId"));
                    markers.add(pageMarker);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return markers;
    }

    /**
     * Changes only the name and the "author" key of the DIY file written by addLocalDIYBookInfo,
     * leaving markers and other metadata as they were.
     */
    public void alterDIYInfo(String jsonFile, String diyName, String diyAuthor) {
        if (TextUtils.isEmpty(jsonFile)) {
            return;
        }
        try {
            JSONObject jsonObject = getMarkerJSON(jsonFile);
            if (jsonObject != null) {
                jsonObject.put("bookName", diyName);
                jsonObject.put("author", diyAuthor);
                saveJSONFile(jsonFile, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the DIY file's metadata with its markers. pageMarkers keeps the original list,
     * while markers is a separate copy, because getPreviewPage may remove element 0 from the list
     * it receives. The original size is still needed for the selectedIndex offset below. url is
     * passed through to UgcManager, which supplies the per-marker UGC counts used to pick a
     * preview.
     */
    public DIYBookInfo getDIYAllInfo(String jsonFile, String url) {
        if (TextUtils.isEmpty(jsonFile)) {
            return null;
        }
        DIYBookInfo diyBookInfo = new DIYBookInfo();
        List<PageMarker> markers = new ArrayList<PageMarker>();
        List<PageMarker> pageMarkers = getDIYMarkers(jsonFile);
        markers.addAll(pageMarkers);
        try {
            JSONObject jsonObject = getMarkerJSON(jsonFile);
            if (jsonObject != null) {
                String bookGuid = jsonObject.optString("bookGUID");
                String bookName = jsonObject.optString("bookName");
                String author = jsonObject.optString("author");
                String bookCover = jsonObject.optString("bookCover");
                String bookDesc = jsonObject.optString("bookDESC");
                JSONArray bookTagArray = jsonObject.optJSONArray("bookTags");
                int[] bookTagList = null;
                if (bookTagArray != null) {
                    bookTagList = new int[bookTagArray.length()];
                    for (int i = 0; i < bookTagArray.length(); i++) {
                        String strTag = String.valueOf(bookTagArray.get(i));
                        int tag = Integer.parseInt(strTag);
                        bookTagList[i] = tag;
                    }
                } else {
                    bookTagList = new int[0];
                }

                boolean isManual = false;
                String selectedPageIndex = null;
                String[] bookPreviewPages = null;
                JSONArray bookPreviewPagesArray = jsonObject.optJSONArray("bookPreviewPages");
                // No stored preview means none was chosen, so one is computed, and isManual
                // records that the markers copy may have lost its first element.
                if (bookPreviewPagesArray == null || bookPreviewPagesArray.length() == 0) {
                    isManual = true;
                    bookPreviewPages = getPreviewPage(markers, url, bookGuid);
                } else {
                    bookPreviewPages = new String[bookPreviewPagesArray.length()];
                    for (int index = 0; index < bookPreviewPagesArray.length(); index++) {
                        String bookPreviewPage = (String) bookPreviewPagesArray.get(index);
                        bookPreviewPages[index] = bookPreviewPage;
                    }
                }

                String selectedIndex = null;

                if (TextUtils.isEmpty(selectedIndex)) {
                    // isManual with more than one marker means getPreviewPage has already dropped
                    // markers[0], so position j in the shortened list is position j+1 in the file's
                    // pageMarkers. Stored previews or a single marker leave the list whole, and j is
                    // used as is. selectedIndex starts null, so this search always runs.
                    for (int j = 0; j < markers.size(); j++) {
                        if (bookPreviewPages[0].contains(markers.get(j).getURL(bookGuid))) {
                            selectedIndex = isManual && pageMarkers.size() > 1 ? String.valueOf(j + 1) : String.valueOf(j);
                            break;
                        }
                    }
                }

                // selectedPageIndex starts null, so this always runs. It has no break, so the last
                // marker whose URL occurs in the preview wins. It stores the marker's num, not its
                // position. Example: preview ending "/markers/p5.jpg" and a marker with num 5
                // whose URL for bookGuid appears in that text gives "5".
                if (TextUtils.isEmpty(selectedPageIndex)) {
                    for (int num = 0; num < markers.size(); num++) {
                        if (bookPreviewPages[0].contains(markers.get(num).getURL(bookGuid))) {
                            selectedPageIndex = String.valueOf(markers.get(num).getNum());
                        }
                    }
                }

                diyBookInfo.setBookName(bookName);
                diyBookInfo.setBookCreatorName(author);
                diyBookInfo.setBookCover(bookCover);
                diyBookInfo.setBookDesc(bookDesc);
                diyBookInfo.setBookTagList(bookTagList);
                diyBookInfo.setBookPreviewPage(bookPreviewPages);
                diyBookInfo.setSelectedIndex(selectedIndex);
                diyBookInfo.setSelectedPageIndex(selectedPageIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return diyBookInfo;
    }

    /**
     * Picks one preview picture from the markers. No markers gives "", and one marker gives that
     * marker. With more, the first marker is removed from the caller's list before any choice. The
     * new first marker is used when there are no UGC counts. Otherwise the marker whose num equals
     * the key with the largest count in 1..18 is used, falling back to the first remaining marker.
     */
    private String[] getPreviewPage(List<PageMarker> markers, String url, String bookGuid) {
        String[] bookPreviewPages = new String[1];
        String bookPreviewPage = null;
        UgcManager mUgcManager = new UgcManager(url);
        HashMap<String, Integer> ugcCountMap = mUgcManager.getUGCCountFromCustomBtn();
        if (markers.isEmpty()) {
            bookPreviewPage = "";
        } else if (markers.size() == 1) {
            bookPreviewPage = markers.get(0).getURL(bookGuid);
        } else {
            markers.remove(0);
            if (ugcCountMap.size() == 0) {
                bookPreviewPage = markers.get(0).getURL(bookGuid);
            } else {
                // 所有ugc数都不小于18时走特殊逻辑
                Iterator<Integer> it_ugcCount = ugcCountMap.values().iterator();
                int ugcCount = 0;
                // Finishing the loop without a break means every count is >= 18. A count of
                // exactly 18 does not break here, yet it still qualifies as a maximum below.
                // Example: {"2":18,"3":20} goes to getSpecialPreviewPage; {"2":10,"3":20} does
                // not.
                while (it_ugcCount.hasNext()) {
                    ugcCount = it_ugcCount.next();
                    if (ugcCount < 18) {
                        break;
                    }
                    if (!it_ugcCount.hasNext()) {
                        return getSpecialPreviewPage(markers, ugcCountMap, bookGuid);
                    }
                }

                int maxUgcNum = 0;
                String keyNum = "";
                Set<String> set = ugcCountMap.keySet();
                for (String key : set) {
                    int tmpUgcNum = ugcCountMap.get(key);
                    // The strict > keeps the first key met among equal counts, in HashMap order.
                    // Counts of 0 never qualify, so keyNum can stay "", match no marker, and fall
                    // through to the first-marker fallback.
                    if (tmpUgcNum > maxUgcNum && tmpUgcNum <= 18) {
                        maxUgcNum = tmpUgcNum;
                        keyNum = key;
                    }

                    // When one marker remains and any count above 18 is met during the scan, that
                    // marker is returned at once. This can happen before the largest-count search
                    // has seen every key.
                    if (markers.size() == 1 && tmpUgcNum > 18) {
                        bookPreviewPage = markers.get(0).getURL(bookGuid);
                        bookPreviewPages[0] = bookPreviewPage;
                        return bookPreviewPages;
                    }
                }

                for (PageMarker pageMarker : markers) {
                    if (keyNum.equals(String.valueOf(pageMarker.getNum()))) {
                        bookPreviewPage = pageMarker.getURL(bookGuid);
                        break;
                    }
                }
                if (TextUtils.isEmpty(bookPreviewPage)) {
                    bookPreviewPage = markers.get(0).getURL(bookGuid);
                }
            }
        }
        bookPreviewPages[0] = bookPreviewPage;
        return bookPreviewPages;
    }

    /**
     * Runs only when every UGC count is >= 18. If key "1" is absent and there are as many keys as
     * markers, the first remaining marker is used. With key "1" present, the same test compares
     * against one fewer key. Otherwise the first marker whose num is not a key is chosen. Example:
     * keys {"1","2","3"} and marker nums [2,3] gives 2 == 3-1, so marker 2; nums [2,3,4] give
     * marker 4.
     */
    private String[] getSpecialPreviewPage(List<PageMarker> markers, HashMap<String, Integer> ugcCountMap,
                                           String bookGuid) {
        String[] bookPreviewPages = new String[1];
        Iterator<String> it_key = ugcCountMap.keySet().iterator();
        ArrayList<String> tmpKeyList = new ArrayList<String>();
        while (it_key.hasNext()) {
            String key = it_key.next();
            tmpKeyList.add(key);
        }
        String bookPreviewPage = null;
        if (ugcCountMap.get("1") == null) {
            if(ugcCountMap.size() == markers.size()) {
                bookPreviewPage = markers.get(0).getURL(bookGuid);
            } else {
                bookPreviewPage = getRemainPreviewPage(markers, tmpKeyList, bookGuid);
            }
        } else {
            if (markers.size() == ugcCountMap.size() - 1) {
                bookPreviewPage = markers.get(0).getURL(bookGuid);
            } else {
                bookPreviewPage = getRemainPreviewPage(markers, tmpKeyList, bookGuid);
            }
        }

        bookPreviewPages[0] = bookPreviewPage;
        return bookPreviewPages;
    }

    /**
     * Returns the first marker whose num, as text, is not among the keys, or the first marker when
     * every num is a key. Callers pass a list that still holds at least one marker after
     * getPreviewPage removed one.
     */
    private String getRemainPreviewPage(List<PageMarker> markers, ArrayList<String> tmpKeyList, String bookGuid) {
        String bookPreviewPage = null;
        for (int index = 0; index < markers.size(); index++) {
            if (!tmpKeyList.contains(String.valueOf(markers.get(index).getNum()))) {
                bookPreviewPage = markers.get(index).getURL(bookGuid);
                break;
            }
        }
        if (TextUtils.isEmpty(bookPreviewPage)) {
            bookPreviewPage = markers.get(0).getURL(bookGuid);
        }
        return bookPreviewPage;
    }

    /**
     * Returns only the descriptive metadata, without markers or selected indexes. It expects the
     * "bookTags" and "bookPreviewPages" arrays that addLocalDIYBookInfo always writes. An empty
     * preview array becomes a one-element {""}, so callers can read element 0. A JSONException
     * leaves an unfilled object.
     */
    public DIYBookInfo getDIYMarkersInfo(String jsonFile) {
        if (TextUtils.isEmpty(jsonFile)) {
            return null;
        }
        DIYBookInfo diyBookInfo = new DIYBookInfo();
        try {
            JSONObject jsonObject = getMarkerJSON(jsonFile);
            if (jsonObject != null) {
                String bookGuid = jsonObject.optString("bookGUID");
                String bookName = jsonObject.optString("bookName");
                String author = jsonObject.optString("author");
                String bookCover = jsonObject.optString("bookCover");
                int bookCreator = jsonObject.optInt("bookCreator");
                String describe = jsonObject.optString("bookDESC");
                JSONArray bookTagArray = jsonObject.optJSONArray("bookTags");
                int[] bookTagList = new int[bookTagArray.length()];
                for (int i = 0; i < bookTagArray.length(); i++) {
                    String strTag = String.valueOf(bookTagArray.get(i));
                    int tag = Integer.parseInt(strTag);
                    bookTagList[i] = tag;
                }
                JSONArray bookPreviewPagesArray = jsonObject.optJSONArray("bookPreviewPages");
                String[] bookPreviewPages = null;
                if (bookPreviewPagesArray.length() != 0) {
                    bookPreviewPages = new String[bookPreviewPagesArray.length()];
                    for (int i = 0; i < bookPreviewPagesArray.length(); i++) {
                        String bookPreviewPage = (String) bookPreviewPagesArray.get(i);
                        bookPreviewPages[i] = bookPreviewPage;
                    }
                } else {
                    bookPreviewPages = new String[]{""};
                }
                diyBookInfo.setBookName(bookName);
                diyBookInfo.setBookCreatorName(author);
                diyBookInfo.setBookCover(bookCover);
                diyBookInfo.setBookTagList(bookTagList);
                diyBookInfo.setBookPreviewPage(bookPreviewPages);
                diyBookInfo.setBookCover(bookCover);
                diyBookInfo.setBookDesc(describe);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return diyBookInfo;
    }

    /**
     * Returns the position of the first marker whose url occurs inside previewPage. Example:
     * preview "/sdcard/g/markers/p5.jpg" and a marker "/markers/p5.jpg" at position 2 gives 2. No
     * match also gives 0, the same as a match at position 0. A marker with an empty url matches
     * any preview, because contains("") is true.
     */
    public int getPreviewPageNumber(String jsonFile, String previewPage) {
        int previewPageIndex = 0;
        if (TextUtils.isEmpty(jsonFile)) {
            return 0;
        }
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        if (jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("pageMarkers");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject singleMarker = jArray.optJSONObject(i);
                if (singleMarker != null) {
                    String pageUrl = singleMarker.optString("url");
                    if (previewPage.contains(pageUrl)) {
                        previewPageIndex = i;
                        break;
                    }
                }
            }
        }
        return previewPageIndex;
    }

    /**
     * Uses the same substring match as getPreviewPageNumber but returns the marker's num as text.
     * That gives "" when nothing matches and null for an empty path, so the two outcomes can be
     * told apart.
     */
    public String getSelectedPageIndex(String jsonFile, String previewPage) {
        String selectedPageIndex = "";
        if (TextUtils.isEmpty(jsonFile)) {
            return null;
        }
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        if (jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("pageMarkers");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject singleMarker = jArray.optJSONObject(i);
                if (singleMarker != null) {
                    String pageUrl = singleMarker.optString("url");
                    if (previewPage.contains(pageUrl)) {
                        selectedPageIndex = singleMarker.optString("num");
                        break;
                    }
                }
            }
        }
        return selectedPageIndex;
    }
    
    /**
     * Removes the marker at array position index and deletes its picture file, rebuilding
     * "pageMarkers" from the other entries. totolAddedNum is left alone, so later markers keep
     * getting fresh num values. An out-of-range index removes nothing, but the file is still
     * rewritten.
     */
    public void removeDIYPageByIndex(String jsonFile, int index) {
        if (TextUtils.isEmpty(jsonFile)) {
            return;
        }
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        JSONArray newPageMarkers = new JSONArray();
        if (jsonObject != null) {
            JSONArray jArray = jsonObject.optJSONArray("pageMarkers");
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject singleMarker = jArray.getJSONObject(i);
                    if(index != i) {
                        newPageMarkers.put(singleMarker);
                    } else {
                        FileOperator.delFile(singleMarker.optString("url"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                jsonObject.put("pageMarkers", newPageMarkers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveJSONFile(jsonFile, jsonObject.toString());
        }
    }

    /**
     * Index is a marker num and pos is an array position. The entry with num == index must still
     * be in pageMarkers, because its url is what the preview check searches for. A preview page
     * containing that url is deleted, the previews are cleared, and ARUtil is told the preview was
     * not altered. The marker entry itself is left for removeDIYPageByIndex.
     */
    public void removeDIYInfoByIndex(Context context, String jsonFile, int index, int pos) {
        if (TextUtils.isEmpty(jsonFile)) {
            return;
        }
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        String pageUrl = null;
        if (jsonObject != null) {
            try {
                JSONArray jArray = jsonObject.optJSONArray("pageMarkers");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject singleMarker = jArray.getJSONObject(i);
                    String selIndex = String.valueOf(index);
                    if (selIndex.equals(String.valueOf(singleMarker.optInt("num")))) {
                        pageUrl = singleMarker.optString("url");
                        break;
                    }
                }
                JSONArray previewPages = jsonObject.optJSONArray("bookPreviewPages");
                if (previewPages.length() != 0) {
                    for (int i = 0; i < previewPages.length(); i++) {
                        String previewPageUrl = (String) previewPages.get(i);
                        if (previewPageUrl.contains(pageUrl)) {
                            FileOperator.delFile(previewPageUrl);
                            jsonObject.put("bookPreviewPages", new JSONArray());
                            ARUtil.getInstance().setIsAlterPreviewPage(context, false);
                            break;
                        }
                    }
                }
                String selectedIndex = jsonObject.optString("selectedIndex");
                String selectedPageIndex = jsonObject.optString("selectedPageIndex");
                // Keeps selectedIndex pointing at the same picture after a removal at pos. Example
                // with "3": pos 3 clears it to "", pos 1 shifts it to "2", and pos 5 leaves "3".
                if (!TextUtils.isEmpty(selectedIndex)) {
                    if (pos == Integer.parseInt(selectedIndex)) {
                        jsonObject.put("selectedIndex", "");
                    } else if (pos < Integer.parseInt(selectedIndex)) {
                        jsonObject.put("selectedIndex", String.valueOf(Integer.parseInt(selectedIndex) - 1));
                    }
                }
                // selectedPageIndex holds a num, not a position, so it is cleared only when it
                // equals the removed num and is never shifted.
                if (!TextUtils.isEmpty(selectedPageIndex)) {
                    if (index == Integer.parseInt(selectedPageIndex)) {
                        jsonObject.put("selectedPageIndex", "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveJSONFile(jsonFile, jsonObject.toString());
    }

    /**
     * Looks only at the last preview entry. If it contains the url of the first marker, the
     * previews are replaced by [""], which getDIYAllInfo and getDIYMarkersInfo treat as no chosen
     * preview.
     */
    public void removeDIYPreviewPage(String jsonFile) {
        if (TextUtils.isEmpty(jsonFile)) {
            return;
        }
        List<String> urlList = new ArrayList<String>();
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        String pageUrl = null;
        if (jsonObject != null) {
            try {
                JSONArray array = jsonObject.optJSONArray("pageMarkers");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject singleMarker = array.getJSONObject(i);
                    pageUrl = singleMarker.optString("url");
                    urlList.add(pageUrl);
                }
                JSONArray previewPages = jsonObject.optJSONArray("bookPreviewPages");
                if (previewPages.length() != 0) {
                    String previewPageUrl = null;
                    for (int i = 0; i < previewPages.length(); i++) {
                        previewPageUrl = (String) previewPages.get(i);
                    }
                    if (previewPageUrl.contains(urlList.get(0))) {
                        previewPages = new JSONArray();
                        previewPages.put("");
                        jsonObject.put("bookPreviewPages", previewPages);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveJSONFile(jsonFile, jsonObject.toString());
    }

    /**
     * Returns the running counter that addDIYMarkers increments, i.e. the highest num handed out
     * so far, or 0 when the path is empty or the file is missing or unreadable.
     */
    public int getDIYBookMaxIndex(String jsonFile) {
        if (TextUtils.isEmpty(jsonFile)) {
            return 0;
        }
        JSONObject jsonObject = getMarkerJSON(jsonFile);
        int totolAddedNum = 0;
        if (jsonObject != null) {
            totolAddedNum = jsonObject.optInt("totolAddedNum", 0);
        }
        return totolAddedNum;
    }

    /**
     * Every reader in this class goes through here. The result is null for an empty name, a
     * missing file, empty content, or any failure, including a top-level value that is not an
     * object: the cast throws and the catch turns it into null. Callers therefore treat null as
     * "nothing usable on disk".
     */
    private JSONObject getMarkerJSON(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        JSONObject jsonObject = null;
        File jf = new File(fileName);
        if (jf != null && jf.exists()) {
            try {
                JSONParse jsonParse = JSONParse.getInstance();
                String jsonString = jsonParse.getStringFromFilePath(fileName);
                if (TextUtils.isEmpty(jsonString)) {
                    return null;
                }
                JSONTokener jTokener = new JSONTokener(jsonString);
                if (jTokener != null) {
                    jsonObject = (JSONObject) jTokener.nextValue();
                }
            } catch (Exception e) {
                Log.e("DreamBook", "JSONBuild getMarkerJSON Exception error.");
                return null;
            }
        }

        return jsonObject;
    }

    /**
     * 增加热点点击数据统计
     */
    public boolean addHotPointClick(String bookGuid, String pageNum, String buttonType, boolean onLine, String uuid,
                                    String deviceId) {
        // Appends one record to "Para3" of the shared statistics file. This method never creates
        // that file, so a missing or unreadable file returns false. The array is put back
        // explicitly, so a newly created one is saved too. The time is formatted by
        // getTimeFromMillis, and ISONLINE is stored as the string "1" or "0".
        if (TextUtils.isEmpty(bookGuid) || TextUtils.isEmpty(pageNum) || TextUtils.isEmpty(uuid)
                || TextUtils.isEmpty(deviceId))
            return false;

        String fileNmae = MXRConstant.APP_ROOT_PATH + "dataCollection.json";

        JSONObject jsonObject = getMarkerJSON(fileNmae);
        if (jsonObject != null) {
            // 这个用来存储数组文件数据。
            JSONArray jArray = jsonObject.optJSONArray("Para3");
            if (jArray == null) {
                jArray = new JSONArray();
            }

            JSONObject jObject = new JSONObject();
            try {
                if (jObject != null) {
                    jObject.put("BOOKGUID", bookGuid);
                    jObject.put("USEID", uuid);
                    jObject.put("DEVICE", deviceId);
                    jObject.put("PAGE", pageNum);
                    jObject.put("BUTTONTYPE", buttonType);
                    if (onLine) {
                        jObject.put("ISONLINE", "1");// 1,在线，0,离线
                    } else {
                        jObject.put("ISONLINE", "0");// 1,在线，0,离线
                    }
                    jObject.put("TIME", getTimeFromMillis(System.currentTimeMillis()));

                    jArray.put(jObject);
                    jsonObject.put("Para3", jArray);
                }

                saveJSONFile(fileNmae, jsonObject.toString());
                return true;
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild addHotPointClick JSONException error.");
                return false;
            }
        }

        return false;
    }

    /**
     * 增加UGC按钮的数据统计
     */
    public boolean addUGCClick(String bookguid, String pageNum, String ugcType, String uuid, String deviceid) {
        // Same append pattern as addHotPointClick, writing a UGC record into "Para2"; the
        // buttonType and ISONLINE fields are replaced by UGCTYPE.
        if (TextUtils.isEmpty(bookguid) || TextUtils.isEmpty(pageNum) || TextUtils.isEmpty(uuid)
                || TextUtils.isEmpty(deviceid))
            return false;

        String fileNmae = MXRConstant.APP_ROOT_PATH + "dataCollection.json";

        JSONObject jsonObject = getMarkerJSON(fileNmae);
        if (jsonObject != null) {
            // 这个用来存储数组文件数据。
            JSONArray jArray = jsonObject.optJSONArray("Para2"); // 1,下载点击,2,UGC按钮点击,
            // 3,对应其它按钮的点击
            if (jArray == null) {
                jArray = new JSONArray();
            }

            JSONObject jObject = new JSONObject();
            try {
                if (jObject != null) {
                    jObject.put("BOOKGUID", bookguid);
                    jObject.put("USEID", uuid);
                    jObject.put("DEVICE", deviceid);
                    jObject.put("PAGE", pageNum);
                    jObject.put("UGCTYPE", ugcType);
                    jObject.put("TIME", getTimeFromMillis(System.currentTimeMillis()));

                    jArray.put(jObject);
                    jsonObject.put("Para2", jArray);
                }

                saveJSONFile(fileNmae, jsonObject.toString());
                return true;
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild addUGCClick JSONException error.");
                return false;
            }
        }

        return false;
    }

    /**
     * Same append pattern, writing a record to "Para1" with only book, user, device and time.
     */
    public boolean addDownloadClick(String bookguid, String uuid, String deviceid) {
        if (TextUtils.isEmpty(bookguid) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(deviceid))
            return false;

        String fileNmae = MXRConstant.APP_ROOT_PATH + "dataCollection.json";

        JSONObject jsonObject = getMarkerJSON(fileNmae);
        if (jsonObject != null) {
            // 这个用来存储数组文件数据。
            JSONArray jArray = jsonObject.optJSONArray("Para1"); // 1,下载点击,2,UGC按钮点击,
            // 3,对应其它按钮的点击
            if (jArray == null) {
                jArray = new JSONArray();
            }

            JSONObject jObject = new JSONObject();
            try {
                if (jObject != null) {
                    jObject.put("BOOKGUID", bookguid);
                    jObject.put("USEID", uuid);
                    jObject.put("DEVICE", deviceid);
                    jObject.put("TIME", getTimeFromMillis(System.currentTimeMillis()));

                    jArray.put(jObject);
                    jsonObject.put("Para1", jArray);
                }

                saveJSONFile(fileNmae, jsonObject.toString());
                return true;
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild addDownloadClick JSONException error.");
                return false;
            }
        }

        return false;
    }

    /**
     * Same append pattern for "Para4", storing only the book GUID, without a user, device or
     * timestamp.
     */
    public boolean addOpenBook(String bookguid) {
        if (TextUtils.isEmpty(bookguid))
            return false;

        String fileNmae = MXRConstant.APP_ROOT_PATH + "dataCollection.json";

        JSONObject jsonObject = getMarkerJSON(fileNmae);
        if (jsonObject != null) {
            // 这个用来存储数组文件数据。
            JSONArray jArray = jsonObject.optJSONArray("Para4");
            if (jArray == null) {
                jArray = new JSONArray();
            }

            JSONObject jObject = new JSONObject();
            try {
                if (jObject != null) {
                    jObject.put("BOOKGUID", bookguid);
                    jArray.put(jObject);
                    jsonObject.put("Para4", jArray);
                }

                saveJSONFile(fileNmae, jsonObject.toString());
                return true;
            } catch (JSONException e) {
                Log.e("DreamBook", "JSONBuild addOpenBook JSONException error.");
                return false;
            }
        }

        return false;
    }

    /**
     * Reads the statistics file and returns each of Para1..Para4 as JSON text. A missing array
     * becomes the two-character string "\"\"", a JSON empty-string literal, so every key is always
     * present. The file is left unchanged. The result is null when the file is missing or
     * unreadable.
     */
    public Map<String, String> parseDataStatistics() {
        String fileNmae = MXRConstant.APP_ROOT_PATH + "dataCollection.json";
        JSONObject jsonObject = getMarkerJSON(fileNmae);
        if (jsonObject != null) {
            Map<String, String> statisticsMap = new HashMap<String, String>();
            JSONArray downloadArray = jsonObject.optJSONArray("Para1");
            if (downloadArray != null) {
                statisticsMap.put("Para1", downloadArray.toString());
            } else {
                statisticsMap.put("Para1", "\"\"");
            }
            JSONArray ugcClickArray = jsonObject.optJSONArray("Para2");
            if (ugcClickArray != null) {
                statisticsMap.put("Para2", ugcClickArray.toString());
            } else {
                statisticsMap.put("Para2", "\"\"");
            }
            JSONArray hotSpotClickArray = jsonObject.optJSONArray("Para3");
            if (hotSpotClickArray != null) {
                statisticsMap.put("Para3", hotSpotClickArray.toString());
            } else {
                statisticsMap.put("Para3", "\"\"");
            }
            JSONArray openBookArray = jsonObject.optJSONArray("Para4");
            if (openBookArray != null) {
                statisticsMap.put("Para4", openBookArray.toString());
            } else {
                statisticsMap.put("Para4", "\"\"");
            }
            return statisticsMap;
        }

        return null;
    }

    /**
     * Returns a new array holding every element except the one at pos, leaving the input
     * untouched. A pos outside 0..length-1 yields a full copy.
     */
    private JSONArray removeJSONArray(JSONArray Jarry, int pos) {
        JSONArray tempJarray = new JSONArray();
        try {
            for (int i = 0; i < Jarry.length(); i++) {
                if (i != pos) {
                    tempJarray.put(Jarry.get(i));
                }
            }

        } catch (Exception e) {
            Log.e("DreamBook", "JSONBuild removeJSONArray Exception error.");
        }
        return tempJarray;
    }

    /**
     * Formats in the device's default time zone and locale, e.g. "yyyy-MM-dd HH:mm:ss" renders as
     * "2015-03-07 14:05:09"-style text. A new SimpleDateFormat is made on each call, since that
     * class is not thread-safe to share.
     */
    private String getTimeFromMillis(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(milliseconds);
        return sdf.format(date);
    }

    /**
     * (fastjson)解析jsonObject --> DynamicComment
     */
    public DynamicComment getDynamicCommentFromJsonObject(JSONObject jsonObject) {
        // Converts by round-tripping through text: org.json serialises the object and fastjson
        // maps its keys onto the bean's properties by fastjson's own naming rules.
        return JSON.parseObject(jsonObject.toString(), DynamicComment.class);
    }

    /**
     * (fastjson)解析jsonObject --> BookComment
     */
    public BookComment getBookCommentFromJsonObject(JSONObject jsonObject) {
        // Same text round trip as getDynamicCommentFromJsonObject, targeting BookComment.
        return JSON.parseObject(jsonObject.toString(), BookComment.class);
    }

    /**
     * (fastjson)解析jsonObject --> UserCommentContent
     */
    public UserCommentContent getUserCommentContentFromJsonObject(JSONObject jsonObject) {
        // Same text round trip, targeting UserCommentContent.
        return JSON.parseObject(jsonObject.toString(), UserCommentContent.class);
    }
}
