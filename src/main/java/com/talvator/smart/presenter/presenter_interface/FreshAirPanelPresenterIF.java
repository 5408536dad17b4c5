package com.talvator.smart.presenter.presenter_interface;

/**
 * Fresh-air panel wind speed.
 */
public interface FreshAirPanelPresenterIF {

    /**
     * Sets the view's speedValue().
     */
    void setSpeed();

    /**
     * Reads the panel's current wind speed.
     */
    void getWindSpeed();

    /**
     * Starts passing this panel's speed, online and name notices to the view; pair with
     * unRigisterFreshAirRecord.
     */
    void rigisterFreshAirRecord();

    /**
     * Stops the notices started by rigisterFreshAirRecord. Call it when the screen closes.
     */
    void unRigisterFreshAirRecord();
}
