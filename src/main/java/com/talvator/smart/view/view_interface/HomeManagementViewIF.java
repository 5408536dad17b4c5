package com.talvator.smart.view.view_interface;

/**
 * Home list: create, open and quit homes.
 */
public interface HomeManagementViewIF extends BaseViewIF {

    /**
     * The user's home list was reloaded (TalvaTorUserIF.getUser().getHomeInfo()).
     */
    void updateData();
}
