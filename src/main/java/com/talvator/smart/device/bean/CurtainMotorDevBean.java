package com.talvator.smart.device.bean;

/**
 * Open level of a curtain motor (getlevel): brightness carries the level in percent, as in the
 * level notices.
 */
public class CurtainMotorDevBean {
    String uuid;
    /**
     * There is no separate level field; read the level through getBrightness.
     */
    Integer brightness;

    public String getUuid() {
        return uuid;
    }

    public CurtainMotorDevBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public CurtainMotorDevBean setBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }
}
