package com.talvator.smart.presenter.presenter_interface;

/**
 * Thermostat. The values to send come from the view.
 */
public interface ThermostatPresenterIF extends BasePresenterIF {

    void openThermostat();

    void closeThermostat();

    /**
     * Locks or unlocks the thermostat as the view asks.
     */
    void setLockedState();

    void getAllTheStatusOfTheThermostat();

    void setThermostatTemperature();

    void setThermostatWindSpeed();

    void setThermostatMode();

    void setThermostatTime();
}
