/*
 * A lazily created singleton that reports, for a given Context, whether the WeChat package is
 * among the installed packages.
 */
package com.talvator.smart.single;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Checks whether the WeChat app is installed, before a WeChat login is started.
 */
public class WeixinAvilible {

    /**
     * Package name of the WeChat app.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static WeixinAvilible instance;

    private WeixinAvilible() {
    }

    public static WeixinAvilible getInstance() {
        if (instance == null) {
            synchronized (WeixinAvilible.class) {
                if (instance == null) {
                    instance = new WeixinAvilible();
                }
            }
        }
        return instance;
    }

    public boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests no extra package details, since only package names are compared; a null
        // list counts as not installed. From Android 11 the list can leave out packages this app
        // has not declared as visible, and those also read as not installed.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (WECHAT_PACKAGE.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
