package com.talvator.smart.view.view_interface;

/**
 * Common view contract of the device and gateway screens; it adds nothing to BaseViewIF, so the
 * screens get every method from their base Activity or Fragment.
 */
public interface ViewIF extends BaseViewIF {
}
