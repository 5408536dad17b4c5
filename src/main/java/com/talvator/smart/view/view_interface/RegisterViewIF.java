package com.talvator.smart.view.view_interface;

/**
 * Register, forgot-password and WeChat-bind screen: sends the verify code (checked on the phone
 * against the last 8 characters of the reply) and, for WeChat, logs in and links the WeChat
 * account. The link reports through onSuccess/onFailure with RegisterPresenter's keys.
 */
public interface RegisterViewIF extends BaseViewIF {

    /**
     * data is the Sendcode reply.
     */
    void getVerificationCodeSuccess(String data);

    /**
     * Failure of Sendcode, with its code and message.
     */
    void getVerificationCodeFailure(String errorCode, String errorMsg);

    String getPhoneOrEmail();

    /**
     * Code typed by the user, compared with the last 8 characters of the Sendcode reply.
     */
    String getCode();

    String countryCode();

    /**
     * country is the name shown and areaCode the dialling prefix that goes with it.
     */
    void setCountry(String country, String areaCode);

    void errorCode(String errorCode);

    void onGetFamilySuccess(String data);

    void onGetFamilyFailure();
}
