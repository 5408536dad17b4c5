/*
 * Handles the results of QR scans. Each method starts one SDK request from scanned data (gateway
 * credentials, a home-invite code, a device IEEE address or an access token) and turns the answer
 * into feedback through ScanViewIF. The invite, device and token flows dismiss the wait dialog,
 * show a toast and close the scanner on success and failure alike. The gateway flow instead
 * reports to the view's onSuccess or onFailure. Gateway binding has two steps, a gateway lookup
 * followed by a link to the current home, and one lookup error code still lets the link step run.
 */
package com.talvator.smart.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.ScanPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.add_device.DeviceSearchActivity;
import com.talvator.smart.view.view_interface.ScanViewIF;

public class ScanPresenter implements ScanPresenterIF {

    private static final String TAG = "ScanPresenter";

    ScanViewIF scanViewIF;

    public ScanPresenter(ScanViewIF scanViewIF){
        this.scanViewIF = scanViewIF;
    }


    @Override
    public void bindGatewayLink(final String gatewayType) {
        // The home id is read once from the saved current-home info before any request, so
        // getCurrentHomeInfo must not return null here.
        final String homeId = FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid();
        // Looks the gateway up using the account and password from the view plus the access id and
        // key set here. Only after the lookup succeeds is the gateway linked to the home, with the
        // same account and password.
        TalvaTorSdk.getDeviceInstance().getGatewayInfo(new GatewayParam()
                .setAccessId("YOUR_ACCESS_ID")
                .setKey("YOUR_ACCESS_KEY")
                .setBindid(scanViewIF.gatewayAccount())
                .setBindstr(scanViewIF.gatewayPassword()), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... objects) {

                TalvaTorSdk.getUserInstance().bindGatewayLink(scanViewIF.gatewayAccount(),scanViewIF.gatewayPassword(),homeId, new OnResultCallback() {
                    @Override
                    public void onSuccess(String... objects) {
                        scanViewIF.onSuccess(gatewayType);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        Log.e(TAG,"bindGatewayLink....onError: "+code  + "..." + errorMsg);
                        scanViewIF.onFailure(code,errorMsg);
                    }
                });
            }

            @Override
            public void onError(String code, String errorMsg) {
                Log.e(TAG,"onError...getGatewayInfo: " + code + "..." + errorMsg);
                // Codes 0 and 103 are both reported as -1. Code 104 still goes on to
                // bindGatewayLink and returns early, so no lookup failure is reported. Other codes
                // pass through unchanged. Example: code 103 with message m gives onFailure("-1",
                // m).
                if ("0".equals(code)) {
                    code = "-1";
                } else if ("103".equals(code)) {
                    code = "-1";
                } else if (code.equals("104")) {
                    TalvaTorSdk.getUserInstance().bindGatewayLink(scanViewIF.gatewayAccount(), scanViewIF.gatewayPassword(), homeId, new OnResultCallback() {
                        @Override
                        public void onSuccess(String... objects) {
                            scanViewIF.onSuccess(gatewayType);
                        }

                        @Override
                        public void onError(String code, String errorMsg) {
                            scanViewIF.onFailure(code, errorMsg);
                        }
                    });
                    return;
                }

                scanViewIF.onFailure(code, errorMsg);
            }
        });
    }

    @Override
    public void addHomeMemberWithQrCode(@NonNull String qrCode) {
        TalvaTorSdk.getUserInstance().addHomeMemberWithQrCode(qrCode, new OnResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                scanViewIF.dismissImmediatelyAwaitDialog();
                scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.home_request_succeed));
                scanViewIF.finish();
            }

            @Override
            public void onError(String code, String errorMsg) {
                scanViewIF.dismissImmediatelyAwaitDialog();
                Log.e(TAG,"addHomeMemberWithQrCode...onError: " +code+"..."+errorMsg);
                if ("32".equals(code)) {
                    scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.scan_failure));
                } else if ("93".equals(code)) {
                    scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.home_request_repeat));
                } else {
                    scanViewIF.showToast(errorMsg);
                }
                scanViewIF.finish();
            }
        });
    }

    @Override
    public void addDeviceWithIEEE(String ieee) {
        // Copied to a final local for the callback. On success DeviceSearchActivity is started
        // from the view's context with the IEEE under the extra key "ieee", and the scanner then
        // closes.
        final String ieeeStr = ieee;
        TalvaTorSdk.getDeviceInstance().addDeviceWithIEEE(ieee, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                scanViewIF.dismissImmediatelyAwaitDialog();
                scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.request_succeed));
                Intent intent = new Intent(scanViewIF.getContext(), DeviceSearchActivity.class);
                intent.putExtra("ieee",ieeeStr);
                scanViewIF.getContext().startActivity(intent);
                scanViewIF.finish();
            }

            @Override
            public void onError(String code, String errorMsg) {
                scanViewIF.dismissImmediatelyAwaitDialog();
                scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.request_failure));
                scanViewIF.finish();
            }
        });
    }

    @Override
    public void loginWithAccessToken(String accessID,String accessToken) {
        TalvaTorSdk.getUserInstance().loginWithAccessToken(2, accessID, accessToken, new OnResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                scanViewIF.dismissImmediatelyAwaitDialog();
                scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.request_succeed));
                scanViewIF.finish();
            }

            @Override
            public void onError(String code, String errorMsg) {
                scanViewIF.dismissImmediatelyAwaitDialog();
                if (code.equals("9") || code.equals("10")) {
                    scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.qr_code_hint));
                } else {
                    scanViewIF.showToast(scanViewIF.getContext().getResources().getString(R.string.request_failure));
                }
                scanViewIF.finish();
            }
        });
    }
}
