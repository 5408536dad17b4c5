/*
 * Connects one electric meter screen to the device SDK. The explicit electric and power requests
 * only log their results, so values reach the view through the pushed onElectricValue and
 * onPowerValue events. Those events are filtered by the view's uuid. Each accepted electric
 * reading is also stored locally under that uuid, while power readings are not stored.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnElectricMeterDevListener;
import com.talvator.smart.presenter.presenter_interface.ElectricMeterPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.view_interface.ElectricMeterViewIF;

public class ElectricMeterPresenter implements ElectricMeterPresenterIF, OnElectricMeterDevListener {

    private static final String TAG = "ElectricMeterPresenter";
    private ElectricMeterViewIF electricMeterViewIF;

    public ElectricMeterPresenter(ElectricMeterViewIF electricMeterViewIF) {
        this.electricMeterViewIF = electricMeterViewIF;
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int i) {

    }

    @Override
    public void getElectricValue() {
        // The results are logged and not passed on. The pushed onElectricValue event is what
        // updates the view.
        TalvaTorSdk.getDeviceInstance().getElectricValue(electricMeterViewIF.uuid(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "onSuccess: " + results[0]);
                Log.e(TAG, "results.length:" + results.length);

            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "getElectricValue onError: " + code + "..." + message);
            }
        });
    }

    @Override
    public void getPowerValue() {
        TalvaTorSdk.getDeviceInstance().getPowerValue(electricMeterViewIF.uuid(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "onSuccess: " + results[0]);
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "getPowerValue onError: " + code + "..." + message);

            }
        });
    }

    @Override
    public void onElectricValue(NoticeBean noticeBean, double value) {
        // The raw notice value is logged for every meter, before the uuid filter and before any
        // conversion into the value argument.
        Log.e(TAG, "onElectricValue: 原始" + noticeBean.getValue());
        if (noticeBean.getUuid().equals(electricMeterViewIF.uuid())) {
            electricMeterViewIF.getElectricSuccess(value);
            Log.e(TAG, "onElectricValue: " + value);
            // The reading is stored as its string form under the meter's uuid. For example, 12.5
            // is stored as "12.5", and a later reading for the same uuid is saved the same way.
            FbSPUtils.getInstance().saveElectricValue(electricMeterViewIF.uuid(), "" + value);
        }
    }

    @Override
    public void onPowerValue(NoticeBean noticeBean, double value) {
        Log.e(TAG, "onPowerValue: 原始" + noticeBean.getValue());
        if (noticeBean.getUuid().equals(electricMeterViewIF.uuid())) {
            Log.e(TAG, "onPowerValue: " + value);

            // Unlike electric readings, power readings go to the view together with the notice but
            // are not persisted.
            electricMeterViewIF.onPowerValue(noticeBean, value);
        }

    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int i) {
        if (noticeBean.getUuid().equals(electricMeterViewIF.uuid())) {
            electricMeterViewIF.onOnlineStatus(noticeBean, i);
        }

    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {

        // The uuid argument is compared against the view's uuid, so only this meter's rename
        // reaches the view.
        if (uuid.equals(electricMeterViewIF.uuid())) {
            electricMeterViewIF.updateNameSuccess(name);
        }
    }

    @Override
    public void registerDevListener() {
        // Until this runs, no pushed reading, status or rename reaches the presenter.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);

    }
}
