package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * What a scene switch key is bound to: the shown text (device or scene name) and its icon.
 */
public class SceneSwitchBingDeviceOrSceneBean implements Serializable {
    private String str;
    /**
     * Boxed Integer, so it may be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer icon;

    public SceneSwitchBingDeviceOrSceneBean(String str, Integer icon) {
        this.str = str;
        this.icon = icon;
    }

    public String getStr() {
        return str;
    }

    public Integer getIcon() {
        return icon;
    }
}
