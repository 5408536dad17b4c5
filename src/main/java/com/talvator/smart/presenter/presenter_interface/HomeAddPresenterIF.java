/*
 * A presenter contract with one call that creates a home from a User.HomeInfo.
 */
package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.user.bean.bean.User;

/**
 * Create a home.
 */
public interface HomeAddPresenterIF {

    void createHome(User.HomeInfo homeInfo);
}
