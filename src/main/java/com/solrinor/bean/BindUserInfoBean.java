/*
 * Holds a bound user's uid and an int admin marker with plain accessors; nothing checks either
 * value.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * A user bound to a camera (partnerBindUserList).
 */
public class BindUserInfoBean implements Serializable {

    /**
     * If never set, isAdmin reads 0.
     */
    private int isAdmin;
    private String uid;

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
