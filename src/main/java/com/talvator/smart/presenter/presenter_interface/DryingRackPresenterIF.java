package com.talvator.smart.presenter.presenter_interface;

/**
 * Drying rack: all states, power and the disinfection, drying, air drying and light functions.
 */
public interface DryingRackPresenterIF extends BasePresenterIF {

    void getAllStatus();

    void getDeviceSwitchStatus();

    /**
     * Switches the rack's power. The single functions go through setElectricClothesAirerStatus.
     */
    void setDeviceSwitchStatus();

    /**
     * operation 1 disinfection, 2 drying, 3 air drying, 4 light.
     */
    void setElectricClothesAirerStatus(int operation);
}
