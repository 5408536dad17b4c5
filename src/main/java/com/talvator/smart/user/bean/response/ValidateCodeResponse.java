/*
 * Carries the sent verification code as text at getData().getVerificationcode(). The data object
 * and the code are null until set, and setters return their own object.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * App.Verify.Sendcode reply.
 */
public class ValidateCodeResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public ValidateCodeResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Held as a string, so a code such as "0042" keeps its leading zeros.
         */
        String verificationcode;

        public String getVerificationcode() {
            return verificationcode;
        }

        public Data setVerificationcode(String verificationcode) {
            this.verificationcode = verificationcode;
            return this;
        }
    }
}
