/*
 * Backs the infrared repeater's child-device page: it fetches the repeater firmware version and
 * the stored child-device list using identifiers read from the view. Results go back through view
 * callbacks, tagged with the string constants declared here. Both requests use the view's UUID();
 * the list request also sends bingId() and password().
 */
package com.talvator.smart.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.InfraredChildDeviceListPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.callback.OnInfraredRepeaterCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.DeviceInfraredTreasureViewIF;

import java.util.List;

/**
 * 设备子列表展示的页面
 */

public class InfraredChildDeviceListPresenter implements InfraredChildDeviceListPresenterIF {

    private static final String TAG = "DeviceInfraredTreasureP";
    /**
     * Tags handed to the view's getVersionSuccess and onFailure in place of an SDK message;
     * InfraredDeviceSettingPresenter reuses USER_API_ERROR.
     */
    public static final String DEVICE_API_ERROR = "com.talvator.device_api_error";
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    public static final String GET_THE_INFRARED_VERSION_SUCCESS = "com.talvator.get_the_infrared_version_success";
    public static final String GET_THE_INFRARED_VERSION_FAILURE = "com.talvator.get_the_infrared_version_failure ";


    private DeviceInfraredTreasureViewIF deviceInfraredTreasureViewIF;

    public InfraredChildDeviceListPresenter(DeviceInfraredTreasureViewIF deviceInfraredTreasureViewIF) {
        this.deviceInfraredTreasureViewIF = deviceInfraredTreasureViewIF;
    }

    /**
     * 获取固件版本号
     */
    @Override
    public void getTheInfraredTreasureFirmwareVersion() {
        TalvaTorSdk.getDeviceInstance().getIRepeaterVer(deviceInfraredTreasureViewIF.UUID(), new OnDeviceResultCallback() {

            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                // A null or empty version counts as failure: a toast is shown, the dialog is
                // dismissed and getVersionSuccess is not called.
                if (TextUtils.isEmpty(result[0])) {
                    deviceInfraredTreasureViewIF.showToast("获取红外宝固件版本失败");
                    deviceInfraredTreasureViewIF.dismissAwaitDialog();
                } else {
                    deviceInfraredTreasureViewIF.getVersionSuccess(result[0], GET_THE_INFRARED_VERSION_SUCCESS);

                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The SDK's errorMsg is dropped; the view receives the error code and the
                // version-failure tag.
                deviceInfraredTreasureViewIF.onFailure(errorCode, GET_THE_INFRARED_VERSION_FAILURE);

            }
        });
    }

    /**
     * 获取设备的列表数据
     */
    @Override
    public void getDeviceList() {


        TalvaTorSdk.getUserInstance().getInfraredRepeaterInfos(deviceInfraredTreasureViewIF.bingId(), deviceInfraredTreasureViewIF.password(),deviceInfraredTreasureViewIF.UUID(), new OnInfraredRepeaterCallback() {
            @Override
            public void onSuccess(List<InfraredRepeaterInfoBean> list) {
                // A null list is reported as onFailure("-1", "") with an empty tag. An empty but
                // non-null list still goes to getInfrareListSuccess.
                if (list != null) {
                    Log.e(TAG, "getDeviceList  onSuccess: " + list.size());

                    deviceInfraredTreasureViewIF.getInfrareListSuccess(list);
                } else {
                    deviceInfraredTreasureViewIF.onFailure("-1", "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The SDK message is replaced by the USER_API_ERROR tag; only the error code is
                // kept.
                deviceInfraredTreasureViewIF.onFailure(errorCode, USER_API_ERROR);
            }
        });
    }

    /**
     * 获取远程遥控设备
     */
    @Override
    public void getRemoteControlDevice() {

    }


}
