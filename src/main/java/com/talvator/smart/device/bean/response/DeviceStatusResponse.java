/*
 * One shape shared by both replies: the inherited BaseResponse fields plus a dev list of
 * DeviceStatusBean, null until set, with setDev returning this for chaining.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceStatusBean;

import java.util.List;

/**
 * getdevonline / getdevstate reply.
 */
public class DeviceStatusResponse extends BaseResponse {
    List<DeviceStatusBean> dev;

    public List<DeviceStatusBean> getDev() {
        return dev;
    }

    public DeviceStatusResponse setDev(List<DeviceStatusBean> dev) {
        this.dev = dev;
        return this;
    }
}
