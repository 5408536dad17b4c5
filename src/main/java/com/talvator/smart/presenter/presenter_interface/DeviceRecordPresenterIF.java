package com.talvator.smart.presenter.presenter_interface;

/**
 * History of a door lock or door sensor.
 */
public interface DeviceRecordPresenterIF {

    /**
     * Reads the view's next history page.
     */
    void getHistoryData();

    /**
     * Passes live sensor alarm reports to the view.
     */
    void sensorReport();

    /**
     * Passes live unlock results and lock alarms to the view.
     */
    void doorLockRecord();

    /**
     * Reads the history of the view's search range.
     */
    void searchRecordData();

    /**
     * Stops passing live reports to the view.
     */
    void unRegisterDevListener();
}
