/*
 * Holds one selectable entry of the add-device model list as a name and an int image, both
 * settable after construction; being Serializable, it can be put whole into an Intent or Bundle.
 */
package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * One entry of an "add device" model list: its name and picture.
 */
public class AddDeviceBean implements Serializable {
    private String deviceName;
    private int deviceImg;

    public AddDeviceBean(String deviceName, int deviceImg) {
        this.deviceName = deviceName;
        this.deviceImg = deviceImg;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceImg() {
        return deviceImg;
    }

    public void setDeviceImg(int deviceImg) {
        this.deviceImg = deviceImg;
    }
}
