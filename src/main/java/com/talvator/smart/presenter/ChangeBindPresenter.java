package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.ChangeBindPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.ChangeBindViewIF;

/**
 * First step of changing the bound phone or e-mail: the user proves the current account with a
 * verify code (checked by the view), then binds the new one.
 */
public class ChangeBindPresenter extends Base implements ChangeBindPresenterIF {

    private ChangeBindViewIF changeBindViewIF;

    public ChangeBindPresenter(ChangeBindViewIF changeBindViewIF) {
        this.changeBindViewIF = changeBindViewIF;
    }

    /**
     * The SDK takes the account first and then the country code, the reverse of this method's
     * parameters.
     */
    @Override
    public void getValidateCode(String countryCode, String account) {
        TalvaTorSdk.getUserInstance().getValidateCodeWithOther(account, countryCode, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Only the first result string reaches the view.
                changeBindViewIF.onSuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getValidateCode...onError: " + errorCode + "..." + errorMsg);
                // Here the view gets the raw error message, not a tag.
                changeBindViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }
}
