/*
 * Carries one home member's account id, names, picture, contact data and two permission levels.
 * Each setter stores its argument and returns this, so a member can be filled in one chain. Every
 * field starts null, the two Integer fields included. Java serialization works for it because
 * every field is a String or an Integer, both serializable; a field of a non-serializable type
 * would make writing it throw NotSerializableException.
 */
package com.talvator.smart.user.bean.bean;

import java.io.Serializable;

/**
 * A member of a home as listed by App.Home.Homemember.
 */
public class HomeMemberBean implements Serializable {
    String objectid;
    String username;
    String nickname;
    String pic;
    String phone;
    String email;
    /**
     * Integer, not int: when no value was set it stays null, and unboxing it, as in int p =
     * getPermission(), throws NullPointerException.
     */
    Integer permission;
    Integer camerapermission;

    public String getObjectid() {
        return objectid;
    }

    public HomeMemberBean setObjectid(String objectid) {
        this.objectid = objectid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public HomeMemberBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public HomeMemberBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public HomeMemberBean setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public HomeMemberBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public HomeMemberBean setEmail(String email) {
        this.email = email;
        return this;
    }

    public Integer getPermission() {
        return permission;
    }

    public HomeMemberBean setPermission(Integer permission) {
        this.permission = permission;
        return this;
    }

    public Integer getCamerapermission() {
        return camerapermission;
    }

    public HomeMemberBean setCamerapermission(Integer camerapermission) {
        this.camerapermission = camerapermission;
        return this;
    }
}
