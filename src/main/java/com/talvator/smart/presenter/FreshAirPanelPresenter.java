/*
 * Sets and reads the wind speed of one fresh-air panel, the one whose uuid the view reports,
 * through the SDK's device instance. Errors reach the view through onFailure with the SDK's code
 * and message. Between rigisterFreshAirRecord and unRigisterFreshAirRecord, the presenter receives
 * the SDK's panel notices. It forwards speed, switch, online and name notices to the view only
 * when the uuid matches.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SwitchSpeedBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnFreshAirPanelSwitchListener;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.presenter.presenter_interface.FreshAirPanelPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.FreshAirPanelViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Fresh-air panel wind speed, and the speed, online and name notices of the view's panel.
 */
public class FreshAirPanelPresenter extends Base implements FreshAirPanelPresenterIF, OnFreshAirPanelSwitchListener {

    private FreshAirPanelViewIF freshAirPanelViewIF;

    public FreshAirPanelPresenter(FreshAirPanelViewIF freshAirPanelViewIF) {
        this.freshAirPanelViewIF = freshAirPanelViewIF;
    }

    @Override
    public void setSpeed() {
        // The speed is read once into a final local, so updateUI shows the value that was actually
        // sent even if the view changes meanwhile.
        final int speed = freshAirPanelViewIF.speedValue();
        TalvaTorSdk.getDeviceInstance().setSwitchSpeed(freshAirPanelViewIF.uuid(), speed, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // The view is updated only after the SDK accepts the command. A failed command
                // leaves the shown speed unchanged.
                freshAirPanelViewIF.updateUI(speed);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setSwitchSpeed...onError: " + errorCode + "..." + errorMsg);
                freshAirPanelViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getWindSpeed() {
        TalvaTorSdk.getDeviceInstance().getSwitchSpeed(freshAirPanelViewIF.uuid(), new OnSwitchSpeedCallback() {
            @Override
            public void onSuccess(List<SwitchSpeedBean> speedList) {
                // A null list from the SDK becomes an empty list, so getSpeedSuccess never
                // receives null.
                freshAirPanelViewIF.getSpeedSuccess(speedList == null ? new ArrayList<SwitchSpeedBean>() : speedList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getSwitchSpeed...onError: " + errorCode + "..." + errorMsg);
                freshAirPanelViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void rigisterFreshAirRecord() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRigisterFreshAirRecord() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void OnSpeed(NoticeBean noticeBean, int speed) {
        // Each notice handler drops notices for other devices. The view's uuid must be non-null,
        // since equals is called on it.
        if (freshAirPanelViewIF.uuid().equals(noticeBean.getUuid())) {
            freshAirPanelViewIF.OnSpeed(noticeBean, speed);
        }
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
        if (freshAirPanelViewIF.uuid().equals(noticeBean.getUuid())) {
            freshAirPanelViewIF.onSwitchStatusChanged(noticeBean, onoff);
        }
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int online) {
        if (freshAirPanelViewIF.uuid().equals(noticeBean.getUuid())) {
            freshAirPanelViewIF.onOnlineStatus(noticeBean, online);
        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        // The rename notice carries a bare uuid, so it is compared directly, and the uuid and name
        // are passed on unchanged.
        if (freshAirPanelViewIF.uuid().equals(uuid)) {
            freshAirPanelViewIF.onDevInfoUpdateName(uuid, name);
        }
    }
}
