/*
 * Carries a User.Header at getData().getHeader(), reusing the header type that the account object
 * nests. Each level is null until set.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.User;

/**
 * Token refresh reply: data.header holds the new token and its expiry.
 */
public class TokenResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public TokenResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * The setter returns Data for chaining.
         */
        User.Header header;

        public User.Header getHeader() {
            return header;
        }

        public Data setHeader(User.Header header) {
            this.header = header;
            return this;
        }
    }
}
