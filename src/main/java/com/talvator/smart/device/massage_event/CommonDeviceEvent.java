package com.talvator.smart.device.massage_event;

/**
 * Notice to the device control screens; obj names what happened.
 */
public class CommonDeviceEvent {
    /**
     * Set once in the constructor; there is no setter.
     */
    private String obj;

    public CommonDeviceEvent(String obj) {
        this.obj = obj;
    }

    public String getObj() {
        return obj;
    }
}
