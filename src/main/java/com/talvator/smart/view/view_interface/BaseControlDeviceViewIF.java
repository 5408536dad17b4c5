package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Plain on/off device screen (switch, plug, valve, siren): it supplies the commands for its
 * device and shows switch state, online state and name changes.
 */
public interface BaseControlDeviceViewIF extends ViewIF {

    /**
     * The device with the "off" value, for setDeviceSwitchStatus.
     */
    DeviceInfo closeDevice();

    /**
     * The device with the "on" value, for setDeviceSwitchStatus.
     */
    DeviceInfo openDevice();

    /**
     * The devices whose switch state is queried.
     */
    List<DeviceInfo> getDeviceList();

    void setSwitchSuccess(String result);

    /**
     * This is the device whose switch state and online state the screen shows.
     */
    String uuid();

    /**
     * 0 is off, any other value is on.
     */
    void showDeviceStatus(int status);

    /**
     * 0 is offline, any other value is online.
     */
    void showDeviceOnline(int status);

    /**
     * Shows the device's name after a rename.
     */
    void updateName(String name);
}
