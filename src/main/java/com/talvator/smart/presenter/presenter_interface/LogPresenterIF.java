package com.talvator.smart.presenter.presenter_interface;

/**
 * Log tab: the three record sources.
 */
public interface LogPresenterIF {

    /**
     * Home records. The other two methods read the user and device sources.
     */
    void getHomeRecord();

    void getUserRecord();

    void getDeviceRecord();
}
