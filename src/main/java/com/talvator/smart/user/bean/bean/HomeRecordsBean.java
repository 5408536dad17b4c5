/*
 * Holds one home event record entirely as text: the home, the action code, and for both the acting
 * and the affected account its id, username, nickname and permission, plus a complement value and
 * the time. Setters return this for chaining and every field starts null. Because every field is a
 * String, any numeric use of action, permissions or time needs parsing first, and comparisons need
 * equals rather than ==.
 */
package com.talvator.smart.user.bean.bean;

import java.io.Serializable;

/**
 * One home event record (App.Home.Gethomerecord): who (subject) did what (action) to whom
 * (object) in which home, and when (regitime).
 */
public class HomeRecordsBean implements Serializable {
    String homeid;
    /**
     * A String here, while HomeRecordParams filters actions as List<Integer>; to match a record
     * against such a filter parse it first, e.g. Integer.parseInt("3") gives 3, and a null or
     * non-numeric value throws NumberFormatException.
     */
    String action;
    String subject;
    String subject_username;
    String subject_nickname;
    /**
     * A String, unlike HomeMemberBean.permission, which is an Integer; compare with equals, not
     * ==, since two equal strings may be different objects.
     */
    String subject_permission;
    String object;
    String object_username;
    String object_nickname;
    String object_permission;
    String objectcomplement;
    /**
     * Text; HomeRecordParams bounds records with Long start and end, so comparing a record against
     * those bounds needs Long.parseLong on a numeric value first, which throws
     * NumberFormatException on null.
     */
    String regitime;

    public String getHomeid() {
        return homeid;
    }

    public HomeRecordsBean setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getAction() {
        return action;
    }

    public HomeRecordsBean setAction(String action) {
        this.action = action;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public HomeRecordsBean setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getSubject_username() {
        return subject_username;
    }

    public HomeRecordsBean setSubject_username(String subject_username) {
        this.subject_username = subject_username;
        return this;
    }

    public String getSubject_nickname() {
        return subject_nickname;
    }

    public HomeRecordsBean setSubject_nickname(String subject_nickname) {
        this.subject_nickname = subject_nickname;
        return this;
    }

    public String getSubject_permission() {
        return subject_permission;
    }

    public HomeRecordsBean setSubject_permission(String subject_permission) {
        this.subject_permission = subject_permission;
        return this;
    }

    public String getObject() {
        return object;
    }

    public HomeRecordsBean setObject(String object) {
        this.object = object;
        return this;
    }

    public String getObject_username() {
        return object_username;
    }

    public HomeRecordsBean setObject_username(String object_username) {
        this.object_username = object_username;
        return this;
    }

    public String getObject_nickname() {
        return object_nickname;
    }

    public HomeRecordsBean setObject_nickname(String object_nickname) {
        this.object_nickname = object_nickname;
        return this;
    }

    public String getObject_permission() {
        return object_permission;
    }

    public HomeRecordsBean setObject_permission(String object_permission) {
        this.object_permission = object_permission;
        return this;
    }

    public String getObjectcomplement() {
        return objectcomplement;
    }

    public HomeRecordsBean setObjectcomplement(String objectcomplement) {
        this.objectcomplement = objectcomplement;
        return this;
    }

    public String getRegitime() {
        return regitime;
    }

    public HomeRecordsBean setRegitime(String regitime) {
        this.regitime = regitime;
        return this;
    }
}
