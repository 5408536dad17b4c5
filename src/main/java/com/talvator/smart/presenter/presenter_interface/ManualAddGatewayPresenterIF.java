/*
 * Declares a single operation that binds a gateway from a code string.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface ManualAddGatewayPresenterIF {
    void bindGatewayLink(String gatewayCode);
}
