/*
 * A video answer: version, ad_type, use_ssp and a list of DataMovieAD, without the shared header
 * class.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

public class DataNTMovie {
	private String version;
	private String ad_type;
	private String use_ssp;
	private ArrayList<DataMovieAD> adList = new ArrayList<DataMovieAD>();

	public void clear() {
		version = null;
		ad_type = null;
		use_ssp = null;
		// Empties the list in place rather than nulling it; with no setter for adList, getAdList
		// never returns null.
		adList.clear();
	}

	public void addAdList(DataMovieAD ad) {
		adList.add(ad);
	}

	public ArrayList<DataMovieAD> getAdList() {
		return adList;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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
}
