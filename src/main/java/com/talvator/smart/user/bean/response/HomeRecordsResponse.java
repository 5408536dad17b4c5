/*
 * Carries the home event records as getData().getRecords(), with the data object and the list null
 * until set. The layout matches the account record reply but is typed to HomeRecordsBean.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;

import java.util.List;

/**
 * App.Home.Gethomerecord reply.
 */
public class HomeRecordsResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public HomeRecordsResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Stored by reference; the setter returns Data for chaining.
         */
        List<HomeRecordsBean> records;

        public List<HomeRecordsBean> getRecords() {
            return records;
        }

        public Data setRecords(List<HomeRecordsBean> records) {
            this.records = records;
            return this;
        }
    }
}
