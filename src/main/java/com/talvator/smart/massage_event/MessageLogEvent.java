package com.talvator.smart.massage_event;

import com.talvator.smart.user.bean.bean.HomeRecordsBean;

import java.util.List;

/**
 * Message and log tab notices: event names the action (clear a list, search result), with the
 * search keyword and the records found.
 */
public class MessageLogEvent {
    private String event;
    private String searchKey;
    private List<HomeRecordsBean> list;

    /**
     * For actions without a result; searchKey and list stay null.
     */
    public MessageLogEvent(String event) {
        this.event = event;
    }

    public MessageLogEvent(String event, String searchKey, List<HomeRecordsBean> list) {
        this.event = event;
        this.searchKey = searchKey;
        // Keeps the caller's list, not a copy, so later changes to it show here.
        this.list = list;
    }

    public String getEvent() {
        return event;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public List<HomeRecordsBean> getList() {
        return list;
    }
}
