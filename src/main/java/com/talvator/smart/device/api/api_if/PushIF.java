package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;

/**
 * Alarm push settings of the gateway (device push service).
 */
public interface PushIF {

    void setPush(PushSettingBean pushSetting, OnDeviceResultCallback callback);

    /**
     * The result comes through OnPushStatusCallback, not the plain result callback setPush uses.
     */
    void getPushStatus(String uid, String aId, OnPushStatusCallback callback);
}
