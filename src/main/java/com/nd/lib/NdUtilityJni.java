package com.nd.lib;

import android.content.Context;

/** Entry points of libnd, the game's native library, which MainApplication loads. */
public class NdUtilityJni {
	
	/** Hands the activity to the native side; call it once libnd is loaded. */
	public static native void initJni(Context context);
}
