/*
 * Adds a dev list of SwitchSpeedBean to the inherited BaseResponse fields; dev is null until set,
 * and setDev returns this for chaining.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.SwitchSpeedBean;

import java.util.List;

/**
 * getfreshairpanelwindspeed reply.
 */
public class SwitchSpeedResponse extends BaseResponse {
    List<SwitchSpeedBean> dev;

    public List<SwitchSpeedBean> getDev() {
        return dev;
    }

    public SwitchSpeedResponse setDev(List<SwitchSpeedBean> dev) {
        this.dev = dev;
        return this;
    }
}
