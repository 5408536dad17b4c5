package com.talvator.smart.device.api;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvator.smart.base.Base;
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
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.utils.FbCommonUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.logging.HttpLoggingInterceptor;

public class DeviceApiRequest extends Base implements

        GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF,
        SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF,
        PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF,
        AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF,
        DryingRackIF, GetDeviceStandardBatteryIF {
    private static final String TAG = "DeviceApiRequest";
    @NonNull
    private final Handler mHandler;
    OkHttpClient mOkHttpClient;
    Timer mTimer;
    GatewayParam mGatewayParam;
    WebSocket mWebSocket;
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("YOUR_BIND_ID").setBindstr("YOUR_BIND_STR");
    String deleteName;


    int appType = 1;
    int delayMillis = 10;

    private OkHttpClient okhttpclient() {
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new FbCommonUtils.HttpLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addNetworkInterceptor(httpLoggingInterceptor)
                    .build();
        }
        return mOkHttpClient;

    }

    OnDeviceResultCallback mOnDeviceResultCallback;

    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;

    OnDeviceResultCallback deviceResultCallback;

    Runnable myRealTimeGatewayStatusRunnable;

    Runnable runnableCallback;

    public DeviceApiRequest() {
        okhttpclient();
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }


        Log.e(TAG, "DeviceApiRequest: "+devListListener );
    }

    static List<OnDevListener> devListListener = new ArrayList<>();
    static List<OnDoorLockListener> doorLockListListener = new ArrayList<>();
    static List<OnSensorListener> mOnSensorListListener = new ArrayList<>();
    static List<OnSwitchListener> switchListListener = new ArrayList<>();
    static List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();
    static List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();
    static List<OnTaskListener> mOnTaskListener = new ArrayList<>();
    static List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();
    static List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();
    static List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();
    static List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();
    static List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();
    static List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();

    public List<OnGroupListener> getOnGroupListenerList() {
        return mOnGroupListenerList;
    }

}
