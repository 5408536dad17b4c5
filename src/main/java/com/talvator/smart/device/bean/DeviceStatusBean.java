/*
 * Carries one device's reported state: two identifiers, online and on/off flags, and a free-form
 * value. Each setter returns the same bean, so the values can be filled in one chained expression.
 */
package com.talvator.smart.device.bean;

/**
 * State of one device from getdevonline / getdevstate.
 */
public class DeviceStatusBean {
    String uuid;
    String deviceuid;
    /**
     * online and onoff are boxed, so a state without them reads back as null rather than 0.
     * Unboxing such a value into an int throws a NullPointerException.
     */
    Integer online;
    Integer onoff;
    String value;

    public String getUuid() {
        return uuid;
    }

    public DeviceStatusBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getDeviceuid() {
        return deviceuid;
    }

    public DeviceStatusBean setDeviceuid(String deviceuid) {
        this.deviceuid = deviceuid;
        return this;
    }

    public Integer getOnline() {
        return online;
    }

    public DeviceStatusBean setOnline(Integer online) {
        this.online = online;
        return this;
    }

    public Integer getOnoff() {
        return onoff;
    }

    public DeviceStatusBean setOnoff(Integer onoff) {
        this.onoff = onoff;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DeviceStatusBean setValue(String value) {
        this.value = value;
        return this;
    }
}
