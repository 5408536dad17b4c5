package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.listener.OnSensorListener;

/**
 * Sensors (door magnets, alarms, temperature, light): their event listeners.
 */
public interface DoorMagneticIF {

    /**
     * Pair each registration with unRegisterDevListener.
     */
    void registerDevListener(OnSensorListener listener);

    void unRegisterDevListener(OnSensorListener listener);
}
