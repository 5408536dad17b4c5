package com.talvator.smart.base;

/**
 * Error half shared by every SDK callback. The SDK calls it on the main thread.
 */
public interface OnBaseCallback {

    /**
     * @param code error code as text, e.g. "101" for no network (see PublicErrorCode)
     * @param msg  error message
     */
    void onError(String code, String msg);
}
