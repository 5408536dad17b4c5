package com.talvator.smart.presenter.presenter_interface;

/**
 * Invite QR code of a home.
 */
public interface HomeQrCodePresenterIF {

    /**
     * Reads the invite code that the QR code shows for this home.
     */
    void getHomeInviteCode(String homeId);
}
