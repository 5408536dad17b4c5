package com.talvator.smart.presenter.presenter_interface;

/**
 * Device page of the scene-switch binding tabs. The page builds its list from the devices and
 * rooms it is given, so it calls nothing here.
 */
public interface DeviceLinkPresenterIF {
}
