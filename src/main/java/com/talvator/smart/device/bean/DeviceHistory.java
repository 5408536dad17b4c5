package com.talvator.smart.device.bean;

import java.util.List;

/**
 * Query of device history records: the device (uid), the record type, the actions to include, the
 * time range (start, end) and the maximum number of records.
 */
public class DeviceHistory {
    String uid;
    String type;
    /**
     * Boxed, so an unset limit stays null rather than 0.
     */
    Integer limit;
    /**
     * The action codes to include; null and an empty list are both possible.
     */
    List<Integer> actions;
    /**
     * start and end are plain Strings; their format is set where the query is built.
     */
    String start;
    String end;

    public String getUid() {
        return uid;
    }

    public DeviceHistory setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getType() {
        return type;
    }

    public DeviceHistory setType(String type) {
        this.type = type;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public DeviceHistory setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public List<Integer> getActions() {
        return actions;
    }

    public DeviceHistory setActions(List<Integer> actions) {
        this.actions = actions;
        return this;
    }

    public String getStart() {
        return start;
    }

    public DeviceHistory setStart(String start) {
        this.start = start;
        return this;
    }

    public String getEnd() {
        return end;
    }

    public DeviceHistory setEnd(String end) {
        this.end = end;
        return this;
    }
}
