package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * One security alarm record: its text and time in ms.
 */
public class SecurityRecordBean implements Serializable {
    private String message;
    /**
     * Time is in ms. Both fields are fixed at construction because there are no setters.
     */
    private long time;

    public SecurityRecordBean(String message, long time) {
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
