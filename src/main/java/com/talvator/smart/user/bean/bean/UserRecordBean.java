/*
 * Holds one account event record entirely as text: the home id and name, the action code, the
 * acting and the affected account with their usernames and permissions, a complement value, the
 * time and a hide flag. Unlike HomeRecordsBean it carries homename and hide but no nicknames.
 * Setters return this for chaining, and every field starts null.
 */
package com.talvator.smart.user.bean.bean;

import java.io.Serializable;

/**
 * One account event record (App.Account.Getoperaterecord). hide "-1" marks a record not to show.
 */
public class UserRecordBean implements Serializable {
    String homeid;
    String homename;
    String action;
    String subject;
    String subject_username;
    /**
     * Text, not a number: parse it before comparing with Integer permission codes such as those on
     * User.HomeInfo; Integer.parseInt throws NumberFormatException on null or non-digits.
     */
    String subject_permission;
    String object;
    String object_username;
    String object_permission;
    String objectcomplement;
    /**
     * Text as well; string order matches numeric order only when lengths agree, e.g.
     * "99".compareTo("100") is positive though 99 < 100.
     */
    String regitime;
    /**
     * Test with "-1".equals(getHide()), which is false for null, rather than
     * getHide().equals("-1"), which throws NullPointerException when hide is null.
     */
    String hide;

    public String getHomeid() {
        return homeid;
    }

    public UserRecordBean setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getHomename() {
        return homename;
    }

    public UserRecordBean setHomename(String homename) {
        this.homename = homename;
        return this;
    }

    public String getAction() {
        return action;
    }

    public UserRecordBean setAction(String action) {
        this.action = action;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public UserRecordBean setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getSubject_username() {
        return subject_username;
    }

    public UserRecordBean setSubject_username(String subject_username) {
        this.subject_username = subject_username;
        return this;
    }

    public String getSubject_permission() {
        return subject_permission;
    }

    public UserRecordBean setSubject_permission(String subject_permission) {
        this.subject_permission = subject_permission;
        return this;
    }

    public String getObject() {
        return object;
    }

    public UserRecordBean setObject(String object) {
        this.object = object;
        return this;
    }

    public String getObject_username() {
        return object_username;
    }

    public UserRecordBean setObject_username(String object_username) {
        this.object_username = object_username;
        return this;
    }

    public String getObject_permission() {
        return object_permission;
    }

    public UserRecordBean setObject_permission(String object_permission) {
        this.object_permission = object_permission;
        return this;
    }

    public String getObjectcomplement() {
        return objectcomplement;
    }

    public UserRecordBean setObjectcomplement(String objectcomplement) {
        this.objectcomplement = objectcomplement;
        return this;
    }

    public String getRegitime() {
        return regitime;
    }

    public UserRecordBean setRegitime(String regitime) {
        this.regitime = regitime;
        return this;
    }

    public String getHide() {
        return hide;
    }

    public UserRecordBean setHide(String hide) {
        this.hide = hide;
        return this;
    }
}
