package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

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
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.bean.response.CCTLampStatusResponse;
import com.talvator.smart.device.bean.response.CentralAirConditionerResponse;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;
import com.talvator.smart.device.bean.response.ColorAmbianceLampStatusResponse;
import com.talvator.smart.device.bean.response.CurtainMotorDevResponse;
import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.DeviceStatusResponse;
import com.talvator.smart.device.bean.response.DoorLockDeviceResponse;
import com.talvator.smart.device.bean.response.DryingRackResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.GatewayStatusResponse;
import com.talvator.smart.device.bean.response.GroupResponse;
import com.talvator.smart.device.bean.response.IRepeaterCodeBlockResponse;
import com.talvator.smart.device.bean.response.IRepeaterVerResponse;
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
import com.talvator.smart.device.bean.response.WxGatewayInfoResponse;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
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
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.R;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.LogUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

    OnDeviceResultCallback mOnDeviceResultCallback;
    Runnable myRealTimeGatewayStatusRunnable;
    Runnable runnableCallback;
    //表示超过delayMillis秒没有返回执行消息了 代表请求失败了
    int delayMillis = 10;
    @NonNull
    private final Handler mHandler;

    /**
     * Delayed timeout that reports request_failure with code "0" to the pending general result
     * callback.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // The null check and the nulling afterwards make the failure fire at most once per
            // registered callback. A response arriving before this runs is expected to clear the
            // field so the timeout does nothing.
            if (mOnDeviceResultCallback != null) {
                mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                mOnDeviceResultCallback = null;
            }
        }
    }
    /**
     * Same timeout behaviour as MyRunnable, but for the real-time gateway status callback only.
     */
    private class MyRealTimeGatewayStatusRunnable implements Runnable {

        @Override
        public void run() {
            if (mOnRealTimeGatewayStatusCallback != null) {
                mOnRealTimeGatewayStatusCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                mOnRealTimeGatewayStatusCallback = null;
            }
        }
    }

    /**
     * 回调处理json数据结果
     * @param callback OnBaseCallback
     * @param content String
     * @param deviceRequestBean 请求参数
     * @param classOfT Class
     */
    public void disposeResultCode(final OnBaseCallback callback, final String content, DeviceRequestBean deviceRequestBean, final Class classOfT){
        // All parsing and every callback run on mHandler's thread, so callers receive results
        // there and not on the thread that delivered the content.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("DeviceApiRequest", "disposeResultCode: "+deviceRequestBean.getAct());
                // The response shape is chosen by searching the raw text, not by the requested
                // action. Any body containing "ErrorMsg" goes down the push-result path, even if
                // it also contains "total" or a "code" field. The order of these checks therefore
                // decides which class is expected.
                if(content.contains("ErrorMsg")) {
                    BasePushResponse basePushResponse;
                    try {
                        // classOfT must be a subclass of BasePushResponse for this branch. A
                        // mismatched class makes the cast throw, and that is reported as code 92.
                        basePushResponse = (BasePushResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        callback.onError("92", "json类型的数据有误");
                        return;
                    }
                    // Gson returns null for empty input, which is reported separately from
                    // malformed JSON.
                    if (basePushResponse == null) {
                        callback.onError("92", "不是json类型的数据");
                        return;
                    }
                    // If ErrorMsg is null, neither onSuccess nor onError is called, so the caller
                    // gets no answer at all.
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
                    // Code 1 means success and dispatches on the concrete response class. The
                    // other codes map to fixed error messages, and any unlisted code leaves the
                    // callback unanswered.
                    switch (baseResponse.getCode()) {
                        case 0:
                            callback.onError(String.valueOf(0), "请求执行失败");
                            break;
                        case 1:
                            // These instanceof checks depend on classOfT. The caller picks the
                            // response class, and that class in turn fixes which callback type the
                            // cast below expects.
                            if (baseResponse instanceof GatewayResponse) {
                                //网关信息
                                GatewayResponse response = (GatewayResponse) baseResponse;
                                // The gateway data is cached before success is reported, so the
                                // saved data is already in place when onSuccess runs.
                                TalvaTorDevice.getInstance().saveGatewayData(response);
                                ((OnDeviceResultCallback) callback).onSuccess("success");
                            } else if(baseResponse instanceof GatewayStatusResponse){
                                //网关状态数据
                                GatewayStatusResponse response = (GatewayStatusResponse) baseResponse;
                                LogUtils.e("DeviceApiRequest", "run: 网关状态" + response.getDev().getOnline());
                                ((OnDeviceResultCallback) callback).onSuccess(String.valueOf(response.getDev().getOnline()));
                            } else if(baseResponse instanceof DeviceListResponse){
                                //设备列表
                                List<DeviceBean> dev = ((DeviceListResponse) baseResponse).getDev();
                                for(int i = 0;i < dev.size(); i++){
                                    //设备类型为2时, 由IEEE在内容中出现的次数算出防区数
                                    if(dev.get(i).getDeviceid() == 2){
                                        // Counts how many times this device's IEEE string appears
                                        // in the raw response text. Splitting on it gives
                                        // occurrences+1 pieces, so subtracting one gives the
                                        // occurrence count, and halving that gives the zone type.
                                        // For example, five pieces means four occurrences, which
                                        // gives zone type 2. The IEEE is used as a regular
                                        // expression, and an IEEE that appears at the very end of
                                        // the content adds no trailing piece, so that occurrence
                                        // goes uncounted.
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
                                // A code of 1 here does not complete the request. A timeout is
                                // armed instead, and if nothing clears mOnDeviceResultCallback
                                // within delayMillis seconds (10 s, so 10000 ms), MyRunnable
                                // reports request_failure. The real result is expected to arrive
                                // later through another path.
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
                                // This reverses the scene list in place inside the parsed
                                // response, so the list handed to the callback is in reverse of
                                // the server's order.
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
                                // For responses with no dedicated class, the requested action
                                // decides the outcome. Some actions succeed at once, while others
                                // only arm the delayed failure and wait for a later confirmation.
                                switch (deviceRequestBean.getAct()) {
                                    case "resetgateway":
                                        //重置网关
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                    // This falls through on purpose, so deleting scene members is
                                    // handled the same way as deletedev: arm the timeout.
                                    case "deletescenemembers":
                                        //删除情景模式
                                    case "deletedev":
                                        //删除设备
                                        runnableCallback = new MyRunnable();
                                        // Each arm replaces runnableCallback with a new instance.
                                        // A runnable posted earlier is still queued on mHandler
                                        // and will still fire unless it was removed elsewhere.
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    case "controlstate":
                                        //操作设备
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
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
                                    case "setscenes":
                                        //设置情景模式
                                        if (mOnDeviceResultCallback != null) {
                                            runnableCallback = new MyRunnable();
                                        } else {
                                            runnableCallback = new MyRunnable();
                                        }
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    case "getgatewayinfo":
                                        // Gateway info uses its own runnable and its own callback
                                        // field, mOnRealTimeGatewayStatusCallback. Its timeout is
                                        // independent of runnableCallback.
                                        myRealTimeGatewayStatusRunnable = new MyRealTimeGatewayStatusRunnable();
                                        mHandler.postDelayed(myRealTimeGatewayStatusRunnable, delayMillis*1000);
                                        break;
                                    case "getcentralairconditionstates":
                                    case "getRSSI":
                                        runnableCallback = new MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis*1000);
                                        break;
                                    // Actions not listed above succeed as soon as code 1 is
                                    // returned.
                                    default:
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;

                                }

                            }
                            break;
                        // Code 2 always treats the response as WxGatewayInfoResponse. Any other
                        // class here throws ClassCastException.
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
                            // "No data" counts as an empty device list for list requests, and as
                            // an error for everything else.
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
}
