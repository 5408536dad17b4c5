package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Receives the groups (rooms) of the gateway.
 */
public interface OnGroupCallback extends OnBaseCallback {

    /**
     * Gets the groups as a list, which can hold several rooms.
     */
    void onSuccess(List<GroupBean> groupBeans);
}
