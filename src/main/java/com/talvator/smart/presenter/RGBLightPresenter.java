/*
 * Connects one light screen to the device SDK. The get and set methods read the uuid and values
 * from the view at the moment of the call and pass them to the SDK. The presenter is itself the
 * OnLampListener that registerLightListener adds and unRegisterLightListener removes. Each notice
 * handler forwards a notice only when its uuid matches the view's, and colour-temperature notices
 * are dropped.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnLampListener;
import com.talvator.smart.presenter.presenter_interface.RGBLightPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.RGBLightViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * RGB light: reads its state, sets colour, saturation, brightness, on/off and automatic colour
 * change, and passes on the notices of the view's light.
 */
public class RGBLightPresenter extends Base implements RGBLightPresenterIF, OnLampListener {

    private RGBLightViewIF rgbLightViewIF;

    public RGBLightPresenter(RGBLightViewIF rgbLightViewIF) {
        this.rgbLightViewIF = rgbLightViewIF;
    }

    /**
     * Shared callback for commands that need no view update on success: success is only logged,
     * and failure is logged with the action name and reported to the view.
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
                rgbLightViewIF.onFailure(errorCode, errorMsg);
            }
        };
    }

    @Override
    public void getRGBLightValue() {
        TalvaTorSdk.getDeviceInstance().getColorAmbianceLampStatus(rgbLightViewIF.uuid(), new OnColorAmbianceLampStatusCallback() {
            @Override
            public void onSuccess(List<ColorAmbianceLampStatusBean> statusList) {
                // A null list is replaced by an empty one, so the view never receives null.
                rgbLightViewIF.getLightColorSuccess(statusList == null ? new ArrayList<ColorAmbianceLampStatusBean>() : statusList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getColorAmbianceLampStatus...onError: " + errorCode + "..." + errorMsg);
                rgbLightViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void setRGBLightColorValue() {
        // Colour and saturation go in one command, both read from the view at this moment.
        TalvaTorSdk.getDeviceInstance().setColorAmbianceLampColor(rgbLightViewIF.uuid(), rgbLightViewIF.colorValue(), rgbLightViewIF.saturationValue(), logResult("setColorAmbianceLampColor"));
    }

    @Override
    public void setRGBLightBrightness() {
        TalvaTorSdk.getDeviceInstance().setLampBrightness(rgbLightViewIF.uuid(), rgbLightViewIF.brightnessValue(), logResult("setLampBrightness"));
    }

    /**
     * The view's switch value is the state to switch to; it shows once the command is taken.
     */
    @Override
    public void setLightSwitch() {
        final DeviceInfo deviceInfo = rgbLightViewIF.deviceInfoStatus();
        TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(deviceInfo, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Any value other than "0" is shown as on, so "0" shows 0, while "1" or a null
                // value shows 1.
                rgbLightViewIF.showLightStatus("0".equals(deviceInfo.getValue()) ? 0 : 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setDeviceSwitchStatus...onError: " + errorCode + "..." + errorMsg);
                rgbLightViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void setAutoChangeColor() {
        TalvaTorSdk.getDeviceInstance().setAutoColorChange(rgbLightViewIF.uuid(), rgbLightViewIF.option(), rgbLightViewIF.time(), rgbLightViewIF.startColor(), logResult("setAutoColorChange"));
    }

    @Override
    public void registerLightListener() {
        // Registers the presenter itself, so the lamp callbacks below receive notices until
        // unRegisterLightListener is called.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterLightListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void onLampColor(NoticeBean noticeBean, int hue) {
        // uuid() is the receiver of equals, so a notice with a null uuid is dropped without
        // throwing, and so are notices for other devices.
        if (rgbLightViewIF.uuid().equals(noticeBean.getUuid())) {
            rgbLightViewIF.onLampColor(noticeBean, hue);
        }
    }

    @Override
    public void onLampSaturability(NoticeBean noticeBean, int saturation) {
        if (rgbLightViewIF.uuid().equals(noticeBean.getUuid())) {
            rgbLightViewIF.onLampSaturability(noticeBean, saturation);
        }
    }

    @Override
    public void onLampBrightness(NoticeBean noticeBean, int brightness) {
        if (rgbLightViewIF.uuid().equals(noticeBean.getUuid())) {
            rgbLightViewIF.onLampBrightness(noticeBean, brightness);
        }
    }

    /**
     * Colour-temperature notices are ignored.
     */
    @Override
    public void onLampCT(NoticeBean noticeBean, int colorTemperature) {
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
        if (rgbLightViewIF.uuid().equals(noticeBean.getUuid())) {
            rgbLightViewIF.showLightStatus(onoff);
        }
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int online) {
        if (rgbLightViewIF.uuid().equals(noticeBean.getUuid())) {
            rgbLightViewIF.showOnlineStatus(online);
        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        // A rename notice carries only a uuid string, not a NoticeBean, but it is filtered the
        // same way.
        if (rgbLightViewIF.uuid().equals(uuid)) {
            rgbLightViewIF.updateDeviceName(name);
        }
    }
}
