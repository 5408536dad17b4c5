/*
 * Declares listener registration and its removal, plus one request for all device status.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface MeteringSocketPresenterIF {
    void registerListener();
    void unRegisterListener();
    void getAllDeviceStatus();
}
