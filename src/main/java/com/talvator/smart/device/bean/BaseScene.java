/*
 * Holds a type code that SceneBean, SceneTaskBean and SceneTimerTaskBean each override with a
 * fixed value.
 */
package com.talvator.smart.device.bean;

public class BaseScene {
    Integer type;

    public Integer getType() {
        return type;
    }
}
