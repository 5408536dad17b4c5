/*
 * Wraps the stored air-conditioner codes in a data object under the base reply. Callers reach the
 * list through getData().getAirconditioninfo(), and each step returns null until it is set.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

import java.util.List;

/**
 * App.Gateway.Getaircondition reply: the stored air-conditioner codes.
 */
public class AirconditionResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public AirconditionResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Each entry is one code held as a string. The setter keeps the caller's list reference
         * and does not copy it.
         */
        List<String> airconditioninfo;

        public List<String> getAirconditioninfo() {
            return airconditioninfo;
        }

        public Data setAirconditioninfo(List<String> airconditioninfo) {
            this.airconditioninfo = airconditioninfo;
            return this;
        }
    }
}
