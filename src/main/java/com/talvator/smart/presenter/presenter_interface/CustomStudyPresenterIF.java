package com.talvator.smart.presenter.presenter_interface;

/**
 * Custom (learned) infrared remote: learn, send and delete keys, and keep the repeater's remote
 * list on the cloud.
 */
public interface CustomStudyPresenterIF extends BasePresenterIF {

    /**
     * Puts the repeater into learning for the view's key; the result is a learning report.
     */
    void addStudyKey();

    /**
     * Removes learned key keyNumber from the repeater with this uuid. The repeater's
     * firmwareVersion goes along with the command.
     */
    void deleteStudyKey(Integer keyNumber, String uuid, String firmwareVersion);

    /**
     * Sends the view's learned key.
     */
    void sendControlCommand();

    /**
     * Reads the repeater's saved remotes.
     */
    void getAllStudyKey();

    /**
     * Saves the list with the new custom remote.
     */
    void saveStudyKey();

    /**
     * Reads the saved remotes before this one is deleted.
     */
    void getAllInfraredDevice();

    /**
     * Saves the list with this remote's keys edited.
     */
    void fixStudyKey();

    /**
     * Saves the list without this remote.
     */
    void saveInfraredDevice();
}
