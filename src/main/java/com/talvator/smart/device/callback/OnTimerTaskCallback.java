package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Receives the timer tasks of the gateway.
 */
public interface OnTimerTaskCallback extends OnBaseCallback {

    /**
     * Gets the timer tasks as a list, which can hold several entries.
     */
    void onSuccess(List<TimerTaskBean> timerTaskBeans);
}
