package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Electricity meter screen: energy and power readings, online state and name.
 */
public interface ElectricMeterViewIF extends ViewIF {

    String uuid();

    /**
     * value is the energy reading from a query. onPowerValue delivers the live power.
     */
    void getElectricSuccess(double value);

    void onPowerValue(NoticeBean noticeBean, double value);

    void onOnlineStatus(NoticeBean noticeBean, int status);

    void updateNameSuccess(String name);
}
