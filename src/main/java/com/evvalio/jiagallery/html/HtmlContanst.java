/*
 * Holds string constants for the web screens: intent action names, key and path names exchanged
 * between pages and native code, and path suffixes that getAbsoluteUrl turns into full page
 * addresses. Only getAbsoluteUrl has logic.
 */
package com.evvalio.jiagallery.html;

public class HtmlContanst {

    /**
     * Intent actions are compared as exact text, so these values, spelling included, must stay as
     * they are for anything that matches on them.
     */
    public static final String ACTION_SINGLE_INSPIRATION = "com.evvalio.jiagallery.action.single_inspirition";
    public static final String ACTION_MESSAGE_CENTER = "com.evvalio.jiagallery.action.MESSAGECENTER";
    public static final String ACTION_COMMNETS = "com.evvalio.jiagallery.action.COMMENTS";
    public static final String ACTION_REPLYIES = "com.evvalio.jiagallery.action.REPLYIES";
    public static final String ACTION_USER_CENTER = "com.evvalio.jiagallery.action.MINE";
    public static final String ACTION_COMMENT_LIST = "com.evvalio.jiagallery.action.COMMENT_LIST";
    public static final String ACTION_INSPIRATION="com.evvalio.jiagallery.action.INSPIRATION";
    public static final String ACTION_LOAD_JS = "com.evvalio.jiagallery.action.LOADJS";
    public static final String ACTION_MY_HOUSE_TYPE = "com.evvalio.jiagallery.action.ACTION_MY_HOUSE_TYPE";

    // js and o(本地方法)中交互的action
    public static final String ACTIVITY_FINISH = "tukuapp://activity_finish";// 关闭原生
    /**
     * Key names compared by exact text; changing a value changes what is matched.
     */
    public static final String USER_ID= "userId";
    public static final String RETURN_URL= "returnUrl";

    /**
     * Names of native actions; BACK has the same text as the part of ACTIVITY_FINISH after its
     * scheme.
     */
    public static final String DESIGNER_DETAIL= "designer_detail";
    public static final String HOME_TAB  = "home_tab";
    public static final String GRAB_CAMPAIGN  = "grab_campaign";
    public static final String BACK       = "activity_finish";
    public static final String BANNER_VIEW = "banner_view";
    public static final String PUSH_URL="push_url";
    public static final String TRACKER = "tracker";
    public static final String LOGIN = "login";
    public static final String COMMENT="comment";
    public static final String DECORATION_DETAIL="decoration_detail";   //装修实录详情
    public static final String GENERA_PRODUCT = "genera_product";
    public static final String ARTICLE_DETAIL="article_detail";         //干货(装修技巧)
    public static final String DO_QUOTE="do_quote";                     //预约报价
    public static final String DO_RESERVATION="do_reservation";         //预约设计
    public static final String DO_SUPERVISOR="do_supervisor";           //预约监理
    public static final String INSPIRATION_DEATIL="inspiration_detail"; //灵感详情
    public static final String TOPIC_DETAIL="topic_detail";             //话题详情
    public static final String DESIGN_CASE_DETAIL="design_case_detail"; //设计案例详情
    public static final String PATH="path";
    public static final String USER_CENTER="user_center";               //个人中心
    public static final String BID_DETAIL="bid_detail";                 //预约详情
    public static final String EVENT_NVSHEN="event_nvshen";             //女神征集活动
    public static final String QUESTIONNAIRE_DETAIL="questionnaire_detail";//入住问卷调查详情
    public static final String USER_CENTER_RETURN="user_center_return";
    public static final String COMMENT_LIST = "comment_list";
    public static final String REPLY_COMMENT_LIST = "review_list";
    public static final String TO_BE_DESIGNER = "to_be_designer";
    /**
     * Has the same value as INSPIRATION_DEATIL, so a string comparison cannot tell the two apart.
     */
    public static final String TO_INSPIRATION_EDIT = "inspiration_detail";
    public static final String MESSAGE_CENTER ="message_center";
    public static final String DO_FUNDSAFE="do_fundsafe";               //资金监管
    public static final String MY_DIARY="user_diary";
    /**
     * refuse_diary is a prefix of this value, so a prefix test on MY_DIARY_TITLE would also match
     * it.
     */
    public static final String MY_DIARY_INFO="refuse_diary_info";
    public static final String MY_DIARY_TITLE="refuse_diary";
    public static final String KEEP_DIARY="keep_diary";
    public static final String DIARY_DETAIL="diary_detail";
    public static final String USER_DIARY_DETAIL="user_diary_detail";
    public static final String MY_HOUSE_TYPE_DETAIL="my_house_type_detail";
    /**
     * Ends with hybrid_bid, the value of MY_HOUSE_TYPE, so a suffix or contains test on that value
     * matches both.
     */
    public static final String MY_HOUSE_TYPE_REFUSE="refuse_hybrid_bid";
    public static final String MY_HOUSE_TYPE="hybrid_bid";
    public static final String DESIGNER_ORDER_DETAIL="designer_bid";
    public static final String CREATE_BID="create_bid";

    // 抢贴绝对地址URL匹配
    public static final String HOST_ATTENTION_DESIGNER = "/user-center/attention-designer"; // 我关注的设计师列表页
    /**
     * Paths relative to the web host, each starting with a slash so getAbsoluteUrl can join them
     * to its base without adding one.
     */
    public static final String HOST_MY_FAVORITE = "/favorites";                             // 我的收藏
    public static final String HOST_DESIGNER_MY_DESIGN = "/designer-my-design";             // 用户版-设计师详情页-我的作品
    public static final String HOST_MY_DESIGN_CASE = "/designer/my-designCase";             // 设计师版前台-我的作品

    /**
     * Plain concatenation of a fixed base address, which ends without a slash, and the given path;
     * a null path yields the text null at the end.
     */
    public static String getAbsoluteUrl(String url) {
        return "http://wap.app.example/v1.2.4" + url;
    }


}
