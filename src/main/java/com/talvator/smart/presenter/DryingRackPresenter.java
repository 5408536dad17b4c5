/*
 * Connects one electric clothes-airer screen to the device SDK. A full-status poll and pushed
 * notifications both update the view, and two of them feed the same workStatusNotification view
 * call. Pushed events are forwarded only when their uuid matches the view's uuid. Write requests
 * take their parameters from the view. SDK errors are only logged and never reported to the view.
 * registerDevListener and unRegisterDevListener bracket the period in which pushed events can
 * reach the view.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.DeviceStatusBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DryingRackResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
import com.talvator.smart.device.listener.OnDryingRackListener;
import com.talvator.smart.presenter.presenter_interface.DryingRackPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.DryingRackViewIF;

import java.util.List;

public class DryingRackPresenter implements DryingRackPresenterIF, OnDryingRackListener {
    private static final String TAG = "DryingRackPresenter";
    /**
     * Supplies uuid, device lists and switch values for each request, and receives every forwarded
     * state.
     */
    private DryingRackViewIF dryingRackViewIF;

    public DryingRackPresenter(DryingRackViewIF dryingRackViewIF) {
        this.dryingRackViewIF = dryingRackViewIF;
    }

    @Override
    public void getAllStatus() {
        // One call returns both the on/off state of each function and the timers. Six state fields
        // and three remaining times are passed to the view in a fixed positional order.
        TalvaTorSdk.getDeviceInstance().getAllDryingRackStatus(dryingRackViewIF.uuid(), new OnDryingRackAllStatusCallback() {
            @Override
            public void onSuccess(DryingRackResponse.DevStateBean devStateBean) {

                dryingRackViewIF.getRunningTimeRemaining(devStateBean.getState().getMotorOperation(),
                        devStateBean.getState().getIllumination(),
                        devStateBean.getState().getDisinfection(),
                        devStateBean.getState().getDrying(),
                        devStateBean.getState().getMotorWorking(),
                        devStateBean.getState().getAirDrying(),
                        devStateBean.getTime().getDisinfection(),
                        devStateBean.getTime().getDrying(),
                        devStateBean.getTime().getAirDrying());
                // The polled motor-working value is sent through the same view method as pushed
                // work-status notifications, so both paths update that state identically.
                dryingRackViewIF.workStatusNotification(devStateBean.getState().getMotorWorking());

            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "getAllStatus  onError: " + code + "..." + message);

            }
        });

    }

    /**
     * 获取设备电源开关状态
     */
    @Override
    public void getDeviceSwitchStatus() {
        // The view's device list is sent. Only the first status in the reply is used, and a null
        // or empty reply leaves the view unchanged.
        TalvaTorSdk.getDeviceInstance().getDeviceSwitchStatus(dryingRackViewIF.getDeviceInfoList(), new OnDeviceStatusCallback() {
            @Override
            public void onSuccess(List<DeviceStatusBean> list) {

                if (list != null && !list.isEmpty()) {

                    dryingRackViewIF.getDeviceRunStatus(list.get(0).getValue());
                }
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "getDeviceSwitchStatus  onError: " + code + "..." + message);

            }
        });

    }

    /**
     * 设置设备电源开关状态
     */
    @Override
    public void setDeviceSwitchStatus() {

        // The request object comes from the view. The success log calls setDeviceSwitchStatus()
        // again, so it prints the view's value at callback time.
        TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(dryingRackViewIF.setDeviceSwitchStatus(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "setDeviceSwitchStatus   onSuccess: " + dryingRackViewIF.setDeviceSwitchStatus().getValue());
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "setDeviceSwitchStatus  onError: " + code + "..." + message);

            }
        });
    }

    @Override
    public void setElectricClothesAirerStatus(int operation) {
        // Stays 0 when the operation code is outside 1 to 4, and the request is still sent with
        // that value.
        int param = 0;
        // 1 消毒, 2 烘干, 3 风干, 4 照明
        switch (operation) {
            case 1:
                param = dryingRackViewIF.disinfectionSwitch();
                break;
            case 2:
                param = dryingRackViewIF.dryingSwitch();
                break;
            case 3:
                param = dryingRackViewIF.airDriedSwitch();
                break;
            case 4:
                param = dryingRackViewIF.illuminationSwitch();
                break;
            default:
                break;
        }
        TalvaTorSdk.getDeviceInstance().setElectricClothesAirerStatus(dryingRackViewIF.uuid(), dryingRackViewIF.dryType(), param, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "setElectricClothesAirerStatus   onSuccess: ");
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "setElectricClothesAirerStatus  onError: " + code + "..." + message);

            }
        });

    }

    @Override
    public void registerDevListener() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void workStatusNotification(NoticeBean noticeBean, int status) {
        Log.e(TAG, "workStatusNotification: " + status);

        // The comparison is called on the view's uuid, so a null notice uuid simply fails the
        // match. The same filter guards every notification below.
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.workStatusNotification(status);
        }

    }

    @Override
    public void lightingStatusNotification(NoticeBean noticeBean, int status) {
        Log.e(TAG, "lightingStatusNotification: " + status);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.lightingStatusNotification(status);
        }
    }

    @Override
    public void dryingStatusNotification(NoticeBean noticeBean, int status) {
        Log.e(TAG, "dryingStatusNotification: " + status);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.dryingStatusNotification(status);
        }
    }

    @Override
    public void airDriedStatusNotification(NoticeBean noticeBean, int status) {
        Log.e(TAG, "airDriedStatusNotification: " + status);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.airDriedStatusNotification(status);
        }

    }

    @Override
    public void disinfectionStatusNotification(NoticeBean noticeBean, int status) {
        Log.e(TAG, "disinfectionStatusNotification: " + status);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.disinfectionStatusNotification(status);
        }
    }

    /**
     * Remaining-time pushes for drying, air drying and disinfection each go to their own view
     * method. Only the matching device's values are passed on, and they are not altered.
     */
    @Override
    public void dryingStateRemainingTime(NoticeBean noticeBean, int time) {
        Log.e(TAG, "dryingStateRemainingTime: " + time);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.dryingStateRemainingTime(time);
        }
    }

    @Override
    public void airDriedStateRemainingTime(NoticeBean noticeBean, int time) {
        Log.e(TAG, "airDriedStateRemainingTime: " + time);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.airDriedStateRemainingTime(time);
        }
    }

    @Override
    public void disinfectionStateRemainingTime(NoticeBean noticeBean, int time) {
        Log.e(TAG, "disinfectionStateRemainingTime: " + time);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.disinfectionStateRemainingTime(time);
        }
    }


    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int status) {

        // Status is an int in this listener. It is passed to the view's online method unchanged.
        Log.e(TAG, "onOnlineStatus: " + noticeBean.getUuid() + "..." + status);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {
            dryingRackViewIF.online(status);
        }
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int status) {
        // Switch-status changes are logged for every device.
        Log.e(TAG, "onSwitchStatusChanged: " + noticeBean.getUuid() + "..." + status);
        if (dryingRackViewIF.uuid().equals(noticeBean.getUuid())) {


        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String s) {
        Log.e(TAG, "onDevInfoUpdateName: " + uuid + "..." + s);
        if (dryingRackViewIF.uuid().equals(uuid)) {
            dryingRackViewIF.updateName(s);
        }
    }
}
