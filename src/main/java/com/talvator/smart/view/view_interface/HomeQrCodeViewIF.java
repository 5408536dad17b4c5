package com.talvator.smart.view.view_interface;

/**
 * Invite QR code of a home.
 */
public interface HomeQrCodeViewIF extends BaseViewIF {

    /**
     * The invite code and its expiry (Unix seconds); a null code shows the failure panel.
     */
    void setQrCode(String invitecode, String expire);
}
