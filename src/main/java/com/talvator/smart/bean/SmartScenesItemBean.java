/*
 * Carries the data for one row of a smart scene: a device with its status and delay, a time
 * condition, a message type or a scene reference, depending on which constructor or setters filled
 * it. Fields a constructor skips keep Java defaults: zero or false for primitives, null for the
 * Integer, String and object fields, except conditionBoolValue1, which starts at 1. Most setters
 * return this so calls can be chained, but the condition setters return void. The object is
 * Serializable and Cloneable, and clone gives a shallow copy that shares referenced objects with
 * the original.
 */
package com.talvator.smart.bean;

import android.util.Log;

import com.talvator.smart.device.bean.DeviceBean;

import java.io.Serializable;

public class SmartScenesItemBean implements Serializable, Cloneable {

    private int icon;
    private String deviceName;
    private int deviceStatus;
    private int deviceDelay;
    private int zoneType;
    /**
     * Boxed, so it stays null unless a uuid/deviceId constructor or setDeviceId fills it; callers
     * that unbox getDeviceId must check for null first.
     */
    private Integer deviceId;
    private String uuid;
    private boolean isDelay;
    int conditionValue1;
    int conditionValue2;
    int conditionBoolValue2;
    /**
     * Starts at 1 while conditionBoolValue2 and both conditionValue fields start at 0, so an item
     * whose condition is never set reports 1 here.
     */
    int conditionBoolValue1 = 1;
    boolean select;
    private String msgType;


    int conditionType;

    Integer sceneID;

    /**
     * These light and defense values are boxed and stay null until their setters run, so an unset
     * value differs from 0; unboxing an unset one throws NullPointerException.
     */
    Integer brightness;
    Integer hue;
    Integer saturation;
    Integer CCT;
    Integer defenseStatus;



    Integer functionKey;
    Integer infraredDeviceType;

    String snid;

    /**
     * Held by reference: a clone shares the same DeviceBean and TaskTime with its source, and Java
     * serialization of this bean also writes both objects, which requires their types to be
     * serializable.
     */
    DeviceBean deviceBean;

    TaskTime taskTime;

    public SmartScenesItemBean() {

    }

    public SmartScenesItemBean(String deviceName, int icon) {
        this.deviceName = deviceName;
        this.icon = icon;
    }

    public SmartScenesItemBean(String deviceName, int icon, int deviceStatus, int deviceDelay) {
        this.deviceName = deviceName;
        this.icon = icon;
        this.deviceStatus = deviceStatus;
        this.deviceDelay = deviceDelay;
    }

    /**
     * The int deviceId is boxed into the Integer field, so items built here never have a null
     * deviceId.
     */
    public SmartScenesItemBean(String uuid, int deviceId, int zoneType, int icon, String deviceName, boolean isSelect) {
        this.uuid = uuid;
        this.zoneType = zoneType;
        this.deviceId = deviceId;
        this.icon = icon;
        this.deviceName = deviceName;
        this.select = isSelect;
    }

    /**
     * deviceStatus is an Integer assigned to an int field, so it is unboxed here and passing null
     * throws NullPointerException.
     */
    public SmartScenesItemBean(String uuid, int deviceId, int zoneType, String deviceName, int icon, Integer deviceStatus, int deviceDelay) {
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.zoneType = zoneType;
        this.deviceName = deviceName;
        this.icon = icon;
        this.deviceStatus = deviceStatus;
        this.deviceDelay = deviceDelay;
    }


    public SmartScenesItemBean(String deviceName, int icon, TaskTime taskTime, int conditionType) {
        this.deviceName = deviceName;
        this.icon = icon;
        this.taskTime = taskTime;
        this.conditionType = conditionType;
    }


    public SmartScenesItemBean(int icon, String msgType) {
        this.icon = icon;
        this.msgType = msgType;
    }

    public SmartScenesItemBean(String deviceName, int icon, boolean select) {
        this.deviceName = deviceName;
        this.icon = icon;
        this.select = select;
    }


    public Integer getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public SmartScenesItemBean setInfraredDeviceType(Integer infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
        return this;
    }

    public Integer getFunctionKey() {
        return functionKey;
    }

    public SmartScenesItemBean setFunctionKey(Integer functionKey) {
        this.functionKey = functionKey;
        return this;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public SmartScenesItemBean setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        return this;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public SmartScenesItemBean setBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }

    public Integer getHue() {
        return hue;
    }

    public SmartScenesItemBean setHue(Integer hue) {
        this.hue = hue;
        return this;
    }

    public Integer getSaturation() {
        return saturation;
    }

    public SmartScenesItemBean setSaturation(Integer saturation) {
        this.saturation = saturation;
        return this;
    }

    public Integer getCCT() {
        return CCT;
    }

    public SmartScenesItemBean setCCT(Integer CCT) {
        this.CCT = CCT;
        return this;
    }

    public Integer getDefenseStatus() {
        return defenseStatus;
    }

    public SmartScenesItemBean setDefenseStatus(Integer defenseStatus) {
        this.defenseStatus = defenseStatus;
        return this;
    }

    public int getConditionBoolValue1() {
        return conditionBoolValue1;
    }

    /**
     * The four condition setters return void rather than this, so they cannot sit inside a setter
     * chain.
     */
    public void setConditionBoolValue1(int conditionBoolValue1) {
        this.conditionBoolValue1 = conditionBoolValue1;
    }

    public int getConditionValue1() {
        return conditionValue1;
    }

    public void setConditionValue1(int conditionValue1) {
        this.conditionValue1 = conditionValue1;
    }

    public int getConditionBoolValue2() {
        return conditionBoolValue2;
    }

    public void setConditionBoolValue2(int conditionBoolValue2) {
        this.conditionBoolValue2 = conditionBoolValue2;
    }

    public int getConditionValue2() {
        return conditionValue2;
    }

    public void setConditionValue2(int conditionValue2) {
        this.conditionValue2 = conditionValue2;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Besides storing the flag, logs every call at error level under the tag SelectedBean.
     */
    public SmartScenesItemBean setSelect(boolean select) {
        this.select = select;
        Log.e("SelectedBean", "setSelect: " + select);
        return this;
    }

    public String getSnid() {
        return snid;
    }

    public SmartScenesItemBean setSnid(String snid) {
        this.snid = snid;
        return this;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public SmartScenesItemBean setDelay(boolean delay) {
        isDelay = delay;
        return this;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public String getMsgType() {
        return msgType;
    }

    public SmartScenesItemBean setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public Integer getSceneID() {
        return sceneID;
    }

    public SmartScenesItemBean setSceneID(Integer sceneID) {
        this.sceneID = sceneID;
        return this;
    }

    public TaskTime getTaskTime() {
        return taskTime;
    }

    public SmartScenesItemBean setTaskTime(TaskTime taskTime) {
        this.taskTime = taskTime;
        return this;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public SmartScenesItemBean setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public SmartScenesItemBean setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public SmartScenesItemBean setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public SmartScenesItemBean setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
        return this;
    }

    public int getDeviceDelay() {
        return deviceDelay;
    }

    public SmartScenesItemBean setDeviceDelay(int deviceDelay) {
        this.deviceDelay = deviceDelay;
        return this;
    }

    public int getZoneType() {
        return zoneType;
    }

    public SmartScenesItemBean setZoneType(int zoneType) {
        this.zoneType = zoneType;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public SmartScenesItemBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * Object.clone copies each field value into a new instance: primitives and Integers behave
     * independently afterwards since Integer is immutable, but mutating deviceBean or taskTime
     * through the copy also changes the original.
     */
    @Override
    public Object clone() {
        SmartScenesItemBean o = null;
        try {
            o = (SmartScenesItemBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
