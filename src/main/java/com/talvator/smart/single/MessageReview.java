package com.talvator.smart.single;

import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.user.callback.OnResultCallback;

/**
 * Answers a request to join a home: the permission in the params is 1 to accept the member and 2
 * to refuse; the callback tells which answer went through.
 */
public class MessageReview {

    /**
     * Permission value that accepts the applicant.
     */
    public static final int PERMISSION_AGREE = 1;

    private static MessageReview instance;

    private MessageReview() {
    }

    public static MessageReview getInstance() {
        if (instance == null) {
            synchronized (MessageReview.class) {
                if (instance == null) {
                    instance = new MessageReview();
                }
            }
        }
        return instance;
    }

    public void setScanUserPermission(final HomeMemberPermissionParams params, final OnReviewCallback callback) {
        TalvaTorSdk.getUserInstance().updateHomeMemberPermission(params, new OnResultCallback() {
            @Override
            public void onSuccess(String... value) {
                // getPermission is boxed, so the null check avoids unboxing null. Null or any
                // value other than 1 is reported as a refusal.
                if (params.getPermission() != null && params.getPermission() == PERMISSION_AGREE) {
                    // The answer reported comes from the params sent, not from the server reply,
                    // whose values are ignored.
                    callback.agreeSuccess();
                } else {
                    callback.refuseSuccess();
                }
            }

            @Override
            public void onError(String code, String description) {
                callback.onFailure(code, description);
            }
        });
    }

    public interface OnReviewCallback {

        void agreeSuccess();

        void refuseSuccess();

        void onFailure(String errorCode, String description);
    }
}
