package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.DeviceStatusBean;

import java.util.List;

/**
 * Receives the online or switch states of the asked devices.
 */
public interface OnDeviceStatusCallback extends OnBaseCallback {

    /**
     * Gets one entry for each device the reply lists.
     */
    void onSuccess(List<DeviceStatusBean> list);
}
