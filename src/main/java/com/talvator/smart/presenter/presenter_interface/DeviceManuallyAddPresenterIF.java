package com.talvator.smart.presenter.presenter_interface;

/**
 * Device category list. The screen only opens the next screens, so it calls nothing here.
 */
public interface DeviceManuallyAddPresenterIF {
}
