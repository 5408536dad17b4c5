/*
 * Presenter that forwards gateway actions from the view to the SDK and reports the outcome back to
 * the view. Each request reads its inputs from view getters at call time, then calls either the
 * view's onSuccess or onFailure with a fixed action string, so the view can tell which request
 * finished. After a successful unbind or factory reset, the home list is re-fetched through
 * getHomeInfo. Upgrade progress arrives through onUpdateProgress only between registerDevListener
 * and unRegisterDevListener, and reaches the view only for gateways bound to the current home.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.presenter.presenter_interface.GatewayInfoPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.GatewayInfoViewIF;

import java.util.List;

public class GatewayInfoPresenter implements GatewayInfoPresenterIF, OnUpdateGatewayListener {

    private GatewayInfoViewIF gatewayInfoViewIF;
    private static final String TAG = "GatewayInfoPresenter";

    /**
     * Where the gateway firmware list is read.
     */
    public static String GATEWAY_VERSION_URL = "https://firmware.example/backup/binupd.js";

    /**
     * These action strings are passed to the view's onSuccess and onFailure to name the request
     * that finished, so the view's handling depends on their exact values.
     */
    public static final String GET_GATEWAY_INFO_SUCCESS = "com.talvator.get_gateway_info_success"; //获取网关信息成功
    public static final String FAILED_OBTAINED_GATEWAY_INFORMATION = "com.talvator.failed_obtained_gateway_information"; //获取网关信息失败
    public static final String UPDATE_GATEWAY_NAME_SUCCESS = "com.talvator.update_gateway_name_success"; //修改网关名称成功
    public static final String MODIFYING_THE_GATEWAY_NAME_FAILED = "com.talvator.Modifying_the_gateway_name_failed"; //修改网关名称失败
    public static final String UNBIND_THE_GATEWAY_SUCCESS = "com.talvator.unbind_the_gateway_success"; //解绑网关成功
    public static final String ERROR_UNBIND_THE_GATEWAY = "com.talvator.error_unbind_the_gateway"; //解绑网关失败
    public static final String ERROR_RESET = "com.talvator.error_reset"; //网关恢复出厂设置失败


    public GatewayInfoPresenter(GatewayInfoViewIF gatewayInfoViewIF) {
        this.gatewayInfoViewIF = gatewayInfoViewIF;
    }

    @Override
    public void getGatewayInfo() {
        LogUtils.e(TAG, "getGatewayInfo: " + gatewayInfoViewIF.gatewayAccount());
        TalvaTorSdk.getDeviceInstance().getGatewayInfo(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                // Expects the SDK to pass at least one result; the gateway data itself is only
                // logged, and the view receives just the action string.
                LogUtils.e(TAG, "onSuccess: " + results[0]);
                gatewayInfoViewIF.onSuccess(GET_GATEWAY_INFO_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.e(TAG, "onError: " + errorMessage);
                gatewayInfoViewIF.onFailure(errorCode, FAILED_OBTAINED_GATEWAY_INFORMATION);
            }
        });
    }

    @Override
    public void updateGatewayName() {
        // The new name is read from the view when the request starts. On success the generic
        // notice goes first, then results[0] is handed to updateGatewayNameSuccess.
        TalvaTorSdk.getDeviceInstance().updateGatewayName(gatewayInfoViewIF.gatewayName(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                gatewayInfoViewIF.onSuccess(UPDATE_GATEWAY_NAME_SUCCESS);
                gatewayInfoViewIF.updateGatewayNameSuccess(results[0]);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                gatewayInfoViewIF.onFailure(errorCode, MODIFYING_THE_GATEWAY_NAME_FAILED);
            }
        });
    }

    @Override
    public void unBindGateway() {
        // Unbinding goes through the user instance rather than the device instance, with the
        // account, password and home id all taken from the view.
        TalvaTorSdk.getUserInstance().unBindGateway(gatewayInfoViewIF.gatewayAccount(), gatewayInfoViewIF.gatewayPassword(), gatewayInfoViewIF.homeId(), new OnResultCallback() {
            @Override
            public void onSuccess(String... results) {
                // The refresh runs asynchronously, so the view learns of the unbind before the
                // home list returns; a failed refresh reaches the view separately, through
                // getHomeInfo's own error string.
                getHomeInfo();
                gatewayInfoViewIF.unBindGatewaySuccess(UNBIND_THE_GATEWAY_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                gatewayInfoViewIF.onFailure(errorCode, ERROR_UNBIND_THE_GATEWAY);
            }
        });
    }

    @Override
    public void gatewayFactoryReset() {
        // Uses the ClearInfo reset type; on success the home list is refreshed and results[0] is
        // passed to the view.
        TalvaTorSdk.getDeviceInstance().resetGateway(GatewayResetType.ClearInfo, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                LogUtils.e(TAG, "onSuccess: 网关恢复出厂设置成功");
                getHomeInfo();
                gatewayInfoViewIF.restoreFactorySettingsSuccessfully(results[0]);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                gatewayInfoViewIF.onFailure(errorCode, ERROR_RESET);
            }
        });
    }

    @Override
    public void getHomeInfo() {
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... results) {
                //获取家庭信息
                Log.e(TAG, "onSuccess: 绑定网关后重新获取家庭信息，不需要做提示");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The failure string is written inline rather than held in one of the constants
                // above.
                gatewayInfoViewIF.onFailure(errorCode, "com.talvator.get_home_info_failure");
            }
        });
    }

    @Override
    public void getGatewayNewVersion() {

        TalvaTorSdk.getDeviceInstance().getGatewayVersion(GATEWAY_VERSION_URL, new OnGetGatewayVersionCallback() {
            @Override
            public void onSuccess(List<GatewayVersionResponse> gatewayVersionBeans) {
                // An empty list is treated as a failure and reported with code "-1" and an empty
                // message; a non-empty list is passed to the view whole.
                if (gatewayVersionBeans.size() != 0) {
                    gatewayInfoViewIF.getNewGatewaySuccess(gatewayVersionBeans);
                    Log.e(TAG, "onSuccess: 获取后台最新网关版本成功");
                } else {
                    Log.e(TAG, "onSuccess: 获取后台最新网关版本失败");
                    gatewayInfoViewIF.onFailure("-1", "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e(TAG, "onSuccess: 获取后台最新网关版本失败" + errorCode + errorMessage);
                // Unlike the earlier requests, the view receives the SDK's own code and message
                // rather than an action constant.
                gatewayInfoViewIF.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void sendUpdateGatewayInstruction() {
        // Success is only logged; progress for the upgrade arrives later through onUpdateProgress.
        TalvaTorSdk.getDeviceInstance().upgradeGateway(gatewayInfoViewIF.upgradeType(), gatewayInfoViewIF.upgradeUrl(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "onSuccess: 下发升级网关指令成功");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e(TAG, "onError: " + errorCode + errorMessage);
                gatewayInfoViewIF.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onUpdateProgress(String GWaddr, Integer status, Integer progress) {

        Log.e(TAG, "onUpdateProgress: ...." + GWaddr);

        // Scans every bind entry of the current home and does not stop at the first match, which
        // gives the same result. For example, with bind ids A and B and GWaddr B, isBound becomes
        // true. GWaddr must be non-null because equals is called on it.
        boolean isBound = false;
        for (int i = 0; i < FbSPUtils.getInstance().getCurrentHomeInfo().getBind().size(); i++) {
            if (GWaddr.equals(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(i).getBindid())) {
                isBound = true;
            }
        }

        if (isBound) {
            // Only status 1 forwards progress; any other status is dropped. Comparing the Integer
            // with 1 unboxes it, so a null status would throw.
            if (status == 1) {
                Log.e(TAG, "onUpdateProgress: " + progress);
                gatewayInfoViewIF.updateProgress(progress);
            }
        }

    }

    @Override
    public void registerDevListener() {
        // Registers this presenter as the update listener. Every registration needs a matching
        // unRegisterDevListener call, or progress callbacks keep reaching the view.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }
}
