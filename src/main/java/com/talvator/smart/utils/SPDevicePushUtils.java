/*
 * Stores one boolean per device uid in the "device_push" preferences, through a lazily created
 * single instance. saveDeviceUid writes with apply, so the write finishes in the background.
 * getDeviceUid gives false for a uid never saved.
 */
package com.talvator.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvator.smart.application.MyApplication;

/**
 * Remembers per device uid whether its alarm pushes are subscribed.
 */
public class SPDevicePushUtils {

    private static final String SP_NAME = "device_push";

    private static SPDevicePushUtils instance;

    private SPDevicePushUtils() {
    }

    public static SPDevicePushUtils getInstance() {
        if (instance == null) {
            synchronized (SPDevicePushUtils.class) {
                if (instance == null) {
                    instance = new SPDevicePushUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getSP() {
        return MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveDeviceUid(String deviceUid, boolean push) {
        // String.valueOf makes a null uid the key "null", so all null uids share one entry.
        getSP().edit().putBoolean(String.valueOf(deviceUid), push).apply();
    }

    public boolean getDeviceUid(String deviceUid) {
        return getSP().getBoolean(String.valueOf(deviceUid), false);
    }
}
