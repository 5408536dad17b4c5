/*
 * Holds the four values that address one infrared command: an identifier, a version text and two
 * integer codes. Setters return the bean, so all four can be filled in one chain.
 */
package com.talvator.smart.device.bean;

/**
 * Target of an infrared repeater command: the repeater uuid, its firmware (code library)
 * version, the infrared device type and the key.
 */
public class IRepeaterDeviceBean {
    String uuid;
    String firmwareVersion;
    /**
     * The type and key are boxed Integers, so an unset value stays null instead of defaulting to
     * 0.
     */
    Integer infraredDeviceType;
    Integer functionKey;

    public String getUuid() {
        return uuid;
    }

    public IRepeaterDeviceBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public IRepeaterDeviceBean setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public Integer getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public IRepeaterDeviceBean setInfraredDeviceType(Integer infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
        return this;
    }

    public Integer getFunctionKey() {
        return functionKey;
    }

    public IRepeaterDeviceBean setFunctionKey(Integer functionKey) {
        this.functionKey = functionKey;
        return this;
    }
}
