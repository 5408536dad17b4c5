/*
 * Static entry point of the SDK. init stores the context in a shared static field, and the getters
 * hand out the user, device and app objects from their getInstance methods. Call init before
 * anything reads getContext, which returns null until then. close delegates shutdown to the device
 * instance.
 */
package com.talvator.smart.sdk;

import android.content.Context;

import com.talvator.smart.app.TalvaTorApp;
import com.talvator.smart.app.TalvaTorAppIF;
import com.talvator.smart.device.TalvaTorDevice;
import com.talvator.smart.device.interf.TalvaTorDeviceIF;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.interf.TalvaTorUserIF;
import com.talvator.smart.utils.LogUtils;

/**
 * SDK对外接口
 */

public class TalvaTorSdk {

    /**
     * Written only in init, so it holds whichever context was passed last, and it is shared by all
     * callers through getContext.
     */
    static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * 要使用SDK 首先调用静态方法FeiBitSdk.init(context)
     * 这是FeiBitSdk的全局上下文
     *
     * @param context 上下文
     */
    public static void init(Context context) {

        mContext = context;

        // The returned instance is discarded, so this call only obtains the device instance during
        // init.
        getDeviceInstance();
    }

    public static void setDebugMode(boolean isDebugMode) {
        LogUtils.setDebugMode(isDebugMode);
    }

    public static TalvaTorUserIF getUserInstance() {
        return TalvaTorUser.getInstance();
    }

    public static TalvaTorDeviceIF getDeviceInstance() {
        return TalvaTorDevice.getInstance();
    }
    public static TalvaTorAppIF getAppInstance() {
        return TalvaTorApp.getInstance();
    }
    public static void close() {
        TalvaTorSdk.getDeviceInstance().close();
    }
}
