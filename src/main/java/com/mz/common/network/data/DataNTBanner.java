/*
 * A banner answer: the shared header plus a rotate time and the list of banner ads.
 */
package com.mz.common.network.data;

public class DataNTBanner extends DataNTCommonResponse {
	private String rotatetime;
	private DataListBannerAD listBannerAD;

	public void clear() {
		super.clear();
		rotatetime = null;
		// Set to null rather than emptied, so getListBannerAD returns null after clear.
		listBannerAD = null;
	}

	public String getRotatetime() {
		return rotatetime;
	}

	public void setRotatetime(String rotatetime) {
		this.rotatetime = rotatetime;
	}

	public DataListBannerAD getListBannerAD() {
		return listBannerAD;
	}

	public void setListBannerAD(DataListBannerAD listBannerAD) {
		this.listBannerAD = listBannerAD;
	}
}
