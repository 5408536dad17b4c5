/*
 * Scene task that refers by id to a condition scene and to a scene to execute, with a task name,
 * alarm and enable values and an optional defence id and status. getType returns the fixed value
 * 2, which sets it apart from SceneBean (1) and SceneTimerTaskBean (3). Setters return this for
 * chaining.
 */
package com.talvator.smart.device.bean;

public class SceneTaskBean extends BaseScene {

    /**
     * Defense id
     */
    Integer defenseid;

    /**
     * Defense status
     */
    Integer defensestatus;

    String TaskName;
    Integer ConditionSceneID;
    Integer ExeSceneID;
    Integer alarm;
    /**
     * alarm and enable are Integer codes rather than booleans and stay null until set.
     */
    Integer enable;

    /**
     * Ignores the inherited type field, so whatever was stored there is never reported.
     */
    @Override
    public Integer getType() {
        return 2;
    }

    public Integer getDefenseid() {
        return defenseid;
    }

    public SceneTaskBean setDefenseid(Integer defenseid) {
        this.defenseid = defenseid;
        return this;
    }

    public Integer getDefensestatus() {
        return defensestatus;
    }

    public SceneTaskBean setDefensestatus(Integer defensestatus) {
        this.defensestatus = defensestatus;
        return this;
    }

    public String getTaskName() {
        return TaskName;
    }

    public SceneTaskBean setTaskName(String taskName) {
        TaskName = taskName;
        return this;
    }

    public Integer getConditionSceneID() {
        return ConditionSceneID;
    }

    public SceneTaskBean setConditionSceneID(Integer conditionSceneID) {
        ConditionSceneID = conditionSceneID;
        return this;
    }

    public Integer getExeSceneID() {
        return ExeSceneID;
    }

    public SceneTaskBean setExeSceneID(Integer exeSceneID) {
        ExeSceneID = exeSceneID;
        return this;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public SceneTaskBean setAlarm(Integer alarm) {
        this.alarm = alarm;
        return this;
    }

    public Integer getEnable() {
        return enable;
    }

    public SceneTaskBean setEnable(Integer enable) {
        this.enable = enable;
        return this;
    }
}
