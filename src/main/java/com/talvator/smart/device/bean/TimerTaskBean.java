/*
 * Describes one timer task of a device or group as a Serializable bean. It also serves as the
 * wrapper of a timer notice by holding a list of further TimerTaskBean objects, so a single class
 * covers both one task and a batch of tasks. Every value is a boxed Integer or a String, so unset
 * ones stay null, and each setter returns the bean for chaining. DeviceRequestBean carries a list
 * of these under the same timertasks name.
 */
package com.talvator.smart.device.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A timer task of a device or a group. week is a bit mask of week days; hour, minute and second are
 * the time of day. In timer notices the changed tasks come in timertasks.
 */
public class TimerTaskBean implements Serializable {
    Integer taskID;
    Integer timerType;
    Integer week;
    /**
     * hour, minute and second are Strings, unlike the Integers TaskBean uses, so comparing or
     * sorting times needs a parse. As text, "9" sorts after "10".
     */
    String hour;
    String minute;
    String second;
    String uuid;
    Integer deviceid;
    Integer zonetype;
    String deviceSnid;
    String deviceName;
    Integer status;
    Integer icon;
    String timerTaskName;
    /**
     * The list holds beans of this same class, so the structure may nest. A bean must not appear
     * inside its own list, because Gson would recurse without end when writing it to JSON.
     */
    List<TimerTaskBean> timertasks;

    public Integer getTaskID() {
        return taskID;
    }

    public TimerTaskBean setTaskID(Integer taskID) {
        this.taskID = taskID;
        return this;
    }

    public Integer getTimerType() {
        return timerType;
    }

    public TimerTaskBean setTimerType(Integer timerType) {
        this.timerType = timerType;
        return this;
    }

    public Integer getWeek() {
        return week;
    }

    public TimerTaskBean setWeek(Integer week) {
        this.week = week;
        return this;
    }

    public String getHour() {
        return hour;
    }

    public TimerTaskBean setHour(String hour) {
        this.hour = hour;
        return this;
    }

    public String getMinute() {
        return minute;
    }

    public TimerTaskBean setMinute(String minute) {
        this.minute = minute;
        return this;
    }

    public String getSecond() {
        return second;
    }

    public TimerTaskBean setSecond(String second) {
        this.second = second;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public TimerTaskBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Integer getDeviceid() {
        return deviceid;
    }

    public TimerTaskBean setDeviceid(Integer deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public Integer getZonetype() {
        return zonetype;
    }

    public TimerTaskBean setZonetype(Integer zonetype) {
        this.zonetype = zonetype;
        return this;
    }

    public String getDeviceSnid() {
        return deviceSnid;
    }

    public TimerTaskBean setDeviceSnid(String deviceSnid) {
        this.deviceSnid = deviceSnid;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public TimerTaskBean setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public TimerTaskBean setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Integer getIcon() {
        return icon;
    }

    public TimerTaskBean setIcon(Integer icon) {
        this.icon = icon;
        return this;
    }

    public String getTimerTaskName() {
        return timerTaskName;
    }

    public TimerTaskBean setTimerTaskName(String timerTaskName) {
        this.timerTaskName = timerTaskName;
        return this;
    }

    public List<TimerTaskBean> getTimertasks() {
        return timertasks;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in this
     * bean.
     */
    public TimerTaskBean setTimertasks(List<TimerTaskBean> timertasks) {
        this.timertasks = timertasks;
        return this;
    }
}
