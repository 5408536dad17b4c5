package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;

/**
 * Security alarm records of all the gateway's devices, paged by end time.
 */
public interface SecurityRecordViewIF extends BaseViewIF {

    void setAdapter();

    /**
     * Query of the next page (type "33", limit 20, end time).
     */
    DeviceHistory devicehistory();

    /**
     * One page of records. The next devicehistory() query continues from the end time of this
     * page.
     */
    void getAllDeviceRecordSuccess(DeviceHistoryResponse historyResponse);
}
