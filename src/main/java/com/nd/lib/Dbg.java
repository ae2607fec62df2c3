/*
 * Thin wrappers over android.util.Log that drop each message while the static DEBUG flag is false;
 * it starts true, and setDebug switches it for every caller at once.
 */
package com.nd.lib;

import android.util.Log;

public final class Dbg {
	private static boolean DEBUG = true;
	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}
	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}
	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}
	public static void setDebug(boolean isDebug) {
		DEBUG = isDebug;
	}
	public static void v(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}
	public static void w(String tag, String msg) {
		if (DEBUG) {
			Log.w(tag, msg);
		}
	}
}
