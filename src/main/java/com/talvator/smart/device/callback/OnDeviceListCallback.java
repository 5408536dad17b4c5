package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.DeviceBean;

import java.util.List;

/**
 * Receives the devices of the gateway.
 */
public interface OnDeviceListCallback extends OnBaseCallback {

    /**
     * Gets the devices as a list, which can hold several entries.
     */
    void onSuccess(List<DeviceBean> list);
}
