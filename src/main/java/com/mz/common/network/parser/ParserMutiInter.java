/*
 * Turns an ad response into a DataNTMutiInter. The stream is read as JSON, and the "adsinfo"
 * object supplies the shared response fields plus close and logo location, response time, request,
 * type and product fields. Each "ad" entry becomes a DataMutiInterAD with its verification vendors
 * and viewability settings. All ads are collected in a new DataListMutiInterAD that is stored on
 * data at the end. Exceptions are not caught, so malformed input throws to the caller.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataListMutiInterAD;
import com.mz.common.network.data.DataMutiInterAD;
import com.mz.common.network.data.DataNTMutiInter;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserMutiInter extends ParserNTCommonResponse{

    /**
     * Reused on every call and returned as-is by getResult. The next doParser call clears it, so a
     * result a caller still holds changes too.
     */
    private DataNTMutiInter data;

    @Override
    public boolean doParser(Context context, InputStream is) throws Exception {

        // Create the object on first use and clear it afterwards, before any new values are
        // written.
        if (data == null) {
            data = new DataNTMutiInter();
        } else {
            data.clear();
        }
        String jsonToString = convertStreamToString(is);
        MzLog.ntlog("jsonToString : " + jsonToString);

        JSONObject jsonObject = new JSONObject(jsonToString);
        JSONObject rootObject = getObject(jsonObject, "adsinfo");
        // The "adsinfo" object is required. Without it the method returns false and data stays
        // cleared.
        if (rootObject == null || "".equals(rootObject)) {
            MzLog.datalog(data.toString());
            return false;
        }

        // Shared response fields are filled first, then the type-specific fields below.
        getResponse(rootObject, data);
        data.setClose_location(getString(rootObject, "close_location"));
        data.setLogo_location(getString(rootObject, "logo_location"));
        data.setResponse_time(getString(rootObject, "response_time"));
        data.setRequest_id(getString(rootObject, "request_id"));
        data.setAd_type(getString(rootObject, "ad_type"));
        data.setUse_ssp(getString(rootObject, "use_ssp"));
        data.setProduct_type(getString(rootObject, "product_type"));
        data.setProduct_attr(getString(rootObject, "product_attr"));
        data.setProduct(getString(rootObject, "product"));
        data.setAd_count(getString(rootObject, "ad_count"));



        JSONArray adList = getJSONArray(rootObject, "ad");

        // Created before the null check, so a successful parse stores a list even with zero ads.
        DataListMutiInterAD dataListInterAD = new DataListMutiInterAD();

        if (adList != null) {
            int adListLen = adList.length();
            if (adListLen > 0) {
                DataMutiInterAD ad = null;
                JSONObject object = null;

                // One ad per array entry, in order. An ad is added even if it has no extensions.
                for (int i = 0; i < adListLen; i++) {
                    object = getObject(adList, i);

                    ad = new DataMutiInterAD();
                    ad.setCmp_no(getString(object, "cmp_no"));
                    ad.setAd_group_no(getString(object, "ad_group_no"));
                    ad.setAd_no(getString(object, "ad_no"));
                    ad.setImg_path(getString(object, "img_path"));
                    ad.setImg_name(getString(object, "img_name"));
                    ad.setClick_option(getString(object, "click_option"));
                    ad.setClick_action_type(getString(object, "click_action_type"));
                    ad.setLanding_url(getString(object, "landing_url"));
                    ad.setBg_color(getString(object, "bg_color"));
                    ad.setWidth(getString(object, "width"));
                    ad.setHeight(getString(object, "height"));
                    ad.setEnd_datetime(getString(object, "end_datetime"));
                    ad.setImpression_api(getString(object, "impression_api"));
                    ad.setClick_api(getString(object, "click_api"));
                    ad.setClick_tracking_api(getString(object, "click_tracking_api"));
                    ad.setHtml(getString(object, "html"));

                    JSONObject extensionsObj = getObject(object, "extensions");
                    if (extensionsObj != null) {
                        JSONArray verificationList = null;
                        // isomsdk is read as an int, unlike the string fields above.
                        ad.setIsomsdk(getInt(extensionsObj, "isomsdk"));
                        verificationList = getJSONArray(extensionsObj, "verification");

                        if (verificationList != null) {

                            int verificationListLen = verificationList.length();
                            if (verificationListLen > 0) {
                                DataVerification verification = null;
                                JSONObject verificationObj = null;
                                // Each entry for which getObject yields a non-null object becomes
                                // one DataVerification. For example, two usable entries leave the
                                // ad with two verifications added.
                                for (int verificationIndex = 0; verificationIndex < verificationListLen; verificationIndex++) {
                                    verificationObj = getObject(verificationList, verificationIndex);
                                    if (verificationObj != null) {
                                        verification = new DataVerification();
                                        verification.setVendorKey(getString(verificationObj, "vendor"));
                                        JSONObject javascriptresource = getObject(verificationObj, "javascriptresource");

                                        if (javascriptresource != null) {
                                            verification.setApiFramework(getString(javascriptresource, "apiframework"));
                                            verification.setVendorUrl(getString(javascriptresource, "url"));
                                        }

                                        verification.setVendorParams(getString(verificationObj, "verificationparameters"));

                                        ad.addVerification(verification);
                                    }
                                }
                            }
                        }

                        // Viewability is optional. When present, impression is stored as a string
                        // and time as a long.
                        JSONObject viewabilityobj = getObject(extensionsObj, "viewability");
                        if (viewabilityobj != null) {
                            ad.setViewability_imp_api(getString(viewabilityobj, "impression"));
                            ad.setViewability_time(getLong(viewabilityobj, "time"));
                        }
                    }

                    dataListInterAD.add(ad);
                }

            }
        }

        // The finished list replaces whatever list data held before.
        data.setListInterAD(dataListInterAD);
        MzLog.datalog(data.toString());
        // Returns true whenever "adsinfo" was present, even if no ads were found.
        return true;
    }

    @Override
    public Object getResult() {
        return data;
    }
}
