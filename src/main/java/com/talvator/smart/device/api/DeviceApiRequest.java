/*
 * Sends gateway commands over HTTP and turns the gateway's WebSocket notices into listener calls,
 * linking the two through a shared pending-result slot. A command method fills a
 * DeviceRequestBean, startRequest posts it with OkHttp, and disposeResultCode parses the reply on
 * the main thread. It then either calls the typed callback or, for writes confirmed later, arms a
 * ten-second timeout. The socket from startWebSocket logs in with the gateway credentials and
 * passes text frames to disposeNoticeData, which settles mOnDeviceResultCallback, cancels that
 * timeout and notifies the static listener lists. Bulk edits run on a worker thread that sends one
 * item and waits for its callback before sending the next.
 */
package com.talvator.smart.device.api;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.TalvaTorDevice;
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
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.device.bean.ModelResponse;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.bean.response.CCTLampStatusResponse;
import com.talvator.smart.device.bean.response.CentralAirConditionerResponse;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;
import com.talvator.smart.device.bean.response.ColorAmbianceLampStatusResponse;
import com.talvator.smart.device.bean.response.CurtainMotorDevResponse;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.DeviceStatusResponse;
import com.talvator.smart.device.bean.response.DoorLockDeviceResponse;
import com.talvator.smart.device.bean.response.DryingRackResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.GatewayStatusResponse;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.bean.response.GroupResponse;
import com.talvator.smart.device.bean.response.IRepeaterCodeBlockResponse;
import com.talvator.smart.device.bean.response.IRepeaterVerResponse;
import com.talvator.smart.device.bean.response.NoticeResponse;
import com.talvator.smart.device.bean.response.PMStatusResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.bean.response.SceneResponse;
import com.talvator.smart.device.bean.response.SceneSwitchResponse;
import com.talvator.smart.device.bean.response.StandardBatteryResponse;
import com.talvator.smart.device.bean.response.SwitchSpeedResponse;
import com.talvator.smart.device.bean.response.TaskResponse;
import com.talvator.smart.device.bean.response.ThermostaResponse;
import com.talvator.smart.device.bean.response.TimerTaskResponse;
import com.talvator.smart.device.bean.response.UpdateDeviceNameResponse;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.device.bean.response.WxGatewayInfoResponse;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
import com.talvator.smart.device.callback.OnFreshAirPanelSwitchListener;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;
import com.talvator.smart.device.callback.OnPMDevCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnDryingRackListener;
import com.talvator.smart.device.listener.OnElectricMeterDevListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnLampListener;
import com.talvator.smart.device.listener.OnLightSensorListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.device.listener.OnWaterMeterDevListener;
import com.talvator.smart.device.utils.DownloadUtil;
import com.talvator.smart.sdk.R;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.api.UserApiRequest;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.utils.MD5Utils;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.JsonUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.NetworkUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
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
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

/**
 * Description:  gateway http请求
 * 网关 api 请求
 * <p>
 * Device API entry point that also decodes pushed notices and fans them out to registered
 * listeners and the one pending result callback.
 * <p>
 * Client for gateway device commands, one method per device operation. Each method builds a
 * DeviceRequestBean from an act string paired with a numeric code, adds the device payload and
 * gateway credentials, and hands it to startRequest with the endpoint and the response class. The
 * act and the code travel together, so change them only as a pair.
 */
@SuppressWarnings("ALL")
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
        ColorAmbianceLampDevIF,//冷暖灯、彩色灯
        CCTLampDevIF,
        LampDevIF
        , ElectricClothesAirerIF
        , AcoustoOpticAlarmIF //音光报警器
        , InfraredCodeDatabaseUpdateRelatedIF
        , MeteringSocketDevIF// 计量插座
        , ThermostatDevIF
        , DryingRackIF
        , GetDeviceStandardBatteryIF

{
    /**
     * Log tag used by the constructor; the other log calls in this class spell out the class name
     * or call getSimpleName instead.
     */
    private static final String TAG = "DeviceApiRequest";
    /**
     * Handler on the main looper, chosen in the constructor. Every notice, every parsed HTTP reply
     * and both timeout runnables go through it. Listener calls, callback calls and the
     * pending-slot updates in disposeNoticeData therefore happen on one thread. removeCallbacks
     * can cancel a timeout because the timeout was posted to this same handler.
     */
    @NonNull
    private final Handler mHandler;
    /**
     * Client shared by the POST and GET request paths, built once by okhttpclient() from the
     * constructor. The WebSocket builds its own client and the bin download goes through
     * DownloadUtil, so neither of them uses this one.
     */
    OkHttpClient mOkHttpClient;
    /**
     * Heartbeat timer, created when the server answers the login with 'Login OK'. A new login
     * cancels and purges the previous timer before scheduling a fresh one, so repeated logins
     * replace the heartbeat rather than adding another.
     */
    Timer mTimer;
    /**
     * Credentials of the current gateway, set by setGatewayParam. Command methods copy accessId,
     * key, bindid and bindstr from it into each request when they are called. The earlier methods
     * skip this when it is null and send no credentials. The later device methods, such as
     * setPush, the defence calls and the thermostat calls, read it without a check, so it must be
     * set before those are called.
     */
    GatewayParam mGatewayParam;
    /**
     * Current WebSocket. startWebSocket closes and replaces it, close() shuts it and sets it to
     * null, and the heartbeat task sends only while it is non-null, so nulling it also stops
     * heartbeat sends.
     */
    WebSocket mWebSocket;
    /**
     * Fallback parameters used by setGatewayParam and by the reconnect in onFailure whenever the
     * current parameters are null or carry no bindid.
     */
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("17").setBindstr("YOUR_BIND_STR");
    /**
     * Set by deleteDeviceForOne to the name of the device whose delete request is being sent.
     */
    String deleteName;


    /**
     * Read as appType == 1 before each local operation-log write. Read as appType != 2 in the
     * WebSocket login, where it decides which identifier is sent as the third field of the login
     * line.
     */
    int appType = 1;//默认为App   2小程序
    //表示超过delayMillis秒没有返回执行消息了 代表请求失败了
    int delayMillis = 10;

    /**
     * Builds the shared client on first call and returns the same one afterwards. It sets a
     * 60-second connect timeout and a network interceptor at BODY level, which logs headers and
     * full request and response bodies through FbCommonUtils.HttpLogger. Read and write timeouts
     * keep OkHttp's defaults.
     */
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

    /**
     * The single pending-result slot for writes whose outcome is confirmed by a WebSocket notice
     * rather than by the HTTP reply. The sending method stores its callback here first.
     * disposeNoticeData later calls onSuccess and sets it to null, or MyRunnable calls onError
     * after the timeout. Only one write can be pending: storing a second callback replaces the
     * first, which then gets no answer through this slot.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;

    /**
     * Pending slot for getRealTimeGatewayStatus, kept apart from mOnDeviceResultCallback so a
     * status query and a pending write do not replace each other. A code-15 notice answers it with
     * the gateway's online value; MyRealTimeGatewayStatusRunnable fails it after the timeout.
     */
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;

    OnDeviceResultCallback deviceResultCallback;

    /**
     * Timeout for the real-time status slot. disposeResultCode posts it when a getgatewayinfo
     * request parsed as plain BaseResponse succeeds, and the code-15 notice removes it before
     * answering.
     */
    Runnable myRealTimeGatewayStatusRunnable;

    /**
     * Timeout for mOnDeviceResultCallback. For each write that waits for a notice,
     * disposeResultCode stores a fresh MyRunnable here and posts it delayMillis × 1000 ms later,
     * which is 10,000 ms with the default. Every notice branch that settles the slot removes it
     * first. Only the latest runnable is referenced, so removeCallbacks cancels that one.
     */
    Runnable runnableCallback;

    /**
     * The handler ends up on the main looper in both branches. On the main thread the no-argument
     * Handler takes the current looper, which is the main one; on any other thread the main looper
     * is passed explicitly. A thread with no looper gets null from myLooper, which differs from
     * the main looper, so it also takes the explicit branch.
     */
    public DeviceApiRequest() {
        // The request methods call mOkHttpClient.newCall on the field directly, not through
        // okhttpclient(), so building the client here is what makes the field non-null before the
        // first request.
        okhttpclient();
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }


        // Logs the static device-listener list, which at construction can already hold listeners
        // registered through earlier instances.
        Log.e(TAG, "DeviceApiRequest: "+devListListener );
    }

    /**
     * The listener lists are static, so registrations are shared by every instance and stay until
     * removed. They are plain ArrayLists with no synchronization and no duplicate check:
     * registering the same listener twice stores it twice, and each remove call drops only one
     * occurrence.
     */
    static List<OnDevListener> devListListener = new ArrayList<>();
    /**
     * Door-lock listeners receive lock-specific notices (unlock result, lock status, lock alarm,
     * date, activation) and online status. They receive energy and voltage only when the record's
     * deviceid is 10.
     */
    static List<OnDoorLockListener> doorLockListListener = new ArrayList<>();
    /**
     * Sensor listeners receive alarm-status, online and rename notices for any device, and energy
     * and voltage only for deviceid 1026. They receive temperature and humidity for deviceids 770
     * and 777, and illuminance only when they also implement OnLightSensorListener.
     */
    static List<OnSensorListener> mOnSensorListListener = new ArrayList<>();//传感器
    /**
     * Switch listeners also carry richer device types. Several notice branches test each entry
     * with instanceof against OnCentralAirConditionerListener, OnDryingRackListener,
     * OnFreshAirPanelSwitchListener, OnLampListener, OnWaterMeterDevListener or
     * OnElectricMeterDevListener and skip entries that do not match. Those listeners are therefore
     * registered through registerDevListener(OnSwitchListener).
     */
    static List<OnSwitchListener> switchListListener = new ArrayList<>();//插座，开关
    /**
     * Infrared repeater listeners; they are notified only for cid 0, aid 16394 records from
     * deviceid 0x163 with zonetype 1 or 255.
     */
    static List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();// 红外
    /**
     * Scene listeners, fed from the first scene message of code 21, 22 and 23 notices.
     */
    static List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();// 场景
    /**
     * Task listeners, fed from the first task message of code 25 and 26 notices.
     */
    static List<OnTaskListener> mOnTaskListener = new ArrayList<>();// 任务
    /**
     * Timer-task listeners; code 29 and 30 notices pass them the whole timer-message list.
     */
    static List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();// 定时任务
    /**
     * Group listeners, fed from the first group message of code 17, 18 and 19 notices and also
     * exposed through getOnGroupListenerList.
     */
    static List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();// 分组
    /**
     * Curtain listeners receive on/off, level and rename notices. The device branches select them
     * for deviceid 514, and the cid 8 level branch also for deviceid 512.
     */
    static List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();// 窗帘
    /**
     * Defence listeners receive the first defence's id and status from code-33 notices.
     */
    static List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();// 防区
    /**
     * Upgrade listeners receive the bindid, upgrade type and feedback of the first upgrade message
     * in a frame.
     */
    static List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();// 网关升级
    /**
     * Server listeners hear connection state: 0 when startWebSocket begins a connection and 1 when
     * it opens; null entries are skipped in both loops.
     */
    static List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();

    /**
     * Returns the static list itself, not a copy. Whatever the caller adds or removes changes
     * group dispatch for every instance.
     */
    public List<OnGroupListener> getOnGroupListenerList() {
        return mOnGroupListenerList;
    }

    // ---------- Request timeout runnables ----------

    private class MyRunnable implements Runnable {

        /**
         * Runs on the main thread delayMillis seconds after a write's HTTP reply. If no notice has
         * settled mOnDeviceResultCallback by then, the caller gets error code '0' with the
         * request_failure string and the slot is cleared. If a notice already cleared it, nothing
         * happens.
         */
        @Override
        public void run() {
            if (mOnDeviceResultCallback != null) {
                mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                // With the slot cleared, a notice arriving after the timeout finds no callback and
                // cannot report success on a request already reported as failed.
                mOnDeviceResultCallback = null;
            }
        }
    }
    private class MyRealTimeGatewayStatusRunnable implements Runnable {

        /**
         * Same timeout rule as MyRunnable, applied to the real-time gateway status slot, which
         * only the code-15 notice settles.
         */
        @Override
        public void run() {
            if (mOnRealTimeGatewayStatusCallback != null) {
                mOnRealTimeGatewayStatusCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                mOnRealTimeGatewayStatusCallback = null;
            }
        }
    }

    // ---------- WebSocket notice dispatch ----------

    private void disposeNoticeData(final String data) {
        // The whole frame is handled inside one main-thread runnable, so listener callbacks run on
        // the UI thread and the pending-slot fields are read and written from one thread.
        // User-info frames go to TalvaTorUser. Every other frame is parsed as a NoticeResponse,
        // and its code drives the per-record device switch and then the upgrade, scene, task,
        // timer, group, gateway and defence sections, each with its own null checks.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The branch is chosen by a substring test on the raw text before any parsing. An
                // empty frame goes to the NoticeResponse branch, where Gson returns null for empty
                // input and nothing is dispatched.
                if (!TextUtils.isEmpty(data) && data.contains("ObjectID")) {
                    UserInfoNoticeResponse userInfoNoticeResponse = null;
                    // A frame that fails to parse is logged and dropped; no listener and no
                    // pending callback is told.
                    try {
                        userInfoNoticeResponse = FbCommonUtils.mGson.fromJson(data, UserInfoNoticeResponse.class);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "disposeNoticeData_error: " + e.getMessage());
                        return;
                    }
                    if (userInfoNoticeResponse != null) {
                        //userinfo上报后，刷新用户数据
                        ((TalvaTorUser) TalvaTorSdk.getUserInstance()).setData(userInfoNoticeResponse);
                    }
                } else {
                    NoticeResponse noticeResponse = null;
                    try {
                        // A parse error ends the frame here, as in the user-info branch, so none
                        // of the later sections run for it.
                        noticeResponse = FbCommonUtils.mGson.fromJson(data, NoticeResponse.class);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "disposeNoticeData_error: " + e.getMessage());
                        return;
                    }
                    if (noticeResponse != null) {
                        // records and msg carry the same kind of NoticeBean list, and records wins
                        // when both are present. With neither, the per-record loop is skipped, but
                        // the sections after it still run on the same response.
                        if (noticeResponse.getRecords() != null || noticeResponse.getMsg() != null) {
                            List<NoticeBean> mNoticeBeanList = null;
                            if (noticeResponse.getRecords() != null) {
                                mNoticeBeanList = noticeResponse.getRecords();
                            } else {
                                if (noticeResponse.getMsg() != null) {
                                    mNoticeBeanList = noticeResponse.getMsg();
                                }
                            }
                            // Every record in the frame goes through the switch on the frame's
                            // code, so one code governs the whole list. The record's own fields
                            // (cid, aid, deviceid, zonetype, value) only choose the branch within
                            // a case.
                            for (NoticeBean noticeBean : mNoticeBeanList) {

                                //只有code为14和42时才继续执行下面的回调和信号强度处理
                                switch (noticeResponse.getCode()) {
                                    // Code-2 reports are routed by the record's (cid, aid) pair,
                                    // with deviceid and zonetype narrowing some pairs; a pair not
                                    // listed below reaches no listener. Values are parsed with
                                    // Integer.parseInt(..., 16) unless a branch says otherwise.
                                    case 2://上报

                                        Log.e("DeviceApiRequest", "noticeResponse.getCode() " + noticeBean.toString());

                                        // FbDeviceUtils.HexString2Int turns the value into ints;
                                        // fewer than four entries drop the record. The open status
                                        // combines the first two entries as first + 2 × second, so
                                        // 1 and 1 give 3 and 0 and 1 give 2. The third entry is
                                        // the tamper status and the fourth the voltage status.
                                        if (noticeBean.getCid() == 1280 && noticeBean.getAid() == 128) {
                                            int[] dataint = FbDeviceUtils.HexString2Int(noticeBean.getValue());
                                            if (dataint != null && dataint.length >= 4) {
                                                // Device listeners and sensor listeners each get
                                                // their own DeviceAlarmStatus, built from the same
                                                // four entries plus the record's uptime and push
                                                // string.
                                                for (OnDevListener onDevListener : devListListener) {
                                                    onDevListener.onAlarmStatusChanged(noticeBean, new DeviceAlarmStatus().setOpenStatus(dataint[0] + dataint[1] * 2).setTamperStatus(dataint[2]).setVoltageStatus(dataint[3]).setUptime(noticeBean.getUptime()).setPushstring(noticeBean.getPushstring()));
                                                }
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    onSensorListener.onAlarmStatusChanged(noticeBean, new DeviceAlarmStatus().setOpenStatus(dataint[0] + dataint[1] * 2).setTamperStatus(dataint[2]).setVoltageStatus(dataint[3]).setUptime(noticeBean.getUptime()).setPushstring(noticeBean.getPushstring()));

                                                }
                                            }
                                        } else if (noticeBean.getCid() == 1 && noticeBean.getAid() == 33) {
                                            //电量
                                            for (OnDevListener onDevListener : devListListener) {
                                                // The hex value is halved with integer division:
                                                // '64' is 100 and reports 50, and 'C7' is 199 and
                                                // reports 99.
                                                onDevListener.onEnergy(noticeBean, Integer.parseInt(noticeBean.getValue(),16)/2);
                                            }
                                            // After the general device listeners, the same halved
                                            // value goes to door-lock listeners for deviceid 10
                                            // and to sensor listeners for deviceid 1026. Other
                                            // device ids reach only the device listeners.
                                            if (noticeBean.getDeviceid() == 10) {
                                                for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                    onDoorLockListener.onEnergy(noticeBean, Integer.parseInt(noticeBean.getValue(),16)/2);
                                                }
                                            }
                                            if (noticeBean.getDeviceid() == 1026) {
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    onSensorListener.onEnergy(noticeBean, Integer.parseInt(noticeBean.getValue(),16)/2);
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 1 && noticeBean.getAid() == 0x3E) {
                                            //电压
                                            for (OnDevListener onDevListener : devListListener) {
                                                // The flag is true only when the value is exactly
                                                // the eight-character zero string; any other text,
                                                // including a shorter '00', gives false. Door-lock
                                                // and sensor listeners get it under the same
                                                // deviceid 10 and 1026 filters as energy.
                                                onDevListener.onVoltageStatus(noticeBean, noticeBean.getValue().equals("00000000"));
                                            }
                                            if (noticeBean.getDeviceid() == 10) {
                                                for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                    onDoorLockListener.onVoltageStatus(noticeBean, noticeBean.getValue().equals("00000000"));
                                                }
                                            }
                                            if (noticeBean.getDeviceid() == 1026) {
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    onSensorListener.onVoltageStatus(noticeBean, noticeBean.getValue().equals("00000000"));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 257 && noticeBean.getAid() == 61685) {
                                            //开锁结果
                                            if (noticeBean.getValue().length() == 6) {
                                                // 6位的返回内容这边忽略。

                                            } else if (noticeBean.getValue().length() == 26) {
                                                // Only a 26-character value is decoded: characters 6
                                                // and 7 are read as one hex byte, so '0A' there
                                                // gives 10. Six-character values are skipped above,
                                                // and any other length also reaches no listener.
                                                for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                    onDoorLockListener.onUnlockResult(noticeBean, Integer.parseInt(noticeBean.getValue().substring(6, 8), 16),
                                                            noticeBean.getPushstring(), noticeBean.getUptime());
                                                }

                                            }
                                        } else if (noticeBean.getCid() == 257 && noticeBean.getAid() == 0) {
                                            //锁状态上报，value按十六进制解析
                                            for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                // The whole value is one hex number, so '0102' gives
                                                // 258; it goes with the record's uptime to every
                                                // door-lock listener.
                                                onDoorLockListener.onLockStatus(noticeBean, Integer.parseInt(noticeBean.getValue(), 16), noticeBean.getUptime());
                                            }

                                        } else if (noticeBean.getCid() == 9 && noticeBean.getAid() == 61685) {
                                            //告警
                                            if (noticeBean.getValue().length() >= 10) {
                                                for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                    // Needs at least ten characters. The alarm value is
                                                    // the hex byte at characters 4 and 5, so 'FF' there
                                                    // gives 255; shorter values are dropped.
                                                    onDoorLockListener.onLockAlarm(noticeBean, Integer.parseInt(noticeBean.getValue().substring(4, 6), 16),
                                                            noticeBean.getPushstring(), noticeBean.getUptime());
                                                }

                                            }
                                        } else if (noticeBean.getCid() == 0xA && noticeBean.getAid() == 0) {
                                            //时间
                                            for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                // The whole value is parsed as a hex long rather
                                                // than an int, so values longer than eight hex
                                                // digits, such as '100000000' (4294967296), still
                                                // parse.
                                                onDoorLockListener.onDate(noticeBean, Long.parseLong(noticeBean.getValue(), 16), noticeBean.getUptime());
                                            }

                                        } else if (noticeBean.getCid() == 0 && noticeBean.getAid() == 18) {
                                            //门锁激活状态
                                            for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                // Activation status is the whole value as a hex int,
                                                // passed with the record to every door-lock
                                                // listener.
                                                onDoorLockListener.onLockActivationStatus(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                            }

                                        } else if (noticeBean.getCid() == 6 && noticeBean.getAid() == 0) {
                                            // This pair reports on/off for several device kinds,
                                            // and deviceid picks the target. The ids in this list
                                            // go to every switch listener. Ids 800 and 769 with
                                            // zonetype 1 or 255 settle the pending write and feed
                                            // air-conditioner listeners, and id 514 settles it and
                                            // feeds curtain listeners. Other ids reach nobody.
                                            if (noticeBean.getDeviceid() == 0x02
                                                    || noticeBean.getDeviceid() == 0x03
                                                    || noticeBean.getDeviceid() == 0x04
                                                    || noticeBean.getDeviceid() == 0x09
                                                    || noticeBean.getDeviceid() == 0x51
                                                    || noticeBean.getDeviceid() == 0x100
                                                    || noticeBean.getDeviceid() == 0x101
                                                    || noticeBean.getDeviceid() == 0x200

                                                    || noticeBean.getDeviceid() == 0x220
                                                    || noticeBean.getDeviceid() == 0x210
                                            ) {

                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    onSwitchListener.onSwitchStatusChanged(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));//十六进制转十进制
                                                }


                                                //开关
                                            } else if (((noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 1) || (noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 255))
                                                    || (noticeBean.getDeviceid() == 769
                                                    && (noticeBean.getZonetype() == 1 || noticeBean.getZonetype() == 255))
                                            ) {

                                                //开关
                                                if (mOnDeviceResultCallback != null) {
                                                    // A status report from one of these devices is taken
                                                    // as confirmation of the pending write, so the
                                                    // timeout is cancelled before onSuccess and the slot
                                                    // is cleared.
                                                    mHandler.removeCallbacks(runnableCallback);
                                                    mOnDeviceResultCallback.onSuccess("success");
                                                    mOnDeviceResultCallback = null;
                                                }

                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    // Air-conditioner listeners get the whole record
                                                    // list rather than this record. The call repeats
                                                    // once per matching record, each time with the same
                                                    // list.
                                                    if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                        ((OnCentralAirConditionerListener) onSwitchListener).onStatus(mNoticeBeanList);
                                                    }
                                                }
                                            } else if (noticeBean.getDeviceid() == 514) {
                                                if (mOnDeviceResultCallback != null) {
                                                    mHandler.removeCallbacks(runnableCallback);
                                                    mOnDeviceResultCallback.onSuccess("success");
                                                    mOnDeviceResultCallback = null;
                                                }

                                                for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                    // Unlike most branches, this value is parsed as
                                                    // decimal: '10' gives 10, not 16.
                                                    mOnCurtainMotorListenerList.get(i).onSwitchStatusChanged(noticeBean, Integer.parseInt(noticeBean.getValue()));
                                                }
                                            }

                                            //cid和aid联合判断
                                        } else if (noticeBean.getCid() == 0 && noticeBean.getAid() == 16394) {
                                            // For deviceid 0x163 with zonetype 1 or 255, the hex
                                            // value is a report whose first two characters select
                                            // its kind. Each kind checks a minimum length before
                                            // reading fixed offsets, and a shorter value reaches
                                            // no listener.
                                            if (noticeBean.getDeviceid() == 0x163
                                                    && ((noticeBean.getZonetype() == 1) || noticeBean.getZonetype() == 255)) {
                                                // A value containing 'aaaa' reports a finished
                                                // code-library upload as 'success'. The same value
                                                // still goes through the kind switch and the
                                                // 44-character check below.
                                                if (noticeBean.getValue().contains("aaaa")) {
                                                    for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                        Log.e("DeviceApiRequest", "run: 红外宝码库上传");
                                                        onIRepeaterListener.onUpdateCode(noticeBean.getUuid(), "success");
                                                    }
                                                }
                                                String irValue = noticeBean.getValue();
                                                // A value shorter than two characters maps to the
                                                // empty string, which matches no case.
                                                switch (irValue.length() >= 2 ? irValue.substring(0, 2) : "") {
                                                    case "0e":
                                                        if (irValue.length() < 28) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            // Kind 0e needs 28 characters. The bytes at 26–27
                                                            // and 24–25 are passed in that order, so '0102' at
                                                            // positions 24–27 gives 2 and then 1.
                                                            onIRepeaterListener.onMatchingResult(noticeBean.getUuid(),
                                                                    Integer.parseInt(noticeBean.getValue().substring(26, 28), 16),
                                                                    Integer.parseInt(noticeBean.getValue().substring(24, 26), 16));
                                                        }
                                                        break;
                                                    case "10":
                                                        if (irValue.length() < 32) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            // Kind 10 needs 32 characters. The first argument is
                                                            // the byte at 24–25. The second is a 16-bit number
                                                            // stored low byte first, so '3412' at 26–29 reads as
                                                            // 0x1234 = 4660. The third is the byte at 30–31.
                                                            onIRepeaterListener.onStudyReport(noticeBean.getUuid(),
                                                                    Integer.parseInt(noticeBean.getValue().substring(24, 26), 16),
                                                                    Integer.parseInt(noticeBean.getValue().substring(28, 30) + noticeBean.getValue().substring(26, 28), 16),
                                                                    Integer.parseInt(noticeBean.getValue().substring(30, 32), 16));
                                                        }
                                                        break;
                                                    case "0a":
                                                        if (irValue.length() < 21) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            // Kind 0a needs 21 characters; the thirteen
                                                            // characters from 8 to 20 are passed as text, not
                                                            // parsed.
                                                            onIRepeaterListener.onIRepeaterVer(noticeBean.getUuid(),
                                                                    noticeBean.getValue().substring(8, 21));
                                                        }
                                                        break;
                                                    case "0f":
                                                        if (irValue.length() < 30) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            // Kind 0f needs 30 characters. It reads the byte at
                                                            // 24–25 plus the same low-byte-first 16-bit number
                                                            // as kind 10, without the third byte.
                                                            onIRepeaterListener.onControlKey(noticeBean.getUuid(),
                                                                    Integer.parseInt(noticeBean.getValue().substring(24, 26), 16),
                                                                    Integer.parseInt(noticeBean.getValue().substring(28, 30) + noticeBean.getValue().substring(26, 28), 16));
                                                        }
                                                        break;
                                                    case "0d":
                                                        if (irValue.length() < 26) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            // Kind 0d needs 26 characters and passes the single
                                                            // hex byte at 24–25.
                                                            onIRepeaterListener.onSaveCodeLibraryReport(noticeBean.getUuid(),
                                                                    Integer.parseInt(noticeBean.getValue().substring(24, 26), 16));
                                                        }
                                                        break;
                                                }

                                                // Apart from the kind switch, a 44-character value
                                                // may carry a code group after the marker '8400'.
                                                // The check indexOf + 18 ≤ length keeps both
                                                // substrings inside the value. Only the first
                                                // occurrence of the marker counts, so a marker at
                                                // index 20 yields characters 24 to 37.
                                                if (noticeBean.getValue().length() == 44) {
                                                    Log.e("DeviceApiRequest", "run: 码组查询的上报值" + noticeBean.getValue());
                                                    //码组取"8400"之后的14个字符
                                                    if (noticeBean.getValue().contains("8400") && noticeBean.getValue().indexOf("8400") + 18 <= noticeBean.getValue().length()) {
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            onIRepeaterListener.onCodeBlock(noticeBean.getUuid(), noticeBean.getValue().substring(noticeBean.getValue().indexOf("8400") + 4, noticeBean.getValue().indexOf("8400") + 18));
                                                            // The log includes the marker itself, while the
                                                            // listener receives only the fourteen characters
                                                            // after it.
                                                            Log.e("DeviceApiRequest", "run: 码组查询的上报值=========" + noticeBean.getValue().substring(noticeBean.getValue().indexOf("8400"), noticeBean.getValue().indexOf("8400") + 18));
                                                        }

                                                    }


                                                }

                                            } else if (noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 1) {
                                                // The same cid/aid pair from deviceid 800 with
                                                // zonetype 1 is passed as a size report, with just
                                                // this record, to air-conditioner listeners.
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                        ((OnCentralAirConditionerListener) onSwitchListener).onDeviceSize(noticeBean);
                                                    }
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0xA) {
                                            // cid 0x201 with aids 0xA to 0xD and cid 0x202 with
                                            // aids 0x02 to 0x05 each map to one
                                            // OnDryingRackListener method. That method gets this
                                            // record and its whole value as a hex int; switch
                                            // listeners of other types are skipped by the
                                            // instanceof test.
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).lightingStatusNotification(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0xB) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).disinfectionStatusNotification(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0xC) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).disinfectionStateRemainingTime(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0xD) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).workStatusNotification(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x202 && noticeBean.getAid() == 0x02) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).dryingStatusNotification(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x202 && noticeBean.getAid() == 0x03) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).airDriedStatusNotification(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x202 && noticeBean.getAid() == 0x04) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).dryingStateRemainingTime(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x202 && noticeBean.getAid() == 0x05) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnDryingRackListener) {
                                                    ((OnDryingRackListener) onSwitchListener).airDriedStateRemainingTime(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0x0) {
                                            // cid 0x201 is shared: aids 0xA–0xD above go to drying
                                            // racks, while aids 0, 0x11 and 0x1C here go to
                                            // air-conditioner listeners. Each of those gets the
                                            // whole record list rather than the single record.
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onLocalTemperature(mNoticeBeanList);
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0x11) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onTemp(mNoticeBeanList);
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0x1C) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onMode(mNoticeBeanList);
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x202 && noticeBean.getAid() == 0x0) {
                                            // Fan speed for deviceid 800 with zonetype 1 or 255,
                                            // and for 769 and 771 with zonetype 1. Fresh-air panel
                                            // listeners get this record's hex value and
                                            // air-conditioner listeners the whole list. A listener
                                            // implementing both interfaces is treated only as a
                                            // fresh-air panel, because that test comes first.
                                            if ((noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 1) || (noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 255)
                                                    || (noticeBean.getDeviceid() == 769
                                                    && noticeBean.getZonetype() == 1)
                                                    || (noticeBean.getDeviceid() == 771
                                                    && noticeBean.getZonetype() == 1)) {
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnFreshAirPanelSwitchListener) {
                                                        ((OnFreshAirPanelSwitchListener) onSwitchListener).OnSpeed(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                                    } else if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                        ((OnCentralAirConditionerListener) onSwitchListener).onSpeed(mNoticeBeanList);
                                                    }
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 8 && noticeBean.getAid() == 0) {
                                            //窗帘返回百分比
                                            if (noticeBean.getDeviceid() == 514 || noticeBean.getDeviceid() == 512) {
                                                // Curtain position from deviceid 514 or 512 as a hex
                                                // int, so '64' gives 100; every curtain listener
                                                // gets it through the uuid-based level callback.
                                                for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                    mOnCurtainMotorListenerList.get(i).onCurtainMotorSwitchLevel(noticeBean.getUuid(), Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0xF0F0 && noticeBean.getAid() == 0xF0F0) {
                                            //触发类型设备上报
                                            Log.e("DeviceApiRequest", "noticeBean....onTrigger: " + devListListener.size() + "..." + devListListener + "..." + noticeBean.toString());
                                            // Trigger-type records are passed whole to every
                                            // device listener, after the listener count and list
                                            // are logged.
                                            for (OnDevListener onDevListener : devListListener) {
                                                Log.e("DeviceApiRequest", "noticeBean....onTrigger: " + noticeBean.toString());
                                                onDevListener.onTrigger(noticeBean);
                                            }

                                        } else if (noticeBean.getCid() == 0x702 && noticeBean.getAid() == 0) {
                                            //水表读数、电表电量上报
                                            if (noticeBean.getDeviceid() == 83 && noticeBean.getZonetype() == 258) {
                                                // The value arrives low byte first, and the loop
                                                // rebuilds it high byte first, so '1027' becomes
                                                // '2710' = 10000. Dividing by 100.0 gives 100.0, and
                                                // the int cast keeps 100, dropping any fraction.
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnWaterMeterDevListener) {
                                                        String value = "";
                                                        // The loop runs length / 2 times, so a trailing odd
                                                        // character is ignored.
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        ((OnWaterMeterDevListener) onSwitchListener).onWaterResult(noticeBean, (int) (Long.parseLong(value, 16) / 100.0));
                                                    }
                                                }
                                            } else if (noticeBean.getDeviceid() == 83 && noticeBean.getZonetype() == 0 || noticeBean.getDeviceid() == 81 && noticeBean.getZonetype() == 1) {
                                                // The byte-reversed hex is divided by 100.0 and
                                                // rounded half-up to one decimal: '3930' becomes
                                                // '3039' = 12345, then 123.45, then 123.5. The
                                                // BigDecimal is built from the double, so rounding
                                                // works on the double's exact binary value.
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                        String value = "";//传过来的数是反着的，所以要做一下处理
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        Log.e("DeviceApiRequest", "run: 电表电量上报value..." + value);
                                                        ((OnElectricMeterDevListener) onSwitchListener).onElectricValue(noticeBean, new BigDecimal(Double.valueOf(Long.parseLong(value, 16) / 100.0)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                                    }
                                                }
                                            }

                                        } else if (noticeBean.getCid() == 0xb04 && noticeBean.getAid() == 0x50B) {
                                            //电表功率上报
                                            if (noticeBean.getDeviceid() == 83 && noticeBean.getZonetype() == 0) {
                                                // Power uses the same byte reversal but divides by
                                                // 10.0: '3930' gives 12345 and then 1234.5.
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                        String value = "";//传过来的数是反着的，所以要做一下处理
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        ((OnElectricMeterDevListener) onSwitchListener).onPowerValue(noticeBean, new BigDecimal(Double.valueOf(Long.parseLong(value, 16) / 10.0)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                                    }
                                                }
                                            }

                                        } else if (noticeBean.getCid() == 0x400 && noticeBean.getAid() == 0x0) {
                                            //光照传感器
                                            if (noticeBean.getDeviceid() == 262 && noticeBean.getZonetype() == 1) {

                                                // Illuminance is the byte-reversed value as a hex
                                                // int: 'E803' becomes '03E8' = 1000. Only sensor
                                                // listeners that also implement
                                                // OnLightSensorListener are called.
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    if (onSensorListener instanceof OnLightSensorListener) {
                                                        String value = "";
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        ((OnLightSensorListener) onSensorListener).onIlluminance(noticeBean, Integer.parseInt(value, 16));
                                                    }


                                                }
                                            }

                                        } else if (noticeBean.getCid() == 0x402 && noticeBean.getAid() == 0x0) {
                                            //温湿度传感器
                                            if (noticeBean.getDeviceid() == 770
                                                    || noticeBean.getDeviceid() == 777) {
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    if (onSensorListener != null) {

                                                        // Temperature is the byte-reversed hex divided by
                                                        // 100 and rounded to two decimals through '#.00':
                                                        // 'D209' becomes '09D2' = 2514, giving 25.14. Every
                                                        // non-null sensor listener receives it, not only a
                                                        // subtype.
                                                        String value = "";
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        onSensorListener.onTemp(noticeBean, Float.parseFloat(new DecimalFormat("#.00").format((Integer.parseInt(value, 16) / 100.0))));//取小数点后两位
                                                    }
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x405 && noticeBean.getAid() == 0x0) {
                                            //光照传感器
                                            if (noticeBean.getDeviceid() == 262 && noticeBean.getZonetype() == 1) {

                                                // cid 0x405 serves two sensor kinds. Deviceid 262
                                                // with zonetype 1 reports illuminance, read as in
                                                // the cid 0x400 branch; deviceids 770 and 777 report
                                                // humidity.
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    if (onSensorListener instanceof OnLightSensorListener) {
                                                        String value = "";
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        ((OnLightSensorListener) onSensorListener).onIlluminance(noticeBean, Integer.parseInt(value, 16));
                                                    }
                                                }
                                            } else if (noticeBean.getDeviceid() == 770
                                                    || noticeBean.getDeviceid() == 777) {
                                                //温湿度传感器
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    if (onSensorListener != null) {

                                                        String value = "";
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        // Humidity is read like temperature: 'A00F' becomes
                                                        // '0FA0' = 4000, giving 40.0.
                                                        onSensorListener.onHumidity(noticeBean, Float.parseFloat(new DecimalFormat("#.00").format((Integer.parseInt(value, 16) / 100.0)))); //取小数点后两位
                                                    }
                                                }
                                            }

                                        } else if (noticeBean.getCid() == 0 && noticeBean.getAid() == 0x400E) {
                                            //中央空调防冻结上报
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                // Antifreeze reports pass the single record to
                                                // air-conditioner listeners.
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onAntifreezeStatus(noticeBean);
                                                }
                                            }
                                        }
                                        // Every code-2 record ends here, skipping the
                                        // settle-and-RSSI tail after the switch. Within code 2,
                                        // only the cid 6 branches for deviceids 800, 769 and 514
                                        // settle the pending write.
                                        continue;

                                    case 3://设备上传•入网
                                        // Code 3 passes each record to onAdd of every device
                                        // listener.
                                        for (OnDevListener onDevListener : devListListener) {
                                            onDevListener.onAdd(noticeBean);
                                        }
                                        continue;
                                    case 4://设备上传•在线离线
                                        for (OnDevListener onDevListener : devListListener) {
                                            // Any non-zero online field counts as online; device,
                                            // sensor and door-lock listeners all get the same
                                            // flag.
                                            onDevListener.onOnlineStatus(noticeBean, noticeBean.getOnline() != 0);
                                        }
                                        for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                            onSensorListener.onOnlineStatus(noticeBean, noticeBean.getOnline() != 0);
                                        }
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onOnlineStatus(noticeBean, noticeBean.getOnline() != 0);
                                        }
                                        continue;
                                    case 5://设备删除
                                        // A removal notice confirms the pending write. For
                                        // deleteDevices this runs the per-device callback, which
                                        // drops the head of the list and lets the worker thread
                                        // send the next delete.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;
                                        }
                                        for (OnDevListener onDevListener : devListListener) {
                                            onDevListener.onRemoved(noticeBean);
                                        }
                                        continue;
                                    case 7://一般开关
                                        // Code 7 uses the parsed onoff field rather than the hex
                                        // value. Deviceid 514 goes to curtain listeners and every
                                        // other id to every switch listener.
                                        if (noticeBean.getDeviceid() == 514) {
                                            for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                mOnCurtainMotorListenerList.get(i).onSwitchStatusChanged(noticeBean, noticeBean.getOnoff());
                                            }
                                        } else {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                onSwitchListener.onSwitchStatusChanged(noticeBean, noticeBean.getOnoff());
                                            }
                                        }
                                        continue;
                                    case 8://灯泡色调
                                        // Hue reports reach lamp listeners only for deviceid 528
                                        // with zonetype 1 or 2, using the parsed hue field.
                                        if ((noticeBean.getDeviceid() == 528
                                                && (noticeBean.getZonetype() == 1 || noticeBean.getZonetype() == 2))) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnLampListener) {
                                                    ((OnLampListener) onSwitchListener).onLampColor(noticeBean, noticeBean.getHue());
                                                }
                                            }
                                        }
                                        continue;
                                    case 9://灯泡饱和度
                                        // Saturation uses the same deviceid and zonetype filter as
                                        // hue and passes the parsed sat field.
                                        if ((noticeBean.getDeviceid() == 528
                                                && (noticeBean.getZonetype() == 1 || noticeBean.getZonetype() == 2))) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnLampListener) {
                                                    ((OnLampListener) onSwitchListener).onLampSaturability(noticeBean, noticeBean.getSat());
                                                }
                                            }
                                        }
                                        continue;
                                    case 0xA://灯泡亮度
                                        // The brightness field serves two devices: for deviceid
                                        // 514 it is the curtain level, and for deviceid 528 with
                                        // zonetype 1 it is lamp brightness.
                                        if (noticeBean.getDeviceid() == 514) {
                                            for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                mOnCurtainMotorListenerList.get(i).onCurtainMotorSwitchLevel(noticeBean.getUuid(), noticeBean.getBrightness());
                                            }

                                        } else if (noticeBean.getDeviceid() == 528 && noticeBean.getZonetype() == 1) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnLampListener) {
                                                    ((OnLampListener) onSwitchListener).onLampBrightness(noticeBean, noticeBean.getBrightness());
                                                }
                                            }
                                        }
                                        continue;
                                    case 0xB://灯泡色温
                                        // Colour temperature reaches lamp listeners only for
                                        // deviceid 544 with zonetype 2.
                                        if (noticeBean.getDeviceid() == 544 && noticeBean.getZonetype() == 2) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnLampListener) {
                                                    ((OnLampListener) onSwitchListener).onLampCT(noticeBean, noticeBean.getCt());
                                                }
                                            }
                                        }
                                        continue;
                                    case 0xC://设备改名

                                        // A rename notice confirms the pending alterdevname write.
                                        // With a home and an App session, one operation-log entry
                                        // with action '202' records the new name and uuid from the
                                        // notice.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            // Cleared before the call: the callback may already
                                            // have sent the next write, which sets its own.
                                            OnDeviceResultCallback settled = mOnDeviceResultCallback;
                                            mOnDeviceResultCallback = null;
                                            settled.onSuccess("success");

                                            // The home test reads TalvaTorUser, while the home id
                                            // and name come from FbSPUtils' current home and the
                                            // bind id from the notice.
                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                // Read–modify–write of the stored list: it is
                                                // loaded, one entry is appended with upload false
                                                // and a timestamp in seconds, and the whole list is
                                                // saved back.
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("202")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(noticeBean.getBindid())
                                                        .setDevicetype(noticeBean.getDevicetype())
                                                        .setName(noticeBean.getName())
                                                        .setUuid(noticeBean.getUuid())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("修改设备名字")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        // All four listener lists hear the rename, each with the
                                        // uuid and new name, whether or not a write was pending.
                                        for (OnDevListener onDevListener : devListListener) {
                                            onDevListener.onDevInfoUpdateName(noticeBean.getUuid(), noticeBean.getName());
                                        }
                                        for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                            onSensorListener.onDevInfoUpdateName(noticeBean.getUuid(), noticeBean.getName());

                                        }
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            Log.e("DeviceApiRequest", "run:  开关 case 12:" + noticeBean.getName());
                                            onSwitchListener.onDevInfoUpdateName(noticeBean.getUuid(), noticeBean.getName());
                                        }
                                        for (OnCurtainMotorListener onCurtainMotorListener : mOnCurtainMotorListenerList) {
                                            onCurtainMotorListener.onDevInfoUpdateName(noticeBean.getUuid(), noticeBean.getName());
                                        }
                                        continue;
                                    case 0xD:
                                        // Code 0xD only settles the pending write; it notifies no
                                        // listener and skips the tail.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;

                                        }
                                        continue;
                                    case 0xE://网关升级上报
                                        Log.e("DeviceApiRequest", "run: 网关升级上报");
                                        // Only the first upgrade message of the frame is passed
                                        // on, whichever record is being processed; the break then
                                        // leads into the tail.
                                        if (noticeResponse.getUpGradeMessages() != null && !noticeResponse.getUpGradeMessages().isEmpty()) {
                                            for (OnUpdateGatewayListener onUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                                                onUpdateGatewayListener.onUpdateProgress(noticeResponse.getUpGradeMessages().get(0).getBindid(),
                                                        noticeResponse.getUpGradeMessages().get(0).getUpgradeType(),
                                                        noticeResponse.getUpGradeMessages().get(0).getUpgradeFeedback());
                                            }
                                        }
                                        break;
                                    // Code 42 does nothing itself but breaks into the tail, so it
                                    // settles the pending write and reports RSSI for each record.
                                    case 42:
                                        break;
                                    // Unknown codes skip the tail, so they neither settle the
                                    // pending write nor report RSSI.
                                    default:
                                        continue;
                                }
                                // The first record that reaches this point settles the pending
                                // write; later records of the same frame find the slot empty.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }

                                // Each value is cut to its low byte and shifted down by 256,
                                // giving a negative number: 200 becomes −56 and 0 becomes −256. A
                                // value already converted maps to itself, because −56 & 0xff is
                                // 200.
                                if (noticeBean.getTxrssi() != null && noticeBean.getRxrssi() != null) {
                                    int rxRssi = ((noticeBean.getRxrssi() & 0xff) - 256);
                                    int txRssi = ((noticeBean.getTxrssi() & 0xff) - 256);
                                    noticeBean.setRxrssi(rxRssi).setTxrssi(txRssi);
                                }
                                // Every record reaching the tail goes to onDevRssi, including
                                // records whose RSSI fields were null and left as they were.
                                for (OnDevListener onDevListener : devListListener) {
                                    onDevListener.onDevRssi(noticeBean);
                                }
                            }
                        }
                        // Upgrade progress is also read outside the record loop, so a code-14
                        // frame without records still reports the first upgrade message.
                        if (noticeResponse != null && noticeResponse.getUpGradeMessages() != null && !noticeResponse.getUpGradeMessages().isEmpty()) {
                            if (noticeResponse.getCode() == 14) {
                                Log.e("DeviceApiRequest", "run: " + noticeResponse.getUpGradeMessages().size());
                                Log.e("DeviceApiRequest", "run: 网关升级上报");
                                for (OnUpdateGatewayListener onUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                                    onUpdateGatewayListener.onUpdateProgress(noticeResponse.getUpGradeMessages().get(0).getBindid(),
                                            noticeResponse.getUpGradeMessages().get(0).getUpgradeType(),
                                            noticeResponse.getUpGradeMessages().get(0).getUpgradeFeedback());
                                }
                            }
                        }

                        // Scene notices use the first scene message. Its scenes are walked one by
                        // one, and the frame code picks create (21), delete (22) or rename (23).
                        // Listeners get the full scene list on each pass, so a message with three
                        // scenes calls each listener three times.
                        if (noticeResponse != null && noticeResponse.getSceneMessages() != null && !noticeResponse.getSceneMessages().isEmpty()
                                && noticeResponse.getSceneMessages().get(0).getScenes() != null) {
                            for (SceneBean sceneBean : noticeResponse.getSceneMessages().get(0).getScenes()) {
                                switch (noticeResponse.getCode()) {
                                    case 21://新增场景
                                        // Only the first scene settles the pending setscenes write
                                        // and is logged as action '6031', since the slot is empty
                                        // afterwards; the bind id comes from the first bind of the
                                        // current home.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            // Cleared before the call: the callback may already
                                            // have sent the next write, which sets its own.
                                            OnDeviceResultCallback settled = mOnDeviceResultCallback;
                                            mOnDeviceResultCallback = null;
                                            settled.onSuccess("success");


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("6031")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setDevicetype("0")
                                                        .setName(sceneBean.getSceneName())
                                                        .setUuid("0")
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("创建场景")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }

                                        }
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;
                                        }
                                        for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                            onSceneListener.onCreateOrUpdateScene(noticeResponse.getSceneMessages().get(0).getScenes());
                                        }

                                        break;
                                    case 22://删除场景
                                        // A scene without members settles nothing and reaches no
                                        // listener. A non-empty member list settles the pending
                                        // write, but the '6051' log entry is written only for
                                        // whole-scene deletion.
                                        if (sceneBean.getSceneMembers() != null && !sceneBean.getSceneMembers().isEmpty()) {
                                            if (mOnDeviceResultCallback != null) {
                                                mHandler.removeCallbacks(runnableCallback);
                                                mOnDeviceResultCallback.onSuccess("success");
                                                mOnDeviceResultCallback = null;
                                            }
                                            if (sceneBean.getSceneMembers().get(0).getDeviceuid().equals("16777215")) {//成员为FFFFFF(16777215)表示删除整个场景
                                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                    deviceOperations.add(new DeviceOperation()
                                                            .setAction("6051")
                                                            .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                            .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                            .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                            .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                            .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                            .setName(sceneBean.getSceneName())
                                                            .setUptime("" + System.currentTimeMillis() / 1000L)
                                                            .setUpload(false)
                                                            .setExpand("删除场景")
                                                    );
                                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                                }
                                            }
                                        }
                                        // Whole-scene deletion and member deletion go to different
                                        // listener methods, both given the full scene list.
                                        for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                            //删除场景成员或者删除该场景
                                            if (sceneBean.getSceneMembers() != null && !sceneBean.getSceneMembers().isEmpty()) {
                                                if (sceneBean.getSceneMembers().get(0).getDeviceuid().equals("16777215")) {//成员为FFFFFF(16777215)表示删除整个场景
                                                    onSceneListener.onDeleteScene(noticeResponse.getSceneMessages().get(0).getScenes());
                                                } else {
                                                    onSceneListener.onDeleteSceneMember(noticeResponse.getSceneMessages().get(0).getScenes());
                                                }
                                            }
                                        }
                                        break;
                                    case 23://修改场景
                                        // A rename settles the pending write and logs action '606'
                                        // with the scene's name from the notice.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;

                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("606")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(sceneBean.getSceneName())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("修改场景名字")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                            onSceneListener.onUpdateSceneName(noticeResponse.getSceneMessages().get(0).getScenes());
                                        }
                                        break;
                                }

                            }
                        }
                        // Task notices use the first task message and follow the scene pattern:
                        // code 25 for added tasks, 26 for deleted ones.
                        if (noticeResponse != null && noticeResponse.getTaskMessages() != null && !noticeResponse.getTaskMessages().isEmpty()
                                && noticeResponse.getTaskMessages().get(0).getTasks() != null) {
                            for (TaskBean taskBean : noticeResponse.getTaskMessages().get(0).getTasks()) {
                                switch (noticeResponse.getCode()) {
                                    case 25://新增任务
                                        // The first task settles the pending write and is logged
                                        // as action '6151' under its task name.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;

                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("6151")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(taskBean.getTaskName())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("创建任务")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("6152")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(taskBean.getTaskName())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("修改任务")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        // Listeners get the full task list once per task in the
                                        // message.
                                        for (OnTaskListener onTaskListener : mOnTaskListener) {
                                            onTaskListener.onAddTask(noticeResponse.getTaskMessages().get(0).getTasks());
                                        }
                                        break;
                                    case 26://删除任务
                                        // Deletion settles the pending write and logs action '618'
                                        // under the task's name.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("618")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(taskBean.getTaskName())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("删除任务")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        for (OnTaskListener onTaskListener : mOnTaskListener) {
                                            onTaskListener.onDeleteTask(noticeResponse.getTaskMessages().get(0).getTasks());
                                        }
                                        break;
                                }

                            }
                        }
                        // Unlike scenes and tasks, every timer message is walked, and listeners
                        // get the whole timer-message list on each pass; an empty list calls
                        // nothing.
                        if (noticeResponse != null && noticeResponse.getTimerMessages() != null) {
                            for (TimerTaskBean timerTaskBean : noticeResponse.getTimerMessages()) {
                                switch (noticeResponse.getCode()) {
                                    case 29://新增修改定时任务
                                        // Code 29 covers both new and changed device timers. The
                                        // first message settles the pending write and is logged as
                                        // action '620'.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("620")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName("定时")
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("创建定时任务")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("624")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName("定时")
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("更新定时任务")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }

                                        for (OnTimerTaskListener onTimerTaskListener : mOnTimerTaskListener) {

                                            onTimerTaskListener.onAddTimerTask(noticeResponse.getTimerMessages());
                                        }
                                        break;
                                    case 30://删除定时任务
                                        // A delete is judged by the first timer message's first
                                        // task. A null or empty task list, or a taskID of 0, fails
                                        // the pending write with code '0'; any other id succeeds
                                        // and is logged as action '623'. The slot is cleared after
                                        // either call.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            if (noticeResponse.getTimerMessages().get(0).getTimertasks() == null
                                                    || noticeResponse.getTimerMessages().get(0).getTimertasks().isEmpty()
                                                    || noticeResponse.getTimerMessages().get(0).getTimertasks().get(0).getTaskID() == 0) {
                                                mOnDeviceResultCallback.onError(String.valueOf(0), "请求执行失败");
                                            } else {
                                                mOnDeviceResultCallback.onSuccess("success");
                                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                    deviceOperations.add(new DeviceOperation()
                                                            .setAction("623")
                                                            .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                            .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                            .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                            .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                            .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                            .setName("定时")
                                                            .setUptime("" + System.currentTimeMillis() / 1000L)
                                                            .setUpload(false)
                                                            .setExpand("删除定时任务")
                                                    );
                                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                                }
                                            }
                                            mOnDeviceResultCallback = null;
                                        }
                                        for (OnTimerTaskListener onTimerTaskListener : mOnTimerTaskListener) {
                                            onTimerTaskListener.onDeleteTask(noticeResponse.getTimerMessages());
                                        }
                                        break;
                                }
                            }
                        }
                        // Group notices use the first group message: code 17 adds, 18 deletes
                        // groups or members, 19 renames.
                        if (noticeResponse != null && noticeResponse.getGroupMessages() != null && !noticeResponse.getGroupMessages().isEmpty()
                                && noticeResponse.getGroupMessages().get(0).getGroups() != null) {
                            for (GroupBean groupBean : noticeResponse.getGroupMessages().get(0).getGroups()) {
                                switch (noticeResponse.getCode()) {
                                    case 17://新增分组
                                        // The first group settles the pending write; the '6081'
                                        // log entry is named after the first group of the message.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            // Cleared before the call: the callback may already
                                            // have sent the next write, which sets its own.
                                            OnDeviceResultCallback settled = mOnDeviceResultCallback;
                                            mOnDeviceResultCallback = null;
                                            settled.onSuccess("success");


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("6081")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(noticeResponse.getGroupMessages().get(0).getGroups().get(0).getGroupName())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("创建组")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                            onGroupListener.onAddGroup(noticeResponse.getGroupMessages().get(0).getGroups());
                                        }
                                        break;
                                    case 18://删除组，组成员
                                        // Deletion settles the pending write without a log entry.
                                        // Unlike scenes, a group with null members counts as a
                                        // whole-group deletion, and an empty member list counts as
                                        // member deletion.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            // Cleared before the call: the callback may already
                                            // have sent the next write, which sets its own.
                                            OnDeviceResultCallback settled = mOnDeviceResultCallback;
                                            mOnDeviceResultCallback = null;
                                            settled.onSuccess("success");
                                        }
                                        for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                            if (groupBean.getGroupMembers() != null) {
                                                //删除组成员
                                                if (groupBean.getGroupMembers() != null && !groupBean.getGroupMembers().isEmpty() && groupBean.getGroupMembers().get(0).getDeviceuid().equals("16777215")) {
                                                    //组成员为FFFFFF(16777215)，则说明整个组被删除
                                                    onGroupListener.onDeleteGroup(noticeResponse.getGroupMessages().get(0).getGroups());
                                                } else {
                                                    onGroupListener.onDeleteGroupMember(noticeResponse.getGroupMessages().get(0).getGroups());
                                                }
                                            } else {
                                                onGroupListener.onDeleteGroup(noticeResponse.getGroupMessages().get(0).getGroups());
                                            }

                                        }
                                        break;
                                    case 19://修改组名

                                        // A rename settles the pending write and logs action '611'
                                        // with the first group's name.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            // Cleared before the call: the callback may already
                                            // have sent the next write, which sets its own.
                                            OnDeviceResultCallback settled = mOnDeviceResultCallback;
                                            mOnDeviceResultCallback = null;
                                            settled.onSuccess("success");

                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation()
                                                        .setAction("611")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(noticeResponse.getGroupMessages().get(0).getGroups().get(0).getGroupName())
                                                        .setUptime("" + System.currentTimeMillis() / 1000L)
                                                        .setUpload(false)
                                                        .setExpand("修改组名称")
                                                );
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                        }
                                        for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                            onGroupListener.onUpdateGroupName(noticeResponse.getGroupMessages().get(0).getGroups());
                                        }
                                        break;
                                }
                            }
                        }
                        //网关状态上传给API层
                        if (noticeResponse != null && noticeResponse.getGateway() != null && !noticeResponse.getGateway().isEmpty()) {
                            // Codes 32 and 15 both hand the first gateway entry to every device
                            // listener; code 15 also answers a pending getRealTimeGatewayStatus.
                            switch (noticeResponse.getCode()) {
                                case 32://网关状态上传
                                    for (OnDevListener onDevListener : devListListener) {
                                        onDevListener.onGatewayStatus(noticeResponse.getGateway().get(0));
                                    }
                                    break;
                                case 15://网关实时状态响应
                                    for (OnDevListener onDevListener : devListListener) {
                                        onDevListener.onGatewayStatus(noticeResponse.getGateway().get(0));
                                    }
                                    if (mOnRealTimeGatewayStatusCallback != null) {

                                        // The cached gateway response is patched in place: its
                                        // first gateway is replaced with the reported one and the
                                        // response is saved back, so later reads of the cache see
                                        // the new state.
                                        if (TalvaTorDevice.getInstance().getGatewayData() != null) {
                                            GatewayResponse gatewayResponse = TalvaTorDevice.getInstance().getGatewayData();
                                            gatewayResponse.getGateway().set(0, noticeResponse.getGateway().get(0));
                                            GatewayResponse finalGatewayResponse = gatewayResponse;
                                            TalvaTorDevice.getInstance().saveGatewayData(finalGatewayResponse);
                                        }

                                        mHandler.removeCallbacks(myRealTimeGatewayStatusRunnable);
                                        // The result string is the online value, e.g. '1'. The
                                        // timeout is removed just before so it cannot also fire.
                                        mOnRealTimeGatewayStatusCallback.onSuccess(noticeResponse.getGateway().get(0).getOnline() + "");
                                        mOnRealTimeGatewayStatusCallback = null;
                                    }
                                    break;
                            }

                        }

                        // Code 33 carries a defence change. A pending write is cleared and, if
                        // there was one and this is an App session with a home, logged with action
                        // '626' followed by the status, so status 1 gives '6261'. Every defence
                        // listener then gets the first defence's id and status.
                        if (noticeResponse != null && noticeResponse.getDenfenses() != null && !noticeResponse.getDenfenses().isEmpty()) {
                            switch (noticeResponse.getCode()) {
                                case 33://网关设置防区
                                    if (mOnDeviceResultCallback != null) {
                                        mOnDeviceResultCallback = null;

                                        if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                            List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                            deviceOperations.add(new DeviceOperation()
                                                    .setAction("626" + noticeResponse.getDenfenses().get(0).getDefensestatus())
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName("防区")
                                                    .setUptime("" + System.currentTimeMillis() / 1000L)
                                                    .setUpload(false)
                                                    .setExpand("防区")
                                            );
                                            FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                        }
                                    }
                                    for (OnDefenceListener onDefenceListener : mOnDefenceListenerList) {
                                        onDefenceListener.onDefenseStatus(noticeResponse.getDenfenses().get(0).getId(), noticeResponse.getDenfenses().get(0).getDefensestatus());
                                    }
                                    break;
                            }
                        }


                    }
                }
            }
        });
    }

    // ---------- HTTP transport ----------

    public void startRequest(final OnBaseCallback callback, String requestUrl, final DeviceRequestBean deviceRequestBean, final Class classOfT) {
        // A null callback drops the request before anything is sent.
        if (callback == null) {
            return;
        }
        // With no network, error '101' is posted instead of sending, so this result also reaches
        // the main thread like the others from this method.
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        Gson gson = FbCommonUtils.mGson;
        // The shared Gson serialises the bean, and escaped newline sequences are then stripped
        // from the JSON text, so a newline inside any string field is removed rather than sent.
        String jsonBody = gson.toJson(deviceRequestBean, DeviceRequestBean.class).replace("\\n", "");
        LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_Body_" + deviceRequestBean.getAct() + ":" + jsonBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        final Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        // The call is queued on OkHttp's dispatcher threads; both outcomes are handed to the main
        // thread through mHandler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout is recognised by the exception's text and reported as '101',
                        // the same code as no network; any other I/O failure reports '0'.
                        if (e.toString().contains("SocketTimeoutException")) {
                            callback.onError("101", "网络异常");
                        } else {
                            Log.e(DeviceApiRequest.class.getSimpleName(), "onFailure: " + e.toString());
                            callback.onError("0", "请求失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // body().string() reads the whole reply, and unicode escapes are decoded before
                // parsing. The decoded text goes to disposeResultCode together with the request
                // bean, because some replies are resolved by its act.
                final String result = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_startRequest...onResponse_" + deviceRequestBean.getAct() + ":..." + result + "...");
                disposeResultCode(callback, result, deviceRequestBean, classOfT);
            }
        });
    }
    /**
     * 请求
     *
     * @param reqUrl 请求的url
     */
    public void startGetRequest(final OnBaseCallback callback, String reqUrl, final Class classOfT) {
        // GET path for the code-library JSON files and the gateway version list; the caller
        // supplies the whole URL. Unlike startRequest, the network check comes after the log line,
        // and the reply is passed on without unicode decoding.
        if (callback == null) {
            return;
        }
        LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_Body_" + reqUrl);
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        Request request = new Request.Builder()
                .url(reqUrl)
                .get()//默认就是GET请求，可以不写
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(DeviceApiRequest.class.getSimpleName(), "onFailure: ");
                callback.onError(String.valueOf(0),e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.d(DeviceApiRequest.class.getSimpleName(), "onResponse: "+string);
                // disposeGetResultCode chooses the parser by classOfT.
                disposeGetResultCode(callback,string,classOfT);

            }
        });
    }

    /**
     * Downloads a code-library bin file through DownloadUtil under the name 'infrared_bin'. Every
     * download event casts the callback to OnCodeLibraryBinCallback, so only that callback type
     * may be passed.
     */
    public void startDownloadRequest(final OnBaseCallback callback, String reqUrl, final Class classOfT) {
        if (callback == null) {
            return;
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
        //bin文件下载
        LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_Body_" + reqUrl);
        // Progress, success and failure are each reposted to the main thread; failure reports code
        // '-1'.
        DownloadUtil.get().download(reqUrl, "infrared_bin", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnCodeLibraryBinCallback) callback).onDownloadSuccess("success");
                    }
                });

            }

            @Override
            public void onDownloading(final int progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnCodeLibraryBinCallback) callback).onDownloading(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                //下载失败
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnCodeLibraryBinCallback) callback).onError(String.valueOf(-1), "下载bin文件失败");
                    }
                });
            }
        });
    }
    /**
     * 处理返回成功的结果
     */
    public void disposeGetResultCode(final OnBaseCallback callback, final String content, final Class classOfT) {
        // Dispatches on classOfT. BrandBeanResponse text is parsed into a LinkedList and handed
        // over; ModelResponse text is passed on raw; GatewayVersionResponse text is parsed into a
        // LinkedList. Any other class produces no callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (classOfT == BrandBeanResponse.class) {
                    try {
                        // TypeToken keeps the generic LinkedList type that a plain class literal
                        // would lose to erasure, so Gson builds BrandBeanResponse elements rather
                        // than maps.
                        Type listType = new TypeToken<LinkedList<BrandBeanResponse>>() {
                        }.getType();
                        Gson gson=new Gson();
                        LinkedList<BrandBeanResponse> deviceResponse = gson.fromJson(content, listType); //解析json串成对象
                        ((OnCodeLibraryBrandListCallback)callback).onSuccess(deviceResponse);
                    } catch (Exception e) {
                        Log.e(DeviceApiRequest.class.getSimpleName(), "fromJson: disposeGetResultCode" + e.getMessage());
                        // A brand list that fails to parse reports code '92'.
                        callback.onError(String.valueOf(92), "json类型的数据有误");
                    }
                } else if (classOfT == ModelResponse.class) {
                    ((OnCodeLibraryModelListCallback)callback).onSuccess(content);
                }else if (classOfT == GatewayVersionResponse.class) {
                    Type listType = new TypeToken<LinkedList<GatewayVersionResponse>>() {
                    }.getType();
                    Gson gson=new Gson();
                    LinkedList<GatewayVersionResponse> deviceResponse = gson.fromJson(content, listType); //解析json串成对象
                    ((OnGetGatewayVersionCallback)callback).onSuccess(deviceResponse);
                }
            }
        });
    }

    // ---------- HTTP result handling ----------

    /**
     * 回调处理json数据结果
     * @param callback OnBaseCallback
     * @param content String
     * @param deviceRequestBean 请求参数
     * @param classOfT Class
     */
    public void disposeResultCode(final OnBaseCallback callback, final String content, DeviceRequestBean deviceRequestBean, final Class classOfT){
        // The reply is classified by substring before parsing. Text containing 'ErrorMsg' is a
        // push-setting reply, text containing 'total' a push-status reply, and anything else a
        // BaseResponse subclass given by classOfT. Every outcome is delivered on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("DeviceApiRequest", "disposeResultCode: "+deviceRequestBean.getAct());
                if(content.contains("ErrorMsg")) {
                    BasePushResponse basePushResponse;
                    try {
                        // The cast sits inside the try, so a classOfT that is not a
                        // BasePushResponse also ends in error '92'.
                        basePushResponse = (BasePushResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        callback.onError("92", "json类型的数据有误");
                        return;
                    }
                    if (basePushResponse == null) {
                        callback.onError("92", "不是json类型的数据");
                        return;
                    }
                    // Only the exact text 'Success' counts as success. Any other message becomes
                    // error '100' carrying that message, and a null ErrorMsg produces no callback.
                    if (basePushResponse.getErrorMsg() != null) {
                        if (basePushResponse.getErrorMsg().equals("Success")) {
                            ((OnDeviceResultCallback) callback).onSuccess("success");
                        } else {
                            callback.onError("100", basePushResponse.getErrorMsg());
                        }
                    }
                }else if(content.contains("total")){
                    PushStatusResponse response;
                    try {
                        // A 'total' reply is cast to PushStatusResponse, the class getPushStatus
                        // passes; a cast failure also reports '92'.
                        response = (PushStatusResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        callback.onError("92", "json类型的数据有误");
                        return;
                    }
                    if (response == null) {
                        callback.onError("92", "不是json类型的数据");
                        return;
                    }
                    ((OnPushStatusCallback) callback).onSuccess(response);
                } else {
                    BaseResponse baseResponse;
                    try {
                        // A parse or cast failure reports '92'. A null result, which Gson returns
                        // for empty text, also reports '92' but with a different message.
                        baseResponse = (BaseResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "fromJson: "+e.getMessage() );
                        callback.onError("92", "json类型的数据有误");
                        return;
                    }
                    if (baseResponse == null) {
                        callback.onError("92", "不是json类型的数据");
                        return;
                    }
                    // Reply code 1 is success, 0 a generic failure, 2 the WxGatewayInfoResponse
                    // reply, and 100 to 108 named errors; any code not listed gives the caller no
                    // callback.
                    switch (baseResponse.getCode()) {
                        case 0:
                            callback.onError(String.valueOf(0), "请求执行失败");
                            break;
                        case 1:
                            // On success the response's class, which is the class the request
                            // method passed, selects the typed callback. Changing a method's
                            // response class therefore changes how its reply is delivered.
                            if (baseResponse instanceof GatewayResponse) {
                                //网关信息
                                GatewayResponse response = (GatewayResponse) baseResponse;
                                // Gateway info is cached in TalvaTorDevice before
                                // onSuccess('success'); the code-15 notice later edits this cache.
                                TalvaTorDevice.getInstance().saveGatewayData(response);
                                ((OnDeviceResultCallback) callback).onSuccess("success");
                            } else if(baseResponse instanceof GatewayStatusResponse){
                                //网关状态数据
                                GatewayStatusResponse response = (GatewayStatusResponse) baseResponse;
                                // The gateway's online value becomes the result string.
                                LogUtils.e("DeviceApiRequest", "run: 网关状态" + response.getDev().getOnline());
                                ((OnDeviceResultCallback) callback).onSuccess(String.valueOf(response.getDev().getOnline()));
                            } else if(baseResponse instanceof DeviceListResponse){
                                //设备列表
                                List<DeviceBean> dev = ((DeviceListResponse) baseResponse).getDev();
                                // For deviceid 2 the zone count comes from how often the device's
                                // IEEE string occurs in the raw reply. When the IEEE is not at the
                                // very end of the text, split returns occurrences + 1 pieces; one
                                // is subtracted and the rest halved. An IEEE occurring four times
                                // gives (5 − 1) / 2 = 2, stored in zonetype.
                                for(int i = 0;i < dev.size(); i++){
                                    //设备类型为2时, 由IEEE在内容中出现的次数算出防区数
                                    if(dev.get(i).getDeviceid() == 2){
                                        dev.get(i).setZonetype((content.split(dev.get(i).getIEEE()).length - 1)/2);
                                    }
                                }
                                ((OnDeviceListCallback) callback).onSuccess(dev);
                            } else if(baseResponse instanceof DeviceStatusResponse){
                                //获取单个设备数据
                                ((OnDeviceStatusCallback) callback).onSuccess(((DeviceStatusResponse) baseResponse).getDev());
                            } else if(baseResponse instanceof UpdateDeviceNameResponse){
                                //修改设备名称
                                runnableCallback = new MyRunnable();
                                // A rename's HTTP reply only arms the timeout; onSuccess comes
                                // from the code 0xC notice. Without that notice within delayMillis
                                // seconds, MyRunnable reports failure to mOnDeviceResultCallback,
                                // which updateDeviceName has set.
                                mHandler.postDelayed(runnableCallback, delayMillis*1000);
                            } else if(baseResponse instanceof DoorLockDeviceResponse){
                                ((OnDeviceResultCallback) callback).onSuccess(((NoticeBean) ((DoorLockDeviceResponse) baseResponse).getDev().get(0)).getValue());
                            } else if(baseResponse instanceof IRepeaterVerResponse){
                                //获取红外转发器软件版本号
                                ((OnDeviceResultCallback) callback).onSuccess(((DeviceInfo)((IRepeaterVerResponse) baseResponse).getDev().get(0)).getValue());
                            } else if(baseResponse instanceof GroupResponse){
                                //获取分组列表
                                ((OnGroupCallback) callback).onSuccess(((GroupResponse) baseResponse).getGroups());
                            } else if(baseResponse instanceof SceneResponse){
                                //获取情景列表
                                SceneResponse sceneResponse = (SceneResponse) baseResponse;
                                // Collections.reverse works in place, so the list inside the
                                // response is reversed before it is handed over.
                                Collections.reverse(sceneResponse.getScenes());
                                //按倒序排列
                                ((OnSceneCallback) callback).onSuccess(sceneResponse.getScenes());
                            } else if(baseResponse instanceof TaskResponse){
                                //获取联动列表
                                ((OnTaskCallback) callback).onSuccess(((TaskResponse) baseResponse).getTasks());
                            } else if(baseResponse instanceof TimerTaskResponse){
                                //获取定时任务列表
                                ((OnTimerTaskCallback) callback).onSuccess(((TimerTaskResponse) baseResponse).getTimertasks());
                            } else if (baseResponse instanceof CentralAirConditionerResponse){
                                //获取空调 hvac设备列表
                                ((OnCentralAirConditionerCallback) callback).onSuccess((((CentralAirConditionerResponse) baseResponse).getDev()));
                            } else if (baseResponse instanceof CentralConditionerStatesResponse) {
                                //获取空调 hvac状态
                                ((OnCentralConditionerStatesCallback) callback).onSuccess((CentralConditionerStatesResponse) baseResponse);
                            } else if (baseResponse instanceof IRepeaterCodeBlockResponse) {
                                //获取所有红外码库
                                ((OnIRepeaterCodeBlockCallback) callback).onSuccess((((IRepeaterCodeBlockResponse) baseResponse).getDev()));
                            } else if(baseResponse instanceof CurtainMotorDevResponse){
                                //获取窗帘电机
                                ((OnCurtainMotorCallback) callback).onSuccess((((CurtainMotorDevResponse) baseResponse).getDev()));
                            } else if(baseResponse instanceof SwitchSpeedResponse){
                                //获取风机盘管
                                ((OnSwitchSpeedCallback) callback).onSuccess(((SwitchSpeedResponse) baseResponse).getDev());
                            } else if(baseResponse instanceof SceneSwitchResponse) {
                                //获取开关关联的场景 设备
                                ((OnSceneSwitchCallback) callback).onSuccess(((SceneSwitchResponse) baseResponse).getLinkrecord());
                            } else if(baseResponse instanceof PMStatusResponse) {
                                //PM2.5检测仪
                                ((OnPMDevCallback) callback).onSuccess(((PMStatusResponse) baseResponse).getDevstate());
                            } else if (baseResponse instanceof ColorAmbianceLampStatusResponse) {
                                //彩色调光灯
                                ((OnColorAmbianceLampStatusCallback) callback).onSuccess(((ColorAmbianceLampStatusResponse) baseResponse).getDev());
                            } else if (baseResponse instanceof CCTLampStatusResponse) {
                                //双色温灯
                                ((OnCCTLampStatusCallback) callback).onSuccess(((CCTLampStatusResponse) baseResponse).getDev());
                            } else if (baseResponse instanceof MeterSocketBeanResponse) {
                                //计量插座
                                ((OnMeteringSocketAllStatusCallback) callback).onSuccess(((MeterSocketBeanResponse) baseResponse).getDevstate());
                            } else if (baseResponse instanceof ThermostaResponse) {
                                //温控器
                                ((OnThermostaAllStatusCallback) callback).onSuccess(((ThermostaResponse) baseResponse).getDevstate().getUuid(), ((ThermostaResponse) baseResponse).getDevstate().getState().getWindspeed(), ((ThermostaResponse) baseResponse).getDevstate().getState().getState(), ((ThermostaResponse) baseResponse).getDevstate().getState().getMode(), ((ThermostaResponse) baseResponse).getDevstate().getState().getLocalTemperature(), ((ThermostaResponse) baseResponse).getDevstate().getState().getCurrentTemperature(), ((ThermostaResponse) baseResponse).getDevstate().getState().getLockedState(), ((ThermostaResponse) baseResponse).getDevstate().getState().getMinTemperature(), ((ThermostaResponse) baseResponse).getDevstate().getState().getMaxTemperature());
                            } else if (baseResponse instanceof DryingRackResponse) {
                                //晾衣架
                                ((OnDryingRackAllStatusCallback) callback).onSuccess(((DryingRackResponse) baseResponse).getDevstate());
                            } else if (baseResponse instanceof StandardBatteryResponse) {
                                //电池
                                ((OnStandardBatteryCallback) callback).onSuccess((((StandardBatteryResponse) baseResponse).getDevstate().getState().getStandardBattery() / 2));
                            } else if(baseResponse instanceof WxGatewayInfoResponse){
                                //获取gateway的 userID 和 userKey
                                WxGatewayInfoResponse response = (WxGatewayInfoResponse) baseResponse;
                                ((OnWxGatewayCallback) callback).onSuccess(response.getCode() + "", response.getUserID(), response.getUserKey());
                            } else {
                                // Plain BaseResponse replies are resolved by the request's act.
                                // Some report success at once; others arm a timeout and leave the
                                // answer to a WebSocket notice through mOnDeviceResultCallback, so
                                // the request method must have stored its callback there.
                                switch (deviceRequestBean.getAct()) {
                                    case "resetgateway":
                                        //重置网关
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                    // deletescenemembers falls through to deletedev: both wait for
                                    // a notice, and the HTTP callback itself is not called.
                                    case "deletescenemembers":
                                        //删除情景模式
                                    case "deletedev":
                                        //删除设备
                                        runnableCallback = new MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    case "controlstate":
                                        //操作设备
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                    // These acts fall through to one shared wait. A timeout is
                                    // armed whether or not a callback is pending; with none
                                    // pending, MyRunnable finds nothing to fail.
                                    case "DeleteGroups":
                                        //删除分组
                                    case "ResetGroupName":
                                        //重置分组名称
                                    case "SetGroups":
                                        //设置分组
                                    case "ResetSceneName":
                                        //重置情景模式名称
                                    case "SetSceneTimerTask":
                                        //设置情景模式定时任务时间
                                    case "SetDeviceTask":
                                        //设置联动
                                    case "deleteTasks":
                                        //删除联动
                                    case "setDeviceTimerTask":
                                        //设置设备定时任务时间
                                    case "resetDeviceTimerTask":
                                        //重置设备定时任务
                                    case "deleteDeviceTimerTask":
                                        //删除设备定时任务
                                        if (mOnDeviceResultCallback != null) {
                                            runnableCallback = new MyRunnable();
                                        } else {
                                            runnableCallback = new MyRunnable();
                                        }
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    // setscenes waits the same way, and the code-21 notice settles
                                    // it.
                                    case "setscenes":
                                        //设置情景模式
                                        if (mOnDeviceResultCallback != null) {
                                            runnableCallback = new MyRunnable();
                                        } else {
                                            runnableCallback = new MyRunnable();
                                        }
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    // Only getRealTimeGatewayStatus reaches this case.
                                    // getGatewayInfo uses the same act but parses into
                                    // GatewayResponse and is answered above. This case arms the
                                    // real-time timeout rather than the write timeout.
                                    case "getgatewayinfo":
                                        myRealTimeGatewayStatusRunnable = new MyRealTimeGatewayStatusRunnable();
                                        mHandler.postDelayed(myRealTimeGatewayStatusRunnable, delayMillis*1000);
                                        break;
                                    // These two acts also leave the answer to a later notice
                                    // through mOnDeviceResultCallback.
                                    case "getcentralairconditionstates":
                                    case "getRSSI":
                                        runnableCallback = new MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    // Any other act with a plain BaseResponse reports success as
                                    // soon as the reply code is 1.
                                    default:
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;

                                }

                            }
                            break;
                        // Code 2 is read as a WxGatewayInfoResponse and answered with its code,
                        // user id and user key.
                        case 2:
                            //获取gateway的 userID 和 userKey
                            WxGatewayInfoResponse response = (WxGatewayInfoResponse) baseResponse;
                            ((OnWxGatewayCallback) callback).onSuccess(response.getCode() + "", response.getUserID(), response.getUserKey());
                            break;
                        case 100:
                            callback.onError(String.valueOf(100), "提交数据错误");
                            break;
                        case 101:
                            callback.onError(String.valueOf(101), "网关连接失败");
                            break;
                        case 102:
                            callback.onError(String.valueOf(102), "key不存在");
                            break;
                        case 103:
                            callback.onError(String.valueOf(103), "网关不存在");
                            break;
                        case 104:
                            // For device-list requests, 'no data' becomes an empty list rather
                            // than an error; other callers get error '104'.
                            if (callback instanceof OnDeviceListCallback) {
                                ((OnDeviceListCallback) callback).onSuccess(new ArrayList<DeviceBean>());
                            } else {
                                callback.onError(String.valueOf(104), "get gateway no datas");
                            }
                            break;
                        case 105:
                            callback.onError(String.valueOf(105), "非https请求");
                            break;
                        case 107:
                            callback.onError(String.valueOf(107), "设备不在线");
                            break;
                        case 108:
                            callback.onError(String.valueOf(108), "门锁远程开锁未激活");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    // ---------- Listener registration, gateway and device management ----------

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
        // Server listeners learn of connection attempts only from startWebSocket, so one
        // registered after a connection opened hears nothing until the next attempt.
        mOnServerListenerListenerList.add(listener);
    }

    @Override
    public void unRegisterListener(OnServerListener listener) {
        mOnServerListenerListenerList.remove(listener);
    }


    @Override
    public void registerDevListener(OnDevListener listener) {
        // Device listeners receive most notice kinds: alarm, energy, voltage, trigger, add,
        // online, removal, rename, gateway status and RSSI.
        devListListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnDevListener listener) {
        devListListener.remove(listener);
    }

    @Override
    public void setGatewayParam(GatewayParam gatewayParam) {
        // Storing the parameters restarts the WebSocket every time: with a bindid it logs in with
        // them, otherwise with the default parameters. Command methods read mGatewayParam when
        // they are called, so calls made earlier used the previous value.
        mGatewayParam = gatewayParam;

        if (mGatewayParam != null && mGatewayParam.getBindid() != null) {
            startWebSocket(mGatewayParam);
        } else {
            startWebSocket(defaultGatewayParam);
        }

    }

    @Override
    public void close() {
        // Closes with the normal-closure code 1000 and drops the reference, which stops heartbeat
        // sends. Only onFailure reconnects, so a close made here stays closed.
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
    }

    @Override
    public void setAppType(int appType) {
        // Applies to the next login line and the next operation-log check; an open connection
        // keeps the identifier it logged in with.
        this.appType = appType;
    }

    @Override
    public void getWxGatewayInfo(String productId, final OnWxGatewayCallback mOnWxGatewayCallback) {

        // The code is the MD5 of the current time in 100-second units followed by the product id.
        // At 250,000 ms the unit count is 2, so the hashed text is '2' plus the product id.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("wxcameraapplication")
                .setCode(MD5Utils.encrypt(System.currentTimeMillis() / 100000 + productId))
                .setAccessID("YOUR_ACCESS_ID")
                .setKey("YOUR_ACCESS_KEY")
                .setVer("1.0")
                .setProductid(productId);

        // Reply code 1 or 2 from this endpoint reaches OnWxGatewayCallback with the code, user id
        // and user key.
        startRequest(mOnWxGatewayCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_WX, deviceRequestBean, WxGatewayInfoResponse.class);
    }


    /*获得网关信息*/
    @Override
    public void getGatewayInfo(final OnDeviceResultCallback mOnDeviceResultCallback) {
        // Without stored parameters the request goes out with no credentials. GatewayResponse
        // makes disposeResultCode cache the gateway data before reporting 'success'.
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
        // Uses the given parameters instead of mGatewayParam and leaves the stored ones untouched;
        // gatewayParam must not be null.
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
        // GatewayStatusResponse makes the result the gateway's online value as a string, read over
        // the management endpoint.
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

    @Override
    public void getRealTimeGatewayStatus(OnDeviceResultCallback mOnDeviceResultCallback) {
        // Stored before sending so the code-15 notice can answer. The act matches getGatewayInfo,
        // but BaseResponse parsing sends the reply to the act switch, which arms
        // MyRealTimeGatewayStatusRunnable instead of calling back. A second call before the answer
        // replaces the stored callback.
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
        // altergatewayname is not in the waiting list of disposeResultCode, so success is reported
        // on the HTTP reply.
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
        // The reset kind comes from GatewayResetType.getType(); a reply code of 1 is reported as
        // 'success' straight away.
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
        // adddevs reports success on the HTTP reply; devices are announced separately, through
        // onAdd when a code-3 notice arrives.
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

        // Each IEEE string becomes the value of one DeviceInfo; a null list sends an empty device
        // list.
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

    @Override
    public void stopAddDevice(OnDeviceResultCallback mOnDeviceResultCallback) {
        // Shares act and code with addDeviceWithIEEE; this request differs by the addtime field
        // and the missing device list.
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
        // Device lists come from the management endpoint. A reply code of 104 yields an empty
        // list, and deviceid 2 entries get a zone count derived in disposeResultCode.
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

        // Builds one display name for the log entry, joined with '、': devices A, B and C give
        // 'A、B、C'.
        String names = "";
        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (i != deviceInfoList.size() - 1) {
                names += deviceInfoList.get(i).getName() + "、";
            } else {
                names += deviceInfoList.get(i).getName();
            }
        }
        final String finalName = names;
        // Deletes one device at a time on a worker thread. The caller's list is consumed: each
        // success removes its head and an error clears it, so pass a list that is not needed
        // afterwards. Each pass stores a per-device callback as the pending write and waits for
        // it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // size is the count before any removal; it is used for the success count and the
                // failure count.
                final int size = deviceInfoList.size();
                //标志位 防止多个回调同时使用
                final boolean[] tag = {false};
                // The counter only bounds the number of passes; the device sent is always index 0
                // of the shrinking list.
                for (int j = deviceInfoList.size(); j > 0; j--) {
                    tag[0] = true;
                    if (deviceInfoList.size() < 1) {
                        return;
                    }
                    deleteDeviceForOne(deviceInfoList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            // The last device's success reports the total count, e.g. '3', and
                            // writes one '201' log entry naming all devices; earlier successes
                            // only remove the head.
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
                            if (deviceInfoList.size() > 0)
                                deviceInfoList.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + errorCode + "..." + message);
                            // On error the second argument is how many were deleted before it:
                            // failing on the second of three gives '1'. Clearing the list makes
                            // the next pass return.
                            callback.onError(errorCode, (size - deviceInfoList.size()) + "");
                            deviceInfoList.clear();
                            tag[0] = false;
                        }
                    });
                    // Polls every 200 ms until a callback clears the flag; for deletedev that
                    // comes from the code-5 notice, the timeout runnable or an HTTP error.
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

    private void deleteDeviceForOne(final DeviceInfo deviceInfo, final OnDeviceResultCallback mOnDeviceResultCallback) {
        // Stores the callback as the pending write before sending. The deletedev reply only arms
        // the timeout, and the code-5 removal notice reports success.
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
        // Stored before sending because the rename's HTTP reply only arms the timeout. The code
        // 0xC notice reports success and writes the '202' log entry.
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

    @Override
    public void getDeviceLineStatus(List<DeviceInfo> deviceInfos, OnDeviceStatusCallback onDeviceStatusCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // Parsed as DeviceStatusResponse, so the dev list goes to OnDeviceStatusCallback; sent to
        // the control endpoint.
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
        // Same response handling as getDeviceLineStatus, but with a different act and the
        // management endpoint.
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

    @Override
    public void setDeviceSwitchStatus(final DeviceInfo deviceInfo, final OnDeviceResultCallback mOnDeviceResultCallback) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(deviceInfo);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // controlstate reports success on the HTTP reply alone; listeners learn device state only
        // from notices.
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

    // ---------- WebSocket, device history, gateway upgrade, door lock and sensor ----------

    @Override
    public void startWebSocket(final GatewayParam gatewayParam) {
        //App链接状态：连接中
        for (int i = 0; i < mOnServerListenerListenerList.size(); i++) {
            // Listeners hear 0 as each attempt starts and 1 on open. A failure reports nothing
            // itself, but its reconnect starts with another 0.
            if (mOnServerListenerListenerList.get(i) != null) {
                mOnServerListenerListenerList.get(i).onConnectionServerStatus(0);
            }
        }
        // The old socket is closed before the new one is made, so the previous connection is shut
        // before its replacement starts.
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
        // Each connection gets its own client with five-minute connect, read and write timeouts
        // instead of the shared client.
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
                // When the parameters are null or lack a bindid, no login line is sent.
                if (gatewayParam != null && gatewayParam.getBindid() != null) {
                    Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());
                    if (appType != 2) {//App
                        Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());
                        // The App login line is 'bindid bindstr objectid', space-separated; any
                        // appType other than 2 takes this form.
                        webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());
                    }else {//小程序
                        Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());
                        // For appType 2 the stored wxCode is sent as the third field when one is
                        // present.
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
                // 'Login OK' restarts the heartbeat. Any earlier timer is cancelled and purged,
                // then 'HeartBeat' is sent at once and every 60 seconds while mWebSocket is set.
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
                // Reconnects after 3 seconds on a new thread, using mGatewayParam when it has a
                // bindid and the default parameters otherwise. Each failed attempt schedules
                // another, with no limit on retries.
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

        // The new socket is stored before the handshake finishes, so from then on the heartbeat
        // and close() act on it.
        mWebSocket = client.newWebSocket(request, webSocketListener);

        // Shut down the dispatcher's executor of this client.
        client.dispatcher().executorService().shutdown();

    }


    @Override
    public void getDeviceHistory(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {
        // History requests bypass startRequest. The bindid and bindstr travel as UserNo and
        // UserPass, and the reply is parsed straight into DeviceHistoryResponse with no
        // result-code check.
        final DeviceRequestBean bean = new DeviceRequestBean();
        bean.setUid(deviceHistory.getUid()).setType(deviceHistory.getType())
                .setLimit(deviceHistory.getLimit()).setActions(deviceHistory.getActions());
        if (mGatewayParam != null) {
            bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
        }
        // Start and end are sent only when non-empty; otherwise the fields stay unset.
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
                // Parsing runs on the OkHttp thread; only the callbacks are posted to the main
                // thread, and a parse failure is reported as '92'.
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
        // The upgrade act reports success on the HTTP reply; progress arrives later through
        // upgrade notices to the gateway listeners.
        bean.setAct("upgrade").setCode(0xE8).setUpgrade_type(upgrade_type).setUpgrade_url(upgrade_url);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getGatewayVersion(String code, final OnGetGatewayVersionCallback callback) {
        // The code string is used as the whole request URL, and the reply becomes a list of
        // GatewayVersionResponse.
        startGetRequest(callback, code, GatewayVersionResponse.class);
    }


    @Override
    public void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {

        final DeviceRequestBean bean = new DeviceRequestBean();
        // Same flow as getDeviceHistory, except that a service name replaces the uid and the
        // all-records endpoint is used.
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
    @Override
    public void getDeviceRssi(String uuid, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Stored before sending because getRSSI arms the write timeout on its HTTP reply and
        // leaves success to a later notice.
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
        // Each device's value is encoded in place, so the caller's DeviceInfo objects hold the
        // encoded hex afterwards. They must not be passed again, or the encoding would be applied
        // a second time.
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
        // DoorLockDeviceResponse makes the result the value of the first dev entry.
        deviceRequestBean.setAct("getlockactive").setCode(0xF0).setDevs(list);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, DoorLockDeviceResponse.class);
    }


    // XORs each decimal digit of the value with the key and returns the result as hex
    public String encrypt(String value) {
        // Each character must be one decimal digit and becomes its own byte: '1234' gives bytes 1,
        // 2, 3, 4. Each byte is XORed with the keys entry at the same index, and bytes2HexString
        // returns the result as hex, so the value may have at most twelve digits.
        byte[] valueBytes = new byte[value.length()];
        for (int i = 0; i < value.length(); i++) {
            // A non-digit character makes Byte.parseByte throw NumberFormatException.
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

    // ---------- Switch, scene switch, infrared repeater and group ----------

    @Override
    public void registerDevListener(OnSwitchListener listener) {
        switchListListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnSwitchListener listener) {
        switchListListener.remove(listener);
    }

    @Override
    public void setSwitchSpeed(String uuid, int speed, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // The speed travels as the device's value string; setfreshairpanelwindspeed reports
        // success on the HTTP reply.
        devices.add(new DeviceInfo().setUuid(uuid).setValue(speed + ""));
        deviceRequestBean.setAct("setfreshairpanelwindspeed").setCode(269)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getSwitchSpeed(String uuid, OnSwitchSpeedCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getfreshairpanelwindspeed").setCode(270)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        // SwitchSpeedResponse delivers the dev entry to OnSwitchSpeedCallback.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SwitchSpeedResponse.class);
    }

    @Override
    public void getSceneSwitchBindInfo(String uuid, OnSceneSwitchCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getlinkingrecords").setCode(265)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        // SceneSwitchResponse delivers the link records to OnSceneSwitchCallback.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SceneSwitchResponse.class);
    }

    @Override
    public void setSceneSwitchBindDevice(String uuid, List<String> targetuuids, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // One device entry carries the source uuid and its target uuids.
        devices.add(new DeviceInfo().setUuid(uuid).setTargetuuids(targetuuids));
        deviceRequestBean.setAct("linkingtargetdevices").setCode(263)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void setSceneSwitchBindScene(String uuid, String targetsceneid, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // The scene id rides on the device entry as targetsceneid; success comes with the HTTP
        // reply.
        devices.add(new DeviceInfo().setUuid(uuid).setTargetsceneid(targetsceneid));
        deviceRequestBean.setAct("linkingscenes").setCode(264)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteSceneSwitchBindDevices(String uuid, List<String> targetuuids, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // Uses the same entry shape as setSceneSwitchBindDevice, with the delete act.
        devices.add(new DeviceInfo().setUuid(uuid).setTargetuuids(targetuuids));
        deviceRequestBean.setAct("deletelinkingtargetdevices").setCode(266)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getIRepeaterVer(String uuid, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("GetFirmwareVersion").setCode(238)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        // IRepeaterVerResponse makes the result the value of the first dev entry.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterVerResponse.class);
    }

    @Override
    public void startIRepeaterMatching(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo()
                .setUuid(iRepeaterDeviceBean.getUuid())
                .setFirmwareVersion(iRepeaterDeviceBean.getFirmwareVersion())
                .setInfraredDeviceType(iRepeaterDeviceBean.getInfraredDeviceType()));
        // MatchInfrared reports success on the HTTP reply; the repeater's own reports reach
        // infrared listeners through notices.
        deviceRequestBean.setAct("MatchInfrared").setCode(239)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void sendIRepeaterKey(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo()
                .setUuid(iRepeaterDeviceBean.getUuid())
                .setFirmwareVersion(iRepeaterDeviceBean.getFirmwareVersion())
                .setInfraredDeviceType(iRepeaterDeviceBean.getInfraredDeviceType())
                .setFunctionKey(String.valueOf(iRepeaterDeviceBean.getFunctionKey())));
        // The function key is sent as text.
        deviceRequestBean.setAct("ControlInfrared").setCode(240)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getIRepeaterCodeGroups(String uuid, String firmwareVersion, OnIRepeaterCodeBlockCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion));
        deviceRequestBean.setAct("QueryInfrared").setCode(242)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        // IRepeaterCodeBlockResponse delivers the dev list to the code-block callback.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterCodeBlockResponse.class);
    }

    @Override
    public void addInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // String.valueOf on the Integer sends the text 'null' when functionKey is null.
        devices.add(new DeviceInfo().setUuid(uuid)
                .setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(infraredDeviceType)
                .setFunctionKey(String.valueOf(functionKey)));
        deviceRequestBean.setAct("studyInfrared").setCode(241)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid)
                .setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(infraredDeviceType)
                .setFunctionKey(String.valueOf(functionKey)));
        // Same entry shape as addInfraredStudyKey, with the delete act.
        deviceRequestBean.setAct("deleteInfrared").setCode(243)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteAllStudyKey(String uuid, String firmwareVersion, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid)
                .setFirmwareVersion(firmwareVersion));
        // Only the uuid and firmware version identify the target.
        deviceRequestBean.setAct("deleteallinfrared").setCode(244)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }


    @Override
    public void registerDevListener(OnIRepeaterListener listener) {
        mOnIRepeaterListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnIRepeaterListener listener) {
        mOnIRepeaterListener.remove(listener);
    }


    @Override
    public void registerDevListener(OnGroupListener listener) {
        mOnGroupListenerList.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnGroupListener listener) {
        mOnGroupListenerList.remove(listener);
    }

    /**
     * 获取全部组
     */
    @Override
    public void getAllGroups(OnGroupCallback callback) {
        // GroupResponse delivers the group list to OnGroupCallback.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("GetGroups").setCode(607);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void getGroup(Integer groupID, OnGroupCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> groupBeans = new ArrayList<>();
        groupBeans.add(new GroupBean().setGroupID(groupID));
        // The single group entry carries only the id.
        deviceRequestBean.setAct("GetGroupMembers").setCode(610).setGroups(groupBeans);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void addGroupsOrGroupMember(final int type, List<GroupBean> list, final OnDeviceResultCallback callback) {

        // Splits the input into one SetGroups request per member. A group with members A and B
        // becomes two entries with the group name and one member each; a group with no members
        // becomes one name-only entry. The new list is the queue, and the caller's list is left as
        // it is.
        final List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getGroupMembers() != null && list.get(i).getGroupMembers().size() > 0) {
                for (int j = 0; j < list.get(i).getGroupMembers().size(); j++) {
                    GroupBean groupBean = new GroupBean();

                    List members = new ArrayList<>();
                    members.add(list.get(i).getGroupMembers().get(j));

                    groupBean.setGroupName(list.get(i).getGroupName()).setGroupMembers(members);
                    groupBeanList.add(groupBean);
                }
            } else {
                GroupBean groupBean = new GroupBean();
                groupBean.setGroupName(list.get(i).getGroupName());
                groupBeanList.add(groupBean);

            }
        }

        // Sends the queue one entry at a time on a worker thread, in the same way as
        // deleteDevices.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // errCode holds the entry count, which the final success reports, e.g. '2' for the
                // A-and-B example.
                int errCode = groupBeanList.size();
                int num = groupBeanList.size();
                final boolean[] waiting = {false};

                for (int i = groupBeanList.size(); i > 0; i--) {
                    waiting[0] = true;
                    if (groupBeanList.size() < 1) {
                        return;
                    }
                    addGroupOrGroupMember(type, groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(@NonNull String... args) {
                            Log.e("DeviceApiRequest", "addGroupOrGroupMember: " + groupBeanList.size());
                            // The last entry's success reports the count; for type 2 it also logs
                            // action '6082', named after that last entry's group.
                            if (groupBeanList.size() <= 1) {
                                callback.onSuccess(errCode + "");
                                if (type == 2) {
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                        if (appType == 1) {
                                            List<DeviceOperation> operations = FbSPUtils.getInstance().getDeviceOperations();
                                            operations.add(new DeviceOperation().setAction("6082")
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                    .setName(groupBeanList.get(0).getGroupName())
                                                    .setUptime((System.currentTimeMillis() / 1000) + "")
                                                    .setUpload(false)
                                                    .setExpand("更新组"));

                                            FbSPUtils.getInstance().saveDeviceOperations(operations);
                                        }
                                    }
                                }

                            }
                            if (groupBeanList.size() > 0) {
                                groupBeanList.remove(0);
                            }
                            waiting[0] = false;
                        }

                        @Override
                        public void onError(String errCode, String errMsg) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + errCode + "..." + errMsg);

                            // The failure count is how many entries succeeded before it, and
                            // clearing the queue ends the loop.
                            callback.onError(errCode, (num - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            waiting[0] = false;
                        }
                    });

                    //队列实现，上条请求没结束前不能进行下一条
                    while (waiting[0]) {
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

    // ---------- Group and scene ----------

    @Override
    public void deleteGroupMember(List<GroupBean> list, final OnDeviceResultCallback callback) {
        // Same one-request-per-member split as addGroupsOrGroupMember, but here every group needs
        // a non-null member list.
        final List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupBean groupBean;
            for (int j = 0; j < list.get(i).getGroupMembers().size(); j++) {
                groupBean = new GroupBean();
                List groupMembersList = new ArrayList<>();
                groupMembersList.add(list.get(i).getGroupMembers().get(j));
                groupBean.setGroupName(list.get(i).getGroupName())
                        .setGroupMembers(groupMembersList);
                groupBeanList.add(groupBean);
            }
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                // size is the total entry count, used for both the success and the failure count.
                final int size = groupBeanList.size();
                final boolean[] tag = {false};
                for (int i = groupBeanList.size(); i > 0; i--) {
                    tag[0] = true;
                    if (groupBeanList.size() < 1) return;
                    deleteGroupMemberForOne(groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            Log.e("DeviceApiRequest", "deleteGroupMemberForOne: " + groupBeanList.size());
                            // The last success reports the count and logs action '6092' with the
                            // last entry's group name.
                            if (groupBeanList.size() <= 1) {
                                callback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                    deviceOperations.add(
                                            new DeviceOperation()
                                                    .setAction("6092")
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName(groupBeanList.get(0).getGroupName())
                                                    .setUptime(System.currentTimeMillis() / 1000 + "")
                                                    .setUpload(false)
                                                    .setExpand("更新组")
                                    );
                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                }
                            }
                            if (groupBeanList.size() > 0) groupBeanList.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + error);
                            callback.onError(code, (size - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            tag[0] = false;
                        }
                    });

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
     * 添加组或组成员
     *
     * @param groupBean
     * @param callback
     */
    private void addGroupOrGroupMember(int Groups, GroupBean groupBean, OnDeviceResultCallback callback) {
        // Stores the callback as the pending write. SetGroups arms the timeout on its HTTP reply,
        // and a group notice reports success.
        Log.e("DeviceApiRequest", "addGroupOrGroupMember: ");
        mOnDeviceResultCallback = callback;
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(groupBean);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("SetGroups")
                .setCode(608)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 刪除组成员
     *
     * @param groupBean
     * @param callback
     */
    private void deleteGroupMemberForOne(GroupBean groupBean, OnDeviceResultCallback callback) {
        // Same act as deleteGroupForOne, but the group entry carries one member besides the name.
        mOnDeviceResultCallback = callback;
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(groupBean);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("DeleteGroups")
                .setCode(609)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }


    @Override
    public void deleteGroup(final List<String> groups, final OnDeviceResultCallback callback) {
        // Joins the names with '、' for the log entry, as deleteDevices does.
        String names = "";
        for (int i = 0; i < groups.size(); i++) {
            if (i != groups.size() - 1) {
                names = names + groups.get(i) + "、";
            } else {
                names = names + groups.get(i);
            }
        }
        final String finalName = names;
        // The caller's groups list is consumed as deleteDevices' list is: each success removes its
        // head and an error clears it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groups.size();
                final boolean[] tag = {false};
                for (int i = groups.size(); i > 0; i--) {
                    tag[0] = true;
                    if (groups.size() < 1) return;
                    deleteGroupForOne(groups.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            if (groups.size() <= 1) {
                                // The last success reports the count and logs action '6091' naming
                                // every group.
                                callback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                    //保存组操作记录
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                    deviceOperations.add(
                                            new DeviceOperation()
                                                    .setAction("6091")
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName(finalName)
                                                    .setUptime(System.currentTimeMillis() / 1000 + "")
                                                    .setUpload(false)
                                                    .setExpand("删除组")
                                    );
                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                }
                            }


                            if (groups.size() > 0) groups.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + error);
                            callback.onError(code, (size - groups.size()) + "");
                            groups.clear();
                            tag[0] = false;
                        }
                    });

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
     * 删除单个组
     *
     * @param group
     */
    private void deleteGroupForOne(String group, OnDeviceResultCallback callback) {
        // Sends the group by name alone and stores the callback for the code-18 notice.
        mOnDeviceResultCallback = callback;
        List<GroupBean> groups = new ArrayList<>();
        groups.add(new GroupBean().setGroupName(group));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("DeleteGroups")
                .setCode(609)
                .setGroups(groups);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 修改组名
     *
     * @param id
     * @param name
     * @param callback
     */
    @Override
    public void updateGroupName(Integer id, String name, OnDeviceResultCallback callback) {
        // Stored before sending. ResetGroupName arms the timeout on its reply, and the code-19
        // notice reports success.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(new GroupBean().setGroupID(id).setGroupName(name));
        deviceRequestBean.setAct("ResetGroupName")
                .setCode(611)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }


    /**
     * 设置组开关
     *
     * @param groupId
     * @param value
     * @param callback
     */
    @Override
    public void setGroupSwitchStatus(Integer groupId, Integer value, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<>();
        // triggerGroup is not in the waiting list, so success comes with the HTTP reply and the
        // pending slot is left alone.
        groupBeanList.add(new GroupBean().setGroupID(groupId).setValue(value));
        deviceRequestBean.setAct("triggerGroup")
                .setCode(262)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void registerDevListener(OnSceneListener callback) {
        mOnSceneListenerList.add(callback);
    }

    @Override
    public void unRegisterDevListener(OnSceneListener callback) {
        mOnSceneListenerList.remove(callback);
    }

    @Override
    public void getAllScenes(OnSceneCallback callback) {
        // SceneResponse makes disposeResultCode reverse the list before delivery.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getscenes")
                .setCode(601);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, SceneResponse.class);
    }

    @Override
    public void getScene(Integer sceneId, String sceneName, OnSceneCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        // The scene is identified by both id and name.
        sceneBeanList.add(new SceneBean()
                .setSceneID(sceneId)
                .setSceneName(sceneName)
        );
        deviceRequestBean.setAct("getscenemembersbydetail")
                .setCode(602)
                .setScenes(sceneBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, SceneResponse.class);
    }

    @Override
    public void startScene(Integer sceneId, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(new SceneBean().setSceneID(sceneId));
        // triggerscene reports success on the HTTP reply.
        deviceRequestBean.setAct("triggerscene")
                .setCode(604)
                .setScenes(sceneBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 创建和修改场景
     *
     * @param type
     * @param sceneBeanList
     * @param callback
     */
    @Override
    public void createOrUpdateScene(final int type, final List<SceneBean> sceneBeanList, final OnDeviceResultCallback callback) {
        // Splits each scene into one setscenes entry per member, each with the scene name; every
        // scene needs a non-null member list. The entries are then sent one at a time on a worker
        // thread.
        final List<SceneBean> sceneBeanList_temp = new ArrayList<>();
        for (int i = 0; i < sceneBeanList.size(); i++) {
            SceneBean sceneBean;
            for (int j = 0; j < sceneBeanList.get(i).getSceneMembers().size(); j++) {
                sceneBean = new SceneBean();
                List sceneMembersList = new ArrayList<>();
                sceneMembersList.add(sceneBeanList.get(i).getSceneMembers().get(j));
                sceneBean.setSceneName(sceneBeanList.get(i).getSceneName())
                        .setSceneMembers(sceneMembersList);
                sceneBeanList_temp.add(sceneBean);
            }
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = sceneBeanList_temp.size();
                final boolean[] tag = {false};
                for (int i = sceneBeanList_temp.size(); i > 0; i--) {
                    tag[0] = true;
                    if (sceneBeanList_temp.size() < 1) return;
                    createOrUpdateScene(type, sceneBeanList_temp.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onSuccess: " + sceneBeanList_temp.size());
                            if (sceneBeanList_temp.size() <= 1) {
                                // For type 2 the last success logs action '6032', named after the
                                // first scene in the caller's list, before the count is reported.
                                if (type == 2 && TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                    if (appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(
                                                new DeviceOperation()
                                                        .setAction("6032")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setDevicetype("0")
                                                        .setName(sceneBeanList.get(0).getSceneName())
                                                        .setUuid("0")
                                                        .setUptime(System.currentTimeMillis() / 1000 + "")
                                                        .setUpload(false)
                                                        .setExpand("添加场景成员")
                                        );
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }


                                // Reports the entry count, e.g. '4' for two scenes of two members
                                // each.
                                callback.onSuccess(size + "");
                            }
                            if (sceneBeanList_temp.size() > 0) sceneBeanList_temp.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + error);
                            // A failure reports how many entries succeeded before it and clears
                            // the queue.
                            callback.onError(code, (size - sceneBeanList_temp.size()) + "");
                            sceneBeanList_temp.clear();
                            tag[0] = false;
                        }
                    });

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

    private void createOrUpdateScene(int type, SceneBean sceneBean, OnDeviceResultCallback callback) {
        // Stored before sending. setscenes arms the timeout on its reply, and the code-21 notice
        // reports success.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(sceneBean);
        deviceRequestBean.setAct("setscenes")
                .setCode(603)
                .setScenes(sceneBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    // ---------- Scene, task, timer task and central air conditioner ----------

    /**
     * 删除场景或场景成员
     */
    @Override
    public void deleteSceneOrSceneMember(SceneBean sceneBean, final OnDeviceResultCallback callback) {
        // With members, each member becomes its own deletescenemembers entry carrying the scene
        // name and id. With null members, the scene is sent once, directly, with the caller's
        // callback.
        final List<SceneBean> sceneBeanList = new ArrayList<>();
        if (sceneBean.getSceneMembers() != null) {
            for (int i = 0; i < sceneBean.getSceneMembers().size(); i++) {
                SceneBean scene = new SceneBean();
                List sceneRefBeans = new ArrayList<>();
                sceneRefBeans.add(sceneBean.getSceneMembers().get(i));
                scene.setSceneName(sceneBean.getSceneName()).setSceneMembers(sceneRefBeans).setSceneID(sceneBean.getSceneID());
                sceneBeanList.add(scene);
            }
            // 逐个删除成员，等待上一个请求回调后再发下一个
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // sumList is the entry count, reported on success and used to count
                    // completions on failure.
                    final int sumList = sceneBeanList.size();
                    final boolean[] isNext = {false};
                    for (int i = sceneBeanList.size(); i > 0; i--) {
                        isNext[0] = true;
                        if (sceneBeanList.size() < 1) {
                            return;
                        }
                        deleteSceneOrSceneMemberForOne(sceneBeanList.get(0), new OnDeviceResultCallback() {
                            @Override
                            public void onSuccess(String... values) {
                                Log.e("DeviceApiRequest", "deleteSceneOrSceneMember...onSuccess: " + sceneBeanList.size());
                                if (sceneBeanList.size() <= 1) {
                                    // The last success logs action '6052' under the scene's name,
                                    // then reports the count.
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        DeviceOperation deviceOperation = new DeviceOperation()
                                                .setAction("6052")
                                                .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                .setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                .setName(sceneBean.getSceneName())
                                                .setUptime(System.currentTimeMillis() / 1000 + "")  //秒级时间戳,String类型
                                                .setExpand("删除场景成员");
                                        deviceOperations.add(deviceOperation);

                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }

                                    callback.onSuccess(sumList + "");
                                }
                                if (sceneBeanList.size() > 0) {
                                    sceneBeanList.remove(0);
                                }

                                isNext[0] = false;

                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                Log.e("DeviceApiRequest", "deleteSceneOrSceneMember...onError: " + errorCode + "..." + errorMessage);
                                callback.onError(errorCode, (sumList - sceneBeanList.size()) + "");
                                sceneBeanList.clear();
                                isNext[0] = false;
                            }
                        });
                        while (isNext[0]) {
                            try {
                                sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }.start();
        } else {
            // A null member list sends the scene as it is in a single request.
            deleteSceneOrSceneMemberForOne(sceneBean, callback);
        }
    }

    private void deleteSceneOrSceneMemberForOne(SceneBean sceneBean, OnDeviceResultCallback callback) {
        // Stored before sending. deletescenemembers arms the timeout on its reply, and the code-22
        // notice reports success.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(sceneBean);
        deviceRequestBean.setAct("deletescenemembers").setCode(605)
                .setScenes(sceneBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 更新场景名字
     */
    @Override
    public void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback) {
        // Stored before sending; the code-23 notice reports success and logs action '606'.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(new SceneBean().setSceneID(sceneID).setSceneName(sceneName));
        deviceRequestBean.setAct("ResetSceneName")
                .setCode(606).setScenes(sceneBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void registerDevListener(OnTaskListener listener) {
        mOnTaskListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnTaskListener listener) {
        mOnTaskListener.remove(listener);
    }


    /**
     * 获取触发条件
     */
    @Override
    public void getTasks(final OnTaskCallback callback) {
        // TaskResponse delivers the task list to OnTaskCallback.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("GetTasks").setCode(613);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, TaskResponse.class);

    }

    /**
     * 获取指定触发条件
     */
    @Override
    public void getTask(Integer sceneID, String taskName, OnTaskCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getTaskDetail").setCode(614);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, TaskResponse.class);
    }

    /**
     * 新建触发时,传感器触发
     */
    @Override
    public void addTaskWithSensor(int action, SensorTaskBean sensorTaskBean, OnDeviceResultCallback callback) {

        // Stored before sending. SetDeviceTask arms the timeout on its reply, and the code-25
        // notice reports success.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List sensorTaskBeanList = new ArrayList<>();
        sensorTaskBeanList.add(sensorTaskBean);
        deviceRequestBean.setAct("SetDeviceTask").setCode(615)
                .setTasks(sensorTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 创建新的触发-定时触发
     */
    @Override
    public void addTimerTaskWithScene(int action, SceneTimerTaskBean sceneTimerTaskBean, OnDeviceResultCallback callback) {
        // Only action 1 or 2 stores the callback as the pending write that the later notice
        // settles; SetSceneTimerTask arms the timeout on its reply either way.
        switch (action) {
            case 1:
                mOnDeviceResultCallback = callback;
                break;
            case 2:
                mOnDeviceResultCallback = callback;
                break;
        }

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List sceneTimerTaskBeanList = new ArrayList<>();
        sceneTimerTaskBeanList.add(sceneTimerTaskBean);
        deviceRequestBean.setAct("SetSceneTimerTask").setCode(617)
                .setTasks(sceneTimerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);

    }

    /**
     * 删除触发
     */
    @Override
    public void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback) {

        // Stored before sending; the code-26 notice reports success and logs action '618'.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List taskBeanList = new ArrayList<>();
        taskBeanList.add(new TaskBean().setTaskName(taskName).setTaskID(taskID));
        deviceRequestBean.setAct("deleteTasks").setCode(618)
                .setTasks(taskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void registerDevListener(OnTimerTaskListener listener) {
        mOnTimerTaskListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnTimerTaskListener listener) {
        mOnTimerTaskListener.remove(listener);
    }

    /**
     * 获取所有定时触发
     */
    @Override
    public void getTimerTasks(final OnTimerTaskCallback callback) {
        // TimerTaskResponse delivers the timer tasks to OnTimerTaskCallback.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getTimerTaskDetail").setCode(619);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, TimerTaskResponse.class);
    }

    /**
     * 新建定时触发-设备
     */
    @Override
    public void addTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        // Stored before sending. setDeviceTimerTask waits, and the code-29 notice reports success.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("setDeviceTimerTask").setCode(620)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 新建定时触发-分组
     */
    @Override
    public void addTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        // setGroupTimerTask is not in the waiting list, so success comes with the HTTP reply and
        // the pending slot is left alone.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("setGroupTimerTask").setCode(621)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 删除定时触发-分组
     */
    @Override
    public void deleteTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("deleteGroupTimerTask").setCode(622)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 删除定时触发-设备
     */
    @Override
    public void deleteTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {

        // Stored before sending; the code-30 notice decides success or failure from the first
        // returned taskID.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("deleteDeviceTimerTask").setCode(623)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 更新定时触发-设备
     */
    @Override
    public void updateTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        // Stored before sending. resetDeviceTimerTask waits, and the code-29 notice reports
        // success.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("resetDeviceTimerTask").setCode(624)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 修改定时触发-分组
     */
    @Override
    public void updateTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        // resetGroupTimerTask reports success on the HTTP reply.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("resetGroupTimerTask").setCode(625)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getCentralAirConditioners(String uuid, OnCentralAirConditionerCallback callback) {
        // CentralAirConditionerResponse delivers the dev list.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getcentralaircondition").setCode(258)
                .setDevs(deviceInfoList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, CentralAirConditionerResponse.class);
    }

    // ---------- Central air conditioner, curtain motor, push, defence area, PM, electric meter and color ambiance lamp ----------

    @Override
    public void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        // The caller's child-device list goes unchanged onto one device entry.
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevList));

        bean.setAct("setcentralairconditionstatus").setCode(259).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void setCentralAirConditionerTemp(String uuid, int childDeviceId, int temp, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        List<ChildDevice> childDeviceList = new ArrayList<>();
        // One child entry holds the child id and the target temperature as its value.
        childDeviceList.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(temp));
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDeviceList));

        bean.setAct("setcentralairconditiontemperature").setCode(260).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void setCentralAirConditionerMode(String uuid, int childDeviceId, int mode, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        List<ChildDevice> childDeviceList = new ArrayList<>();
        // Same shape as the temperature call, with the mode as the child's value.
        childDeviceList.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(mode));
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDeviceList));

        bean.setAct("setcentralairconditionmode").setCode(261).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void setCentralAirConditionerSpeed(String uuid, int childDeviceId, int speed, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        List<ChildDevice> childDeviceList = new ArrayList<>();
        // Same shape again, with the fan speed as the child's value.
        childDeviceList.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(speed));
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDeviceList));

        bean.setAct("setcentralairconditionwindspeed").setCode(262).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getCentralAirConditionerStates(String uuid, OnCentralConditionerStatesCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // The uuid goes on the request itself, not in a device entry.
        bean.setAct("getcentralairconditionallstates").setCode(268).setUuid(uuid);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, CentralConditionerStatesResponse.class);
    }

    @Override
    public void reportCentralAirConditionerStates(String uuid, int childDeviceId, OnDeviceResultCallback onDeviceResultCallback) {
        // Stored before sending. getcentralairconditionstates arms the timeout on its reply, and a
        // later notice reports success, such as the cid 6 report from deviceid 800 or 769.
        this.mOnDeviceResultCallback = onDeviceResultCallback;
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        List<ChildDevice> childDeviceList = new ArrayList<>();
        childDeviceList.add(new ChildDevice().setChilddeviceid(childDeviceId));
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDeviceList));

        bean.setAct("getcentralairconditionstates").setCode(267).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void setAntifreezeStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevList));

        // setantifreezestate reports success on the HTTP reply.
        bean.setAct("setantifreezestate").setCode(288).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getCentralFloorHeatingAllStates(String uuid, OnCentralConditionerStatesCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // Parsed with the same CentralConditionerStatesResponse as the air-conditioner query.
        bean.setAct("getFloorHeatingAllStates").setCode(289).setUuid(uuid);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, CentralConditionerStatesResponse.class);
    }

    @Override
    public void getCentralFreshAirPanelAllStates(String uuid, OnCentralConditionerStatesCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // Also parsed with CentralConditionerStatesResponse, under its own act.
        bean.setAct("getFreshAirPanelAllStates").setCode(290).setUuid(uuid);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, CentralConditionerStatesResponse.class);
    }

    @Override
    public void registerDevListener(OnCurtainMotorListener listener) {
        mOnCurtainMotorListenerList.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnCurtainMotorListener listener) {
        mOnCurtainMotorListenerList.remove(listener);
    }

    @Override
    public void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback) {

        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        devicesList.add(new DeviceInfo().setUuid(uuid));
        // getlevel goes over the management endpoint; CurtainMotorDevResponse delivers the dev
        // list.
        bean.setAct("getlevel").setCode(231).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, bean, CurtainMotorDevResponse.class);
    }

    @Override
    public void setCurtainMotorSwitchLevel(String uuid, int level, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        devicesList.add(new DeviceInfo().setUuid(uuid).setValue(level + ""));
        // Shares act and code with setLampBrightness: the level is sent as the value, like a
        // brightness.
        bean.setAct("controllight").setCode(215).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void setPush(PushSettingBean pushSetting, OnDeviceResultCallback callback) {
        // Reads mGatewayParam without a null check, so it must be set first. No act is set; the
        // reply is handled by the 'ErrorMsg' branch of disposeResultCode, which parses it as
        // BasePushResponse.
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr())
                .setPushoption(pushSetting.getPushoption()).setAppSN(pushSetting.getAppSN())
                .setAppTAG(pushSetting.getAppTAG()).setAppLan(pushSetting.getAppLan());

        // uid and aID are sent only when non-empty.
        if (!TextUtils.isEmpty(pushSetting.getUid())) {
            bean.setUid("" + pushSetting.getUid());
        }
        if (!TextUtils.isEmpty(pushSetting.getaID())) {
            bean.setaID("" + pushSetting.getaID());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH, bean, BasePushResponse.class);
    }

    @Override
    public void getPushStatus(String uid, String aId, OnPushStatusCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // The reply's 'total' text routes it to the push-status branch of disposeResultCode.
        bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr())
                .setAct("getPushStatus");
        if (!TextUtils.isEmpty(uid)) {
            bean.setUid(uid);
        }
        if (!TextUtils.isEmpty(aId)) {
            bean.setaID(aId);
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH, bean, PushStatusResponse.class);
    }

    @Override
    public void registerDefenceAreaListener(OnDefenceListener defenceArea) {
        mOnDefenceListenerList.add(defenceArea);
    }

    @Override
    public void unRegisterDefenceAreaListener(OnDefenceListener defenceArea) {
        mOnDefenceListenerList.remove(defenceArea);
    }

    /**
     * 设置防区
     *
     * @param defenceId
     * @param defensestatus
     * @param onDeviceResultCallback
     */
    @Override
    public void setDefenseStatus(int defenceId, int defensestatus, OnDeviceResultCallback onDeviceResultCallback) {
        // Stored before sending; the code-33 notice clears it and logs the change. The bindstr
        // doubles as the defence password, and mGatewayParam must be set.
        this.mOnDeviceResultCallback = onDeviceResultCallback;
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct("SetDefensestatus").setCode(626).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setDefenseid(defenceId).setDefensestatus(defensestatus).setDefensepassword(mGatewayParam.getBindstr());
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 查看防区状态
     *
     * @param defenceId
     * @param callback
     */
    @Override
    public void getDefenseStatus(int defenceId, OnDeviceResultCallback callback) {
        // getdefensestatus reports success on the HTTP reply; the status itself is not returned
        // through this callback.
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct("getdefensestatus").setCode(630).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setDefenseid(defenceId);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getPMStatus(String uuid, OnPMDevCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // PMStatusResponse delivers the device state to OnPMDevCallback.
        bean.setAct("queryPMallstate").setCode(271).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, PMStatusResponse.class);

    }

    @Override
    public void getElectricValue(String uuid, OnDeviceResultCallback callback) {
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid);
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(deviceInfo);
        DeviceRequestBean bean = new DeviceRequestBean();
        // ReadElectricity reports 'success' on the HTTP reply; no reading comes back through this
        // callback.
        bean.setAct("ReadElectricity").setCode(254).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getPowerValue(String uuid, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // getpower reports 'success' on the HTTP reply alone.
        bean.setAct("getpower").setCode(272).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    //---------------------------------------color ambiance lamp start-----------------------------------------------------

    @Override
    public void getColorAmbianceLampStatus(String uuid, OnColorAmbianceLampStatusCallback callback) {
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid);
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(deviceInfo);
        DeviceRequestBean bean = new DeviceRequestBean();
        // getrgbw1 goes over the management endpoint; the response delivers the dev entry.
        bean.setAct("getrgbw1").setCode(230).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, bean, ColorAmbianceLampStatusResponse.class);
    }

    @Override
    public void setColorAmbianceLampColor(String uuid, int hue, int saturatedness, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        // Hue travels as the value and saturation as valueother, both as text.
        deviceInfoList.add(new DeviceInfo().setUuid(uuid).setValue(hue + "").setValueother(saturatedness + ""));
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct("controlhue").setCode(214).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    // ---------- Lamp, CCT lamp, clothes airer, acousto-optic alarm, infrared code library, metering socket, thermostat, drying rack and battery ----------

    @Override
    public void setAutoColorChange(final String uuid, final Integer option, final Integer time, final Integer hue, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Option, time and hue are set as separate fields of the device entry.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setOption(option).setTime(time).setHue(hue);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setAutomaticColorChange")
                .setCode(272).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void setLampBrightness(String uuid, int brightness, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Brightness travels as the value text under controllight.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue("" + brightness);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("controllight").setCode(215).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getCCTLampStatus(final String uuid, OnCCTLampStatusCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // gettemperature goes over the management endpoint; CCTLampStatusResponse delivers the dev
        // entry.
        requestBean.setAct("gettemperature").setCode(213).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, requestBean, CCTLampStatusResponse.class);
    }


    @Override
    public void setCCTLampCT(String uuid, int colorTemperature, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Colour temperature travels as the value text.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue("" + colorTemperature);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("controltemperature").setCode(216).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }


    @Override
    public void setElectricClothesAirerStatus(String uuid, int value, final int valueOther, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // value and valueOther are both sent as text.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue("" + value).setValueother("" + valueOther);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("ControlDryingRackState")
                .setCode(233).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void setAcoustoOpticAlarmValue(final String uuid, int value, final int valueOther, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // value and valueOther are both sent as text under the alarm act.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue("" + value).setValueother("" + valueOther);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("controlsoundandlightalarmstate")
                .setCode(279).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getBrandListPath(String brand, OnCodeLibraryBrandListCallback callback) {
        // The URL is the library path, then the brand, then '/brand.json': brand 'x' gives
        // '…x/brand.json'. The reply is parsed into a LinkedList of BrandBeanResponse.
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + brand + "/brand.json", BrandBeanResponse.class);
    }

    @Override
    public void getModelListPath(String brand, OnCodeLibraryModelListCallback callback) {
        // The model file is passed to the callback as raw text.
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + brand + "/model.json", ModelResponse.class);
    }

    @Override
    public void downloadBinFile(String binPath, OnCodeLibraryBinCallback callback) {
        // binPath is appended to the same library path as the brand files.
        startDownloadRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + binPath, ModelResponse.class);
    }

    @Override
    public void updateInfraredCodeLibrary(final String uuid, final String firmwareVersion, final int infraredDeviceType, final Integer packagenumber, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // packagenumber rides on the device entry together with the firmware version and device
        // type.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion).setInfraredDeviceType(infraredDeviceType).setPackagenumber(packagenumber);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("UploadInfrared").setCode(246).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void infraredCodeLibrarySubPackageUpload(final String uuid, final Integer number, final String data, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Each call carries one package: its number and its data.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setNumber(number).setPackageData(data);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("UploadInfraredPackage").setCode(247).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void saveInfraredCodeLibrary(String uuid, final String firmwareVersion, final int infraredDeviceType, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // saveInfrared carries the same identifying fields as the upload start, without a package
        // number.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion).setInfraredDeviceType(infraredDeviceType);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("saveInfrared").setCode(245).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getMeteringSocketAllStatus(final String uuid, OnMeteringSocketAllStatusCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // MeterSocketBeanResponse delivers the device state.
        requestBean.setAct("getmeasuringsocketallstate")
                .setCode(273).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, MeterSocketBeanResponse.class);
    }

    @Override
    public void setLockedState(final String uuid, final Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // String.valueOf on the Integer sends the text 'null' when value is null.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value));
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setlockedstate").setCode(274).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getAllTheStatusOfTheThermostat(String uuid, OnThermostaAllStatusCallback callback) {
        // disposeResultCode unpacks the ThermostaResponse state into nine separate callback
        // arguments.
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("getthermostatallstate")
                .setCode(275).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, ThermostaResponse.class);
    }

    @Override
    public void setThermostatTemperature(final String uuid, final Integer temperature, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // The temperature, fan-speed and mode calls share one shape, each sending its number as
        // the value text under its own act.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue(String.valueOf(temperature));
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setthermostattemperature")
                .setCode(276).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void setThermostatWindSpeed(final String uuid, final Integer windSpeed, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue(String.valueOf(windSpeed));
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setthermostatwindspeed")
                .setCode(278).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void setThermostatMode(final String uuid, final Integer mode, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue(String.valueOf(mode));
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setthermostatmode")
                .setCode(277).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void setThermostatTime(final String uuid, final Integer time, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // SetLockTime uses the same value shape for the time.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue(String.valueOf(time));
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("SetLockTime")
                .setCode(248).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getAllDryingRackStatus(final String uuid, OnDryingRackAllStatusCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // DryingRackResponse delivers the device state.
        requestBean.setAct("QueryDryingRackAllState")
                .setCode(252).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, DryingRackResponse.class);
    }

    @Override
    public void getStandardBattery(final String uuid, OnStandardBatteryCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // disposeResultCode halves standardBattery before the callback, as the energy notice does:
        // 200 becomes 100.
        requestBean.setAct("getStandardBattery")
                .setCode(281).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, StandardBatteryResponse.class);
    }
}
