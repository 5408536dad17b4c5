package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * QueryInfrared reply: the code groups of the repeater, one per entry (uuid, value).
 */
public class IRepeaterCodeBlockResponse extends BaseResponse {
    List<DeviceInfo> dev;

    /**
     * One DeviceInfo per code group; the list is returned as stored and is null until set.
     */
    public List<DeviceInfo> getDev() {
        return dev;
    }

    public IRepeaterCodeBlockResponse setDev(List<DeviceInfo> dev) {
        this.dev = dev;
        return this;
    }
}
