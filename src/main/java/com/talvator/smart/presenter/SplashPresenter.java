package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.SplashPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.SplashViewIF;

/**
 * Launch of a logged-in user: refreshes the stored user info and then the home list, which decide
 * whether the main screen or the login screen opens.
 */
public class SplashPresenter extends Base implements SplashPresenterIF {

    private SplashViewIF splashViewIF;

    public SplashPresenter(SplashViewIF splashViewIF) {
        this.splashViewIF = splashViewIF;
    }

    @Override
    public void getUserInfo() {
        // If this read fails, the home list is not read and the view gets onFailure.
        TalvaTorSdk.getUserInstance().getUserInfo(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Success is only logged; the view hears nothing until the home list is read.
                LogUtils.e(TAG, "getUserInfo...onSuccess");
                getHomeInfoList();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getUserInfo...onError: " + errorCode + "..." + errorMsg);
                splashViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * The user info reply holds no homes, so the home list is read next. If only that read fails,
     * the homes stored from the last session decide (getUserInfoSuccess).
     */
    private void getHomeInfoList() {
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                splashViewIF.getHomeInfoListSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeInfoList...onError: " + errorCode + "..." + errorMsg);
                // The error code and message go only to the log and never reach the view.
                splashViewIF.getUserInfoSuccess();
            }
        });
    }
}
