package com.talvator.smart.massage_event;

import com.talvator.smart.bean.SmartScenesItemBean;

import java.util.List;

/**
 * Devices currently selected for a scene switch key.
 */
public class SceneSwitchDeviceEvent {
    /**
     * Keeps the caller's list, not a copy; later edits to it show here.
     */
    private List<SmartScenesItemBean> list;

    public SceneSwitchDeviceEvent(List<SmartScenesItemBean> list) {
        this.list = list;
    }

    public List<SmartScenesItemBean> getList() {
        return list;
    }
}
