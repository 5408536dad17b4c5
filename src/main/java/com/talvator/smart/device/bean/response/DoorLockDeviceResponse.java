package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * getlockactive reply: dev[0].value is the remote-unlock activation state of the lock.
 */
public class DoorLockDeviceResponse extends BaseResponse {
    List<NoticeBean> dev;

    /**
     * Before reading dev.get(0), check that the list is non-null and non-empty.
     */
    public List<NoticeBean> getDev() {
        return dev;
    }

    public DoorLockDeviceResponse setDev(List<NoticeBean> dev) {
        this.dev = dev;
        return this;
    }
}
