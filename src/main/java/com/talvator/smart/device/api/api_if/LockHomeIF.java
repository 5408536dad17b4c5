package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnDoorLockListener;

import java.util.List;

/**
 * Home door lock: lock events, remote unlock with the lock password and the remote-unlock
 * activation state.
 */
public interface LockHomeIF {

    void registerDevListener(OnDoorLockListener listener);

    void unRegisterDevListener(OnDoorLockListener listener);

    /**
     * Takes a list, so one call can address several locks; each DeviceInfo names a lock by uuid.
     */
    void unlockWithHomeLock(List<DeviceInfo> devs, OnDeviceResultCallback callback);

    /**
     * Takes a single DeviceInfo despite the parameter name.
     */
    void getLockActive(DeviceInfo devs, OnDeviceResultCallback callback);
}
