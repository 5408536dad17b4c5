package com.talvator.smart.device.bean.response;

import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.bean.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * Account and home notice pushed over the device WebSocket. ObjectID is the account the notice
 * is addressed to (the SDK recognises these notices by that key); action says what happened
 * (1 login on another phone, 12/13 gateway linked/unlinked, 16 join request, 18 permission
 * changed, 19 home deleted, 21 invitation, 31/32/36 new account data, 34 scene icons, 35 settings).
 */
public class UserInfoNoticeResponse implements Serializable {
    String ObjectID;
    /**
     * Boxed, so a missing action is null and matches none of the listed codes; a switch on a null
     * Integer throws NullPointerException.
     */
    Integer action;
    String homeid;
    String subject;
    /**
     * The underscore is part of the name, and the getter and setter carry it too.
     */
    String subject_username;
    String object;
    String objectcomplement;
    /**
     * Serializing this notice also serializes sceneinfo and data, so ScenePicBean and User must be
     * serializable, or a NotSerializableException is thrown.
     */
    List<ScenePicBean> sceneinfo;
    User data;

    public String getObjectID() {
        return ObjectID;
    }

    public UserInfoNoticeResponse setObjectID(String ObjectID) {
        this.ObjectID = ObjectID;
        return this;
    }

    public Integer getAction() {
        return action;
    }

    public UserInfoNoticeResponse setAction(Integer action) {
        this.action = action;
        return this;
    }

    public String getHomeid() {
        return homeid;
    }

    public UserInfoNoticeResponse setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public UserInfoNoticeResponse setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getSubject_username() {
        return subject_username;
    }

    public UserInfoNoticeResponse setSubject_username(String subject_username) {
        this.subject_username = subject_username;
        return this;
    }

    public String getObject() {
        return object;
    }

    public UserInfoNoticeResponse setObject(String object) {
        this.object = object;
        return this;
    }

    public String getObjectcomplement() {
        return objectcomplement;
    }

    public UserInfoNoticeResponse setObjectcomplement(String objectcomplement) {
        this.objectcomplement = objectcomplement;
        return this;
    }

    public List<ScenePicBean> getSceneinfo() {
        return sceneinfo;
    }

    public UserInfoNoticeResponse setSceneinfo(List<ScenePicBean> sceneinfo) {
        this.sceneinfo = sceneinfo;
        return this;
    }

    public User getData() {
        return data;
    }

    public UserInfoNoticeResponse setData(User data) {
        this.data = data;
        return this;
    }
}
