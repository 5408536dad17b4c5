package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;

import java.util.List;

/**
 * Gateway interface class
 */
public interface GatewayIF {


    /**
     * Get real-time gateway status
     *
     * @param listener Gateway callback result listener
     */
    void getRealTimeGatewayStatus(OnDeviceResultCallback listener);

    /**
     * Add listener
     *
     * @param listener listener
     */
    void registerListener(OnServerListener listener);

    /**
     * Remove listener
     *
     * @param listener listener
     */
    void unRegisterListener(OnServerListener listener);

    /**
     * Add device listener
     *
     * @param listener listener
     */
    void registerDevListener(OnDevListener listener);

    /**
     * Remove device listener
     *
     * @param listener listener
     */
    void unRegisterDevListener(OnDevListener listener);

    /**
     * Set gateway callback listener
     *
     * @param updateGatewayListener Gateway callback result listener
     */
    void registerGatewayListener(OnUpdateGatewayListener updateGatewayListener);

    /**
     * Remove gateway callback listener
     *
     * @param updateGatewayListener Gateway callback result listener
     */
    void unRegisterGatewayListener(OnUpdateGatewayListener updateGatewayListener);


    /**
     * Set gateway parameters
     *
     * @param tmpGatewayParam Parameter
     */
    void setGatewayParam(GatewayParam tmpGatewayParam);

    /**
     * Set app type
     *
     * @param tmpAppType App type
     */
    void setAppType(int tmpAppType);


    /**
     * Add device
     *
     * @param devListener Gateway callback result listener to receive the joined device Bean
     */
    void addDevice(OnDeviceResultCallback devListener);


    /**
     * Add devices by IEEE address
     *
     * @param tmpPanelList IEEE address list
     * @param devListener  Gateway callback result listener
     */
    void addDeviceWithIEEE(List<String> tmpPanelList, OnDeviceResultCallback devListener);

    /**
     * Stop adding devices
     *
     * @param devListener Gateway callback result listener to receive the joined device Bean
     */
    void stopAddDevice(OnDeviceResultCallback devListener);


    /**
     * Get device current status
     *
     * @param deviceInfo        Device information
     * @param devStatusListener Device status callback listener
     */
    void getDeviceSwitchStatus(List<DeviceInfo> deviceInfo, OnDeviceStatusCallback devStatusListener);

    /**
     * Get all device current status
     *
     * @param listener Gateway callback result listener
     */
    void getDeviceList(OnDeviceListCallback listener);

    /**
     * Get gateway information
     *
     * @param listener Gateway callback result listener
     */
    void getGatewayInfo(OnDeviceResultCallback listener);

    /**
     * Get gateway information with the given parameters
     *
     * @param gatewayParam Gateway parameters
     * @param listener     Gateway callback result listener
     */
    void getGatewayInfo(GatewayParam gatewayParam, OnDeviceResultCallback listener);

    /**
     * Update gateway name
     *
     * @param listener    Gateway callback result listener
     * @param gatewayName New gateway name
     */
    void updateGatewayName(String gatewayName, OnDeviceResultCallback listener);

    /**
     * Get gateway status
     *
     * @param listener Gateway callback result listener
     */
    void getGatewayStatus(OnDeviceResultCallback listener);


    /**
     * Delete devices
     *
     * @param listener       Gateway callback result listener
     * @param deviceInfoList Device list
     */
    void deleteDevices(List<DeviceInfo> deviceInfoList, OnDeviceResultCallback listener);

    /**
     * Update device name
     *
     * @param listener       Gateway callback result listener
     * @param deviceInfoList Device list
     */
    void updateDeviceName(List<DeviceInfo> deviceInfoList, OnDeviceResultCallback listener);

    /**
     * Start the gateway WebSocket connection
     */
    void startWebSocket(GatewayParam gatewayParam);

    /**
     * Ends the connection started by startWebSocket; it takes no listener, so no result is
     * reported back to the caller.
     */
    void close();

    /**
     * Get device online status
     *
     * @param deviceInfoList Device list
     * @param listener       Gateway callback result listener
     */
    void getDeviceLineStatus(List<DeviceInfo> deviceInfoList, OnDeviceStatusCallback listener);

    /**
     * Get device history records
     *
     * @param deviceHistory Device history query parameters
     * @param listener      Gateway callback result listener
     */
    void getDeviceHistory(DeviceHistory deviceHistory, OnDeviceHistoryCallback listener);

    /**
     * Get all device history records
     *
     * @param deviceHistory Device history query parameters
     * @param listener      Gateway callback result listener
     */
    void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, OnDeviceHistoryCallback listener);

    /**
     * Get device signal strength
     *
     * @param deviceUuid Device uuid
     * @param listener   Gateway callback result listener
     */
    void getDeviceRssi(String deviceUuid, OnDeviceResultCallback listener);

    /**
     * Get gateway version number
     *
     * @param deviceUuid Device uuid
     * @param listener   Gateway callback result listener
     */
    void getGatewayVersion(String deviceUuid, final OnGetGatewayVersionCallback listener);

    /**
     * Upgrade gateway version number
     *
     * @param deviceUuid Device uuid
     * @param Version    Specific version number of the device
     * @param listener   Gateway callback result listener
     */
    void upgradeGateway(String deviceUuid, String Version, final OnDeviceResultCallback listener);

    /**
     * Reset the gateway
     *
     * @param listener Gateway callback result listener
     */
    void resetGateway(GatewayResetType type, OnDeviceResultCallback listener);

    /**
     * Switch device control
     *
     * @param deviceInfo
     * @param listener   Gateway callback result listener
     */
    void setDeviceSwitchStatus(DeviceInfo deviceInfo, final OnDeviceResultCallback listener);

    /**
     * Get the corresponding wx gateway information based on the weixin serial number
     *
     * @param weixinID Serial number
     * @param listener Gateway callback result listener
     */
    void getWxGatewayInfo(String weixinID, OnWxGatewayCallback listener);
}
