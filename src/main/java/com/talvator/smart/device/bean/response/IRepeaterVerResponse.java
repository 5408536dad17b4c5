/*
 * Reuses the generic DeviceInfo list for a single value, so read the version from dev.get(0) only
 * after checking that dev is non-null and not empty.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * GetFirmwareVersion reply: dev[0].value is the repeater's firmware version.
 */
public class IRepeaterVerResponse extends BaseResponse {
    List<DeviceInfo> dev;

    public List<DeviceInfo> getDev() {
        return dev;
    }

    public IRepeaterVerResponse setDev(List<DeviceInfo> dev) {
        this.dev = dev;
        return this;
    }
}
