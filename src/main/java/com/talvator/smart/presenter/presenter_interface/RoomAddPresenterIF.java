package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Create or edit a room.
 */
public interface RoomAddPresenterIF {

    /**
     * Removes the devices in deleteList, then adds those in addList.
     */
    void addGroupMember(List<GroupBean> deleteList, List<GroupBean> addList);

    /**
     * Renames room groupId to groupName.
     */
    void updateGroupName(Integer groupId, String groupName);

    /**
     * Saves the icon that is set in bean.
     */
    void updateGroupIcon(GroupBean bean);

    /**
     * Takes the devices out of their rooms (list), then creates the room with addGroup.
     */
    void addGroup(List<GroupBean> list, List<GroupBean.GroupMember> addGroup);
}
