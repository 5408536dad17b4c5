/*
 * Declares the calls for a central air-conditioning gateway chosen by uuid: reading its indoor
 * units and their states, and setting status, temperature, mode, fan speed and antifreeze. Every
 * method returns void and delivers its outcome to the callback passed last. Single-unit setters
 * name one unit by childDeviceId, while the list forms carry id and value pairs for several units
 * in one call.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

import java.util.List;

/**
 * Central air conditioning (VRV) gateways and their indoor units, floor heating and fresh-air
 * panels.
 */
public interface CentralAirConditionersIF {

    void getCentralAirConditioners(String uuid, OnCentralAirConditionerCallback callback);

    /**
     * Each ChildDevice in the list pairs a unit id with the value to apply to that unit.
     */
    void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback);

    void setCentralAirConditionerTemp(String uuid, int childDeviceId, int temp, OnDeviceResultCallback callback);

    void setCentralAirConditionerMode(String uuid, int childDeviceId, int mode, OnDeviceResultCallback callback);

    void setCentralAirConditionerSpeed(String uuid, int childDeviceId, int speed, OnDeviceResultCallback callback);

    void getCentralAirConditionerStates(String uuid, OnCentralConditionerStatesCallback callback);

    void reportCentralAirConditionerStates(String uuid, int childDeviceId, OnDeviceResultCallback onDeviceResultCallback);

    void setAntifreezeStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback);

    void getCentralFloorHeatingAllStates(String uuid, OnCentralConditionerStatesCallback callback);

    void getCentralFreshAirPanelAllStates(String uuid, OnCentralConditionerStatesCallback callback);
}
