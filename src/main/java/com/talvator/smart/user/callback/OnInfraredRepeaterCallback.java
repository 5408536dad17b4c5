package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;

import java.util.List;

/**
 * Receives the devices stored for an infrared repeater. Called on the main thread.
 */
public interface OnInfraredRepeaterCallback extends OnBaseCallback {

    /**
     * Runs on the main thread; keep slow work on the list off it.
     */
    void onSuccess(List<InfraredRepeaterInfoBean> list);
}
