/*
 * Binding record for a scene switch: the switch's deviceuid and uuid, a list of target device
 * uuids and a target scene id. Setters store values as given, so the target list is shared with
 * the caller rather than copied.
 */
package com.talvator.smart.device.bean;

import java.util.List;

public class SceneSwitchBean {
    String deviceuid;
    String uuid;
    List<String> targetuuids;
    Integer targetsceneid;

    public String getDeviceuid() {
        return deviceuid;
    }

    public void setDeviceuid(String deviceuid) {
        this.deviceuid = deviceuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<String> getTargetuuids() {
        return targetuuids;
    }

    public void setTargetuuids(List<String> targetuuids) {
        this.targetuuids = targetuuids;
    }

    public Integer getTargetsceneid() {
        return targetsceneid;
    }

    public void setTargetsceneid(Integer targetsceneid) {
        this.targetsceneid = targetsceneid;
    }
}
