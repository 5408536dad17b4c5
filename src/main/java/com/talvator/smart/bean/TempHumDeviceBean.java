package com.talvator.smart.bean;

import com.talvator.smart.device.bean.DeviceBean;

import java.io.Serializable;

/**
 * A temperature/humidity (or PM) sensor offered for the home page display.
 */
public class TempHumDeviceBean implements Serializable {
    private DeviceBean deviceBean;

    /**
     * Keeps the given DeviceBean itself; serializing this bean needs DeviceBean to be
     * Serializable.
     */
    public TempHumDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }
}
