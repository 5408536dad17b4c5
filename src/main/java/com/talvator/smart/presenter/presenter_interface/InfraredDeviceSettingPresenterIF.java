package com.talvator.smart.presenter.presenter_interface;

/**
 * Rename (type 1) or delete (type 2) a remote of an infrared repeater.
 */
public interface InfraredDeviceSettingPresenterIF {

    void saveInfraredDevice(int type);

    /**
     * Reads the saved remotes before the rename or delete of this type.
     */
    void getAllInfraredDevice(int type);
}
