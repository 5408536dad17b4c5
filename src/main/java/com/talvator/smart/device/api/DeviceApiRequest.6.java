package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.bean.response.DoorLockDeviceResponse;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.api.UserApiRequest;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.JsonUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF,
        PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF ,
        DryingRackIF, GetDeviceStandardBatteryIF {

    OkHttpClient mOkHttpClient;
    WebSocket mWebSocket;
    GatewayParam mGatewayParam;
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("17").setBindstr("YOUR_BIND_STR");
    static List<OnDoorLockListener> doorLockListListener = new ArrayList<>();
    static List<OnSensorListener> mOnSensorListListener = new ArrayList<>();
    static List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();
    Timer mTimer;
    int appType = 1;//默认为App   2小程序
    @NonNull
    private final Handler mHandler;


    @Override
    public void startWebSocket(final GatewayParam gatewayParam) {
        //App链接状态：连接中
        for (int i = 0; i < mOnServerListenerListenerList.size(); i++) {
            if (mOnServerListenerListenerList.get(i) != null) {
                mOnServerListenerListenerList.get(i).onConnectionServerStatus(0);
            }
        }
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_WebSocket)
                .build();
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                //App链接状态：已连接
                for (int i = 0; i < mOnServerListenerListenerList.size(); i++) {
                    if (mOnServerListenerListenerList.get(i) != null) {
                        mOnServerListenerListenerList.get(i).onConnectionServerStatus(1);
                    }
                }
                Log.e("DeviceApiRequest", "startWebSocket...onOpen: 连接成功！");
                Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + (gatewayParam != null ? gatewayParam.getBindid() : null));
                if (gatewayParam != null && gatewayParam.getBindid() != null) {
                    Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());
                    if (appType != 2) {//App
                        Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());
                        webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());
                    }else {//小程序
                        Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());
                        if (TextUtils.isEmpty(UserApiRequest.wxCode)){
                            webSocket.send(mGatewayParam.getBindid() + " " + mGatewayParam.getBindstr() + " " + mGatewayParam.getBindid());//微信登录未成功的情况下
                        }else{
                            webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + UserApiRequest.wxCode);
                        }
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.e("DeviceApiRequest", "startWebSocket...receive bytes:" + bytes.hex());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.e("DeviceApiRequest", "startWebSocket...receive text:" + text);
                if (text.contains("Login OK")) {
                    Log.e("DeviceApiRequest", "startWebSocket...onMessage:Timer");
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mWebSocket != null) {
                                mWebSocket.send("HeartBeat");//发送心跳
                            }
                        }
                    }, 0, 60 * 1000);
                } else if (text.contains("code")) {
                    disposeNoticeData(text);
                } else if (text.contains("ObjectID")) {
                    disposeNoticeData(text);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e("DeviceApiRequest", "startWebSocket...closed:" + reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.e("DeviceApiRequest", "startWebSocket...closing:" + reason);
            }

            @Override
            public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
                super.onFailure(webSocket, t, response);
                Log.e("DeviceApiRequest", "startWebSocket...failure:" + t.getMessage());

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mGatewayParam != null && mGatewayParam.getBindid() != null) {
                            startWebSocket(mGatewayParam);
                        } else {
                            startWebSocket(defaultGatewayParam);
                        }
                    }
                }.start();

            }
        };

        mWebSocket = client.newWebSocket(request, webSocketListener);

        // Shut down the dispatcher's executor of this client.
        client.dispatcher().executorService().shutdown();

    }


    @Override
    public void getDeviceHistory(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {
        final DeviceRequestBean bean = new DeviceRequestBean();
        bean.setUid(deviceHistory.getUid()).setType(deviceHistory.getType())
                .setLimit(deviceHistory.getLimit()).setActions(deviceHistory.getActions());
        if (mGatewayParam != null) {
            bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
        }
        if (!TextUtils.isEmpty(deviceHistory.getStart())) {
            bean.setStart(deviceHistory.getStart());
        }
        if (!TextUtils.isEmpty(deviceHistory.getEnd())) {
            bean.setEnd(deviceHistory.getEnd());
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        String content = FbCommonUtils.mGson.toJson(bean, DeviceRequestBean.class).replace("\\n", "");
        LogUtils.e("DeviceApiRequest", "device_Body_DeviceHistory:" + content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_API_DATAHISTORY)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception.toString().contains("SocketTimeoutException")) {
                            callback.onError("101", "网络异常");
                        } else {
                            Log.e("DeviceApiRequest", "onFailure: " + exception.toString());
                            callback.onError("0", "请求失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                data = JsonUtils.decodeUnicode(data);
                LogUtils.e("DeviceApiRequest", "device_startRequest...onResponse_DeviceHistory:" + data);
                final DeviceHistoryResponse baseBean;
                try {
                    baseBean = FbCommonUtils.mGson.fromJson(
                            data, DeviceHistoryResponse.class);
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("92", "json类型的数据有误");
                        }
                    });
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (baseBean == null) {
                            callback.onError("92", "不是json类型的数据");
                            return;
                        }
                        callback.onSuccess(baseBean);
                    }
                });
            }
        });
    }

    @Override
    public void upgradeGateway(String upgrade_type, String upgrade_url, final OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct("upgrade").setCode(0xE8).setUpgrade_type(upgrade_type).setUpgrade_url(upgrade_url);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getGatewayVersion(String code, final OnGetGatewayVersionCallback callback) {
        startGetRequest(callback, code, GatewayVersionResponse.class);
    }


    @Override
    public void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {

        final DeviceRequestBean bean = new DeviceRequestBean();
        bean.setService("App.Datahistory.Getgatewayallrecord").setType(deviceHistory.getType())
                .setLimit(deviceHistory.getLimit()).setActions(deviceHistory.getActions());
        if (mGatewayParam != null) {
            bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
        }
        if (!TextUtils.isEmpty(deviceHistory.getStart())) {
            bean.setStart(deviceHistory.getStart());
        }
        if (!TextUtils.isEmpty(deviceHistory.getEnd())) {
            bean.setEnd(deviceHistory.getEnd());
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        String content = FbCommonUtils.mGson.toJson(bean, DeviceRequestBean.class).replace("\\n", "");
        LogUtils.e("DeviceApiRequest", "device_Body_DeviceHistory:" + content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_API_ALL_DATAHISTORY)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception.toString().contains("SocketTimeoutException")) {
                            callback.onError("101", "网络异常");
                        } else {
                            Log.e("DeviceApiRequest", "onFailure: " + exception.toString());
                            callback.onError("0", "请求失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                data = JsonUtils.decodeUnicode(data);
                LogUtils.e("DeviceApiRequest", "device_startRequest...onResponse_DeviceHistory:" + data);
                final DeviceHistoryResponse baseBean;
                try {
                    baseBean = FbCommonUtils.mGson.fromJson(
                            data, DeviceHistoryResponse.class);
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("92", "json类型的数据有误");
                        }
                    });
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (baseBean == null) {
                            callback.onError("92", "不是json类型的数据");
                            return;
                        }
                        callback.onSuccess(baseBean);
                    }
                });
            }
        });


    }

    OnDeviceResultCallback mOnDeviceResultCallback;
    @Override
    public void getDeviceRssi(String uuid, OnDeviceResultCallback mOnDeviceResultCallback) {
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getRSSI").setCode(0X44B).setUuid(uuid);

        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }


    //门锁
    @Override
    public void registerDevListener(OnDoorLockListener listener) {
        doorLockListListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnDoorLockListener listener) {
        doorLockListListener.remove(listener);
    }

    @Override
    public void unlockWithHomeLock(List<DeviceInfo> devs, OnDeviceResultCallback callback) {
        for (int i = 0; i < devs.size(); i++) {
            devs.get(i).setValue(encrypt(devs.get(i).getValue()));
        }
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("lockopen").setCode(0xCF).setDevs(devs);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }


    @Override
    public void getLockActive(DeviceInfo devs, OnDeviceResultCallback callback) {
        List<DeviceInfo> list = new ArrayList<>();
        list.add(devs);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getlockactive").setCode(0xF0).setDevs(list);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, DoorLockDeviceResponse.class);
    }


    // XORs each decimal digit of the value with the key and returns the result as hex
    public String encrypt(String value) {
        byte[] valueBytes = new byte[value.length()];
        for (int i = 0; i < value.length(); i++) {
            valueBytes[i] = Byte.parseByte(value.substring(i, i + 1));
        }
        // placeholder for the 12-byte XOR key
        byte[] keys = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        byte[] encrypt = new byte[valueBytes.length];
        for (int i = 0; i < encrypt.length; i++) {
            encrypt[i] = (byte) (valueBytes[i] ^ keys[i]);
        }
        return FbDeviceUtils.bytes2HexString(encrypt);
    }

    //传感器
    @Override
    public void registerDevListener(OnSensorListener listener) {
        mOnSensorListListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnSensorListener listener) {
        mOnSensorListListener.remove(listener);
    }


}
