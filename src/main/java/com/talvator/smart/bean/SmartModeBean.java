/*
 * Holds the display and editing state of one smart-list card. Every field starts at its Java
 * default (null for Integer, array and bean fields, 0 or false for primitives) and is filled
 * through setters that return this. A card is therefore built in one chain, such as new
 * SmartModeBean().setSceneType(1).setSceneBean(scene). Nothing here ties sceneType to the bean
 * that is set, so code that switches on sceneType must still null-check the matching bean.
 */
package com.talvator.smart.bean;

import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.io.Serializable;

/**
 * One card of the smart (scene) list. sceneType tells which bean it shows: 1 a scene
 * (sceneBean), 2 a task (taskBean), 3 a timer task (timerTaskBean). conditionType (1 manual,
 * 2 device linkage, 3 timing) and executionType (1 devices, 3 task) tell the scene editor how to
 * open it.
 */
public class SmartModeBean implements Serializable {
    /**
     * Integer, not int, so it stays null until set, and unboxing an unset value throws
     * NullPointerException.
     */
    private Integer scenesImage;
    private String scenesName;
    /**
     * Device count kept as text and returned as given.
     */
    private String deviceNum;
    /**
     * False until setModeSwitch is called.
     */
    private boolean modeSwitch;
    private int modeActionImg;
    /**
     * Stored and returned as the same array reference, so changing an element after setDeviceImage
     * also changes the card.
     */
    private int[] deviceImage;
    /**
     * Set separately from deviceImage; nothing here checks that the two arrays have matching
     * lengths.
     */
    private int[] deviceImageIndex;
    /**
     * Integer, so int id = getScenesId() on a card never given an id throws NullPointerException.
     */
    private Integer scenesId;
    private SceneBean sceneBean;
    private TaskBean taskBean;
    private TimerTaskBean timerTaskBean;
    /**
     * An int, so it reads 0 until set, which is not one of the listed condition codes.
     */
    private int conditionType;
    /**
     * Also 0 until set, outside the listed execution codes.
     */
    private int executionType;
    /**
     * Null until set, so a switch on getSceneType() with no value throws NullPointerException when
     * it unboxes.
     */
    private Integer sceneType;

    public Integer getScenesImage() {
        return scenesImage;
    }

    public SmartModeBean setScenesImage(Integer scenesImage) {
        this.scenesImage = scenesImage;
        return this;
    }

    public String getScenesName() {
        return scenesName;
    }

    public SmartModeBean setScenesName(String scenesName) {
        this.scenesName = scenesName;
        return this;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public SmartModeBean setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
        return this;
    }

    public boolean isModeSwitch() {
        return modeSwitch;
    }

    public SmartModeBean setModeSwitch(boolean modeSwitch) {
        this.modeSwitch = modeSwitch;
        return this;
    }

    public int getModeActionImg() {
        return modeActionImg;
    }

    public SmartModeBean setModeActionImg(int modeActionImg) {
        this.modeActionImg = modeActionImg;
        return this;
    }

    public int[] getDeviceImage() {
        return deviceImage;
    }

    public SmartModeBean setDeviceImage(int[] deviceImage) {
        this.deviceImage = deviceImage;
        return this;
    }

    public int[] getDeviceImageIndex() {
        return deviceImageIndex;
    }

    public SmartModeBean setDeviceImageIndex(int[] deviceImageIndex) {
        this.deviceImageIndex = deviceImageIndex;
        return this;
    }

    public Integer getScenesId() {
        return scenesId;
    }

    public SmartModeBean setScenesId(Integer scenesId) {
        this.scenesId = scenesId;
        return this;
    }

    public SceneBean getSceneBean() {
        return sceneBean;
    }

    public SmartModeBean setSceneBean(SceneBean sceneBean) {
        this.sceneBean = sceneBean;
        return this;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    public SmartModeBean setTaskBean(TaskBean taskBean) {
        this.taskBean = taskBean;
        return this;
    }

    public TimerTaskBean getTimerTaskBean() {
        return timerTaskBean;
    }

    public SmartModeBean setTimerTaskBean(TimerTaskBean timerTaskBean) {
        this.timerTaskBean = timerTaskBean;
        return this;
    }

    public int getConditionType() {
        return conditionType;
    }

    public SmartModeBean setConditionType(int conditionType) {
        this.conditionType = conditionType;
        return this;
    }

    public int getExecutionType() {
        return executionType;
    }

    public SmartModeBean setExecutionType(int executionType) {
        this.executionType = executionType;
        return this;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public SmartModeBean setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
        return this;
    }
}
