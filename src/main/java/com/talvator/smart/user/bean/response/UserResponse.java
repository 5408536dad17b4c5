package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.User;

/**
 * Login and registration reply: data is the whole account, stored by TalvaTorUser.
 */
public class UserResponse extends BaseResponse {
    /**
     * The whole account object sits directly under "data", with no wrapper object.
     */
    User data;

    public User getData() {
        return data;
    }

    public UserResponse setData(User data) {
        this.data = data;
        return this;
    }
}
