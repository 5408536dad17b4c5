package com.talvator.smart.dao;

import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;

/**
 * 设备 数据 存储 接口
 */

public interface DeviceDaoIF {
    /**
     * 网关 的 存储,保存到 本地
     */
    boolean saveGatewayData(GatewayResponse bean);

    /**
     * In DeviceDao, this returns null when nothing is saved or the stored data cannot be parsed.
     */
    GatewayResponse getGatewayData();

    boolean removeGatewayData();

    // 设备 的 存储
    boolean saveDeviceData(DeviceListResponse bean);

    DeviceListResponse getDeviceData();

    boolean removeDeviceData();

}
