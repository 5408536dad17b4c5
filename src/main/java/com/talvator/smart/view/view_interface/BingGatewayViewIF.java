package com.talvator.smart.view.view_interface;

/**
 * Add-gateway screen: the home the gateway is bound to, and the bind error codes (-1 gateway not
 * reachable, 16 wrong password, 17 already bound, 102 timeout).
 */
public interface BingGatewayViewIF extends ViewIF {

    String homeId();

    /**
     * msg is the text shown for a failed bind.
     */
    void error(String msg);
}
