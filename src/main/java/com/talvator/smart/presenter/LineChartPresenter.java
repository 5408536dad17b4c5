/*
 * Makes one history request per call, with the parameters the view builds, and hands the view a
 * list of history records or a failure.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.presenter.presenter_interface.LineChartPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.LineChartViewIF;

import java.util.ArrayList;

/**
 * History charts of a sensor: the readings come from the device history (datahistory).
 */
public class LineChartPresenter extends Base implements LineChartPresenterIF {

    private LineChartViewIF lineChartViewIF;

    public LineChartPresenter(LineChartViewIF lineChartViewIF) {
        this.lineChartViewIF = lineChartViewIF;
    }

    @Override
    public void getChartHistory() {
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(lineChartViewIF.getChartHistoryParam(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse deviceHistoryResponse) {
                // A null response and a response without records are treated alike. Both give the
                // view an empty list, so getChartHistorySuccess never receives null.
                if (deviceHistoryResponse == null || deviceHistoryResponse.getRecords() == null) {
                    lineChartViewIF.getChartHistorySuccess(new ArrayList<DeviceHistoryResponse.HistoryRecord>());
                } else {
                    lineChartViewIF.getChartHistorySuccess(deviceHistoryResponse.getRecords());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getChartHistory...onError: " + errorCode + "..." + errorMsg);
                // The SDK's code and message go to the view unchanged.
                lineChartViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }
}
