/*
 * Turns numeric error codes, passed as decimal strings, into short Toast messages, with one method
 * for device cloud codes and one for user system codes. Each method logs the raw code under TAG
 * first, parses it with Integer.valueOf, then switches to a message taken from string resources.
 * Some codes are only logged and show nothing, and any unlisted code falls back to a generic
 * message. The methods share only the static application context, so they can run without an
 * Activity.
 */
package com.talvator.smart.error;

import android.util.Log;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;

/**
 * Holds only static members and no mutable state, so each call stands alone and the two methods
 * can be called in any order.
 */
public class PublicErrorCode {

    /**
     * Log tag for both methods, so their entries can be filtered together in Logcat.
     */
    private static final String TAG = "PublicErrorCode";

    /**
     * 设备云端的错误信息
     */
    public static void deviceCloudError(String e){
        // Logging before parsing means a code that later fails to parse still leaves a trace in
        // the log.
        Log.e(TAG, "deviceCloudError: " + e );
        // The code must be a decimal integer string such as "107"; null, blank or text like "abc"
        // makes Integer.valueOf throw NumberFormatException to the caller, and no Toast is shown.
        switch(Integer.valueOf(e)){
            case -1:
                // This message is an inline literal rather than a string resource, so it stays the
                // same whatever the device language.
                Toast.makeText(MyApplication.applicationContext, "数据异常", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // Messages are read through MyApplication.applicationContext, so it must be set
                // before either method runs, otherwise the lookup throws NullPointerException.
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_failure), Toast.LENGTH_SHORT).show();
                break;
            case 91:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_get_data_error), Toast.LENGTH_SHORT).show();
                break;
            case 100:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_submit_data_error), Toast.LENGTH_SHORT).show();
                break;
            case 101:
                // Code 101 here means a gateway connection failure, while userSystemError treats
                // the same 101 as a network problem, so callers must pick the method that matches
                // where the code came from.
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_gateway_connection_failed), Toast.LENGTH_SHORT).show();
                break;
            case 102:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_key_does_not_exist), Toast.LENGTH_SHORT).show();
                break;
            case 103:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_gateway_does_not_exist), Toast.LENGTH_SHORT).show();
                break;
            case 105:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_non_https_request), Toast.LENGTH_SHORT).show();
                break;
            case 107:
                // Example: e = "107" logs "deviceCloudError: 107", parses to 107 and shows the
                // device-not-online text here.
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_device_is_not_online), Toast.LENGTH_SHORT).show();
                break;
            case 108:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.device_error_result_door_lock_remote_unlocking_is_not_activated), Toast.LENGTH_SHORT).show();
                break;
            // Code 1100 shows no Toast here; only the log line written before the switch records
            // it, unlike userSystemError, where 1100 does show a message.
            case 1100:
                break;
            default:
                // Unlisted codes, such as "104", are logged a second time with this extra marker
                // and then shown the generic other-exception message, so a code reaching here
                // appears twice in the log.
                Log.e(TAG, "deviceCloudError: 其他异常" + e );
                // Toast.makeText needs a thread with a Looper, so a call from a plain background
                // thread fails at this point; both methods should be called on the main thread.
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_Other_exception), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 用户系统的错误
     */
    public static void userSystemError(String e){
        // Same flow as deviceCloudError: log the raw code, parse it, then pick a message, with the
        // same NumberFormatException for a null or non-numeric code.
        Log.e(TAG, "userSystemError: " + e );
        switch(Integer.valueOf(e)){
            // Codes -1 and 24 are logged but produce no Toast, so the user sees nothing on screen
            // for them.
            case -1:
                break;
            // Codes 2 to 23 each map to their own string resource; Java rejects duplicate case
            // labels at compile time, so adding a code that is already listed will not build.
            case 2:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_The_phone_number_is_not_registered), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_wrong_password), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_MAC_address_has_been_changed), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.hint_input_code_erro), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_Verification_code_expired), Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_The_phone_number_is_already_registered), Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Registration_is_successful_but_creating_a_home_fails), Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Accesstoken_expired), Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Accesstoken_does_not_exist), Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Avatar_upload_failed), Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Information_update_failed), Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Objectid_error), Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_User_does_not_exist), Toast.LENGTH_SHORT).show();
                break;
            case 15:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_User_permission_error), Toast.LENGTH_SHORT).show();
                break;
            case 16:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Gateway_password_error), Toast.LENGTH_SHORT).show();
                break;
            case 17:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_gateway_has_been_bound), Toast.LENGTH_SHORT).show();
                break;
            case 18:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Invalid_invitation_code), Toast.LENGTH_SHORT).show();
                break;
            case 19:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Already_in_the_family), Toast.LENGTH_SHORT).show();
                break;
            case 20:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Not_in_the_family), Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_the_same_person), Toast.LENGTH_SHORT).show();
                break;
            case 22:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Not_the_creator), Toast.LENGTH_SHORT).show();
                break;
            case 23:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.user_error_Not_the_same_person), Toast.LENGTH_SHORT).show();
                break;
            case 24:
                break;
            // Label order does not matter to a switch; 500, 101, 400 and 401 are matched by value,
            // so new codes can go anywhere in the list.
            case 500:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_Server_exception), Toast.LENGTH_SHORT).show();
                break;
            case 101:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_network_anomaly), Toast.LENGTH_SHORT).show();
                break;
            case 400:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.Illegal_request), Toast.LENGTH_SHORT).show();
                break;
            case 401:
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_Incorrect_input_request_failed), Toast.LENGTH_SHORT).show();
                break;
            case 1100:
                // Here 1100 shows the incorrect username or password message, whereas
                // deviceCloudError stays silent for the same number.
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.login_Incorrect_username_or_password), Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any other value, such as "25" or "999", is logged again and falls back to the
                // generic other-exception text.
                Log.e(TAG, "deviceCloudError: 其他异常" + e );
                Toast.makeText(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.toast_Other_exception), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
