/*
 * Wraps a single DevBean, not a list, holding only the online code; both dev and online are null
 * until set, so check each before unboxing.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * getgatewaystate reply: dev.online is 0 offline, 1 online, 2 unknown.
 */
public class GatewayStatusResponse extends BaseResponse {
    DevBean dev;

    public DevBean getDev() {
        return dev;
    }

    public GatewayStatusResponse setDev(DevBean dev) {
        this.dev = dev;
        return this;
    }

    public static class DevBean {
        Integer online;

        public Integer getOnline() {
            return online;
        }

        public DevBean setOnline(Integer online) {
            this.online = online;
            return this;
        }
    }
}
