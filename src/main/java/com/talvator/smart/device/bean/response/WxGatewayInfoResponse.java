/*
 * Holds the userID and userKey carried by a reply, on top of the common BaseResponse fields. Each
 * setter returns the same object, so calls can be chained.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * wxcameraapplication reply: the gateway account of a mini-program camera.
 */
public class WxGatewayInfoResponse extends BaseResponse {
    String userID;
    String userKey;

    public String getUserID() {
        return userID;
    }

    public WxGatewayInfoResponse setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public String getUserKey() {
        return userKey;
    }

    public WxGatewayInfoResponse setUserKey(String userKey) {
        this.userKey = userKey;
        return this;
    }
}
