package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.talvator.smart.base.Base;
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
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.NoticeResponse;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnFreshAirPanelSwitchListener;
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
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.device.listener.OnWaterMeterDevListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Device API entry point that also decodes pushed notices and fans them out to registered
 * listeners and the one pending result callback.
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF
        , InfraredRepeaterIF, GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF
        , PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

    @NonNull
    private final Handler mHandler;

    /**
     * The listener lists are static, so registrations are shared by every instance and stay until
     * removed.
     */
    static List<OnDevListener> devListListener = new ArrayList<>();
    static List<OnDoorLockListener> doorLockListListener = new ArrayList<>();
    static List<OnSensorListener> mOnSensorListListener = new ArrayList<>();//传感器
    static List<OnSwitchListener> switchListListener = new ArrayList<>();//插座，开关

    static List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();// 红外
    static List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();// 场景
    static List<OnTaskListener> mOnTaskListener = new ArrayList<>();// 任务
    static List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();// 定时任务
    static List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();// 分组
    static List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();// 窗帘
    static List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();// 防区
    static List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();// 网关升级
    /**
     * Local operation records are written only while this is 1.
     */
    int appType = 1;

    /**
     * The one pending result callback and its timeout runnable. Successful notices cancel the
     * runnable and clear the callback so it fires once.
     */
    Runnable runnableCallback;
    OnDeviceResultCallback mOnDeviceResultCallback;
    /**
     * Separate pending callback and timeout for the real-time gateway status request, settled only
     * by code 15.
     */
    Runnable myRealTimeGatewayStatusRunnable;
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;

    /**
     * Parsing and all dispatch run as one posted task on mHandler's thread. Listener lists and the
     * pending callback fields are read and changed there. A bad payload is logged and the task
     * returns without notifying anyone.
     */
    private void disposeNoticeData(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty payload containing the text "ObjectID" is parsed as user info.
                // Everything else, including null or empty data, goes to the notice branch.
                if (!TextUtils.isEmpty(data) && data.contains("ObjectID")) {
                    UserInfoNoticeResponse userInfoNoticeResponse = null;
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
                        noticeResponse = FbCommonUtils.mGson.fromJson(data, NoticeResponse.class);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "disposeNoticeData_error: " + e.getMessage());
                        return;
                    }
                    if (noticeResponse != null) {
                        // Records take priority over msg. When both are null, no per-bean dispatch
                        // happens, but the message sections below still run.
                        if (noticeResponse.getRecords() != null || noticeResponse.getMsg() != null) {
                            List<NoticeBean> mNoticeBeanList = null;
                            if (noticeResponse.getRecords() != null) {
                                mNoticeBeanList = noticeResponse.getRecords();
                            } else {
                                if (noticeResponse.getMsg() != null) {
                                    mNoticeBeanList = noticeResponse.getMsg();
                                }
                            }
                            for (NoticeBean noticeBean : mNoticeBeanList) {

                                //只有code为14和42时才继续执行下面的回调和信号强度处理
                                switch (noticeResponse.getCode()) {
                                    case 2://上报

                                        Log.e("DeviceApiRequest", "noticeResponse.getCode() " + noticeBean.toString());

                                        if (noticeBean.getCid() == 1280 && noticeBean.getAid() == 128) {
                                            // If the helper returns null or fewer than four ints,
                                            // this report is dropped silently for both listener
                                            // lists.
                                            int[] dataint = FbDeviceUtils.HexString2Int(noticeBean.getValue());
                                            if (dataint != null && dataint.length >= 4) {
                                                for (OnDevListener onDevListener : devListListener) {
                                                    // The open status combines the first two entries as
                                                    // dataint[0] + 2 * dataint[1], so [1,1,x,x] gives 3
                                                    // and [0,1,x,x] gives 2. Tamper and voltage come
                                                    // straight from entries 2 and 3, which is why at
                                                    // least four entries are required.
                                                    onDevListener.onAlarmStatusChanged(noticeBean, new DeviceAlarmStatus().setOpenStatus(dataint[0] + dataint[1] * 2).setTamperStatus(dataint[2]).setVoltageStatus(dataint[3]).setUptime(noticeBean.getUptime()).setPushstring(noticeBean.getPushstring()));
                                                }
                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    onSensorListener.onAlarmStatusChanged(noticeBean, new DeviceAlarmStatus().setOpenStatus(dataint[0] + dataint[1] * 2).setTamperStatus(dataint[2]).setVoltageStatus(dataint[3]).setUptime(noticeBean.getUptime()).setPushstring(noticeBean.getPushstring()));

                                                }
                                            }
                                        } else if (noticeBean.getCid() == 1 && noticeBean.getAid() == 33) {
                                            //电量
                                            for (OnDevListener onDevListener : devListListener) {
                                                // The battery value is hex divided by 2 using
                                                // integer division. For example, "C8" = 200 gives
                                                // 100, and "C9" = 201 also gives 100. A non-hex
                                                // value throws NumberFormatException, and nothing in
                                                // this handler catches it.
                                                onDevListener.onEnergy(noticeBean, Integer.parseInt(noticeBean.getValue(),16)/2);
                                            }
                                            // The door-lock and sensor lists are notified only for
                                            // their device ids, while the general device list
                                            // always receives the event.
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
                                                // The flag is true only for the exact text
                                                // "00000000". "0" or "00" give false. A null value
                                                // throws here.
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
                                                for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                    // The unlock result code is the byte at characters
                                                    // 6-7 of the 26-character value. For example,
                                                    // "......05" in that position gives 5.
                                                    onDoorLockListener.onUnlockResult(noticeBean, Integer.parseInt(noticeBean.getValue().substring(6, 8), 16),
                                                            noticeBean.getPushstring(), noticeBean.getUptime());
                                                }

                                            }
                                        } else if (noticeBean.getCid() == 257 && noticeBean.getAid() == 0) {
                                            //锁状态上报，value按十六进制解析
                                            for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                // The whole value is parsed as one hex int. More
                                                // than 7 significant hex digits can overflow and
                                                // throw.
                                                onDoorLockListener.onLockStatus(noticeBean, Integer.parseInt(noticeBean.getValue(), 16), noticeBean.getUptime());
                                            }

                                        } else if (noticeBean.getCid() == 9 && noticeBean.getAid() == 61685) {
                                            //告警
                                            if (noticeBean.getValue().length() >= 10) {
                                                for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                    onDoorLockListener.onLockAlarm(noticeBean, Integer.parseInt(noticeBean.getValue().substring(4, 6), 16),
                                                            noticeBean.getPushstring(), noticeBean.getUptime());
                                                }

                                            }
                                        } else if (noticeBean.getCid() == 0xA && noticeBean.getAid() == 0) {
                                            //时间
                                            for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                // The time is parsed as a hex long, so values up to
                                                // 16 hex digits fit. For example, "5F5E1000" gives
                                                // 1600000000.
                                                onDoorLockListener.onDate(noticeBean, Long.parseLong(noticeBean.getValue(), 16), noticeBean.getUptime());
                                            }

                                        } else if (noticeBean.getCid() == 0 && noticeBean.getAid() == 18) {
                                            //门锁激活状态
                                            for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                                onDoorLockListener.onLockActivationStatus(noticeBean, Integer.parseInt(noticeBean.getValue(), 16));
                                            }

                                        } else if (noticeBean.getCid() == 6 && noticeBean.getAid() == 0) {
                                            // On/off reports on cluster 6 go to the switch
                                            // listeners only for these device ids. Ids 800 and 769
                                            // go to the air-conditioner path, 514 goes to the
                                            // curtain path, and other ids are ignored.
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
                                                    mHandler.removeCallbacks(runnableCallback);
                                                    mOnDeviceResultCallback.onSuccess("success");
                                                    mOnDeviceResultCallback = null;
                                                }

                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    // The whole notice list, not the single bean, is
                                                    // handed to the air-conditioner listener. With
                                                    // several beans in one notice, it receives the same
                                                    // list once per bean.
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
                                                    // This path parses the value as decimal, not hex
                                                    // like the neighbouring branches. A value such as
                                                    // "0A" throws NumberFormatException.
                                                    mOnCurtainMotorListenerList.get(i).onSwitchStatusChanged(noticeBean, Integer.parseInt(noticeBean.getValue()));
                                                }
                                            }

                                            //cid和aid联合判断
                                        } else if (noticeBean.getCid() == 0 && noticeBean.getAid() == 16394) {
                                            if (noticeBean.getDeviceid() == 0x163
                                                    && ((noticeBean.getZonetype() == 1) || noticeBean.getZonetype() == 255)) {
                                                // Any value containing "aaaa" anywhere counts as a
                                                // code-library upload report. The switch below still
                                                // runs on the same value.
                                                if (noticeBean.getValue().contains("aaaa")) {
                                                    for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                        Log.e("DeviceApiRequest", "run: 红外宝码库上传");
                                                        onIRepeaterListener.onUpdateCode(noticeBean.getUuid(), "success");
                                                    }
                                                }
                                                String irValue = noticeBean.getValue();
                                                // The first two characters select the report type.
                                                // Values shorter than 2 characters map to "", which
                                                // matches no case, so nothing is reported.
                                                switch (irValue.length() >= 2 ? irValue.substring(0, 2) : "") {
                                                    case "0e":
                                                        // Each case checks the minimum length its widest
                                                        // substring needs before indexing, so a short value
                                                        // is skipped instead of throwing
                                                        // StringIndexOutOfBounds.
                                                        if (irValue.length() < 28) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            // Both bytes are read from the fixed offsets 26-27
                                                            // and 24-25 and passed in that order.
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
                                                            onIRepeaterListener.onIRepeaterVer(noticeBean.getUuid(),
                                                                    noticeBean.getValue().substring(8, 21));
                                                        }
                                                        break;
                                                    case "0f":
                                                        if (irValue.length() < 30) {
                                                            break;
                                                        }
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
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
                                                            onIRepeaterListener.onSaveCodeLibraryReport(noticeBean.getUuid(),
                                                                    Integer.parseInt(noticeBean.getValue().substring(24, 26), 16));
                                                        }
                                                        break;
                                                }

                                                // Code-block queries are recognised only by an exact
                                                // length of 44. A value can match both this check
                                                // and a prefix case above.
                                                if (noticeBean.getValue().length() == 44) {
                                                    Log.e("DeviceApiRequest", "run: 码组查询的上报值" + noticeBean.getValue());
                                                    //码组取"8400"之后的14个字符
                                                    if (noticeBean.getValue().contains("8400") && noticeBean.getValue().indexOf("8400") + 18 <= noticeBean.getValue().length()) {
                                                        for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                            onIRepeaterListener.onCodeBlock(noticeBean.getUuid(), noticeBean.getValue().substring(noticeBean.getValue().indexOf("8400") + 4, noticeBean.getValue().indexOf("8400") + 18));
                                                            Log.e("DeviceApiRequest", "run: 码组查询的上报值=========" + noticeBean.getValue().substring(noticeBean.getValue().indexOf("8400"), noticeBean.getValue().indexOf("8400") + 18));
                                                        }

                                                    }


                                                }

                                            } else if (noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 1) {
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                        ((OnCentralAirConditionerListener) onSwitchListener).onDeviceSize(noticeBean);
                                                    }
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x201 && noticeBean.getAid() == 0xA) {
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
                                            if ((noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 1) || (noticeBean.getDeviceid() == 800
                                                    && noticeBean.getZonetype() == 255)
                                                    || (noticeBean.getDeviceid() == 769
                                                    && noticeBean.getZonetype() == 1)
                                                    || (noticeBean.getDeviceid() == 771
                                                    && noticeBean.getZonetype() == 1)) {
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    // One listener can implement only one of these
                                                    // paths. The fresh-air check comes first, so a
                                                    // listener implementing both gets only OnSpeed.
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
                                                for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                    // The curtain level here is parsed as hex, for
                                                    // example "32" gives 50. This differs from the
                                                    // decimal parse on the cluster 6 curtain path.
                                                    mOnCurtainMotorListenerList.get(i).onCurtainMotorSwitchLevel(noticeBean.getUuid(), Integer.parseInt(noticeBean.getValue(), 16));
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0xF0F0 && noticeBean.getAid() == 0xF0F0) {
                                            //触发类型设备上报
                                            Log.e("DeviceApiRequest", "noticeBean....onTrigger: " + devListListener.size() + "..." + devListListener + "..." + noticeBean.toString());
                                            // Trigger reports go to every general device listener
                                            // without checking the device id.
                                            for (OnDevListener onDevListener : devListListener) {
                                                Log.e("DeviceApiRequest", "noticeBean....onTrigger: " + noticeBean.toString());
                                                onDevListener.onTrigger(noticeBean);
                                            }

                                        } else if (noticeBean.getCid() == 0x702 && noticeBean.getAid() == 0) {
                                            //水表读数、电表电量上报
                                            if (noticeBean.getDeviceid() == 83 && noticeBean.getZonetype() == 258) {
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnWaterMeterDevListener) {
                                                        String value = "";
                                                        // The value arrives as hex byte pairs with the least
                                                        // significant byte first, so the pairs are reversed
                                                        // before parsing. For example, "341200" gives "34",
                                                        // "12", "00" and is rebuilt as "001234" = 0x1234 =
                                                        // 4660. With an odd length, the final lone character
                                                        // is dropped.
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        ((OnWaterMeterDevListener) onSwitchListener).onWaterResult(noticeBean, (int) (Long.parseLong(value, 16) / 100.0));
                                                    }
                                                }
                                            } else if (noticeBean.getDeviceid() == 83 && noticeBean.getZonetype() == 0 || noticeBean.getDeviceid() == 81 && noticeBean.getZonetype() == 1) {
                                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                                    if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                        // Same byte reversal as the water meter: "E8030000"
                                                        // becomes "000003E8" = 1000.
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

                                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                    if (onSensorListener instanceof OnLightSensorListener) {
                                                        String value = "";
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            // The illuminance bytes are reversed to
                                                            // most-significant-first before parsing, so "2C01"
                                                            // gives 0x012C = 300. Integer.parseInt accepts at
                                                            // most 7 hex digits without overflow, because 8
                                                            // digits above 7FFFFFFF throw.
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
                                                    // Every non-null sensor listener gets temperature,
                                                    // not only a dedicated subtype.
                                                    if (onSensorListener != null) {

                                                        String value = "";
                                                        for (int i = 0; i < noticeBean.getValue().length() / 2; i++) {
                                                            value = noticeBean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                        }
                                                        // Temperature is the reversed value divided by 100
                                                        // and formatted to two decimals before being parsed
                                                        // back to float. For example, "1B0A" reverses to
                                                        // 0x0A1B = 2587, which gives 25.87.
                                                        onSensorListener.onTemp(noticeBean, Float.parseFloat(new DecimalFormat("#.00").format((Integer.parseInt(value, 16) / 100.0))));//取小数点后两位
                                                    }
                                                }
                                            }
                                        } else if (noticeBean.getCid() == 0x405 && noticeBean.getAid() == 0x0) {
                                            //光照传感器
                                            if (noticeBean.getDeviceid() == 262 && noticeBean.getZonetype() == 1) {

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
                                                        // Humidity uses the same scaling as temperature:
                                                        // "A00F" reverses to 0x0FA0 = 4000, which gives
                                                        // 40.00 and is delivered as 40.0f.
                                                        onSensorListener.onHumidity(noticeBean, Float.parseFloat(new DecimalFormat("#.00").format((Integer.parseInt(value, 16) / 100.0)))); //取小数点后两位
                                                    }
                                                }
                                            }

                                        } else if (noticeBean.getCid() == 0 && noticeBean.getAid() == 0x400E) {
                                            //中央空调防冻结上报
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onAntifreezeStatus(noticeBean);
                                                }
                                            }
                                        }
                                        // continue skips the shared tail below for every cid/aid
                                        // branch of code 2.
                                        continue;

                                    case 3://设备上传•入网
                                        for (OnDevListener onDevListener : devListListener) {
                                            onDevListener.onAdd(noticeBean);
                                        }
                                        continue;
                                    case 4://设备上传•在线离线
                                        for (OnDevListener onDevListener : devListListener) {
                                            // Any non-zero online value counts as online.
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
                                        // A delete notice settles the pending callback before the
                                        // listeners learn of the removal.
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
                                        // Curtain id 514 routes on/off only to the curtain
                                        // listeners. Every other id goes to all switch listeners,
                                        // unfiltered by type.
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
                                        // Hue and saturation are forwarded only for id 528 with
                                        // zone type 1 or 2.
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
                                        // For the curtain id, the brightness field carries the
                                        // curtain level.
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
                                        // Colour temperature is forwarded only for id 544 with
                                        // zone type 2.
                                        if (noticeBean.getDeviceid() == 544 && noticeBean.getZonetype() == 2) {
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnLampListener) {
                                                    ((OnLampListener) onSwitchListener).onLampCT(noticeBean, noticeBean.getCt());
                                                }
                                            }
                                        }
                                        continue;
                                    case 0xC://设备改名

                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;

                                            // A local operation record is kept only when a home is
                                            // loaded and appType is 1. The stored list is read,
                                            // appended to, and written back as a whole, with
                                            // upload set to false.
                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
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
                                        // Every listener list is told about the rename, whether or
                                        // not a callback was pending.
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
                                        // Code 0xD only settles a pending callback and notifies no
                                        // listener.
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;

                                        }
                                        continue;
                                    case 0xE://网关升级上报
                                        Log.e("DeviceApiRequest", "run: 网关升级上报");
                                        // Only the first upgrade message is reported.
                                        if (noticeResponse.getUpGradeMessages() != null && !noticeResponse.getUpGradeMessages().isEmpty()) {
                                            for (OnUpdateGatewayListener onUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                                                onUpdateGatewayListener.onUpdateProgress(noticeResponse.getUpGradeMessages().get(0).getBindid(),
                                                        noticeResponse.getUpGradeMessages().get(0).getUpgradeType(),
                                                        noticeResponse.getUpGradeMessages().get(0).getUpgradeFeedback());
                                            }
                                        }
                                        break;
                                    case 42:
                                        break;
                                    default:
                                        continue;
                                }
                                // The tail runs only for codes 14 and 42. It settles the pending
                                // one-shot callback in the same way as the per-case blocks: cancel
                                // the timeout runnable, report success, then clear the field so no
                                // second notice can report again.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }

                                // Both RSSI values must be present; if either is missing, the bean
                                // keeps its raw values and is still passed to onDevRssi.
                                if (noticeBean.getTxrssi() != null && noticeBean.getRxrssi() != null) {
                                    // The value is masked to its low byte and shifted into
                                    // -256..-1. For example, a raw 200 becomes 200 - 256 = -56,
                                    // and a raw -56 masks to 200 and also gives -56. A raw 0
                                    // becomes -256. The result is written back into the bean, so
                                    // listeners see only the converted values.
                                    int rxRssi = ((noticeBean.getRxrssi() & 0xff) - 256);
                                    int txRssi = ((noticeBean.getTxrssi() & 0xff) - 256);
                                    noticeBean.setRxrssi(rxRssi).setTxrssi(txRssi);
                                }
                                // onDevRssi fires once per bean, and only for codes 14 and 42,
                                // because all other codes continue past this point.
                                for (OnDevListener onDevListener : devListListener) {
                                    onDevListener.onDevRssi(noticeBean);
                                }
                            }
                        }
                        // For code 14, progress can be reported both per bean from case 0xE and
                        // once more here, so listeners may receive the same message more than once
                        // per notice.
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

                        if (noticeResponse != null && noticeResponse.getSceneMessages() != null && !noticeResponse.getSceneMessages().isEmpty()
                                && noticeResponse.getSceneMessages().get(0).getScenes() != null) {
                            // The switch runs once per scene, but every listener call passes the
                            // whole scene list. With n scenes, listeners receive n identical
                            // calls.
                            for (SceneBean sceneBean : noticeResponse.getSceneMessages().get(0).getScenes()) {
                                switch (noticeResponse.getCode()) {
                                    case 21://新增场景
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;


                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                // The record uses the first bind of the current
                                                // home. An empty bind list throws here.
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
                                        for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                            //删除场景成员或者删除该场景
                                            if (sceneBean.getSceneMembers() != null && !sceneBean.getSceneMembers().isEmpty()) {
                                                if (mOnDeviceResultCallback != null) {
                                                    mHandler.removeCallbacks(runnableCallback);
                                                    mOnDeviceResultCallback.onSuccess("success");
                                                    mOnDeviceResultCallback = null;
                                                }
                                                // The first member decides between whole-scene
                                                // deletion and member removal. A null deviceuid
                                                // throws.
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
                                                    onSceneListener.onDeleteScene(noticeResponse.getSceneMessages().get(0).getScenes());
                                                } else {
                                                    onSceneListener.onDeleteSceneMember(noticeResponse.getSceneMessages().get(0).getScenes());
                                                }
                                            }
                                        }
                                        break;
                                    case 23://修改场景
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
                        if (noticeResponse != null && noticeResponse.getTaskMessages() != null && !noticeResponse.getTaskMessages().isEmpty()
                                && noticeResponse.getTaskMessages().get(0).getTasks() != null) {
                            // Like scenes, the listeners get the whole task list once per task.
                            for (TaskBean taskBean : noticeResponse.getTaskMessages().get(0).getTasks()) {
                                switch (noticeResponse.getCode()) {
                                    case 25://新增任务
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
                                        for (OnTaskListener onTaskListener : mOnTaskListener) {
                                            onTaskListener.onAddTask(noticeResponse.getTaskMessages().get(0).getTasks());
                                        }
                                        break;
                                    case 26://删除任务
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
                        if (noticeResponse != null && noticeResponse.getTimerMessages() != null) {
                            // The loop runs once per timer message, and every iteration passes the
                            // full timer list to the listeners.
                            for (TimerTaskBean timerTaskBean : noticeResponse.getTimerMessages()) {
                                switch (noticeResponse.getCode()) {
                                    case 29://新增修改定时任务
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
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            // A delete counts as failed when the first timer
                                            // message has no tasks or its first task id is 0. In
                                            // that case onError gets code "0" and no operation is
                                            // recorded.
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
                                            // The callback is cleared on both the error and
                                            // success paths.
                                            mOnDeviceResultCallback = null;
                                        }
                                        for (OnTimerTaskListener onTimerTaskListener : mOnTimerTaskListener) {
                                            onTimerTaskListener.onDeleteTask(noticeResponse.getTimerMessages());
                                        }
                                        break;
                                }
                            }
                        }
                        if (noticeResponse != null && noticeResponse.getGroupMessages() != null && !noticeResponse.getGroupMessages().isEmpty()
                                && noticeResponse.getGroupMessages().get(0).getGroups() != null) {
                            // Group listeners also receive the whole group list once per group.
                            for (GroupBean groupBean : noticeResponse.getGroupMessages().get(0).getGroups()) {
                                switch (noticeResponse.getCode()) {
                                    case 17://新增分组
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;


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
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                        }
                                        for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                            // A null member list is treated as whole-group
                                            // deletion, just like the first member being 16777215.
                                            // A non-empty list with another first member means a
                                            // member was removed.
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

                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;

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

                                        // Only the first cached gateway entry is replaced with the
                                        // fresh one before saving. An empty cached list throws on
                                        // set(0).
                                        if (TalvaTorDevice.getInstance().getGatewayData() != null) {
                                            GatewayResponse gatewayResponse = TalvaTorDevice.getInstance().getGatewayData();
                                            gatewayResponse.getGateway().set(0, noticeResponse.getGateway().get(0));
                                            GatewayResponse finalGatewayResponse = gatewayResponse;
                                            TalvaTorDevice.getInstance().saveGatewayData(finalGatewayResponse);
                                        }

                                        // The timeout runnable is cancelled before success is
                                        // reported. The success text is the gateway's online
                                        // value, for example "1".
                                        mHandler.removeCallbacks(myRealTimeGatewayStatusRunnable);
                                        mOnRealTimeGatewayStatusCallback.onSuccess(noticeResponse.getGateway().get(0).getOnline() + "");
                                        mOnRealTimeGatewayStatusCallback = null;
                                    }
                                    break;
                            }

                        }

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
                                    // Defence listeners get the id and status of the first defence
                                    // entry only.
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
}
