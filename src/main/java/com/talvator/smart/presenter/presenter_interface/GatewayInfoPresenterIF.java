/*
 * Declares gateway operations: reading info, renaming, version check and update, unbinding,
 * factory reset and home info.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface GatewayInfoPresenterIF extends BasePresenterIF {

    void getGatewayInfo();

    void updateGatewayName();

    void getGatewayNewVersion();

    void getHomeInfo();

    void sendUpdateGatewayInstruction();

    void unBindGateway();

    void gatewayFactoryReset();
}
