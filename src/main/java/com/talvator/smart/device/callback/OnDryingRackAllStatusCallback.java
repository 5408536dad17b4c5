package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.DryingRackResponse;

/**
 * Receives all states of a drying rack.
 */
public interface OnDryingRackAllStatusCallback extends OnBaseCallback {

    /**
     * Only the inner state bean of the reply is passed.
     */
    void onSuccess(DryingRackResponse.DevStateBean devStateBean);
}
