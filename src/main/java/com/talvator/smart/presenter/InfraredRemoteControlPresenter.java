/*
 * Sends one key per call, with the control parameters built by the view. Success is only logged,
 * and the view is not told.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.InfraredRemoteControlPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.InfraredRemoteControlViewIF;

/**
 * Air-conditioner, TV or set-top-box remote: sends the keys of the matched code library through
 * the infrared repeater. Device errors reach the view tagged CustomStudyPresenter.DEVICE_CODE.
 */
public class InfraredRemoteControlPresenter extends Base implements InfraredRemoteControlPresenterIF {

    private InfraredRemoteControlViewIF infraredRemoteControlViewIF;

    public InfraredRemoteControlPresenter(InfraredRemoteControlViewIF infraredRemoteControlViewIF) {
        this.infraredRemoteControlViewIF = infraredRemoteControlViewIF;
    }

    @Override
    public void sendControlCommand() {
        TalvaTorSdk.getDeviceInstance().sendIRepeaterKey(infraredRemoteControlViewIF.controlParam(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "sendIRepeaterKey...onSuccess");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "sendIRepeaterKey...onError: " + errorCode + "..." + errorMsg);
                // The view gets the error code with the shared DEVICE_CODE tag instead of the SDK
                // message. This matches CustomStudyPresenter's repeater errors, so both screens
                // can read the failure in the same way.
                infraredRemoteControlViewIF.onFailure(errorCode, CustomStudyPresenter.DEVICE_CODE);
            }
        });
    }
}
