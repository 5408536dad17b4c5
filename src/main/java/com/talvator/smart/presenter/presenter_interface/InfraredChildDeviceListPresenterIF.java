package com.talvator.smart.presenter.presenter_interface;

/**
 * Remote list of an infrared repeater.
 */
public interface InfraredChildDeviceListPresenterIF {

    /**
     * Reads the repeater's firmware version.
     */
    void getTheInfraredTreasureFirmwareVersion();

    /**
     * Reads the repeater's remotes.
     */
    void getDeviceList();

    void getRemoteControlDevice();
}
