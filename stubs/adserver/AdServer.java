/*
 * Stand-in for the ad server, not the real one: a small HTTP server on 127.0.0.1, on a free port,
 * for the UrlManager paths. It decrypts m_i with the project's AES256Cipher and answers in the
 * JSON shape that each path's parser reads: the request id and the banner size come from the
 * request, the rest are plain values. A missing or undecodable m_i gets 400, another path 404.
 */
package adserver;

import com.mz.common.AES256Cipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
	private static final String LANDING = "https://www.example.com/";

	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to hand to UrlManager.setDOMAIN. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			body = answer(exchange.getRequestURI().getPath(), decrypt(exchange.getRequestURI().getRawQuery()));
			if (body == null) {
				status = 404;
			}
		} catch (Exception e) {
			status = 400;
			body = null;
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The pairs inside m_i. */
	private static Map<String, String> decrypt(String query) throws Exception {
		String cipher = pairs(query).get("m_i");
		if (cipher == null) {
			throw new IllegalArgumentException("no m_i");
		}
		return pairs(AES256Cipher.AES_Decode(cipher));
	}

	private static Map<String, String> pairs(String query) {
		Map<String, String> pairs = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int at = pair.indexOf('=');
				if (at > 0) {
					pairs.put(pair.substring(0, at), pair.substring(at + 1));
				}
			}
		}
		return pairs;
	}

	/** The answer for a path, with or without the "/" that ParamManager puts before "?m_i=". */
	private static String answer(String path, Map<String, String> request) throws JSONException {
		switch (path.replaceAll("/$", "")) {
			case "/init_info.mezzo":
				return new JSONObject().put("init_info", new JSONObject().put("version", "1")
						.put("pkg_target_use", "N").put("pkg_target_info_ver", "1").put("pkg_target_period", "24")
						.put("conf_period", "24").put("ab_interval", "0").put("hostname", "127.0.0.1")
						.put("browser_for_landing", "")).toString();
			case "/sdk.mezzo":
			case "/mansdk.mezzo":
			case "/ssp.mezzo":
			case "/sdkinter.mezzo":
			case "/flex.mezzo":
				JSONObject ad = new JSONObject().put("cmp_no", "1").put("ad_group_no", "1").put("ad_no", "1")
						.put("img_path", LANDING + "ad.png").put("img_name", "ad.png").put("click_option", "1")
						.put("click_action_type", "1").put("landing_url", LANDING).put("bg_color", "#FFFFFF")
						.put("width", request.get("i_banner_w")).put("height", request.get("i_banner_h"))
						.put("impression_api", LANDING + "imp").put("click_api", LANDING + "click");
				return new JSONObject().put("adsinfo", new JSONObject().put("request_id", request.get("i_request_id"))
						.put("ad_type", "1").put("use_ssp", "N").put("product_type", "1").put("product", "1")
						.put("ad_count", "1").put("rotatetime", "30").put("close_location", "1")
						.put("logo_location", "1").put("response_time", "5").put("ad", new JSONArray().put(ad))).toString();
			case "/movie.mezzo":
				JSONObject linear = new JSONObject().put("skipoffset", "00:00:05").put("duration", "00:00:15")
						.put("trackingevents", new JSONObject().put("tracking", new JSONArray()
								.put(new JSONObject().put("event", "start").put("event_traking", LANDING + "start"))
								.put(new JSONObject().put("event", "skip").put("event_traking", LANDING + "skip"))))
						.put("videoclicks", new JSONObject().put("clickthrough", LANDING).put("clicktracking", LANDING + "click"))
						.put("mediafiles", new JSONObject().put("mediafile", new JSONObject().put("delivery", "progressive")
								.put("type", "video/mp4").put("width", "640").put("height", "360")
								.put("mediafile_src", LANDING + "ad.mp4")));
				JSONObject inline = new JSONObject().put("adtitle", "ad").put("impression", LANDING + "imp")
						.put("extensions", new JSONObject().put("requestid", request.get("i_request_id")))
						.put("creatives", new JSONObject().put("creative", new JSONObject().put("id", "1").put("linear", linear)));
				return new JSONObject().put("vast", new JSONObject().put("version", request.get("vast_ver"))
						.put("ad_type", "1").put("use_ssp", "N")
						.put("ad", new JSONArray().put(new JSONObject().put("id", "1").put("inline", inline)))).toString();
			default:
				return null;
		}
	}
}
