package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Timer task changes reported by the gateway.
 */
public interface OnTimerTaskListener {

    void onAddTimerTask(List<TimerTaskBean> timerTaskBeans);

    /**
     * Clashes with OnTaskListener.onDeleteTask after erasure, so one class cannot implement both.
     */
    void onDeleteTask(List<TimerTaskBean> timerTaskBeans);
}
