package com.talvator.smart.presenter.presenter_interface;

/**
 * Indoor units of a central air conditioner, floor heating or fresh-air gateway.
 */
public interface CentralAirListPresenterIF {

    /**
     * Reads the controller and its unit count.
     */
    void getAllCentralAirList();

    /**
     * Listens for the unit count the controller reports.
     */
    void getAllCentralNumberRecord();

    /**
     * Stops listening for the unit count.
     */
    void unRegisterDevListener();

    void getCentralFloorHeatingAllStates();

    void getCentralFreshAirPanelAllStates();

    /**
     * Switches units 0 to airSum - 1 on (1) or off (0).
     */
    void setCentralAirConditionerStatus(int airSum, int status);

    /**
     * Reads the unit names kept on the cloud.
     */
    void getCentralListName();

    /**
     * Saves the view's default names.
     */
    void saveCentralAllName();
}
