package com.mz.common.network.request;

import android.content.Context;
import android.os.Handler;

import com.mz.common.MzLog;
import com.mz.common.network.parser.ParserNTCommonResponse;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One request for Nt: the URL, how to send it, and the parser for its answer. process hands the
 * parsed answer, or the failure, to the caller's Handler as a Message whose what is the
 * CONNECTION's ordinal and whose obj is the parser's result.
 */
public class RequestNTCommon {

	public enum CONNECTION {
		NETWORK_SUCCESS, SERVER_FAIL, NETWORK_FAIL, TIMEOUT
	}

	private String url;
	private ParserNTCommonResponse parser;
	private String method = "GET";
	private String body;
	private int connectionTimeOut = 10000;
	private int readTimeout = 10000;

	public RequestNTCommon(String url, ParserNTCommonResponse parser) {
		this.url = url;
		this.parser = parser;
	}

	/**
	 * Parses a successful answer; a failure is sent only when isError is set.
	 */
	public void process(Context context, InputStream is, Handler handler, boolean isError, CONNECTION connection) {
		Object result = null;
		if (connection == CONNECTION.NETWORK_SUCCESS) {
			try {
				if (parser.doParser(context, is)) {
					result = parser.getResult();
				} else {
					connection = CONNECTION.SERVER_FAIL;
				}
			} catch (Exception e) {
				MzLog.e("process : " + e);
				connection = CONNECTION.SERVER_FAIL;
			}
		}
		MzLog.ntlog("process : " + connection);
		if (handler != null && (connection == CONNECTION.NETWORK_SUCCESS || isError)) {
			handler.sendMessage(handler.obtainMessage(connection.ordinal(), result));
		}
	}

	public void onInternetNotSupport() {
		MzLog.ntlog("onInternetNotSupport : " + url);
	}

	/**
	 * null when the URL string is missing or malformed.
	 */
	public URL getUrl() {
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public String getUrlString() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getConnectionTimeOut() {
		return connectionTimeOut;
	}

	public void setConnectionTimeOut(int connectionTimeOut) {
		this.connectionTimeOut = connectionTimeOut;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
}
