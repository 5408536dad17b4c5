package com.talvator.smart.presenter.presenter_interface;

/**
 * What a scene switch key is bound to: its binding records, a scene, or devices.
 */
public interface SceneSwitchPresenterIF {

    /**
     * Reads what the key is currently bound to.
     */
    void getSceneBingRecord();

    /**
     * Binds the key to the view's scenesId().
     */
    void bindScene();

    /**
     * Unbinds the view's deleteDeviceUUIDList(), then binds its setDeviceUUIDList().
     */
    void bindDevices();

    /**
     * Starts passing this key's online and name notices to the view; pair with
     * unRegisterDevListener.
     */
    void registerDevListener();

    /**
     * Stops the notices started by registerDevListener. Call it when the screen closes.
     */
    void unRegisterDevListener();
}
