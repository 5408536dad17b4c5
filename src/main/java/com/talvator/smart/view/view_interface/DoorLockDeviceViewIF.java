/*
 * Contract for a door lock screen. The presenter reads the uuid, the push settings and the device
 * info from the view. It then reports battery, push status, arming, history, name changes,
 * monitoring state and lock notices back through the callbacks.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;

import java.util.List;

public interface DoorLockDeviceViewIF extends ViewIF {
    String uuid();

    PushSettingBean pushParam();

    String deviceUid();

    List<DeviceInfo> openDoorLock();

    DeviceInfo deviceInfo();

    void getStandardBatterySuccess(Integer standardBattery);

    void getPushStatusSuccess(PushStatusResponse pushStatusBean);

    void setPushStatusSuccess(int push);

    void initDeviceInfo(DeviceBean deviceBean);

    void armingState(boolean arming);

    void getHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> recordList);

    void loadDeviceRecord(List<DeviceHistoryResponse.HistoryRecord> recordList);

    DeviceHistory getHistoryData();

    void setElectricityValue(Integer batteryValue);

    /**
     * Unlock notices carry a numeric unlock type and a user id. The timestamp is a boxed Long, so
     * it may be null.
     */
    void onUnlockResult(NoticeBean noticeBean, int unlockType, String userId, Long timestamp);

    /**
     * Remote unlock results report a result code and a message in place of a user id.
     */
    void onRemoteUnlockResult(NoticeBean noticeBean, int unlockResult, String massage, Long timestamp);

    void updateName(String name);

    void monitoringActivation(String uuid, int activation);

    void monitoringDeviceOnlineStatus(String uuid, boolean isOnline);

    /**
     * Alarm notices pass the numeric alarm code together with its text form.
     */
    void onLockAlarm(NoticeBean noticeBean, int alarmCode, String alarmString, Long timestamp);
}
