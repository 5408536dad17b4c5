/*
 * Carries one SettingInfoBean, not a list, at getData().getInfo(). The data object and info are
 * null until set, and setters return their own object for chaining.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.SettingInfoBean;

/**
 * App.Gateway.Getgatewayall reply.
 */
public class SettingInfoResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public SettingInfoResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * A single settings object rather than a list.
         */
        SettingInfoBean info;

        public SettingInfoBean getInfo() {
            return info;
        }

        public Data setInfo(SettingInfoBean info) {
            this.info = info;
            return this;
        }
    }
}
