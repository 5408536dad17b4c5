/*
 * Describes one gateway linkage task as a Serializable bean, so the whole task can be written by
 * Java serialization in one piece, including its time fields, device fields, condition pairs and
 * scene fields. Each value is a boxed Integer or a String, so fields that a task does not use can
 * stay null. Each setter returns the bean, so a task can be assembled in one chain before it goes
 * into DeviceRequestBean's tasks list.
 */
package com.talvator.smart.device.bean;

import java.io.Serializable;

/**
 * A linkage task of the gateway (GetTasks): when its condition is met the scene ExeSceneID runs.
 * ConditionType 1 is a time (ConditionWeek bit mask, ConditionHour, ConditionMinute,
 * ConditionSecond), 3 a device (uuid, deviceid, zonetype, with the ConditionBoolValue and
 * ConditionValue pairs). Keys follow SensorTaskBean and SceneTaskBean.
 */
public class TaskBean implements Serializable {
    /**
     * TaskID is boxed, so a bean built without an ID holds null. Unboxing it into an int throws a
     * NullPointerException.
     */
    Integer TaskID;
    String TaskName;
    Integer icon;
    /**
     * ConditionType is checked nowhere in this class. A task can hold time and device fields
     * together, and the setters accept any value.
     */
    Integer ConditionType;
    Integer ConditionWeek;
    /**
     * Hour, minute and second are Integers here but Strings in TimerTaskBean. Moving a time
     * between the two beans needs a format or a parse, for example 7 becoming "7".
     */
    Integer ConditionHour;
    Integer ConditionMinute;
    Integer ConditionSecond;
    String uuid;
    /**
     * deviceid and zonetype are Integers here, while GroupBean.GroupMember keeps them as text, so
     * copying a member into a task needs a parse.
     */
    Integer deviceid;
    Integer zonetype;
    String deviceSnid;
    String deviceName;
    Integer ConditionBoolValue1;
    Integer ConditionBoolValue2;
    Integer ConditionValue1;
    Integer ConditionValue2;
    /**
     * ExeSceneID is text here but a number in SensorTaskBean, so building one bean from the other
     * needs a conversion.
     */
    String ExeSceneID;
    String ExeSceneName;
    /**
     * alarm and enable have the same names and types as in SensorTaskBean, so both beans write
     * them under the same keys.
     */
    Integer alarm;
    Integer enable;

    public Integer getTaskID() {
        return TaskID;
    }

    public TaskBean setTaskID(Integer TaskID) {
        this.TaskID = TaskID;
        return this;
    }

    public String getTaskName() {
        return TaskName;
    }

    public TaskBean setTaskName(String TaskName) {
        this.TaskName = TaskName;
        return this;
    }

    public Integer getIcon() {
        return icon;
    }

    public TaskBean setIcon(Integer icon) {
        this.icon = icon;
        return this;
    }

    public Integer getConditionType() {
        return ConditionType;
    }

    public TaskBean setConditionType(Integer ConditionType) {
        this.ConditionType = ConditionType;
        return this;
    }

    public Integer getConditionWeek() {
        return ConditionWeek;
    }

    public TaskBean setConditionWeek(Integer ConditionWeek) {
        this.ConditionWeek = ConditionWeek;
        return this;
    }

    public Integer getConditionHour() {
        return ConditionHour;
    }

    public TaskBean setConditionHour(Integer ConditionHour) {
        this.ConditionHour = ConditionHour;
        return this;
    }

    public Integer getConditionMinute() {
        return ConditionMinute;
    }

    public TaskBean setConditionMinute(Integer ConditionMinute) {
        this.ConditionMinute = ConditionMinute;
        return this;
    }

    public Integer getConditionSecond() {
        return ConditionSecond;
    }

    public TaskBean setConditionSecond(Integer ConditionSecond) {
        this.ConditionSecond = ConditionSecond;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public TaskBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getDeviceid() {
        return deviceid;
    }

    public TaskBean setDeviceid(Integer deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public Integer getZonetype() {
        return zonetype;
    }

    public TaskBean setZonetype(Integer zonetype) {
        this.zonetype = zonetype;
        return this;
    }

    public String getDeviceSnid() {
        return deviceSnid;
    }

    public TaskBean setDeviceSnid(String deviceSnid) {
        this.deviceSnid = deviceSnid;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public TaskBean setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public Integer getConditionBoolValue1() {
        return ConditionBoolValue1;
    }

    public TaskBean setConditionBoolValue1(Integer ConditionBoolValue1) {
        this.ConditionBoolValue1 = ConditionBoolValue1;
        return this;
    }

    public Integer getConditionBoolValue2() {
        return ConditionBoolValue2;
    }

    public TaskBean setConditionBoolValue2(Integer ConditionBoolValue2) {
        this.ConditionBoolValue2 = ConditionBoolValue2;
        return this;
    }

    public Integer getConditionValue1() {
        return ConditionValue1;
    }

    public TaskBean setConditionValue1(Integer ConditionValue1) {
        this.ConditionValue1 = ConditionValue1;
        return this;
    }

    public Integer getConditionValue2() {
        return ConditionValue2;
    }

    public TaskBean setConditionValue2(Integer ConditionValue2) {
        this.ConditionValue2 = ConditionValue2;
        return this;
    }

    public String getExeSceneID() {
        return ExeSceneID;
    }

    public TaskBean setExeSceneID(String ExeSceneID) {
        this.ExeSceneID = ExeSceneID;
        return this;
    }

    public String getExeSceneName() {
        return ExeSceneName;
    }

    public TaskBean setExeSceneName(String ExeSceneName) {
        this.ExeSceneName = ExeSceneName;
        return this;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public TaskBean setAlarm(Integer alarm) {
        this.alarm = alarm;
        return this;
    }

    public Integer getEnable() {
        return enable;
    }

    public TaskBean setEnable(Integer enable) {
        this.enable = enable;
        return this;
    }
}
