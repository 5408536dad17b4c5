/*
 * Serves a door lock or sensor screen with two kinds of data. History reads take their query from
 * the view, getHistoryData for pages and searchHistoryData for searches, and answer through
 * separate view methods. The records helper turns a missing response or record list into an empty
 * list. Live reports start only after sensorReport or doorLockRecord registers a listener. Each
 * listener forwards only its alarm, unlock or lock-alarm events, together with the notice's uuid.
 * unRegisterDevListener removes both listeners, whichever were registered.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.presenter.presenter_interface.DeviceRecordPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.DeviceRecordViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * History of a door lock or door sensor: paged and searched history from the device cloud, and the
 * live alarm, unlock and lock-alarm reports, which the view matches to its own device.
 */
public class DeviceRecordPresenter extends Base implements DeviceRecordPresenterIF {

    private DeviceRecordViewIF deviceRecordViewIF;

    public DeviceRecordPresenter(DeviceRecordViewIF deviceRecordViewIF) {
        this.deviceRecordViewIF = deviceRecordViewIF;
    }

    /**
     * Both history reads go through this helper, so the view never receives null. A null response
     * or a null record list yields a new empty list; otherwise the response's own list is passed
     * on.
     */
    private static List<DeviceHistoryResponse.HistoryRecord> records(DeviceHistoryResponse response) {
        if (response == null || response.getRecords() == null) {
            return new ArrayList<>();
        }
        return response.getRecords();
    }

    @Override
    public void getHistoryData() {
        // The view builds the query. The same SDK call serves searchRecordData, and only the view
        // method that receives the records differs.
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(deviceRecordViewIF.getHistoryData(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {
                deviceRecordViewIF.getHistorySuccess(records(deviceHistoryResponse));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getDeviceHistory...onError: " + errorCode + "..." + errorMsg);
                // Here the SDK's error message goes to the view as the second argument, not a tag
                // constant.
                deviceRecordViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void searchRecordData() {
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(deviceRecordViewIF.searchHistoryData(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {
                deviceRecordViewIF.getSearchRecordSuccess(records(deviceHistoryResponse));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "searchDeviceHistory...onError: " + errorCode + "..." + errorMsg);
                deviceRecordViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void sensorReport() {
        // Each call hands the same listener object to the SDK. unRegisterDevListener removes it.
        TalvaTorSdk.getDeviceInstance().registerDevListener(onSensorListener);
    }

    @Override
    public void doorLockRecord() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(onDoorLockListener);
    }

    @Override
    public void unRegisterDevListener() {
        // Both removals run every time, whether or not the matching register method was called.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onSensorListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onDoorLockListener);
    }

    /**
     * Only onAlarmStatusChanged forwards anything. Energy, voltage, online, name, temperature and
     * humidity reports are dropped.
     */
    private OnSensorListener onSensorListener = new OnSensorListener() {
        @Override
        public void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus) {
            // No device filter here: the notice's uuid goes to the view with the alarm status.
            deviceRecordViewIF.deviceRecordSuccess(noticeBean.getUuid(), deviceAlarmStatus);
        }

        @Override
        public void onEnergy(NoticeBean noticeBean, int energy) {
        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal) {
        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean online) {
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {
        }

        @Override
        public void onTemp(NoticeBean noticeBean, float temp) {
        }

        @Override
        public void onHumidity(NoticeBean noticeBean, float humidity) {
        }
    };

    /**
     * Only local unlock results and lock alarms are forwarded. Remote unlock results, lock state,
     * date, activation, online, energy and voltage reports are dropped.
     */
    private OnDoorLockListener onDoorLockListener = new OnDoorLockListener() {
        @Override
        public void onUnlockResult(NoticeBean noticeBean, int result, String pushString, Long time) {
            // The result code, push text and time pass through unchanged, keyed by the notice's
            // uuid.
            deviceRecordViewIF.unlockingRecord(noticeBean.getUuid(), result, pushString, time);
        }

        @Override
        public void onLockAlarm(NoticeBean noticeBean, int code, String pushString, Long time) {
            // Forwards the lock's alarm code, push text and time in the same shape as unlock
            // results, keyed by the notice's uuid.
            deviceRecordViewIF.lockAbnormalAlarm(noticeBean.getUuid(), code, pushString, time);
        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean online) {
        }

        @Override
        public void onEnergy(NoticeBean noticeBean, int energy) {
        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal) {
        }

        @Override
        public void onRemoteUnlockResult(NoticeBean noticeBean, int result, String pushString, Long time) {
        }

        @Override
        public void onLockStatus(NoticeBean noticeBean, int state, Long time) {
        }

        @Override
        public void onDate(NoticeBean noticeBean, Long date, Long time) {
        }

        @Override
        public void onLockActivationStatus(NoticeBean noticeBean, int status) {
        }
    };
}
