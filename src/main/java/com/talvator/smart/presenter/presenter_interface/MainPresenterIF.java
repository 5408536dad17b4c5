/*
 * Declares starting and stopping device-record listening, app download, app info lookup by package
 * name, and tag setting.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface MainPresenterIF {

    void listenerDeviceRecord();

    void unListenerDeviceRecord();
    void  downloadApp();
    void getAppInfo(String requestPkgName);
    void setTag();
}
