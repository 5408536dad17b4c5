package com.talvator.smart.user.bean.bean;

import java.util.List;

/**
 * Filter for App.Home.Gethomerecord: the record actions, the time range (epoch seconds) and the
 * maximum number of records; fields left null are not sent.
 */
public class HomeRecordParams {
    List<Integer> action;
    /**
     * These are seconds, not milliseconds: divide System.currentTimeMillis() by 1000, or the value
     * is a thousand times too large. DeviceOperationFilterParam carries its range as text instead.
     */
    Long start;
    Long end;
    Integer limit;

    public List<Integer> getAction() {
        return action;
    }

    public HomeRecordParams setAction(List<Integer> action) {
        this.action = action;
        return this;
    }

    public Long getStart() {
        return start;
    }

    public HomeRecordParams setStart(Long start) {
        this.start = start;
        return this;
    }

    public Long getEnd() {
        return end;
    }

    public HomeRecordParams setEnd(Long end) {
        this.end = end;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public HomeRecordParams setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }
}
