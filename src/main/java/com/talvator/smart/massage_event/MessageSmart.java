package com.talvator.smart.massage_event;

import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.bean.TaskTime;
import com.talvator.smart.device.bean.SceneBean;

/**
 * Scene editing notices between the scene screens. msgType names the notice; the other fields
 * are filled by the constructor that fits it:
 * a chosen trigger (icon, label, timing), a chosen device or action item, a security action
 * (result 1 arm, 2 disarm), a tab index, or the "select all" state of a tab.
 */
public class MessageSmart {
    /**
     * Fields a constructor does not set keep their defaults: 0 for icon, result and tabTag, false
     * for allSelect, null for the rest.
     */
    private String msgType;
    private int icon;
    private String content;
    private TaskTime taskTime;
    private SmartScenesItemBean smartScenesItemBean;
    /**
     * Set only through setSceneBean; no constructor fills it.
     */
    private SceneBean sceneBean;
    private String deviceName;
    /**
     * Boxed, so it is null when no item was given; unboxing it then throws.
     */
    private Integer deviceId;
    private int result;
    private boolean allSelect;
    private int tabTag;

    public MessageSmart() {
    }

    public MessageSmart(String msgType) {
        this.msgType = msgType;
    }

    /**
     * A trigger without parameters, such as the manual trigger.
     */
    public MessageSmart(int icon, String msgType) {
        this.icon = icon;
        this.msgType = msgType;
    }

    /**
     * A timing trigger: icon, the shown text (time and weekdays) and the time itself.
     */
    public MessageSmart(int icon, String content, String msgType, TaskTime taskTime) {
        this.icon = icon;
        this.content = content;
        this.msgType = msgType;
        this.taskTime = taskTime;
    }

    /**
     * A device chosen as condition or action.
     */
    public MessageSmart(String msgType, SmartScenesItemBean smartScenesItemBean) {
        this.msgType = msgType;
        this.smartScenesItemBean = smartScenesItemBean;
        // A null item leaves deviceName and deviceId null. Both are read once here, so later
        // changes to the item do not reach these fields.
        if (smartScenesItemBean != null) {
            this.deviceName = smartScenesItemBean.getDeviceName();
            this.deviceId = smartScenesItemBean.getDeviceId();
        }
    }

    /**
     * A number result: the security action (1 arm, 2 disarm) or a tab index.
     */
    public MessageSmart(String msgType, int result) {
        // A tab index sent through this constructor arrives in getResult, not getTabTag.
        this.msgType = msgType;
        this.result = result;
    }

    /**
     * Select or clear all items of tab tabTag.
     */
    public MessageSmart(String msgType, boolean allSelect, int tabTag) {
        this.msgType = msgType;
        this.allSelect = allSelect;
        this.tabTag = tabTag;
    }

    public String getMsgType() {
        return msgType;
    }

    public MessageSmart setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public TaskTime getTaskTime() {
        return taskTime;
    }

    public SmartScenesItemBean getSmartScenesItemBean() {
        return smartScenesItemBean;
    }

    public SceneBean getSceneBean() {
        return sceneBean;
    }

    public MessageSmart setSceneBean(SceneBean sceneBean) {
        this.sceneBean = sceneBean;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public int getResult() {
        return result;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public int getTabTag() {
        return tabTag;
    }
}
