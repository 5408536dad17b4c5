package com.talvator.smart.bean;

import com.talvator.smart.device.bean.DeviceBean;

import java.io.Serializable;

/**
 * A sensor shown in the security device list.
 */
public class SecurityDeviceBean implements Serializable {
    private DeviceBean deviceBean;

    /**
     * Keeps the given DeviceBean itself, so changes to that device show through this wrapper.
     */
    public SecurityDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }
}
