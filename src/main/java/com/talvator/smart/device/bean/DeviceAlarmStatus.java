/*
 * Holds one decoded alarm notice: three Integer status codes, a Long time and the push text, each
 * with a getter and a chained setter that returns this.
 */
package com.talvator.smart.device.bean;

/**
 * Decoded alarm report (cluster 1280): openStatus, tamperStatus and voltageStatus, with the time
 * and the push text of the notice.
 */
public class DeviceAlarmStatus {
    Integer openStatus;
    Integer tamperStatus;
    Integer voltageStatus;
    /**
     * uptime is a Long, not an Integer like the statuses, and it stays null when unset.
     */
    Long uptime;
    String pushstring;

    public Integer getOpenStatus() {
        return openStatus;
    }

    public DeviceAlarmStatus setOpenStatus(Integer openStatus) {
        this.openStatus = openStatus;
        return this;
    }

    public Integer getTamperStatus() {
        return tamperStatus;
    }

    public DeviceAlarmStatus setTamperStatus(Integer tamperStatus) {
        this.tamperStatus = tamperStatus;
        return this;
    }

    public Integer getVoltageStatus() {
        return voltageStatus;
    }

    public DeviceAlarmStatus setVoltageStatus(Integer voltageStatus) {
        this.voltageStatus = voltageStatus;
        return this;
    }

    public Long getUptime() {
        return uptime;
    }

    public DeviceAlarmStatus setUptime(Long uptime) {
        this.uptime = uptime;
        return this;
    }

    public String getPushstring() {
        return pushstring;
    }

    /**
     * The push text is stored as given; nothing in this class derives it from the three statuses.
     */
    public DeviceAlarmStatus setPushstring(String pushstring) {
        this.pushstring = pushstring;
        return this;
    }
}
