package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;

/**
 * Receives all states of a central air conditioner, floor heating or fresh-air panel.
 */
public interface OnCentralConditionerStatesCallback extends OnBaseCallback {

    /**
     * The whole state reply is passed as one object, not split into arguments.
     */
    void onSuccess(CentralConditionerStatesResponse response);
}
