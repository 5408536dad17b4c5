/*
 * Declares the account operations: registration, password reset and change, email and phone
 * binding, feedback, operation records, profile and WeChat binding. Every method returns void, so
 * each outcome reaches the caller only through the callback passed in. Account notices are handled
 * separately: listeners are added and removed in pairs, and setNoticeInfo hands a notice in.
 */
package com.talvator.smart.user.api.api_if;

import android.support.annotation.NonNull;

import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.user.callback.OnAccountListener;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.user.callback.OnUserRecordsCallback;

import java.util.List;

/**
 * Account calls of the user cloud (App.Account.*) and the account notices pushed over the
 * device WebSocket.
 */
public interface AccountRequestIF {

    /**
     * Pair each registration with unRegisterListener, using the same instance, so the listener
     * stops receiving notices.
     */
    void registerListener(OnAccountListener listener);

    void unRegisterListener(OnAccountListener listener);

    /**
     * Unlike the other methods it takes no callback, so it has no outcome of its own to report.
     */
    void setNoticeInfo(UserInfoNoticeResponse userInfoNotice);

    /**
     * The validation code comes from the caller; no method in this interface requests one.
     */
    void registerWithPhone(@NonNull String phone, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void registerWithEmail(@NonNull String email, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void resetPhonePassword(@NonNull String phone, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void resetEmailPassword(@NonNull String email, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback);

    /**
     * Unlike the reset calls it names no phone or email, only the old and new password.
     */
    void setPassword(@NonNull String oldPassword, @NonNull String newPassword, @NonNull OnResultCallback callback);

    /**
     * One call covers both the first binding and a change to another address.
     */
    void emailBindAndChange(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void emailUnbind(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void phoneBindAndChange(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void phoneUnbind(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback callback);

    void addUserFeedback(@NonNull String msg, @NonNull String contact, @NonNull OnResultCallback callback);

    void getUserOperateRecord(List<Integer> operation, @NonNull OnUserRecordsCallback callback);

    void getUserInfo(@NonNull OnResultCallback callback);

    void updateUserInfo(String nickname, Integer gender, String birthday, String picPath, @NonNull OnResultCallback callback);

    void bindWeChat(String unionId, String openid, String nickname, String headimgurl, String wxappid, OnResultCallback callback);

    void unBindWeChat(String unionId, OnResultCallback callback);
}
