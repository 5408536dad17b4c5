package com.talvator.smart.bean;

import com.talvator.smart.device.bean.DeviceBean;

import java.io.Serializable;

/**
 * One unit behind a central air-conditioning (or floor heating / fresh air) gateway: its name,
 * the controller device and the unit's index (child device id).
 */
public class CentralAirBean implements Serializable {
    private String name;
    /**
     * Serializing this object also serializes the DeviceBean, so DeviceBean must be Serializable,
     * or writing throws NotSerializableException.
     */
    private DeviceBean deviceBean;
    private int childDeviceId;

    /**
     * No checks are made here: name and deviceBean may be null.
     */
    public CentralAirBean(String name, DeviceBean deviceBean, int childDeviceId) {
        this.name = name;
        this.deviceBean = deviceBean;
        this.childDeviceId = childDeviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public int getChildDeviceId() {
        return childDeviceId;
    }

    public void setChildDeviceId(int childDeviceId) {
        this.childDeviceId = childDeviceId;
    }
}
