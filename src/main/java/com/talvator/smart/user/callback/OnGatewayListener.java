/*
 * Callback notified when a gateway gets linked, or unlinked by macid.
 */
package com.talvator.smart.user.callback;

public interface OnGatewayListener {
    void linkGateway();

    void unlinkGateway(String macid);
}
