package com.talvator.smart.view.view_interface;

/**
 * Bind a new phone or e-mail to the account. The verify code arrives through onSuccess (the Sendcode
 * reply) or onFailure; the bind results through the calls below.
 */
public interface BindAccountViewIF extends BaseViewIF {

    void onResponseBindPhoneSucceed(String data);

    /**
     * code and msg come from the failed bind reply, and the e-mail call below gets the same pair.
     */
    void onResponseBindPhoneDefeated(String code, String msg);

    void onResponseBindEmailSucceed(String data);

    void onResponseBindEmailDefeated(String code, String msg);
}
