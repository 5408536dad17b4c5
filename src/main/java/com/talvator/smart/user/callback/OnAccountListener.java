package com.talvator.smart.user.callback;

/**
 * Account events pushed by the cloud.
 */
public interface OnAccountListener {

    /**
     * The account logged in on another phone; this session is no longer valid.
     */
    void onMacChanged();
}
