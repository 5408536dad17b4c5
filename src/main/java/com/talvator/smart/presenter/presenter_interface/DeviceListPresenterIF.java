package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Bulk edit of a room's devices.
 */
public interface DeviceListPresenterIF {

    /**
     * Deletes every device in the list.
     */
    void deleteDevices(List<DeviceInfo> deleteDevices);

    /**
     * Moves devices: removes them from the rooms in deletes, then adds them to the rooms in
     * addGroup.
     */
    void addGroupMember(List<GroupBean> deletes, List<GroupBean> addGroup);

    /**
     * Removes the devices from the rooms in groupList without adding them to another room.
     */
    void deleteGroupMember(List<GroupBean> groupList);
}
