package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.PMStatusResponse;

/**
 * Receives all states of a PM2.5 detector.
 */
public interface OnPMDevCallback extends OnBaseCallback {

    /**
     * Only the inner state bean of the reply is passed.
     */
    void onSuccess(PMStatusResponse.DevStateBean devState);
}
