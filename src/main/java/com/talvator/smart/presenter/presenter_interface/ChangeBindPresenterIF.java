package com.talvator.smart.presenter.presenter_interface;

/**
 * First step of changing the bound phone or e-mail.
 */
public interface ChangeBindPresenterIF {

    /**
     * Sends a verify code to the account's current phone or e-mail.
     */
    void getValidateCode(String countryCode, String account);
}
