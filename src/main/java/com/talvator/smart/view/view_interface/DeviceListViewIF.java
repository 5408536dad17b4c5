package com.talvator.smart.view.view_interface;

/**
 * Device grid of a room with its bulk edit bar (delete, move to a room).
 */
public interface DeviceListViewIF extends BaseViewIF {

    void deleteDevicesSuccess();

    /**
     * Leaves bulk edit mode by hiding the bar with its delete and move actions.
     */
    void hideDeviceEditBar();
}
