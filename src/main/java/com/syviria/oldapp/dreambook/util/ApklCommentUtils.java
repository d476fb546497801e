/*
 * Reads a UTF-8 text comment stored at the very end of the installed APK, returning null on any
 * failure.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApklCommentUtils
{

    /**
	 * 读取 APK 文件末尾的注释：最后两个字节是小端序的注释长度，注释紧挨在其前面。
	 * @param context
	 * @return 注释内容，读取失败时为 null
	 */
	public static String readComment(Context context)
	{
		if (null == context)
			return null;
		String apkPath = context.getPackageCodePath();
		if (null == apkPath)
			return null;
		File ff = new File(apkPath);
		RandomAccessFile rf = null;
		try
		{
			rf = new RandomAccessFile(ff, "r");
			long fileLength = rf.length();
			byte[] bb = new byte[2];
			long lengthPos = fileLength - bb.length;
			rf.seek(lengthPos);
			rf.readFully(bb);
			// Trailing bytes 0x05 0x00 give length 5, so the five bytes just before them are
			// decoded. The short is signed, so a stored length of 32768 or more turns negative and
			// the array allocation throws; the catch then yields null.
			short commLength = stream2Short(bb, 0);

			byte[] b = new byte[commLength];
			long commPos = lengthPos - b.length;
			rf.seek(commPos);
			rf.readFully(b);
			String content = new String(b, "utf-8");
			return content;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != rf)
			{
				try
				{
					rf.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private static short stream2Short(byte b[], int i)
	{
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		// In little-endian order the first byte is the low one.
		bb.put(b[i]);
		bb.put(b[i + 1]);
		short s = bb.getShort(0);
		return s;
	}

}
