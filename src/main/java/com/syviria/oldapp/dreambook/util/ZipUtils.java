/*
 * Extracts every entry of a zip archive, read with the given file-name encoding, into an output
 * directory, creating directories as needed and copying file contents in 1 KB chunks. Entries
 * whose canonical path falls outside the output directory are skipped. The archive and each stream
 * are closed in finally blocks, so an IOException still closes them before it propagates.
 */
package com.syviria.oldapp.dreambook.util;

import android.util.Log;

import com.syviria.oldapp.dreambook.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtils
{

	
	public static void unZipFile(String zipFileName, String outputDirectory, String code) throws IOException
	{
	    ZipFile zipFile = new ZipFile(zipFileName, code);
	    try
	    {
	    Enumeration<?> enumeration = zipFile.getEntries();
	    ZipEntry zipEntry = null;
	    // Canonical form of the root for the containment test, so '..' segments and links are
	    // resolved before comparing.
	    String outputRoot = new File(outputDirectory).getCanonicalPath();
	    while(enumeration.hasMoreElements())
	    {
	        zipEntry = (ZipEntry)enumeration.nextElement();
	        String filePath = zipEntry.getName();
	        String allPath = outputDirectory+"/"+filePath;
	        // skip entries that would be written outside the output directory
	        String targetPath = new File(allPath).getCanonicalPath();
	        // An entry named ../x resolves to a sibling of the output directory and is skipped;
	        // the separator suffix keeps a sibling such as out2 from passing as inside out.
	        if(!targetPath.equals(outputRoot) && !targetPath.startsWith(outputRoot + File.separator))
	        {
	            continue;
	        }
	        if(zipEntry.isDirectory())
	        {
	            Log.d("ZipUtils", UiUtils.getResources().getString(R.string.create_compress_file)+filePath);
                File file = new File(allPath);
                if(!file.exists())
                {
                    file.mkdirs();
                }
	        }
	        else
	        {
	            Log.d("ZipUtils", UiUtils.getResources().getString(R.string.create_compress_file)+filePath);
	            // allPath always contains the '/' added above, so lastIndexOf never returns -1
	            // here.
	            String parentDir = allPath.substring(0, allPath.lastIndexOf("/"));
	            File file = new File(parentDir);
                if(!file.exists())
                {
                    file.mkdirs();
                }
	            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputDirectory+"/"+filePath));
	            try
	            {
	            BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
	            try
	            {
	            byte[] buffer = new byte[1024];
	            // Copies until read returns -1, writing only the bytes actually read each time.
	            int readCount = bis.read(buffer);
	            while(readCount != -1)
	            {
	                bos.write(buffer, 0, readCount);
	                readCount = bis.read(buffer);
	            }
	            }
	            finally
	            {
	                bis.close();
	            }
	            }
	            finally
	            {
	                bos.close();
	            }

	        }
	    }
	    }
	    finally
	    {
	    zipFile.close();
	    }
	}
}
