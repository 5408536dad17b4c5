package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.SceneBean;

import java.util.List;

/**
 * Scene changes reported by the gateway. Each call gets the scenes of the notice.
 */
public interface OnSceneListener {

    /**
     * Serves both creating scenes and adding members, as createOrUpdateScene does.
     */
    void onCreateOrUpdateScene(List<SceneBean> sceneBeanList);

    void onDeleteScene(List<SceneBean> sceneBeanList);

    void onDeleteSceneMember(List<SceneBean> sceneBeanList);

    void onUpdateSceneName(List<SceneBean> sceneBeanList);
}
