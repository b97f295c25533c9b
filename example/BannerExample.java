/*
 * Drives one banner request end to end. It points UrlManager at a local AdServer, builds the query
 * with ParamManager, and decrypts the query's m_i value to show what was encrypted. It then sends
 * the request through Nt. Nt's answer reaches a Handler on a separate HandlerThread, which copies
 * each Message into a queue. The test thread polls that queue, so it blocks while waiting and
 * needs no Looper of its own.
 */
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dorretec.android.network.ParamManager;
import com.dorretec.android.network.UrlManager;
import com.mz.common.AES256Cipher;
import com.mz.common.network.Nt;
import com.mz.common.network.data.DataBannerAD;
import com.mz.common.network.data.DataNTBanner;
import com.mz.common.network.parser.ParserBanner;
import com.mz.common.network.request.RequestNTCommon;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

/**
 * The README's example, run under Robolectric by
 * mvn -B test -Dtest=BannerExample -Dsurefire.failIfNoSpecifiedTests=false
 * It builds a 320x50 banner request, sends it with Nt to the ad-server stand-in and prints what
 * the Handler receives.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

	@Test
	public void requestBanner() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AdServer server = new AdServer();
		// Set before urlImgBanner is called, so the request URL built below points at the local
		// server.
		UrlManager.setDOMAIN(server.getUrl());

		String param = new ParamManager(context).getParamBanner("30", "", "", "M", "100", "200", "300", "1", "", "320", "50", "", "", "", "");
		String url = UrlManager.getInstance().urlImgBanner(context) + param;
		// Takes the text between "m_i=" and "&e_version"; the +4 skips the four characters of
		// "m_i=". If either marker is missing, substring throws.
		String sent = AES256Cipher.AES_Decode(param.substring(param.indexOf("m_i=") + 4, param.indexOf("&e_version")));
		System.out.println("sent " + url);
		System.out.println("m_i holds " + sent);

		HandlerThread thread = new HandlerThread("example");
		thread.start();
		BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
		// A Message is recycled once it has been dispatched, so the callback stores a copy made
		// with Message.obtain rather than the original.
		Handler handler = new Handler(thread.getLooper(), msg -> received.add(Message.obtain(msg)));
		new Nt(context, handler, false, true).request(new RequestNTCommon(url, new ParserBanner()));

		// Waits at most 10 seconds and gives null if nothing arrived, which the next branch
		// reports.
		Message msg = received.poll(10, TimeUnit.SECONDS);
		if (msg == null) {
			System.out.println("no answer");
		} else if (msg.obj instanceof DataNTBanner) {
			DataNTBanner banner = (DataNTBanner) msg.obj;
			// Takes the first ad, so the answer must carry a non-null, non-empty ad list.
			DataBannerAD ad = banner.getListBannerAD().get(0);
			// what holds the CONNECTION ordinal that RequestNTCommon.process sent, so
			// values()[what] turns it back into the name.
			System.out.println("received " + RequestNTCommon.CONNECTION.values()[msg.what] + ": request_id " + banner.getRequest_id()
					+ ", " + banner.getAd_count() + " ad of " + ad.getWidth() + "x" + ad.getHeight() + " landing on " + ad.getLanding_url());
		} else {
			System.out.println("received " + RequestNTCommon.CONNECTION.values()[msg.what]);
		}
		thread.quit();
		server.stop();
	}
}
