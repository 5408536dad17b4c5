package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Receives the battery level of a device in percent.
 */
public interface OnStandardBatteryCallback extends OnBaseCallback {

    /**
     * battery is a boxed Integer; unboxing a null value throws NullPointerException.
     */
    void onSuccess(Integer battery);
}
