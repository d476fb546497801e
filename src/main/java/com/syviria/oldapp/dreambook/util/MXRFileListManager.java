/*
 * Stores one JSON book manifest per book GUID in a SharedPreferences file named "BOOKS_" plus the
 * current user id, and reads it back for callers. A manifest holds book fields plus a "fileList"
 * array whose entries carry fileName, fileMD5, fileSize, fileType, index and an integer fileState.
 * New manifests arrive as text from getWebFileContent or convert2Json. updateFileList merges them
 * with the stored copy so unchanged files keep their download state. The state setters record
 * download progress per file, and the readers turn the stored JSON plus the database Book row into
 * ResBookInfo objects, preview lists, sizes and page-download answers. Shared ("common") files are
 * also checked against a small JSON config file on disk that saveCommonConfigFile writes.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.PreviewRes;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MXRFileListManager {
    /**
     * Prefix of the preferences file name. Every method appends "_" and the id from
     * UserCacheManage at call time, so each user has a separate manifest store and a user switch
     * changes which store is read.
     */
    public final static String SHARED_PREF_BOOKS = "BOOKS";


    /**
     * 获得网络里把文件列表的文本文件内容
     */

    public String getWebFileContent(String strWebPath)
    {
        // Stays null unless the server answers exactly 200 and the body is read, so callers must
        // treat null as "no manifest fetched".
        String webFileExcerpt = null;

        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            //未带时间参数时在地址末尾追加当前时间
            if(!strWebPath.contains("?t=")){
                // The string built by ARUtil from the current millisecond time is concatenated
                // directly with no separator added, so the caller's URL must already end where
                // that suffix belongs; a URL that already contains "?t=" is used unchanged.
                long time = System.currentTimeMillis();
                String datetime = String.valueOf(time);
                datetime = ARUtil.getInstance().getDateString(datetime);
                strWebPath += datetime;
            }

            URL url = new URL(strWebPath);
            conn = (HttpURLConnection)url.openConnection();
            // Only a 15-second connect timeout is set here; the read of the body uses whatever
            // read timeout the connection has by default.
            conn.setConnectTimeout(15 * 1000);
            conn.setRequestMethod("GET");

            // Any other status, including other 2xx codes or redirects left unfollowed, leaves the
            // result null without reading the stream.
            if(conn.getResponseCode() == 200)
            {
                is = conn.getInputStream();
                webFileExcerpt = MethodUtil.getInstance().getStreamContent(is);
            }

        }
        catch(Exception e)
        {
            // Every failure, including a malformed URL, an I/O error or a null strWebPath (which
            // throws on contains), is printed and ends in a null return.
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and on failure; the connection is released before the stream is
            // closed, and a close error is only printed.
            if(conn != null)
            {
                conn.disconnect();
            }

            if(is != null)
            {
                try
                {
                    is.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return webFileExcerpt;
    }

    /**
     * Overwrites whatever manifest text was stored under bookId for the current user; the context
     * argument is not used, the application context supplies the preferences.
     */
    public void saveFileList(Context context, String bookId, String content) {
        // MODE_MULTI_PROCESS makes Android reload the file when another process has changed it
        // since it was last loaded, which matters because the same store is read from several
        // entry points.
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString(bookId, content);
        // commit writes synchronously, so a read right after this call sees the new text.
        mEditor.commit();
        // Prints the whole manifest, which can be long for books with many files.
        MXRDebug.print(content);
    }

    /**
     * Deletes the stored manifest for the given key; afterwards getFileListContent returns "" and
     * isLoaded returns false for that book.
     */
    public void removeFileList(Context context, String bookId) {
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.remove(bookId);
        mEditor.commit();
    }

    /**
     * Going by the code, strWebPath is parsed as the newly fetched manifest JSON and bookId as the
     * stored manifest JSON, and the merged result is saved under bookGuid. Returns false, saving
     * nothing, when either text is not a JSON object or lacks a "fileList" array.
     */
    public boolean updateFileList(Context context, String bookId, String strWebPath, String bookGuid)
    {
        try
        {
            JSONObject jsonWeb = new JSONObject(strWebPath);

            JSONObject jsonLocal = new JSONObject(bookId);

            // Both manifests must have a "fileList" array; getJSONArray throws JSONException
            // otherwise, which ends the method with false.
            JSONArray mJsonArrayFileListWeb = jsonWeb.getJSONArray("fileList");
            JSONArray mJsonArrayFileListLocal = jsonLocal.getJSONArray("fileList");

            // 与配置中中的content对比,如果fileList改变,则更新下载源文件列表中的fileState为需要更新,
            // 否则不用更新下载源文件列表信息
            boolean needUpdate = false;
            // True means "no local entry with this fileName was found yet"; it is reset for each
            // web entry at the top of the outer loop.
            boolean needSetNewFileList = true;
            // Each web entry ends with a fileState taken from the local copy or 0. Example: web
            // [a.zip md5 X, b.zip md5 Y, c.zip], local [a.zip md5 X state 1, b.zip md5 Z state 1]
            // gives a.zip 1, b.zip 0 (changed), c.zip 0 (new).
            for(int i=0; i<mJsonArrayFileListWeb.length(); i++)
            {
                JSONObject jsonObject = mJsonArrayFileListWeb.getJSONObject(i);
                needSetNewFileList = true;

                // Linear search of the local list for each web entry, so the merge costs web size
                // times local size comparisons.
                for(int iverion=0; iverion<mJsonArrayFileListLocal.length(); iverion++)
                {
                    JSONObject jsonLocalObject = mJsonArrayFileListLocal.getJSONObject(iverion);

                    // optString returns "" for a missing name, so two entries without fileName are
                    // treated as the same file.
                    String fileName = jsonObject.optString("fileName");
                    if(!fileName.equals(jsonLocalObject.optString("fileName")))
                    {
                        continue;
                    }
                    String fileMD5 = jsonObject.optString("fileMD5");
                    // Same name and same MD5 means the file content is unchanged; its stored state
                    // is copied, and optInt yields 0 if the local entry has no fileState.
                    if(fileMD5.equals(jsonLocalObject.optString("fileMD5")))
                    {
                        jsonObject.put("fileState", jsonLocalObject.optInt("fileState"));
                    }
                    else
                    {

                        // A changed MD5 only builds a ResFile when the publisher or fileType marks
                        // a shared file, since that check needs fileId and md5 to compare against
                        // the on-disk config.
                        String fileId = jsonObject.optString("fileId");
                        String version = jsonObject.optString("version");
                        String publisher = jsonObject.optString("publisher");
                        int fileType = jsonObject.optInt("fileType");

                        ResFile resFile = new ResFile();
                        resFile.setFileName(fileName);
                        resFile.setMd5(fileMD5);
                        resFile.setFileId(fileId);
                        resFile.setVersion(version);
                        resFile.setPublisher(publisher);
                        resFile.setFileType(fileType);

                        // A shared file whose on-disk config already matches this fileId and md5
                        // keeps its local state even though its MD5 differs from the stored
                        // manifest entry.
                        if(ResFile.PUBLISHER_COMMON.equals(resFile.getPublisher())||ResFile.FILE_TYPE_COMMON==resFile.getFileType()){
                            //如果是公共文件，判重
                            if(!commonFileNeedUpdate(resFile)){
                                //如果公共文件不需要更新，沿用本地记录的下载状态
                                jsonObject.put("fileState", jsonLocalObject.optInt("fileState"));
                            }else{
                                //如果公共文件需要更新更新，设置变更标志
                                needUpdate = true;
                            }
                        }else{
                            // A changed non-shared file always needs a new download.
                            needUpdate = true;
                        }


                    }
                    // Reached only for the first local entry with a matching name; later local
                    // duplicates of that name are never looked at.
                    needSetNewFileList = false;
                    break;
                }
                // Covers two cases: no local match (new file) or a changed file that must be
                // fetched again; an unchanged match leaves the copied state alone.
                if(needSetNewFileList || needUpdate)
                {
                    // 0 is the value FileState.NEED_UPDATE names; the flags are reset so the next
                    // web entry starts from "not found, no update".
                    jsonObject.put("fileState", 0);
                    needUpdate = false;
                    needSetNewFileList = true;
                }
            }

            // The whole web manifest is stored, so its top-level fields replace the old ones and
            // files present only in the local list are dropped.
            saveFileList(context, bookGuid, jsonWeb.toString());
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 判断资资源文件是否需要更新
     */
    private boolean commonFileNeedUpdate(ResFile resFile) {
        // The config path comes from MethodUtil for this file; saveCommonConfigFile writes to the
        // same path, which is what links the two methods.
        String filePath = MethodUtil.getInstance().getCommonConfigFilePath(resFile);
        FileInputStream fis=null;
        try {
            fis=new FileInputStream(filePath);
            // Only what one read call returns, at most 1024 bytes, is parsed; an empty file makes
            // read return -1, the String constructor then throws, and the result is true.
            byte[] buffer = new byte[1024];
            int length=fis.read(buffer);
            String jsonString=new String(buffer, 0, length);
            ResFile localResFile=JSON.parseObject(jsonString, ResFile.class);
            // No update is needed only when both the stored fileId and md5 equal the new ones; a
            // null field in the stored config throws and is handled as needing an update.
            if(localResFile.getFileId().equals(resFile.getFileId())&&localResFile.getMd5().equals(resFile.getMd5())){
                return false;
            }
        } catch (Exception e) {
            // A missing config file, a parse failure or any other exception counts as "needs
            // update", so shared files without a config are always fetched.
            return true;
        }finally{
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A readable config with a different fileId or md5 also needs an update.
        return true;
    }

    /**
     * 保存公共文件配置信息
     */
    public void saveCommonConfigFile(ResFile resFile) {
        // Writes the ResFile as fastjson JSON to the path commonFileNeedUpdate reads, so after
        // this call a later manifest with the same fileId and md5 keeps its stored state.
        String filePath = MethodUtil.getInstance().getCommonConfigFilePath(resFile);
        String jsonString=JSON.toJSONString(resFile);
        FileOutputStream fos=null;
        try {
            FileOperator.newFile(filePath);
            fos=new FileOutputStream(filePath);
            // Bytes use the platform default charset; write errors are only printed, so callers
            // get no signal that the config was not saved.
            fos.write(jsonString.getBytes()); 
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }

    /**
     * Returns "" when the current user has no manifest under this key, never null from
     * SharedPreferences.
     */
    public String getFileListContent(Context context, String bookId)
    {
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        return mSharedPref.getString(bookId, "");
    }

    /**
     * Values stored in each fileList entry's "fileState". 0 marks a file that must be downloaded
     * (updateFileList writes it for new or changed files); the page checks and getBookInfo treat 1
     * as downloaded.
     */
    public class FileState
    {
        public static final int NEED_UPDATE = 0;
        public static final int NONE = 1;
    }

    /**
     * Sets the state of the first fileList entry whose fileName equals the argument and saves only
     * when one was found. Returns false when there is no manifest, it cannot be parsed, or no
     * entry matches; a null fileName throws NullPointerException, which is not caught here.
     */
    public boolean updateFileState(Context context, String bookGUID, String fileName, int state)
    {
        boolean updateSuccess = false;

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");

        // With no stored manifest nothing is parsed and false is returned.
        if(!TextUtils.isEmpty(strFileList))
        {
            try {
                JSONObject jsonObject = new JSONObject(strFileList);
                JSONArray mJsonArrayFileList = jsonObject.getJSONArray("fileList");

                for(int i=0 ; i<mJsonArrayFileList.length(); i++)
                {
                    JSONObject jsonObj = mJsonArrayFileList.getJSONObject(i);
                    String name = jsonObj.optString("fileName");

                    if(fileName.equals(name))
                    {
                        jsonObj.put("fileState", state);
                        updateSuccess = true;
                        // Only the first entry with this name is updated; duplicates keep their
                        // old state.
                        break;
                    }
                }

                // Nothing is written when no entry matched, so the stored text stays byte-for-byte
                // unchanged.
                if(updateSuccess)
                {
                    SharedPreferences.Editor mEditor = mSharedPref.edit();
                    mEditor.putString(bookGUID, jsonObject.toString());
                    mEditor.commit();
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return updateSuccess;
    }

    /**
     * 批量设置资源状态
     */
    public boolean setAllResFileState(Context context, ResBookInfo resBookInfo, int state)
    {
        // Every fileList entry whose name equals the name of any ResFile in the book's list gets
        // the new state, including duplicates. The manifest is saved and true returned whenever it
        // parses, even if nothing matched.
        boolean updateSuccess = false;

        // Called outside the try block, so a null resBookInfo throws NullPointerException to the
        // caller.
        String bookGUID = resBookInfo.getBookGuid();
        List<ResFile> resFileList = resBookInfo.getResFileList();

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");

        if(!TextUtils.isEmpty(strFileList))
        {
            try {
                JSONObject jsonObject = new JSONObject(strFileList);
                JSONArray mJsonArrayFileList = jsonObject.getJSONArray("fileList");

                for(int i=0 ; i<mJsonArrayFileList.length(); i++)
                {
                    JSONObject jsonObj = mJsonArrayFileList.getJSONObject(i);
                    String name = jsonObj.optString("fileName");

                    // Checks every ResFile for each entry without stopping at a match, so cost is
                    // fileList size times list size; a null list throws and is caught below,
                    // returning false.
                    for(int j=0; j < resFileList.size(); j++){
                    	if(name.equals(resFileList.get(j).getFileName()))
                    	{
                    		jsonObj.put("fileState", state);
                    	}	
                    }
                    
                }

                

                // Written even when no entry changed, which rewrites the same content.
                SharedPreferences.Editor mEditor = mSharedPref.edit();
                mEditor.putString(bookGUID, jsonObject.toString());
                mEditor.commit();
                updateSuccess = true;

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return updateSuccess;
    }

    /**
     * Like updateFileState, but the manifest is saved and true returned whenever it parses,
     * whether or not an entry matched; a null fileName simply matches nothing because equals is
     * called on the stored name.
     */
    public boolean setResFileState(Context context, String bookGUID, String fileName, int state)
    {
        boolean updateSuccess = false;

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");

        if(!TextUtils.isEmpty(strFileList))
        {
            try {
                JSONObject jsonObject = new JSONObject(strFileList);
                JSONArray mJsonArrayFileList = jsonObject.getJSONArray("fileList");

                for(int i=0 ; i<mJsonArrayFileList.length(); i++)
                {
                    JSONObject jsonObj = mJsonArrayFileList.getJSONObject(i);
                    String name = jsonObj.optString("fileName");

                    if(name.equals(fileName))
                    {
                        jsonObj.put("fileState", state);
                        // Stops at the first entry with this name; later duplicates keep their
                        // state.
                        break;
                    }
                }

                updateSuccess = true;

                SharedPreferences.Editor mEditor = mSharedPref.edit();
                mEditor.putString(bookGUID, jsonObject.toString());
                mEditor.commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return updateSuccess;
    }

    /**
     * True only when a value exists under the key and JSONParse.isJsonString accepts it; an empty
     * or non-JSON value counts as not loaded.
     */
    public boolean isLoaded(Context context, String bookGUID)
    {
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        if(mSharedPref.contains(bookGUID))
        {
            String strfileList = mSharedPref.getString(bookGUID,"");
            if(!JSONParse.getInstance().isJsonString(strfileList))
                return false;
            else
                return true;
        }
        return false;
    }

    /**
     * 根据bookGUID在本地文件中拿到ResBookInfo信息
     * 如果有图片路径,则从数据库中去拿资源
     *
     * @param context Context上下文环境
     * @param bookGUID String型 书的唯一标识
     * @return 如果根据bookGUID能在本地找到资源则返回ResBookInfo型,否则返回null
     */
    public ResBookInfo getBookInfo(Context context, String bookGUID, boolean isNeedFiles)
    {
        // Null is returned when no manifest is stored or it cannot be parsed as JSON. If parsing
        // succeeds but a later step throws, the partly filled object is still returned.
        ResBookInfo resBookInfo = null;
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");
        // The database row is looked up before the manifest is checked, so it is read even when
        // the result will be null.
        Book book = MXRDBManager.getInstance(context).getBook(bookGUID);
        if(!TextUtils.isEmpty(strFileList)){
            try
            {
                JSONObject jsonObject = new JSONObject(strFileList);
                boolean isPreviewBook = jsonObject.optBoolean("isPreviewBook");
                resBookInfo = new ResBookInfo();
                // A preview book takes its name, icon, description, type, size and creation time
                // from the manifest; otherwise these fields come only from the database row below.
                if(isPreviewBook)
                {
                    //预览书籍需要 试读时间，书的名字，封面，书籍描述，分类，大小 字段
                    String createTime = jsonObject.optString("createTime");
                	resBookInfo.setCreateTime(createTime);
                	
                    String bookName             = jsonObject.optString("bookName");
                    String bookIconUrl          = jsonObject.optString("bookIconUrl");
                    String bookDesc             = jsonObject.optString("bookDesc");
                    String bookType             = jsonObject.optString("bookType");
                    long totalSize             	= jsonObject.optLong("totalSize");
                    
                    resBookInfo.setBookName(bookName);
                    resBookInfo.setBookIconUrl(bookIconUrl);
                    resBookInfo.setBookDesc(bookDesc);
                    resBookInfo.setBookType(bookType);
                    resBookInfo.setTotalSize(totalSize);
                	}

                // Without a database row the result keeps only manifest data: GUID, publisher,
                // read type, lock and price fields stay unset and the preview flag is not set.
                if(book != null)
                {
                    String dbBookGUID 		= book.getGUID();
                    String barCode 			= book.getISBN();
                    String dbBookName 		= book.getBookName();
                    String dbBookIconUrl	= book.getCoverImagePath();
                    String dbBookDesc 		= book.getDescription();
                    String bookSeries 		= book.getSeries();
                    String bookMailUrl 		= book.getBookMailURL();
                    String dbBookType 		= book.getBookType();
                    String dbCreateTime 	= book.getCreateDate();
                    String publishID 		= String.valueOf(book.getBookPublisherID());
                    long bookSize 			= book.getBookSize();
                    int bookReadType 		= book.getBookReadType();
                    String lockPage       	= book.getLockedPage();
                    int unlockType         	= book.getUnlockType();
                    double bookPrice       	= book.getBookPrice();
                    String bookTag         	= book.getBookTagList();
                    String bookListID      	= book.getBookListID();
                    
                    resBookInfo.setBookGuid(dbBookGUID);
                    resBookInfo.setBarCode(barCode);
                    resBookInfo.setBookSeries(bookSeries);
                    resBookInfo.setBookMailUrl(bookMailUrl);

                    //不是预览书籍显示完整的书籍信息
                    if(!isPreviewBook)
                    {
                    	resBookInfo.setBookName(dbBookName);
                    	resBookInfo.setBookIconUrl(dbBookIconUrl);
                    	resBookInfo.setBookDesc(dbBookDesc);
                    	resBookInfo.setCreateTime(dbCreateTime);
                    	resBookInfo.setBookType(dbBookType);
                    	resBookInfo.setTotalSize(bookSize);
                    }
                    
                    resBookInfo.setPublishID(publishID);
                    resBookInfo.setPreviewBook(isPreviewBook);
                    resBookInfo.setBookReadType(bookReadType);
                    resBookInfo.setLockedPage(lockPage);
                    resBookInfo.setUnlockType(unlockType);
                    resBookInfo.setBookListID(bookListID);
                    resBookInfo.setBookTagList(bookTag);
                    // Price is copied only by this method; the two preview builders below do not
                    // set it.
                    resBookInfo.setBookPrice(bookPrice);
                }

                ArrayList<ResFile> resFileList = null;
                JSONArray jsonArrayFileList = null;
                // "fileList" is required even when isNeedFiles is false; if missing, JSONException
                // is caught and the object built so far is returned without a file list.
                jsonArrayFileList = jsonObject.getJSONArray("fileList");
                if(isNeedFiles){
              	  resFileList = new ArrayList<>();
                }
                // The loop condition includes isNeedFiles, so resFileList, null when files are not
                // wanted, is never dereferenced.
                for(int i=0; isNeedFiles&&i<jsonArrayFileList.length(); i++)
                {
                    JSONObject jsonObjectFilelist = jsonArrayFileList.getJSONObject(i);
                    String name = jsonObjectFilelist.optString("fileName");
                    // Entries with no fileName are left out of the returned list.
                    if(TextUtils.isEmpty(name))
                    {
                        continue;
                    }

                    // The url is the file name itself with no base address prepended.
                    String url = "" + name;
                    String md5 = jsonObjectFilelist.optString("fileMD5");
                    long size = jsonObjectFilelist.optLong("fileSize");
                    // optInt yields 0 when the entry has no fileState, so files from manifests
                    // written by convert2Json read as needing download.
                    int fileState = jsonObjectFilelist.optInt("fileState");
                    int fileType = jsonObjectFilelist.optInt("fileType");
                    String fileId = jsonObjectFilelist.optString("fileId");
                    String version = jsonObjectFilelist.optString("version");
                    String publisher = jsonObjectFilelist.optString("publisher");

                    ResFile resFile = new ResFile();
                    resFile.setFileName(name);
                    resFile.setUrl(url);
                    resFile.setMd5(md5);
                    resFile.setSize(size);
                    resFile.setFileType(fileType);
                    resFile.setFileState(fileState);

                    resFile.setFileId(fileId);
                    resFile.setVersion(version);
                    resFile.setPublisher(publisher);

                    //如果是公共文件
                    if(ResFile.PUBLISHER_COMMON.equals(resFile.getPublisher())||ResFile.FILE_TYPE_COMMON==resFile.getFileType()){
                        //如果是公共文件，判重
                        if(!commonFileNeedUpdate(resFile)){
                            //如果公共文件不需要更新，记录当下载状态为已下载
                            resFile.setFileState(1);
                        }

                    }
                    resFileList.add(resFile);
                }
                if(isNeedFiles){
                    // When isNeedFiles is false the result's file list is left untouched.
                    resBookInfo.setResFileList(resFileList);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return resBookInfo;
    }

    /**
     * Maps each non-empty fileName to its fileSize, 0 when the size is missing; a duplicate name
     * keeps the last size seen. With no manifest, parsing "" throws and an empty map is returned;
     * an error part way leaves the entries added so far.
     */
    public HashMap<String, Long> getResourceInfo(Context context, String bookGUID)
    {
        HashMap<String, Long> map = new HashMap<>();

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");

        JSONArray jsonArrayFileList = null;
        try
        {
            JSONObject jsonObject = new JSONObject(strFileList);
            jsonArrayFileList = jsonObject.getJSONArray("fileList");

            int length = jsonArrayFileList.length();

            for(int i=0; i<length; i++)
            {
                JSONObject jsonObjectFilelist = jsonArrayFileList.getJSONObject(i);
                String name = jsonObjectFilelist.optString("fileName");
                if(TextUtils.isEmpty(name))
                {
                    continue;
                }

                long fileSize = jsonObjectFilelist.optLong("fileSize");

                map.put("" + name, fileSize);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 根据bookGUID在本地文件中拿到ResBookInfo信息 如果有图片路径,则从数据库中去拿资源
     *
     * @param context
     *            Context上下文环境
     * @param bookGUID
     *            String型 书的唯一标识
     * @return 如果根据bookGUID能在本地找到资源则返回ResBookInfo型,否则返回null
     */
    public ResBookInfo getBookInfoWithPreview(Context context, String bookGUID)
    {
        // Null when no manifest is stored or it is not JSON; otherwise the result always gets a
        // PreviewRes unless "fileList" is missing, in which case the exception leaves it without
        // one.
        ResBookInfo resBookInfo = null;
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");
        Book book = MXRDBManager.getInstance(context).getBook(bookGUID);
        if (!TextUtils.isEmpty(strFileList))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(strFileList);

                resBookInfo = new ResBookInfo();
                if(book != null)
                {
                	String dbBookGUID 		= book.getGUID();
                	String barCode 			= book.getISBN();
                	String dbBookName 		= book.getBookName();
                	String dbBookIconUrl	= book.getCoverImagePath();
                	String dbBookDesc 		= book.getDescription();
                	String bookSeries 		= book.getSeries();
                	String bookMailUrl 		= book.getBookMailURL();
                	String dbBookType 		= book.getBookType();
                	String dbCreateTime 	= book.getCreateDate();
                	String publishID 		= String.valueOf(book.getBookPublisherID());
                	long bookSize 			= book.getBookSize();
                	// The preview flag is read from the manifest but only inside this branch, so
                	// without a database row it is never set on the result.
                	boolean isPreviewBook   = jsonObject.optBoolean("isPreviewBook");
                    int bookReadType 		= book.getBookReadType();
                    String lockPage       = book.getLockedPage();
                    int unlockType         = book.getUnlockType();
                    String bookTag         = book.getBookTagList();
                    String bookListID      = book.getBookListID();

                	resBookInfo.setBookGuid(dbBookGUID);
                	resBookInfo.setBarCode(barCode);
                	resBookInfo.setBookName(dbBookName);
                	resBookInfo.setBookIconUrl(dbBookIconUrl);
                	resBookInfo.setBookDesc(dbBookDesc);
                	resBookInfo.setBookSeries(bookSeries);
                	resBookInfo.setBookMailUrl(bookMailUrl);
                	resBookInfo.setBookType(dbBookType);
                	resBookInfo.setCreateTime(dbCreateTime);
                	resBookInfo.setPublishID(publishID);
                	resBookInfo.setTotalSize(bookSize);
                	resBookInfo.setPreviewBook(isPreviewBook);
                    resBookInfo.setBookReadType(bookReadType);
                    resBookInfo.setLockedPage(lockPage);
                    resBookInfo.setUnlockType(Integer.valueOf(unlockType));
                    resBookInfo.setBookListID(bookListID);
                    resBookInfo.setBookTagList(bookTag);
                }

                // optJSONArray returns null when "preViewPages" is absent, which skips the page
                // loop and yields empty preview lists.
                JSONArray jsonArrayPerViewPages = jsonObject.optJSONArray("preViewPages");
                JSONArray jsonArrayFileList = jsonObject.getJSONArray("fileList");

                List<String> previewImgs = new ArrayList<String>();
                List<String> resources = new ArrayList<String>();
                String othersURL = null;

                // For each page number, in the order listed, the first fileList entry whose
                // "index" equals it is classified; a page with no matching entry adds nothing.
                for(int i=0; jsonArrayPerViewPages != null && i<jsonArrayPerViewPages.length(); i++)
                {
                    int pageNum = jsonArrayPerViewPages.optInt(i);

                    for(int j=0; j<jsonArrayFileList.length(); j++)
                    {
                        JSONObject jsonObjectFilelist = jsonArrayFileList.getJSONObject(j);
                        // optInt gives 0 for an entry without "index", so such entries can match
                        // preview page 0.
                        int index = jsonObjectFilelist.optInt("index");

                        if(index==-1)
                        {
                            continue;
                        }

                        if(index == pageNum)
                        {
                        	String fileName = ""+jsonObjectFilelist.optString("fileName");
                            String filePath = fileName;
                            
                            if(StringKit.isNotEmpty(fileName)){
                                 // Classified by substring, anywhere in the name: ".jpg", ".JPG",
                                 // ".png" or ".PNG" marks an image, otherwise "others" sets
                                 // othersURL (the last such page wins), otherwise the file is a
                                 // resource. Example: "3.png" goes to images, "others.zip" to
                                 // othersURL, "5.zip" to resources.
                                 if(fileName.contains(".jpg")||fileName.contains(".JPG")||fileName.contains(".png")||fileName.contains(".PNG")){
                                     //page
                                     previewImgs.add(filePath);
                                 }else if(fileName.contains("others")){
                                     //others
                                     othersURL = filePath;
                                 }else{
                                     //resource
                                     resources.add(filePath);
                                 }
                             }
                            // Stops at the first matching entry even when its name was empty and
                            // nothing was added.
                            break;
                        }
                    }

                }
                PreviewRes previewRes = new PreviewRes();
                previewRes.setPreviewImgs(previewImgs);
                previewRes.setResources(resources);
                previewRes.setOthersURL(othersURL);

                resBookInfo.setPreviewRes(previewRes);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return resBookInfo;
    }

    /**
     * DIY书籍预览：第一个预览页作为预览图片，第二个作为others，第三个作为资源
     */
    public ResBookInfo getDIYBookInfoWithPreview(Context context, String bookGUID)
    {
        // Unlike getBookInfoWithPreview, the file kind is chosen by position in "preViewPages",
        // not by name, and at most three positions are used. Example: preViewPages [4, 7, 9] puts
        // the name of the entry with index 4 into previewImgs, index 7 into othersURL and index 9
        // into resources.
        ResBookInfo resBookInfo = null;
        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");
        Book book = MXRDBManager.getInstance(context).getBook(bookGUID);
        if (!TextUtils.isEmpty(strFileList))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(strFileList);

                resBookInfo = new ResBookInfo();
                if(book != null)
                {
                	String dbBookGUID 		= book.getGUID();
                	String barCode 			= book.getISBN();
                	String dbBookName 		= book.getBookName();
                	String dbBookIconUrl	= book.getCoverImagePath();
                	String dbBookDesc 		= book.getDescription();
                	String bookSeries 		= book.getSeries();
                	String bookMailUrl 		= book.getBookMailURL();
                	String dbBookType 		= book.getBookType();
                	String dbCreateTime 	= book.getCreateDate();
                	String publishID 		= String.valueOf(book.getBookPublisherID());
                	long bookSize 			= book.getBookSize();
                	boolean isPreviewBook   = jsonObject.optBoolean("isPreviewBook");
                    int bookReadType = book.getBookReadType();
                    String lockPage       = book.getLockedPage();
                    int unlockType         = book.getUnlockType();
                    String bookTag         = book.getBookTagList();
                    String bookListID      = book.getBookListID();
                	
                	resBookInfo.setBookGuid(dbBookGUID);
                	resBookInfo.setBarCode(barCode);
                	resBookInfo.setBookName(dbBookName);
                	resBookInfo.setBookIconUrl(dbBookIconUrl);
                	resBookInfo.setBookDesc(dbBookDesc);
                	resBookInfo.setBookSeries(bookSeries);
                	resBookInfo.setBookMailUrl(bookMailUrl);
                	resBookInfo.setBookType(dbBookType);
                	resBookInfo.setCreateTime(dbCreateTime);
                	resBookInfo.setPublishID(publishID);
                	resBookInfo.setTotalSize(bookSize);
                	resBookInfo.setPreviewBook(isPreviewBook);
                    resBookInfo.setBookReadType(bookReadType);
                    resBookInfo.setLockedPage(lockPage);
                    resBookInfo.setUnlockType(Integer.valueOf(unlockType));
                    resBookInfo.setBookListID(bookListID);
                    resBookInfo.setBookTagList(bookTag);
                	}
                
                JSONArray jsonArrayPerViewPages = jsonObject
                        .optJSONArray("preViewPages");

                // Stays null, and is set as null on the result, when the manifest has no
                // "preViewPages".
                PreviewRes previewRes = null;

                if (jsonArrayPerViewPages != null)
                {
                    int length = jsonArrayPerViewPages.length();
                    // "fileList" is required only when preview pages exist; a missing array throws
                    // before setPreviewRes, leaving the result without preview data.
                    JSONArray jsonArrayFileList = jsonObject
                            .getJSONArray("fileList");

                    List<String> previewImgs = new ArrayList<String>();
                    String othersURL = null;
                    List<String> resources = new ArrayList<String>();

                    if (length > 0)
                    {
                        // optInt returns 0 for a non-numeric first element, so that case looks for
                        // the entry with index 0.
                        int pageNum = jsonArrayPerViewPages.optInt(0);

                        for (int j = 0; j < jsonArrayFileList.length(); j++)
                        {
                            JSONObject jsonObjectFilelist = jsonArrayFileList
                                    .getJSONObject(j);
                            int index = jsonObjectFilelist.optInt("index");

                            if (index == -1)
                            {
                                continue;
                            }

                            if (index == pageNum)
                            {
                                previewImgs.add(""
                                        + jsonObjectFilelist
                                                .optString("fileName"));
                                break;
                            }
                        }
                    }

                    // Each of the three lookups uses the first entry with the wanted index and
                    // skips entries marked -1.
                    if (length > 1)
                    {
                        int pageNum = jsonArrayPerViewPages.optInt(1);

                        for (int j = 0; j < jsonArrayFileList.length(); j++)
                        {
                            JSONObject jsonObjectFilelist = jsonArrayFileList
                                    .getJSONObject(j);
                            int index = jsonObjectFilelist.optInt("index");

                            if (index == -1)
                            {
                                continue;
                            }

                            if (index == pageNum)
                            {
                                othersURL = "" + jsonObjectFilelist.optString("fileName");
                                break;
                            }
                        }
                    }

                    if (length > 2)
                    {
                        int pageNum = jsonArrayPerViewPages.optInt(2);

                        for (int j = 0; j < jsonArrayFileList.length(); j++)
                        {
                            JSONObject jsonObjectFilelist = jsonArrayFileList
                                    .getJSONObject(j);
                            int index = jsonObjectFilelist.optInt("index");

                            if (index == -1)
                            {
                                continue;
                            }

                            if (index == pageNum)
                            {
                                resources.add(""
                                        + jsonObjectFilelist
                                                .optString("fileName"));

                                break;
                            }
                        }
                    }

                    previewRes = new PreviewRes();
                    previewRes.setPreviewImgs(previewImgs);
                    previewRes.setResources(resources);
                    previewRes.setOthersURL(othersURL);
                }

                resBookInfo.setPreviewRes(previewRes);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return resBookInfo;
    }

    /**
     * Returns "lockedPage" from the manifest, "" when the manifest lacks that key, and null when
     * no manifest is stored or it is not JSON.
     */
    public String getLockedPage(Context context, String bookGUID) {
        String strFileList = "";
        String lockPage = "";

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        strFileList = mSharedPref.getString(bookGUID, "");

        if(!TextUtils.isEmpty(strFileList)){
            try {
                JSONObject jsonObject = new JSONObject(strFileList);
                lockPage = jsonObject.optString("lockedPage", "");
                return lockPage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads "publishID" through getFileListContent; "0" is returned when the manifest is missing,
     * unparsable or has no such key.
     */
    public String getPublisherID(Context context, String bookGUID)
    {
        String publishID = "0";
        String strFileList = getFileListContent(context, bookGUID);
        if(!TextUtils.isEmpty(strFileList))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(strFileList);
                publishID = jsonObject.optString("publishID", "0");
                return publishID;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * Uses the database Book, not the manifest: read types 1 and 3 map to OFFLINE, 2 and 4 to
     * ONLINE, any other value or a null book to UN_KOWN.
     */
    public MXRConstant.NORMAL_BOOK_READ_TYPE getBookReadType(Book book)
    {
        MXRConstant.NORMAL_BOOK_READ_TYPE bookType = MXRConstant.NORMAL_BOOK_READ_TYPE.UN_KOWN;
        if(book != null)
        {
            int booktype = book.getBookReadType();

            switch (booktype)
            {
                case 1:
                    bookType = MXRConstant.NORMAL_BOOK_READ_TYPE.OFFLINE;
                    break;
                case 2:
                    bookType = MXRConstant.NORMAL_BOOK_READ_TYPE.ONLINE;
                    break;
                case 3:
                    bookType = MXRConstant.NORMAL_BOOK_READ_TYPE.OFFLINE;
                    break;
                case 4:
                    bookType = MXRConstant.NORMAL_BOOK_READ_TYPE.ONLINE;
                    break;
                default:
                    bookType = MXRConstant.NORMAL_BOOK_READ_TYPE.UN_KOWN;
                    break;
            }
       }

        return bookType;
    }

    /**
     * Returns the manifest's "createTime", "" when the manifest or the key is missing or parsing
     * fails.
     */
    public String getCreateDate(Context context, String bookGUID)
    {
        String createTime = "";

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        String strFileList = mSharedPref.getString(bookGUID, "");
        if(!TextUtils.isEmpty(strFileList))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(strFileList);
                createTime = jsonObject.optString("createTime");
                return createTime;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }
    
	/**
	 * Defaults to true when no manifest exists or it cannot be parsed. A parsed manifest without
	 * the key gives false, and a value stored as a JSON boolean, as convert2Json writes for
	 * preview books, is not numeric, so optInt falls back to 0 and the result is false.
	 */
	public boolean isNeedActivate(Context context,String bookGUID) {
		boolean isNeedActivate = true;
		SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(
				SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(),
				Context.MODE_MULTI_PROCESS);
		String strFileList = mSharedPref.getString(bookGUID, "");
		if (!TextUtils.isEmpty(strFileList)) {
			try {
				JSONObject jsonObject = new JSONObject(strFileList);
				int isNeed = jsonObject.optInt("isNeedActivate", 0);
				isNeedActivate = isNeed == 0 ? false : true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isNeedActivate;
	}
    
    
	/**
	 * Builds manifest text in the shape the readers above parse; the result is what saveFileList
	 * or updateFileList would store. Returns null on JSONException; a null file list throws
	 * NullPointerException, which is not caught.
	 */
	public String convert2Json(ResBookInfo resBookInfo,
			boolean isPreviewBook) {
		JSONObject jsonObject = new JSONObject();
		boolean returnBoolean = true;
		try {
			if (isPreviewBook) {
				// Only preview manifests get these two keys; a full-book manifest has neither, so
				// isPreviewBook reads false and isNeedActivate reads 0, that is false.
				jsonObject.put("isPreviewBook", true);
				jsonObject.put("isNeedActivate", false);
			}
			jsonObject.put("fileUrl", resBookInfo.getFileUrl());
			jsonObject.put("bookGuid", resBookInfo.getBookGuid());
			// barCode is always written empty; getBookInfo takes the bar code from the database
			// row instead.
			jsonObject.put("barCode", "");
			jsonObject.put("bookName", resBookInfo.getBookName());
			if (isPreviewBook) {
				jsonObject.put("bookIconUrl", resBookInfo.getBookIconUrl());
			} else {
				// A full-book manifest stores 0 instead of an icon URL, since the readers take the
				// icon from the database for such books.
				jsonObject.put("bookIconUrl", 0);
			}
			jsonObject.put("bookDesc", resBookInfo.getBookDesc());
			jsonObject.put("ageGroup", resBookInfo.getAgeGroup());
			jsonObject.put("bookSeries", resBookInfo.getBookSeries());
			jsonObject.put("bookMailUrl", resBookInfo.getBookMailUrl());
			jsonObject.put("bookType", resBookInfo.getBookType());
			jsonObject.put("createTime", resBookInfo.getCreateTime());
			jsonObject.put("publishID", resBookInfo.getPublishID());
			jsonObject.put("totalSize", resBookInfo.getTotalSize());
			// org.json put with a null value removes the key, so null getters leave those fields
			// out of the manifest.
			jsonObject.put("bookReadType", resBookInfo.getBookReadType());

			List<ResFile> resourceFileList = resBookInfo.getResFileList();
			JSONArray fileListJsonArray = new JSONArray();
			// index is the list position, so the first file is index 0; no fileState, fileId,
			// version or publisher is written, and readers see state 0 and empty strings for them.
			for (int i = 0; i < resourceFileList.size(); i++) {
				JSONObject jsonFile = new JSONObject();
				ResFile resFile = resourceFileList.get(i);
				jsonFile.put("index", i);
				jsonFile.put("fileName", resFile.getFileName());
				jsonFile.put("fileMD5", resFile.getMd5());
				jsonFile.put("fileSize", resFile.getSize());
				jsonFile.put("fileType", resFile.getFileType());
				fileListJsonArray.put(jsonFile);
			}
			jsonObject.put("fileList", fileListJsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
			returnBoolean = false;
		}
		if (returnBoolean == false) {
			return null;
		}
		return jsonObject.toString();
	}
    
    
    /**
     * False when no manifest is stored, it cannot be parsed, or it has no "isPreviewBook" flag.
     */
    public boolean isPreviewBook(Context context, String bookGUID)
    {
        String strFileList = "";

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        strFileList = mSharedPref.getString(bookGUID, "");

        if(!TextUtils.isEmpty(strFileList))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(strFileList);
                return jsonObject.optBoolean("isPreviewBook");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sums fileSize over the first fileList entry for each valid page in "preViewPages". Example:
     * pages [1, -1, 3] with index 1 of size 100 and index 3 of size 250 gives 350. A missing
     * "preViewPages" throws and 0 is returned.
     */
    public long getPreviewTotalSize(Context context, String bookGUID)
    {
        String strFileList = "";

        // An int accumulator: each += narrows the long sum to int, so totals above 2147483647
        // bytes wrap around.
        int totalSize = 0;

        SharedPreferences mSharedPref = MainApplication.getApplication().getSharedPreferences(SHARED_PREF_BOOKS + "_" + UserCacheManage.get().getUserId(), Context.MODE_MULTI_PROCESS);
        strFileList = mSharedPref.getString(bookGUID, "");

        if(!TextUtils.isEmpty(strFileList))
        {
            try
            {
                JSONObject bService = new JSONObject(strFileList);

                JSONArray jsonArrayPerViewPages = bService.getJSONArray("preViewPages");
                List<Integer> pageIndexList = null;
                for(int i=0; i<jsonArrayPerViewPages.length(); i++)
                {
                    // optInt with fallback -1 drops both -1 entries and non-numeric ones.
                    int pageIndex = jsonArrayPerViewPages.optInt(i, -1);
                    if(pageIndex != -1)
                    {
                        if(pageIndexList == null)
                        {
                            pageIndexList = new ArrayList<Integer>();
                        }
                        pageIndexList.add(pageIndex);
                    }
                }

                // Stays null when no valid page was found, so "fileList" is not even read and the
                // total is 0.
                if(pageIndexList != null)
                {
                    JSONArray jsonArrayFileList = bService.getJSONArray("fileList");
                    for (Integer pageIndex : pageIndexList)
                    {
                        for(int j=0; j<jsonArrayFileList.length(); j++)
                        {
                            JSONObject jsonObjectFilelist = jsonArrayFileList.getJSONObject(j);
                            // Entries without "index" read as 0 and can count toward page 0.
                            int index = jsonObjectFilelist.optInt("index");

                            if(index == pageIndex)
                            {
                                totalSize += jsonObjectFilelist.optLong("fileSize");
                                break;
                            }
                        }
                    }
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return totalSize;
    }

    /**
     * Loads the stored manifest with files and looks for the first file whose name from
     * FileOperator.getFileNameByPath equals page plus ".zip". That file's state decides: 1 means
     * downloaded. No manifest or no such file gives false.
     */
    public boolean pageIsDownloaded(String bookGUID, String page)
    {
        ResBookInfo resBookInfo = getBookInfo(MainApplication.getApplication(), bookGUID, true);
        if(resBookInfo != null)
        {
            List<ResFile> resFileList = resBookInfo.getResFileList();

            // getBookInfo may return a result without a file list when parsing failed part way,
            // and iterating a null list throws here.
            for (ResFile resFile : resFileList)
            {
                String fileName = FileOperator.getFileNameByPath(resFile.getFileName());
                if(fileName.equals(page + ".zip"))
                {
                    if(resFile.getFileState() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**判断这个page是否下载完成
     */
    public boolean pageIsDownloaded(Context context, ResBookInfo resBookInfo, String page)
    {
        // Same rule as the overload above, applied to an already built ResBookInfo, with one
        // addition: a matched file that belongs to the stored "current_part_two" download of the
        // same book counts as downloaded whatever its state.
        boolean isExist = false;

        if(resBookInfo != null)
        {
            List<ResFile> resFileList = resBookInfo.getResFileList();

            for (ResFile resFile : resFileList)
            {
                String fileName = FileOperator.getFileNameByPath(resFile.getFileName());
                if(fileName.equals(page + ".zip"))
                {
                    Log.i("startLoadPage","pageIsDownloaded-->resFile url = "+resFile.getUrl());
                    // The preference holds Gson JSON of a ResBookInfo; an absent value makes
                    // fromJson return null, so the part-two check is skipped.
                    String partTwo=PreferenceKit.getString(context,"current_part_two");
                    ResBookInfo info=new Gson().fromJson(partTwo,new TypeToken<ResBookInfo>(){}.getType());
                    if(info!=null&& TextUtils.equals(info.getBookGuid(),resBookInfo.getBookGuid())){
                        // The part-two list is derived from this book's own file list, and a file
                        // counts as part of it when its url matches.
                        List<ResFile> resFileList1= DownloadHelper.getInstance()
                                .splitPartTwo(resFileList);
                        for(ResFile res1:resFileList1){
                            if(res1!=null&& TextUtils.equals(res1.getUrl(),resFile.getUrl())){
                                Log.i("startLoadPage","this url in part two list-->resFile url = "+resFile.getUrl());
                                return true;
                            }
                        }
                    }
                    // Only the first file named page plus ".zip" is checked; later duplicates are
                    // never reached.
                    if(resFile.getFileState() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        // Never changed from false, so a null book or a page with no matching zip returns false.
        return isExist;
    }

    /**
     * Only checks that the stored manifest lists a file named page plus ".zip", whatever its
     * download state.
     */
    public boolean pageHasZip(String bookGUID, String page)
    {
        boolean isExist = false;

        ResBookInfo resBookInfo = getBookInfo(MainApplication.getApplication(), bookGUID, true);
        if(resBookInfo != null)
        {
            List<ResFile> resFileList = resBookInfo.getResFileList();

            for (ResFile resFile : resFileList)
            {
                String fileName = FileOperator.getFileNameByPath(resFile.getFileName());
                if(fileName.equals(page + ".zip"))
                {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }

    /**
     * Always returns -1 and reads neither argument.
     */
    public int getMaxOffLineLength(Context context, String bookGUID)
    {
		return -1;
    }
}
