package com.talvator.smart.massage_event;

/**
 * Gateway setup progress between the configuration screens (obj, and obj2 for a second flag).
 */
public class MessageGateway {
    private String obj;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private String obj2;

    public MessageGateway(String obj) {
        this.obj = obj;
    }

    public MessageGateway(String obj, String obj2) {
        this.obj = obj;
        this.obj2 = obj2;
    }

    public String getObj() {
        return obj;
    }

    public String getObj2() {
        return obj2;
    }
}
