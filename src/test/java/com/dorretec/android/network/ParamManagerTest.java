/*
 * Builds request queries with ParamManager under Robolectric and checks the plain text each one
 * carries. The helper sent() requires the exact form /?m_i=<cipher>&e_version=2, decodes the
 * cipher with AES256Cipher.AES_Decode and returns the key=value string, so every assertion works
 * on decoded text. banner() fixes every getParamBanner argument except media type, store URL,
 * keyword and extra parameters. Before building, tests set location, permission and shared
 * preferences to steer the optional keys.
 */
package com.dorretec.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.Track;
import com.mz.common.AES256Cipher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParamManagerTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final ParamManager manager = new ParamManager(context);

	/** What m_i carries, once the query is checked to be "/?m_i=<cipher>&e_version=2". */
	private static String sent(String query) throws Exception {
		// The match must span the whole query, so an extra parameter or a different e_version
		// fails the assertion. Group 1 is the cipher text of word characters and hyphens.
		Matcher matcher = Pattern.compile("/\\?m_i=([\\w-]+)&e_version=2").matcher(query);
		assertTrue(query, matcher.matches());
		return AES256Cipher.AES_Decode(matcher.group(1));
	}

	private String banner(String mediaType, String storeurl, String keyword, String external) throws Exception {
		return sent(manager.getParamBanner("30", "a@b.kr", "acc", "M", "1", "2", "3", mediaType, "c", "320", "50", storeurl, "20", keyword, external));
	}

	@Test
	public void bannerRequestCarriesCallerValuesDeviceInfoAndPosition() throws Exception {
		// With fine location granted and a GPS last-known fix set, the request gets
		// d_geo_lat=37.5, d_geo_lon=127.25 and u_gps_flag=Y.
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(37.5);
		location.setLongitude(127.25);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

		String sent = banner("1", "", "", "");

		// The advertising ID goes into the pattern unescaped, and i_request_id must be 36 word or
		// hyphen characters. d_app_name=.* swallows everything up to &u_gps_flag, which is why
		// d_app_id and d_os are checked separately below.
		assertTrue(sent, sent.matches("d_adid=" + ShareUtil.getInstance().getgoogleAdvertiseID(context)
				+ "&i_banner_w=320&i_banner_h=50&d_os_index=3&u_age=30&m2_ml_email=a@b.kr&u_ml_id=acc&u_gender=M"
				+ "&u_age_level=20&d_geo_lat=37.5&d_geo_lon=127.25&i_request_id=[\\w-]{36}&i_pkg_ag_flag=0"
				+ "&i_pkg_ag_list=&d_app_name=.*&u_gps_flag=Y&d_used_type=1&i_rich_flag=1&i_response_format=0"
				+ "&a_publisher=1&a_media=2&a_section=3"));
		assertTrue(sent, sent.contains("&d_app_id=" + context.getPackageName() + "&"));
		assertTrue(sent, sent.contains("&d_os=android&"));
	}

	@Test
	public void eachBuilderSendsItsOwnKeys() throws Exception {
		String adid = "d_adid=" + ShareUtil.getInstance().getgoogleAdvertiseID(context);
		// The init-info builder sends only the ID, d_os_index and i_response_format. The
		// package-list builder sends the same keys plus a_publisher and a_media.
		assertEquals(adid + "&d_os_index=3&i_response_format=0", sent(manager.getParamInitInfo()));
		assertEquals(adid + "&d_os_index=3&i_response_format=0&a_publisher=1&a_media=2", sent(manager.getParamPkgList("1", "2")));
		// With the boolean true, the interstitial gets i_inter_multi=Y right after its size. Here
		// it sends d_used_type=2 and i_rich_flag=0.
		String inter = sent(manager.getParamInterstitial("", "", "", "", "1", "2", "3", "c", "480", "320", true, "", "", "", ""));
		assertTrue(inter, inter.startsWith(adid + "&i_banner_w=480&i_banner_h=320&i_inter_multi=Y&d_os_index=3&"));
		assertTrue(inter, inter.contains("&d_used_type=2&i_rich_flag=0&"));
		// The SSP and 3D builders are told apart by d_used_type (6 and 5), while the ending
		// builder is checked for its 300x250 size.
		assertTrue(sent(manager.getParamSSP("", "", "", "", "1", "2", "3", "1", "c", "320", "50", "", "", "", "")).contains("&d_used_type=6&"));
		assertTrue(sent(manager.getParam3D("", "", "", "", "1", "2", "3", "1", "c", "", "", "", "")).contains("&d_used_type=5&"));
		assertTrue(sent(manager.getParamEnding("", "", "", "", "1", "2", "3", "1", "c", "300", "250", "", "", "", "")).contains("&i_banner_w=300&i_banner_h=250&"));
		// The fifth argument becomes an extra key name carrying the category value, so "cat" and
		// "7" give i_video_category=7&cat=7. vast_ver=4.1 is added by the builder itself.
		String video = sent(manager.getParamVideo("", "", "", "", "cat", "7", "v9", "1", "2", "3", "c", "", "", "", ""));
		assertTrue(video, video.startsWith(adid + "&i_video_category=7&cat=7&m_vcode=v9&vast_ver=4.1&d_os_index=3&"));
		assertTrue(video, video.contains("&d_used_type=4&i_response_format=0&") && !video.contains("i_rich_flag"));
		// An empty fifth argument adds no extra key. Of the requests here, the SSP video request
		// is the one that sends i_response_format=1.
		String sspVideo = sent(manager.getParamSSPVideo("", "", "", "", "", "7", "v9", "1", "2", "3", "c", "", "", "", ""));
		assertTrue(sspVideo, sspVideo.startsWith(adid + "&i_video_category=7&m_vcode=v9&d_os_index=3&"));
		assertTrue(sspVideo, sspVideo.contains("&i_response_format=1&"));
	}

	@Test
	public void packageGroupStoreUrlMediaTypeAndOptionalKeys() throws Exception {
		Track track = new Track();
		// pkg_flag in the Mezzo_Track preferences turns the package group on, and the saved
		// ad_group_no123 value 77 becomes i_pkg_ag_list.
		context.getSharedPreferences("Mezzo_Track", Context.MODE_PRIVATE).edit().putBoolean("pkg_flag", true).commit();
		track.savePreferences(context, "ad_group_no123", "77");
		assertTrue(banner("1", "", "", "").contains("&i_pkg_ag_flag=1&i_pkg_ag_list=77&d_app_name="));

		// With the flag off, the list is sent empty, and the stored group value reads back as
		// empty afterwards.
		context.getSharedPreferences("Mezzo_Track", Context.MODE_PRIVATE).edit().putBoolean("pkg_flag", false).commit();
		assertTrue(banner("1", "", "", "").contains("&i_pkg_ag_flag=0&i_pkg_ag_list=&d_app_name="));
		assertEquals("", track.getPreferences(context, "ad_group_no123"));

		// The store URL is form-encoded and appended after a_section. A space becomes +, ? becomes
		// %3F, and the Hangul syllable takes two bytes, not the three UTF-8 would give.
		assertTrue(banner("1", "한 a?b", "", "").endsWith("&a_section=3&i_app_storeurl=%C7%D1+a%3Fb"));
		// An empty media type drops i_rich_flag entirely.
		assertFalse(banner("", "", "", "").contains("i_rich_flag"));
		// The extra parameter string is appended verbatim, then keyword comes last. Null for both
		// adds nothing after a_section.
		assertTrue(banner("1", "", "kw", "x=1&y=2").endsWith("&a_section=3&x=1&y=2&keyword=kw"));
		assertTrue(banner("1", "", null, null).endsWith("&a_section=3"));
	}

	@Test
	public void playerHasItsOwnPathAndVersionRule() throws Exception {
		String player = manager.getParamPlayer("app", "9", "7", "1", "2", "3");
		// Player queries start with the first two arguments joined into the path, "app" and "9"
		// giving /app9/. Here e_version is left empty.
		assertTrue(player, player.matches("/app9/\\?m_i=[\\w-]+&e_version="));
		// With " " and "" the path becomes "/ /", folded to "/" so sent() can be reused. That call
		// must carry e_version=2, so the version depends on these arguments.
		String sent = sent(manager.getParamPlayer(" ", "", "7", "1", "2", "3").replace("/ /", "/"));
		assertTrue(sent, sent.matches("d_adid=.*&d_os_index=3&i_video_category=7&i_request_id=[\\w-]{36}&d_app_name=.*"
				+ "&d_used_type=4&a_publisher=1&a_media=2&a_section=3&i_response_format=0"));
	}
}
