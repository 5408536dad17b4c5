package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;

/**
 * Receives all states of a metering socket.
 */
public interface OnMeteringSocketAllStatusCallback extends OnBaseCallback {

    /**
     * Only the inner state bean of the reply is passed.
     */
    void onSuccess(MeterSocketBeanResponse.DevstateBean devstateBean);
}
