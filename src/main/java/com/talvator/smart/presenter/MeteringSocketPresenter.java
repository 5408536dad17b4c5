/*
 * Feeds one metering socket's readings to a view. A one-off request loads the socket's full
 * status, and while this object is registered as a device listener it passes on live current and
 * power values. Each of these paths compares the uuid in the response or notice with the view's
 * uuid and drops data for other devices. Live values arrive only between registerListener and
 * unRegisterListener.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;
import com.talvator.smart.device.listener.OnMeasuringSocketDevListener;
import com.talvator.smart.presenter.presenter_interface.MeteringSocketPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.MeteringSocketViewIF;

public class MeteringSocketPresenter implements MeteringSocketPresenterIF, OnMeasuringSocketDevListener {

    private static final String TAG = "MeteringSocketPresenter";
    private MeteringSocketViewIF meteringSocketViewIF;

    public MeteringSocketPresenter(MeteringSocketViewIF meteringSocketViewIF) {
        this.meteringSocketViewIF = meteringSocketViewIF;
    }

    @Override
    public void getAllDeviceStatus() {
        TalvaTorSdk.getDeviceInstance().getMeteringSocketAllStatus(meteringSocketViewIF.getUuid(), new OnMeteringSocketAllStatusCallback() {
            @Override
            public void onSuccess(MeterSocketBeanResponse.DevstateBean devstateBean) {
                // A status for a different uuid is dropped without any callback to the view.
                if (devstateBean.getUuid().equals(meteringSocketViewIF.getUuid())) {
                    meteringSocketViewIF.onSuccess(devstateBean);
                }
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);
                meteringSocketViewIF.onFailure(code, message);
            }
        });
    }

    @Override
    public void registerListener() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int onlineStatus) {

    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int switchStatus) {

    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {

    }

    @Override
    public void onElectricValue(NoticeBean noticeBean, double electricValue) {
        // Notices for every socket arrive here; only the one whose uuid matches the view's is
        // forwarded.
        if (noticeBean.getUuid().equals(meteringSocketViewIF.getUuid())) {
            Log.e(TAG, "onElectricValue: " + electricValue);
            meteringSocketViewIF.onElectricValue(electricValue);
        }

    }

    @Override
    public void onPowerValue(NoticeBean noticeBean, double powerValue) {
        // Same uuid check as for current, so power values from other sockets are ignored.
        if (noticeBean.getUuid().equals(meteringSocketViewIF.getUuid())) {
            Log.e(TAG, "onPowerValue: " + powerValue);
            meteringSocketViewIF.onPowerValue(powerValue);
        }
    }
}
