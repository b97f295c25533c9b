/*
 * Turns an ad response body into a DataNTBanner. doParser reads the stream to text and finds the
 * "adsinfo" object. It copies the shared response fields and the banner header fields from that
 * object. It then builds one DataBannerAD per entry of the "ad" array, including verification
 * vendors and viewability settings taken from each entry's "extensions" object. The result lives
 * in one field that is reused on each call and returned by getResult. Any exception inside the
 * parse is caught, so failure is reported by returning false rather than by throwing.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataBannerAD;
import com.mz.common.network.data.DataListBannerAD;
import com.mz.common.network.data.DataNTBanner;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserBanner extends ParserNTCommonResponse {

	/**
	 * Reused across calls, and getResult hands out this same instance, so a result a caller kept
	 * from an earlier parse is cleared by the next doParser call. It is null until doParser first
	 * runs.
	 */
	private DataNTBanner data;

	@Override
	public boolean doParser(Context context, InputStream is) throws Exception {
        try {
            // Create the object once and clear it on later calls, so fields from a previous
            // response are reset before new values are written.
            if (data == null) {
                data = new DataNTBanner();
            } else {
                data.clear();
            }
            String jsonToString = convertStreamToString(is);
            MzLog.ntlog("jsonToString : " + jsonToString);

            JSONObject jsonObject = new JSONObject(jsonToString);
            // Every banner field sits under "adsinfo". Without it the parse counts as failed and
            // returns false, and data stays in its cleared state.
            JSONObject rootObject = getObject(jsonObject, "adsinfo");
            if (rootObject == null || "".equals(rootObject)) {
                MzLog.datalog(data.toString());
                return false;
            }

            // Fills the fields shared by every response type from the same root object, using the
            // helper inherited from ParserNTCommonResponse.
            getResponse(rootObject, data);

            data.setRotatetime(getString(rootObject, "rotatetime"));
            data.setRequest_id(getString(rootObject, "request_id"));
            data.setAd_type(getString(rootObject, "ad_type"));
            data.setUse_ssp(getString(rootObject, "use_ssp"));
            data.setProduct_type(getString(rootObject, "product_type"));
            data.setProduct_attr(getString(rootObject, "product_attr"));
            data.setProduct(getString(rootObject, "product"));
            data.setAd_count(getString(rootObject, "ad_count"));

            JSONArray adList = getJSONArray(rootObject, "ad");

            // This list is built even when "ad" is absent or empty, so a successful parse stores a
            // list with possibly zero entries rather than leaving it unset.
            DataListBannerAD listBannerAD = new DataListBannerAD();

            if (adList != null) {
                int adListLen = adList.length();
                if (adListLen > 0) {
                    DataBannerAD ad = null;
                    JSONObject object = null;

                    for (int i = 0; i < adListLen; i++) {
                        object = getObject(adList, i);
                        ad = new DataBannerAD();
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

                        // Extensions are optional. An ad without them keeps its default isomsdk,
                        // verification and viewability values.
                        JSONObject extensionsObj = getObject(object, "extensions");
                        if (extensionsObj != null) {
                            JSONArray verificationList = null;
                            ad.setIsomsdk(getInt(extensionsObj, "isomsdk"));
                            verificationList = getJSONArray(extensionsObj, "verification");

                            if (verificationList != null) {

                                int verificationListLen = verificationList.length();
                                if (verificationListLen > 0) {
                                    DataVerification verification = null;
                                    JSONObject verificationObj = null;
                                    // Each entry for which getObject yields a non-null object
                                    // becomes one DataVerification, and the others are skipped.
                                    // For example, three entries with one null object give two
                                    // verifications.
                                    for (int verificationIndex = 0; verificationIndex < verificationListLen; verificationIndex++) {
                                        verificationObj = getObject(verificationList, verificationIndex);
                                        if (verificationObj != null) {
                                            verification = new DataVerification();
                                            verification.setVendorKey(getString(verificationObj, "vendor"));
                                            JSONObject javascriptresource = getObject(verificationObj, "javascriptresource");

                                            // The script resource is optional. Without it the
                                            // verification carries only its vendor key and
                                            // parameters.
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

                            // Viewability is optional. When present, impression is stored as a
                            // string and time as a long.
                            JSONObject viewabilityobj = getObject(extensionsObj, "viewability");
                            if (viewabilityobj != null) {
                                ad.setViewability_imp_api(getString(viewabilityobj, "impression"));
                                ad.setViewability_time(getLong(viewabilityobj, "time"));
                            }
                        }

                        // Ads are appended in array order, so list positions match the order in
                        // the response.
                        listBannerAD.add(ad);
                    }
                }
            }

            // The list is stored only after every ad has been built, replacing whatever list data
            // held.
            data.setListBannerAD(listBannerAD);

            MzLog.datalog(data.toString());
            return true;
        } catch (Exception e) {
            MzLog.datalog(data.toString());
            return false;
        }
	}

	@Override
	public Object getResult() {
		return data;
	}
}
