/*
 * Learns, sends and deletes remote keys through the SDK's device instance. The repeater's remote
 * list is read and written through the user instance, keyed by the gateway's bindid and bindstr
 * plus the view's uuid. Results reach the view as onSuccess with one of the tag constants, or as
 * onFailure with the error code and a source tag instead of the service message. Each list write
 * sends the whole list the view supplies. Of the repeater notices, only study reports for the
 * view's uuid are forwarded.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.presenter_interface.CustomStudyPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.callback.OnInfraredRepeaterCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.CustomStudyViewIF;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom (learned) infrared remote. Keys are learned, sent and deleted on the repeater; the remotes
 * of the repeater are kept as one list on the user service, under the gateway the SDK talks to.
 * Device errors reach the view tagged DEVICE_CODE, user service errors USER_API_ERROR.
 */
public class CustomStudyPresenter extends Base implements CustomStudyPresenterIF, OnIRepeaterListener {

    /**
     * These two tags are sent as the second argument of onFailure in place of the SDK's error
     * message. This lets the view tell a repeater error from a user-service error.
     */
    public static final String DEVICE_CODE = "com.talvator.device_code";
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    /**
     * These success tags are passed to the view's onSuccess so it can tell which operation
     * finished.
     */
    public static final String DELETE_STUDY_KEY_SUCCESS = "com.talvator.Delete_a_single_learning_button_successfully";
    public static final String FIX_STUDY_KEY_SUCCESS = "com.talvator.fixStudyKey_success";
    /**
     * Posted on EventBus inside a MessageFinishEvent when a new remote is saved, not sent to this
     * view.
     */
    public static final String INFRARED_SAVE_SUCCESS = "com.talvator.infrared_save_success";

    private CustomStudyViewIF customStudyViewIF;

    public CustomStudyPresenter(CustomStudyViewIF customStudyViewIF) {
        this.customStudyViewIF = customStudyViewIF;
    }

    @Override
    public void registerDevListener() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    /**
     * Builds the callback for the repeater commands. A null successTag means success is only
     * logged, as for addStudyKey and sendControlCommand. Any error is logged, then reported with
     * the raw code and DEVICE_CODE.
     */
    private OnDeviceResultCallback deviceResult(final String action, final String successTag) {
        return new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, action + "...onSuccess");
                if (successTag != null) {
                    customStudyViewIF.onSuccess(successTag);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, action + "...onError: " + errorCode + "..." + errorMsg);
                customStudyViewIF.onFailure(errorCode, DEVICE_CODE);
            }
        };
    }

    /**
     * The learning result arrives as a study report (onStudyReport).
     */
    @Override
    public void addStudyKey() {
        // Uuid, device type, firmware version and the key to learn are all read from the view at
        // call time.
        TalvaTorSdk.getDeviceInstance().addInfraredStudyKey(customStudyViewIF.uuid(), customStudyViewIF.infraredDeviceType(),
                customStudyViewIF.firmwareVersion(), customStudyViewIF.functionKey(), deviceResult("addInfraredStudyKey", null));
    }

    @Override
    public void deleteStudyKey(Integer keyNumber, String uuid, String firmwareVersion) {
        // Here the uuid and firmware version come from the caller rather than the view, while the
        // device type still comes from the view.
        TalvaTorSdk.getDeviceInstance().deleteInfraredStudyKey(uuid, customStudyViewIF.infraredDeviceType(), firmwareVersion, keyNumber,
                deviceResult("deleteInfraredStudyKey", DELETE_STUDY_KEY_SUCCESS));
    }

    @Override
    public void sendControlCommand() {
        TalvaTorSdk.getDeviceInstance().sendIRepeaterKey(customStudyViewIF.controlParam(), deviceResult("sendIRepeaterKey", null));
    }

    /**
     * Gateway the repeater belongs to, or null (then the view gets a failure) when none is set.
     */
    private GatewayParam gatewayParam() {
        // Both list calls go through this check. A null gateway yields onFailure("-1",
        // USER_API_ERROR), and the caller then returns without sending a request.
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        if (gatewayParam == null) {
            customStudyViewIF.onFailure("-1", USER_API_ERROR);
        }
        return gatewayParam;
    }

    /**
     * The flag picks the view callback for the same request. getAllInfraredDevice passes true, and
     * the list goes to getAllInfraredDeviceSuccess. getAllStudyKey passes false, and it goes to
     * getInfrareListSuccess.
     */
    private void getInfraredRepeaterInfos(final boolean beforeDelete) {
        GatewayParam gatewayParam = gatewayParam();
        if (gatewayParam == null) {
            return;
        }
        TalvaTorSdk.getUserInstance().getInfraredRepeaterInfos(gatewayParam.getBindid(), gatewayParam.getBindstr(), customStudyViewIF.uuid(), new OnInfraredRepeaterCallback() {
            @Override
            public void onSuccess(List<InfraredRepeaterInfoBean> list) {
                // A null list becomes an empty one, so both view callbacks always get a list.
                List<InfraredRepeaterInfoBean> infos = list == null ? new ArrayList<InfraredRepeaterInfoBean>() : list;
                if (beforeDelete) {
                    customStudyViewIF.getAllInfraredDeviceSuccess(infos);
                } else {
                    customStudyViewIF.getInfrareListSuccess(infos);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getInfraredRepeaterInfos...onError: " + errorCode + "..." + errorMsg);
                customStudyViewIF.onFailure(errorCode, USER_API_ERROR);
            }
        });
    }

    /**
     * When there is no gateway, the callback given here is never called. The view then only gets
     * the "-1" failure from gatewayParam.
     */
    private void setInfraredRepeaterInfo(List<InfraredRepeaterInfoBean> list, OnResultCallback callback) {
        GatewayParam gatewayParam = gatewayParam();
        if (gatewayParam == null) {
            return;
        }
        TalvaTorSdk.getUserInstance().setInfraredRepeaterInfo(gatewayParam.getBindid(), gatewayParam.getBindstr(), customStudyViewIF.uuid(), list, callback);
    }

    /**
     * Used by fixStudyKey and saveInfraredDevice. Success reports only the given tag. Failure
     * reports the code with USER_API_ERROR.
     */
    private OnResultCallback saveResult(final String successTag) {
        return new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                customStudyViewIF.onSuccess(successTag);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setInfraredRepeaterInfo...onError: " + errorCode + "..." + errorMsg);
                customStudyViewIF.onFailure(errorCode, USER_API_ERROR);
            }
        };
    }

    @Override
    public void getAllStudyKey() {
        getInfraredRepeaterInfos(false);
    }

    @Override
    public void getAllInfraredDevice() {
        getInfraredRepeaterInfos(true);
    }

    /**
     * A new custom remote is saved: the remote list screen is told to reload and this screen
     * closes.
     */
    @Override
    public void saveStudyKey() {
        // The wait dialog is shown before the request, and the success path dismisses it.
        customStudyViewIF.showAwaitDialog(R.string.save);
        setInfraredRepeaterInfo(customStudyViewIF.list(), new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                customStudyViewIF.dismissAwaitDialog();
                customStudyViewIF.showToast(customStudyViewIF.getContext().getResources().getString(R.string.save_succeed));
                // The event is posted before finishActivity, so the remote list screen is told to
                // reload while this screen closes.
                EventBus.getDefault().post(new MessageFinishEvent(INFRARED_SAVE_SUCCESS));
                customStudyViewIF.finishActivity();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "saveStudyKey...onError: " + errorCode + "..." + errorMsg);
                customStudyViewIF.onFailure(errorCode, USER_API_ERROR);
            }
        });
    }

    @Override
    public void fixStudyKey() {
        setInfraredRepeaterInfo(customStudyViewIF.fixRepeaterInfoList(), saveResult(FIX_STUDY_KEY_SUCCESS));
    }

    @Override
    public void saveInfraredDevice() {
        // Success reports InfraredDeviceSettingPresenter's DELETE_INFRARED_DEVICE tag, not a tag
        // of this class, so the view must check for that constant.
        setInfraredRepeaterInfo(customStudyViewIF.prarmList(), saveResult(InfraredDeviceSettingPresenter.DELETE_INFRARED_DEVICE));
    }

    @Override
    public void onStudyReport(String uuid, int deviceType, int keyId, int errorCode) {
        // Study reports for other repeaters are dropped. The view receives the device type, key id
        // and error code of its own repeater.
        if (customStudyViewIF.uuid().equals(uuid)) {
            customStudyViewIF.onStudyReport(deviceType, keyId, errorCode);
        }
    }

    /**
     * Matching, key, code-block, update, version and code-library notices are accepted and
     * ignored.
     */
    @Override
    public void onMatchingResult(String uuid, int result, int deviceType) {
    }

    @Override
    public void onControlKey(String uuid, int deviceType, int key) {
    }

    @Override
    public void onCodeBlock(String uuid, String codeBlock) {
    }

    @Override
    public void onUpdateCode(String uuid, String result) {
    }

    @Override
    public void onIRepeaterVer(String uuid, String version) {
    }

    @Override
    public void onSaveCodeLibraryReport(String uuid, int result) {
    }
}
