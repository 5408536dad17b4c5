package com.talvator.smart.device.listener;

/**
 * State of the connection to the device push server: 0 connecting, 1 connected.
 */
public interface OnServerListener {

    void onConnectionServerStatus(int status);
}
