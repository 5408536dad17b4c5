package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CentralConditionerBean;

/**
 * All states of a central air conditioner, floor heating or fresh-air panel with its indoor units.
 */
public class CentralConditionerStatesResponse extends BaseResponse {
    /**
     * A single device, unlike the dev lists of the other replies; it is null until set, so check
     * it before reading its indoor units.
     */
    CentralConditionerBean dev;

    public CentralConditionerBean getDev() {
        return dev;
    }

    public CentralConditionerStatesResponse setDev(CentralConditionerBean dev) {
        this.dev = dev;
        return this;
    }
}
