/*
 * Declares timer-task calls for single devices and for groups, each taking a TimerTaskBean: add,
 * update and delete come in a device form and a group form, and getTimerTasks reads them all.
 * Results go to callbacks, and OnTimerTaskListener instances registered here receive timer-task
 * events.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.listener.OnTimerTaskListener;

/**
 * Timer tasks of devices and groups.
 */
public interface TimerTaskIF {

    void registerDevListener(OnTimerTaskListener listener);

    void unRegisterDevListener(OnTimerTaskListener listener);

    void getTimerTasks(OnTimerTaskCallback callback);

    /**
     * The same TimerTaskBean type serves both the device and the group variants.
     */
    void addTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback);

    void addTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback);

    void deleteTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback);

    void deleteTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback);

    void updateTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback);

    void updateTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback);
}
