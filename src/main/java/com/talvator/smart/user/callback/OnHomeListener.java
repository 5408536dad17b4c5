package com.talvator.smart.user.callback;

import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;

/**
 * Home events, from the cloud's notices and from this app's own home calls. Called on the main
 * thread.
 */
public interface OnHomeListener {

    /**
     * Someone scanned a home QR code and asks to join a home this account manages.
     */
    void onAddHomeMemberForScan(UserInfoNoticeResponse notice);

    /**
     * This account was invited into a home.
     */
    void onAddHomeMemberForInvite(UserInfoNoticeResponse notice);

    void onUpdateHomeMemberPermission(UserInfoNoticeResponse notice);

    void deleteHome(String homeId);

    void quitHome(String homeId);

    void addHome();

    /**
     * Only the home id is passed, so the changed values have to be looked up by that id.
     */
    void onHomeInfoChanged(String homeId);
}
