package com.talvator.smart.presenter.presenter_interface;

/**
 * The cameras of the current home (camera cloud).
 */
public interface MonitorPresenterIF {

    /**
     * Loads the page of cameras the view asks for; the view gets monitorList or onFailure.
     */
    void getMonitorList();

    /**
     * Loads the recordings of camera uuid (its sid); the view gets monitorVideoList or onFailure.
     */
    void getMonitorListVideo(String uuid);
}
