/*
 * Presenter for one switchable device whose uuid and device list come from the view. Requests go
 * through the SDK device instance, and each reply ends in a view call: showDeviceStatus with the
 * state, or onFailure with the SDK's error. As an OnSwitchListener it filters pushed switch,
 * online and name notices by uuid. It receives them only after registerDevListener, and
 * unRegisterDevListener stops them.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.DeviceStatusBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.presenter.presenter_interface.BaseControlDevicePresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.BaseControlDeviceViewIF;

import java.util.List;

/**
 * Plain on/off device: reads and sets the switch state, sounds or stops a siren, and passes on the
 * switch, online and name notices of the view's device.
 */
public class BaseControlDevicePresenter extends Base implements BaseControlDevicePresenterIF, OnSwitchListener {

    /**
     * Seconds a siren sounds when it is switched on (the home screen tile uses the same).
     */
    private static final int ALARM_TIME = 60;

    /**
     * The screen this presenter serves; it supplies the uuid, the device list and the DeviceInfo
     * for each request, and receives every result.
     */
    private BaseControlDeviceViewIF baseControlDeviceViewIF;

    public BaseControlDevicePresenter(BaseControlDeviceViewIF baseControlDeviceViewIF) {
        this.baseControlDeviceViewIF = baseControlDeviceViewIF;
    }

    @Override
    public void registerDevListener() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void getSwitchStatus() {
        // Asks for the state of every device the view lists, then uses only the entry whose uuid
        // matches the view's device.
        TalvaTorSdk.getDeviceInstance().getDeviceSwitchStatus(baseControlDeviceViewIF.getDeviceList(), new OnDeviceStatusCallback() {
            @Override
            public void onSuccess(List<DeviceStatusBean> list) {
                // A null list ends quietly: the view gets neither a state nor an error.
                if (list == null) {
                    return;
                }
                for (DeviceStatusBean statusBean : list) {
                    if (baseControlDeviceViewIF.uuid().equals(statusBean.getUuid())) {
                        // onoff and online are boxed and may be absent, so each is shown only when
                        // the reply carries it.
                        if (statusBean.getOnoff() != null) {
                            baseControlDeviceViewIF.showDeviceStatus(statusBean.getOnoff());
                        }
                        if (statusBean.getOnline() != null) {
                            baseControlDeviceViewIF.showDeviceOnline(statusBean.getOnline());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getDeviceSwitchStatus...onError: " + errorCode + "..." + errorMsg);
                baseControlDeviceViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void openDeviceSwitch() {
        // The view builds the open request; 1 is what showDeviceStatus receives once the SDK
        // reports success.
        setSwitch(baseControlDeviceViewIF.openDevice(), 1);
    }

    @Override
    public void closeDeviceSwitch() {
        setSwitch(baseControlDeviceViewIF.closeDevice(), 0);
    }

    /**
     * Shows a waiting dialog and sends the view's DeviceInfo; on success it shows the requested
     * status rather than one read back from the device.
     */
    private void setSwitch(DeviceInfo deviceInfo, final int status) {
        baseControlDeviceViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(deviceInfo, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // An empty result array gives an empty string instead of an index error.
                baseControlDeviceViewIF.setSwitchSuccess(result.length > 0 ? result[0] : "");
                baseControlDeviceViewIF.showDeviceStatus(status);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setDeviceSwitchStatus...onError: " + errorCode + "..." + errorMsg);
                baseControlDeviceViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * value 1 sounds the siren for ALARM_TIME seconds, 0 stops it.
     */
    @Override
    public void controlSoundAndLightAlarmSwitch(final int value) {
        baseControlDeviceViewIF.showAwaitDialog(R.string.requesting);
        // The duration follows the value: 1 sends ALARM_TIME, so 60 seconds, and any other value
        // sends 0.
        TalvaTorSdk.getDeviceInstance().setAcoustoOpticAlarmValue(baseControlDeviceViewIF.uuid(), value, value == 1 ? ALARM_TIME : 0, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                baseControlDeviceViewIF.setSwitchSuccess(result.length > 0 ? result[0] : "");
                // The siren value doubles as the shown status, the same 1 and 0 the open and close
                // paths show.
                baseControlDeviceViewIF.showDeviceStatus(value);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setAcoustoOpticAlarmValue...onError: " + errorCode + "..." + errorMsg);
                baseControlDeviceViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
        // Notices whose uuid differs from the view's are dropped; the same filter guards the
        // online and name notices below.
        if (baseControlDeviceViewIF.uuid().equals(noticeBean.getUuid())) {
            baseControlDeviceViewIF.showDeviceStatus(onoff);
        }
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int online) {
        if (baseControlDeviceViewIF.uuid().equals(noticeBean.getUuid())) {
            baseControlDeviceViewIF.showDeviceOnline(online);
        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        if (baseControlDeviceViewIF.uuid().equals(uuid)) {
            baseControlDeviceViewIF.updateName(name);
        }
    }
}
