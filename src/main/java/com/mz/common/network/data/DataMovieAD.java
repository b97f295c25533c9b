/*
 * Holds one video ad's identity, creative, media-file and click fields, plus three lists:
 * impression strings, tracking events and verification entries. These lists are created empty with
 * the object and returned as the live lists, so callers fill and read them in place. impression
 * has no add method and is filled only through getImpression. clicktracking is different: it
 * starts as null and holds whatever list setClicktracking is given.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

/**
 * One ad of a vast answer.
 */
public class DataMovieAD {
	private String id;
	private String sequence;
	private String adsystem_version;
	private String adtitle;
	/**
	 * isomsdk and viewability_time read 0 until set; every String field reads null until its
	 * setter runs.
	 */
	private int isomsdk;
	private String requestid;
	private String linearType;
	private String viewability_imp_api;
	private long viewability_time;
	private String error;
	private String creative_id;
	private String creative_sequence;
	private String skipoffset;
	/**
	 * duration, skipoffset and offset are kept as text; any numeric conversion is left to the
	 * reader.
	 */
	private String duration;
	private String clickthrough;
	/**
	 * null until setClicktracking runs, unlike the other lists, so readers must check for null.
	 */
	private ArrayList<String> clicktracking;
	private String offset;
	private String delivery;
	private String type;
	private String width;
	private String height;
	private String bitrate;
	private String mediafile_src;
	/**
	 * There is no setter or add method for this list; callers add to the list that getImpression
	 * returns.
	 */
	private ArrayList<String> impression = new ArrayList<String>();
	private ArrayList<DataTracking> tracks = new ArrayList<DataTracking>();
	/**
	 * Each list here starts empty, so the add methods need no null check.
	 */
	private ArrayList<DataVerification> verifications = new ArrayList<DataVerification>();

	public ArrayList<String> getImpression() {
		return impression;
	}

	/**
	 * Appends in call order, so getTracks returns the events in the order they were added.
	 */
	public void addTrack(DataTracking track) {
		tracks.add(track);
	}

	/**
	 * Returns the live list, so the check and send flags of its DataTracking elements can be
	 * changed in place.
	 */
	public ArrayList<DataTracking> getTracks() {
		return tracks;
	}

	public void addVerification(DataVerification verification) {
		verifications.add(verification);
	}

	public ArrayList<DataVerification> getVerifications() {
		return verifications;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getAdsystem_version() {
		return adsystem_version;
	}

	public void setAdsystem_version(String adsystem_version) {
		this.adsystem_version = adsystem_version;
	}

	public String getAdtitle() {
		return adtitle;
	}

	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}

	public int getIsomsdk() {
		return isomsdk;
	}

	public void setIsomsdk(int isomsdk) {
		this.isomsdk = isomsdk;
	}

	public String getRequestid() {
		return requestid;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}

	public String getLinearType() {
		return linearType;
	}

	public void setLinearType(String linearType) {
		this.linearType = linearType;
	}

	public String getViewability_imp_api() {
		return viewability_imp_api;
	}

	public void setViewability_imp_api(String viewability_imp_api) {
		this.viewability_imp_api = viewability_imp_api;
	}

	public long getViewability_time() {
		return viewability_time;
	}

	public void setViewability_time(long viewability_time) {
		this.viewability_time = viewability_time;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getCreative_id() {
		return creative_id;
	}

	public void setCreative_id(String creative_id) {
		this.creative_id = creative_id;
	}

	public String getCreative_sequence() {
		return creative_sequence;
	}

	public void setCreative_sequence(String creative_sequence) {
		this.creative_sequence = creative_sequence;
	}

	public String getSkipoffset() {
		return skipoffset;
	}

	public void setSkipoffset(String skipoffset) {
		this.skipoffset = skipoffset;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getClickthrough() {
		return clickthrough;
	}

	public void setClickthrough(String clickthrough) {
		this.clickthrough = clickthrough;
	}

	public ArrayList<String> getClicktracking() {
		return clicktracking;
	}

	/**
	 * Stores the reference itself, so later changes to the caller's list show up here.
	 */
	public void setClicktracking(ArrayList<String> clicktracking) {
		this.clicktracking = clicktracking;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getMediafile_src() {
		return mediafile_src;
	}

	public void setMediafile_src(String mediafile_src) {
		this.mediafile_src = mediafile_src;
	}
}
