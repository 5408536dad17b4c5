/*
 * Gives the presenter the gateway account, password and home id for manual adding.
 */
package com.talvator.smart.view.view_interface;

public interface GDManualAddGatewayViewIF extends ViewIF {
    String gatewayAccount();

    String gatewayPassword();
    String homeId();
}
