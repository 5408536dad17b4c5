/*
 * Contract between a central air control screen and its presenter. The presenter pulls the chosen
 * temperature, speed and mode, the device names and the binding details from the view. It then
 * pushes single values, full status responses, child names and open or close results back to the
 * view.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;

import java.util.List;

public interface CentralAirControlViewIF extends ViewIF {
    int setTemperature();

    int setSpeed();

    int setMode();

    void showInputDialog();

    String name();

    String bingId();

    String bingPassword();

    String uuid();

    int childDeviceId();

    List<String> nameList();

    void airTempValue(int tempValue, boolean isCentral);

    void airModeValue(int modeValue);

    void airSpeedValue(int speedValue);

    void airSumValue(int sumValue);

    int status();

    void showCentralFloorHeatingAllStates(CentralConditionerStatesResponse centralConditionerStatesResponse);

    void showCentralFreshAirPanelAllStates(CentralConditionerStatesResponse centralConditionerStatesResponse);

    void getAllAirChildName(List<String> nameList);

    void openAirConditioningSuccess();

    void closeAirConditioningSuccess();
}
