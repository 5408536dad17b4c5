package com.talvator.smart.presenter.presenter_interface;

/**
 * Register, forgot password, and bind a WeChat account to a phone.
 */
public interface RegisterPresenterIF {

    /**
     * Verify code for a new account.
     */
    void getVerificationCode();

    /**
     * Verify code for an existing account (password reset).
     */
    void getValidateCodeWithOther();

    /**
     * Verify code for the phone a WeChat account is bound to.
     */
    void getValidateCodeWithWeChat();

    /**
     * Logs in with the view's account and verify code, then reads the homes.
     */
    void weChatBindLogin();

    /**
     * Links the WeChat account to the logged-in user.
     */
    void bindWeChat(String unionid, String openid, String nickname, String headimgurl);
}
