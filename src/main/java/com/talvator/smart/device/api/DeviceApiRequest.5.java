package com.talvator.smart.device.api;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.api.api_if.CentralAirConditionersIF;
import com.talvator.smart.device.api.api_if.DefenceAreaIF;
import com.talvator.smart.device.api.api_if.DoorMagneticIF;
import com.talvator.smart.device.api.api_if.GatewayIF;
import com.talvator.smart.device.api.api_if.GroupIF;
import com.talvator.smart.device.api.api_if.InfraredCodeDatabaseUpdateRelatedIF;
import com.talvator.smart.device.api.api_if.InfraredRepeaterIF;
import com.talvator.smart.device.api.api_if.LockHomeIF;
import com.talvator.smart.device.api.api_if.PushIF;
import com.talvator.smart.device.api.api_if.SceneIF;
import com.talvator.smart.device.api.api_if.SwitchDeviceIF;
import com.talvator.smart.device.api.api_if.TaskIF;
import com.talvator.smart.device.api.api_if.TimerTaskIF;
import com.talvator.smart.device.api.api_if.dev.AcoustoOpticAlarmIF;
import com.talvator.smart.device.api.api_if.dev.CCTLampDevIF;
import com.talvator.smart.device.api.api_if.dev.ColorAmbianceLampDevIF;
import com.talvator.smart.device.api.api_if.dev.CurtainMotorDevIF;
import com.talvator.smart.device.api.api_if.dev.DryingRackIF;
import com.talvator.smart.device.api.api_if.dev.ElectricClothesAirerIF;
import com.talvator.smart.device.api.api_if.dev.ElectricMeterDevIF;
import com.talvator.smart.device.api.api_if.dev.GetDeviceStandardBatteryIF;
import com.talvator.smart.device.api.api_if.dev.LampDevIF;
import com.talvator.smart.device.api.api_if.dev.MeteringSocketDevIF;
import com.talvator.smart.device.api.api_if.dev.PMDevIF;
import com.talvator.smart.device.api.api_if.dev.ThermostatDevIF;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.DeviceStatusResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.GatewayStatusResponse;
import com.talvator.smart.device.bean.response.UpdateDeviceNameResponse;
import com.talvator.smart.device.bean.response.WxGatewayInfoResponse;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.utils.MD5Utils;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;
import okhttp3.WebSocket;

/**
 * Handles gateway, device and per-device-type requests. Each request fills a DeviceRequestBean
 * with an act name and code, adds the current gateway credentials when they are set, and passes it
 * to startRequest with an endpoint and a response class.
 */
public class DeviceApiRequest extends Base implements GatewayIF,
        LockHomeIF,
        DoorMagneticIF,
        SwitchDeviceIF,
        InfraredRepeaterIF,
        GroupIF,
        SceneIF,
        TaskIF,
        TimerTaskIF,
        CentralAirConditionersIF,
        CurtainMotorDevIF,
        PushIF,
        DefenceAreaIF,
        PMDevIF,
        ElectricMeterDevIF,
        ColorAmbianceLampDevIF,
        CCTLampDevIF,
        LampDevIF,
        ElectricClothesAirerIF,
        AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF,
        MeteringSocketDevIF,
        ThermostatDevIF,
        DryingRackIF,
        GetDeviceStandardBatteryIF {

    /**
     * Listener lists are static, so every instance shares them. A listener stays registered until
     * it is removed explicitly, and adding the same one twice means it must be removed twice.
     */
    static List<OnDevListener> devListListener = new ArrayList<>();
    static List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();
    static List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();
    WebSocket mWebSocket;
    /**
     * Used when no gateway parameters have been set, so the socket can still start.
     */
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("17").setBindstr("YOUR_BINDSTR");
    GatewayParam mGatewayParam;
    OnDeviceResultCallback mOnDeviceResultCallback;
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;
    String deleteName;
    /**
     * 1 marks use as an APP. Delete operations are recorded locally only for that type.
     */
    int appType = 1;

    @Override
    public void registerGatewayListener(OnUpdateGatewayListener listener) {
        mOnUpdateGatewayListenerList.add(listener);
    }

    @Override
    public void unRegisterGatewayListener(OnUpdateGatewayListener listener) {
        mOnUpdateGatewayListenerList.remove(listener);
    }

    @Override
    public void registerListener(OnServerListener listener) {
        mOnServerListenerListenerList.add(listener);
    }

    @Override
    public void unRegisterListener(OnServerListener listener) {
        mOnServerListenerListenerList.remove(listener);
    }


    @Override
    public void registerDevListener(OnDevListener listener) {
        devListListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnDevListener listener) {
        devListListener.remove(listener);
    }

    /**
     * Stores the parameters and then always opens a socket. If the parameters or their bindid are
     * null, the socket uses defaultGatewayParam instead, but mGatewayParam keeps the value passed
     * in (it may be null). Later requests then go out without gateway credentials.
     */
    @Override
    public void setGatewayParam(GatewayParam gatewayParam) {
        mGatewayParam = gatewayParam;

        if (mGatewayParam != null && mGatewayParam.getBindid() != null) {
            startWebSocket(mGatewayParam);
        } else {
            startWebSocket(defaultGatewayParam);
        }

    }

    /**
     * 1000 is the WebSocket normal-closure status code. The field is cleared so a second close()
     * does nothing.
     */
    @Override
    public void close() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
    }

    @Override
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Uses fixed access credentials rather than mGatewayParam, so it works without a gateway being
     * set.
     */
    @Override
    public void getWxGatewayInfo(String productId, final OnWxGatewayCallback mOnWxGatewayCallback) {

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("wxcameraapplication")
                .setCode(MD5Utils.encrypt(System.currentTimeMillis() / 100000 + productId))
                .setAccessID("YOUR_ACCESS_ID")
                .setKey("YOUR_ACCESS_KEY")
                .setVer("1.0")
                .setProductid(productId);

        startRequest(mOnWxGatewayCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_WX, deviceRequestBean, WxGatewayInfoResponse.class);
    }


    /*获得网关信息*/
    @Override
    public void getGatewayInfo(final OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getgatewayinfo").setCode(217);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, GatewayResponse.class);
    }

    @Override
    public void getGatewayInfo(GatewayParam gatewayParam, OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getgatewayinfo").setCode(217)
                .setAccessID(gatewayParam.getAccessId())
                .setKey(gatewayParam.getKey())
                .setBindid(gatewayParam.getBindid())
                .setBindstr(gatewayParam.getBindstr());
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, GatewayResponse.class);
    }

    /*获得网关状态*/
    @Override
    public void getGatewayStatus(final OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getgatewaystate").setCode(224);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, GatewayStatusResponse.class);

    }

    /**
     * Same act and code as getGatewayInfo, but the callback is kept in a field and the response is
     * parsed only as BaseResponse. A later call replaces the stored callback.
     */
    @Override
    public void getRealTimeGatewayStatus(OnDeviceResultCallback mOnDeviceResultCallback) {
        this.mOnRealTimeGatewayStatusCallback = mOnDeviceResultCallback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getgatewayinfo").setCode(217);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnRealTimeGatewayStatusCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /*更新网关名称*/
    @Override
    public void updateGatewayName(String name, final OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("altergatewayname").setCode(218).setBindname(name);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, BaseResponse.class);

    }

    /*重置网关*/
    @Override
    public void resetGateway(GatewayResetType type, final OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("resetgateway").setCode(219).setType(type.getType());
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /*添加设备*/
    @Override
    public void addDevice(OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("adddevs").setCode(200);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 添加IEEE地址的设备
     * @param mDevIeeeList
     * @param mOnDeviceResultCallback
     */
    @Override
    public void addDeviceWithIEEE(List<String> mDevIeeeList,final OnDeviceResultCallback mOnDeviceResultCallback) {

        List<DeviceInfo> deviceInfos = new ArrayList<>();
        if (mDevIeeeList != null) {
            for (int i = 0; i < mDevIeeeList.size(); i++) {
                DeviceInfo deviceInfo = new DeviceInfo().setValue(mDevIeeeList.get(i));
                deviceInfos.add(deviceInfo);
            }

        }
        DeviceRequestBean addIEEERequest = new DeviceRequestBean();
        addIEEERequest.setAct("AddDeviceWithIEEE")
                .setCode(237)
                .setDevs(deviceInfos);

        if (mGatewayParam != null) {
            addIEEERequest
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, addIEEERequest, BaseResponse.class);
    }

    /**
     * Uses the same act and code as addDeviceWithIEEE. Only the addtime of 0 makes it stop adding
     * instead of adding.
     */
    @Override
    public void stopAddDevice(OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean addtime = new DeviceRequestBean();
        addtime.setAct("AddDeviceWithIEEE")
                .setCode(237);

        // addtime 设为0表示关闭入网
        addtime.setAddtime(0);
        if (mGatewayParam != null) {
            addtime
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, addtime, BaseResponse.class);
    }

    /*获取设备列表*/
    @Override
    public void getDeviceList(final OnDeviceListCallback mOnDeviceListCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // Option 0 is fixed here, so every call asks for the same list form.
        deviceRequestBean.setAct("getdevrefresh").setCode(203).setOption(0);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        }

        startRequest(mOnDeviceListCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, DeviceListResponse.class);

    }

    /*删除设备*/
    @Override
    public void deleteDevices(final List<DeviceInfo> deviceInfoList, final OnDeviceResultCallback callback) {

        // Names are joined with "、" for the operation record. For example, A, B, C gives "A、B、C".
        // An empty list gives "", and no request and no callback follow.
        String names = "";
        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (i != deviceInfoList.size() - 1) {
                names += deviceInfoList.get(i).getName() + "、";
            } else {
                names += deviceInfoList.get(i).getName();
            }
        }
        final String finalName = names;
        // Deletes run one at a time on a new thread, which waits for each result before sending
        // the next request.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The original count, kept because the list shrinks as deletes succeed.
                final int size = deviceInfoList.size();
                //标志位 防止多个回调同时使用
                final boolean[] tag = {false};
                // j only sets the upper bound on attempts. The item sent is always the current
                // head, index 0.
                for (int j = deviceInfoList.size(); j > 0; j--) {
                    tag[0] = true;
                    // After an error has cleared the list, this stops the remaining iterations.
                    if (deviceInfoList.size() < 1) {
                        return;
                    }
                    deleteDeviceForOne(deviceInfoList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            // A list of one or fewer means this is the last item. The total count
                            // is reported once, before the head is removed.
                            if (deviceInfoList.size() <= 1) {
                                callback.onSuccess(size + "");
                                //有家庭信息且使用类型为APP时记录操作
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();

                                    deviceOperations.add(new DeviceOperation()
                                            .setAction("201")
                                            .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                            .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                            .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                            .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                            .setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                            .setName(finalName)
                                            .setUptime(System.currentTimeMillis() / 1000 + "")
                                            .setUpload(false)
                                            .setExpand("删除设备"));

                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                }

                            }
                            // Removing the head moves the next device to index 0 for the following
                            // iteration.
                            if (deviceInfoList.size() > 0)
                                deviceInfoList.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + errorCode + "..." + message);
                            // Reports how many devices were deleted before the failure. For
                            // example, with 5 devices and a failure on the third, 5 - 3 = 2. The
                            // list is cleared afterwards so no further deletes are sent.
                            callback.onError(errorCode, (size - deviceInfoList.size()) + "");
                            deviceInfoList.clear();
                            tag[0] = false;
                        }
                    });
                    // Polls every 200 ms. If no callback ever arrives, this thread keeps waiting.
                    // An interrupt is printed and the wait continues.
                    while (tag[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Sends a delete for a single device. The callback and name are also stored in fields, so each
     * call replaces the values left by the previous one.
     */
    private void deleteDeviceForOne(final DeviceInfo deviceInfo, final OnDeviceResultCallback mOnDeviceResultCallback) {
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        deleteName = deviceInfo.getName();
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        deviceInfos.add(deviceInfo);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("deletedev").setCode(201).setDevs(deviceInfos);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        }

        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /*更新设备名称*/
    @Override
    public void updateDeviceName(List<DeviceInfo> deviceInfos, final OnDeviceResultCallback mOnDeviceResultCallback) {
        // The callback is stored in the shared field as well, replacing any stored by a delete
        // still in progress.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("alterdevname").setCode(202).setDevs(deviceInfos);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        }

        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, UpdateDeviceNameResponse.class);
    }

    /**
     * The devices are sent as given. A null or empty list is passed to the request as-is.
     */
    @Override
    public void getDeviceLineStatus(List<DeviceInfo> deviceInfos, OnDeviceStatusCallback onDeviceStatusCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getdevonline").setCode(205).setDevs(deviceInfos);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        }

        startRequest(onDeviceStatusCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, DeviceStatusResponse.class);
    }

    /*获取设备开关状态*/
    @Override
    public void getDeviceSwitchStatus(List<DeviceInfo> deviceInfoList, final OnDeviceStatusCallback mOnDeviceStatusCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getdevstate").setCode(204).setDevs(deviceInfoList);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        }

        startRequest(mOnDeviceStatusCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, DeviceStatusResponse.class);
    }

    /**
     * Sends exactly one device, wrapped in a single-item list, with the state fields the caller
     * set on deviceInfo.
     */
    @Override
    public void setDeviceSwitchStatus(final DeviceInfo deviceInfo, final OnDeviceResultCallback mOnDeviceResultCallback) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(deviceInfo);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("controlstate").setCode(220).setDevs(deviceInfoList);
        if (mGatewayParam != null) {
            deviceRequestBean
                    .setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        }
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }
}
