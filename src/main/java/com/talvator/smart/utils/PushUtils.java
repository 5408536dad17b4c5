package com.talvator.smart.utils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.talvator.smart.sdk.TalvaTorSdk;

/**
 * Keeps the push registration in step with the signed-in user's homes: while a user is logged in
 * the push channel is on (the login screen turns it off).
 */
public class PushUtils {
    private static final String TAG = "PushUtils";

    private PushUtils() {
    }

    public static void setPushTag() {
        // Nothing happens while no user is logged in, so a signed-out app leaves the channel off.
        if (!TalvaTorSdk.getUserInstance().isLogin()) {
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The result is only logged, and only in debug mode. A failure is not retried here.
        pushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e(TAG, "turnOnPushChannel onSuccess: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.e(TAG, "turnOnPushChannel onFailed: " + errorCode + "..." + errorMessage);
            }
        });
    }
}
