package com.talvator.smart.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.bean.WeChatUserInfoBean;
import com.talvator.smart.massage_event.WeChatEvent;
import com.talvator.smart.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity WeChat calls back after a request from this app (the WeChat SDK finds it by the
 * name <package>.wxapi.WXEntryActivity). For a granted login authorisation (the SendAuth.Req of
 * LoginPresenter.weChatLogin) it exchanges the code for an access token, reads the WeChat user
 * info and posts it as a WeChatEvent for the login screen. It shows nothing and finishes at once;
 * the exchange goes on in the background.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * App secret of the WeChat app MyApplication.WECHAT_APP_ID, needed to exchange the code.
     */
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * One client is shared by all exchanges so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the intent to onReq or onResp, which finish the activity. When there
        // is no API, or the intent is not handled, the activity closes at once.
        if (MyApplication.mWxApi == null || !MyApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest call from WeChat.
        setIntent(intent);
        if (MyApplication.mWxApi == null || !MyApplication.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e(TAG, "onResp: " + baseResp.getType() + "..." + baseResp.errCode);
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // An authorisation code can be used once, so it is exchanged right away.
                requestUserInfo(((SendAuth.Resp) baseResp).code);
            } else if (baseResp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(getApplicationContext(), R.string.wechat_auth_failure, Toast.LENGTH_SHORT).show();
            }
        }
        // Finishes before the background exchange ends. requestUserInfo is static and holds no
        // reference to this activity; results arrive only through EventBus.
        finish();
    }

    /**
     * WeChat OAuth: code → access_token and openid → user info. A failure is only shown as a
     * toast; no event is posted then.
     */
    private static void requestUserInfo(final String code) {
        // OkHttp's execute blocks, so both requests run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject token = get(HttpUrl.parse(ACCESS_TOKEN_URL).newBuilder()
                            .addQueryParameter("appid", MyApplication.WECHAT_APP_ID)
                            .addQueryParameter("secret", WECHAT_APP_SECRET)
                            .addQueryParameter("code", code)
                            .addQueryParameter("grant_type", "authorization_code")
                            .build());
                    // A reply lacking either field is treated as an error reply and ends the
                    // exchange with the failure toast.
                    if (!token.has("access_token") || !token.has("openid")) {
                        throw new IOException("access_token: " + token);
                    }
                    JsonObject info = get(HttpUrl.parse(USER_INFO_URL).newBuilder()
                            .addQueryParameter("access_token", token.get("access_token").getAsString())
                            .addQueryParameter("openid", token.get("openid").getAsString())
                            .build());
                    if (!info.has("openid")) {
                        throw new IOException("userinfo: " + info);
                    }
                    WeChatUserInfoBean bean = new Gson().fromJson(info, WeChatUserInfoBean.class);
                    // Posted from the background thread; subscribers receive it on that thread
                    // unless their ThreadMode asks for another.
                    EventBus.getDefault().post(new WeChatEvent(bean));
                } catch (Exception e) {
                    LogUtils.e(TAG, "requestUserInfo: " + e.getMessage());
                    // A toast needs the main looper. The application context is used because this
                    // activity has already finished.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApplication.applicationContext,
                            R.string.wechat_auth_failure, Toast.LENGTH_SHORT).show());
                }
            }
        }).start();
    }

    private static JsonObject get(HttpUrl url) throws IOException {
        // try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (response.body() == null) {
                throw new IOException("empty reply");
            }
            // An empty body parses to null, so the caller's has() throws and ends in the same
            // failure toast.
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
