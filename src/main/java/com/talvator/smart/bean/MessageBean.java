/*
 * Carries one log entry through the merged list, and which fields are filled depends on the
 * constructor used. The fifteen-argument constructor fills the subject and object fields and
 * leaves the device fields null. The seven-argument one fills only requestType, homeName, regitime
 * and the device fields, leaving subject, object, action and the rest null. Every field except
 * requestType is a String and there are no setters, so an entry never changes after construction.
 */
package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * One entry of the log list, merged from three sources (requestType): 0 home records, 1 user
 * records, 2 local device operations. regitime is the entry time in seconds.
 */
public class MessageBean implements Serializable {
    /**
     * The fields from subject to object_permission, plus hide, are set only by the record
     * constructor and are null on a device-operation entry.
     */
    private String subject;
    private String object;
    private String action;
    private String homeid;
    /**
     * Stored as a String, not a number, so ordering entries by time needs a parse; string
     * comparison puts "99" after "100".
     */
    private String regitime;
    private String objectcomplement;
    private String subject_nickname;
    private String object_nickname;
    private String subject_username;
    private String object_username;
    private String subject_permission;
    private String object_permission;
    /**
     * Set by both constructors, together with homeName and regitime, so it is the field to branch
     * on before reading the shape-specific ones.
     */
    private int requestType;
    private String homeName;
    private String hide;
    /**
     * This and the next three fields are set only by the device-operation constructor and are null
     * on home and user records.
     */
    private String deviceRecordUserName;
    private String deviceRecordAcation;
    private String expand;
    private String deviceName;

    /**
     * A home or user record.
     */
    public MessageBean(String subject, String object, String action, String homeid, String regitime,
                       String objectcomplement, String subject_nickname, String object_nickname,
                       String subject_username, String object_username, String subject_permission,
                       String object_permission, int requestType, String homeName, String hide) {
        this.subject = subject;
        this.object = object;
        this.action = action;
        this.homeid = homeid;
        this.regitime = regitime;
        this.objectcomplement = objectcomplement;
        this.subject_nickname = subject_nickname;
        this.object_nickname = object_nickname;
        this.subject_username = subject_username;
        this.object_username = object_username;
        this.subject_permission = subject_permission;
        this.object_permission = object_permission;
        this.requestType = requestType;
        this.homeName = homeName;
        this.hide = hide;
    }

    /**
     * A device operation: who did it, the action code and its extra value, and the device name.
     */
    public MessageBean(int requestType, String homeName, String regitime, String deviceRecordUserName,
                       String deviceRecordAcation, String expand, String deviceName) {
        this.requestType = requestType;
        this.homeName = homeName;
        this.regitime = regitime;
        this.deviceRecordUserName = deviceRecordUserName;
        this.deviceRecordAcation = deviceRecordAcation;
        this.expand = expand;
        this.deviceName = deviceName;
    }

    public String getSubject() {
        return subject;
    }

    public String getObject() {
        return object;
    }

    public String getAction() {
        return action;
    }

    public String getHomeid() {
        return homeid;
    }

    public String getRegitime() {
        return regitime;
    }

    public String getObjectcomplement() {
        return objectcomplement;
    }

    public String getSubject_nickname() {
        return subject_nickname;
    }

    public String getObject_nickname() {
        return object_nickname;
    }

    public String getSubject_username() {
        return subject_username;
    }

    public String getObject_username() {
        return object_username;
    }

    public String getSubject_permission() {
        return subject_permission;
    }

    public String getObject_permission() {
        return object_permission;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHide() {
        return hide;
    }

    public String getDeviceRecordUserName() {
        return deviceRecordUserName;
    }

    public String getDeviceRecordAcation() {
        return deviceRecordAcation;
    }

    public String getExpand() {
        return expand;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String toString() {
        // Prints requestType, action, homeName, regitime and the device fields; the subject and
        // object fields are left out, so a home record shows nulls for the four device fields.
        return "MessageBean{" +
                "requestType=" + requestType +
                ", action='" + action + '\'' +
                ", homeName='" + homeName + '\'' +
                ", regitime='" + regitime + '\'' +
                ", deviceRecordUserName='" + deviceRecordUserName + '\'' +
                ", deviceRecordAcation='" + deviceRecordAcation + '\'' +
                ", expand='" + expand + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
