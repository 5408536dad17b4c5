package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.listener.OnSwitchListener;

import java.util.List;

/**
 * Switch device operations; every method takes the device uuid first and reports its result only
 * through the callback it is given.
 */
public interface SwitchDeviceIF {

    /**
     * Registers a listener for switch events; pair each registration with unRegisterDevListener so
     * the listener is not kept after use.
     */
    void registerDevListener(OnSwitchListener devListener);

    /**
     * Removes a listener that was added with registerDevListener.
     */
    void unRegisterDevListener(OnSwitchListener devListener);

    /**
     * Get the current switch speed of the device
     *
     * @param deviceUid Device uuid
     */
    void getSwitchSpeed(String deviceUid, OnSwitchSpeedCallback callback);

    /**
     * Set the switch speed of the device
     *
     * @param deviceUid Device uuid
     * @param speed     Switch speed
     */
    void setSwitchSpeed(String deviceUid, int speed, OnDeviceResultCallback callback);


    /**
     * Get all scene binding switches
     *
     * @param deviceUid Device uuid
     */
    void getSceneSwitchBindInfo(String deviceUid, OnSceneSwitchCallback callback);

    /**
     * Bind switch to scene
     *
     * @param deviceUid Device uuid
     * @param sceneId   Scene Id
     * @param callback  Return result
     */
    void setSceneSwitchBindScene(String deviceUid, String sceneId, OnDeviceResultCallback callback);

    /**
     * Bind switch to device
     *
     * @param deviceUid Device uuid
     * @param uuidList  Bound device uuid list
     * @param callback  Return result
     */
    void setSceneSwitchBindDevice(String deviceUid, List<String> uuidList, OnDeviceResultCallback callback);

    /**
     * Delete switch bound devices
     *
     * @param deviceUid Device uuid
     * @param uuidList  Device uuid list to be cancelled
     * @param callback  Return result
     */
    void deleteSceneSwitchBindDevices(String deviceUid, List<String> uuidList, OnDeviceResultCallback callback);

}
