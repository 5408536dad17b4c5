/*
 * Carries a single login code string at getData().getCode(). The data object and the code are null
 * until set, and both setters return their own object.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * App.Oauth.Getlogincode reply: data.code is the code for the QR / mini-program login.
 */
public class LoginCodeResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public LoginCodeResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Held as text and not parsed.
         */
        String code;

        public String getCode() {
            return code;
        }

        public Data setCode(String code) {
            this.code = code;
            return this;
        }
    }
}
