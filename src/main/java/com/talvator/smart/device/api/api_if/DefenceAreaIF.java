/*
 * Declares registration of a defence listener, plus a setter and a getter for the arming state of
 * the area chosen by defenceId; both report through OnDeviceResultCallback.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnDefenceListener;

/**
 * Defence areas (arming) of the gateway.
 */
public interface DefenceAreaIF {

    void registerDefenceAreaListener(OnDefenceListener defenceArea);

    void unRegisterDefenceAreaListener(OnDefenceListener defenceArea);

    void setDefenseStatus(int defenceId, int defensestatus, OnDeviceResultCallback onDeviceResultCallback);

    void getDefenseStatus(int defenceId, OnDeviceResultCallback callback);
}
