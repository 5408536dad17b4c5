/*
 * Carries the device operation records as getData().getDeviceoperations(). Both the data object
 * and the list default to null, so an absent field reaches the caller as null rather than as an
 * empty list.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.DeviceOperation;

import java.util.List;

/**
 * App.Home.Getdeviceoperations reply.
 */
public class DeviceOperationResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public DeviceOperationResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * The setter stores the given list as is, without copying it.
         */
        List<DeviceOperation> deviceoperations;

        public List<DeviceOperation> getDeviceoperations() {
            return deviceoperations;
        }

        public Data setDeviceoperations(List<DeviceOperation> deviceoperations) {
            this.deviceoperations = deviceoperations;
            return this;
        }
    }
}
