/*
 * Reads the security records of every device in one SDK call, with the request built by the view's
 * devicehistory(). The reply goes to getAllDeviceRecordSuccess and an error goes to onFailure with
 * its code and message. There is no state besides the view.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.presenter.presenter_interface.SecurityRecordPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.SecurityRecordViewIF;

/**
 * Security alarm records of all the gateway's devices (the view asks for type "33", 20 a page,
 * paged by end time).
 */
public class SecurityRecordPresenter extends Base implements SecurityRecordPresenterIF {

    private SecurityRecordViewIF securityRecordViewIF;

    public SecurityRecordPresenter(SecurityRecordViewIF securityRecordViewIF) {
        this.securityRecordViewIF = securityRecordViewIF;
    }

    @Override
    public void getAllDeviceRecord() {
        TalvaTorSdk.getDeviceInstance().getAllDeviceHistoryRecord(securityRecordViewIF.devicehistory(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {
                // A null reply is replaced by an empty response, so the view always gets an object
                // to read.
                if (deviceHistoryResponse == null) {
                    deviceHistoryResponse = new DeviceHistoryResponse();
                }
                securityRecordViewIF.getAllDeviceRecordSuccess(deviceHistoryResponse);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The error is logged and then passed on unchanged, leaving retry or display to
                // the view.
                LogUtils.e(TAG, "getAllDeviceHistoryRecord...onError: " + errorCode + "..." + errorMsg);
                securityRecordViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }
}
