/*
 * Loads the home list and quits a home through the user SDK, with a loading dialog around each
 * request that both callbacks close. The list result is only logged; the view is told to reload
 * through updateData. A successful quit posts an UpdatePushEvent rather than reloading the list
 * itself.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.massage_event.UpdatePushEvent;
import com.talvator.smart.presenter.presenter_interface.HomeManagementPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.HomeManagementViewIF;

import org.greenrobot.eventbus.EventBus;

public class HomeManagementPresenter extends Base implements HomeManagementPresenterIF {

    private HomeManagementViewIF homeManagementViewIF;
    private static final String TAG = "HomeManagementPresenter";

    public static final String EXIT_THE_FAMILY_SUCCESSFULLY = "com.talvator.exit_the_family_successfully";

    public HomeManagementPresenter(HomeManagementViewIF homeManagementViewIF) {
        this.homeManagementViewIF = homeManagementViewIF;
    }

    @Override
    public void getAllHomeInfo() {
        // Dismissed in both callbacks; a failed load shows no toast, so the view keeps its current
        // data.
        homeManagementViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                homeManagementViewIF.dismissAwaitDialog();
                // updateData takes no argument; the callback's result is only logged.
                homeManagementViewIF.updateData();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeManagementViewIF.dismissAwaitDialog();
            }
        });
    }

    @Override
    public void quitHome(String homeId, int adminId) {
        // Uses the requesting text instead of the loading text used for the list fetch.
        homeManagementViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getUserInstance().quitHome(homeId, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                homeManagementViewIF.dismissAwaitDialog();
                // The success toast comes before the event post, and the list is not re-fetched
                // here.
                homeManagementViewIF.showToast(homeManagementViewIF.getContext().getResources().getString(R.string.home_quit_succeed));
                EventBus.getDefault().post(new UpdatePushEvent());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeManagementViewIF.dismissAwaitDialog();
                // A failed quit shows a toast and posts no event.
                homeManagementViewIF.showToast(homeManagementViewIF.getContext().getResources().getString(R.string.home_quit_failure));
            }
        });
    }

}
