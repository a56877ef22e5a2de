/*
 * Lists the outcome strings for user, publish, delete, like and comment actions. Each value spells
 * out exactly its constant's name, so any text compared with these must match in case and
 * underscores.
 */
package com.belvavia.idb.common.config;

public class MyResponse {
    public static final String USER_CHECK_ERROR = "USER_CHECK_ERROR";

    /**
     * Registration and login each have a SUCCESS and a FAILED constant, plus USER_EXIST,
     * USER_NOT_EXIST and USER_WRONG_PASSWORD for more specific cases.
     */
    public static final String USER_EXIST = "USER_EXIST";
    public static final String USER_NOT_EXIST = "USER_NOT_EXIST";
    public static final String USER_WRONG_PASSWORD = "USER_WRONG_PASSWORD";
    public static final String USER_REGISTER_FAILED = "USER_REGISTER_FAILED";
    public static final String USER_REGISTER_SUCCESS = "USER_REGISTER_SUCCESS";
    public static final String USER_LOGIN_FAILED = "USER_LOGIN_FAILED";
    public static final String USER_LOGIN_SUCCESS = "USER_LOGIN_SUCCESS";
    public static final String USER_INFO_OK = "USER_INFO_OK";
    public static final String USER_UPDATE_INFO_FAILED = "USER_UPDATE_INFO_FAILED";
    public static final String USER_UPDATE_INFO_SUCCESS = "USER_UPDATE_INFO_SUCCESS";
    /**
     * Reset by security answer has three outcomes rather than two, so code that branches on it
     * needs a separate case for the wrong answer.
     */
    public static final String USER_UPDATE_PASSWORD_WITH_ANSWER_FAILED = "USER_UPDATE_PASSWORD_WITH_ANSWER_FAILED";
    public static final String USER_UPDATE_PASSWORD_WITH_ANSWER_SUCCESS = "USER_UPDATE_PASSWORD_WITH_ANSWER_SUCCESS";
    public static final String USER_UPDATE_PASSWORD_WITH_ANSWER_WRONG_ANSWER = "USER_UPDATE_PASSWORD_WITH_ANSWER_WRONG_ANSWER";


    /**
     * These generic publish and delete strings differ from the SOCIAL_ ones below, so a social
     * result never equals PUBLISH_SUCCESS or DELETE_SUCCESS.
     */
    public static final String PUBLISH_SUCCESS = "PUBLISH_SUCCESS";
    public static final String PUBLISH_FAILED = "PUBLISH_FAILED";
    public static final String DELETE_SUCCESS = "DELETE_SUCCESS";
    public static final String DELETE_FAILED = "DELETE_FAILED";

    /**
     * The only status here for reading data, and it has no matching success constant.
     */
    public static final String DATA_GET_ERROR = "DATA_GET_ERROR";

    public static final String SOCIAL_LIKED_SUCCESS = "SOCIAL_LIKED_SUCCESS";
    public static final String SOCIAL_LIKED_FAILED = "SOCIAL_LIKED_FAILED";
    public static final String SOCIAL_DISLIKED_SUCCESS = "SOCIAL_DISLIKED_SUCCESS";
    public static final String SOCIAL_DISLIKED_FAILED = "SOCIAL_DISLIKED_FAILED";


    public static final String SOCIAL_DELETE_SUCCESS = "SOCIAL_DELETE_SUCCESS";
    public static final String SOCIAL_DELETE_FAILED = "SOCIAL_DELETE_FAILED";
    public static final String SOCIAL_PUBLISH_SUCCESS = "SOCIAL_PUBLISH_SUCCESS";
    public static final String SOCIAL_PUBLISH_FAILED = "SOCIAL_PUBLISH_FAILED";
    public static final String SOCIAL_REPLY_PUBLISH_SUCCESS = "SOCIAL_REPLY_PUBLISH_SUCCESS";
    public static final String SOCIAL_REPLY_PUBLISH_FAILED = "SOCIAL_REPLY_PUBLISH_FAILED";

    /**
     * Comment deletion has its own pair, separate from SOCIAL_DELETE_*, so a check for one never
     * matches the other.
     */
    public static final String COMMENT_DELETE_SUCCESS = "COMMENT_DELETE_SUCCESS";
    public static final String COMMENT_DELETE_FAILED = "COMMENT_DELETE_FAILED";


}
