/*
 * Small static helpers: a fresh request id, an empty-string test, and checks for network
 * connection and foreground state.
 */
package com.mz.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.UUID;

public class MZUtils {

	// 요청 아이디
	public static String getUUIDKey() {
		return UUID.randomUUID().toString();
	}

	public static boolean checkNullString(String value) {
		// A string of spaces is not empty here, so " " gives false.
		return value == null || value.length() == 0;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when this app's process is the foreground one.
	 */
	public static boolean isForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only the process whose name equals the package name is checked; with no match,
				// or a null list, the result is false.
				if (context.getPackageName().equals(process.processName)) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
