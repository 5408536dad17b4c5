/*
 * Carries one alarm entry as plain mutable state, with a getter and setter per field and no checks
 * or conversions; devInfo ties the entry to the DeviceInfoBean of its camera and is held by
 * reference.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * An alarm record of a camera, as listed by partnerGetAlarm.
 */
public class AlarmBean implements Serializable {

    private String alarmID;
    /**
     * isRead and isDownload are int flags, so an entry whose flags were never set reads 0 for
     * both.
     */
    private int isRead;
    private int isDownload;
    private String alarmTime;
    private DeviceInfoBean devInfo;

    public String getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public DeviceInfoBean getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(DeviceInfoBean devInfo) {
        this.devInfo = devInfo;
    }
}
