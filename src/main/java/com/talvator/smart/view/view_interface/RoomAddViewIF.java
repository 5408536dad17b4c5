package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.GroupBean;

/**
 * Create or edit a room: name, picture and member devices.
 */
public interface RoomAddViewIF extends BaseViewIF {

    /**
     * The room being edited, null for a new room.
     */
    GroupBean getGroupBean();

    /**
     * Picture index chosen for the room.
     */
    Integer getPic();

    void setRoomName(String roomName);

    /**
     * Name the room is saved under; setRoomName fills the same field.
     */
    String getRoomName();
}
