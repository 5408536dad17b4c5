package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;

import java.util.List;

/**
 * Receives the air-conditioner codes stored for a device. Called on the main thread.
 */
public interface OnAirConditionCallback extends OnBaseCallback {

    /**
     * Runs on the main thread, so views can be updated here directly.
     */
    void onSuccess(List<String> airconditionInfos);
}
