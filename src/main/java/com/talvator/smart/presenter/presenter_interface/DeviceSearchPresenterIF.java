package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;

/**
 * Device search (pairing).
 */
public interface DeviceSearchPresenterIF {

    /**
     * Checks the gateway is ready, then opens it for new devices.
     */
    void startSearchDevice();

    /**
     * Names a newly joined device; group is the room chosen for it.
     */
    void updateDeviceName(DeviceInfo info, GroupBean group);

    /**
     * Adds the device that has this IEEE address.
     */
    void addDeviceWithIEEE(String IEEE);

    /**
     * Closes the search opened by startSearchDevice.
     */
    void stopSearchDevice();
}
