package com.talvator.smart.presenter.presenter_interface;

/**
 * Security alarm records.
 */
public interface SecurityRecordPresenterIF {

    /**
     * Reads the page the view asks for.
     */
    void getAllDeviceRecord();
}
