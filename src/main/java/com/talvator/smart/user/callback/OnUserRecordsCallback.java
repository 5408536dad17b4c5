package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.UserRecordBean;

import java.util.List;

/**
 * Receives the account event records. Called on the main thread.
 */
public interface OnUserRecordsCallback extends OnBaseCallback {

    /**
     * Runs on the main thread, so views can be updated here directly.
     */
    void onSuccess(List<UserRecordBean> list);
}
