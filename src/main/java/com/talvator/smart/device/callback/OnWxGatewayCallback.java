package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Receives the gateway account (userID, userKey) for a mini-program camera; code is the
 * reply code (1 or 2).
 */
public interface OnWxGatewayCallback extends OnBaseCallback {

    /**
     * code arrives as text, so compare it as a string, for example "1".
     */
    void onSuccess(String code, String userID, String userKey);
}
