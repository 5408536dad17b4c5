package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.SceneSwitchBean;

import java.util.List;

/**
 * Receives what a scene switch is bound to (target devices or a scene).
 */
public interface OnSceneSwitchCallback extends OnBaseCallback {

    /**
     * Gets the bound targets as a list of link records.
     */
    void onSuccess(List<SceneSwitchBean> linkRecords);
}
