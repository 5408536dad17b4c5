/*
 * Thermostat screen contract. The presenter reads the uuid, the temperature, mode, wind speed,
 * time and lock state from the view, along with the DeviceInfo used to open or close the device.
 * It pushes online state, on/off state, single values and full status back.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceInfo;

public interface ThermostatViewIF extends ViewIF {
    void deviceOnline(Integer onLineState);

    Integer lockedState();

    DeviceInfo openDevice();

    DeviceInfo closeDevice();

    /**
     * Takes the online and locked flags and lets the view decide whether a command may go ahead.
     */
    boolean isCanOperating(boolean isOnline, boolean isLockedState);

    void deviceOnOff(Integer deviceStatus);

    void updateName(String deviceUserName);

    void openAirConditioningSuccess();

    void closeAirConditioningSuccess();

    void temperatureStatusValue(Integer valuesb);

    void temperatureModeValue(int intmode);

    void temperatureSpeedValue(int intSpeed);

    void temperatureTempValue(double temp);

    /**
     * Every status field is a boxed Integer, so any of them may be null.
     */
    void getAllStatusSuccess(Integer intmode, Integer intSpeed, Integer intPower, Integer temp,
                             Integer isLockeds, Integer hoildaytime, Integer intwind,Integer isOnOffs);

    String uuid();

    double temperatureValue();

    Integer modeValue();

    Integer windSpeedValue();

    Integer timeValue();
}
