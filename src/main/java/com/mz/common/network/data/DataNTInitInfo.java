/*
 * Holds eight configuration values, every one a String, with plain accessors and a clear that
 * nulls them all. It stands alone rather than extending DataNTCommonResponse, so it has no
 * request_id or other shared header fields.
 */
package com.mz.common.network.data;

public class DataNTInitInfo {
	private String version;
	private String pkg_target_use;
	private String pkg_target_info_ver;
	/**
	 * Periods and intervals are stored as text; readers must parse them as needed.
	 */
	private String pkg_target_period;
	private String conf_period;
	private String ab_interval;
	/**
	 * A single String, not a list; any splitting into several names is left to its reader.
	 */
	private String hostNames;
	private String browser_for_landing;

	/**
	 * After clear, every getter returns null until a setter runs again.
	 */
	public void clear() {
		version = null;
		pkg_target_use = null;
		pkg_target_info_ver = null;
		pkg_target_period = null;
		conf_period = null;
		ab_interval = null;
		hostNames = null;
		browser_for_landing = null;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPkg_target_use() {
		return pkg_target_use;
	}

	public void setPkg_target_use(String pkg_target_use) {
		this.pkg_target_use = pkg_target_use;
	}

	public String getPkg_target_info_ver() {
		return pkg_target_info_ver;
	}

	public void setPkg_target_info_ver(String pkg_target_info_ver) {
		this.pkg_target_info_ver = pkg_target_info_ver;
	}

	public String getPkg_target_period() {
		return pkg_target_period;
	}

	public void setPkg_target_period(String pkg_target_period) {
		this.pkg_target_period = pkg_target_period;
	}

	public String getConf_period() {
		return conf_period;
	}

	public void setConf_period(String conf_period) {
		this.conf_period = conf_period;
	}

	public String getAb_interval() {
		return ab_interval;
	}

	public void setAb_interval(String ab_interval) {
		this.ab_interval = ab_interval;
	}

	public String getHostNames() {
		return hostNames;
	}

	public void setHostNames(String hostNames) {
		this.hostNames = hostNames;
	}

	public String getBrowser_for_landing() {
		return browser_for_landing;
	}

	public void setBrowser_for_landing(String browser_for_landing) {
		this.browser_for_landing = browser_for_landing;
	}
}
