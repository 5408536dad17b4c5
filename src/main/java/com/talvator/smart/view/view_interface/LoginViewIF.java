package com.talvator.smart.view.view_interface;

import android.app.Activity;

import com.talvator.smart.bean.WeChatUserInfoBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Login screen: password login by phone or e-mail, code login, WeChat and Facebook login, then the
 * user's homes (a default home is created when the user owns none).
 */
public interface LoginViewIF extends BaseViewIF {

    /**
     * Activity the Facebook login is started from.
     */
    Activity mActivity();

    /**
     * The account of the card shown: phone or e-mail (an "@" means e-mail).
     */
    String getAccount();

    String countryCode();

    /**
     * The code typed for code login.
     */
    String validateCode();

    void onPhonePasswordLoginSuccess(String result);

    /**
     * code and message come from the failed login reply. The e-mail and code login failures pass
     * the same pair.
     */
    void onPhonePasswordLoginFailure(String code, String message);

    void onEmailLoginSuccess(String result);

    void onEmailLoginFailure(String code, String message);

    void weChatLoginSuccess();

    /**
     * code "2" means the WeChat account is bound to no user yet.
     */
    void weChatLoginFailure(String code);

    /**
     * The WeChat user info received after authorisation.
     */
    WeChatUserInfoBean bean();

    /**
     * Facebook read permissions to ask for.
     */
    List<String> stringList();

    void facebookLoginSuccess(JSONObject object);

    void facebookLoginFailure(String string);

    void onValidateCodeLoginSuccess(String result);

    void onValidateCodeLoginFailure(String code, String message);

    /**
     * result is the Sendcode reply; its last 8 characters are the Base64 of the code.
     */
    void onGetPhoneValidateCodeSuccess(String result);

    void onGetPhoneValidateCodeFailure(String code, String message);

    /**
     * result is the home list reply. A user owning no home gets onGetFamilyFailure instead.
     */
    void onGetFamilySuccess(String result);

    /**
     * The home list could not be read or the user owns no home.
     */
    void onGetFamilyFailure();

    /**
     * result is the reply for the default home created for a user with none.
     */
    void onCreateFamilySuccess(String result);

    void onCreateFamilyFailure(String code, String message);

    void errorCode(String code);

    String getPassword();

    /**
     * Sets the country picked for phone login. countryCode() returns this code afterwards.
     */
    void setCountry(String countryName, String countryCode);
}
