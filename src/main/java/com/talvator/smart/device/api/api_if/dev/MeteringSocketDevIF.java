package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;

/**
 * Interface for metering socket devices
 */
public interface MeteringSocketDevIF {
    /**
     * Get all current status of the metering socket
     *
     * @param deviceUid Device uuid
     */
    void getMeteringSocketAllStatus(String deviceUid, OnMeteringSocketAllStatusCallback callback);
}
