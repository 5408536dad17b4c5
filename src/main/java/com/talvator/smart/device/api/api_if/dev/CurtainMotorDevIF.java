/*
 * Declares curtain-motor event listeners, plus a getter and a setter for the open level of the
 * motor chosen by uuid.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCurtainMotorListener;

/**
 * Curtain motors: open level and their event listeners.
 */
public interface CurtainMotorDevIF {

    void registerDevListener(OnCurtainMotorListener listener);

    void unRegisterDevListener(OnCurtainMotorListener listener);

    void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback);

    /**
     * The setter takes level as an int, while the getter reports through OnCurtainMotorCallback.
     */
    void setCurtainMotorSwitchLevel(String uuid, int level, OnDeviceResultCallback callback);
}
