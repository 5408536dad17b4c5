package com.talvator.smart.device.api;
import android.text.TextUtils;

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
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;
import com.talvator.smart.device.bean.response.ColorAmbianceLampStatusResponse;
import com.talvator.smart.device.bean.response.CurtainMotorDevResponse;
import com.talvator.smart.device.bean.response.PMStatusResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPMDevCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import java.util.ArrayList;
import java.util.List;

/**
 * Client for gateway device commands, one method per device operation. Each method builds a
 * DeviceRequestBean from an act string paired with a numeric code, adds the device payload and
 * gateway credentials, and hands it to startRequest with the endpoint and the response class. The
 * act and the code travel together, so change them only as a pair.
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
     * Static, so every DeviceApiRequest instance shares one curtain motor listener list. It is a
     * plain ArrayList with no synchronization. Registering the same listener twice stores it
     * twice.
     */
    static List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();
    /**
     * Static and shared across instances in the same way as the curtain motor list. It has no
     * synchronization and no duplicate check.
     */
    static List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();
    /**
     * Credentials source for every request. Some methods skip the credentials when this is null.
     * Others read it directly, so those methods need it set before they are called.
     */
    GatewayParam mGatewayParam;
    /**
     * Holds the most recent callback passed to reportCentralAirConditionerStates or
     * setDefenseStatus. Each new call to either method overwrites it.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;

    @Override
    public void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        // The caller's child device list is handed to the DeviceInfo as is. Each entry is expected
        // to carry its own child id and value.
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevList));

        bean.setAct("setcentralairconditionstatus").setCode(259).setDevs(devicesList);
        // Credentials are attached only when gateway parameters exist. When they are null, the
        // request goes out with just act, code and devs.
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
        // A single child entry carries the target temperature in value. For example, child 2 at 26
        // degrees sends one entry with id 2 and value 26.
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
        // The mode travels in the same value field that the temperature setter uses. Only the act
        // and the code tell the two commands apart.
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
        // Wind speed is also sent through value. The act and code 262 decide how the gateway reads
        // it.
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
        // The uuid goes on the bean itself rather than in a devs list, because this all-states
        // query takes no child entries.
        bean.setAct("getcentralairconditionallstates").setCode(268).setUuid(uuid);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, CentralConditionerStatesResponse.class);
    }

    @Override
    public void reportCentralAirConditionerStates(String uuid, int childDeviceId, OnDeviceResultCallback onDeviceResultCallback) {
        // The callback is kept in a field and also passed to startRequest. A later call to this
        // method or to setDefenseStatus replaces the stored one.
        this.mOnDeviceResultCallback = onDeviceResultCallback;
        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        List<ChildDevice> childDeviceList = new ArrayList<>();
        // The child device id is sent with no value, because this only asks for that child's
        // state.
        childDeviceList.add(new ChildDevice().setChilddeviceid(childDeviceId));
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDeviceList));

        // This per-child query uses a different act and code from getcentralairconditionallstates
        // (268), which queries the whole device.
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
        // The child list is passed through unchanged, in the same shape as
        // setCentralAirConditionerStatus.
        devicesList.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevList));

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
        // Floor heating reuses the central air conditioner states response and callback types.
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
        // Fresh air panel states are also parsed as CentralConditionerStatesResponse.
        bean.setAct("getFreshAirPanelAllStates").setCode(290).setUuid(uuid);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, CentralConditionerStatesResponse.class);
    }

    @Override
    public void registerDevListener(OnCurtainMotorListener listener) {
        // Callers must unregister, because the static list keeps a listener for as long as it
        // stays registered.
        mOnCurtainMotorListenerList.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnCurtainMotorListener listener) {
        // Removes only the first matching entry, so a listener registered twice needs two calls.
        mOnCurtainMotorListenerList.remove(listener);
    }

    @Override
    public void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback) {

        DeviceRequestBean bean = new DeviceRequestBean();
        List<DeviceInfo> devicesList = new ArrayList<>();
        devicesList.add(new DeviceInfo().setUuid(uuid));
        // The level query goes to the manage endpoint, not the control endpoint, and its response
        // is parsed as CurtainMotorDevResponse.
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
        // The level is sent as a decimal string. For example, 50 becomes "50".
        devicesList.add(new DeviceInfo().setUuid(uuid).setValue(level + ""));
        // Setting the curtain level uses the controllight act with code 215.
        bean.setAct("controllight").setCode(215).setDevs(devicesList);
        if (mGatewayParam != null) {
            bean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey());
            bean.setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void setPush(PushSettingBean pushSetting, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // Push settings authenticate with bindid and bindstr as user number and password.
        // mGatewayParam is dereferenced here without the null guard used by the control methods.
        // No act is set, unlike getPushStatus.
        bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr())
                .setPushoption(pushSetting.getPushoption()).setAppSN(pushSetting.getAppSN())
                .setAppTAG(pushSetting.getAppTAG()).setAppLan(pushSetting.getAppLan());

        // uid and aID are added only when non-empty, so null and "" both leave the field out of
        // the request.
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
        // Uses the same bindid and bindstr credentials as setPush and needs mGatewayParam to be
        // non-null.
        bean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr())
                .setAct("getPushStatus");
        // Empty or null ids are left out rather than sent as empty strings.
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
        // The same listener can be added more than once, since the list does not check for
        // duplicates.
        mOnDefenceListenerList.add(defenceArea);
    }

    @Override
    public void unRegisterDefenceAreaListener(OnDefenceListener defenceArea) {
        // Removes one occurrence of the listener.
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
        this.mOnDeviceResultCallback = onDeviceResultCallback;
        DeviceRequestBean bean = new DeviceRequestBean();
        // The defence password is filled from the gateway bindstr, the same value sent as bindstr,
        // not from a separate argument. mGatewayParam is read without a null check.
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
        DeviceRequestBean bean = new DeviceRequestBean();
        // This needs mGatewayParam to be set, since it is read with no null check. Only the
        // defence id is sent, with no status or password.
        bean.setAct("getdefensestatus").setCode(630).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setDefenseid(defenceId);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getPMStatus(String uuid, OnPMDevCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // The uuid is set on the bean, not in a devs list. The response is parsed as
        // PMStatusResponse.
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
        // The electricity reading wraps the uuid in a one-item devs list, while getPowerValue
        // sends the uuid at the top level.
        bean.setAct("ReadElectricity").setCode(254).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

    @Override
    public void getPowerValue(String uuid, OnDeviceResultCallback callback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        // The uuid goes directly on the bean, with no devs list.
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
        // The lamp status query goes to the manage endpoint. The result is parsed as
        // ColorAmbianceLampStatusResponse.
        bean.setAct("getrgbw1").setCode(230).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, bean, ColorAmbianceLampStatusResponse.class);
    }

    @Override
    public void setColorAmbianceLampColor(String uuid, int hue, int saturatedness, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        // Hue goes in value and saturation in valueother, both as decimal strings. For example,
        // hue 120 and saturation 200 are sent as "120" and "200".
        deviceInfoList.add(new DeviceInfo().setUuid(uuid).setValue(hue + "").setValueother(saturatedness + ""));
        DeviceRequestBean bean = new DeviceRequestBean();
        // Color control goes to the control endpoint with act controlhue, and the credentials are
        // read without a null check.
        bean.setAct("controlhue").setCode(214).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, bean, BaseResponse.class);
    }

}
