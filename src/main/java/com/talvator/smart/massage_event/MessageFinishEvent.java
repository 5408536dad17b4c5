package com.talvator.smart.massage_event;

/**
 * Asks screens to close: each subscriber checks the message it reacts to ("finish", "FINISH",
 * ...). autoRefreshFlag marks a home switch after which lists reload.
 */
public class MessageFinishEvent {
    private String message;
    private boolean autoRefreshFlag;

    /**
     * Leaves message null; calling a method on getMessage() then throws NullPointerException.
     */
    public MessageFinishEvent() {
    }

    public MessageFinishEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAutoRefreshFlag() {
        return autoRefreshFlag;
    }

    /**
     * autoRefreshFlag is false unless set here; returns this to chain after a constructor.
     */
    public MessageFinishEvent setAutoRefreshFlag(boolean autoRefreshFlag) {
        this.autoRefreshFlag = autoRefreshFlag;
        return this;
    }
}
