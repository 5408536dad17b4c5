package com.solrinor.bean;

import java.io.Serializable;

/**
 * The info object of a partner API reply (for a bound camera: the uid of its first user).
 */
public class InfoBean implements Serializable {

    /**
     * Null when the reply carries no initUser key.
     */
    private String initUser;

    public String getInitUser() {
        return initUser;
    }

    public void setInitUser(String initUser) {
        this.initUser = initUser;
    }
}
