package com.talvator.smart.massage_event;

import com.talvator.smart.device.bean.DeviceBean;

import java.util.List;

/**
 * The full device list of the current home was reloaded.
 */
public class UpdateAllDeviceEvent {
    /**
     * Keeps the caller's list, not a copy; null if the caller passes null.
     */
    private List<DeviceBean> deviceBeanList;

    public UpdateAllDeviceEvent(List<DeviceBean> deviceBeanList) {
        this.deviceBeanList = deviceBeanList;
    }

    public List<DeviceBean> getDeviceBeanList() {
        return deviceBeanList;
    }
}
