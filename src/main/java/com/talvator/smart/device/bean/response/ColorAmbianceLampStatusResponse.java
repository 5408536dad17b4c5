/*
 * Adds a dev list of ColorAmbianceLampStatusBean to the inherited BaseResponse fields; getDev
 * hands back the stored list itself, null until set, and setDev returns this for chaining.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;

import java.util.List;

/**
 * getrgbw1 reply.
 */
public class ColorAmbianceLampStatusResponse extends BaseResponse {
    List<ColorAmbianceLampStatusBean> dev;

    public List<ColorAmbianceLampStatusBean> getDev() {
        return dev;
    }

    public ColorAmbianceLampStatusResponse setDev(List<ColorAmbianceLampStatusBean> dev) {
        this.dev = dev;
        return this;
    }
}
