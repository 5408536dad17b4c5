/*
 * Shared by both scene replies: the inherited BaseResponse fields plus a scenes list of SceneBean,
 * null until set, with setScenes returning this for chaining.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.SceneBean;

import java.util.List;

/**
 * getscenes / getscenemembersbydetail reply.
 */
public class SceneResponse extends BaseResponse {
    List<SceneBean> scenes;

    public List<SceneBean> getScenes() {
        return scenes;
    }

    public SceneResponse setScenes(List<SceneBean> scenes) {
        this.scenes = scenes;
        return this;
    }
}
