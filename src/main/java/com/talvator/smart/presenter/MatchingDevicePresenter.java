/*
 * Links a view to infrared repeater matching. It starts a match with view-supplied parameters,
 * reads and saves a repeater's stored device list for a bind id, password and uuid, and fetches
 * the code-library brand list for a device type. Match results arrive later through the device
 * listener, so monitorMatchResult must register this presenter before any result can reach the
 * view, and logoutMatchListener removes it again. User-side failures reach the view with the
 * USER_API_ERROR key and a failed match start with DEVICE_API_ERROR, while brand-list failures
 * pass the SDK's code and message straight through.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.presenter.presenter_interface.MatchingDevicePresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.callback.OnInfraredRepeaterCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.MatchingDeviceViewIF;

import java.util.List;

public class MatchingDevicePresenter implements MatchingDevicePresenterIF, OnIRepeaterListener {
    private static final String TAG = "MatchingDevicePresenter";

    private MatchingDeviceViewIF matchingDeviceViewIF;

    //api error
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    public static final String DEVICE_API_ERROR = "com.talvator.device_api_error";

    /**
     * Key passed to onSuccess when the repeater info save completes.
     */
    public static final String SAVE_SUCCESS = "com.talvator.save_success";
    public static final String GET_ALL_SUCCESS = "com.talvator.get_all_success";


    public MatchingDevicePresenter(MatchingDeviceViewIF matchingDeviceViewIF) {
        this.matchingDeviceViewIF = matchingDeviceViewIF;

    }


    @Override
    public void matchingDevice() {
        TalvaTorSdk.getDeviceInstance().startIRepeaterMatching(matchingDeviceViewIF.matchParam(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... value) {
                LogUtils.e(TAG, "onSuccess: " + value[0]);
                // The view gets a fixed success key; the value the SDK returns is only logged.
                matchingDeviceViewIF.onSuccess("com.talvator.infrared_match_success");
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);
                matchingDeviceViewIF.onFailure(code, DEVICE_API_ERROR);

            }
        });
    }

    @Override
    public void monitorMatchResult() {
        // Registers this object for every listener callback; pair it with logoutMatchListener so
        // the presenter, and the view it holds, stop receiving events.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void logoutMatchListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    @Override
    public void getAllInfraredDevice() {
        TalvaTorSdk.getUserInstance().getInfraredRepeaterInfos(matchingDeviceViewIF.bingId(), matchingDeviceViewIF.bindPassword(), matchingDeviceViewIF.uuid(), new OnInfraredRepeaterCallback() {
            @Override
            public void onSuccess(List<InfraredRepeaterInfoBean> mInfraredRepeaterInfoBeans) {
                // A null list in a success callback is treated as failure -1, so each request ends
                // in exactly one of getInfraredDevice or onFailure.
                if (mInfraredRepeaterInfoBeans != null) {
                    matchingDeviceViewIF.getInfraredDevice(mInfraredRepeaterInfoBeans);
                } else {
                    matchingDeviceViewIF.onFailure("-1", USER_API_ERROR);
                }
            }

            @Override
            public void onError(String code, String message) {
                matchingDeviceViewIF.onFailure(code, USER_API_ERROR);

            }
        });
    }

    @Override
    public void saveMatchingDevice() {
        // Saves the list from repeaterInfoList under the same bind id, password and uuid used when
        // reading.
        TalvaTorSdk.getUserInstance().setInfraredRepeaterInfo(matchingDeviceViewIF.bingId(), matchingDeviceViewIF.bindPassword(), matchingDeviceViewIF.uuid(), matchingDeviceViewIF.repeaterInfoList(), new OnResultCallback() {
            @Override
            public void onSuccess(String... value) {
                Log.e(TAG, "onSuccess: 保存红外数据成功");
                matchingDeviceViewIF.onSuccess(SAVE_SUCCESS);
            }

            @Override
            public void onError(String code, String message) {
                matchingDeviceViewIF.onFailure(code, USER_API_ERROR);

            }
        });
    }

    @Override
    public void getBrandList() {
        TalvaTorSdk.getDeviceInstance().getBrandListPath(matchingDeviceViewIF.type(), new OnCodeLibraryBrandListCallback() {
            @Override
            public void onSuccess(List<BrandBeanResponse> brandBeanResponses) {
                Log.e(TAG, "onSuccess: getBrandList" + brandBeanResponses);
                // A null brand list gives code -1 with an empty message, unlike the error path,
                // which forwards the SDK's code and message.
                if (brandBeanResponses != null) {
                    matchingDeviceViewIF.getBrandListSuccess(brandBeanResponses);
                } else {
                    matchingDeviceViewIF.onFailure("-1", "");
                }
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "...error..." + message);
                matchingDeviceViewIF.onFailure(code, message);
            }
        });

    }

    @Override
    public void onMatchingResult(String uuid, int result, int deviceType) {
        // Results are passed on without comparing the uuid with the view's.
        matchingDeviceViewIF.onMatchingResult(uuid, result, deviceType);
        Log.e(TAG, "onMatchingResult: uuid" + uuid + "...result" + result + "...deviceType" + deviceType);
    }

    @Override
    public void onControlKey(String uuid, int deviceType, int operator) {

    }

    @Override
    public void onStudyReport(String uuid, int deviceType, int keyId, int errorcode) {

    }

    @Override
    public void onCodeBlock(String uuid, String bytesArrayStr) {

    }

    @Override
    public void onUpdateCode(String uuid, String str) {

    }

    @Override
    public void onIRepeaterVer(String uuid, String str) {

    }

    @Override
    public void onSaveCodeLibraryReport(String uuid, int result) {

    }
}
