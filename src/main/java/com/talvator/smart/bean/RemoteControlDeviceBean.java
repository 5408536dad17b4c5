package com.talvator.smart.bean;

import com.talvator.smart.device.bean.DeviceBean;

import java.io.Serializable;

/**
 * A remote stored in an IR blaster: its name, type (1 air conditioner, 2 TV, 3 set-top box,
 * 5 custom), the blaster device and its firmware version.
 */
public class RemoteControlDeviceBean implements Serializable {
    private String deviceName;
    /**
     * The listed codes are 1, 2, 3 and 5; there is no 4.
     */
    private int type;
    private DeviceBean deviceBean;
    /**
     * The version belongs to the blaster in deviceBean, not to the remote.
     */
    private String firmwareVersion;

    /**
     * Serializing this bean also serializes deviceBean, which must be Serializable.
     */
    public RemoteControlDeviceBean(String deviceName, int type, DeviceBean deviceBean, String firmwareVersion) {
        this.deviceName = deviceName;
        this.type = type;
        this.deviceBean = deviceBean;
        this.firmwareVersion = firmwareVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getType() {
        return type;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }
}
