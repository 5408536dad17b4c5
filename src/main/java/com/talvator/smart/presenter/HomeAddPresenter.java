/*
 * Creates a home through the user SDK while a loading dialog is shown. On success it shows a toast
 * and closes the view; on failure it shows a toast and leaves the view open, so the user can
 * retry.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.HomeAddPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.HomeAddViewIF;

/**
 * 添加家庭presenterImp
 */
public class HomeAddPresenter extends Base implements HomeAddPresenterIF {

    private HomeAddViewIF homeAddViewIF;

    public HomeAddPresenter(HomeAddViewIF homeAddViewIF) {
        this.homeAddViewIF = homeAddViewIF;
    }

    @Override
    public void createHome(User.HomeInfo homeInfo) {
        // The dialog opens before the request, and both callbacks dismiss it before toasting, so
        // it does not stay up after a response.
        homeAddViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().createHomeWithHomeInfo(homeInfo, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                homeAddViewIF.dismissAwaitDialog();
                homeAddViewIF.showToast(homeAddViewIF.getContext().getResources().getString(R.string.create_succeed));
                // Finishing only on success keeps the form open after a failure.
                homeAddViewIF.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeAddViewIF.dismissAwaitDialog();
                homeAddViewIF.showToast(homeAddViewIF.getContext().getResources().getString(R.string.create_failure));
            }
        });
    }
}
