/*
 * Feeds fixed JSON to each parser's doParser and checks the typed object from getResult. json()
 * turns single quotes into double quotes so the literals stay readable, then encodes the text as
 * UTF-8. HEADER and ADS form one adsinfo body shared by the banner, multi-interstitial and end
 * parsers, and assertHeader and assertAds check the fields those parsers all read. The last tests
 * cover failure: a missing root returns false and leaves none of the earlier values, while
 * truncated JSON returns false from one parser and throws from another.
 */
package com.mz.common.network.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mz.common.network.data.DataBannerAD;
import com.mz.common.network.data.DataMovieAD;
import com.mz.common.network.data.DataNTBanner;
import com.mz.common.network.data.DataNTCommonResponse;
import com.mz.common.network.data.DataNTEnd;
import com.mz.common.network.data.DataNTInitInfo;
import com.mz.common.network.data.DataNTMovie;
import com.mz.common.network.data.DataNTMutiInter;
import com.mz.common.network.data.DataTracking;
import com.mz.common.network.data.DataVerification;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	/**
	 * Header fields shared by three parsers. ad_count 2 matches the two ads in ADS, and
	 * close_location, logo_location, response_time and rotatetime are read only by some parsers.
	 */
	private static final String HEADER = "'request_id':'r1','ad_type':'1','use_ssp':'N','product_type':'2','product_attr':'3','product':'4','ad_count':'2',"
			+ "'close_location':'5','logo_location':'6','response_time':'7','rotatetime':'30',";
	/**
	 * The first ad is complete, with an extensions object holding isomsdk, viewability and two
	 * verification entries, one with a javascriptresource and one without. The second ad has only
	 * its numbers, to check defaults.
	 */
	private static final String ADS = "'ad':[{'cmp_no':'c1','ad_no':'a1','landing_url':'https://l/1','width':'320','height':'50','html':'<b>',"
			+ "'extensions':{'isomsdk':1,'viewability':{'impression':'https://v/1','time':1000},'verification':["
			+ "{'vendor':'v1','javascriptresource':{'apiframework':'omid','url':'https://j/1'},'verificationparameters':'p1'},"
			+ "{'vendor':'v2','verificationparameters':'p2'}]}},{'cmp_no':'c2','ad_no':'a2'}]";
	private static final String ADSINFO = "{'adsinfo':{" + HEADER + ADS + "}}";

	private static InputStream json(String text) {
		// Every apostrophe is replaced, including any inside the data, which is why the js test
		// expects double quotes back.
		return new ByteArrayInputStream(text.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	private static void assertHeader(DataNTCommonResponse data) {
		assertEquals("r1", data.getRequest_id());
		assertEquals("1", data.getAd_type());
		assertEquals("N", data.getUse_ssp());
		assertEquals("2", data.getProduct_type());
		assertEquals("3", data.getProduct_attr());
		assertEquals("4", data.getProduct());
		assertEquals("2", data.getAd_count());
	}

	private static void assertAds(DataBannerAD first, DataBannerAD second) {
		assertEquals("c1", first.getCmp_no());
		assertEquals("a1", first.getAd_no());
		assertEquals("https://l/1", first.getLanding_url());
		assertEquals("320", first.getWidth());
		assertEquals("<b>", first.getHtml());
		// isomsdk and the viewability time come from JSON numbers and are read as ints.
		assertEquals(1, first.getIsomsdk());
		assertEquals("https://v/1", first.getViewability_imp_api());
		assertEquals(1000, first.getViewability_time());
		DataVerification withScript = first.getVerifications().get(0);
		assertEquals("v1", withScript.getVendorKey());
		assertEquals("omid", withScript.getApiFramework());
		assertEquals("https://j/1", withScript.getVendorUrl());
		assertEquals("p1", withScript.getVendorParams());
		DataVerification withoutScript = first.getVerifications().get(1);
		assertEquals("v2", withoutScript.getVendorKey());
		// A verification without javascriptresource has no vendor URL but keeps its parameters.
		assertNull(withoutScript.getVendorUrl());
		assertEquals("p2", withoutScript.getVendorParams());
		assertEquals("a2", second.getAd_no());
		// With no extensions, isomsdk defaults to 0 and the verification list is empty rather than
		// null.
		assertEquals(0, second.getIsomsdk());
		assertTrue(second.getVerifications().isEmpty());
	}

	@Test
	public void initInfo() throws Exception {
		ParserInitInfo parser = new ParserInitInfo();
		// Every doParser call in this class passes null as its first argument. The init_info root
		// holds only string fields, and hostname is read back through getHostNames.
		assertTrue(parser.doParser(null, json("{'init_info':{'version':'3','pkg_target_use':'Y','pkg_target_info_ver':'2',"
				+ "'pkg_target_period':'24','conf_period':'12','ab_interval':'60','hostname':'h.example','browser_for_landing':'com.b'}}")));
		DataNTInitInfo info = (DataNTInitInfo) parser.getResult();
		assertEquals("3", info.getVersion());
		assertEquals("Y", info.getPkg_target_use());
		assertEquals("2", info.getPkg_target_info_ver());
		assertEquals("24", info.getPkg_target_period());
		assertEquals("12", info.getConf_period());
		assertEquals("60", info.getAb_interval());
		assertEquals("h.example", info.getHostNames());
		assertEquals("com.b", info.getBrowser_for_landing());
	}

	@Test
	public void bannerWithExtensions() throws Exception {
		ParserBanner parser = new ParserBanner();
		assertTrue(parser.doParser(null, json(ADSINFO)));
		DataNTBanner banner = (DataNTBanner) parser.getResult();
		assertHeader(banner);
		// The banner parser also reads rotatetime from the header.
		assertEquals("30", banner.getRotatetime());
		assertEquals(2, banner.getListBannerAD().size());
		assertAds(banner.getListBannerAD().get(0), banner.getListBannerAD().get(1));
	}

	@Test
	public void mutiInter() throws Exception {
		ParserMutiInter parser = new ParserMutiInter();
		assertTrue(parser.doParser(null, json(ADSINFO)));
		DataNTMutiInter inter = (DataNTMutiInter) parser.getResult();
		assertHeader(inter);
		// The multi-interstitial and end results also carry the close, logo and response-time
		// fields, and each keeps its ads under its own list getter.
		assertEquals("5", inter.getClose_location());
		assertEquals("6", inter.getLogo_location());
		assertEquals("7", inter.getResponse_time());
		assertAds(inter.getListInterAD().get(0), inter.getListInterAD().get(1));
	}

	@Test
	public void end() throws Exception {
		ParserEnd parser = new ParserEnd();
		assertTrue(parser.doParser(null, json(ADSINFO)));
		DataNTEnd end = (DataNTEnd) parser.getResult();
		assertHeader(end);
		assertEquals("5", end.getClose_location());
		assertEquals("6", end.getLogo_location());
		assertEquals("7", end.getResponse_time());
		assertAds(end.getListEndAD().get(0), end.getListEndAD().get(1));
	}

	@Test
	public void movie() throws Exception {
		ParserMovie parser = new ParserMovie();
		// The movie body nests one inline ad with extensions and a single creative. Its linear
		// part holds tracking events, click URLs and one mediafile given as an object, not an
		// array. The second ad has only id and sequence.
		assertTrue(parser.doParser(null, json("{'vast':{'version':'4.1','ad_type':'v','use_ssp':'N','ad':[{'id':'m1','sequence':'1','inline':{"
				+ "'adsystem':{'version':'2'},'adtitle':'t','error':'https://e','impression':'https://i',"
				+ "'extensions':{'isomsdk':1,'requestid':'r1','LinearType':'L','viewability':{'impression':'https://v','time':2000},"
				+ "'verification':[{'vendor':'v1','javascriptresource':{'apiframework':'omid','url':'https://j'}}]},"
				+ "'creatives':{'creative':{'id':'cr','sequence':'2','linear':{'skipoffset':'5','duration':'15',"
				+ "'trackingevents':{'tracking':[{'event':'start','event_traking':'https://s'},{'event':'Skip','event_traking':'https://k','offset':'5'}]},"
				+ "'videoclicks':{'clickthrough':'https://c','clicktracking':'https://ct'},"
				+ "'mediafiles':{'mediafile':{'delivery':'progressive','type':'video/mp4','width':'640','height':'360','bitrate':'500','mediafile_src':'https://m'}}}}}}},"
				+ "{'id':'m2','sequence':'2'}]}}")));
		DataNTMovie movie = (DataNTMovie) parser.getResult();
		assertEquals("4.1", movie.getVersion());
		assertEquals("v", movie.getAd_type());
		assertEquals(2, movie.getAdList().size());
		DataMovieAD ad = movie.getAdList().get(0);
		// The adsystem version, request id, viewability and verifications are lifted from nested
		// objects into the ad itself.
		assertEquals("2", ad.getAdsystem_version());
		assertEquals("t", ad.getAdtitle());
		assertEquals("r1", ad.getRequestid());
		assertEquals(2000, ad.getViewability_time());
		assertEquals("omid", ad.getVerifications().get(0).getApiFramework());
		// impression and clicktracking come back as lists even though the JSON gives single
		// strings.
		assertEquals("https://i", ad.getImpression().get(0));
		assertEquals("cr", ad.getCreative_id());
		assertEquals("15", ad.getDuration());
		DataTracking start = ad.getTracks().get(0);
		DataTracking skip = ad.getTracks().get(1);
		assertEquals("https://s", start.getEvent_traking());
		// The start event, which has no offset, comes back with isCheck true. The Skip event with
		// offset 5 has isCheck and isSend both false.
		assertTrue(start.isCheck());
		assertEquals("5", skip.getOffset());
		assertFalse(skip.isCheck());
		assertFalse(skip.isSend());
		assertEquals("https://c", ad.getClickthrough());
		assertEquals("https://ct", ad.getClicktracking().get(0));
		assertEquals("640", ad.getWidth());
		assertEquals("https://m", ad.getMediafile_src());
		assertEquals("m2", movie.getAdList().get(1).getId());
		// An ad without inline still gets an empty impression list rather than null.
		assertTrue(movie.getAdList().get(1).getImpression().isEmpty());
	}

	@Test
	public void js() throws Exception {
		ParserJS parser = new ParserJS();
		// ParserJS returns the body as text and keeps the non-ASCII character intact. An empty
		// body still succeeds with an empty string.
		assertTrue(parser.doParser(null, json("<script>var a = 'ä';</script>")));
		assertEquals("<script>var a = \"ä\";</script>", parser.getResult());
		assertTrue(parser.doParser(null, json("")));
		assertEquals("", parser.getResult());
	}

	@Test
	public void missingRootLeavesNothingOfAnEarlierParse() throws Exception {
		// Each parser first succeeds on valid input, then gets a body with another root. doParser
		// returns false and getResult gives an object whose fields are null again, so no earlier
		// value leaks through. The movie ad list comes back empty instead of null.
		String other = "{'other':{}}";
		ParserBanner banner = new ParserBanner();
		banner.doParser(null, json(ADSINFO));
		assertFalse(banner.doParser(null, json(other)));
		assertNull(((DataNTBanner) banner.getResult()).getRequest_id());
		assertNull(((DataNTBanner) banner.getResult()).getListBannerAD());
		ParserEnd end = new ParserEnd();
		end.doParser(null, json(ADSINFO));
		assertFalse(end.doParser(null, json(other)));
		assertNull(((DataNTEnd) end.getResult()).getClose_location());
		ParserMutiInter inter = new ParserMutiInter();
		inter.doParser(null, json(ADSINFO));
		assertFalse(inter.doParser(null, json(other)));
		assertNull(((DataNTMutiInter) inter.getResult()).getListInterAD());
		ParserInitInfo init = new ParserInitInfo();
		init.doParser(null, json("{'init_info':{'version':'3'}}"));
		assertFalse(init.doParser(null, json(other)));
		assertNull(((DataNTInitInfo) init.getResult()).getVersion());
		ParserMovie movie = new ParserMovie();
		movie.doParser(null, json("{'vast':{'version':'4','ad':[{'id':'m1'}]}}"));
		assertFalse(movie.doParser(null, json(other)));
		assertNull(((DataNTMovie) movie.getResult()).getVersion());
		assertTrue(((DataNTMovie) movie.getResult()).getAdList().isEmpty());
	}

	@Test
	public void malformedJsonFailsBannerAndThrowsFromEnd() throws Exception {
		// The banner parser turns truncated JSON into false, but the end parser lets the
		// JSONException escape, so callers face two different failure modes.
		assertFalse(new ParserBanner().doParser(null, json("{'adsinfo':")));
		try {
			new ParserEnd().doParser(null, json("{'adsinfo':"));
			fail();
		} catch (JSONException expected) {
		}
	}
}
