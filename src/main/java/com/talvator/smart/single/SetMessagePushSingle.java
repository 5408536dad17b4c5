package com.talvator.smart.single;

import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.SPDevicePushUtils;

/**
 * Alarm push switch of a device (the same request the door lock screen sends): reads whether
 * pushes are on for a device uid and turns them on (1) or off (0). The last answer is kept in
 * SPDevicePushUtils.
 */
public class SetMessagePushSingle {
    private static final String TAG = "SetMessagePushSingle";

    /**
     * App serial number the push server knows this app by.
     */
    public static final int APP_SN = 52;

    private static SetMessagePushSingle instance;

    private SetMessagePushSingle() {
    }

    public static SetMessagePushSingle getInstance() {
        if (instance == null) {
            synchronized (SetMessagePushSingle.class) {
                if (instance == null) {
                    instance = new SetMessagePushSingle();
                }
            }
        }
        return instance;
    }

    /**
     * Turns pushes for the device uid on (status 1) or off (0); uid "0" addresses all of the
     * gateway's devices.
     */
    public void setPushSetting(final String uid, final Integer status) {
        // With no gateway nothing is sent, the saved state stays as it was, and the caller is not
        // told.
        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
            LogUtils.e(TAG, "setPushSetting: no gateway");
            return;
        }
        PushSettingBean pushSettingBean = new PushSettingBean();
        // appLan is 0 for Chinese and 1 for any other language.
        pushSettingBean.setAppLan(CurrentAPPLanguage.getInstance().isZh() ? 0 : 1);
        pushSettingBean.setUid(uid);
        pushSettingBean.setAppSN(APP_SN);
        pushSettingBean.setPushoption(status);
        pushSettingBean.setAppTAG("0");
        TalvaTorSdk.getDeviceInstance().setPush(pushSettingBean, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                LogUtils.e(TAG, "setPushSetting onSuccess: " + uid + "..." + status);
                // Saved only after the server confirms: null or 0 saves off, any other value saves
                // on. On error the old saved state is kept, so getPushSetting without a gateway
                // reports the last confirmed state.
                SPDevicePushUtils.getInstance().saveDeviceUid(uid, status != null && status != 0);
            }

            @Override
            public void onError(String code, String message) {
                // Errors are only logged; no callback reaches the caller.
                LogUtils.e(TAG, "setPushSetting onError: " + code + "..." + message);
            }
        });
    }

    /**
     * Asks the server whether pushes are on for the device uid; with no answer the last saved
     * state is reported.
     */
    public void getPushSetting(final String uid, final OnPushSettingCallback callback) {
        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
            callback.pushStatus(SPDevicePushUtils.getInstance().getDeviceUid(uid));
            return;
        }
        TalvaTorSdk.getDeviceInstance().getPushStatus(uid, "", new OnPushStatusCallback() {
            @Override
            public void onSuccess(PushStatusResponse pushStatusResponse) {
                // a setting switched off stays listed, with pushoption 0
                boolean on = false;
                if (pushStatusResponse != null && pushStatusResponse.getItem() != null) {
                    for (PushSettingBean item : pushStatusResponse.getItem()) {
                        // Any item with pushoption 1 turns it on. A null response, an empty list,
                        // or only other values (null included) gives off, and off is saved.
                        on |= item.getPushoption() != null && item.getPushoption() == 1;
                    }
                }
                SPDevicePushUtils.getInstance().saveDeviceUid(uid, on);
                callback.pushStatus(on);
            }

            @Override
            public void onError(String code, String message) {
                LogUtils.e(TAG, "getPushSetting onError: " + code + "..." + message);
                // The saved state is reported but not overwritten, so a failed read keeps what the
                // last success stored.
                callback.pushStatus(SPDevicePushUtils.getInstance().getDeviceUid(uid));
            }
        });
    }

    public interface OnPushSettingCallback {
        void pushStatus(boolean pushStatus);
    }
}
