package com.talvator.smart.presenter.presenter_interface;

/**
 * Login. Accounts, passwords and codes come from the view.
 */
public interface LoginPresenterIF {

    /**
     * Logs in with the view's phone and password.
     */
    void loginWithPhonePassword();

    void loginWithEmailPassword();

    /**
     * Sends a login code to the view's phone or e-mail.
     */
    void getLoginValidateCode();

    /**
     * Logs in with the phone and the code sent by getLoginValidateCode.
     */
    void loginWithPhoneValidateCode();

    /**
     * The same login, using e-mail.
     */
    void loginWithEmailValidateCode();

    /**
     * Asks WeChat for authorisation; the user info comes back through a WeChatEvent.
     */
    void weChatLogin();

    /**
     * Logs in with the WeChat user info the view holds.
     */
    void userWeXinLogin();

    /**
     * Signs in to Facebook (Facebook SDK only).
     */
    void faceBookLogin();

    /**
     * Reads the user's homes after a login.
     */
    void getFamilyInfo();

    /**
     * Creates a default home for a user who owns none.
     */
    void createFamily();
}
