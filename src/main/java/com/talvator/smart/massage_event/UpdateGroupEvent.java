package com.talvator.smart.massage_event;

/**
 * Rooms changed: type 2 re-saves the room order, type 3 only notifies, 0 refreshes the icons.
 */
public class UpdateGroupEvent {
    /**
     * Defaults to 0, the icon refresh, when setType is never called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public UpdateGroupEvent setType(int type) {
        this.type = type;
        return this;
    }
}
