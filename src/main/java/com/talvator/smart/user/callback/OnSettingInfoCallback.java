package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.SettingInfoBean;

/**
 * Receives the gateway-wide settings. Called on the main thread.
 */
public interface OnSettingInfoCallback extends OnBaseCallback {

    /**
     * Runs on the main thread, so views can be updated here directly.
     */
    void onSuccess(SettingInfoBean info);
}
