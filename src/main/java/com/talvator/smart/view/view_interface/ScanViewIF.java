/*
 * Hands a scan result to the view and supplies gateway credentials.
 */
package com.talvator.smart.view.view_interface;

public interface ScanViewIF extends BaseViewIF {
    void processData(String result);

    String gatewayAccount();

    String gatewayPassword();
}
