package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.HomeMemberBean;

import java.util.List;

/**
 * Receives the members of a home. Called on the main thread.
 */
public interface OnHomeMembersCallback extends OnBaseCallback {

    /**
     * Runs on the main thread, so views can be updated here directly.
     */
    void onSuccess(List<HomeMemberBean> list);
}
