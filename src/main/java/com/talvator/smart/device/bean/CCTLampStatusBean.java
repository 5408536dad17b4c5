/*
 * Holds one lamp's state as a uuid plus three boxed values; each setter returns this, so setters
 * can be chained.
 */
package com.talvator.smart.device.bean;

/**
 * State of a colour-temperature lamp (gettemperature).
 */
public class CCTLampStatusBean {
    String uuid;
    Integer onoff;
    Integer brightness;
    Integer ct;

    public String getUuid() {
        return uuid;
    }

    public CCTLampStatusBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * Getters return Integer, so a field never set comes back null, and unboxing it into an int
     * throws NullPointerException.
     */
    public Integer getOnoff() {
        return onoff;
    }

    public CCTLampStatusBean setOnoff(Integer onoff) {
        this.onoff = onoff;
        return this;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public CCTLampStatusBean setBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }

    public Integer getCt() {
        return ct;
    }

    public CCTLampStatusBean setCt(Integer ct) {
        this.ct = ct;
        return this;
    }
}
