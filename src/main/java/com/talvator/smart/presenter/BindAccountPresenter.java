package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.BindAccountPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.BindAccountViewIF;

/**
 * Second step of changing the bound phone or e-mail: a verify code to the new account, then the
 * bind (which replaces the old one).
 */
public class BindAccountPresenter extends Base implements BindAccountPresenterIF {

    private BindAccountViewIF bindAccountViewIF;

    public BindAccountPresenter(BindAccountViewIF bindAccountViewIF) {
        this.bindAccountViewIF = bindAccountViewIF;
    }

    /**
     * The new account must not belong to a user yet, so the code is asked for as for a new
     * account (error "7" means it is taken). The reply goes to onSuccess for the view's code check.
     */
    @Override
    public void getValidateCode(String countryCode, String account) {
        // Takes account first and countryCode second, the reverse of this method's parameter
        // order.
        TalvaTorSdk.getUserInstance().getValidateCodeWithFirst(account, countryCode, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Expects at least one value in result; result[0] is read without a length check.
                bindAccountViewIF.onSuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getValidateCode...onError: " + errorCode + "..." + errorMsg);
                bindAccountViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void bindAccountPhone(String phone, String validateCode) {
        // Both outcomes go to phone-specific view methods, not to onSuccess or onFailure.
        TalvaTorSdk.getUserInstance().phoneBindAndChange(phone, validateCode, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                bindAccountViewIF.onResponseBindPhoneSucceed(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "phoneBindAndChange...onError: " + errorCode + "..." + errorMsg);
                bindAccountViewIF.onResponseBindPhoneDefeated(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void bindAccountEmail(String email, String validateCode) {
        // Same as the phone bind, with the e-mail methods of the view; result[0] is read without a
        // length check here too.
        TalvaTorSdk.getUserInstance().emailBindAndChange(email, validateCode, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                bindAccountViewIF.onResponseBindEmailSucceed(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "emailBindAndChange...onError: " + errorCode + "..." + errorMsg);
                bindAccountViewIF.onResponseBindEmailDefeated(errorCode, errorMsg);
            }
        });
    }
}
