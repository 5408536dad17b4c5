package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.SceneSwitchBean;

import java.util.List;

/**
 * getlinkingrecords reply: what each key of a scene switch is linked to.
 */
public class SceneSwitchResponse extends BaseResponse {
    /**
     * Singular name, yet it holds one SceneSwitchBean per linked key of the switch; the list is
     * null until set.
     */
    List<SceneSwitchBean> linkrecord;

    public List<SceneSwitchBean> getLinkrecord() {
        return linkrecord;
    }

    public SceneSwitchResponse setLinkrecord(List<SceneSwitchBean> linkrecord) {
        this.linkrecord = linkrecord;
        return this;
    }
}
