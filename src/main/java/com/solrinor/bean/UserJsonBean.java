/*
 * Carries a login reply's uid, token and question list as plain fields; the list is stored and
 * returned by reference and is null until set.
 */
package com.solrinor.bean;

import java.util.List;

import java.io.Serializable;

/**
 * The userBean of a partner login reply: uid, session token and security questions.
 */
public class UserJsonBean implements Serializable {

    private String uid;
    private String token;
    /**
     * Null and empty are different states here, so callers iterating the list check it for null
     * first.
     */
    private List<SecurityQuestion> question;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<SecurityQuestion> getQuestion() {
        return question;
    }

    public void setQuestion(List<SecurityQuestion> question) {
        this.question = question;
    }
}
