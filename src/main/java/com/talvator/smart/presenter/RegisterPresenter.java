package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.RegisterPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.RegisterViewIF;

/**
 * Verify codes for registering and for resetting a password, and the binding of a WeChat account
 * that is linked to no user yet: the user logs in with the phone (or e-mail) and its code, and the
 * WeChat account is then linked to that user.
 */
public class RegisterPresenter extends Base implements RegisterPresenterIF {

    /**
     * BINDWECHAT_SUCCESS is handed to onSuccess. BINDWECHAT_FAILURE is handed to onFailure in
     * place of the server message, next to the error code.
     */
    public static final String BINDWECHAT_SUCCESS = "com.talvator.bindwechat_success";
    public static final String BINDWECHAT_FAILURE = "com.talvator.bindwechat_failure";

    private RegisterViewIF registerViewIF;

    public RegisterPresenter(RegisterViewIF registerViewIF) {
        this.registerViewIF = registerViewIF;
    }

    /**
     * The reply ends with the Base64 of the code; the view checks the typed code against it.
     */
    private OnResultCallback onValidateCode = new OnResultCallback() {
        @Override
        public void onSuccess(String... result) {
            // Only the first result is passed on. The SDK must give at least one, or this line
            // throws.
            registerViewIF.getVerificationCodeSuccess(result[0]);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            LogUtils.e(TAG, "getValidateCode...onError: " + errorCode + "..." + errorMsg);
            registerViewIF.getVerificationCodeFailure(errorCode, errorMsg);
        }
    };

    /**
     * The three code requests differ only in the SDK call. They share onValidateCode, so all of
     * them answer through the same two view methods.
     */
    @Override
    public void getVerificationCode() {
        TalvaTorSdk.getUserInstance().getValidateCodeWithFirst(registerViewIF.getPhoneOrEmail(), registerViewIF.countryCode(), onValidateCode);
    }

    @Override
    public void getValidateCodeWithOther() {
        TalvaTorSdk.getUserInstance().getValidateCodeWithOther(registerViewIF.getPhoneOrEmail(), registerViewIF.countryCode(), onValidateCode);
    }

    @Override
    public void getValidateCodeWithWeChat() {
        TalvaTorSdk.getUserInstance().getValidateCodeWithWeChat(registerViewIF.getPhoneOrEmail(), registerViewIF.countryCode(), onValidateCode);
    }

    /**
     * Linking WeChat needs a logged-in user, so the account logs in with its verify code first and
     * its homes are read; the view then calls bindWeChat.
     */
    @Override
    public void weChatBindLogin() {
        // The dialog stays up through the login and the home read. It is closed here on a login
        // error, and otherwise by bindWeChat's callbacks. onGetFamilySuccess and
        // onGetFamilyFailure do not close it.
        registerViewIF.showAwaitDialog(R.string.login_logging_in);
        String account = registerViewIF.getPhoneOrEmail();
        OnResultCallback onLogin = new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                getFamilyInfo();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "weChatBindLogin...onError: " + errorCode + "..." + errorMsg);
                registerViewIF.dismissAwaitDialog();
                registerViewIF.onFailure(errorCode, errorMsg);
            }
        };
        // An account containing "@" is taken as an e-mail. E-mail login takes no country code.
        if (account.contains("@")) {
            TalvaTorSdk.getUserInstance().loginWithEmailValidateCode(account, registerViewIF.getCode(), onLogin);
        } else {
            TalvaTorSdk.getUserInstance().loginWithPhoneValidateCode(account, registerViewIF.countryCode(), registerViewIF.getCode(), onLogin);
        }
    }

    private void getFamilyInfo() {
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Only the first result is passed to the view.
                registerViewIF.onGetFamilySuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeInfoList...onError: " + errorCode + "..." + errorMsg);
                registerViewIF.onGetFamilyFailure();
            }
        });
    }

    @Override
    public void bindWeChat(String unionid, String openid, String nickname, String headimgurl) {
        // The app id is sent along with the WeChat ids and profile fields.
        TalvaTorSdk.getUserInstance().bindWeChat(unionid, openid, nickname, headimgurl, MyApplication.WECHAT_APP_ID, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                registerViewIF.dismissAwaitDialog();
                registerViewIF.onSuccess(BINDWECHAT_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "bindWeChat...onError: " + errorCode + "..." + errorMsg);
                registerViewIF.dismissAwaitDialog();
                // The server message is dropped here, so the view only sees the error code and the
                // fixed tag.
                registerViewIF.onFailure(errorCode, BINDWECHAT_FAILURE);
            }
        });
    }
}
