package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * One row of a device record list. type 1 is a normal record, 2 an abnormal one (alarm, low
 * battery); content is the text and time the record time in ms. A row whose content is the list
 * header text marks the start of a day.
 */
public class DeviceRecordingBean implements Serializable {
    /**
     * Getters only, so a row never changes once it is built.
     */
    private int deviceId;
    private int zoneType;
    private int type;
    private String content;
    private long time;

    /**
     * Leaves deviceId and zoneType at 0, which cannot be told apart from a real value 0.
     */
    public DeviceRecordingBean(int type, String content, long time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }

    public DeviceRecordingBean(int deviceId, int zoneType, int type, String content, long time) {
        this.deviceId = deviceId;
        this.zoneType = zoneType;
        this.type = type;
        this.content = content;
        this.time = time;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getZoneType() {
        return zoneType;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
