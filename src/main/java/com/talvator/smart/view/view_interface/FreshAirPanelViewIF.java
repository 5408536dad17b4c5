package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SwitchSpeedBean;

import java.util.List;

/**
 * Fresh-air panel screen: it supplies the wind speed to set and shows the speed, online state and
 * name of its own panel (the presenter passes on only this panel's notices).
 */
public interface FreshAirPanelViewIF extends ViewIF {

    void online(int online);

    String uuid();

    /**
     * The device with the speed value to send.
     */
    DeviceInfo getDeviceInfo();

    /**
     * 0 stop, 1 low, 2 medium, 3 high.
     */
    int speedValue();

    void getSpeedSuccess(List<SwitchSpeedBean> switchSpeedBean);

    void OnSpeed(NoticeBean noticeBean, int speed);

    void onOnlineStatus(NoticeBean noticeBean, int online);

    void onSwitchStatusChanged(NoticeBean noticeBean, int onoff);

    void onDevInfoUpdateName(String uuid, String newName);

    /**
     * Redraws the panel for a speed in the 0..3 range of speedValue.
     */
    void updateUI(int speed);
}
