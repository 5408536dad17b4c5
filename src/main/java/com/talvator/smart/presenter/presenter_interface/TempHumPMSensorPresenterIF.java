/*
 * Declares a sensor report subscription and its removal, plus reads of current values, battery and
 * history data.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface TempHumPMSensorPresenterIF {
    void sensorReport();
    void logoutSensorReport();
    void getTempHumPmValue();
    void getStandardBattery();
    void getHistoryData();
}
