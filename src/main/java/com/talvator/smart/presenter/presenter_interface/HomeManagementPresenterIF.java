package com.talvator.smart.presenter.presenter_interface;

/**
 * The user's homes: reload the list, quit a home.
 */
public interface HomeManagementPresenterIF {

    /**
     * Reloads the list of the user's homes.
     */
    void getAllHomeInfo();

    /**
     * Leaves home homeId. adminId is passed along with the request.
     */
    void quitHome(String homeId, int adminId);
}
