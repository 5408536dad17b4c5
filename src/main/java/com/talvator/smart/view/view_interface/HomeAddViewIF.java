package com.talvator.smart.view.view_interface;

/**
 * Create-home screen; it needs only the common callbacks.
 */
public interface HomeAddViewIF extends BaseViewIF {
}
