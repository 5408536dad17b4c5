package com.talvator.smart.presenter.presenter_interface;

/**
 * Colour-temperature lamp. The values to send come from the view.
 */
public interface ColorTemperatureLampPresenterIF {

    /**
     * Reads the lamp's current state for the view.
     */
    void getLampStatus();

    void setColorTemperature();

    void setBrightness();

    void setLightSwitch();

    /**
     * Starts passing this lamp's notices to the view; pair with unRegisterLightListener.
     */
    void registerLightListener();

    /**
     * Stops the notices started by registerLightListener. Call it when the screen closes.
     */
    void unRegisterLightListener();
}
