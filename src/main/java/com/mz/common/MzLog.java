package com.mz.common;

import android.util.Log;

/**
 * The SDK's log. Nothing is written unless ISLOG is set.
 */
public class MzLog {
	public static boolean ISLOG = false;

	private static final String TAG = "MZ_";

	public static void ntlog(String msg) {
		d(msg);
	}

	public static void datalog(String msg) {
		d(msg);
	}

	public static void d(String msg) {
		if (ISLOG)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (ISLOG)
			Log.e(TAG, msg);
	}
}
