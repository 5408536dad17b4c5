// Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push.noonesdk), which no registry serves.
// The push cloud can't be reached here, so the service only keeps the channel's on/off state on
// the device and answers every call through its callback on the main thread, as the real service
// answers asynchronously.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final LocalPushService SERVICE = new LocalPushService();

    /** Called once from the Application. */
    public static void init(Context context) {
        SERVICE.initialized = true;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        private boolean initialized;
        /**
         * Held in memory only, so it returns to on whenever the process restarts.
         */
        private boolean channelOn = true;

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            setChannel(true, callback);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            setChannel(false, callback);
        }

        private void setChannel(final boolean on, final CommonCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!initialized) {
                    callback.onFailed("NOT_INITIALIZED", "PushServiceFactory.init was not called");
                    return;
                }
                channelOn = on;
                callback.onSuccess(on ? "push channel on" : "push channel off");
            });
        }
    }
}
