/*
 * Plain stand-in for the WeChat sign-in service (a sign-in service that can't be had here), served
 * by CloudServer: the two OAuth calls WXEntryActivity makes. The WeChat app on the phone, where a
 * person grants the login, can't be had either: grant() is that person's grant and gives the code
 * the WeChat app hands back to this app.
 */
package com.talvator.cloud;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

import static com.talvator.cloud.Json.obj;

final class WeChatSignIn {

    static final String ACCESS_TOKEN_PATH = "/sns/oauth2/access_token";
    static final String USER_INFO_PATH = "/sns/userinfo";

    private final Map<String, JsonObject> byCode = new HashMap<>();   // code -> WeChat user, used once
    private final Map<String, JsonObject> byToken = new HashMap<>();  // access token -> WeChat user

    /**
     * A WeChat user (known by its unionid) grants the login; the code for the app.
     */
    String grant(String unionid, String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        byCode.put(code, obj("openid", "o" + unionid, "unionid", unionid, "nickname", nickname, "sex", 1));
        return code;
    }

    /**
     * Answers GET access_token (code -> token and openid) and userinfo (token and openid -> the
     * user); an unknown code or token gets WeChat's error form.
     */
    JsonObject handle(HttpUrl url) {
        if (url.encodedPath().equals(ACCESS_TOKEN_PATH)) {
            JsonObject user = byCode.remove(url.queryParameter("code"));
            if (user == null || !"authorization_code".equals(url.queryParameter("grant_type"))) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            // Tokens here never expire, though expires_in says 7200 seconds, and appid and secret
            // are ignored; WeChat checks both.
            String token = UUID.randomUUID().toString().replace("-", "");
            byToken.put(token, user);
            return obj("access_token", token, "expires_in", 7200, "openid", Json.str(user, "openid"),
                    "unionid", Json.str(user, "unionid"));
        }
        JsonObject user = byToken.get(url.queryParameter("access_token"));
        if (user == null || !Json.str(user, "openid").equals(url.queryParameter("openid"))) {
            return obj("errcode", 40001, "errmsg", "invalid credential");
        }
        return user.deepCopy();
    }
}
