package com.talvator.smart.user.bean.bean;

import java.util.List;

/**
 * Filter for App.Home.Getdeviceoperations: which homes (and in them which users) to return records
 * of, the time range in epoch seconds and the maximum number of records.
 */
public class DeviceOperationFilterParam {
    /**
     * One filter may carry several Hmdevoperation entries, each with its own list of home ids and
     * user ids.
     */
    List<Hmdevoperation> hmdevoperation;
    /**
     * This is text, unlike the Long range in HomeRecordParams. Build it from seconds, e.g.
     * String.valueOf(System.currentTimeMillis() / 1000 - 3600) for the last hour.
     */
    String starttime;
    String endtime;
    /**
     * This is boxed, so it stays null until set.
     */
    Integer limit;

    public List<Hmdevoperation> getHmdevoperation() {
        return hmdevoperation;
    }

    public DeviceOperationFilterParam setHmdevoperation(List<Hmdevoperation> hmdevoperation) {
        this.hmdevoperation = hmdevoperation;
        return this;
    }

    public String getStarttime() {
        return starttime;
    }

    public DeviceOperationFilterParam setStarttime(String starttime) {
        this.starttime = starttime;
        return this;
    }

    public String getEndtime() {
        return endtime;
    }

    public DeviceOperationFilterParam setEndtime(String endtime) {
        this.endtime = endtime;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public DeviceOperationFilterParam setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Records of these homes; when objectid is set, only the records of these users.
     */
    public static class Hmdevoperation {
        List<String> homeid;
        List<String> objectid;

        public List<String> getHomeid() {
            return homeid;
        }

        public Hmdevoperation setHomeid(List<String> homeid) {
            this.homeid = homeid;
            return this;
        }

        public List<String> getObjectid() {
            return objectid;
        }

        public Hmdevoperation setObjectid(List<String> objectid) {
            this.objectid = objectid;
            return this;
        }
    }
}
