/*
 * Adds a dev list of CentralConditionerBean to the inherited BaseResponse fields, the same bean
 * type that CentralConditionerStatesResponse holds singly; dev is null until set and setDev
 * returns this.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CentralConditionerBean;

import java.util.List;

/**
 * getcentralaircondition reply: the air conditioners and their indoor units.
 */
public class CentralAirConditionerResponse extends BaseResponse {
    List<CentralConditionerBean> dev;

    public List<CentralConditionerBean> getDev() {
        return dev;
    }

    public CentralAirConditionerResponse setDev(List<CentralConditionerBean> dev) {
        this.dev = dev;
        return this;
    }
}
