package com.talvator.smart.presenter.presenter_interface;

/**
 * History charts of a sensor.
 */
public interface LineChartPresenterIF {

    /**
     * Reads the records of the view's history query.
     */
    void getChartHistory();
}
