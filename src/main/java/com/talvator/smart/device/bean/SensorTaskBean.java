/*
 * Describes a sensor-triggered linkage task as a plain bean with chaining setters, one of the
 * kinds DeviceRequestBean's tasks list holds. Only uuid and TaskName are text. Every other value
 * is a boxed Integer, so any of them may be left null.
 */
package com.talvator.smart.device.bean;

/**
 * Linkage task triggered by a sensor (SetDeviceTask): when the sensor (uuid, conditionDeviceID)
 * meets the condition values, the scene exeSceneID runs.
 */
public class SensorTaskBean {
    /**
     * The capitalised field names stay as they are because DeviceRequestBean's keys are field
     * names. Renaming TaskName or the Condition fields changes the keys sent.
     */
    String TaskName;
    Integer alarm;
    Integer enable;
    String uuid;
    Integer ConditionDeviceID;
    /**
     * The condition values come as two numbered pairs, the BoolValue pair and the Value pair. The
     * bean keeps all four independent and checks none of them against the others.
     */
    Integer ConditionBoolValue1;
    Integer ConditionBoolValue2;
    Integer ConditionValue1;
    Integer ConditionValue2;
    /**
     * ExeSceneID is a number here, while TaskBean holds the same key as text.
     */
    Integer ExeSceneID;

    public String getTaskName() {
        return TaskName;
    }

    public SensorTaskBean setTaskName(String TaskName) {
        this.TaskName = TaskName;
        return this;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public SensorTaskBean setAlarm(Integer alarm) {
        this.alarm = alarm;
        return this;
    }

    public Integer getEnable() {
        return enable;
    }

    public SensorTaskBean setEnable(Integer enable) {
        this.enable = enable;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public SensorTaskBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getConditionDeviceID() {
        return ConditionDeviceID;
    }

    public SensorTaskBean setConditionDeviceID(Integer ConditionDeviceID) {
        this.ConditionDeviceID = ConditionDeviceID;
        return this;
    }

    public Integer getConditionBoolValue1() {
        return ConditionBoolValue1;
    }

    public SensorTaskBean setConditionBoolValue1(Integer ConditionBoolValue1) {
        this.ConditionBoolValue1 = ConditionBoolValue1;
        return this;
    }

    public Integer getConditionBoolValue2() {
        return ConditionBoolValue2;
    }

    public SensorTaskBean setConditionBoolValue2(Integer ConditionBoolValue2) {
        this.ConditionBoolValue2 = ConditionBoolValue2;
        return this;
    }

    public Integer getConditionValue1() {
        return ConditionValue1;
    }

    public SensorTaskBean setConditionValue1(Integer ConditionValue1) {
        this.ConditionValue1 = ConditionValue1;
        return this;
    }

    public Integer getConditionValue2() {
        return ConditionValue2;
    }

    public SensorTaskBean setConditionValue2(Integer ConditionValue2) {
        this.ConditionValue2 = ConditionValue2;
        return this;
    }

    public Integer getExeSceneID() {
        return ExeSceneID;
    }

    public SensorTaskBean setExeSceneID(Integer ExeSceneID) {
        this.ExeSceneID = ExeSceneID;
        return this;
    }
}
