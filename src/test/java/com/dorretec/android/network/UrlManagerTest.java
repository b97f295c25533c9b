/*
 * Checks that each UrlManager URL getter returns the current domain plus a fixed path, with urlSSP
 * on a separate SSP domain. The domains are static state, so the originals are read when the test
 * object is built and written back after each test.
 */
package com.dorretec.android.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorretec.android.share.ShareUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlManagerTest {
	private final String domain = UrlManager.getDOMAIN();
	private final String sspDomain = UrlManager.getSSPDOMAIN();

	@After
	public void restoreDomains() {
		UrlManager.setDOMAIN(domain);
		UrlManager.setSSPDOMAIN(sspDomain);
	}

	@Test
	public void urlsFollowTheirDomain() {
		Context context = RuntimeEnvironment.getApplication();
		UrlManager urls = UrlManager.getInstance();
		UrlManager.setDOMAIN("http://127.0.0.1:8080");
		UrlManager.setSSPDOMAIN("http://127.0.0.1:8081");
		// Different ports for the two domains make any getter that used the wrong one fail.
		assertEquals("http://127.0.0.1:8080/init_info.mezzo", urls.urlPkgConf(context));
		assertEquals("http://127.0.0.1:8080/pkg_ag_list.mezzo", urls.urlPkgList(context));
		assertEquals("http://127.0.0.1:8080/sdkinter.mezzo", urls.urlInterstitial(context));
		assertEquals("http://127.0.0.1:8080/movie.mezzo", urls.urlVideo(context));
		assertEquals("http://127.0.0.1:8080/sdk.mezzo", urls.urlImgBanner(context));
		assertEquals("http://127.0.0.1:8080/mansdk.mezzo", urls.urlReachBanner(context));
		assertEquals("http://127.0.0.1:8080/flex.mezzo", urls.urlEnding(context));
		assertEquals("http://127.0.0.1:8080/get_ad.mezzo", urls.url3D(context));
		assertEquals("http://127.0.0.1:8081/ssp.mezzo", urls.urlSSP(context));
		// The opt-in/out URL does not follow the domains set above. It ends in aid= followed by
		// the advertising ID.
		assertEquals("http://www.adserver.example/Service/opt/opt_bridge?aid=" + ShareUtil.getInstance().getgoogleAdvertiseID(context),
				UrlManager.getOptInoutUrl(context));
	}
}
