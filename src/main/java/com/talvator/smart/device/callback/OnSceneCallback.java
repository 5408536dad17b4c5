package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.SceneBean;

import java.util.List;

/**
 * Receives the scenes of the gateway, newest first.
 */
public interface OnSceneCallback extends OnBaseCallback {

    /**
     * The order of the list is the order the caller shows.
     */
    void onSuccess(List<SceneBean> sceneBeans);
}
