/*
 * Event filled by chained setters that each return this, so a sender can build and post it in one
 * expression; type stays 0 until setType runs, which is neither action nor condition.
 */
package com.talvator.smart.massage_event;

import com.talvator.smart.bean.SmartScenesItemBean;

/**
 * Parameters set for a scene item: type 1 an action, type 2 the condition.
 */
public class SmartParamSettingEvent {
    private SmartScenesItemBean smartScenesItemBean;
    private int type;

    public SmartScenesItemBean getSmartScenesItemBean() {
        return smartScenesItemBean;
    }

    public SmartParamSettingEvent setSmartScenesItemBean(SmartScenesItemBean smartScenesItemBean) {
        this.smartScenesItemBean = smartScenesItemBean;
        return this;
    }

    public int getType() {
        return type;
    }

    public SmartParamSettingEvent setType(int type) {
        this.type = type;
        return this;
    }
}
