package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of a device command. onSuccess gets "success" or the values the command returns (a
 * status, a version, the number of requests a batch command sent). Called on the main thread.
 */
public interface OnDeviceResultCallback extends OnBaseCallback {

    /**
     * Varargs: check values.length before reading an element, since commands return different
     * counts.
     */
    void onSuccess(String... values);
}
