/*
 * Keeps the custom buttons of one book in memory as a map from page index to a JSONMarker holding
 * that page's Button3D objects. The constructor resolves the custom-button folder and loads either
 * the combined ugcConfig.json or, if that file is missing, one file per page. Add, remove and move
 * calls change memory, though removals also delete per-page files at once and queue media URLs.
 * Edits also write through XMLParse to the path the caller gives. saveUgcs writes the combined
 * config and deletes queued files on a background thread. Editing is two-step:
 * setBeingEditedButton3D, then editButtonSuccessful.
 */
package com.syviria.oldapp.dreambook.util;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.JSONMarker;
import com.syviria.oldapp.dreambook.model.Vector3D;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 识别图自定义按钮管理模块
 */
public class UgcManager {
    public static final int ADD_PIC = 1;
    public static final int ADD_VEDIO = 2;
    public static final int ADD_PAGE = 3;

    /**
     * Page index to that page's buttons; the one in-memory source that both save methods write
     * out.
     */
    private HashMap<String, JSONMarker> jsonMarkers = new HashMap<String, JSONMarker>();
    private String mCustomBtnPath;
    private String mUgcConfigPath;
    /**
     * Paths of media files that are no longer used; saveUgcs deletes them in the background and
     * clears the list.
     */
    private List<String> removedFiles = new ArrayList<String>();
    private String mBookPath;

    //到外面编辑功能
    private Button3D buttonBeingEdited;

    public UgcManager(String bookPath) {
        mBookPath = bookPath;
        // Both paths must be set before loading, since getAllUgcs reads mUgcConfigPath and
        // mCustomBtnPath.
        init(bookPath);
        getAllUgcs();
    }

    private void init(String bookPath) {
        mCustomBtnPath = ARUtil.getInstance().getCustomBtnJsonPath(bookPath);
        if (!TextUtils.isEmpty(mCustomBtnPath)) {
            // Creates the folder up front when the path is non-empty.
            FileOperator.newFolder(mCustomBtnPath);
        }
        // Joined without a separator, so the custom path is expected to end with one.
        mUgcConfigPath = mCustomBtnPath + "ugcConfig.json";
    }

    public String getCustomPath() {
        return this.mCustomBtnPath;
    }

    private void getAllUgcs() {
        File file = new File(mUgcConfigPath);
        HashMap<String, JSONMarker> mapJsonMaker = null;
        // The combined ugcConfig.json takes priority; per-page files are scanned only when it is
        // absent.
        if (file != null && file.exists()) {
            mapJsonMaker = JSONParse.getInstance().parseJSONMarkers(mUgcConfigPath, mBookPath);
            if (mapJsonMaker != null) {
                jsonMarkers.putAll(mapJsonMaker);
            }
        } else {
            File custombtnDir = new File(mCustomBtnPath);
            if (custombtnDir != null && custombtnDir.isDirectory()) {
                File[] files = custombtnDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        String filePath = f.getAbsolutePath();
                        String fileName = f.getName();
                        // The key is the name before the first dot: "3.json" gives "3" and
                        // "a.b.json" gives "a". Files without a dot are skipped, as are files the
                        // parser returns null for.
                        int post = fileName.indexOf(".");
                        if (post != -1) {
                            JSONMarker jsonMarker = JSONParse.getInstance().parseJSON(filePath, mBookPath);
                            if (jsonMarker != null) {
                                jsonMarkers.put(fileName.substring(0, post), jsonMarker);
                            }
                        }
                    }
                }
            }
        }
    }

    public void addUgc(String pageIndex, Button3D b) {
        JSONMarker jsonMarker = jsonMarkers.get(pageIndex);
        if (jsonMarker != null) {
            jsonMarker.pushButton3D(b);
        } else {
            JSONMarker newJsonMarker = new JSONMarker();
            newJsonMarker.pushButton3D(b);
            jsonMarkers.put(pageIndex, newJsonMarker);
        }
    }

    // 删除某个可编辑按钮
    public void removeUgc(String pageIndex, Button3D b) {
        JSONMarker jsonMarker = jsonMarkers.get(pageIndex);
        if (jsonMarker != null) {
            HashMap<String, Button3D> btns = jsonMarker.getButton3Ds();
            // Nothing happens unless the page exists and holds this button's ID.
            if (!btns.isEmpty() && btns.containsKey(b.getID())) {
                btns.remove(b.getID());
                // Removing the last button drops the page from the map and deletes its per-page
                // file, so counts and saves no longer see that page.
                if (btns.isEmpty()) {
                    jsonMarkers.remove(pageIndex);
                    String filePath = mCustomBtnPath + pageIndex + ".json";
                    if (FileOperator.isFileExist(filePath)) {
                        FileOperator.delFile(filePath);
                    }
                }
                // The button's media URL is queued for deletion on the next saveUgcs, not deleted
                // now.
                removedFiles.add(b.getUrl());
            }
        }
    }

    /**
     * Drops a whole page and its per-page file and queues the URL of every non-null button on it
     * for deletion.
     */
    public void removeUgcPage(String pageIndex) {
        JSONMarker jsonMarker = jsonMarkers.get(pageIndex);
        if (jsonMarker != null) {
            HashMap<String, Button3D> btns = jsonMarker.getButton3Ds();
            jsonMarkers.remove(pageIndex);
            String filePath = mCustomBtnPath + pageIndex + ".json";
            if (FileOperator.isFileExist(filePath)) {
                FileOperator.delFile(filePath);
            }
            if (null != btns && btns.size() > 0) {
                for (Button3D btn : btns.values()) {
                    if (null != btn) {
                        removedFiles.add(btn.getUrl());
                    }
                }
            }
        }
    }

    /**
     * The parameter mUgcConfigPath shadows the field, so the config path the caller passes is the
     * one written. Succeeds when the page holds a button with this ID or the button's isMutable is
     * "Yes"; returns false otherwise.
     */
    private boolean editUgc(String pageIndex, Button3D btn, String subUrl, int addType, String mUgcConfigPath) {

        HashMap<String, Button3D> btns = getAllUgcByPageIndex(pageIndex);
        if (btns != null && btns.containsKey(btn.getID()) || "Yes".equals(btn.getIsMutable())) {
            Button3D editBtn = null;
            // Non-mutable: edit the stored instance and queue its old URL for deletion. Mutable:
            // edit the passed button itself and keep its old file.
            if (!"Yes".equals(btn.getIsMutable())) {
                editBtn = btns.get(btn.getID());
                // 删除旧文件
                removedFiles.add(editBtn.getUrl());
            } else {
                editBtn = btn;
            }
            // The new URL is set before the switch, so an unlisted addType still changes the URL
            // and returns true without writing the config.
            editBtn.setUrl(subUrl);
            switch (addType) {
                //视频
                case 1: {
                    // Only the last path segment is passed, e.g. "/sdcard/book/ugc/clip.mp4" gives
                    // "clip.mp4". Mutable buttons get an extra call with true before the normal
                    // call with false.
                    String fileName = subUrl.substring(subUrl.lastIndexOf("/") + 1).trim();
                    if ("Yes".equals(editBtn.getIsMutable())) {
                        XMLParse.getInstance().modifyVideoUgc(mUgcConfigPath, editBtn.getID(), fileName, null, true);
                    }
                    XMLParse.getInstance().modifyVideoUgc(mUgcConfigPath, editBtn.getID(), fileName, null, false);
                    break;
                }
                //音乐
                case 2: {
                    String fileName = subUrl.substring(subUrl.lastIndexOf("/") + 1).trim();
                    if ("Yes".equals(editBtn.getIsMutable())) {
                        XMLParse.getInstance().modifyAudioUgc(mUgcConfigPath, editBtn.getID(), fileName, null, true);
                    }
                    XMLParse.getInstance().modifyAudioUgc(mUgcConfigPath, editBtn.getID(), fileName, null, false);
                    break;
                }
                //图片
                case 5: {
                    String fileName = subUrl.substring(subUrl.lastIndexOf("/") + 1).trim();
                    if ("Yes".equals(editBtn.getIsMutable())) {
                        XMLParse.getInstance().modifyImageUgc(mUgcConfigPath, editBtn.getID(), fileName, null, true);
                    }
                    XMLParse.getInstance().modifyImageUgc(mUgcConfigPath, editBtn.getID(), fileName, null, false);
                    break;
                }
                //链接
                case 4: {
                    // Link edits pass the whole subUrl rather than a file name.
                    if ("Yes".equals(editBtn.getIsMutable())) {
                        XMLParse.getInstance().modifyLinkUgc(mUgcConfigPath, editBtn.getID(), subUrl, null, true);
                    }
                    XMLParse.getInstance().modifyLinkUgc(mUgcConfigPath, editBtn.getID(), subUrl, null, false);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
        return false;
    }


    public void updateUgcPosition(String pageIndex, String btnID, Vector3D pos) {
        HashMap<String, Button3D> btns = getAllUgcByPageIndex(pageIndex);
        // No-op when the page or the ID is unknown; the new position stays in memory until a save.
        if (btns != null && btns.containsKey(btnID)) {
            Button3D b = btns.get(btnID);
            b.setPosition(pos);
        }
    }

    /**
     * Returns the page's live map, so changes through it alter the stored page; null for an
     * unknown page.
     */
    public HashMap<String, Button3D> getAllUgcByPageIndex(String pageIndex) {
        JSONMarker jsonMarker = jsonMarkers.get(pageIndex);
        if (jsonMarker != null) {
            return jsonMarker.getButton3Ds();
        }
        return null;
    }

    public void saveUgcs() {
        if (!jsonMarkers.isEmpty()) {
            Iterator<Map.Entry<String, JSONMarker>> iterator = jsonMarkers.entrySet().iterator();
            if (iterator != null) {
                // One JSON object collects every page under its page-index key and is written to
                // ugcConfig.json in one call.
                JSONObject json = new JSONObject();
                while (iterator.hasNext()) {
                    Map.Entry<String, JSONMarker> entry = iterator.next();
                    if (entry != null && entry.getValue() instanceof JSONMarker) {

                        Collection<Button3D> buttons = entry.getValue().getButton3Ds().values();
                        JSONBuild.getInstance().addButton3D(json, entry.getKey(), mBookPath, buttons);
                    }
                }
                JSONBuild.getInstance().saveUgcConfig(json, mUgcConfigPath);
            }
        } else {
            // With no pages left, the whole custom folder is deleted instead of writing an empty
            // config.
            FileOperator.delFolder(mCustomBtnPath);
        }
        if (removedFiles.size() > 0) {
            // A snapshot goes to the thread and the shared list is cleared at once, so later
            // removals start a new batch; deletion can finish after this method returns.
            final List<String> filesToDelete = new ArrayList<String>(removedFiles);
            removedFiles.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String url : filesToDelete) {
                        FileOperator.delFile(url);
                    }
                }
            }).start();
        }
    }

    /**
     * Writes each page to its own "<page>.json" under the "btns" key instead of the combined file.
     * It neither deletes queued files nor clears the queue, and does nothing when no pages exist.
     */
    public void saveUgcForDiy() {
        if (!jsonMarkers.isEmpty()) {
            Iterator<Map.Entry<String, JSONMarker>> iterator = jsonMarkers.entrySet().iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Map.Entry<String, JSONMarker> entry = iterator.next();
                    if (entry != null && entry.getValue() instanceof JSONMarker) {
                        Collection<Button3D> buttons = entry.getValue().getButton3Ds().values();
                        JSONObject json = new JSONObject();
                        JSONBuild.getInstance().addButton3D(json, "btns", mBookPath, buttons);
                        String savePath = mCustomBtnPath + entry.getKey() + ".json";
                        JSONBuild.getInstance().saveUgcConfig(json, savePath);
                    }
                }
            }
        }
    }

    /**
     * 储存准备编辑的自定义按钮
     */
    public void setBeingEditedButton3D(Button3D cameraButton) {
        buttonBeingEdited = cameraButton;
    }

    /**
     * 获取准备编辑的自定义按钮
     */
    public Button3D getButtonBeingEdited() {
        return buttonBeingEdited;
    }

    /**
     * 自定义按钮修改操作成功
     */
    public boolean editButtonSuccessful(String pageIndex, String subUrl, int addType, String mUgcConfigPath) {
        if (buttonBeingEdited != null) {
            // The pending button is cleared whether or not the edit succeeds, so each
            // setBeingEditedButton3D allows one attempt.
            boolean result = editUgc(pageIndex, buttonBeingEdited, subUrl, addType, mUgcConfigPath);
            buttonBeingEdited = null;
            return result;
        }
        return false;
    }

    /**
     * 获取自定义按钮的数量
     */
    public HashMap<String, Integer> getUGCCountFromCustomBtn() {
        // Maps each page index to its button count; a page emptied by removeUgc is absent rather
        // than counted as 0.
        HashMap<String, Integer> mButtonCounts = new HashMap<String, Integer>();
        Iterator<Map.Entry<String, JSONMarker>> iterator = jsonMarkers.entrySet().iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                Map.Entry<String, JSONMarker> entry = iterator.next();
                if (entry != null && entry.getValue() instanceof JSONMarker) {
                    HashMap<String, Button3D> mButtons = entry.getValue().getButton3Ds();
                    mButtonCounts.put(entry.getKey(), mButtons.size());
                }
            }
        }
        return mButtonCounts;
    }
}
