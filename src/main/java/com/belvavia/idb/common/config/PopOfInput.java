/*
 * Names which field a pop-up keyboard is editing: account, name and password entry, and the
 * question and answer pairs used for password recovery.
 */
package com.belvavia.idb.common.config;

/**
 * 键盘弹出类型
 */
public enum PopOfInput {
    DEFAULT,//默认
    //已登录
    USER_ACCOUNT,//输入账号
    USER_NAME,//更改用户名
    USER_PASSWORD,//输入或更改密码
    USER_CONFIRM_PASSWORD,//输入或更改确认密码
    //忘记密码
    USER_QUESTION_A, USER_QUESTION_B,//更改密码时,设置问题
    USER_ANSWER_A,USER_ANSWER_B;//更改密码时,设置答案
}
