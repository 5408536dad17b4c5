package com.talvator.smart.massage_event;

/**
 * A device was removed from the gateway; carries its uuid.
 */
public class DeviceDeleteEvent {
    /**
     * Stored as passed; the constructor does not check it for null.
     */
    private String uuid;

    public DeviceDeleteEvent(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
