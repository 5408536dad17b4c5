package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.user.bean.bean.User;

/**
 * Edit or delete a home and list its members.
 */
public interface HomeInfoEditPresenterIF {

    /**
     * Sends the fields set in homeInfo (name, address or picture path).
     */
    void updateHomeInfo(User.HomeInfo homeInfo);

    /**
     * Deletes the home with this id.
     */
    void deleteHome(String homeId);

    /**
     * Reads the members of the home.
     */
    void getHomeMemberInfo(String homeId);
}
