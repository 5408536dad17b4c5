package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.CurtainMotorDevBean;

import java.util.List;

/**
 * Receives the open level of curtain motors.
 */
public interface OnCurtainMotorCallback extends OnBaseCallback {

    /**
     * Gets the levels as a list, which can hold several curtain motors.
     */
    void onSuccess(List<CurtainMotorDevBean> statusList);
}
