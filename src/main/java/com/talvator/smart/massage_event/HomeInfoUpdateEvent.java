package com.talvator.smart.massage_event;

/**
 * Home details changed; type tells what changed (2: name, address or picture edited).
 */
public class HomeInfoUpdateEvent {
    /**
     * Stays 0 until setType runs; setType returns this for chaining.
     */
    private int type;

    public int getType() {
        return type;
    }

    public HomeInfoUpdateEvent setType(int type) {
        this.type = type;
        return this;
    }
}
