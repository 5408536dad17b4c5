/*
 * Adds the dev list of DeviceBean entries to the inherited BaseResponse fields; dev is null until
 * set, and setDev returns this for chaining.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceBean;

import java.util.List;

/**
 * getdevrefresh reply: the devices of the gateway.
 */
public class DeviceListResponse extends BaseResponse {
    List<DeviceBean> dev;

    public List<DeviceBean> getDev() {
        return dev;
    }

    public DeviceListResponse setDev(List<DeviceBean> dev) {
        this.dev = dev;
        return this;
    }
}
