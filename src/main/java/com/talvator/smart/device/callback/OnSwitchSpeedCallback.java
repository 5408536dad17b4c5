package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.SwitchSpeedBean;

import java.util.List;

/**
 * Receives the fan speed of a fresh-air panel.
 */
public interface OnSwitchSpeedCallback extends OnBaseCallback {

    /**
     * Gets the speeds as a list, which can hold several entries.
     */
    void onSuccess(List<SwitchSpeedBean> speedList);
}
