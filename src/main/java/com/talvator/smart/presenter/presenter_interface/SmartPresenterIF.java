package com.talvator.smart.presenter.presenter_interface;

/**
 * Smart tab.
 */
public interface SmartPresenterIF {

    /**
     * Reads the scene icons, scenes, sensor tasks and timer tasks of the gateway.
     */
    void getAllScenes();
}
