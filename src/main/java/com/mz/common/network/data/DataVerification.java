/*
 * Four Strings describing one verification entry, each null until its setter runs; instances are
 * collected through addVerification on DataBannerAD and DataMovieAD.
 */
package com.mz.common.network.data;

public class DataVerification {
	private String vendorKey;
	private String apiFramework;
	private String vendorUrl;
	/**
	 * Stored as one String; no parsing happens here.
	 */
	private String vendorParams;

	public String getVendorKey() {
		return vendorKey;
	}

	public void setVendorKey(String vendorKey) {
		this.vendorKey = vendorKey;
	}

	public String getApiFramework() {
		return apiFramework;
	}

	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}

	public String getVendorUrl() {
		return vendorUrl;
	}

	public void setVendorUrl(String vendorUrl) {
		this.vendorUrl = vendorUrl;
	}

	public String getVendorParams() {
		return vendorParams;
	}

	public void setVendorParams(String vendorParams) {
		this.vendorParams = vendorParams;
	}
}
