/*
 * Loads config/sdkConfig.ini through IniReader when constructed and offers static int and string
 * lookups. A construction, as in PaymentManager.initContext, must precede any getter.
 */
package org.cocos2dx.ext;

import com.nd.application.MainApplication;

final public class SdkConfig 
{ 
	private static IniReader mIniReader = null;

	SdkConfig()
	{
    	mIniReader = new IniReader(MainApplication.mMainActivity, "config/sdkConfig.ini");
	}
	
	/** 取出ini文件数值（整形） */
	public static int getInt(String key)
	{
		return mIniReader.getValueInt(key);
	}
	
	/** 取出ini文件数值（字符串） */
	public static String getString(String key)
	{
		return mIniReader.getValueStr(key);
	}
}
