package com.talvator.smart.view.view_interface;

/**
 * First step of changing the bound phone or e-mail: the verify code sent to the current account
 * comes back through onSuccess (the Sendcode reply) or onFailure.
 */
public interface ChangeBindViewIF extends BaseViewIF {

    void onResponseUnbindEmailDefeated();

    void onResponseUnbindEmailSucceed();

    void onResponseUnbindPhoneSucceed();

    void onResponseUnbindPhoneDefeated();
}
