/*
 * Collects the home, the account to invite, its permission, an option code and a nickname for one
 * invitation; each setter returns this, so the parameters are set in one chain, and every field
 * starts null.
 */
package com.talvator.smart.user.bean.bean;

/**
 * Invitation of an account into a home (App.Home.Invitesomebodyintomyhome).
 */
public class HomeMemberParams {
    String homeid;
    String account;
    Integer permission;
    /**
     * An Integer here, while RequestBean.option is a String; String.valueOf on a null Integer
     * yields the text "null", not null, so only a non-null value should be converted.
     */
    Integer option;
    String nickname;

    public String getHomeid() {
        return homeid;
    }

    public HomeMemberParams setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public HomeMemberParams setAccount(String account) {
        this.account = account;
        return this;
    }

    public Integer getPermission() {
        return permission;
    }

    public HomeMemberParams setPermission(Integer permission) {
        this.permission = permission;
        return this;
    }

    public Integer getOption() {
        return option;
    }

    public HomeMemberParams setOption(Integer option) {
        this.option = option;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public HomeMemberParams setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}
