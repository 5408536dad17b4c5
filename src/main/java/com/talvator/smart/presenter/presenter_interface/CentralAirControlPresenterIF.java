package com.talvator.smart.presenter.presenter_interface;

/**
 * One indoor unit of a central air conditioner, floor heating or fresh-air gateway. The unit and the
 * values to send come from the view.
 */
public interface CentralAirControlPresenterIF {

    /**
     * Asks the controller to report this unit's live state (arrives as device notices).
     */
    void centralRecord(int childDeviceId);

    /**
     * Reads the unit's stored state (on/off, temperature, mode, wind speed).
     */
    void getSingleChildDeviceRecord(int childDeviceId);

    /**
     * Toggles floor-heating anti-freeze; antifreeze is the current state (1 on, 0 off).
     */
    void setAntifreezeStatus(int antifreeze);

    /**
     * Floor-heating gateway: reads all states of the unit.
     */
    void getCentralFloorHeatingAllStates();

    /**
     * Fresh-air gateway: reads all states of the unit.
     */
    void getCentralFreshAirPanelAllStates();

    /**
     * Switches the unit to the view's status() (1 on, 0 off).
     */
    void changeCentralAirStatus();

    /**
     * Sends the view's mode to the unit.
     */
    void setAirMode();

    /**
     * Sends the view's wind speed to the unit.
     */
    void setAirSpeed();

    /**
     * Reads the unit names kept on the cloud.
     */
    void getAllAirChildName();

    /**
     * Saves the view's name list.
     */
    void centralReName();

    /**
     * Sets the view's temperature; isImmediately is passed on to the view when it is confirmed.
     */
    void setAirTemperature(boolean isImmediately);
}
