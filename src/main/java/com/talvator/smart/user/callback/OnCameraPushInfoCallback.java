package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.response.CameraPushInfoResponse;

import java.util.List;

/**
 * Receives the camera push targets of a home. Called on the main thread.
 */
public interface OnCameraPushInfoCallback extends OnBaseCallback {

    /**
     * Runs on the main thread; keep slow work on the list off it.
     */
    void onSuccess(List<CameraPushInfoResponse.CameraPushInfo> cameraPushInfos);
}
