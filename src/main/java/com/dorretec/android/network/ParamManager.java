/*
 * Builds the query strings for the ad server's requests. Each public builder starts from the
 * advertising-id pair made by getParamStart and appends its own request-specific keys. Ad-request
 * builders then hand the buffer to commonParam, which adds user, location, package-group and slot
 * keys. Every builder passes the whole plain string through getSecurityParam and returns only the
 * cipher text wrapped as "/?m_i=<cipher>&e_version=..."; the player builder also prefixes the path
 * with appid and winID. The Context in the single field is read for the advertising id, device
 * info and stored preferences, so it must be set before any builder is called.
 */
package com.dorretec.android.network;

import android.content.Context;

import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.Track;
import com.mz.common.AES256Cipher;
import com.mz.common.MZUtils;
import com.mz.common.MzLog;
import com.mz.common.TraceGPS;

import java.net.URLEncoder;

public class ParamManager implements AdInfoKey, InterBannerKey {
	/**
	 * Shared by all builders through getContext; whatever was last passed to the constructor or
	 * setContext is what ShareUtil and Track receive.
	 */
	private Context context;
	
	public ParamManager(Context context) {
		setContext(context);
	}
	
	// 파라미터 문자열을 AES256 으로 암호화
	public String getSecurityParam(String orgParamValue) throws Exception{
	
		MzLog.ntlog(">>>암호화 적용 전 :"+orgParamValue+"\n\n");
		
		// Encrypts with AES256Cipher, then decodes the result again only so the round trip appears
		// in the log; the decoded text plays no part in the return value.
		String retParamValue = AES256Cipher.AES_Encode(orgParamValue);
		MzLog.ntlog(">>>암호화 :"+retParamValue+"\n\n");
		String decoded = AES256Cipher.AES_Decode(retParamValue);
		MzLog.ntlog(">>>복호화 :"+decoded+"\n\n");
		
		return retParamValue;
	}
	
	
	
	
	/**
	 * Init request: advertising id, OS index and the response-format fragment for flag 0,
	 * encrypted as a whole, e.g. returned as "/?m_i=<cipher>&e_version=2".
	 */
	public String getParamInitInfo() throws Exception {// Init정보
		MzLog.ntlog("getParamInitInfo");
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.D_OS_INDEX + "=3");
		// The response-format result is appended after '&' with no key of its own, so it is used
		// as a complete fragment.
		paramString.append("&"+ShareUtil.getInstance().getResponseFormat(0));

		String param = getSecurityParam(paramString.toString());
		// The plain buffer is replaced here, so from this point the result holds only the cipher
		// text, and any key appended afterwards is sent unencrypted.
		paramString = new StringBuilder("/?" + ParamKey.M_I + "=" + param);
		paramString.append("&" + ParamKey.E_VERSION + "=2");
		
		return paramString.toString();
	}
	

	
	/**
	 * 패키지 광고 리스트 요청 파라미터
	 */
	public String getParamPkgList(String pub_no , String media_no) throws Exception {
		MzLog.ntlog("getParamPkgList");
		// Same layout as the init request plus publisher and media numbers, which are appended as
		// given without URL encoding.
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.D_OS_INDEX + "=3");
		paramString.append("&"+ShareUtil.getInstance().getResponseFormat(0));
		paramString.append("&"+ParamKey.A_PUBLISHER+"="+ pub_no);
		paramString.append("&"+ParamKey.A_MEDIA+"="+media_no);
		String param = getSecurityParam(paramString.toString());
		paramString = new StringBuilder("/?" + ParamKey.M_I + "=" + param);
		paramString.append("&" + ParamKey.E_VERSION + "=2");
		
		return paramString.toString();
	}
	

	/**
	 * 동영상 플레이어용 파라미터
	 */
	public String getParamPlayer(String appid, String winID, String m_Cate_content, String a_publisher, String a_media, String a_section) throws Exception {
		// The request id is this UUID with the device info for index "4" appended directly after
		// it, with no separator.
		String uuid_key = MZUtils.getUUIDKey();
		String sdkindex = ShareUtil.getInstance().getDeviceInfo(this.getContext(), "4");
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.D_OS_INDEX + "=3");
		paramString.append("&" + ParamKey.I_VIDEO_CATEGORY + "=" + m_Cate_content );
		paramString.append("&" + ParamKey.I_REQUEST_ID + "=" + uuid_key + sdkindex);
		paramString.append("&" + ParamKey.A_PUBLISHER + "=" + a_publisher);
		paramString.append("&" + ParamKey.A_MEDIA + "=" + a_media);
		paramString.append("&" + ParamKey.A_SECTION + "=" + a_section);

		paramString.append("&"+ShareUtil.getInstance().getResponseFormat(0));

		//파라미터 암호화
		String param = getSecurityParam(paramString.toString());
		// Unlike the other builders, the path is prefixed with appid and winID joined with no
		// separator.
		paramString = new StringBuilder("/" + appid + winID + "/?" + ParamKey.M_I + "=" + param);
		// appid must be non-null because trim is called on it; e_version is "2" only when appid
		// trims to empty, otherwise the key is sent with an empty value, e.g. appid "" and winID
		// "w" give "/w/?m_i=<cipher>&e_version=2".
		paramString.append("&" + ParamKey.E_VERSION + "="+("".equals(appid.trim())?"2":""));

			
		return paramString.toString();
	}

	/**
	 * SSP 광고
	 */
	public String getParamSSP(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String a_publisher, String a_media, String a_section, String mediaType, String codeType, String banner_w, String banner_h, String storeurl,String agelevel,String keyword, String external) throws Exception {
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.BANNER_W + "=" + banner_w);
		paramString.append("&" + ParamKey.BANNER_H + "=" + banner_h);

		// Index "6" selects the device info that commonParam appends to i_pkg_ag_list; banner,
		// interstitial, ending, video and 3D pass "1", "2", "3", "4" and "5".
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "6", mediaType, codeType, 0,storeurl,agelevel,keyword, external);
	}

	/**
	 * 전면광고
	 */
	public String getParamInterstitial(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String a_publisher, String a_media, String a_section, String codeType, String banner_w, String banner_h, boolean isMulti, String storeurl, String agelevel, String keyword, String external) throws Exception {	
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.BANNER_W + "=" + banner_w);
		paramString.append("&" + ParamKey.BANNER_H + "=" + banner_h);
		// The multi flag is always sent, either Y or N.
		if(isMulti){
			paramString.append("&" + ParamKey.I_INTER_MULTI + "=Y");
		}else{
			paramString.append("&" + ParamKey.I_INTER_MULTI + "=N");
		}

		// Interstitial passes media type "0", which is non-empty, so i_rich_flag=0 is always
		// included.
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "2", "0", codeType, 0, storeurl, agelevel, keyword, external);
	}
	
	/**
	 * 배너 광고
	 */
	public String getParamBanner(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String a_publisher, String a_media, String a_section, String mediaType, String codeType, String banner_w, String banner_h, String storeurl,String agelevel, String keyword, String external) throws Exception {
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.BANNER_W + "=" + banner_w);
		paramString.append("&" + ParamKey.BANNER_H + "=" + banner_h);
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "1", mediaType, codeType, 0,storeurl, agelevel, keyword, external);
	}

	/**
	 * 3D 광고
	 */
	public String getParam3D(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String a_publisher, String a_media, String a_section, String mediaType, String codeType, String storeurl, String agelevel, String keyword, String external) throws Exception {
		StringBuilder paramString = new StringBuilder(getParamStart());
		// No banner size keys for 3D, so the buffer holds only the advertising id when commonParam
		// starts.
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "5", mediaType, codeType, 0, storeurl, agelevel, keyword, external);
	}
	
	public String getParamEnding(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String a_publisher, String a_media, String a_section, String mediaType, String codeType, String banner_w , String banner_h , String storeurl, String agelevel,String keyword, String external) throws Exception {
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.BANNER_W + "=" + banner_w);//엔딩광고 전용
		paramString.append("&" + ParamKey.BANNER_H + "=" + banner_h);//엔딩광고 전용
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "3", mediaType, codeType, 0,storeurl ,agelevel,keyword, external);
	}
	
	/**
	 * 동영상 광고
	 */
	public String getParamVideo(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String m_Cate,  String m_Cate_content, String m_vcode,String a_publisher, String a_media, String a_section, String codeType, String storeurl, String agelevel, String keyword, String external) throws Exception {
		//동영상광고 전용파라미터
		String request_url = ("".equals(m_Cate)?"":"&"+m_Cate+"="+m_Cate_content);
		StringBuilder paramString = new StringBuilder(getParamStart());		
		// When m_Cate is non-empty, a pair named by m_Cate with the same content value follows the
		// category, e.g. m_Cate "cat" and content "10" give "&i_video_category=10&cat=10"; an
		// empty m_Cate adds nothing.
		paramString.append("&" + ParamKey.I_VIDEO_CATEGORY + "=" + m_Cate_content + request_url );//영상광고 전용
		paramString.append("&" + ParamKey.M_VCODE + "=" + m_vcode );//영상광고 전용
		paramString.append("&" + ParamKey.VAST_VER + "=4.1");//영상광고 전용
		// Media type "" keeps i_rich_flag out of the request; the VAST version is fixed at 4.1
		// here.
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "4", "", codeType,0,storeurl, agelevel, keyword, external);
	}

	/**
	 * SSP 동영상 광고
	 */
	public String getParamSSPVideo(String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String m_Cate,  String m_Cate_content, String m_vcode, String a_publisher, String a_media, String a_section, String codeType, String storeurl, String agelevel, String keyword, String external) throws Exception {
		String request_url = ("".equals(m_Cate)?"":"&"+m_Cate+"="+m_Cate_content);
		StringBuilder paramString = new StringBuilder(getParamStart());
		paramString.append("&" + ParamKey.I_VIDEO_CATEGORY + "=" + m_Cate_content + request_url );//영상광고 전용
		paramString.append("&" + ParamKey.M_VCODE + "=" + m_vcode );//영상광고 전용
		// Same as getParamVideo but without vast_ver and with response-format flag 1 instead of 0.
		return commonParam(paramString, mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, "4", "", codeType, 1,storeurl, agelevel, keyword, external);
	}
	
	/**
	 * Adds the keys shared by every ad request to the caller's buffer, then encrypts the whole
	 * buffer and returns the wrapped path. application_name receives the store URL from the public
	 * builders. mediaType must be non-null because equals is called on it.
	 */
	private String commonParam(StringBuilder paramString, String mUserAge, String mUserMail, String mUserAccount, String mUserGender, String a_publisher, String a_media, String a_section, String sdkIndex, String mediaType, String codeType, int flag,String application_name, String age_level, String keyword, String external) throws Exception {
		Track track = new Track();
		boolean pkgflag = track.getAppPreferencesBoolean(getContext(),"pkg_flag");				

		// When the pkg_flag preference is false, the stored group for this exact
		// publisher+media+section key is wiped, so no group is sent while packaging is off.
		if(!pkgflag)
			track.savePreferences(getContext(), "ad_group_no" + a_publisher + a_media + a_section, "");

		MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");
		MzLog.ntlog("★ pub ★ " + a_publisher);
		MzLog.ntlog("★ med ★ " + a_media);
		MzLog.ntlog("★ sec ★ " + a_section);		
		MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");
		
		MzLog.ntlog("★ pkgflag  ★ " + pkgflag);
		MzLog.ntlog("★ ad_group_no  [" + a_publisher + " , " + a_media + " , " + a_section +"] ★ " +  track.getPreferences(getContext(), "ad_group_no" + a_publisher + a_media + a_section));
		MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");				
		
		String pkg_flag = "0";
		String pkg_suc = "";
		// pkg_flag becomes "1" only when packaging is on and a non-empty group is stored for this
		// slot; e.g. a stored "12" gives i_pkg_ag_flag=1 and an i_pkg_ag_list starting with "12",
		// while nothing stored gives flag 0 and an empty prefix.
		if(pkgflag) {
			pkg_suc = track.getPreferences(getContext(), "ad_group_no" + a_publisher + a_media + a_section);
			if(pkg_suc.length() > 0) {
				pkg_flag = "1";
			}
		}

		String sdkinfo = ShareUtil.getInstance().getDeviceInfo(getContext(), sdkIndex);

		paramString.append("&" + ParamKey.D_OS_INDEX + "=3");
		// User values are appended as given, without URL encoding, unlike the store URL below.
		paramString.append("&" + ParamKey.U_AGE + "=" + mUserAge);
		paramString.append("&" + ParamKey.M2_ML_EMAIL + "=" + mUserMail);
		paramString.append("&" + ParamKey.U_ML_ID + "=" + mUserAccount);
		paramString.append("&" + ParamKey.U_GENDER + "=" + mUserGender);


		paramString.append("&" + ParamKey.U_AGE_LEVEL + "=" + age_level);
		// Latitude and longitude are read from TraceGPS's static fields as they stand at call
		// time; this code does not refresh them.
		paramString.append("&" + ParamKey.D_GEO_LAT + "=" + TraceGPS.m_strlatitude);
		paramString.append("&" + ParamKey.D_GEO_LON + "=" + TraceGPS.m_strlongitude);

		paramString.append("&" + ParamKey.I_REQUEST_ID +"=" + MZUtils.getUUIDKey());
		paramString.append("&" + ParamKey.I_PKG_AG_FLAG + "=" + pkg_flag );
		// The group value and device info are concatenated into one value with no separator.
		paramString.append("&" + ParamKey.I_PKG_AG_LIST + "=" + pkg_suc + sdkinfo );
		if (!mediaType.equals("")) {
			paramString.append("&" + ParamKey.I_RICH_FLAG + "=" + mediaType);
		}		

		// flag selects the response-format fragment: 1 for SSP video, 0 for every other caller.
		paramString.append("&"+ShareUtil.getInstance().getResponseFormat(flag));		
		paramString.append("&" + ParamKey.A_PUBLISHER + "=" + a_publisher);
		paramString.append("&" + ParamKey.A_MEDIA + "=" + a_media);
		paramString.append("&" + ParamKey.A_SECTION + "=" + a_section);
		
		// An empty store URL leaves the key out entirely; an encoding failure still sends the key,
		// but with an empty value.
		if(!"".equals(application_name)){
			String storeUrl = "";
			try{
				storeUrl = URLEncoder.encode(application_name, "EUC-KR");//인코딩으로 보내지 않으면 특수문자가 깨짐
			}catch(Exception e){
				storeUrl = "";
			}
	    	paramString.append("&" + ParamKey.D_APP_STOREURL + "=" + storeUrl);
	    	
		}
		
		//외부 인수.....=값  형태로 parameter사용
		if(!MZUtils.checkNullString(external)){
			// external is inserted unchanged as ready-made key=value text, possibly several pairs
			// joined by '&'.
			paramString.append("&" + external);
		}		
		//keyword
		if(!MZUtils.checkNullString(keyword)){
			paramString.append("&" + ParamKey.KEYWORD +"=" + keyword);
		}		
		
		// Encryption covers everything appended above, including user and location values; only
		// m_i and e_version remain readable.
		String param = getSecurityParam(paramString.toString());
		
		paramString = new StringBuilder("/?" + ParamKey.M_I + "=" + param);
		paramString.append("&" + ParamKey.E_VERSION + "=2");
		return paramString.toString();
	}

	/**
	 * Every request begins with "d_adid=<id>" and no leading '&', which is why each later append
	 * starts with '&', e.g. "d_adid=abc&d_os_index=3".
	 */
	private String getParamStart() {
		StringBuilder paramString = new StringBuilder();
		String adid = ShareUtil.getInstance().getgoogleAdvertiseID(getContext());
		
		paramString.append(ParamKey.D_ADID).append("=").append(adid);
		return paramString.toString();
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
