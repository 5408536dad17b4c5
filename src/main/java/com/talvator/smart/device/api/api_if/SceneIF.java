/*
 * Declares scene reads, either all scenes or one by id and name, along with starting, creating or
 * updating, deleting and renaming scenes. Each call reports through a callback, and registered
 * OnSceneListener instances receive scene events.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.listener.OnSceneListener;

import java.util.List;

/**
 * Gateway scenes. Writes finish when the gateway reports them over the WebSocket.
 */
public interface SceneIF {

    void registerDevListener(OnSceneListener callback);

    void unRegisterDevListener(OnSceneListener callback);

    void getAllScenes(OnSceneCallback callback);

    void getScene(Integer sceneId, String sceneName, OnSceneCallback callback);

    void startScene(Integer sceneId, OnDeviceResultCallback callback);

    /**
     * type tells a create from an update, and one call may carry several scenes.
     */
    void createOrUpdateScene(int type, List<SceneBean> sceneBeanList, OnDeviceResultCallback callback);

    void deleteSceneOrSceneMember(SceneBean sceneBean, OnDeviceResultCallback callback);

    void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback);
}
