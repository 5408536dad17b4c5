package com.talvator.smart.presenter.presenter_interface;

/**
 * Presenters that listen to device notices register their SDK listeners when the screen opens
 * and remove them when it closes.
 */
public interface BasePresenterIF {

    /**
     * Registers this presenter's device listeners with the SDK.
     */
    void registerDevListener();

    /**
     * Removes the listeners added by registerDevListener.
     */
    void unRegisterDevListener();
}
