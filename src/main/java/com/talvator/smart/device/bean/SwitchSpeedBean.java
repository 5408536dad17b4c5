/*
 * Pairs a device uuid with one integer value, set through setters that return the bean for
 * chaining.
 */
package com.talvator.smart.device.bean;

public class SwitchSpeedBean {
    String uuid;
    Integer value;

    public String getUuid() {
        return uuid;
    }

    public SwitchSpeedBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getValue() {
        return value;
    }

    public SwitchSpeedBean setValue(Integer value) {
        this.value = value;
        return this;
    }
}
