package com.talvator.smart.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.FacebookSdk;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.fragment.HomeFragment;
import com.talvator.smart.view.fragment.SmartFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app: starts the SDK and the outside services the login screen needs, and holds the app
 * context and the two main fragments for the classes that reach them statically.
 */
public class MyApplication extends Application {

    /**
     * WeChat app id the WeChat API is registered with (the same id the profile screen uses).
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Null until onCreate runs, and set only after the SDK has started.
     */
    public static Context applicationContext;
    /**
     * Set by each fragment in its initView.
     */
    public static HomeFragment mHomeFragment;
    public static SmartFragment mSmartFragment;
    /**
     * Picture index chosen for the room being created.
     */
    public static int selectGroupPic;

    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK goes first: its device and user parts read TalvaTorSdk.getContext().
        TalvaTorSdk.init(this);
        applicationContext = getApplicationContext();

        // Starts the push service, after the SDK and before the login-related services.
        PushServiceFactory.init(this);

        // LoginActivity creates Facebook trackers in its field initialisers, which need the SDK
        // (its app id comes from the manifest).
        FacebookSdk.sdkInitialize(this);

        // true asks the WeChat API to check the app's signature. The app must then be registered
        // with the same id before calls are made.
        mWxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        mWxApi.registerApp(WECHAT_APP_ID);
    }
}
