package com.talvator.smart.massage_event;

/**
 * Scenes changed: type 2 re-saves the scene order and icons, type 3 only notifies, 0 reloads.
 */
public class UpdateScenesEvent {
    /**
     * Defaults to 0, the reload, when setType is never called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public UpdateScenesEvent setType(int type) {
        this.type = type;
        return this;
    }
}
