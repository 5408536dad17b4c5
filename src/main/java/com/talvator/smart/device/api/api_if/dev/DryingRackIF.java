/*
 * Declares one call that reads all states of the drying rack chosen by uuid.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;

/**
 * Drying racks: state query.
 */
public interface DryingRackIF {

    void getAllDryingRackStatus(String uuid, OnDryingRackAllStatusCallback callback);
}
