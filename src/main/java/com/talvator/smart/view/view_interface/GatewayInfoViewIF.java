/*
 * Contract for a gateway details screen. The presenter reads the home id, gateway name, account
 * and password from the view to rename, unbind, upgrade or factory-reset the gateway. It reports
 * each outcome, the upgrade progress and the version back through the callbacks.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.widget.ItemView;

import java.util.List;

public interface GatewayInfoViewIF extends ViewIF {
    String homeId();

    void showInputDialog(ItemView gatewayRoomName);

    String gatewayName();

    String gatewayAccount();

    void updateGatewayNameSuccess(String gatewayName);

    void unBindGatewaySuccess(String msgCode);

    /**
     * Offers an upgrade from the current gateway version to a new one, with its upgrade type.
     */
    void showUpdateNewGateway(String gatewayVersion, String upgradeVersion, String upgradeType);

    String upgradeUrl();

    String upgradeType();

    void getNewGatewaySuccess(List<GatewayVersionResponse> nowGatewayVersion);

    void updateProgress(int progress);

    void restoreFactorySettingsSuccessfully(String account);

    String gatewayPassword();

    void gatewayVersion(int version);
}
