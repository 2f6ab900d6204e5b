/*
 * Builds every server endpoint the app calls by appending a fixed path name to one base URL. The
 * base and each endpoint are static final strings computed once during class initialization, so
 * changing the app.url property after Constants has loaded affects none of them. URL comes from a
 * method call, so none of these fields is a compile-time constant, and other classes read them
 * from here at run time instead of inlining copies.
 */
package com.brarania.dzzsjs.api;

public class Constants {
		
	/**
	 * The default ends in a slash, so each suffix below becomes its own path segment. A property
	 * value without a trailing slash is joined directly: base "…/api" plus "sendcode" gives
	 * "…/apisendcode".
	 */
	public static final String URL = System.getProperty("app.url", "https://api.massage-app.example/ForAndroid/");
	
	/**
	 * URL comes from the system property app.url when set, so these are read when Constants loads.
	 */
	public static final String GET_SEC_CODE = URL+"sendcode";
	
	public static final String FORGOT_PWD = URL+"massagistforgetpassword";
	
	public static final String MODIFY_PWD = URL+"setmassagistpassword";
	
	public static final String REGISTER = URL+"massagistregister";
	
	public static final String LOGIN = URL+"massagistlogin";
	
	public static final String HOME = URL+"massagisthome";
	
	public static final String MY_CENTER = URL+"getmassagistinfo";
	
	public static final String SAVE_MY_INTRO = URL+"massagisteditintroduction";
	
	/**
	 * Differs from MY_CENTER by the edit in its path (getmassagisteditinfo vs getmassagistinfo),
	 * so match endpoints by suffix, not by field name.
	 */
	public static final String GET_MASSAGIST_INFO = URL+"getmassagisteditinfo";
	
	public static final String EDIT_MY_INFO = URL + "editmassagist";
	
	public static final String UPLOAD_HEADER_PHOTO= URL + "massagistuploadheader";
	
	public static final String UPLOAD_LIFE_PHOTO= URL + "massagistphotoupload";
	
	public static final String DEL_LIFE_PHOTO= URL + "massagistphotodel";
	
	public static final String MY_PROJECT_LIST= URL + "projectlist";
	
	public static final String SAVE_PROJECT= URL + "editallproject";
	

	public static final String MY_ORDER_LIST = URL + "massagistorderlist";
	
	public static final String MY_ORDER_DETAIL = URL + "massagistorderinfo";
	
	public static final String JS_COMMENT_LIST = URL + "myscore";
	
	public static final String PJ_CONSUMER = URL + "massagistcommentuser";
	
	public static final String PJ_CONSUMER_COMMIT = URL + "addmassagistcomment";
	
	public static final String SHOP_ORDER = URL + "massagistordertime";//店家设置排班时间

	public static final String SHOP_ORDER_LIST = URL + "massagistschedulelist";//店家显示排班列表
	
	
	public static final String SHOP_PROJECT = URL + "leaderprojectlist";//店家项目列表
	
	public static final String SHOP_PROJECT_ADD = URL + "addproject";
	
	public static final String SHOP_PROJECT_DEL = URL + "leaderdelproject";
	
	
	//选择店家
	public static final String SELECT_SHOP = URL + "choicecompany";
	
	//修改接单区域
	public static final String SET_JS_AREA = URL + "setmassagistarea";
	
	
	/**
	 * The path segment is funs, and the request goes there whatever the field is called.
	 */
	public static final String FANS_LIST = URL + "funs";
	
	public static final String MESSAGE_LIST = URL + "massagistmessage";
	
	public static final String GET_JS_AREA = URL + "getmassagistarea";
	
	public static final String NEAR = URL + "near";
	
	public static final String KEHU_LIST = URL + "customermanage";//客户接单管理
	
	public static final String DIANYUAN_LIST = URL + "employee";
	
	public static final String FIRE = URL + "fire";
	
	public static final String CHANGE_ORDER_TIME_COMMITE = URL + "savechangeordertime";
	
	/**
	 * Paired with CHANGE_ORDER_TIME_COMMITE above, whose path adds a save prefix to this one.
	 */
	public static final String CHANGE_ORDER_TIME = URL + "changeordertime";
	
	public static final String ADD_SHOP = URL + "addcompany";
	
	public static final String UPLOAD_SHOP_PHOTO= URL + "companyphotoupload";
	
	public static final String DEL_SHOP_PHOTO= URL + "companyphotodel";
	
	public static final String SAVERIFY_INFO= URL + "saveverifyinfo";
	
	public static final String JS_CHAT_CONSUMER = URL + "massagistanduserchat";
	
	public static final String EDIT_SHOP_INFO = URL +"editcompany";
	
	public static final String SEARCH_SHOP = URL + "massagistcompanysearch";
	
	/**
	 * SHOP_INFO and EDIT_SHOP_INFO above go to different paths, getcompanyeditinfo and
	 * editcompany.
	 */
	public static final String SHOP_INFO = URL + "getcompanyeditinfo";
	
	public static final String GENERATION_EXAMINE_INFO = URL + "createverifyinfo";
	
	public static final String UPLOAD_EXAMINE_INFO = URL + "leaderclaimcompanypicupload";
	
	public static final String JS_CHANGE_ORDER_STATUS = URL + "massagistchangeorderstatus";//技师修改预约状态
	
	//推送消息
	public static final String SEND_NOTICE = URL + "sendnotice";
}
