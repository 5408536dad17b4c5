package com.talvator.smart.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvator.smart.sdk.TalvaTorSdk;

/**
 * The SDK's own SharedPreferences file: the logged-in user, the cached gateway and device data
 * (DeviceDao) and the generated device id.
 */
public class TalvaTorSPUtils {

    private static final String SP_NAME = "talvator_sdk";

    /**
     * Looked up on each call. Android keeps one instance per file name in a process, so all
     * callers see the same edits.
     */
    public static SharedPreferences getSP() {
        return TalvaTorSdk.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
