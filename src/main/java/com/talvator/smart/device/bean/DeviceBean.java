/*
 * Holds one device record as plain fields with getters and chained setters that return this.
 * Identity, type, signal and last-value fields are stored as received, and boxed Integer values
 * stay null until set. The two transient fields, groupBean and selectState, hold app-side state
 * that Java serialization leaves out. clone gives a field-by-field copy, so a record can be edited
 * without touching the original's own fields.
 */
package com.talvator.smart.device.bean;

import java.io.Serializable;

/**
 * A device joined to the gateway, as listed by getdevrefresh and carried by every device notice.
 * uuid identifies the device to the gateway; deviceid and zonetype give its kind; onoff and online
 * are its last reported states. selectState only marks the device as selected in the app.
 */
public class DeviceBean implements Serializable,Cloneable {
    String bindid;
    String name;
    String deviceuid;
    /**
     * endpoint, profileid and deviceid are boxed, so their getters may return null, and unboxing
     * such a value into an int throws NullPointerException.
     */
    Integer endpoint;
    String snid;
    Integer profileid;
    Integer deviceid;
    Integer onoff;
    Integer online;
    String IEEE;
    String uuid;
    String devicetype;
    Integer zonetype;
    Integer battery;
    /**
     * lastvalue is stored as a String, so any numeric reading in it must be parsed before use.
     */
    String lastvalue;
    Integer brightness;
    Integer txrssi;
    Integer rxrssi;
    /**
     * Because groupBean is transient, it is null after Java deserialization: the room is not
     * written out with the device.
     */
    transient GroupBean groupBean;
    /**
     * Because selectState is transient and primitive, it is false after deserialization, and a new
     * DeviceBean also starts with false.
     */
    transient boolean selectState;

    public String getBindid() {
        return bindid;
    }

    public DeviceBean setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public String getName() {
        return name;
    }

    public DeviceBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getDeviceuid() {
        return deviceuid;
    }

    public DeviceBean setDeviceuid(String deviceuid) {
        this.deviceuid = deviceuid;
        return this;
    }

    public Integer getEndpoint() {
        return endpoint;
    }

    public DeviceBean setEndpoint(Integer endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public String getSnid() {
        return snid;
    }

    public DeviceBean setSnid(String snid) {
        this.snid = snid;
        return this;
    }

    public Integer getProfileid() {
        return profileid;
    }

    public DeviceBean setProfileid(Integer profileid) {
        this.profileid = profileid;
        return this;
    }

    public Integer getDeviceid() {
        return deviceid;
    }

    public DeviceBean setDeviceid(Integer deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public Integer getOnoff() {
        return onoff;
    }

    public DeviceBean setOnoff(Integer onoff) {
        this.onoff = onoff;
        return this;
    }

    public Integer getOnline() {
        return online;
    }

    public DeviceBean setOnline(Integer online) {
        this.online = online;
        return this;
    }

    public String getIEEE() {
        return IEEE;
    }

    public DeviceBean setIEEE(String IEEE) {
        this.IEEE = IEEE;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public DeviceBean setDevicetype(String devicetype) {
        this.devicetype = devicetype;
        return this;
    }

    public Integer getZonetype() {
        return zonetype;
    }

    public DeviceBean setZonetype(Integer zonetype) {
        this.zonetype = zonetype;
        return this;
    }

    public Integer getBattery() {
        return battery;
    }

    public DeviceBean setBattery(Integer battery) {
        this.battery = battery;
        return this;
    }

    public String getLastvalue() {
        return lastvalue;
    }

    public DeviceBean setLastvalue(String lastvalue) {
        this.lastvalue = lastvalue;
        return this;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public DeviceBean setBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }

    public Integer getTxrssi() {
        return txrssi;
    }

    public DeviceBean setTxrssi(Integer txrssi) {
        this.txrssi = txrssi;
        return this;
    }

    public Integer getRxrssi() {
        return rxrssi;
    }

    public DeviceBean setRxrssi(Integer rxrssi) {
        this.rxrssi = rxrssi;
        return this;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    /**
     * Stores the reference only; the GroupBean is not copied.
     */
    public DeviceBean setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
        return this;
    }

    /**
     * Returns a primitive boolean, so unlike the boxed fields it is never null.
     */
    public boolean getSelectState() {
        return selectState;
    }

    public DeviceBean setSelectState(boolean selectState) {
        this.selectState = selectState;
        return this;
    }

    /**
     * Copy of the device (the fields are immutable values, the room is shared).
     */
    @Override
    public DeviceBean clone() {
        // Object.clone copies every field, transient ones included, so the copy keeps selectState
        // and points at the same GroupBean; a later setGroupBean on either object does not affect
        // the other.
        try {
            return (DeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // DeviceBean implements Cloneable, so super.clone does not throw here. The checked
            // exception is caught only because the compiler requires it, and AssertionError marks
            // that path as unreachable.
            throw new AssertionError(e);
        }
    }
}
