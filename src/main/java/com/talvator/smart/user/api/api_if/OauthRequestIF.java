/*
 * Declares token login, token refresh, the WeChat-specific refresh and login-code requests.
 */
package com.talvator.smart.user.api.api_if;

import android.support.annotation.NonNull;

import com.talvator.smart.user.callback.OnResultCallback;

/**
 * Token calls of the user cloud (App.Oauth.*).
 */
public interface OauthRequestIF {

    /**
     * type and code are passed together with a mac value.
     */
    void loginWithAccessToken(int type, String code, String mac, OnResultCallback callback);

    void updateAccesstoken(@NonNull OnResultCallback callback);

    void updateAccesstokenWithWx(@NonNull OnResultCallback callback);

    void getLoginCode(String macAddress, int loginType, OnResultCallback callback);
}
