package com.talvator.smart.presenter.presenter_interface;

/**
 * Door lock: remote unlock, activation, battery, arming state, alarm push and history.
 */
public interface DoorLockPresenterIF extends BasePresenterIF {

    void getArmingStatus();

    void getDoorLockActivity();

    /**
     * Sends the remote unlock command.
     */
    void openDoorLock();

    void getHistoryData();

    void getStandardBattery();

    /**
     * Reads the alarm push setting. setPushSetting saves it.
     */
    void getPushSetting();

    void setPushSetting();
}
