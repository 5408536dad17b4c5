package com.talvator.smart.sdk.api;

/**
 * Entry point of the user/account cloud API. Every user service posts to this one URL and names
 * the service in the body ("service": "App.Login.Phonelogin", ...). The field is public static
 * but not final, so a caller or a test can point the SDK at another host at runtime.
 */
public class ApiUserUrl {

    /**
     * Not final, so callers read the current value rather than a compiled-in constant.
     */
    public static String FEIBI_URL = "https://dev.iot-hub.example/userapi/index.php";
}
