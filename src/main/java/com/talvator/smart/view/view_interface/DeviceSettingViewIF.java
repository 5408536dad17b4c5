package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceInfo;

/**
 * Device settings (rename, delete, move to a room). Rename and delete report through
 * onSuccess/onFailure with the action keys "com.talvator.update_device_name" and
 * "com.talvator.delete_device".
 */
public interface DeviceSettingViewIF extends BaseViewIF {

    /**
     * The device, with the new name as its value when it is renamed.
     */
    DeviceInfo getDeviceInfo();

    /**
     * roomName is the room the device was moved to, shown in the settings list.
     */
    void updateRoom(String roomName);
}
