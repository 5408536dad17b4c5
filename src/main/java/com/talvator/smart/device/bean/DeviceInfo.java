/*
 * Holds one device entry of a request. It is built empty or with a uuid, optionally with a value,
 * and is then filled through setters that return this. Most fields are optional and stay null
 * unless set, so one class carries the inputs of many different commands, from plain values to
 * infrared firmware data, scene targets and child units.
 */
package com.talvator.smart.device.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One device entry of a device request ("devs"): the device uuid and the values of the command.
 */
public class DeviceInfo implements Serializable {
    String uuid;
    String name;
    /**
     * value and valueother are Strings, so numbers must be turned into text before they are
     * stored.
     */
    String value;
    String valueother;
    /**
     * option, time and hue are boxed, matching the Integer arguments of setAutoColorChange.
     */
    Integer option;
    Integer time;
    Integer hue;
    String firmwareVersion;
    Integer infraredDeviceType;
    /**
     * functionKey is a String here, while the study-key methods of InfraredRepeaterIF take it as
     * an Integer.
     */
    String functionKey;
    Integer packagenumber;
    Integer number;
    String packageData;
    List<String> targetuuids;
    String targetsceneid;
    List<ChildDevice> childdevices;

    /**
     * Leaves every field null.
     */
    public DeviceInfo() {
    }

    public DeviceInfo(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sets only uuid and value; the rest stay null.
     */
    public DeviceInfo(String uuid, String value) {
        this.uuid = uuid;
        this.value = value;
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getName() {
        return name;
    }

    public DeviceInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DeviceInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public String getValueother() {
        return valueother;
    }

    public DeviceInfo setValueother(String valueother) {
        this.valueother = valueother;
        return this;
    }

    public Integer getOption() {
        return option;
    }

    public DeviceInfo setOption(Integer option) {
        this.option = option;
        return this;
    }

    public Integer getTime() {
        return time;
    }

    public DeviceInfo setTime(Integer time) {
        this.time = time;
        return this;
    }

    public Integer getHue() {
        return hue;
    }

    public DeviceInfo setHue(Integer hue) {
        this.hue = hue;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public DeviceInfo setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public Integer getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public DeviceInfo setInfraredDeviceType(Integer infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
        return this;
    }

    public String getFunctionKey() {
        return functionKey;
    }

    public DeviceInfo setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
        return this;
    }

    public Integer getPackagenumber() {
        return packagenumber;
    }

    public DeviceInfo setPackagenumber(Integer packagenumber) {
        this.packagenumber = packagenumber;
        return this;
    }

    public Integer getNumber() {
        return number;
    }

    public DeviceInfo setNumber(Integer number) {
        this.number = number;
        return this;
    }

    public String getPackageData() {
        return packageData;
    }

    public DeviceInfo setPackageData(String packageData) {
        this.packageData = packageData;
        return this;
    }

    public List<String> getTargetuuids() {
        return targetuuids;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list are seen
     * through this object.
     */
    public DeviceInfo setTargetuuids(List<String> targetuuids) {
        this.targetuuids = targetuuids;
        return this;
    }

    public String getTargetsceneid() {
        return targetsceneid;
    }

    public DeviceInfo setTargetsceneid(String targetsceneid) {
        this.targetsceneid = targetsceneid;
        return this;
    }

    public List<ChildDevice> getChilddevices() {
        return childdevices;
    }

    /**
     * Stores the given list by reference, as setTargetuuids does; each ChildDevice in it pairs a
     * child id with a value.
     */
    public DeviceInfo setChilddevices(List<ChildDevice> childdevices) {
        this.childdevices = childdevices;
        return this;
    }
}
