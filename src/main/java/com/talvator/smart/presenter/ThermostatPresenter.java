/*
 * Connects a thermostat view to the SDK's device instance in both directions. Each command method
 * reads the target uuid and value from ThermostatViewIF and hands them to the device instance with
 * a callback. Most outcomes are only logged: open and close also pass errors to the view's
 * onFailure, and getAllTheStatusOfTheThermostat passes its results to the view. As an
 * OnCentralAirConditionerListener added through registerDevListener, the presenter receives device
 * notices. It keeps those whose uuid matches the view's uuid() and, for property reports, a
 * specific cid/aid pair. It then decodes the hex values and pushes them to the view.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.presenter.presenter_interface.ThermostatPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.ThermostatViewIF;

import java.util.List;

/**
 * 温控器：用户层调取数据的中间抽象层
 */

public class ThermostatPresenter implements ThermostatPresenterIF, OnCentralAirConditionerListener {

    private final static String TAG = "ThermostatPresenter";
    /**
     * Supplies the target device uuid and the values to send, and receives every decoded result.
     * It is queried again on each call rather than cached, so the uuid checks always compare
     * against its current uuid().
     */
    private ThermostatViewIF thermostatViewIF;

    public ThermostatPresenter(ThermostatViewIF thermostatViewIF) {
        // Every method dereferences the view, so a null passed here fails on first use.
        this.thermostatViewIF = thermostatViewIF;
    }

    @Override
    public void registerDevListener() {
        // The on* methods below are the listener side of this registration, so call this before
        // expecting reports, and pair it with unRegisterDevListener on the same instance.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void openThermostat() {
        // The view's openDevice() builds the switch request. Success is only logged, while a
        // failure is passed to the view's onFailure and then logged.
        TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(thermostatViewIF.openDevice(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "openThermostat onSuccess: ");
            }

            @Override
            public void onError(String code, String msg) {
                thermostatViewIF.onFailure(code, msg);
                LogUtils.e(TAG, "openThermostat onError: " + code + "..." + msg);


            }
        });
    }

    @Override
    public void closeThermostat() {
        // Same flow as openThermostat, with the request taken from closeDevice(). Only errors
        // reach the view.
        TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(thermostatViewIF.closeDevice(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "closeThermostat onSuccess: ");
            }

            @Override
            public void onError(String code, String msg) {
                thermostatViewIF.onFailure(code, msg);
                LogUtils.e(TAG, "closeThermostat onError: " + code + "..." + msg);

            }
        });
    }

    @Override
    public void setLockedState() {
        // Sends the view's uuid and lock state. Both outcomes are only logged, so the view is not
        // told of a failure.
        TalvaTorSdk.getDeviceInstance().setLockedState(thermostatViewIF.uuid(), thermostatViewIF.lockedState(), new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String msg) {
                Log.e(TAG, "setLockedState onError: " + code + "..." + msg);
            }

            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "setLockedState onSuccess: " );
            }
        });
    }

    @Override
    public void getAllTheStatusOfTheThermostat() {
        TalvaTorSdk.getDeviceInstance().getAllTheStatusOfTheThermostat(thermostatViewIF.uuid(), new OnThermostaAllStatusCallback() {
            @Override
            public void onSuccess(String uuid, Integer thermostatTemperatureStatus, Integer thermostatWaterTemperatureStatus, Integer thermostatFantatus, Integer thermostatModetatus, Integer thermostatTimetatus, Integer thermostatTemperature, Integer lockedState, Integer lockedWay) {

                // The callback carries its own uuid, so results are forwarded only when it equals
                // the view's current uuid. A null uuid here would throw NullPointerException.
                if (uuid.equals(thermostatViewIF.uuid())) {
                    thermostatViewIF.getAllStatusSuccess(thermostatTemperatureStatus, thermostatWaterTemperatureStatus, thermostatFantatus, thermostatModetatus, thermostatTimetatus, thermostatTemperature, lockedState, lockedWay);

                }
            }

            @Override
            public void onError(String code, String msg) {
                // A failed status read is only logged, and the view gets no failure call.
                Log.e(TAG, "getAllTheStatusOfTheThermostat onError: " + code + "..." + msg);

            }
        });
    }

    @Override
    public void setThermostatTemperature() {
        // The int cast narrows the view's temperature, so a fractional value such as 21.7 is sent
        // as 21. Results are only logged.
        TalvaTorSdk.getDeviceInstance().setThermostatTemperature(thermostatViewIF.uuid(), (int) thermostatViewIF.temperatureValue(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "setThermostatTemperature onSuccess: ");
            }

            @Override
            public void onError(String code, String msg) {
                Log.e(TAG, "setThermostatTemperature onError: " + code + "..." + msg);
            }
        });
    }

    @Override
    public void setThermostatWindSpeed() {
        // The wind speed, mode and time setters share one pattern: uuid and value come from the
        // view, and the outcome is only logged.
        TalvaTorSdk.getDeviceInstance().setThermostatWindSpeed(thermostatViewIF.uuid(), thermostatViewIF.windSpeedValue(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "setThermostatWindSpeed onSuccess: ");
            }

            @Override
            public void onError(String code, String msg) {
                Log.e(TAG, "setThermostatWindSpeed onError: " + code + "..." + msg);

            }
        });
    }

    @Override
    public void setThermostatMode() {

        TalvaTorSdk.getDeviceInstance().setThermostatMode(thermostatViewIF.uuid(), thermostatViewIF.modeValue(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "setThermostatMode onSuccess: ");
            }

            @Override
            public void onError(String code, String msg) {
                Log.e(TAG, "setThermostatMode onError: " + code + "..." + msg);
            }
        });
    }

    @Override
    public void setThermostatTime() {
        TalvaTorSdk.getDeviceInstance().setThermostatTime(thermostatViewIF.uuid(), thermostatViewIF.timeValue(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... args) {
                Log.e(TAG, "setThermostatTime onSuccess: ");
            }

            @Override
            public void onError(String code, String msg) {
                Log.e(TAG, "setThermostatTime onError: " + code + "..." + msg);
            }
        });
    }

    @Override
    public void onStatus(List<NoticeBean> deviceInfoList) {
        // Only the first notice in the list is examined. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        Log.e(TAG, "onStatus: status..." + deviceInfoList.size());
        // Accepts only notices with aid 0 and cid 6 for this view's uuid. The value is parsed as
        // hex, and only 1 or 0 is passed on, so "01" gives 1 and any other number is dropped. A
        // non-hex value throws NumberFormatException.
        if (deviceInfoList.get(0).getAid() == 0 && deviceInfoList.get(0).getCid() == 6
                && thermostatViewIF.uuid().equals(deviceInfoList.get(0).getUuid())) {
            if ((Integer.parseInt(deviceInfoList.get(0).getValue(), 16) == 1)) {
                thermostatViewIF.temperatureStatusValue(1);
            } else if ((Integer.parseInt(deviceInfoList.get(0).getValue(), 16) == 0)) {
                thermostatViewIF.temperatureStatusValue(0);
            }
        }
    }

    @Override
    public void onTemp(List<NoticeBean> deviceInfoList) {
        //温度上报 cid == 0x0201 属性 0x0011
        if (deviceInfoList.get(0).getCid() == 513 && deviceInfoList.get(0).getAid() == 17
                && thermostatViewIF.uuid().equals(deviceInfoList.get(0).getUuid())) {


            // The value needs at least four characters, or substring throws. The first pair is the
            // low byte and the second pair the high byte.
            String lowByteLg = deviceInfoList.get(0).getValue().substring(0, 2);
            String hightByteLg = deviceInfoList.get(0).getValue().substring(2, 4);
            //小端字节序，高字节在前拼接后解析
            Integer tempDataLg = Integer.valueOf(hightByteLg + lowByteLg, 16);


            // Worked example of the byte swap and division by 100: "3408" becomes "0834", which is
            // 2100, reported as 21.0.
            thermostatViewIF.temperatureTempValue((double) tempDataLg / 100);

        }
    }

    @Override
    public void onLocalTemperature(List<NoticeBean> deviceInfoList) {


    }

    @Override
    public void onMode(List<NoticeBean> deviceInfoList) {
        Log.e(TAG, "onSpeed: 模式上报");
        //模式上报 cid == 0x0201 属性 0x001C
        if (deviceInfoList.get(0).getCid() == 513 && deviceInfoList.get(0).getAid() == 28
                && thermostatViewIF.uuid().equals(deviceInfoList.get(0).getUuid())) {

            // The whole value string is parsed as hex, so "0A" becomes 10. Unlike onTemp, no byte
            // swap or scaling is applied.
            thermostatViewIF.temperatureModeValue(Integer.valueOf(deviceInfoList.get(0).getValue(), 16));
        }
    }

    @Override
    public void onSpeed(List<NoticeBean> deviceInfoList) {
        Log.e(TAG, "onSpeed: 风速上报");
//       风速上报 cid ==0x0202 属性 0x0000
        if (deviceInfoList.get(0).getCid() == 514 && deviceInfoList.get(0).getAid() == 0
                && thermostatViewIF.uuid().equals(deviceInfoList.get(0).getUuid())) {

            // As in onMode, the full hex value is passed on unchanged, so "03" gives 3.
            thermostatViewIF.temperatureSpeedValue(Integer.valueOf(deviceInfoList.get(0).getValue(), 16));
        }
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int status) {
        // Online status notices for other devices are ignored, and the status is passed on
        // unchanged.
        if (thermostatViewIF.uuid().equals(noticeBean.getUuid())) {
            thermostatViewIF.deviceOnline(status);
        }
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int status) {

        Log.e(TAG, "onSwitchStatusChanged: status..." + status);

        // The status is logged for every device but forwarded only when the notice's uuid matches
        // the view's.
        if (thermostatViewIF.uuid().equals(noticeBean.getUuid())) {
            thermostatViewIF.deviceOnOff(status);
        }

    }

    @Override
    public void onDeviceSize(NoticeBean noticeBean) {

    }

    @Override
    public void onDevInfoUpdateName(String uuid, String updateName) {
        // The view's uuid() is the receiver of equals, so a null uuid argument simply fails the
        // match.
        if (thermostatViewIF.uuid().equals(uuid)) {
            thermostatViewIF.updateName(updateName);
        }
    }

    @Override
    public void onAntifreezeStatus(NoticeBean noticeBean) {

    }
}
