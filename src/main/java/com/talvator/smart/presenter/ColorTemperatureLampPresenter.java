/*
 * Drives one colour-temperature lamp, the one whose uuid the view reports. Each command reads its
 * arguments from the view at call time and sends them through the SDK's device instance. Errors
 * always reach the view through onFailure, but colour-temperature and brightness commands only log
 * their success. As a lamp listener the presenter receives notices from the SDK between
 * registerLightListener and unRegisterLightListener. It forwards only the notices that carry the
 * view's uuid, and it ignores hue and saturation notices.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.CCTLampStatusBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnLampListener;
import com.talvator.smart.presenter.presenter_interface.ColorTemperatureLampPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.ColorTemperatureLampViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour-temperature lamp: reads its state (gettemperature), sets colour temperature
 * (controltemperature), brightness (controllight) and on/off, and passes on the notices of the
 * view's lamp.
 */
public class ColorTemperatureLampPresenter extends Base implements ColorTemperatureLampPresenterIF, OnLampListener {

    private ColorTemperatureLampViewIF colorTemperatureLampViewIF;

    public ColorTemperatureLampPresenter(ColorTemperatureLampViewIF colorTemperatureLampViewIF) {
        this.colorTemperatureLampViewIF = colorTemperatureLampViewIF;
    }

    /**
     * Shared by setColorTemperature and setBrightness. On success it only writes a log line tagged
     * with the action name, and the view is not told. On error it logs the code and message and
     * passes both to the view's onFailure unchanged.
     */
    private OnDeviceResultCallback logResult(final String action) {
        return new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, action + "...onSuccess");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, action + "...onError: " + errorCode + "..." + errorMsg);
                colorTemperatureLampViewIF.onFailure(errorCode, errorMsg);
            }
        };
    }

    @Override
    public void getLampStatus() {
        // The uuid is read from the view at the moment of the call, so the view must already know
        // which lamp it shows.
        TalvaTorSdk.getDeviceInstance().getCCTLampStatus(colorTemperatureLampViewIF.uuid(), new OnCCTLampStatusCallback() {
            @Override
            public void onSuccess(List<CCTLampStatusBean> statusList) {
                // A null list from the SDK becomes an empty list, so getLampStatusSuccess never
                // gets null and the view needs no null check.
                colorTemperatureLampViewIF.getLampStatusSuccess(statusList == null ? new ArrayList<CCTLampStatusBean>() : statusList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getCCTLampStatus...onError: " + errorCode + "..." + errorMsg);
                colorTemperatureLampViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void setColorTemperature() {
        // The colour temperature is taken from the view as it is, with no range check here, and
        // goes out under the view's current uuid.
        TalvaTorSdk.getDeviceInstance().setCCTLampCT(colorTemperatureLampViewIF.uuid(), colorTemperatureLampViewIF.colorTemperatureValue(), logResult("setCCTLampCT"));
    }

    @Override
    public void setBrightness() {
        TalvaTorSdk.getDeviceInstance().setLampBrightness(colorTemperatureLampViewIF.uuid(), colorTemperatureLampViewIF.brightnessValue(), logResult("setLampBrightness"));
    }

    /**
     * The view's switch value is the state to switch to; it shows once the command is taken.
     */
    @Override
    public void setLightSwitch() {
        // The DeviceInfo is captured once, before the request, so the success callback reads the
        // same object that was sent.
        final DeviceInfo deviceInfo = colorTemperatureLampViewIF.deviceInfoStatus();
        TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(deviceInfo, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // The string "0" maps to 0, and any other value maps to 1, including null, since
                // "0".equals(null) is false. For example, a value of "0" shows off (0) and "1"
                // shows on (1). The view is only updated after the SDK accepts the command.
                colorTemperatureLampViewIF.showLightStatus("0".equals(deviceInfo.getValue()) ? 0 : 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setDeviceSwitchStatus...onError: " + errorCode + "..." + errorMsg);
                colorTemperatureLampViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void registerLightListener() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterLightListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    /**
     * Hue and saturation notices are received because the listener interface requires these
     * methods, but they are dropped without reaching the view.
     */
    @Override
    public void onLampColor(NoticeBean noticeBean, int hue) {
    }

    @Override
    public void onLampSaturability(NoticeBean noticeBean, int saturation) {
    }

    @Override
    public void onLampBrightness(NoticeBean noticeBean, int brightness) {
        // Every notice handler follows this pattern: a notice for another device is dropped.
        // equals is called on the view's uuid, so it must not be null while the listener is
        // registered.
        if (colorTemperatureLampViewIF.uuid().equals(noticeBean.getUuid())) {
            colorTemperatureLampViewIF.onLampBrightness(noticeBean, brightness);
        }
    }

    @Override
    public void onLampCT(NoticeBean noticeBean, int colorTemperature) {
        if (colorTemperatureLampViewIF.uuid().equals(noticeBean.getUuid())) {
            colorTemperatureLampViewIF.onLampCT(noticeBean, colorTemperature);
        }
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
        if (colorTemperatureLampViewIF.uuid().equals(noticeBean.getUuid())) {
            colorTemperatureLampViewIF.showLightStatus(onoff);
        }
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int online) {
        if (colorTemperatureLampViewIF.uuid().equals(noticeBean.getUuid())) {
            colorTemperatureLampViewIF.showOnlineStatus(online);
        }
    }

    /**
     * The rename notice carries a bare uuid instead of a NoticeBean, so the comparison uses that
     * string directly.
     */
    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        if (colorTemperatureLampViewIF.uuid().equals(uuid)) {
            colorTemperatureLampViewIF.updateDeviceName(name);
        }
    }
}
