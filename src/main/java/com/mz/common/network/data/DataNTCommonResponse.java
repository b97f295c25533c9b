/*
 * Seven header Strings with plain accessors. DataNTBanner, DataNTEnd and DataNTMutiInter extend
 * this class, and their clear methods call this one first.
 */
package com.mz.common.network.data;

/**
 * The header fields that the adsinfo answers share; ParserNTCommonResponse.getResponse fills them.
 */
public class DataNTCommonResponse {
	private String request_id;
	private String ad_type;
	private String use_ssp;
	private String product_type;
	private String product_attr;
	private String product;
	/**
	 * Kept as text, such as "1"; parse it before counting with it.
	 */
	private String ad_count;

	/**
	 * Resets every field to null. Since getResponse stores "" for a missing key, null here means
	 * not filled since the last clear, while "" means the answer lacked the key.
	 */
	public void clear() {
		request_id = null;
		ad_type = null;
		use_ssp = null;
		product_type = null;
		product_attr = null;
		product = null;
		ad_count = null;
	}

	public String getRequest_id() {
		return request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getUse_ssp() {
		return use_ssp;
	}

	public void setUse_ssp(String use_ssp) {
		this.use_ssp = use_ssp;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_attr() {
		return product_attr;
	}

	public void setProduct_attr(String product_attr) {
		this.product_attr = product_attr;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAd_count() {
		return ad_count;
	}

	public void setAd_count(String ad_count) {
		this.ad_count = ad_count;
	}
}
