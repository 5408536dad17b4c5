package com.talvator.smart.presenter.presenter_interface;

/**
 * Default data of a new gateway: the "go home" and "go out" scenes, then the default rooms.
 */
public interface GatewayInitDataPresenterIF {

    /**
     * Creates the two default scenes. initRooms follows.
     */
    void initScenes();

    void initRooms();
}
