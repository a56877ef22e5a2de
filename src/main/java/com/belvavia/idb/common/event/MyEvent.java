/*
 * Names the event strings for login, logout and a finished publish; sender and listener must use
 * the identical string.
 */
package com.belvavia.idb.common.event;

/**
 * 事件类型
 */

public class MyEvent {

    public static final String EVENT_USER_LOGIN = "event_user_login";//用户登录完毕
    public static final String EVENT_USER_LOGOUT = "event_user_logout";//用户退出登录

    public static final String BASE_BEAN_PUBLISH_SUCCESS = "base_bean_publish_success";

}
