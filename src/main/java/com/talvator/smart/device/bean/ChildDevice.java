package com.talvator.smart.device.bean;

import java.io.Serializable;

/**
 * One indoor unit of a central air conditioner in a request: its id on the air-conditioner gateway
 * and the value to set.
 */
public class ChildDevice implements Serializable {
    /**
     * Used in the central air-conditioner lists and in DeviceInfo.childdevices.
     */
    Integer childdeviceid;
    /**
     * A boxed Integer, so an unset value is null and is not the same as 0.
     */
    Integer value;

    public Integer getChilddeviceid() {
        return childdeviceid;
    }

    public ChildDevice setChilddeviceid(Integer childdeviceid) {
        this.childdeviceid = childdeviceid;
        return this;
    }

    public Integer getValue() {
        return value;
    }

    public ChildDevice setValue(Integer value) {
        this.value = value;
        return this;
    }
}
