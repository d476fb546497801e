/*
 * Packs a DIY book folder for upload and answers questions about DIY books. createZip walks the
 * top level of a book folder under the app root. It copies plain files and the UserPicture images
 * into a sibling "_temp" folder and zips every other subfolder into it as a .zip. For each entry
 * it records the name, MD5 and size, and then writes that list into the folder's config.json
 * through JSONBuild. isMyDiyBook decides from the creator id, source and download state whether a
 * book is the logged-in user's own DIY book. The last two methods work with a per-user
 * SharedPreferences file.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.DIYBookInfo;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DIYUtils {

	/**
	 * The path is relative to APP_ROOT_PATH, and the temp folder is that path plus "_temp", so it
	 * sits beside the source folder, not inside it. The method always returns true; copy errors
	 * are only printed.
	 */
	public static boolean createZip(String diyStoreGuidFolderPath) {
		String sourceFolderPath = MXRConstant.APP_ROOT_PATH + diyStoreGuidFolderPath;
		String desFolderPath = sourceFolderPath + DIY_TEMP_FILE;

        //创建临时文件, 写入本地时清空已有文件
        File desFolder = new File(desFolderPath);
        // Deleting first means each call starts from an empty temp folder, so nothing left from an
        // earlier pack gets mixed in.
        if (desFolder.exists()) {
            FileOperator.delFolder(desFolder.getPath());
        }
        desFolder.mkdirs();

		ArrayList<File> fileArrayList = new ArrayList<File>();
        ArrayList<File> fileUserPictureArrayList = new ArrayList<File>();
		File sourceFile = new File(sourceFolderPath);
		File[] subFileList = sourceFile.listFiles();
		DIYBookInfo.FileList tempFileList = null;
		ArrayList<DIYBookInfo.FileList> fileBookList = new ArrayList<DIYBookInfo.FileList>();
        // A missing source folder makes listFiles return null, and then config.json is not
        // touched.
        if(subFileList != null){
            for (File bookFile : subFileList) {
                // reading_log.json is skipped entirely: it is not copied, listed or added to
                // fileArrayList.
                if (mIgnoreAddFile.contains(bookFile.getName())) {
                    continue;
                }
                /*zip压包规则: 
                1. 根目录下的所有文件都加包; 
                2. 不要把子目录下的文件放到zip包的根目录下, 放到放到这个子目录
                3. 例如: Text目录下的...的文件打包时放到Text目录下, 不要放在根目录下;并配置到fileList中
                */
                if (bookFile.isFile()) {
                    fileArrayList.add(bookFile);
                    // config.json is kept in fileArrayList but is neither copied nor listed;
                    // saveConfig writes the list into the source config.json afterwards.
                    if (!mIgnoreFileList.contains(bookFile.getName())) {
                        // Root files get names made of a separator plus the name, such as
                        // "/cover.png".
                        tempFileList = createFileList("" + File.separator, bookFile);
                        fileBookList.add(tempFileList);
                        try {
                            FileOperator.copyFolder(bookFile.getPath(), desFolderPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // UserPicture images are not zipped; their listed names keep the subfolder,
                    // such as "/UserPicture/a.jpg", and they are copied into a UserPicture folder
                    // inside the temp folder.
                    if (bookFile.getName().equals(USER_PICTURE)) {
                        File[] userPictureFile = bookFile.listFiles();
                        if(userPictureFile != null){
                            for (File bookUserPicture : userPictureFile) {
                                fileUserPictureArrayList.add(bookUserPicture);
                                tempFileList = createFileList(File.separator + USER_PICTURE + File.separator, bookUserPicture);
                                fileBookList.add(tempFileList);
                                try {
                                    FileOperator.copyFolder(bookFile.getPath(), desFolderPath + "/" + USER_PICTURE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Any other subfolder, such as Text, becomes Text.zip in the temp folder,
                        // listed as "/Text.zip" with the MD5 and size of the zip, not of the
                        // source files.
                        String desSubFolderPath = desFolderPath + File.separator + bookFile.getName() + SUFFIX;
                        FileOperator.zip(bookFile.getPath(), desSubFolderPath, true, null);
                        File desSubFolder = new File(desSubFolderPath);
                        fileArrayList.add(desSubFolder);
                        tempFileList = createFileList(File.separator, desSubFolder);
                        fileBookList.add(tempFileList);
                    }
                }
            }

            // Called once after the loop, so the whole list is written to config.json in one step.
            saveConfig(diyStoreGuidFolderPath, fileBookList);
        }

		return true;
	}

    public static final String DIY_TEMP_FILE = "_temp";
    private static final String SUFFIX = ".zip";
    private static final String USER_PICTURE = "UserPicture";
    /**
     * Names are matched exactly against the entries of the top-level folder only.
     */
    private static final ArrayList<String> mIgnoreAddFile = new ArrayList<String>();
    static {
        mIgnoreAddFile.add("reading_log.json");
    }
    private static final ArrayList<String> mIgnoreFileList = new ArrayList<String>();
    static {
        mIgnoreFileList.add("config.json");
    }

    /**
     * 组装zip文件列表数据
     *
     * @return
     */
	private static DIYBookInfo.FileList createFileList(String parents, File file) {
        DIYBookInfo.FileList tempFileList;
        tempFileList = new DIYBookInfo.FileList();
        tempFileList.setFileName(parents + file.getName());
        tempFileList.setFileMD5(FileOperator.getFileMD5(file));
        // The cast to int cuts off lengths above Integer.MAX_VALUE, about 2 GB.
        tempFileList.setFileSize((int) file.length());
        return tempFileList;
    }

    private static void saveConfig(String diyStoreGuidFolderPath, ArrayList<DIYBookInfo.FileList> fileBookList) {
        String readLogPath = MXRConstant.APP_ROOT_PATH + diyStoreGuidFolderPath + File.separator + "config.json";
        // Loads the current config.json into a DIYBookInfo, replaces its file list and writes it
        // back to the same path.
        DIYBookInfo diyBookInfo = JSONBuild.getInstance().getDIYBookInfo(readLogPath);
        diyBookInfo.setFileList(fileBookList);
        JSONBuild.getInstance().addDIYBookInfo(readLogPath, diyBookInfo);
    }

    /**
	 * 是否是自编书
	 *
	 * @param context
	 * @param book
	 * @return
	 */
	public static boolean isMyDiyBook(Context context, Book book) {
		String userId = book.getCreaterUserID();
		int bookSource = book.getBookSource();
		int state = book.getLoadState();
		if (TextUtils.isEmpty(userId)) {
			userId = "0";
		}
		//已下载百分百情况下, 认为是下载完成 
		if (state == 2 && book.getDownloadPercent() == 100f) {
			state = 3;
		}
		// The creator id must be all digits and equal the logged-in user's id, and an empty id
		// counts as "0". Because && binds tighter than ||, source 0 qualifies in any state, while
		// source 1 qualifies only when the state is not 3 or -4.
		boolean isMyDiy = TextUtils.isDigitsOnly(userId) && Integer.parseInt(userId) == MXRDBManager.getInstance(context).getLoginUserID()
				&& (bookSource == 0 || bookSource == 1 && state != 3 && state != -4);

		// State 3 returns false whatever the checks above gave.
		if (state == 3) {
			return false;
		} else {
			return isMyDiy;
		}
	}
	public String getDiyBookDesc(Context context, String guId) {
		// Uses one file per user, named "BOOKS_" plus the current user id; MODE_MULTI_PROCESS
		// makes it reload from disk when other processes change it.
		SharedPreferences sp = context.getSharedPreferences(
				"BOOKS_" + UserCacheManage.get().getUserId(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		String result = sp.getString(guId, "");
		// Returns null when there is no entry or the text is not valid JSON. An object without
		// bookDesc gives the rabbit string resource.
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(result);
			return object.optString("bookDesc", context.getString(R.string.rabbit));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveDiyBookDesc(Context context, String guid, String bookDesc){
		SharedPreferences sp = context.getSharedPreferences(
				"BOOKS_" + UserCacheManage.get().getUserId(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("guid", bookDesc);
		edit.commit();
	}
}
