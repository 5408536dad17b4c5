/*
 * Declares login with a device id and access token, adding a home member from a non-null
 * parameter, binding a gateway, and adding a device by IEEE value.
 */
package com.talvator.smart.presenter.presenter_interface;

import android.support.annotation.NonNull;

public interface ScanPresenterIF {
    void loginWithAccessToken(String deviceId, String accessToken);
    void addHomeMemberWithQrCode(@NonNull String param);
    void bindGatewayLink(String gatewayCode);
    void addDeviceWithIEEE(String ieee);


}
