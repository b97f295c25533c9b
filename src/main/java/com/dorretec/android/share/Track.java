/*
 * Each method looks the preferences file up again from the Context it is given; a missing key
 * reads as false or "".
 */
package com.dorretec.android.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, all in one SharedPreferences file.
 */
public class Track {
	private static final String PREFERENCES_NAME = "Mezzo_Track";

	private SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean getAppPreferencesBoolean(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}

	public void savePreferences(Context context, String key, String value) {
		// commit writes to storage before it returns, so the value is stored once this call ends.
		preferences(context).edit().putString(key, value).commit();
	}

	public String getPreferences(Context context, String key) {
		return preferences(context).getString(key, "");
	}
}
