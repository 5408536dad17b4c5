package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.TaskBean;

import java.util.List;

/**
 * Receives the linkage tasks of the gateway.
 */
public interface OnTaskCallback extends OnBaseCallback {

    /**
     * Gets the tasks as a list, which can hold several entries.
     */
    void onSuccess(List<TaskBean> taskBeans);
}
