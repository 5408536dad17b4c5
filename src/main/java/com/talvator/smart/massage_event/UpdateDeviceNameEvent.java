/*
 * Rename notice built with chained setters that each return this; uuid and name stay null until
 * their setter runs.
 */
package com.talvator.smart.massage_event;

/**
 * A device was renamed.
 */
public class UpdateDeviceNameEvent {
    private String uuid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public UpdateDeviceNameEvent setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getName() {
        return name;
    }

    public UpdateDeviceNameEvent setName(String name) {
        this.name = name;
        return this;
    }
}
