package com.talvator.smart.user.bean.bean;

import com.talvator.smart.device.bean.DeviceBean;

import java.io.Serializable;

/**
 * Gateway-wide app settings kept in the user cloud (App.Gateway.Getgatewayall/Setgatewayall),
 * e.g. the device whose humidity and temperature the home screen shows.
 */
public class SettingInfoBean implements Serializable {
    /**
     * Serializing this bean with a non-null humidityDevice requires DeviceBean to be Serializable,
     * or NotSerializableException is thrown.
     */
    DeviceBean humidityDevice;

    public DeviceBean getHumidityDevice() {
        return humidityDevice;
    }

    public SettingInfoBean setHumidityDevice(DeviceBean humidityDevice) {
        this.humidityDevice = humidityDevice;
        return this;
    }
}
