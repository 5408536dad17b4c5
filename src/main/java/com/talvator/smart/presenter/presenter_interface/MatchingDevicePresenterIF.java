package com.talvator.smart.presenter.presenter_interface;

/**
 * Infrared brand matching.
 */
public interface MatchingDevicePresenterIF {

    void matchingDevice();

    /**
     * Starts passing match results to the view; pair with logoutMatchListener.
     */
    void monitorMatchResult();

    /**
     * Stops the results started by monitorMatchResult. Call it when the screen closes.
     */
    void logoutMatchListener();

    void getAllInfraredDevice();

    void saveMatchingDevice();

    void getBrandList();
}
