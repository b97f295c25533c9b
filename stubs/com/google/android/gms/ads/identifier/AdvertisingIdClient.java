/*
 * Stand-in for Google Play services' advertising-id client, not the real class. The real client
 * binds to Google Play services on a device, which this host lacks. This one gives one random id
 * for the life of the process.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
	private static final Info INFO = new Info(UUID.randomUUID().toString());

	public static Info getAdvertisingIdInfo(Context context) {
		return INFO;
	}

	public static final class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
