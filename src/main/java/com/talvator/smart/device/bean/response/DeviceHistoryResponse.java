/*
 * Holds a history query result as plain fields with chained setters: an optional summary string
 * and a list of HistoryRecord entries. Each record's fields are boxed, so keys missing from a
 * record stay null instead of becoming 0. Unlike the replies that extend BaseResponse, it carries
 * no inherited reply fields.
 */
package com.talvator.smart.device.bean.response;

import java.util.List;

/**
 * Device history reply (datahistory): the records, newest first, and for some record types a
 * summary value.
 */
public class DeviceHistoryResponse {
    /**
     * The summary is kept as a String while each record's value is a Double, so parse it before
     * using it as a number.
     */
    String value;
    /**
     * Null until set, so check it before iterating.
     */
    List<HistoryRecord> records;

    public String getValue() {
        return value;
    }

    public DeviceHistoryResponse setValue(String value) {
        this.value = value;
        return this;
    }

    public List<HistoryRecord> getRecords() {
        return records;
    }

    public DeviceHistoryResponse setRecords(List<HistoryRecord> records) {
        this.records = records;
        return this;
    }

    /**
     * One record: its time (epoch milliseconds), value, record type, operation, the device
     * (deviceuid, in the all-devices history) and, for locks, the lock user (userID).
     */
    public static class HistoryRecord {
        String deviceuid;
        /**
         * Epoch milliseconds, so divide by 1000 for seconds; null when the record has no time.
         */
        Long time;
        Double value;
        /**
         * Boxed, so compare with equals or unbox only after a null check, since unboxing null
         * throws NullPointerException.
         */
        Integer type;
        String operation;
        String userID;

        public String getDeviceuid() {
            return deviceuid;
        }

        public HistoryRecord setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
            return this;
        }

        public Long getTime() {
            return time;
        }

        public HistoryRecord setTime(Long time) {
            this.time = time;
            return this;
        }

        public Double getValue() {
            return value;
        }

        public HistoryRecord setValue(Double value) {
            this.value = value;
            return this;
        }

        public Integer getType() {
            return type;
        }

        public HistoryRecord setType(Integer type) {
            this.type = type;
            return this;
        }

        public String getOperation() {
            return operation;
        }

        public HistoryRecord setOperation(String operation) {
            this.operation = operation;
            return this;
        }

        public String getUserID() {
            return userID;
        }

        public HistoryRecord setUserID(String userID) {
            this.userID = userID;
            return this;
        }
    }
}
