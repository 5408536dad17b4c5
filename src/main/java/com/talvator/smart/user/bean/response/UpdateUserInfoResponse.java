/*
 * Carries a single User.UserInfo at getData().getUserInfo(), the same layout as the user info
 * reply. The data object and userInfo are null until set, and setters return their own object.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.User;

/**
 * App.Account.Userinfoupdate reply; data.userInfo.pic is the new avatar URL.
 */
public class UpdateUserInfoResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public UpdateUserInfoResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Stored by reference.
         */
        User.UserInfo userInfo;

        public User.UserInfo getUserInfo() {
            return userInfo;
        }

        public Data setUserInfo(User.UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }
    }
}
