package com.talvator.smart.presenter.presenter_interface;

/**
 * Electricity meter: asks for energy and power; the readings arrive as device notices.
 */
public interface ElectricMeterPresenterIF extends BasePresenterIF {

    /**
     * Only asks. The energy reading arrives later as a notice.
     */
    void getElectricValue();

    void getPowerValue();
}
