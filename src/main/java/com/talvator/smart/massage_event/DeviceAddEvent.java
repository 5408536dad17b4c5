package com.talvator.smart.massage_event;

import com.talvator.smart.device.bean.DeviceBean;

/**
 * A device joined the gateway (posted by the home screen when the join notice arrives).
 */
public class DeviceAddEvent {
    /**
     * Stores the reference it is given, so every subscriber sees the same bean object.
     */
    private DeviceBean deviceBean;

    public DeviceAddEvent(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }
}
