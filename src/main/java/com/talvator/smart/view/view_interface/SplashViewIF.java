package com.talvator.smart.view.view_interface;

/**
 * Launch screen: once the stored user is refreshed it routes to the main screen or to login.
 */
public interface SplashViewIF extends BaseViewIF {

    /**
     * The user and the home list were refreshed.
     */
    void getHomeInfoListSuccess();

    /**
     * The user was refreshed but the home list was not; the stored homes decide.
     */
    void getUserInfoSuccess();
}
