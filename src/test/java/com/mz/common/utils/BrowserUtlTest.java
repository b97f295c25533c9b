/*
 * Checks how BrowserUtl.callBrowser turns a landing URL into an Intent, read back from the
 * activity through getNextStartedActivity, and how its static browser list is kept. setUp calls
 * init() so each test starts with an empty list. install() registers a package with a launcher
 * activity in the shadow package manager so it counts as installed. List entries take two forms: a
 * package, ^ and an activity class, or a bare package.
 */
package com.mz.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserUtlTest {
	private static final String LANDING = "https://landing.example/ad?id=1";

	private Activity activity;
	private ShadowPackageManager packages;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		packages = shadowOf(activity.getPackageManager());
		BrowserUtl.init();
	}

	private Intent open(String url) {
		// callBrowser must report success, and getNextStartedActivity then gives the Intent it
		// started.
		assertTrue(url, BrowserUtl.callBrowser(activity, url));
		return shadowOf(activity).getNextStartedActivity();
	}

	private void install(String packageName, String className) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		packages.installPackage(info);
		ComponentName main = new ComponentName(packageName, className);
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void opensEachKindOfLandingUrl() throws Exception {
		// tel: opens the dialer with the URL as data, and sms: uses SENDTO. Market and other
		// app-scheme URLs are viewed unchanged.
		Intent call = open("tel:0212345678");
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0212345678", call.getDataString());
		assertEquals(Intent.ACTION_SENDTO, open("sms:0212345678").getAction());
		Intent market = open("market://details?id=com.app");
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.app", market.getDataString());
		assertEquals("kakaolink://send?x=1", open("kakaolink://send?x=1").getDataString());

		String intentUrl = "intent://scan/#Intent;scheme=zxing;package=com.app;end";
		// While the named package is missing, an intent: URL falls back to that package's market
		// details page. Once installed, the Intent targets the package, with data rebuilt from the
		// URL's scheme entry plus its host and path.
		assertEquals("market://details?id=com.app", open(intentUrl).getDataString());
		install("com.app", "com.app.Main");
		Intent app = open(intentUrl);
		assertEquals("com.app", app.getPackage());
		assertEquals("zxing://scan/", app.getDataString());
	}

	@Test
	public void listedBrowserGetsTheUrlElseTheFallbackOpensIt() throws Exception {
		Intent fallback = open(LANDING);
		assertEquals(Intent.ACTION_VIEW, fallback.getAction());
		assertEquals(LANDING, fallback.getDataString());

		// An entry whose package is not installed is passed over, and the fallback still opens the
		// URL.
		BrowserUtl.add("com.missing^com.missing.Main");
		assertEquals(LANDING, open(LANDING).getDataString());

		install("com.browser", "com.browser.Main");
		BrowserUtl.add("com.browser^com.browser.Main");
		Intent listed = open(LANDING);
		assertEquals(new ComponentName("com.browser", "com.browser.Main"), listed.getComponent());
		assertEquals(LANDING, listed.getDataString());

		// A bare package entry only sets the Intent's package. It is used here even though
		// com.other was never installed.
		BrowserUtl.init();
		BrowserUtl.add("com.other");
		Intent byPackage = open(LANDING);
		assertEquals("com.other", byPackage.getPackage());
		assertEquals(LANDING, byPackage.getDataString());
	}

	@Test
	public void keepsTheBrowserListAndSavedLists() {
		// add trims spaces, ignores a duplicate and returns the new size. log then lists the
		// entries in the order shown.
		assertEquals(1, BrowserUtl.add(" com.a "));
		assertEquals(2, BrowserUtl.add("com.b"));
		assertEquals(2, BrowserUtl.add("com.a"));
		assertEquals("browserList = { com.b com.a }", BrowserUtl.log());
		// remove trims too. removeAll returns 0, even when the list is already empty.
		assertEquals(1, BrowserUtl.remove("com.b "));
		assertEquals(0, BrowserUtl.removeAll());
		assertEquals(0, BrowserUtl.removeAll());
		BrowserUtl.add("com.c");
		BrowserUtl.init();
		assertEquals(0, BrowserUtl.size());

		// A saved list reads back in order, and an empty list reads back empty.
		BrowserUtl.setStringArrayPref(activity, "browsers", new ArrayList<String>(Arrays.asList("com.x", "com.y")));
		assertEquals(Arrays.asList("com.x", "com.y"), BrowserUtl.getStringArrayPref(activity, "browsers"));
		BrowserUtl.setStringArrayPref(activity, "browsers", new ArrayList<String>());
		assertTrue(BrowserUtl.getStringArrayPref(activity, "browsers").isEmpty());
	}
}
