package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;

import java.util.List;

/**
 * Temperature, humidity, PM and illuminance sensor: latest values, battery, history and live
 * reports.
 */
public interface TempHumPMSensorViewIF extends ViewIF {

    void initDeviceInfo(DeviceBean deviceBean);

    /**
     * Query of the next history page.
     */
    DeviceHistory getHistoryData();

    /**
     * Records of the page asked for by getHistoryData().
     */
    void getHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecordList);

    void loadSensorDeviceRecord(List<DeviceHistoryResponse.HistoryRecord> historylist);

    /**
     * Query of the latest values.
     */
    DeviceHistory getTempHumPMDataValue();

    void getStandardBatterySuccess(Integer battery);

    /**
     * Records answering getTempHumPMDataValue(), the latest value of each quantity.
     */
    void getTempHumPMDataValueSuccess(List<DeviceHistoryResponse.HistoryRecord> tempHumPmValueList);

    void setElectricityValue(Integer battery);

    void setAdapter();

    /**
     * Live value report of this sensor (read by cluster and attribute).
     */
    void classifiedReporting(NoticeBean noticeBean);

    /**
     * uuid names the device reporting. Screens compare it with uuid() to react only to their own
     * sensor.
     */
    void monitoringDeviceOnlineStatus(String uuid, boolean status);

    String uuid();

    void updateName(String name);
}
