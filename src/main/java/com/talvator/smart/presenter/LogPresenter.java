/*
 * Each method reads its request parameters from the view at call time and makes one user-service
 * request. The three requests are independent and may run at the same time. All three report
 * failures through the same onFailure with only the SDK's code and message, so that call alone
 * does not show which source failed.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.LogPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.user.bean.bean.UserRecordBean;
import com.talvator.smart.user.callback.OnDeviceOperationCallback;
import com.talvator.smart.user.callback.OnHomeRecordsCallback;
import com.talvator.smart.user.callback.OnUserRecordsCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.LogViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * The three sources of the log tab: records of the homes the user owns, the user's own operation
 * records and the device operation records. Each answers once, by its success call (an empty list
 * when the service sends none) or onFailure.
 */
public class LogPresenter extends Base implements LogPresenterIF {

    private LogViewIF logViewIF;

    public LogPresenter(LogViewIF logViewIF) {
        this.logViewIF = logViewIF;
    }

    @Override
    public void getHomeRecord() {
        // The home records request takes the view's full list of home ids together with its record
        // parameters.
        TalvaTorSdk.getUserInstance().getHomeRecord(logViewIF.allHomeIds(), logViewIF.homeRecordParams(), new OnHomeRecordsCallback() {
            @Override
            public void onSuccess(List<HomeRecordsBean> list) {
                // A null list becomes an empty one, so the view never receives null.
                logViewIF.getHomeRecordSuccess(list == null ? new ArrayList<HomeRecordsBean>() : list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeRecord...onError: " + errorCode + "..." + errorMsg);
                logViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getUserRecord() {
        // The user's own records are requested with the operation list the view supplies.
        TalvaTorSdk.getUserInstance().getUserOperateRecord(logViewIF.operationList(), new OnUserRecordsCallback() {
            @Override
            public void onSuccess(List<UserRecordBean> list) {
                logViewIF.getUserRecordSuccess(list == null ? new ArrayList<UserRecordBean>() : list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getUserOperateRecord...onError: " + errorCode + "..." + errorMsg);
                logViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getDeviceRecord() {
        TalvaTorSdk.getUserInstance().getDeviceOperations(logViewIF.param(), new OnDeviceOperationCallback() {
            @Override
            public void onSuccess(List<DeviceOperation> list) {
                // The device records go to deviceRecordList rather than a success method, again
                // with null replaced by an empty list.
                logViewIF.deviceRecordList(list == null ? new ArrayList<DeviceOperation>() : list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getDeviceOperations...onError: " + errorCode + "..." + errorMsg);
                logViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }
}
