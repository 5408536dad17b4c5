/*
 * Wraps a list of CCTLampStatusBean entries in dev on top of the inherited BaseResponse fields;
 * dev stays null until set, and setDev returns this for chaining.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CCTLampStatusBean;

import java.util.List;

/**
 * gettemperature reply.
 */
public class CCTLampStatusResponse extends BaseResponse {
    List<CCTLampStatusBean> dev;

    public List<CCTLampStatusBean> getDev() {
        return dev;
    }

    public CCTLampStatusResponse setDev(List<CCTLampStatusBean> dev) {
        this.dev = dev;
        return this;
    }
}
