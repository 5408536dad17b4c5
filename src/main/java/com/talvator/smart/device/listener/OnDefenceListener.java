package com.talvator.smart.device.listener;

/**
 * Defence area (arming) changes reported by the gateway.
 */
public interface OnDefenceListener {

    /**
     * defenceId names the area; status is its new arming state.
     */
    void onDefenseStatus(int defenceId, int status);
}
