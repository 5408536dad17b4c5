package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.PushStatusResponse;

/**
 * Receives the alarm push registrations of a device.
 */
public interface OnPushStatusCallback extends OnBaseCallback {

    /**
     * The whole registration reply is passed as one object.
     */
    void onSuccess(PushStatusResponse pushStatusResponse);
}
