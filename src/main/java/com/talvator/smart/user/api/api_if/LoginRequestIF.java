/*
 * Declares login by phone or email, each with either a password or a validation code, plus WeChat
 * login, all reporting through a callback.
 */
package com.talvator.smart.user.api.api_if;

import android.support.annotation.NonNull;

import com.talvator.smart.user.callback.OnResultCallback;

/**
 * Login calls of the user cloud (App.Login.*). A successful login stores the returned user.
 */
public interface LoginRequestIF {

    void loginWithPhonePassword(@NonNull String phone, @NonNull String password, @NonNull OnResultCallback callback);

    /**
     * The method name is used as it stands by callers.
     */
    void loginWithPEmailPassword(@NonNull String email, @NonNull String password, @NonNull OnResultCallback callback);

    void loginWithPhoneValidateCode(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void loginWithEmailValidateCode(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback callback);

    /**
     * Takes appid in addition to wxappid, which bindWeChat in the account interface does not.
     */
    void weChatLogin(String unionId, String openid, String nickname, String headimgurl, String wxappid, String appid, OnResultCallback callback);
}
