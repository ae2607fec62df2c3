/*
 * Loads a key=value file from the app's assets into a Properties table once, in the constructor; a
 * failed open or read is only logged, so every key then reads as absent.
 */
package org.cocos2dx.ext;

import android.content.Context;

import com.nd.lib.Dbg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** 读取assets中的ini文件（key=value） */
public class IniReader 
{
	private Properties mValues = new Properties();

	public IniReader(Context context, String path)
	{
		try
		{
			InputStream in = context.getAssets().open(path);
			mValues.load(in);
			in.close();
		}
		catch (IOException e)
		{
			Dbg.e("IniReader", "cannot read " + path + ": " + e);
		}
	}

	/** A key the file lacks gives 0. */
	public int getValueInt(String key)
	{
		String value = getValueStr(key);
		// A value that is not a whole number after trimming makes parseInt throw
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	/** A key the file lacks gives null. */
	public String getValueStr(String key)
	{
		return mValues.getProperty(key);
	}
}
