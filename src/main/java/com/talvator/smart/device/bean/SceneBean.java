/*
 * Describes a scene: its display order, id, name, icon and a list of SceneMember entries, each
 * naming a device or function and the values to apply, such as on/off status, light colour,
 * thermostat settings, defence state and delay. Setters mostly return the object, so calls chain.
 * Every field except icon, which starts at 0, is null until set. clone gives a copy whose member
 * list and members are separate objects, so editing a copied scene leaves the original untouched.
 */
package com.talvator.smart.device.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable so the clone below can call Object.clone. BaseScene is not Serializable, so
 * its type field is not written when this object is serialized; getType is overridden, so reads of
 * the type are unaffected.
 */
public class SceneBean extends BaseScene implements Serializable, Cloneable {

    /**
     * Display sequence for app
     */
    Integer No;

    /**
     * Scene id
     */
    Integer sceneID;
    /**
     * Scene name
     */
    String sceneName;

    /**
     * Scene icon
     */
    Integer icon = 0;

    /**
     * Scene members
     */
    List<SceneMember> sceneMembers;

    public Integer getNo() {
        return No;
    }

    /**
     * The capitalised field No differs from the parameter no, so no this qualifier is needed;
     * returns this for chaining.
     */
    public SceneBean setNo(Integer no) {
        No = no;
        return this;
    }

    /**
     * Scene deep copy
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SceneBean sceneBean = null;
        // Object.clone copies every field shallowly, including sceneID, sceneName and icon;
        // Integer and String are immutable, so sharing them is harmless, and only the member list
        // needs extra work.
        sceneBean = (SceneBean) super.clone();
        // When there are no members, the copy keeps the same null.
        if (sceneMembers != null) {
            // Give the copy its own list so the original's members are not replaced
            sceneBean.sceneMembers = new ArrayList<>(sceneMembers);
            // Walks by index so each slot of the new list is replaced in place by its copy; the
            // list size does not change.
            for (int i = 0; i < sceneMembers.size(); i++) {
                SceneMember sceneMember = sceneMembers.get(i);
                // A null entry in the member list would throw NullPointerException here.
                sceneBean.sceneMembers.set(i, (SceneMember) sceneMember.clone());
            }
        }
        // Example: a scene with two members gives a copy with a new two-element list; setting
        // status on the copy's first member leaves the original member's status as it was.
        return sceneBean;
    }

    public Integer getIcon() {
        return icon;
    }

    public SceneBean setIcon(Integer icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Fixed at 1 whatever the inherited type field holds, which distinguishes it from
     * SceneTaskBean (2) and SceneTimerTaskBean (3).
     */
    @Override
    public Integer getType() {
        return 1;
    }

    public Integer getSceneID() {
        return sceneID;
    }

    public SceneBean setSceneID(Integer sceneID) {
        this.sceneID = sceneID;
        return this;
    }

    public String getSceneName() {
        return sceneName;
    }

    public SceneBean setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this scene; use clone for
     * an independent copy.
     */
    public List<SceneMember> getSceneMembers() {
        return sceneMembers;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here; null is
     * allowed.
     */
    public SceneBean setSceneMembers(List<SceneMember> sceneMembers) {
        this.sceneMembers = sceneMembers;
        return this;
    }

    /**
     * Static nested class, so members can be created without an enclosing SceneBean. Its protected
     * clone is still callable from SceneBean.clone because the two share a package.
     */
    public static class SceneMember implements Serializable, Cloneable {
        /**
         * Display sequence for app
         */
        Integer No;

        String uuid;
        Integer sceneType;
        Integer status;
        /**
         * Brightness, hue, saturation and CCT are stored as given; none is range-checked in this
         * class.
         */
        Integer brightness;
        Integer hue;
        Integer saturation;
        Integer CCT;

        /**
         * Password
         */
        String password;

        /**
         * Infrared device type
         */
        Integer infraredDeviceType;

        /**
         * Function key
         */
        Integer functionKey;

        String deviceuid;
        Integer deviceid;

        Integer alarmtime;
        Integer IRID;
        Integer zonetype;


        Integer thermostatControlType;

        Integer thermostatMode;

        /**
         * Device protocol type
         */
        String devicetype;

        /**
         * Device name
         */
        String deviceName;


        /**
         * Defense id
         */
        Integer defenseID;

        /**
         * Defense status
         */
        Integer defenseStatus;

        /**
         * Task execution type
         */
        Integer sceneFunctionID;


        /**
         * Four integer slots with no meaning assigned in this class; they are left out of
         * toString.
         */
        Integer data1;
        Integer data2;
        Integer data3;
        Integer data4;

        String deviceSnid;

        public Integer getNo() {
            return No;
        }

        public SceneMember setNo(Integer no) {
            No = no;
            return this;
        }

        /**
         * A shallow copy is enough because every field is an Integer or String, both immutable, so
         * the copy shares nothing that can change.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Thermostat control type
         */
        public Integer getThermostatControlType() {
            return thermostatControlType;
        }

        public SceneMember setThermostatControlType(Integer thermostatControlType) {
            this.thermostatControlType = thermostatControlType;
            return this;
        }


        /**
         * Thermostat control value
         */
        public Integer getThermostatMode() {
            return thermostatMode;
        }

        public SceneMember setThermostatMode(Integer thermostatMode) {
            this.thermostatMode = thermostatMode;
            return this;
        }

        /**
         * Color temperature
         */
        public Integer getCCT() {
            return CCT;
        }

        public SceneMember setCCT(Integer cCT) {
            CCT = cCT;
            return this;
        }

        public Integer getData1() {
            return data1;
        }

        /**
         * Unlike most setters in this class, this returns void, so it cannot continue a chain; the
         * same holds for data2 to data4 and deviceSnid.
         */
        public void setData1(Integer data1) {
            this.data1 = data1;
        }

        public Integer getData2() {
            return data2;
        }

        public void setData2(Integer data2) {
            this.data2 = data2;
        }

        public Integer getData3() {
            return data3;
        }

        public void setData3(Integer data3) {
            this.data3 = data3;
        }

        public Integer getData4() {
            return data4;
        }

        public void setData4(Integer data4) {
            this.data4 = data4;
        }

        public String getDeviceSnid() {
            return deviceSnid;
        }

        public void setDeviceSnid(String deviceSnid) {
            this.deviceSnid = deviceSnid;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public SceneMember setDevicetype(String devicetype) {
            this.devicetype = devicetype;
            return this;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public SceneMember setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Integer getDefenseID() {
            return defenseID;
        }

        public SceneMember setDefenseID(Integer defenseID) {
            this.defenseID = defenseID;
            return this;
        }

        public Integer getDefenseStatus() {
            return defenseStatus;
        }

        public SceneMember setDefenseStatus(Integer defenseStatus) {
            this.defenseStatus = defenseStatus;
            return this;
        }

        public Integer getSceneFunctionID() {
            return sceneFunctionID;
        }

        public SceneMember setSceneFunctionID(Integer sceneFunctionID) {
            this.sceneFunctionID = sceneFunctionID;
            return this;
        }

        /**
         * Delay time
         */
        Integer delayTime;

        /**
         * delayTime is declared in the middle of the class, yet clone copies it and toString
         * prints it like the other fields.
         */
        public Integer getDelayTime() {
            return delayTime;
        }

        public SceneMember setDelayTime(Integer delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Integer getZonetype() {
            return zonetype;
        }

        public SceneMember setZonetype(Integer zonetype) {
            this.zonetype = zonetype;
            return this;
        }


        public Integer getSceneType() {
            return sceneType;
        }

        public SceneMember setSceneType(Integer sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public Integer getStatus() {
            return status;
        }

        public SceneMember setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Integer getBrightness() {
            return brightness;
        }

        public SceneMember setBrightness(Integer brightness) {
            this.brightness = brightness;
            return this;
        }

        public Integer getHue() {
            return hue;
        }

        public SceneMember setHue(Integer hue) {
            this.hue = hue;
            return this;
        }

        public Integer getSaturation() {
            return saturation;
        }

        public SceneMember setSaturation(Integer saturation) {
            this.saturation = saturation;
            return this;
        }


        public String getPassword() {
            return password;
        }

        public SceneMember setPassword(String password) {
            this.password = password;
            return this;
        }

        public Integer getInfraredDeviceType() {
            return infraredDeviceType;
        }

        public SceneMember setInfraredDeviceType(Integer infraredDeviceType) {
            this.infraredDeviceType = infraredDeviceType;
            return this;
        }

        public Integer getFunctionKey() {
            return functionKey;
        }

        public SceneMember setFunctionKey(Integer functionKey) {
            this.functionKey = functionKey;
            return this;
        }

        public String getUuid() {
            return uuid;
        }

        public SceneMember setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public String getDeviceuid() {
            return deviceuid;
        }

        public SceneMember setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
            return this;
        }

        public Integer getDeviceid() {
            return deviceid;
        }

        public SceneMember setDeviceid(Integer deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Integer getAlarmtime() {
            return alarmtime;
        }

        public SceneMember setAlarmtime(Integer alarmtime) {
            this.alarmtime = alarmtime;
            return this;
        }

        public Integer getIRID() {
            return IRID;
        }

        public SceneMember setIRID(Integer iRID) {
            IRID = iRID;
            return this;
        }


        /**
         * Prints most member fields; No, CCT, the two thermostat fields, data1 to data4 and
         * deviceSnid are not printed, and null values show as null.
         */
        @Override
        public String toString() {
            return "SceneMember{" +
                    "uuid='" + uuid + '\'' +
                    ", sceneType=" + sceneType +
                    ", status=" + status +
                    ", brightness=" + brightness +
                    ", hue=" + hue +
                    ", saturation=" + saturation +
                    ", password='" + password + '\'' +
                    ", infraredDeviceType=" + infraredDeviceType +
                    ", functionKey=" + functionKey +
                    ", deviceuid='" + deviceuid + '\'' +
                    ", deviceid=" + deviceid +
                    ", alarmtime=" + alarmtime +
                    ", IRID=" + IRID +
                    ", zonetype=" + zonetype +
                    ", devicetype='" + devicetype + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", defenseID=" + defenseID +
                    ", defenseStatus=" + defenseStatus +
                    ", sceneFunctionID=" + sceneFunctionID +
                    ", delayTime=" + delayTime +
                    '}';
        }
    }
}
