package com.talvator.smart.view.view_interface;

/**
 * Device category list for adding a Zigbee device; it needs only the common callbacks.
 */
public interface DeviceManuallyAddViewIF extends BaseViewIF {
}
