package com.talvator.smart.view.view_interface;

/**
 * Screen that sets up a new gateway's default scenes and rooms.
 */
public interface GatewayInitDataViewIF extends ViewIF {

    /**
     * 1 when the default scenes and rooms are in place, 0 on the first failure.
     */
    void initResult(int result);
}
