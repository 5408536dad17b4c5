package com.talvator.smart.utils;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.utils.MD5Utils;
import com.talvator.smart.user.utils.TalvaTorSPUtils;

import java.util.UUID;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Helpers shared by the SDK request classes and the app.
 */
public class FbCommonUtils {

    /**
     * The one Gson used for every request body and reply. Null fields are left out of the JSON,
     * and HTML characters such as '=' are not escaped, so encrypted values go out as they are.
     */
    public static final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Encrypts a password or a verify code before it is sent to the user cloud: the lowercase hex
     * MD5 of the text. The cloud keeps and compares only this form, so the same input always gives
     * the same value.
     */
    public static String encryptWithUser(String text) {
        return MD5Utils.encrypt(text);
    }

    /**
     * Identifier of this phone, sent as "mac" with logins and registrations. It is the Android id
     * when the system has one; otherwise a random id is made once and kept in the SDK's
     * preferences, so the value stays the same across starts.
     */
    public static String getDeviceId() {
        String androidId = null;
        try {
            // Any exception here is logged, and the stored random id is used instead.
            androidId = Settings.Secure.getString(TalvaTorSdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.e("FbCommonUtils", "getDeviceId: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            // A UUID with its four dashes removed: 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // commit() writes before returning, so the next call reads this same id.
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    /**
     * OkHttp logging sink that writes through LogUtils, so request logs follow the debug mode.
     */
    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtils.d("HttpLogger", message);
        }
    }
}
