package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;

import java.util.List;

/**
 * History charts of a sensor: the history query and its records, newest first.
 */
public interface LineChartViewIF extends ViewIF {

    DeviceHistory getChartHistoryParam();

    /**
     * The records are newest first, so a chart drawn oldest to newest reads them backwards.
     */
    void getChartHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecordList);
}
