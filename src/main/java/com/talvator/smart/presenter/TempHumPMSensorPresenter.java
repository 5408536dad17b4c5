/*
 * Links the sensor view to the SDK through three one-shot reads (latest values, battery and
 * history) and live notices. Each read takes its request or uuid from the view and returns
 * records, a battery level or an error. Between sensorReport and logoutSensorReport this presenter
 * is a registered listener. Temperature, humidity, energy and rename notices are passed on only
 * for the view's uuid, while online status is forwarded for every device with its uuid, so the
 * view does that filtering. Alarm and voltage notices are ignored.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.presenter.presenter_interface.TempHumPMSensorPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.TempHumPMSensorViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Temperature, humidity, PM and illuminance sensor: latest values and history from the device
 * cloud, battery, and the live reports of the view's sensor.
 */
public class TempHumPMSensorPresenter extends Base implements TempHumPMSensorPresenterIF, OnSensorListener {

    private TempHumPMSensorViewIF tempHumPMSensorViewIF;

    public TempHumPMSensorPresenter(TempHumPMSensorViewIF tempHumPMSensorViewIF) {
        this.tempHumPMSensorViewIF = tempHumPMSensorViewIF;
    }

    /**
     * A null response or a null record list becomes an empty list, so the success callbacks of the
     * view never get null.
     */
    private static List<DeviceHistoryResponse.HistoryRecord> records(DeviceHistoryResponse response) {
        if (response == null || response.getRecords() == null) {
            return new ArrayList<>();
        }
        return response.getRecords();
    }

    @Override
    public void sensorReport() {
        // Registration lasts until logoutSensorReport; both must be called in pairs, or notices
        // keep arriving for a closed screen.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void logoutSensorReport() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    /**
     * The latest values are the newest history records of the value types the view asks for.
     */
    @Override
    public void getTempHumPmValue() {
        // The same getDeviceHistory call as getHistoryData; only the view's request and the
        // success callback differ.
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(tempHumPMSensorViewIF.getTempHumPMDataValue(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {
                tempHumPMSensorViewIF.getTempHumPMDataValueSuccess(records(deviceHistoryResponse));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getTempHumPmValue...onError: " + errorCode + "..." + errorMsg);
                tempHumPMSensorViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getStandardBattery() {
        TalvaTorSdk.getDeviceInstance().getStandardBattery(tempHumPMSensorViewIF.uuid(), new OnStandardBatteryCallback() {
            @Override
            public void onSuccess(Integer battery) {
                // A null battery level is dropped silently: neither success nor failure reaches
                // the view.
                if (battery != null) {
                    tempHumPMSensorViewIF.getStandardBatterySuccess(battery);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getStandardBattery...onError: " + errorCode + "..." + errorMsg);
                tempHumPMSensorViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getHistoryData() {
        // The view's request decides the range and value types; records reach the view in the
        // order the SDK returns them.
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(tempHumPMSensorViewIF.getHistoryData(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {
                tempHumPMSensorViewIF.getHistorySuccess(records(deviceHistoryResponse));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHistoryData...onError: " + errorCode + "..." + errorMsg);
                tempHumPMSensorViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Compares with the view's uuid as the receiver, so a null notice uuid returns false instead
     * of throwing.
     */
    private boolean isMine(String uuid) {
        return tempHumPMSensorViewIF.uuid().equals(uuid);
    }

    /**
     * The view reads the value from the notice's raw data by cluster and attribute.
     */
    @Override
    public void onTemp(NoticeBean noticeBean, float temp) {
        // The float temperature is unused; the view reads the value from the notice itself.
        if (isMine(noticeBean.getUuid())) {
            tempHumPMSensorViewIF.classifiedReporting(noticeBean);
        }
    }

    @Override
    public void onHumidity(NoticeBean noticeBean, float humidity) {
        if (isMine(noticeBean.getUuid())) {
            tempHumPMSensorViewIF.classifiedReporting(noticeBean);
        }
    }

    @Override
    public void onEnergy(NoticeBean noticeBean, int energy) {
        if (isMine(noticeBean.getUuid())) {
            // Unlike temperature and humidity, the energy value is passed on directly and not the
            // notice.
            tempHumPMSensorViewIF.setElectricityValue(energy);
        }
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, boolean online) {
        // No uuid check here; the view receives the device uuid and decides whether it concerns
        // it.
        tempHumPMSensorViewIF.monitoringDeviceOnlineStatus(noticeBean.getUuid(), online);
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        if (isMine(uuid)) {
            tempHumPMSensorViewIF.updateName(name);
        }
    }

    /**
     * Alarm status changes are not shown on this screen.
     */
    @Override
    public void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus) {
    }

    /**
     * Voltage status is not used; the battery comes from getStandardBattery.
     */
    @Override
    public void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal) {
    }
}
