/*
 * Holds one ad's creative, click and tracking fields as a parser sets them, plus a list of
 * verification entries. Most fields are Strings even when they carry numbers such as width and
 * height, so callers parse them. Only isomsdk and viewability_time are numeric, and they read 0
 * until set. DataEndAD and DataMutiInterAD inherit everything and add no members.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

/**
 * One ad of an adsinfo answer; DataEndAD and DataMutiInterAD hold the same fields.
 */
public class DataBannerAD {
	/**
	 * String fields start as null; a parser that fills them through
	 * ParserNTCommonResponse.getString stores "" for a missing key instead.
	 */
	private String cmp_no;
	private String ad_group_no;
	private String ad_no;
	private String img_path;
	private String img_name;
	private String click_option;
	private String click_action_type;
	private String landing_url;
	private String bg_color;
	/**
	 * Width and height are kept as text exactly as received; any arithmetic needs a parse first.
	 */
	private String width;
	private String height;
	private String end_datetime;
	private String impression_api;
	private String click_api;
	private String click_tracking_api;
	private String html;
	/**
	 * Stays 0 until setIsomsdk is called, as does viewability_time until its own setter runs.
	 */
	private int isomsdk;
	private String viewability_imp_api;
	private long viewability_time;
	/**
	 * Created empty with the object, and no setter replaces it, so addVerification never meets a
	 * null list.
	 */
	private ArrayList<DataVerification> verifications = new ArrayList<DataVerification>();

	public void addVerification(DataVerification verification) {
		verifications.add(verification);
	}

	/**
	 * Returns the list itself, not a copy, so changes a caller makes show up in this ad.
	 */
	public ArrayList<DataVerification> getVerifications() {
		return verifications;
	}

	public String getCmp_no() {
		return cmp_no;
	}

	public void setCmp_no(String cmp_no) {
		this.cmp_no = cmp_no;
	}

	public String getAd_group_no() {
		return ad_group_no;
	}

	public void setAd_group_no(String ad_group_no) {
		this.ad_group_no = ad_group_no;
	}

	public String getAd_no() {
		return ad_no;
	}

	public void setAd_no(String ad_no) {
		this.ad_no = ad_no;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getImg_name() {
		return img_name;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public String getClick_option() {
		return click_option;
	}

	public void setClick_option(String click_option) {
		this.click_option = click_option;
	}

	public String getClick_action_type() {
		return click_action_type;
	}

	public void setClick_action_type(String click_action_type) {
		this.click_action_type = click_action_type;
	}

	public String getLanding_url() {
		return landing_url;
	}

	public void setLanding_url(String landing_url) {
		this.landing_url = landing_url;
	}

	public String getBg_color() {
		return bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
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

	public String getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	public String getImpression_api() {
		return impression_api;
	}

	public void setImpression_api(String impression_api) {
		this.impression_api = impression_api;
	}

	public String getClick_api() {
		return click_api;
	}

	public void setClick_api(String click_api) {
		this.click_api = click_api;
	}

	public String getClick_tracking_api() {
		return click_tracking_api;
	}

	public void setClick_tracking_api(String click_tracking_api) {
		this.click_tracking_api = click_tracking_api;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public int getIsomsdk() {
		return isomsdk;
	}

	public void setIsomsdk(int isomsdk) {
		this.isomsdk = isomsdk;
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
}
