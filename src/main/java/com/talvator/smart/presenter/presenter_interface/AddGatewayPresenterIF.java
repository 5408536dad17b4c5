package com.talvator.smart.presenter.presenter_interface;

/**
 * Add-gateway screen. The screen hands the binding itself to the scan screen (ScanPresenterIF), so
 * it calls nothing here.
 */
public interface AddGatewayPresenterIF {
}
