package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.IRepeaterDeviceBean;

/**
 * Air-conditioner, TV or set-top-box remote of an infrared repeater: the key to send.
 */
public interface InfraredRemoteControlViewIF extends ViewIF {

    /**
     * Repeater, code library version, infrared device type and key of the key to send.
     */
    IRepeaterDeviceBean controlParam();
}
