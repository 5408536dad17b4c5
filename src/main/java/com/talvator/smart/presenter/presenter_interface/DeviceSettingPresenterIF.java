package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Device settings: rename, delete and move to a room.
 */
public interface DeviceSettingPresenterIF {

    /**
     * Renames the device.
     */
    void updateDeviceName();

    void deviceUpdateVersion();

    /**
     * Deletes the device.
     */
    void deleteDevice();

    /**
     * Adds the device to the rooms in addGroup, with no removal first.
     */
    void addGroupMember(List<GroupBean> addGroup);

    /**
     * Removes the device from deleteGroup, then adds it to addGroup.
     */
    void deleteGroupMember(List<GroupBean> deleteGroup, List<GroupBean> addGroup);
}
