package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Receives the code groups stored in an infrared repeater.
 */
public interface OnIRepeaterCodeBlockCallback extends OnBaseCallback {

    /**
     * Gets the stored code groups as a list of device entries.
     */
    void onSuccess(List<DeviceInfo> codeBlocks);
}
