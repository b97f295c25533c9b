/*
 * Builds the ad-server endpoint URLs by joining one of two base hosts with a fixed path for each
 * request type. The hosts live in static fields that setDOMAIN and setSSPDOMAIN can replace at any
 * time. Every URL method reads them on each call, so a change applies to all URLs built afterwards
 * through the single shared instance. Only the SSP URL uses the SSP host; every other request path
 * goes to the main host.
 */
package com.dorretec.android.network;

import android.content.Context;

import com.dorretec.android.share.ShareUtil;

public class UrlManager {
	
	public static boolean ISRELEASE = true;
	
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static UrlManager instance            = null;

	/**
	 * Changeable through the static setters; read afresh each time a URL is built, so no URL is
	 * cached.
	 */
	private static String SSPDOMAIN = "https://ssp.adserver.example";
	private static String DOMAIN = "https://mtag.adserver.example";


    private static final String URLPKGCONF        = "/init_info.mezzo";
	private static final String URLPKGLIST		  = "/pkg_ag_list.mezzo";
	private static final String URLINTERSTITIAL   = "/sdkinter.mezzo";
	private static final String URLVIDEO          = "/movie.mezzo";
	private static final String URLIMGTAG         = "/sdk.mezzo";
	private static final String URLREACHTAG       = "/mansdk.mezzo";
	private static final String URLENDING         = "/flex.mezzo";
	private static final String URLSSP			  = "/ssp.mezzo";
    private static final String URL3D             = "/get_ad.mezzo";

    public static UrlManager getInstance() {
        if (instance == null) {
            instance = new UrlManager();
        }

        return instance;
    }

    private UrlManager() {
	}

   
    /**
     * Returns whatever DOMAIN holds at call time; the context argument does not affect the result.
     */
    private String domain(Context context) {
		return getDOMAIN();
    }

	/**
	 * ssp 주소
	 */
	private String sspDomain(Context context) {
		return getSSPDOMAIN();
	}


	public String url3D(Context context) {
		return domain(context) + URL3D;
	}

	public String urlSSP(Context context) {
		return sspDomain(context) + URLSSP;
	}

    
	public String urlPkgConf(Context context) {
		return domain(context) + URLPKGCONF;
	}
	
	
	public String urlPkgList(Context context) {
		return domain(context) + URLPKGLIST;
	}	

	public String urlInterstitial(Context context) {
		return domain(context) + URLINTERSTITIAL;
	}

	public String urlVideo(Context context) {
		return domain(context) + URLVIDEO;
	}	
   
	public String urlImgBanner(Context context) {
		return domain(context) + URLIMGTAG;
	}

	public String urlReachBanner(Context context) {
		return domain(context) + URLREACHTAG;
	}

	public String urlEnding(Context context) {
		return domain(context) + URLENDING;
	}
    
    /**
     * Static and independent of both configurable hosts: the opt-in/out bridge uses its own fixed
     * address, with the advertising id appended as aid without URL encoding.
     */
    public static String getOptInoutUrl(Context context) {
    	return "http://www.adserver.example/Service/opt/opt_bridge?aid="+ShareUtil.getInstance().getgoogleAdvertiseID(context);

    }

	public static String getSSPDOMAIN() {
		return SSPDOMAIN;
	}

	public static void setSSPDOMAIN(String SSPDOMAIN) {
		UrlManager.SSPDOMAIN = SSPDOMAIN;
	}

	public static String getDOMAIN() {
		return DOMAIN;
	}

	public static void setDOMAIN(String DOMAIN) {
		UrlManager.DOMAIN = DOMAIN;
	}

}
