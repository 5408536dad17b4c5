/*
 * View contract through which an about screen shows the app's version name and version info.
 */
package com.talvator.smart.view.view_interface;

public interface AboutViewIF extends BaseViewIF {
    void showAppInfoDialog(String versionName, String versionInfo);
}
