/*
 * Declares group reads, either all groups or one by id, and writes that add groups or members,
 * delete members or whole groups, rename a group and switch it on or off. Listeners registered
 * here receive group events, and every call takes a callback instead of returning a value.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.listener.OnGroupListener;

import java.util.List;

/**
 * Gateway groups (rooms) and their members. Writes finish when the gateway reports them over the
 * WebSocket.
 */
public interface GroupIF {

    void registerDevListener(OnGroupListener listener);

    void unRegisterDevListener(OnGroupListener listener);

    void getAllGroups(OnGroupCallback callback);

    void getGroup(Integer groupID, OnGroupCallback callback);

    /**
     * type selects what is added, and one call can carry several GroupBean entries.
     */
    void addGroupsOrGroupMember(int type, List<GroupBean> list, OnDeviceResultCallback callback);

    void deleteGroupMember(List<GroupBean> list, OnDeviceResultCallback callback);

    /**
     * Groups are named here by String ids, while getGroup and updateGroupName take an Integer id.
     */
    void deleteGroup(List<String> groups, OnDeviceResultCallback callback);

    void updateGroupName(Integer id, String name, OnDeviceResultCallback callback);

    void setGroupSwitchStatus(Integer groupId, Integer value, OnDeviceResultCallback callback);
}
