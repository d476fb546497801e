/*
 * Handles one file named "User.json" in the app's private files directory: checking that it
 * exists, reading it whole into a string and overwriting it. The read and write helpers are
 * private, so other classes can only check whether the file exists.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonUserManager
{
	private static JsonUserManager	sInstance;
	private final String			JSON_OBJ_NAME	= "User";

	private JsonUserManager()
	{

	}

	public static JsonUserManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new JsonUserManager();
		}
		return sInstance;
	}

	public boolean isFileExist(Context context)
	{
		File file = context.getFileStreamPath(JSON_OBJ_NAME + ".json");
		// getFileStreamPath only builds the path, so exists() decides the result.
		if (file == null)
		{
			return false;
		}
		else
		{
			return file.exists();
		}
	}

	private String getJson(Context context)
	{
		String json = "";
		try
		{
			FileInputStream stream = context.openFileInput(JSON_OBJ_NAME
					+ ".json");
			InputStreamReader inputStreamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = reader.readLine()) != null)
			{
				// Each line gets a trailing newline, so a file holding "a" and "b" on two lines
				// comes back as "a\nb\n". A missing file returns the empty string.
				json += line + "\n";
			}
			stream.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return json;
	}

	private boolean saveFile(Context context, String json)
	{
		boolean isSuccess = false;
		try
		{
			// Null or empty json writes nothing and returns false. Otherwise MODE_PRIVATE replaces
			// any earlier contents of the file.
			if (!TextUtils.isEmpty(json))
			{
				FileOutputStream fos = context.openFileOutput(JSON_OBJ_NAME
						+ ".json", Context.MODE_PRIVATE);
				fos.write(json.getBytes("utf-8"));
				fos.flush();
				fos.close();
				isSuccess = true;
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return isSuccess;
	}

	private class UserProperty
	{
		public static final String	USER_ID			= "userId";

		public static final String	HOT_POINT_COUNT	= "hotPointCount";
	}
}
