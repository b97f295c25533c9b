/*
 * Runs Nt against a MockWebServer and checks which Message, if any, reaches the Handler. The
 * handler lives on the main looper and queues a copy of each message, because the Looper recycles
 * the original once the callback returns. send() starts a request and polls until the AsyncTask
 * reports FINISHED, idling the main looper so posted results and handler callbacks run, then takes
 * at most one message. msg.what holds a CONNECTION ordinal and msg.obj the parser's result.
 */
package com.mz.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mz.common.network.data.DataNTBanner;
import com.mz.common.network.parser.ParserBanner;
import com.mz.common.network.parser.ParserJS;
import com.mz.common.network.request.RequestNTCommon;
import com.mz.common.network.request.RequestNTCommon.CONNECTION;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NtTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final MockWebServer server = new MockWebServer();
	private final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
	/**
	 * The callback returns the true from add, so the message counts as handled.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg)));

	@After
	public void stopServer() throws Exception {
		// Each test gets its own server, and shutting it down frees the port and drops unused
		// responses.
		server.shutdown();
	}

	/** Sends the request and waits until Nt has finished; the message the Handler got, or null. */
	private Message send(Nt nt, RequestNTCommon request) throws Exception {
		nt.request(request);
		// Up to 1000 rounds of 10 ms, about ten seconds. The assertion then fails a hung task
		// instead of letting poll return null as if no message had been sent.
		for (int i = 0; i < 1000 && nt.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AsyncTask.Status.FINISHED, nt.getStatus());
		// poll gives null when nothing was queued, which the failure and offline tests rely on.
		return received.poll();
	}

	private Message send(boolean isError, RequestNTCommon request) throws Exception {
		// Builds an Nt with false as the third argument and the given isError flag, and sets no
		// progress listener.
		return send(new Nt(context, handler, false, isError), request);
	}

	@Test
	public void getHandsTheParsedAnswerToTheHandler() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"adsinfo\":{\"request_id\":\"r7\",\"ad\":[{\"ad_no\":\"a1\"}]}}"));
		AtomicInteger shown = new AtomicInteger();
		AtomicInteger hidden = new AtomicInteger();
		Nt nt = new Nt(context, handler, true, true);
		nt.setProgressbarListener(new Nt.OnProgressbarListener() {
			public void show() {
				shown.incrementAndGet();
			}

			public void hide() {
				hidden.incrementAndGet();
			}
		});

		// The path and query reach the server exactly as given, trailing slash included.
		Message msg = send(nt, new RequestNTCommon(server.url("/sdk.mezzo/?m_i=x").toString(), new ParserBanner()));

		assertEquals(CONNECTION.NETWORK_SUCCESS.ordinal(), msg.what);
		DataNTBanner banner = (DataNTBanner) msg.obj;
		assertEquals("r7", banner.getRequest_id());
		assertEquals("a1", banner.getListBannerAD().get(0).getAd_no());
		RecordedRequest recorded = server.takeRequest();
		assertEquals("GET", recorded.getMethod());
		assertEquals("/sdk.mezzo/?m_i=x", recorded.getPath());
		// The progress listener sees exactly one show and one hide around the request.
		assertEquals(1, shown.get());
		assertEquals(1, hidden.get());
	}

	@Test
	public void postOverHttpsCarriesItsBody() throws Exception {
		// The certificate names the host that MockWebServer puts in its URLs, so hostname
		// verification passes.
		HeldCertificate certificate = new HeldCertificate.Builder()
				.addSubjectAlternativeName(InetAddress.getByName("localhost").getCanonicalHostName()).build();
		// false means TLS is spoken directly, not behind a CONNECT tunnel.
		server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
		// Sets the process-wide default factory for HttpsURLConnection, so the client trusts this
		// test certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
				.addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
		server.enqueue(new MockResponse().setBody("ok"));
		RequestNTCommon request = new RequestNTCommon(server.url("/ssp.mezzo").toString(), new ParserJS());
		request.setMethod("POST");
		request.setBody("{\"a\":1}");

		Message msg = send(true, request);

		assertEquals(CONNECTION.NETWORK_SUCCESS.ordinal(), msg.what);
		// ParserJS hands back the body text as is.
		assertEquals("ok", msg.obj);
		RecordedRequest recorded = server.takeRequest();
		assertEquals("POST", recorded.getMethod());
		assertEquals("{\"a\":1}", recorded.getBody().readUtf8());
	}

	@Test
	public void failuresReachTheHandlerOnlyWithIsError() throws Exception {
		// HTTP 500 gives SERVER_FAIL with no result object.
		server.enqueue(new MockResponse().setResponseCode(500));
		Message msg = send(true, new RequestNTCommon(server.url("/").toString(), new ParserJS()));
		assertEquals(CONNECTION.SERVER_FAIL.ordinal(), msg.what);
		assertNull(msg.obj);

		// NO_RESPONSE keeps the connection open without replying, so the 200 ms read timeout fires
		// and TIMEOUT is reported.
		server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
		RequestNTCommon slow = new RequestNTCommon(server.url("/").toString(), new ParserJS());
		slow.setReadTimeout(200);
		assertEquals(CONNECTION.TIMEOUT.ordinal(), send(true, slow).what);

		// An unparsable URL fails before any connection is made, giving NETWORK_FAIL.
		assertEquals(CONNECTION.NETWORK_FAIL.ordinal(), send(true, new RequestNTCommon("not a url", new ParserJS())).what);

		// A 200 reply whose JSON lacks the adsinfo root still counts as SERVER_FAIL, because the
		// parser rejects it.
		server.enqueue(new MockResponse().setBody("{\"other\":{}}"));
		assertEquals(CONNECTION.SERVER_FAIL.ordinal(), send(true, new RequestNTCommon(server.url("/").toString(), new ParserBanner())).what);

		server.enqueue(new MockResponse().setResponseCode(500));
		// With isError false, the same 500 produces no message at all.
		assertNull(send(false, new RequestNTCommon(server.url("/").toString(), new ParserJS())));
	}

	@Test
	public void offlineCallsOnInternetNotSupportAndSendsNothing() throws Exception {
		// With no active network, Nt gives up before connecting.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AtomicInteger notSupported = new AtomicInteger();
		RequestNTCommon request = new RequestNTCommon(server.url("/").toString(), new ParserJS()) {
			@Override
			public void onInternetNotSupport() {
				notSupported.incrementAndGet();
			}
		};

		List<Thread> hides = new CopyOnWriteArrayList<Thread>();
		Nt nt = new Nt(context, handler, true, true);
		nt.setProgressbarListener(new Nt.OnProgressbarListener() {
			public void show() {
			}

			public void hide() {
				hides.add(Thread.currentThread());
			}
		});

		// Offline, the handler gets no message, onInternetNotSupport runs once, hide runs once on
		// the main thread, and the server sees no request.
		assertNull(send(nt, request));
		assertEquals(1, notSupported.get());
		assertEquals(List.of(Looper.getMainLooper().getThread()), hides);
		assertEquals(0, server.getRequestCount());
	}
}
