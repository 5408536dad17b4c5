/*
 * Declares the success call that receives one DeviceHistoryResponse. The rest comes from
 * OnBaseCallback.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;

/**
 * Receives device history records.
 */
public interface OnDeviceHistoryCallback extends OnBaseCallback {

    void onSuccess(DeviceHistoryResponse deviceHistoryResponse);
}
