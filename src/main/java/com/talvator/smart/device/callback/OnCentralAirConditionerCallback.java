package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.CentralConditionerBean;

import java.util.List;

/**
 * Receives the central air conditioners behind an air-conditioner gateway.
 */
public interface OnCentralAirConditionerCallback extends OnBaseCallback {

    /**
     * Gets the air conditioners as a list, which can hold several units.
     */
    void onSuccess(List<CentralConditionerBean> list);
}
