/*
 * Parses an initialization response into a DataNTInitInfo by reading the "init_info" object and
 * copying its version, package-target, period, interval, host name and landing browser settings as
 * strings. getResult returns the same reused instance.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataNTInitInfo;

import java.io.InputStream;

import org.json.JSONObject;

public class ParserInitInfo extends ParserNTCommonResponse {

    private DataNTInitInfo data;

    @Override
    public boolean doParser(Context context, InputStream is) throws Exception {
        if (data == null) {
            data = new DataNTInitInfo();
        } else {
            // The object is cleared first, so a later failed parse keeps no settings from an
            // earlier response.
            data.clear();
        }
        String jsonToString = convertStreamToString(is);
        MzLog.ntlog("jsonToString : " + jsonToString);

        JSONObject jsonObject = new JSONObject(jsonToString);
        JSONObject rootObject = getObject(jsonObject, "init_info");

        // Without "init_info" the method returns false without logging, and getResult yields the
        // cleared object.
        if (rootObject != null) {
            data.setVersion(getString(rootObject, "version"));
            data.setPkg_target_use(getString(rootObject, "pkg_target_use"));
            data.setPkg_target_info_ver(getString(rootObject, "pkg_target_info_ver"));
            data.setPkg_target_period(getString(rootObject, "pkg_target_period"));
            data.setConf_period(getString(rootObject, "conf_period"));
            data.setAb_interval(getString(rootObject, "ab_interval"));
            data.setHostNames(getString(rootObject, "hostname"));
            data.setBrowser_for_landing(getString(rootObject, "browser_for_landing"));

            MzLog.datalog(data.toString());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getResult() {
        return data;
    }
}
