/*
 * Carries the current gateway's scene icons as getData().getSceneinfo(), in the same layout as the
 * room icon reply. Each level is null until set.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.ScenePicBean;

import java.util.List;

/**
 * App.Gateway.Getsceneicons reply.
 */
public class SceneIconResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public SceneIconResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Stored by reference; the setter returns Data for chaining.
         */
        List<ScenePicBean> sceneinfo;

        public List<ScenePicBean> getSceneinfo() {
            return sceneinfo;
        }

        public Data setSceneinfo(List<ScenePicBean> sceneinfo) {
            this.sceneinfo = sceneinfo;
            return this;
        }
    }
}
