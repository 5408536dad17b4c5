package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Group (room) changes reported by the gateway, and room icon changes made in this app.
 */
public interface OnGroupListener {

    /**
     * These four calls come from the gateway; only onUpdateGroupIcon comes from this app.
     */
    void onAddGroup(List<GroupBean> list);

    void onDeleteGroup(List<GroupBean> list);

    void onDeleteGroupMember(List<GroupBean> list);

    void onUpdateGroupName(List<GroupBean> list);

    /**
     * The icon of a room was changed (TalvaTorDeviceIF.updateGroupIcon).
     */
    void onUpdateGroupIcon(Integer groupID, Integer pic);
}
