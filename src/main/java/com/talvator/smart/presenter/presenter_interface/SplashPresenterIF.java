package com.talvator.smart.presenter.presenter_interface;

/**
 * Launch: refresh the stored user.
 */
public interface SplashPresenterIF {

    /**
     * Reads the user info, then the home list.
     */
    void getUserInfo();
}
