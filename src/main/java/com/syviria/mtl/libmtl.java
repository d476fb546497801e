/*
 * Gives the calling activity file-system helpers: cache and external directory paths, whole-file
 * text reads, copying a packaged asset into the app's external files directory, and copying an
 * image into a picture album folder. Both copy methods make sure the parent directory exists,
 * delete and recreate the target, and stream the data over in 1024-byte chunks. They report
 * success as a boolean, turning IOExceptions into false. The asset copy skips the work when the
 * target already carries the fixed modification time it stamps after each copy.
 */
package com.syviria.mtl;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class libmtl {

	private Activity UnityActivity;
	
	public libmtl( Activity _UnityActivity )
	{
		android.util.Log.i("libmtl", "libmtl Constructor: " + _UnityActivity);
		UnityActivity = _UnityActivity;
	}
	
	public String GetCacheDir()
	{
		android.util.Log.i("libmtl", "libmtl GetCacheDir");
		String result = UnityActivity.getCacheDir().getPath();
		android.util.Log.i("libmtl", "libmtl GetCacheDir: " + result);
		return result;
	}
	
	public String GetExternalFilesDir()
	{
		android.util.Log.i("libmtl", "libmtl GetExternalFilesDir");
		String result = UnityActivity.getExternalFilesDir(null).getAbsolutePath();
		android.util.Log.i("libmtl", "libmtl GetExternalFilesDir: " + result);
		return result;
	}
	
	public String GetExternalStorageDirectory()
	{
		android.util.Log.i("libmtl", "libmtl GetExternalStorageDirectory");
		String result = Environment.getExternalStorageDirectory().getAbsolutePath();
		android.util.Log.i("libmtl", "libmtl GetExternalStorageDirectory: " + result);
		return result;
	}
	
	/**
	 * Maps the whole file read-only and decodes it with the platform default charset. An empty
	 * file and a failed read, including a missing file, both return an empty string.
	 */
	public String ReadFile( String _Path )
	{
		  FileInputStream stream = null;

		  try {
		    stream = new FileInputStream(new File(_Path));
		    FileChannel fc = stream.getChannel();
		    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
		    return Charset.defaultCharset().decode(bb).toString();
		  }
		  catch(IOException ex)
		  {
			  ex.printStackTrace();
			  android.util.Log.d("libmtl", "libmtl ReadFile: IOException On Open");
			  return "";
		  }
		  finally
		  {
		    // Closing in finally releases the descriptor on both the return path and the error
		    // path.
		    if(stream != null)
		    	try { stream.close(); } catch(IOException ex) { ex.printStackTrace(); android.util.Log.d("libmtl", "libmtl ReadFile: IOException On Close");}
		  }
	}
	
	/**
	 * Returns true when the target is already current or the copy succeeds. Returns false when
	 * directory creation or any IO step fails. Setting force skips the freshness check.
	 */
	public boolean CopyAssetsToExternalFilesDir( String AssetsPath, boolean force )
	{
		android.util.Log.i("libmtl", "libmtl CopyAssetsToExternalFilesDir");

		boolean result = true;
		// AssetsPath serves both as the asset name and as the relative path under the external
		// files directory, so data/a.bin becomes <external files>/data/a.bin.
		String DataPath = UnityActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + AssetsPath;
		
		//---------- get the file attributes -----------
		File FileAttrib = new File( DataPath );
		android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir Asset Path: " + AssetsPath);
		android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir Data Path: " + DataPath);
		// The skip test below compares this value with the fixed time stamped after a copy. Any
		// other value forces a copy, including the 0 that lastModified gives for a missing file.
		android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir Last Modified: " + Long.toString(FileAttrib.lastModified()));
		
		//checks if file exists, and if it is the correct file! than returns true
		if( force == false && FileAttrib.exists() && ( FileAttrib.lastModified() == 1313659893000L ) )
			return result;
		else{
				//============================================================
				//information messages
				if( FileAttrib.exists() == false )
					android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir: File does not exist, copying");
				else if( FileAttrib.lastModified() != 1313659893000L )
					android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir: File not updated, copying");
				else if( force )
					android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir: Force Copy");
				//============================================================
				
				try {
					
					// ---------- get the input stream to read ----------
					InputStream in = UnityActivity.getAssets().open( AssetsPath );
					
					
					// ---------- check that the directory exists, if not then make it ----------
					File ParentDirectory = FileAttrib.getParentFile();
					// The asset stream is already open at this point, so the early return below
					// closes it first.
					android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir Parent Path: " + ParentDirectory.getAbsolutePath());
					if( ParentDirectory.exists() == false )
					{
						// The mkdirs result becomes the method result; on failure, the method
						// returns false without touching the target.
						result = ParentDirectory.mkdirs();
						if( result == false )
						{
							android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir: Error in creating subdirectories");
							in.close();
							return result;
						}
					}
					
					
					FileOutputStream out = null;
					try {
					// ---------- delete the file if it exists, than create the file ----------
		            FileAttrib.delete();
					// Any earlier copy is deleted first, so the target holds only the bytes
					// written below.
					FileAttrib.createNewFile();
					
					// ---------- set up the output stream to write ----------
					out = new FileOutputStream( FileAttrib );
					
					// ---------- write the data ----------
					byte[] buf = new byte[1024];
					int len;
					// read returns -1 at end of stream. Only len bytes are written on each pass,
					// so the final partial buffer is not padded.
					while( ( len = in.read( buf ) ) != -1 ) {
						out.write(buf, 0, len);
					}
					} finally {
					// ---------- close the input stream and output stream ----------
					try { in.close(); } finally { if( out != null ) out.close(); }
					}
		            
		            //set the modified date of the file to check later
		            FileAttrib.setLastModified(1313659893000L);
					
					// Success does not depend on the stamp above; if the time does not stick, the
					// next non-forced call simply copies again.
					android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir: Copy successful");
					return result;
	
				} catch(IOException ex)
				{
					ex.printStackTrace();
					android.util.Log.d("libmtl", "libmtl CopyAssetsToExternalFilesDir: IOException in copying assets");
					// This also covers a missing asset, which AssetManager.open reports as an
					// IOException.
					result = false;
				}
			}
		return result;
	}
	
	/**
	 * Copies a file into a subfolder of the shared Pictures directory under the same file name,
	 * then asks the media scanner to index it. Returns false when the source is missing, the
	 * folder cannot be made, or an IOException occurs.
	 */
	public boolean CopyImageToAlbum( String ImagePath )
	{
		android.util.Log.i("libmtl", "libmtl CopyImageToAlbum");

		boolean result = true;
		// Only the source's last path element is kept, so /x/y/shot.png lands at
		// <Pictures>/MXR/shot.png, and images with the same name overwrite each other.
		String AlbumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile() + File.separator +
				"MXR" + File.separator + (new File(ImagePath)).getName();
		
		//---------- get the file attributes -----------
		File InImage = new File( ImagePath );
		File OutImage = new File( AlbumPath );
		android.util.Log.d("libmtl", "libmtl CopyImageToAlbum In Path: " + InImage.getAbsolutePath());
		android.util.Log.d("libmtl", "libmtl CopyImageToAlbum Out Path: " + OutImage.getAbsolutePath());
		
		//nothing to copy if the source image does not exist
		if( InImage.exists() == false )
			return false;
		else{
				try {
					
					// ---------- check that the directory exists, if not then make it ----------
					File ParentDirectory = OutImage.getParentFile();
					android.util.Log.d("libmtl", "libmtl CopyImageToAlbum Parent Path: " + ParentDirectory.getAbsolutePath());
					if( ParentDirectory.exists() == false )
					{
						result = ParentDirectory.mkdirs();
						if( result == false )
						{
							android.util.Log.d("libmtl", "libmtl CopyImageToAlbum: Error in creating subdirectories");
							return result;
						}
					}

					// ---------- delete the file if it exists, than create the file ----------
					OutImage.delete();
					// The target is recreated before the source is opened, so an existing album
					// copy is removed even if opening the source then fails.
					OutImage.createNewFile();
					
					// This stream is opened before the inner try, and that try's finally closes it
					// on every path once entered.
					FileInputStream in = new FileInputStream( InImage );
					FileOutputStream out = null;
					try {
					out = new FileOutputStream( OutImage );
					
					byte[] buf = new byte[1024];
					int lenRead;
					while( ( lenRead = in.read( buf ) ) != -1 ) { out.write( buf, 0, lenRead ); }
					} finally {
					// ---------- close the input stream and output stream ----------
					try { in.close(); } finally { if( out != null ) out.close(); }
					}

					android.util.Log.d("libmtl", "libmtl CopyImageToAlbum: Copy successful");
					
					// let the media scanner pick up the new image
					MediaScannerConnection.scanFile( UnityActivity, new String[] { OutImage.toString() }, null,
					        new MediaScannerConnection.OnScanCompletedListener() {
					     // Runs asynchronously once the scan ends and only logs; the uri is null
					     // if the scan failed.
					     public void onScanCompleted(String path, Uri uri) {
					       android.util.Log.d("libmtl", "libmtl CopyImageToAlbum Scanned: " + path + ":");
					       android.util.Log.d("libmtl", "libmtl CopyImageToAlbum Uri: " + uri);
					   }
					});
					
					android.util.Log.d("libmtl", "libmtl CopyImageToAlbum: Call to media scanner successful");
					
					// True means the copy finished and the scan was requested, not that the scan
					// has completed.
					return result;
	
				} catch(IOException ex)
				{
					ex.printStackTrace();
					android.util.Log.d("libmtl", "libmtl CopyImageToAlbum: IOException in copying assets");
					result = false;
				}
			}
		return result;
	}
	
}
