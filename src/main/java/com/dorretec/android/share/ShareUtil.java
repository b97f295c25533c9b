/*
 * Assembles the device, app and network facts attached to an ad request as "&key=value" pairs,
 * plus the advertising id and the response-format pair. A single lazily created instance serves
 * every caller. It keeps no state of its own, so each call reads the Context and system services
 * afresh.
 */
package com.dorretec.android.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dorretec.android.network.ParamKey;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mz.common.MzLog;
import com.mz.common.TraceGPS;

import java.util.Locale;

public class ShareUtil {

	private static ShareUtil instance = null;

	/**
	 * Created on the first call and reused afterward; the private constructor leaves this as the
	 * only way to get one.
	 */
	public static ShareUtil getInstance() {
		if (instance == null) {
			instance = new ShareUtil();
		}

		return instance;
	}

	private ShareUtil() {
	}

	/**
	 * The Google advertising id, "" when it can't be had.
	 */
	public String getgoogleAdvertiseID(Context context) {
		try {
			// Any exception from the Play services lookup is logged and turned into "", so callers
			// get an empty id instead of an exception.
			return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		} catch (Exception e) {
			MzLog.e("getgoogleAdvertiseID : " + e);
			return "";
		}
	}

	public String getResponseFormat(int flag) {
		// Unlike the getDeviceInfo pairs, this one has no leading "&"; flag 2 gives the key, then
		// "=", then "2".
		return ParamKey.I_RESPONSE_FORMAT + "=" + flag;
	}

	/**
	 * The device and app keys of a request, each as "&key=value". sdkIndex is sent as d_used_type.
	 */
	public String getDeviceInfo(Context context, String sdkIndex) {
		// Runs first so that the U_GPS_FLAG value below can see a latitude refreshed in this call,
		// when a position is available.
		TraceGPS.updateLocation(context);
		ApplicationInfo appInfo = context.getApplicationInfo();
		PackageManager pm = context.getPackageManager();
		String appVersion = "";
		try {
			// If the package isn't found, appVersion stays "" and the app version pair is sent
			// empty.
			appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			MzLog.e("getDeviceInfo : " + e);
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Configuration configuration = context.getResources().getConfiguration();
		// null when there is no active network, which becomes an empty network pair below.
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephony.getNetworkOperator();
		// The operator string starts with the three-digit MCC followed by the MNC; for example,
		// "00101" splits into "001" and "01". More than three characters are required so that
		// substring(3) is not empty.
		boolean hasOperator = operator != null && operator.length() > 3;

		StringBuilder info = new StringBuilder();
		info.append("&" + ParamKey.D_APP_NAME + "=" + pm.getApplicationLabel(appInfo));
		info.append("&" + ParamKey.D_APP_ID + "=" + context.getPackageName());
		info.append("&" + ParamKey.D_APP_VER + "=" + appVersion);
		info.append("&" + ParamKey.D_MAKER + "=" + Build.MANUFACTURER);
		info.append("&" + ParamKey.D_MODEL + "=" + Build.MODEL);
		info.append("&" + ParamKey.D_OS + "=android");
		info.append("&" + ParamKey.D_OSV + "=" + Build.VERSION.RELEASE);
		info.append("&" + ParamKey.D_W + "=" + metrics.widthPixels);
		info.append("&" + ParamKey.D_H + "=" + metrics.heightPixels);
		info.append("&" + ParamKey.D_DENSTY + "=" + metrics.densityDpi);
		info.append("&" + ParamKey.D_ORIENTATION + "=" + configuration.orientation);
		info.append("&" + ParamKey.D_LANGUAGE + "=" + Locale.getDefault().getLanguage());
		info.append("&" + ParamKey.D_NETWORK + "=" + (network == null ? "" : network.getTypeName()));
		info.append("&" + ParamKey.D_CARRIER + "=" + telephony.getNetworkOperatorName());
		info.append("&" + ParamKey.D_MCC + "=" + (hasOperator ? operator.substring(0, 3) : ""));
		info.append("&" + ParamKey.D_MNC + "=" + (hasOperator ? operator.substring(3) : ""));
		info.append("&" + ParamKey.D_SDK_MINSDK + "=" + appInfo.minSdkVersion);
		info.append("&" + ParamKey.D_SDK_TARGETSDK + "=" + appInfo.targetSdkVersion);
		// TraceGPS keeps its last values in statics. Once any call has found a position, this
		// stays "Y" even if later lookups find none.
		info.append("&" + ParamKey.U_GPS_FLAG + "=" + ("".equals(TraceGPS.m_strlatitude) ? "N" : "Y"));
		info.append("&" + ParamKey.D_USED_TYPE + "=" + sdkIndex);
		return info.toString();
	}
}
