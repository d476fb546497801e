/*
 * Keeps a plugin apk in step across three copies: the bundled asset, a local copy with its json
 * version files in storage, and a runtime copy in private storage that gets loaded. prepare
 * creates the dex directory, seeds and cleans the local files, then asks needsUpdate whether the
 * runtime apk must be replaced and, if so, copies the local apk or the asset over it.
 * buildDispatcher loads the runtime apk through a PluginLoader into a PluginDispatcher. The copied
 * flag records whether a copy into the runtime path finished without an IOException.
 */
package net.qualeren.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
	
	
	/**
	 * Kept protected so a subclass can supply a different loader; createDispatcher obtains its
	 * loader only through this method.
	 */
	protected PluginLoader createLoader(Context context,String apkPath, String dexPath,ClassLoader parent) {
		return new PluginLoader(context, apkPath, dexPath, parent);
	}
	
	
	private static final String TAG = "net.qualeren.sdk.b";
	private Context context;
	private ClassLoader classLoader;
	
	public PluginManager(Context context, ClassLoader parent) {
		this.context = context;
		this.classLoader = parent;
	}
	

	/**
	 * Order matters here. initFiles must run before needsUpdate, because needsUpdate reads the
	 * local json files that initFiles extracts or deletes.
	 */
	public void prepare() {
		String p = FileUtils.getPrivatePath(context, PluginPaths.getDexDir(), Context.MODE_PRIVATE);
		if (!FileUtils.exists(p)) {
			Log.d(TAG, "mkdirs: " + p);
			new File(p).mkdirs();
		}
		initFiles();
		if (needsUpdate()) {
			copyLocalApk();
		}
	}

	
	
	private void initFiles(){
		String jsonFileSystem = FileUtils.getStoragePath(context, PluginPaths.getLocalName(".json"));
		String jsonFileUpdate = FileUtils.getStoragePath(context, PluginPaths.getLocalName(".update.json"));
		String zipFile = FileUtils.getStoragePath(context, PluginPaths.getLocalName(".apk"));
		File zFile = new File(zipFile);
		File parent = zFile.getParentFile();
		if(!parent.exists()){
			Log.d(TAG, "mkdirs: " + parent.toString());
			parent.mkdirs();
		}
		//zip any way
		if(!FileUtils.exists(zipFile)){
			if(FileUtils.assetExists(context.getAssets(), PluginPaths.getAssetName(".zip"))){
				try {
					FileUtils.copy(context.getAssets().open(PluginPaths.getAssetName(".zip")),new FileOutputStream(new File(zipFile)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}
		
		// The local json is extracted from assets when it is missing. If the asset is absent, the
		// IOException is printed and the file stays absent.
		if(!FileUtils.exists(jsonFileSystem)){
			try {
				Log.d(TAG, "extract file: " + jsonFileSystem);
				FileUtils.copy(context.getAssets().open(PluginPaths.getAssetName(".json")),new FileOutputStream(new File(jsonFileSystem)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A json file that cannot be read as JSON is deleted, so later checks treat it as missing.
		if(FileUtils.readJsonFile(jsonFileSystem) == null){
			Log.d(TAG, "delete invalide file: " + jsonFileSystem);
			FileUtils.deleteFile(context, jsonFileSystem);
		}
		
		if(FileUtils.readJsonFile(jsonFileUpdate) == null){
			Log.d(TAG, "delete invalide file: " + jsonFileUpdate);
			FileUtils.deleteFile(context, jsonFileUpdate);
		}
		
		// With no asset zip to fall back on, a local apk that fails isValidArchive is removed so
		// it is not copied into the runtime path.
		if(!FileUtils.assetExists(context.getAssets(), PluginPaths.getAssetName(".zip")) && zFile.exists()){
			if(!FileUtils.isValidArchive(context, zipFile)){
				zFile.delete();
			}
		}
	}

	/**
	 * Reads the time of the classes.dex entry in the given archive.
	 * @param path the dex file
	 * @return the dex time, or 0 if it cannot be read
	 */
	public long getDexTime(String path){
		// Returns 0 when the file is missing, has no classes.dex entry or cannot be read.
		// Otherwise it returns ZipEntry.getTime, which is -1 when the entry carries no time.
		if (!FileUtils.exists(path)) {
			return 0;
		}
		ZipInputStream zipIn = null;
		try {
			zipIn = new ZipInputStream(new FileInputStream(new File(path)));
			while (true) {
				ZipEntry ze = zipIn.getNextEntry();
				if(ze==null){
					return 0L;
				}
				String name = ze.getName();
				if (name.equals("classes.dex")) {
					return  ze.getTime();
				}
				zipIn.closeEntry();
			}
		}catch (IOException e){
			e.printStackTrace();
		} finally {
			try {
				if(zipIn!=null){
					zipIn.close();
				}
			}catch (IOException e){
				e.printStackTrace();
			}
		}
		return 0L;
	}
	
	

	/**
	 * <p>check if the plugin needs update, true is need update ,otherwise will false.</p> 
	 * @return need update 
	 */
	public boolean needsUpdate() {
		String zipFile = FileUtils.getPrivatePath(context, PluginPaths.getRuntimeName(".apk"), Context.MODE_PRIVATE);
		if (!FileUtils.exists(zipFile)) {
			Log.d(TAG, zipFile + " not exists");
			return true;
		}

		// check if  project assets changed
		try {
			JSONObject jsonOnline2 = FileUtils
					.readJsonStream(context.getAssets().open(PluginPaths.getAssetName( ".json")));
			String jsonUpgradePath = FileUtils.getStoragePath(context, PluginPaths.getLocalName(".json"));

			JSONObject jsonUpgrade2 = FileUtils.readJsonFile(jsonUpgradePath);

			if (jsonUpgrade2 == null) {
				return true;
			}

			if (jsonOnline2 != null) {
			
				int versionCode1 = jsonOnline2.getInt("versionCode");
				int versionCode2 = jsonUpgrade2.getInt("versionCode");

				//if assets's verison is newer return true
				if(versionCode1 > versionCode2){
					
					Log.d(TAG, "coverage install from version:"+ versionCode1 + " to version:" + versionCode2);
					new File(jsonUpgradePath).delete();
					String jarPath =  FileUtils.getStoragePath(context, PluginPaths.getLocalName( ".apk"));
					new File(jarPath).delete();
					
					return true;
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		
		
		// The second check compares the local json with the .update.json. Example: local 3 against
		// update 4 copies versionCode, md5 and versionName from the update into the local json,
		// writes it and returns true. An equal or lower update version returns false, as does a
		// missing update file.
		try {

			String jsonOnlinePath = FileUtils.getStoragePath(context, PluginPaths.getLocalName(".json"));
			String jsonUpgradePath = FileUtils.getStoragePath(context, PluginPaths.getLocalName(".update.json"));

			JSONObject jsonOnline = FileUtils.readJsonFile(jsonOnlinePath);
			JSONObject jsonUpgrade = FileUtils.readJsonFile(jsonUpgradePath);

			if (jsonOnline == null) {
				return true;
			}

			if (jsonUpgrade == null) {
				return false;
			}
		
			int online = jsonOnline.getInt("versionCode");
			int upgrade = jsonUpgrade.getInt("versionCode");

			int version1 = online;
			int version2 = upgrade;
			Log.d(TAG, "version1: " + version1 + ", version2:" + version2);
			if (version1 < version2) {
				jsonOnline.put("versionCode", upgrade);
				jsonOnline.put("md5", jsonUpgrade.getString("md5"));
				jsonOnline.put("versionName", jsonUpgrade.getString("versionName"));
				FileUtils.writeFile(jsonOnline.toString(), jsonOnlinePath);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * The asset zip is first written to a .in file beside the local apk. It replaces the local apk
	 * only when it parses with a higher versionCode, or when the local apk cannot be parsed, and
	 * the .in file is deleted only in that case. The result compares the local apk with the
	 * runtime apk.
	 */
	public boolean refreshApk() {

		PackageManager pm = context.getPackageManager();

		String dexPath1 = FileUtils.getStoragePath(context, PluginPaths.getLocalName( ".apk"));
		Log.d(TAG, "dexPath1:" + dexPath1); 
		String zip = PluginPaths.getAssetName(".zip");
		try {
			Log.d(TAG, "mkdirs: " + dexPath1);
			new File(dexPath1).getParentFile().mkdirs();
			
			String tmp = dexPath1 + ".in";
			String asset = zip;
			Log.d(TAG, "start copy assert " + asset + " to " + tmp);
			FileUtils.copy(context.getAssets().open(asset),
					new FileOutputStream(new File(tmp)));
			Log.d(TAG, "end   copy assert " + asset + " to " + tmp);	
			
			if( isNewerArchive(pm,16576, tmp, dexPath1) ){
				Log.d(TAG, "start copy " + tmp + " to " + dexPath1);
				FileUtils.copy(
						new FileInputStream(new File(tmp)),
						new FileOutputStream(new File(dexPath1)));
				Log.d(TAG, "end   copy " + tmp + " to " + dexPath1);
			 
				new File(tmp).delete();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String dexPath = FileUtils.getPrivatePath(context, PluginPaths.getRuntimeName( ".apk"),Context.MODE_PRIVATE);
		return isNewerArchive(pm,16576, dexPath1, dexPath) ; 
	}

	/**
	 * Returns true when path1 parses and path2 does not, or when path1's versionCode is strictly
	 * greater: 7 against 6 gives true, while 6 against 6 gives false. An unparsable path1 gives
	 * false.
	 */
	private boolean isNewerArchive(PackageManager pm, int flag,
			String path1, String path2) {

		Log.d(TAG, "start cmp " + path1 + " to " + path2);
		PackageInfo old = pm.getPackageArchiveInfo(path1,flag);
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(path2, flag);
		Log.d(TAG, "end   cmp " + path1 + " to " + path2);
		
		if(old == null){
			return false;
		}
		if(archiveInfo == null){
			return true;
		}
		return old.versionCode > archiveInfo.versionCode;
	}
	
	/**
	 * 
	 * @return whether the runtime apk can be parsed by the package manager
	 */
	public boolean hasArchiveInfo() {
		PackageManager pm = context.getPackageManager();
		String zpath = FileUtils.getPrivatePath(context, PluginPaths.getRuntimeName( ".apk"),Context.MODE_PRIVATE);
		PackageInfo info = pm.getPackageArchiveInfo(zpath, 16576);
		return info != null;
	}
	

	private boolean copied = false;
	
	/**
	 * Overwrites the runtime apk with the asset zip whatever it holds. On IOException the error is
	 * dropped and copied keeps its previous value.
	 */
	public void copyAssetApk() {
		String dex = FileUtils.getPrivatePath(context, PluginPaths.getRuntimeName( ".apk"),Context.MODE_PRIVATE);
		try {
			FileUtils.copy(context.getAssets().open(PluginPaths.getAssetName( ".zip")),
					new FileOutputStream(new File(dex)));
			copied = true;
		} catch (IOException e) {
		}
	}

	/**
	 * A local apk in storage takes precedence over the asset zip.
	 */
	public void copyLocalApk() {
		String offline = FileUtils.getStoragePath(context, PluginPaths.getLocalName( ".apk"));
		String dexPath = FileUtils.getPrivatePath(context, PluginPaths.getRuntimeName( ".apk"),Context.MODE_PRIVATE);
			
		try {
			if(FileUtils.exists(offline)) {
				FileUtils.copy(
						new FileInputStream(offline),
						new FileOutputStream(new File(dexPath)));
			} else { 
				FileUtils.copy(context.getAssets().open(PluginPaths.getAssetName( ".zip")),
						new FileOutputStream(new File(dexPath))); 
			}
			copied = true;
		} catch (IOException e) {
		}
	}
	
	/**
	 * this is use to join plugin and dispatcher
	 * @return plugin core logic
	 */
	public PluginDispatcher buildDispatcher() {
		String dexPath = FileUtils.getPrivatePath(context, PluginPaths.getRuntimeName(".apk"),Context.MODE_PRIVATE);
		String path = FileUtils.getPrivatePath(context, PluginPaths.getDexDir(),Context.MODE_PRIVATE);
		return createDispatcher(context, dexPath, path, classLoader);
	}

	public PluginDispatcher createDispatcher(Context context,String apkPath, String dexPath,
			ClassLoader parent) {
		
		// The package info and the loader both use the same runtime apk. The dispatcher is then
		// initialised with the loader's asset provider and class loader.
		PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkPath, 20831);
		PluginLoader loader = createLoader(context, apkPath, dexPath, parent);
		PluginDispatcher dispatcher = new PluginDispatcher();
		ClassLoader cl = loader.getClassLoader();
		dispatcher.init(context, pi, loader.getAssetProvider(), cl);
		return dispatcher;
	}
	
	public boolean isCopied() {
		return this.copied;
	}

	
	public void release(){
	}

}
