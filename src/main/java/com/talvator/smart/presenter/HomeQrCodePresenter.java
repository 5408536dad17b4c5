package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.HomeQrCodePresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.HomeQrCodeViewIF;

/**
 * Invite code of a home, shown as a QR code that another user scans to ask to join.
 */
public class HomeQrCodePresenter extends Base implements HomeQrCodePresenterIF {

    /**
     * Validity asked for; 0 is outside the 600 to 6000 seconds the service takes, so its default
     * validity applies.
     */
    private static final int INVITE_CODE_DURATION = 0;

    private HomeQrCodeViewIF homeQrCodeViewIF;

    public HomeQrCodePresenter(HomeQrCodeViewIF homeQrCodeViewIF) {
        this.homeQrCodeViewIF = homeQrCodeViewIF;
    }

    /**
     * The reply is the invite code and its expiry in seconds; a failure shows the failure panel.
     */
    @Override
    public void getHomeInviteCode(String homeId) {
        // The dialog is dismissed on both paths, so every request closes it.
        homeQrCodeViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().getHomeInviteCode(homeId, INVITE_CODE_DURATION, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                homeQrCodeViewIF.dismissAwaitDialog();
                // The expiry is optional: a one-value reply passes null as the expiry.
                homeQrCodeViewIF.setQrCode(result[0], result.length > 1 ? result[1] : null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeInviteCode...onError: " + errorCode + "..." + errorMsg);
                homeQrCodeViewIF.dismissAwaitDialog();
                // Null code and expiry tell the view to show the failure panel; the service's
                // message is only logged.
                homeQrCodeViewIF.setQrCode(null, null);
            }
        });
    }
}
