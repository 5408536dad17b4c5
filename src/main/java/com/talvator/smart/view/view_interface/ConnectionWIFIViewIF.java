package com.talvator.smart.view.view_interface;

/**
 * Wi-Fi entry screen used before a gateway or camera is put on the network.
 */
public interface ConnectionWIFIViewIF extends ViewIF {

    /**
     * msg is the text of the dialog shown when there is no Wi-Fi.
     */
    void noWifiDialog(String msg);
}
