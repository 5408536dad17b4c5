/*
 * Connects one door-lock screen to the device SDK. Request methods read their parameters from the
 * view at call time, call the SDK, and turn each callback into a view call. Failures go to the
 * view's onFailure, sometimes with a fixed message key instead of the SDK text. Pushed SDK events
 * reach three listeners: the presenter itself, onDevListener and onDefenceListener. They are
 * forwarded only when the event's uuid equals the view's uuid. registerDevListener must run before
 * any pushed event can arrive, and unRegisterDevListener stops them reaching the view.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.presenter.presenter_interface.DoorLockPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.DoorLockDeviceViewIF;

public class DoorLockPresenter implements DoorLockPresenterIF, OnDoorLockListener {

    private static final String TAG = "DoorLockPresenter";
    /**
     * Both the source of every request parameter and the sink for every result. Nothing is cached
     * here, so each call reads the view's current uuid, device info or push parameters.
     */
    private DoorLockDeviceViewIF doorLockDeviceViewIF;
    /**
     * Passed to the view in place of the SDK message, so the view can tell which action finished
     * without parsing SDK text.
     */
    public static final String OPEN_SUCCESS = "com.talvator.open_success";
    public static final String OPEN_FAILED = "com.talvator.open_failed";
    /**
     * Replaces the SDK message on an arming-status error. The SDK error code is still passed
     * through unchanged.
     */
    public  static final String FAILED_TO_GET_ARMING_STATUS_FAILURE = "com.talvator.failed_to_get_arming_status_failure";

    public DoorLockPresenter(DoorLockDeviceViewIF doorLockDeviceViewIF) {
        this.doorLockDeviceViewIF = doorLockDeviceViewIF;
    }


    /**
     * 获取设置的当前布防状态
     */
    @Override
    public void getArmingStatus() {

        // Queries defence object 1, the same object id that onDefenceListener filters on. The
        // success callback only logs; the arming state reaches the view only through
        // onDefenceListener.
        TalvaTorSdk.getDeviceInstance().getDefenseStatus(1, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "getArmingStatus onSuccess: ");
            }

            @Override
            public void onError(String code, String message) {
                // The view gets the SDK code with the fixed key, while the SDK's own message goes
                // only to the log.
                doorLockDeviceViewIF.onFailure(code, FAILED_TO_GET_ARMING_STATUS_FAILURE);
                Log.e(TAG, "getArmingStatus onError: " + code + "..." + message);
            }
        });

    }

    /**
     * 获取锁激活状态
     */
    @Override
    public void getDoorLockActivity() {
        // Pull path for lock activation. onLockActivationStatus is the push path, and both end in
        // the same monitoringActivation view call.
        TalvaTorSdk.getDeviceInstance().getLockActive(doorLockDeviceViewIF.deviceInfo(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "onSuccess: getDoorLockActivity 获取锁激活状态成功");
                Log.e(TAG, "onSuccess: " + results[0]);
                // Parses the first result string as an integer, so a result of "1" reaches the
                // view as 1, tagged with the view's own uuid.
                doorLockDeviceViewIF.monitoringActivation(doorLockDeviceViewIF.uuid(), Integer.valueOf(results[0]));
            }

            @Override
            public void onError(String code, String message) {
                doorLockDeviceViewIF.onFailure(code, message);
                LogUtils.e(TAG, "onError: getDoorLockActivity" + code + "=======" + message);

            }
        });

    }

    /**
     * 开锁操作
     */
    @Override
    public void openDoorLock() {
        // The unlock request object comes straight from the view's openDoorLock method. On success
        // the view receives only OPEN_SUCCESS, not the SDK results.
        TalvaTorSdk.getDeviceInstance().unlockWithHomeLock(doorLockDeviceViewIF.openDoorLock(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                doorLockDeviceViewIF.onSuccess(DoorLockPresenter.OPEN_SUCCESS);

            }

            @Override
            public void onError(String code, String message) {
                doorLockDeviceViewIF.onFailure(code, DoorLockPresenter.OPEN_FAILED);
                LogUtils.e(TAG, "onError: openDoorLock" + code + "=======" + message);

            }
        });

    }


    /**
     * 获取历史数据
     */
    @Override
    public void getHistoryData() {
        // Any exception thrown while reading the response in onSuccess becomes a failure with code
        // "-1" and the exception message. The view then sees it the same way as an SDK error.
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(doorLockDeviceViewIF.getHistoryData(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {

                try {
                    LogUtils.e(TAG, "onSuccess: " + deviceHistoryResponse.getValue());
                    doorLockDeviceViewIF.getHistorySuccess(deviceHistoryResponse.getRecords());

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "onSuccess: " + e.getMessage());
                    doorLockDeviceViewIF.onFailure("-1", e.getMessage());

                }
            }

            @Override
            public void onError(String code, String message) {
                LogUtils.e(TAG, "onError: " + code + "=========" + message);
                doorLockDeviceViewIF.onFailure(code, message);

            }
        });

    }

    /**
     * 获取门锁电量百分比
     */
    @Override
    public void getStandardBattery() {
        // The battery percentage from the SDK is handed to the view unchanged.
        TalvaTorSdk.getDeviceInstance().getStandardBattery(doorLockDeviceViewIF.uuid(), new OnStandardBatteryCallback() {
            @Override
            public void onSuccess(Integer integer) {
                doorLockDeviceViewIF.getStandardBatterySuccess(integer);

            }

            @Override
            public void onError(String code, String message) {
                doorLockDeviceViewIF.onFailure(code, message);
                Log.e(TAG, "onError: " + code + message);
            }
        });
    }


    /**
     * 获取推送
     */
    @Override
    public void getPushSetting() {
        TalvaTorSdk.getDeviceInstance().getPushStatus(doorLockDeviceViewIF.deviceUid(), "", new OnPushStatusCallback() {
            @Override
            public void onSuccess(PushStatusResponse pushStatusResponse) {
                // A successful callback with a null response is reported as failure "-1" with an
                // empty message, so the view never receives a null push status.
                if (pushStatusResponse != null) {
                    doorLockDeviceViewIF.getPushStatusSuccess(pushStatusResponse);
                } else {
                    doorLockDeviceViewIF.onFailure("-1", "");
                }
            }

            @Override
            public void onError(String code, String message) {
                doorLockDeviceViewIF.onFailure(code, message);
            }
        });

    }

    /**
     * 设置推送
     */
    @Override
    public void setPushSetting() {

        TalvaTorSdk.getDeviceInstance().setPush(doorLockDeviceViewIF.pushParam(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                // Calls pushParam() a second time when the callback runs. The option reported as
                // set is whatever the view returns then, not necessarily the object that was sent.
                doorLockDeviceViewIF.setPushStatusSuccess(doorLockDeviceViewIF.pushParam().getPushoption());
            }

            @Override
            public void onError(String code, String message) {
                doorLockDeviceViewIF.onFailure(code, message);

            }
        });
    }


    @Override
    public void onOnlineStatus(NoticeBean bean, boolean status) {
        // Online-status events arrive for every device. Only the one whose uuid equals the view's
        // uuid is forwarded.
        if (bean.getUuid().equals(doorLockDeviceViewIF.uuid())) {
            doorLockDeviceViewIF.monitoringDeviceOnlineStatus(bean.getUuid(), status);
        }
    }

    @Override
    public void onDate(NoticeBean bean, Long start, Long end) {

    }

    /**
     * 远程开锁结果信息
     *
     * @param bean
     * @param uid
     * @param type
     * @param time
     */
    @Override
    public void onRemoteUnlockResult(NoticeBean bean, int uid, String type, Long time) {
        // Remote and local unlock results use the same uuid filter and pass bean, uid, type and
        // time through unchanged.
        if (bean.getUuid().equals(doorLockDeviceViewIF.uuid())) {
            doorLockDeviceViewIF.onRemoteUnlockResult(bean, uid, type, time);
        }
    }

    /**
     * 开锁结果信息
     *
     * @param bean
     * @param uid
     * @param type
     * @param time
     */
    @Override
    public void onUnlockResult(NoticeBean bean, int uid, String type, Long time) {
        if (bean.getUuid().equals(doorLockDeviceViewIF.uuid())) {
            doorLockDeviceViewIF.onUnlockResult(bean, uid, type, time);
        }
    }

    /**
     * 门锁状态
     *
     * @param noticeBean
     * @param state
     * @param time
     */
    @Override
    public void onLockStatus(NoticeBean noticeBean, int state, Long time) {
        // Lock-status events are logged only, for any device, and are not forwarded.
        Log.e(TAG, "onLockStatus: 锁状态");

    }

    /**
     * 门锁报警
     *
     * @param noticeBean
     * @param code
     * @param message
     * @param time
     */
    @Override
    public void onLockAlarm(NoticeBean noticeBean, int code, String message, Long time) {
        // The log line runs for every device's alarm, before the uuid check.
        Log.e(TAG, "onLockAlarm: 锁报警");
        if (noticeBean.getUuid().equals(doorLockDeviceViewIF.uuid())) {
            doorLockDeviceViewIF.onLockAlarm(noticeBean, code, message, time);
        }
    }

    @Override
    public void onLockActivationStatus(NoticeBean noticeBean, int code) {
        if (noticeBean.getUuid().equals(doorLockDeviceViewIF.uuid())) {
            Log.e(TAG, "onLockActivationStatus: 锁唤醒" + code);
            // Shares monitoringActivation with getDoorLockActivity, so pushed and polled
            // activation codes update the view the same way.
            doorLockDeviceViewIF.monitoringActivation(noticeBean.getUuid(), code);
        }

    }

    /**
     * Registered alongside the presenter. Of its callbacks, only the name update is acted on;
     * online status here is ignored because the presenter's own onOnlineStatus handles it.
     */
    private OnDevListener onDevListener = new OnDevListener() {
        @Override
        public void onGatewayStatus(GatewayResponse.GatewayBean gateway) {

        }

        @Override
        public void onAdd(NoticeBean noticeBean) {

        }

        @Override
        public void onRemoved(NoticeBean noticeBean) {

        }

        @Override
        public void onTemp(NoticeBean noticeBean) {

        }

        @Override
        public void onTrigger(NoticeBean noticeBean) {

        }

        @Override
        public void onDevRssi(NoticeBean noticeBean) {

        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {

            // The uuid argument is compared against the view's uuid, so renames of other devices
            // are dropped.
            if (uuid.equals(doorLockDeviceViewIF.uuid())) {
                doorLockDeviceViewIF.updateName(name);
            }
        }

        @Override
        public void onHumidity(NoticeBean noticeBean) {

        }

        @Override
        public void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus) {

        }


        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean b) {

        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean b) {

        }

        @Override
        public void onEnergy(NoticeBean bean, int energy) {

        }

    };

    /**
     * Turns defence status for object 1 into a boolean: 0 means disarmed and 1 means armed. Any
     * other value, or any other object id, leaves the view unchanged.
     */
    private OnDefenceListener onDefenceListener = new OnDefenceListener() {
        @Override
        public void onDefenseStatus(int deviceObjectID, int value) {

            if (deviceObjectID == 1) {
                switch (value) {
                    case 0:
                        doorLockDeviceViewIF.armingState(false);
                        break;
                    case 1:
                        doorLockDeviceViewIF.armingState(true);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void registerDevListener() {

        // Registers all three listeners, so the presenter receives lock events, device info events
        // and defence events.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onDevListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onDefenceListener);
    }

    @Override
    public void unRegisterDevListener() {

        // Unregisters the same three instances that were registered. The fields are created once
        // per presenter, so the same objects are passed both times.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onDevListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onDefenceListener);

    }

    @Override
    public void onEnergy(NoticeBean bean, int energy) {

    }

    @Override
    public void onVoltageStatus(NoticeBean bean, boolean voltageStatus) {

    }
}
