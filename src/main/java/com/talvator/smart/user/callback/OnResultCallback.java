package com.talvator.smart.user.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of a user-cloud call. onSuccess gets the call's values ("success" for plain calls, the
 * verify code, the invite code and its expiry, ...). Called on the main thread.
 */
public interface OnResultCallback extends OnBaseCallback {

    /**
     * The number and order of values depend on the call. Check the length before reading past the
     * first value.
     */
    void onSuccess(String... values);
}
