package com.talvator.smart.device.api;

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
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.device.bean.ModelResponse;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.CCTLampStatusResponse;
import com.talvator.smart.device.bean.response.DryingRackResponse;
import com.talvator.smart.device.bean.response.StandardBatteryResponse;
import com.talvator.smart.device.bean.response.ThermostaResponse;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.R;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  gateway http请求
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF,
        InfraredRepeaterIF, GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF,
        PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

    /**
     * This holds the one pending result callback that MyRunnable reports a failure to. It is kept
     * apart from mOnRealTimeGatewayStatusCallback so a failure on one path never clears the
     * other's callback.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;
    /**
     * This holds the pending callback for real-time gateway status and is only cleared by
     * MyRealTimeGatewayStatusRunnable.
     */
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;

    /** Reports a request failure to the pending device callback once, then clears it. */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // The null check followed by clearing the field makes the runnable report at most
            // once, so a second run does nothing. Failures always carry the code "0" as a string,
            // with the localized request_failure text.
            if (mOnDeviceResultCallback != null) {
                mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                mOnDeviceResultCallback = null;
            }
        }
    }

    /** Reports a request failure to the pending real-time gateway status callback once, then clears it. */
    private class MyRealTimeGatewayStatusRunnable implements Runnable {
        @Override
        public void run() {
            // This follows the same once-only rule as MyRunnable, but for the real-time gateway
            // status callback.
            if (mOnRealTimeGatewayStatusCallback != null) {
                mOnRealTimeGatewayStatusCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                mOnRealTimeGatewayStatusCallback = null;
            }
        }
    }

    /**
     * Every request method reads the access id, key, bindid and bindstr from this field. It must
     * be set before any call, or the first getter call throws a NullPointerException.
     */
    GatewayParam mGatewayParam;

    @Override
    public void setAutoColorChange(final String uuid, final Integer option, final Integer time, final Integer hue, OnDeviceResultCallback callback) {
        // Setters wrap a single DeviceInfo in a list, so each call controls exactly one device.
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Option, time and hue are boxed, so any of them may be passed as null and is set on the
        // DeviceInfo as given.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setOption(option).setTime(time).setHue(hue);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setAutomaticColorChange")
                .setCode(272).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        // The reply only needs the common BaseResponse fields, so a setter reports success or
        // failure and nothing more.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void setLampBrightness(String uuid, int brightness, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // The int is sent as decimal text, so a brightness of 128 becomes "128". The field is a
        // string even for numeric settings.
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
        requestBean.setAct("gettemperature").setCode(213).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        // This is the only query here that goes to the MANAGE endpoint. The others use CONTROL.
        // The response is parsed as CCTLampStatusResponse, not BaseResponse.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, requestBean, CCTLampStatusResponse.class);
    }


    @Override
    public void setCCTLampCT(String uuid, int colorTemperature, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue("" + colorTemperature);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("controltemperature").setCode(216).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }


    @Override
    public void setElectricClothesAirerStatus(String uuid, int value, final int valueOther, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // value and valueOther both go as decimal strings in separate fields. For example, 1 and 3
        // give "1" and "3".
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
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue("" + value).setValueother("" + valueOther);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("controlsoundandlightalarmstate")
                .setCode(279).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getBrandListPath(String brand, OnCodeLibraryBrandListCallback callback) {
        // The brand is joined unescaped between the base path and the file name. For example,
        // brand "x" gives base + "x/brand.json".
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + brand + "/brand.json", BrandBeanResponse.class);
    }

    @Override
    public void getModelListPath(String brand, OnCodeLibraryModelListCallback callback) {
        // This uses the same layout as the brand list but fetches model.json from the brand's
        // folder.
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + brand + "/model.json", ModelResponse.class);
    }

    @Override
    public void downloadBinFile(String binPath, OnCodeLibraryBinCallback callback) {
        // binPath is appended to the base path exactly as given, so it must already be relative to
        // that base.
        startDownloadRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + binPath, ModelResponse.class);
    }

    @Override
    public void updateInfraredCodeLibrary(final String uuid, final String firmwareVersion, final int infraredDeviceType, final Integer packagenumber, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // packagenumber is sent along with the firmware version and infrared device type, and it
        // may be null because it is boxed.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion).setInfraredDeviceType(infraredDeviceType).setPackagenumber(packagenumber);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("UploadInfrared").setCode(246).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void infraredCodeLibrarySubPackageUpload(final String uuid, final Integer number, final String data, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // Each sub-package carries its own number together with its data string. One call sends
        // exactly one package.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setNumber(number).setPackageData(data);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("UploadInfraredPackage").setCode(247).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void saveInfraredCodeLibrary(String uuid, final String firmwareVersion, final int infraredDeviceType, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion).setInfraredDeviceType(infraredDeviceType);
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("saveInfrared").setCode(245).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getMeteringSocketAllStatus(final String uuid, OnMeteringSocketAllStatusCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // The whole-status queries put the uuid directly on the request bean and send no devs
        // list, unlike the setters. The same applies to the thermostat, drying rack and battery
        // queries.
        requestBean.setAct("getmeasuringsocketallstate")
                .setCode(273).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The reply is parsed into MeterSocketBeanResponse, and the callback type matches that
        // class.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, MeterSocketBeanResponse.class);
    }

    @Override
    public void setLockedState(final String uuid, final Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // String.valueOf on an Integer uses the Object overload, so a null value is sent as the
        // text "null" instead of failing here. The same applies to temperature, windSpeed, mode
        // and time below.
        DeviceInfo deviceInfo = new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value));
        deviceInfos.add(deviceInfo);
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("setlockedstate").setCode(274).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfos);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, BaseResponse.class);
    }

    @Override
    public void getAllTheStatusOfTheThermostat(String uuid, OnThermostaAllStatusCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("getthermostatallstate")
                .setCode(275).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, ThermostaResponse.class);
    }

    @Override
    public void setThermostatTemperature(final String uuid, final Integer temperature, OnDeviceResultCallback callback) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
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
        requestBean.setAct("QueryDryingRackAllState")
                .setCode(252).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, DryingRackResponse.class);
    }

    @Override
    public void getStandardBattery(final String uuid, OnStandardBatteryCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("getStandardBattery")
                .setCode(281).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean, StandardBatteryResponse.class);
    }

}
