/*
 * An end answer: the shared header, close and logo locations, a response time, and the list of end
 * ads.
 */
package com.mz.common.network.data;

public class DataNTEnd extends DataNTCommonResponse {
	private String close_location;
	private String logo_location;
	private String response_time;
	private DataListEndAD listEndAD;

	public void clear() {
		// The parent's header fields are cleared first, then this class's own four.
		super.clear();
		close_location = null;
		logo_location = null;
		response_time = null;
		// Set to null rather than emptied, so getListEndAD returns null after clear.
		listEndAD = null;
	}

	public String getClose_location() {
		return close_location;
	}

	public void setClose_location(String close_location) {
		this.close_location = close_location;
	}

	public String getLogo_location() {
		return logo_location;
	}

	public void setLogo_location(String logo_location) {
		this.logo_location = logo_location;
	}

	public String getResponse_time() {
		return response_time;
	}

	public void setResponse_time(String response_time) {
		this.response_time = response_time;
	}

	public DataListEndAD getListEndAD() {
		return listEndAD;
	}

	public void setListEndAD(DataListEndAD listEndAD) {
		this.listEndAD = listEndAD;
	}
}
