package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.DeviceOperation;

import java.util.List;

/**
 * Receives the device operation records. Called on the main thread.
 */
public interface OnDeviceOperationCallback extends OnBaseCallback {

    /**
     * Runs on the main thread, so views can be updated here directly.
     */
    void onSuccess(List<DeviceOperation> list);
}
