/*
 * Mutable account record, used both as registration input and as the user parsed from a successful
 * sign-in. UserBizImpl.register sends tel, password, username and the two question and answer
 * pairs, and it reads type to choose between an own account and a third-party one. login builds a
 * User from the server's JSON. Social uses it for authors, likers and reply targets.
 */
package com.belvavia.idb.mvp.model.bean;

import java.util.Date;

/**
 * A user account: the phone number (tel) signs in; the security questions and answers recover the
 * password. type is 0 for an own account, else the third-party sign-in (1 WeChat, 2 QQ) whose open id
 * is the account.
 */
public class User {

    /**
     * Never set by the registration constructor, so it stays 0 until a user parsed from the server
     * fills it.
     */
    private int id;
    private String username;
    /**
     * Held as the text that was given; register and login send it unchanged as a form parameter.
     */
    private String password;
    private String questionA;
    private String questionB;
    private String answerA;
    private String answerB;
    private String headUrl;
    private String tel;
    private int gender;
    private String desc;
    private int type;
    private Date createDate;

    public User() {
    }

    /**
     * Sets every field except id, which stays 0 until the server's copy is parsed.
     */
    public User(String username, String password, String questionA, String questionB, String answerA, String answerB, String headUrl, String tel, int gender, String desc, int type, Date createDate) {
        this.username = username;
        this.password = password;
        this.questionA = questionA;
        this.questionB = questionB;
        this.answerA = answerA;
        this.answerB = answerB;
        this.headUrl = headUrl;
        this.tel = tel;
        this.gender = gender;
        this.desc = desc;
        this.type = type;
        this.createDate = createDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQuestionA() {
        return questionA;
    }

    public void setQuestionA(String questionA) {
        this.questionA = questionA;
    }

    public String getQuestionB() {
        return questionB;
    }

    public void setQuestionB(String questionB) {
        this.questionB = questionB;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
