/*
 * Declares one call that reads the state of the detector given by uuid.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnPMDevCallback;

/**
 * PM2.5 detectors.
 */
public interface PMDevIF {

    void getPMStatus(String uuid, OnPMDevCallback callback);
}
