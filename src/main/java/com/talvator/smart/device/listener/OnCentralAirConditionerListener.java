/*
 * Callback contract for central air conditioner updates: most methods receive a list of NoticeBean
 * entries, two receive a single bean, and the switch callbacks come from OnSwitchListener.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

public interface  OnCentralAirConditionerListener extends OnSwitchListener {

    void onTemp(List<NoticeBean> bean);

    void onLocalTemperature(List<NoticeBean> bean);

    void onMode(List<NoticeBean> bean);

    void onSpeed(List<NoticeBean> bean);
    void onStatus(List<NoticeBean> bean);

    void onDeviceSize(NoticeBean model);

    void onAntifreezeStatus(NoticeBean model);
}
