package com.talvator.smart.view.view_interface;

/**
 * Device page of the scene-switch binding tabs; it needs only the common callbacks.
 */
public interface DeviceLinkViewIF extends BaseViewIF {
}
