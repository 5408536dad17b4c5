package com.talvator.smart.massage_event;

/**
 * Device screen notice: obj names what happened (for example a device or central-air child
 * renamed), with the new name and the child index where it applies.
 */
public class MessageDeviceEvent {
    private String obj;
    private String deviceName;
    /**
     * -1 means no child index; only the three-argument constructor sets another value.
     */
    private int childDeviceId = -1;

    /**
     * Leaves deviceName null and childDeviceId at -1.
     */
    public MessageDeviceEvent(String obj) {
        this.obj = obj;
    }

    public MessageDeviceEvent(String obj, String deviceName) {
        this.obj = obj;
        this.deviceName = deviceName;
    }

    public MessageDeviceEvent(String obj, String deviceName, int childDeviceId) {
        this.obj = obj;
        this.deviceName = deviceName;
        this.childDeviceId = childDeviceId;
    }

    public String getObj() {
        return obj;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getChildDeviceId() {
        return childDeviceId;
    }
}
