package com.dorretec.android.network;

/**
 * Query keys for the ad requests built in ParamManager. The server matches the string values, not
 * the constant names, and some names differ from their values: BANNER_W and BANNER_H send
 * "i_banner_w" and "i_banner_h", and D_APP_STOREURL sends "i_app_storeurl". Change a value only
 * together with the server.
 */
public final class ParamKey {
	public static final String D_ADID				= "d_adid";  			// Advertise Id
	public static final String D_OS_INDEX			= "d_os_index";			// OS INDEX	
	
	public static final String U_AGE 				= "u_age";				//사용자 나이
	public static final String M2_ML_EMAIL			= "m2_ml_email";		//사용자 이메일
	public static final String U_ML_ID				= "u_ml_id";			//사용자 계정
	public static final String U_GENDER				= "u_gender";			//사용자 성별
	public static final String U_AGE_LEVEL			= "u_age_level";		//연령대
	
	public static final String D_GEO_LAT			= "d_geo_lat";			//위치 위도
	public static final String D_GEO_LON			= "d_geo_lon";			//위치 경도
	
	public static final String I_REQUEST_ID			= "i_request_id";		//SDK 요청 아이디
	/**
	 * ParamManager sends "1" only when the "pkg_flag" preference is on and a non-empty group
	 * number is stored for the publisher/media/section triple. Otherwise it sends "0".
	 */
	public static final String I_PKG_AG_FLAG  		= "i_pkg_ag_flag"; 		//초기화 성공여부 (1:성공, 기타:실패 (default : 0))
	public static final String I_RICH_FLAG   		= "i_rich_flag"; 		//미디어 타입
	public static final String I_INTER_MULTI   		= "i_inter_multi"; 		//Y:멀티광고 사용 , N:sequence광고사용
	public static final String I_PKG_AG_LIST		= "i_pkg_ag_list";		// PKG 그룹
	
	//광고 정책 관련
	public static final String A_PUBLISHER			= "a_publisher";		// 퍼블리셔 	
	public static final String A_MEDIA     			= "a_media"; 	   	    // 미디어    
	public static final String A_SECTION   			= "a_section"; 	        // slot    

	/**
	 * This is the only key sent in clear. ParamManager appends it after m_i, outside the encrypted
	 * payload.
	 */
	public static final String E_VERSION            = "e_version";          // API 버전

	public static final String I_VIDEO_CATEGORY   	= "i_video_category"; 	// 동영상 컨테츠 코드
	public static final String KEYWORD				= "keyword";			// 키워드
	
	public static final String M_VCODE				= "m_vcode";  			// 동영상광고 파라메터
	public static final String VAST_VER				= "vast_ver";    		// VAST 버전

	public static final String I_RESPONSE_FORMAT  	= "i_response_format"; 	// 응답 형태
	/**
	 * ParamManager puts the whole assembled query, encrypted, under this single key. Every other
	 * key here reaches the server inside that value, not as a URL parameter of its own.
	 */
	public static final String M_I					= "m_i";				// AES256 암호화 param

	public static final String BANNER_W             = "i_banner_w";			//광고사이즈 width
	public static final String BANNER_H             = "i_banner_h";			//광고사이즈 height

	public static final String D_APP_NAME			= "d_app_name";		//application name
	public static final String D_APP_ID				= "d_app_id";		//application packege name
	public static final String D_APP_VER			= "d_app_ver";		//application version

	public static final String D_APP_STOREURL		= "i_app_storeurl";		//구글스토어 url 정보


	public static final String I_VIDEO_W		= "i_video_w";		//동영상 가로사이즈
	public static final String I_VIDEO_H		= "i_video_h";		//동영상 세로사이즈


	public final static String D_SCREEN				= "d_screen";			// 화면 정보	
	
	public final static String D_MAKER				= "d_maker";			// 단말 제조사
	public final static String D_MODEL				= "d_model";			// 단말 모델명
	public final static String D_NETWORK_INDEX		= "d_network_index";	// NETWORK 정보 INDEX
	public final static String D_NETWORK			= "d_network";			// NETWORK 정보 STRING
	public final static String D_CARRIER			= "d_carrier";			// 이동 통신 사업자
	public final static String D_OS					= "d_os";				// OS 정보
	public final static String D_OSV				= "d_osv";				// OS VER	
	//단말정보
	public final static String D_W					= "d_w";				// 단말 사이즈 w
	public final static String D_H					= "d_h";				// 단말 사이즈 h	
	/**
	 * The value is spelled "d_densty", and that spelling is what goes on the wire.
	 */
	public final static String D_DENSTY				= "d_densty";			// 단말 밀도
	public final static String D_ORIENTATION		= "d_orientation";		// 화면 방향
	public final static String D_LANGUAGE			= "d_language";			// 화면 언어
	// 이동통신사업자
	public final static String D_MCC				= "d_mcc";				// 국가 코드(korea:450)
	public final static String D_MNC				= "d_mnc";				// 통신사 정보(SKT:05 KT:08 LGT:06)
	// SDK 정보
	public final static String D_SDK_V				= "d_sdk_v";			// sdk version
	public final static String D_SDK_MINSDK			= "d_sdk_minsdk";		// AndroidMenifest.xml : uses-sdk :  android:minSdkVersion
	public final static String D_SDK_TARGETSDK			= "d_sdk_targetsdk";		// AndroidMenifest.xml : uses-sdk :  android:targetSdkVersion
	public final static String D_SDK_DATE			= "d_sdk_date";			// sdk build date
	public final static String D_USED_TYPE			= "d_used_type";		// 광고 사용 타입
	// 추적 사용 여부
	public final static String U_GPS_FLAG		=	"u_gps_flag";			// GPS사용 여부
	public final static String D_SDK_TYPE		=	"d_sdk_type";			// SDK 타입


}
