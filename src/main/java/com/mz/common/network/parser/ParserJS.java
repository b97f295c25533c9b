/*
 * Returns the raw response body as a string with no JSON parsing. The result is the empty string
 * when the conversion yields null or nothing.
 */
package com.mz.common.network.parser;

import android.content.Context;

import java.io.InputStream;

public class ParserJS extends ParserNTCommonResponse {

	private String objData = null;

	@Override
	public boolean doParser(Context context, InputStream is) throws Exception {

		objData = "";
		String jsonToString = convertStreamToString(is);

		if (jsonToString != null && !"".equals(jsonToString)) {
			objData = jsonToString;
		}

		return true;
	}

	@Override
	public String getResult() {
		return objData;
	}
}
