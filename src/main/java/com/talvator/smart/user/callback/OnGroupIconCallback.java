package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.GroupPicBean;

import java.util.List;

/**
 * Receives the room icons of the current gateway. Called on the main thread.
 */
public interface OnGroupIconCallback extends OnBaseCallback {

    /**
     * Runs on the main thread, so views can be updated here directly.
     */
    void onSuccess(List<GroupPicBean> list);
}
