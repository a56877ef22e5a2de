/*
 * Holds the constants the client uses to reach its backend. Every endpoint is one base URL plus an
 * action name, so the host or port changes in one place for all of them. The weather address is
 * the one exception and does not use that base. The group at the end holds plain key strings, not
 * URLs.
 */
package com.belvavia.idb.common.config;

/**
 * 存放请求地址
 */
public class MyAction {
    public static final String SERVER_IP = "www.server.example";
    /**
     * The base ends with a slash, so each endpoint below appends only its action file name;
     * without the slash the path segments would run together. These are compile-time constant
     * expressions, so Java inlines them into the classes that use them, and any change here needs
     * those classes recompiled.
     */
    public static final String SERVER_URL = "http://" + SERVER_IP + ":8080/IDB/mob/";

    /**
     * A plain int constant that is also inlined at compile time; nothing in this class uses it.
     */
    public static final int PAGE_COUNT = 15;

    /* 广告 */
    public static final String ADV_GET_ALL = SERVER_URL + "Adv_get_all.action";

    /* 村民指南 */
    public static final String GUIDE_GET = SERVER_URL + "Guide_get.action";
    public static final String GUIDE_GET_ALL = SERVER_URL + "Guide_get_all.action";
    public static final String GUIDE_GET_ONE = SERVER_URL + "Guide_get_one.action";

    /* 政务 */
    public static final String GOVINFO_GET = SERVER_URL + "GovInfo_get.action";
    public static final String GOVINFO_GET_ALL = SERVER_URL + "GovInfo_get_all.action";
    public static final String GOVINFO_GET_ONE = SERVER_URL + "GovInfo_get_one.action";
    public static final String NOTICE_GET = SERVER_URL + "Notice_get.action";

    /* 新闻 */
    public static final String NEWS_GET = SERVER_URL + "News_get.action";
    public static final String NEWS_GET_ALL = SERVER_URL + "News_get_all.action";
    public static final String NEWS_GET_ONE = SERVER_URL + "News_get_one.action";

    /* 更多更新 */
    public static final String MORE_GET = SERVER_URL + "More_get.action";
    public static final String VILLAGE_GET_ALL = SERVER_URL + "Village_get_all.action";

    /* 推荐好物 */
    public static final String RECOMMEND_GET = SERVER_URL + "Recommend_get.action";

    /*同城服务*/
    public static final String CITYSERVICE_GET = SERVER_URL + "CityService_get.action";
    /**
     * The names do not mirror the actions here: TEL_SEARCH points at Tel_get and TEL_GET points at
     * Tel_get_all.
     */
    public static final String TEL_SEARCH = SERVER_URL + "Tel_get.action";//查询
    public static final String TEL_GET = SERVER_URL + "Tel_get_all.action";//获取所有电话
    /**
     * Each of these seven constants, and its action name, ends in delete; the trailing comment is
     * the only thing tying it to a service category.
     */
    public static final String APPLIANCE_DELETE = SERVER_URL + "Appliance_delete.action";//电器报修
    public static final String CV_DELETE = SERVER_URL + "CV_delete.action";//家政卫生
    public static final String LF_DELETE = SERVER_URL + "LF_delete.action";//装修家居
    public static final String CAR_DELETE = SERVER_URL + "Car_delete.action";//汽车维护
    public static final String HOUSE_DELETE = SERVER_URL + "House_delete.action";//房屋买卖租
    public static final String JOB_DELETE = SERVER_URL + "Job_delete.action";//招聘求职
    public static final String STORE_DELETE = SERVER_URL + "Store_delete.action";//周边店铺


    /* 用户 */
    public static final String USER_REGISTER = SERVER_URL + "User_register.action";
    public static final String USER_LOGIN = SERVER_URL + "User_login.action";
    public static final String USER_GET_INFO = SERVER_URL + "User_get_info.action";
    public static final String USER_UPDATE_INFO = SERVER_URL + "User_update_info.action";
    public static final String USER_UPDATE_HEAD = SERVER_URL + "User_update_head.action";
    public static final String USER_GET_QUESTION = SERVER_URL + "User_get_question.action";
    public static final String USER_UPDATE_PASSWORD_WITH_ANSWER = SERVER_URL + "User_update_password_with_answer.action";


    /* 社区 */
    public static final String SOCIAL_DELETE = SERVER_URL + "Social_delete.action";
    public static final String SOCIAL_DELETE_COMMENT = SERVER_URL + "Social_delete_comment.action";
    public static final String SOCIAL_DISLIKED = SERVER_URL + "Social_disliked.action";
    public static final String SOCIAL_GET = SERVER_URL + "Social_get.action";
    public static final String SOCIAL_LIKED = SERVER_URL + "Social_liked.action";
    public static final String SOCIAL_PUBLISH = SERVER_URL + "Social_publish.action";
    public static final String SOCIAL_REPLY_PUBLISH = SERVER_URL + "Social_reply_publish.action";



    /* 应用 */
    public static final String APP_GET_APP_INFO = SERVER_URL + "App_get_app_info.action";
    public static final String APP_GET_AC_IP = SERVER_URL + "App_get_ac_ip.action";

    /* 天气 */
    public static final String WEATHER_URL = "http://weather-server.example:8080/weather/realtime.action";

    ///// 数据缓存 /////
    public static final String USER_USERNAME = "user_username";
    public static final String USER_HEAD_URL = "user_head_url";
    public static final String USER_DESC = "user_desc";
    public static final String USER_GENDER = "user_gender";
}
