package com.talvator.smart.device.listener;

/**
 * Progress of a gateway firmware upgrade: the gateway (bindid), the report type (1 progress)
 * and the value (percent for progress).
 */
public interface OnUpdateGatewayListener {

    /**
     * All three values are boxed; unboxing a null value throws NullPointerException.
     */
    void onUpdateProgress(String bindid, Integer upgradeType, Integer upgradeFeedback);
}
