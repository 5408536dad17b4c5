package com.talvator.smart.presenter.presenter_interface;

/**
 * Plain on/off device (switch, plug, valve, siren 1027).
 */
public interface BaseControlDevicePresenterIF extends BasePresenterIF {

    /**
     * Reads the switch state of the view's devices.
     */
    void getSwitchStatus();

    /**
     * Turns the devices on. closeDeviceSwitch is the matching off command.
     */
    void openDeviceSwitch();

    void closeDeviceSwitch();

    /**
     * Sound-and-light siren: 1 sounds it, 0 stops it.
     */
    void controlSoundAndLightAlarmSwitch(int value);
}
