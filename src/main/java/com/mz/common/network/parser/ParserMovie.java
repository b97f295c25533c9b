/*
 * Parses a video ad response into a DataNTMovie. doParser reads the "vast" object and takes its
 * version and ad type. For each "ad" entry it builds a DataMovieAD from the nested "inline"
 * object: ad system, title, extensions with verification and viewability, error and impression
 * values, and one creative with its linear skip offset, duration, tracking events, click data and
 * media file. Every nested level is optional and is skipped when absent, leaving the matching
 * fields unset. Ads go straight into data, which is cleared at the start of each call.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataMovieAD;
import com.mz.common.network.data.DataNTMovie;
import com.mz.common.network.data.DataTracking;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserMovie extends ParserNTCommonResponse {

	/**
	 * Reused across calls, and getResult returns this instance, so a result a caller kept is
	 * cleared by the next doParser call.
	 */
	private DataNTMovie data;

	@Override
	public boolean doParser(Context context, InputStream is) throws Exception {
		if (data == null) {
			data = new DataNTMovie();
		} else {
			data.clear();
		}
		String jsonToString = convertStreamToString(is);
		MzLog.ntlog("jsonToString : " + jsonToString);

		JSONObject jsonObject = new JSONObject(jsonToString);
		// The root here is "vast", and getResponse is never called, so no shared response fields
		// are filled.
		JSONObject rootObject = getObject(jsonObject, "vast");
		if (rootObject == null || "".equals(rootObject)) {
			MzLog.datalog(data.toString());
			return false;
		}

		data.setVersion(getString(rootObject, "version"));
		data.setAd_type(getString(rootObject, "ad_type"));
		data.setUse_ssp(getString(rootObject, "use_ssp"));

		JSONArray adList = getJSONArray(rootObject, "ad");

		// An absent or empty "ad" array still returns true, with data holding no ads.
		if (adList != null) {
			int adListLen = adList.length();
			if (adListLen > 0) {
				DataMovieAD dataAd = null;
				JSONObject ad = null;
				JSONObject inline = null;

				for (int i = 0; i < adListLen; i++) {
					ad = getObject(adList, i);
					dataAd = new DataMovieAD();
					dataAd.setId(getString(ad, "id"));
					dataAd.setSequence(getString(ad, "sequence"));
					// An ad without "inline" is still added, carrying only its id and sequence.
					inline = getObject(ad, "inline");
					if (inline != null) {
						JSONObject adsystem = getObject(inline, "adsystem");
						if (adsystem != null) {
							dataAd.setAdsystem_version(getString(adsystem, "version"));
						}

						dataAd.setAdtitle(getString(inline, "adtitle"));

						JSONObject extensions = getObject(inline, "extensions");
						if (extensions != null) {
							JSONArray verificationList = null;
							JSONObject viewabilityObj = null;

							// isomsdk is read as an int and viewability time as a long, while most
							// other values are kept as strings.
							dataAd.setIsomsdk(getInt(extensions, "isomsdk"));
							dataAd.setRequestid(getString(extensions, "requestid"));
							dataAd.setLinearType(getString(extensions, "LinearType"));
							verificationList = getJSONArray(extensions, "verification");
							viewabilityObj = getObject(extensions, "viewability");

							if (viewabilityObj != null) {
								dataAd.setViewability_time(getLong(viewabilityObj, "time"));
								dataAd.setViewability_imp_api(getString(viewabilityObj, "impression"));
							}

							if (verificationList != null) {

								int verificationListLen = verificationList.length();

								if (verificationListLen > 0) {
									DataVerification verification = null;
									JSONObject verificationObj = null;
									// Each entry for which getObject yields a non-null object adds
									// one DataVerification to the ad.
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
											dataAd.addVerification(verification);
										}
									}
								}
							}

						}

						dataAd.setError(getString(inline, "error"));
						// impression is read as a single string and appended to the ad's
						// impression list, so each inline object adds one entry.
						dataAd.getImpression().add(getString(inline, "impression"));

						JSONObject creatives = getObject(inline, "creatives");
						if (creatives != null) {
							// creatives and creative are read as single objects, so one creative
							// per ad is parsed.
							JSONObject creative = getObject(creatives, "creative");
							if (creative != null) {
								dataAd.setCreative_id(getString(creative, "id"));
								dataAd.setCreative_sequence(getString(creative, "sequence"));

								JSONObject linear = getObject(creative, "linear");
								if (linear != null) {
									dataAd.setSkipoffset(getString(linear, "skipoffset"));
									dataAd.setDuration(getString(linear, "duration"));

									// //////////////////////////////////////
									// Traking Event
									// /////////////////////////////////////
									JSONObject trackingevents = getObject(linear, "trackingevents");
									if (trackingevents != null) {
										JSONArray tracking = getJSONArray(trackingevents, "tracking");
										if (tracking != null) {
											int trackingLen = tracking.length();
											if (trackingLen > 0) {
												DataTracking dataTracking = null;
												JSONObject track = null;
												for (int trackingIndex = 0; trackingIndex < trackingLen; trackingIndex++) {
													dataTracking = new DataTracking();
													track = getObject(tracking, trackingIndex);
													dataTracking.setEvent(getString(track, "event"));
													dataTracking.setEvent_traking(getString(track, "event_traking"));
													dataTracking.setOffset(getString(track, "offset"));
													// Only a "skip" event, compared case-insensitively,
													// gets check false. For example "Skip" gives false,
													// while "start" gives true. Every event starts with
													// send set to false.
													if (!"skip".equalsIgnoreCase(dataTracking.getEvent())) {
														dataTracking.setCheck(true);
													} else {
														dataTracking.setCheck(false);
													}
													dataTracking.setSend(false);
													dataAd.addTrack(dataTracking);
												}
											}
										}
									}

									JSONObject videoclicks = getObject(linear, "videoclicks");
									if (videoclicks != null) {
										dataAd.setClickthrough(getString(videoclicks, "clickthrough"));
										// The single clicktracking string is wrapped in a new
										// one-element list, which replaces the ad's list.
										ArrayList<String> clickTracking = new ArrayList<String>();
										clickTracking.add(getString(videoclicks, "clicktracking"));
										dataAd.setClicktracking(clickTracking);
										dataAd.setOffset(getString(videoclicks, "offset"));
									}

									JSONObject mediafiles = getObject(linear, "mediafiles");
									if (mediafiles != null) {
										// Only the one "mediafile" object is read, in the same way
										// as creative.
										JSONObject mediafile = getObject(mediafiles, "mediafile");
										if (mediafile != null) {
											dataAd.setDelivery(getString(mediafile, "delivery"));
											dataAd.setType(getString(mediafile, "type"));
											dataAd.setWidth(getString(mediafile, "width"));
											dataAd.setHeight(getString(mediafile, "height"));
											dataAd.setBitrate(getString(mediafile, "bitrate"));
											dataAd.setMediafile_src(getString(mediafile, "mediafile_src"));
										}
									}
								}
							}
						}
					}

					// Added after all nested parsing, in array order. Here data holds the ads
					// directly, rather than through a separate list object.
					data.addAdList(dataAd);
				}
			}
		}

		MzLog.datalog(data.toString());

		// Returns true even when no ads were parsed.
		return true;
	}

	@Override
	public Object getResult() {
		return data;
	}
}
