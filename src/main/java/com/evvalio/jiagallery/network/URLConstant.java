/*
 * Holds endpoint path fragments, the app id and the JSON key names used across requests and
 * extras, plus three mutable static fields. Most paths end with "?" so query parameters can follow
 * directly. Some start with "/", while others, such as score?, task-new? and collect/add, do not.
 */
package com.evvalio.jiagallery.network;

import java.util.Date;

public final class URLConstant{
	public static final String APP_ID = "330";
	public static final String MY_UPDATE_PASSWORD = "/api/user/resetPassword?";
	public static final String MY_INIT_PASSWORD = "/api/user/initPassword?";
	public static final String URL_USER_GET_PWD = "/api/user/getPwdByMobile?";
	public static final String URL_USER_LEVEL = "score?";
    public static final String URL_MOBILE_REGISTER = "/api/user/mobileRegistV2?";
    public static final String URL_SEND_MOBILECODE = "/api/user/sendMobileCode?";
    public static final String URL_TD_LOGIN = "/api/user/third/info?";
    public static final String URL_BIND_MOBILE = "/api/user/third/bind/mobile?";
    public static final String URL_GET_TD_USER_INFO = "/api/user/third/id/info?";
    public static final String URL_UN_BIND = "/api/user/third/unbind?";
    /**
     * Unlike its neighbours, this path and URL_COLLECTION carry no trailing "?".
     */
    public static final String URL_LOTTRY_SEND = "/lottery/send";
    public static final String URL_USER_TASK = "task-new?";
    public static final String URL_SALT_RSA = "/api/sys/salt_rsa?";
    /**
     * Non-final, process-wide static state, unlike every other field here; each write replaces the
     * value for all readers, with no synchronization or volatile.
     */
    public static String salt_key;
    public static String public_key;
    public static Date salt_time;

    public static final String URL_COLLECTION = "collect/add";

	/**
	 * Key names, not URLs; they are reached as URLConstant.Extra.NAME.
	 */
	public final class Extra {
		public static final String COIN_COUNT = "coin_count";
        public static final String COLLECTION_COUNT = "collection_count";
		/**	 * 关注的数量 */
		public static final String ATTENTION_COUNT = "attention_count";		
		public static final String LEVEL_NAME = "level_name";
		public static final String ROLE_NAME = "role_name";
		public static final String SCORE = "score";
		public static final String NEXT_LEVEL_NAME = "next_level_name";
		public static final String LEVEL_SCORE = "level_score";
		public static final String SCORE_LEFT = "score_left";
		public static final String HOUSE_COUNT = "house_count";

		/**
		 * The constant's name says designer status, but the key string is just "status".
		 */
		public static final String DESIGNER_STATUS = "status";//设计师状态

		public static final String LEVEL_DESIGNATION = "level_designation";
		public static final String NEXT_LEVEL_DESIGNATION = "next_level_designation";
		/**	 * 擅长风格 */
		public static final String GOOD_AT_STYLES = "good_at_styles";
		/**	 * 公司地址 */
		public static final String COMPANY_ADDRESS = "company_address";
		/**
		 * Its key is designer_id, the same name DesignerReservation uses for its id field.
		 */
		public static final String DESIGN_ID = "designer_id";
		/**设计师照片*/
		public static final String DESIGN_ACCOUNT_PHOTO = "designer_photo";
		/**设计师姓名*/
		public static final String DESIGN_ACCOUNT_NAME = "account_name";
		/**	 * 设计师简介 */
		public static final String DESIGN_DESCRIPTION = "designer_introduction";
		/**	 * 设计理念 */
		public static final String DESIGN_CONCEPT = "designer_idea";
		/**	 * 设计师城市 */
		public static final String DESIGN_CITY = "designer_city";
		/**	 * 服务城市 */
		public static final String DESIGN_SERVE_CITY = "designer_serve_city";
		/**	 * 所属用户id */
		public static final String DESIGN_USER_ID = "designer_user_id";
		/**	 * 设计师费用 */
		public static final String DESIGN_FEE = "designer_fee";
		/**	 * 远程设计师费用 */
		public static final String REMOTE_DESIGN_FEE = "remote_designer_fee";
		/**	 * 最大设计师费用 */
		public static final String MAX_DESIGN_FEE = "max_design_fee";
		/**	 * 最大远程设计师费用 */
		public static final String MAX_REMOTE_DESIGN_FEE = "max_remote_designer_fee";
		/**	 * 设计师电话 */
		public static final String DESIGN_PHONE = "designer_phone";
		/**	 * 设计师评分 */
		public static final String DESIGNER_SCORE = "designer_score";
		/*user*/
		public static final String USER_ID = "user_id";
		public static final String USER_MOBILE = "user_mobile";
		/**
		 * The key string "email" differs from UserInfo's mail field.
		 */
		public static final String USER_EMAIL = "email";
		public static final String USER_NAME = "user_name";
		public static final String USER_AVATAR = "avatar";
		public static final String USER_IDENTITY = "identity";
		public static final String SEX = "sex";
		public static final String SOURCE = "source";
		public static final String PROVINCE = "province";
		public static final String CITY = "city";
		/**
		 * The key string is "is_designer_select", not isDesignerSelected, the field name in
		 * UserInfo.
		 */
		public static final String IS_DESIGNER_SELECTED = "is_designer_select";
		/**
		 * SESSION, HAS_QUOTE and DIARY_ID match the key names UserInfo reads for the same data.
		 */
		public static final String SESSION = "session";
		public static final String HAS_QUOTE = "has_quote";
        public static final String DIARY_ID="diary_id";
        public static final String DIARY_STATUS="diary_status";
    }
}
