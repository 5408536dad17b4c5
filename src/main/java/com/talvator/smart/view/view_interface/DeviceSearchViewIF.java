package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceBean;

/**
 * Device search (pairing) screen: the gateway is opened for new devices, which are then named and
 * put in a room.
 */
public interface DeviceSearchViewIF extends BaseViewIF {

    /**
     * Reports the gateway's reply to the open command. startSearch then marks the screen as
     * searching.
     */
    void startSearchSucceed();

    /**
     * The gateway accepts new devices now.
     */
    void startSearch();

    void stopSearch();

    /**
     * Shows one device that joined, so it can be named and put in a room.
     */
    void showDeviceAddDialog(DeviceBean deviceBean);

    /**
     * The gateway could not be opened for new devices.
     */
    void startSearchFailure();
}
