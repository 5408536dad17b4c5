/*
 * Timer scene task: it holds a week value and hour, minute and second strings as its condition,
 * the id of a scene to execute, and name, alarm and enable values. getType returns 3 to tell it
 * apart from SceneBean (1) and SceneTaskBean (2). Setters return this so calls can be chained.
 */
package com.talvator.smart.device.bean;

public class SceneTimerTaskBean extends BaseScene {

    String TaskName;
    /**
     * ConditionWeek is an Integer while the time parts are Strings; nothing here parses or
     * range-checks them, so values such as "7" and "07" are kept exactly as given.
     */
    Integer ConditionWeek;
    String ConditionHour;
    String ConditionMinute;
    String ConditionSecond;
    Integer ExeSceneID;
    Integer alarm;
    Integer enable;


    /**
     * Fixed value; the inherited type field is not consulted.
     */
    @Override
    public Integer getType() {
        return 3;
    }

    public String getTaskName() {
        return TaskName;
    }

    public SceneTimerTaskBean setTaskName(String taskName) {
        TaskName = taskName;
        return this;
    }

    public Integer getConditionWeek() {
        return ConditionWeek;
    }

    public SceneTimerTaskBean setConditionWeek(Integer conditionWeek) {
        ConditionWeek = conditionWeek;
        return this;
    }

    public String getConditionHour() {
        return ConditionHour;
    }

    public SceneTimerTaskBean setConditionHour(String conditionHour) {
        ConditionHour = conditionHour;
        return this;
    }

    public String getConditionMinute() {
        return ConditionMinute;
    }

    public SceneTimerTaskBean setConditionMinute(String conditionMinute) {
        ConditionMinute = conditionMinute;
        return this;
    }

    public String getConditionSecond() {
        return ConditionSecond;
    }

    public SceneTimerTaskBean setConditionSecond(String conditionSecond) {
        ConditionSecond = conditionSecond;
        return this;
    }

    public Integer getExeSceneID() {
        return ExeSceneID;
    }

    public SceneTimerTaskBean setExeSceneID(Integer exeSceneID) {
        ExeSceneID = exeSceneID;
        return this;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public SceneTimerTaskBean setAlarm(Integer alarm) {
        this.alarm = alarm;
        return this;
    }

    public Integer getEnable() {
        return enable;
    }

    public SceneTimerTaskBean setEnable(Integer enable) {
        this.enable = enable;
        return this;
    }
}
