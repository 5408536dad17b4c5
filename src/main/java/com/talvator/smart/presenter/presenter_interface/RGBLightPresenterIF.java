package com.talvator.smart.presenter.presenter_interface;

/**
 * RGB light. The values to send come from the view.
 */
public interface RGBLightPresenterIF {

    void getRGBLightValue();

    void setRGBLightColorValue();

    void setRGBLightBrightness();

    void setLightSwitch();

    /**
     * Turns on automatic colour change.
     */
    void setAutoChangeColor();

    /**
     * Starts passing this light's notices to the view; pair with unRegisterLightListener.
     */
    void registerLightListener();

    /**
     * Stops the notices started by registerLightListener. Call it when the screen closes.
     */
    void unRegisterLightListener();
}
