package com.talvator.smart.presenter.presenter_interface;

/**
 * Air-conditioner, TV or set-top-box remote of an infrared repeater.
 */
public interface InfraredRemoteControlPresenterIF {

    /**
     * Sends the view's key through the repeater (ControlInfrared).
     */
    void sendControlCommand();
}
