package com.talvator.smart.view.view_interface;

/**
 * First step of changing the bound phone or e-mail: the verify code sent to the current account
 * comes back through onSuccess (the Sendcode reply) or onFailure. The unbind results below are the
 * screen's and stay unused: the screen checks the code itself and opens BindAccountActivity, whose
 * Phonelink/Emaillink replaces the old phone or e-mail (an unlink first would fail with 31 for an
 * account that has nothing else bound).
 */
public interface ChangeBindViewIF extends BaseViewIF {

    /**
     * Each pair reports success and failure of unlinking the e-mail or the phone. No pair carries
     * the reply.
     */
    void onResponseUnbindEmailDefeated();

    void onResponseUnbindEmailSucceed();

    void onResponseUnbindPhoneSucceed();

    void onResponseUnbindPhoneDefeated();
}
