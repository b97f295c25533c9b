package com.mz.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, sent with each ad request as d_geo_lat and d_geo_lon. Both
 * stay "" until a position is known.
 */
public class TraceGPS {
	public static String m_strlatitude = "";
	public static String m_strlongitude = "";

	/**
	 * Takes the last known location (GPS, else network) when the app holds a location permission.
	 */
	@SuppressLint("MissingPermission")
	public static void updateLocation(Context context) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			m_strlatitude = String.valueOf(location.getLatitude());
			m_strlongitude = String.valueOf(location.getLongitude());
		}
	}
}
