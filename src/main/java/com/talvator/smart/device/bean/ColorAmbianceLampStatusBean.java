/*
 * Holds one colour lamp's reported state keyed by uuid: on/off, brightness, hue and saturation,
 * all boxed Integer. Each setter returns this, so a state can be built in one chained expression.
 */
package com.talvator.smart.device.bean;

/**
 * State of a colour lamp (getrgbw1): hue 0-254, saturation 0-254, brightness 0-254.
 */
public class ColorAmbianceLampStatusBean {
    String uuid;
    Integer onoff;
    Integer brightness;
    Integer hue;
    Integer saturation;

    public String getUuid() {
        return uuid;
    }

    public ColorAmbianceLampStatusBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getOnoff() {
        return onoff;
    }

    public ColorAmbianceLampStatusBean setOnoff(Integer onoff) {
        this.onoff = onoff;
        return this;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public ColorAmbianceLampStatusBean setBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }

    /**
     * getHue returns null until setHue is called, and assigning that null to an int throws
     * NullPointerException.
     */
    public Integer getHue() {
        return hue;
    }

    public ColorAmbianceLampStatusBean setHue(Integer hue) {
        this.hue = hue;
        return this;
    }

    public Integer getSaturation() {
        return saturation;
    }

    /**
     * The setter stores the value as given and does not check it against a range.
     */
    public ColorAmbianceLampStatusBean setSaturation(Integer saturation) {
        this.saturation = saturation;
        return this;
    }
}
