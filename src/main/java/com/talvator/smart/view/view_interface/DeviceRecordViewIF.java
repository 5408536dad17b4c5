package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;

import java.util.List;

/**
 * History of a door lock or door sensor, paged and searchable, with the live reports added on
 * top.
 */
public interface DeviceRecordViewIF extends ViewIF {

    /**
     * Query of the next page.
     */
    DeviceHistory getHistoryData();

    void getHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecords);

    /**
     * The rows of a lock history page. refreshState is the page-load state they belong to.
     */
    void loadDoorLockDeviceDetailsRecord(int refreshState, List<DeviceHistoryResponse.HistoryRecord> historyRecords);

    /**
     * Live alarm report of a sensor (any device; the view keeps its own).
     */
    void deviceRecordSuccess(String uuid, DeviceAlarmStatus deviceAlarmStatusIF);

    /**
     * zoneType tells which kind of sensor the rows belong to.
     */
    void loadSensorDeviceRecord(int zoneType, int refreshState, List<DeviceHistoryResponse.HistoryRecord> historyRecords);

    /**
     * A live sensor report, passed on with the zone type of the sensor that sent it.
     */
    void classifiedReporting(int zoneType, DeviceAlarmStatus deviceAlarmStatusIF);

    void showSearchDialog();

    /**
     * Query of the search dialog's time range.
     */
    DeviceHistory searchHistoryData();

    void getSearchRecordSuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecords);

    /**
     * Live unlock report of a lock: result, push text and report time.
     */
    void unlockingRecord(String uuid, int type, String str, Long uptime);

    /**
     * Live alarm of a lock: alarm code, push text and report time.
     */
    void lockAbnormalAlarm(String uuid, int type, String str, Long uptime);

    /**
     * code is the server error code of a failed lock history query.
     */
    void doorLockErrorCode(String code);

    /**
     * code is the server error code of a failed sensor history query.
     */
    void sensorErrorCode(String code);
}
