/*
 * Subclasses implement doParser to read an answer stream and getResult to hand back what it built.
 * They use the helpers here to read the stream as text and pull values out of org.json objects.
 * getResponse fills the seven shared header fields of a DataNTCommonResponse.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.network.data.DataNTCommonResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of every answer parser: RequestNTCommon hands the answer's stream to doParser and
 * sends getResult to the caller. A missing key reads as "" or 0, a missing object as null.
 */
public abstract class ParserNTCommonResponse {

	/**
	 * Returning false, or throwing, makes RequestNTCommon.process report SERVER_FAIL and skip
	 * getResult.
	 */
	public abstract boolean doParser(Context context, InputStream is) throws Exception;

	public abstract Object getResult();

	protected String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = is.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		// Bytes are gathered first and decoded once, so a UTF-8 character split across two
		// 4096-byte reads stays whole. The stream is read to its end but not closed here.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected JSONObject getObject(JSONObject object, String key) {
		return object.optJSONObject(key);
	}

	protected JSONObject getObject(JSONArray array, int index) {
		return array.optJSONObject(index);
	}

	protected JSONArray getJSONArray(JSONObject object, String key) {
		return object.optJSONArray(key);
	}

	protected String getString(JSONObject object, String key) {
		return object.optString(key, "");
	}

	protected int getInt(JSONObject object, String key) {
		return object.optInt(key, 0);
	}

	protected long getLong(JSONObject object, String key) {
		return object.optLong(key, 0);
	}

	// the common response fields
	protected void getResponse(JSONObject root, DataNTCommonResponse data) {
		data.setRequest_id(getString(root, "request_id"));
		data.setAd_type(getString(root, "ad_type"));
		data.setUse_ssp(getString(root, "use_ssp"));
		data.setProduct_type(getString(root, "product_type"));
		data.setProduct_attr(getString(root, "product_attr"));
		data.setProduct(getString(root, "product"));
		data.setAd_count(getString(root, "ad_count"));
	}
}
