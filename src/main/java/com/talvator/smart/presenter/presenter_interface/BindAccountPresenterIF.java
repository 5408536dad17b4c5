package com.talvator.smart.presenter.presenter_interface;

/**
 * Bind a new phone or e-mail to the account.
 */
public interface BindAccountPresenterIF {

    /**
     * Sends a verify code to the new account (phone or e-mail).
     */
    void getValidateCode(String countryCode, String account);

    /**
     * validateCode is the code getValidateCode sent to the new phone.
     */
    void bindAccountPhone(String phone, String validateCode);

    void bindAccountEmail(String email, String validateCode);
}
