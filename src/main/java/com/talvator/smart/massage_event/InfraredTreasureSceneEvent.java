/*
 * Value holding the remote type and function key of an IR scene action, set only through the
 * constructor; both are boxed Integers and may be null.
 */
package com.talvator.smart.massage_event;

/**
 * Remote and key chosen for an IR blaster scene action.
 */
public class InfraredTreasureSceneEvent {
    private Integer infraredDeviceType;
    private Integer functionKey;

    public InfraredTreasureSceneEvent(Integer infraredDeviceType, Integer functionKey) {
        this.infraredDeviceType = infraredDeviceType;
        this.functionKey = functionKey;
    }

    public Integer getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public Integer getFunctionKey() {
        return functionKey;
    }
}
