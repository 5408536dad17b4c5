/*
 * Carries the account event records as getData().getRecords(). The data object and the list are
 * null until set, and setters return their own object for chaining.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.UserRecordBean;

import java.util.List;

/**
 * App.Account.Getoperaterecord reply.
 */
public class UserRecordResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public UserRecordResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Kept as given, not copied.
         */
        List<UserRecordBean> records;

        public List<UserRecordBean> getRecords() {
            return records;
        }

        public Data setRecords(List<UserRecordBean> records) {
            this.records = records;
            return this;
        }
    }
}
