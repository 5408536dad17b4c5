package com.talvator.smart.device.api;

/**
 * Device method result code communication result
 */
public class DeviceResultCode {

    /**
     * Command execution failed
     */
    public static final int DEVICE_RESULT_FAILURE = 0;

    /**
     * Command execution succeeded
     */
    public static final int DEVICE_RESULT_SUCCESS = 1;


    /**
     * Secondary success code
     */
    public static final int DEVICE_RESULT_SUCCESS_2 = 2;

    /**
     * Failed to download file
     */
    public static final int DEVICE_RESULT_DOWNLOAD_FILE_FAILED = -1;

    /**
     * Submitted invalid or data error
     */
    public static final int DEVICE_RESULT_SUBMIT_DATA_ERROR = 100;

    /**
     * Gateway connection failed
     */
    public static final int DEVICE_RESULT_GATEWAY_CONNECTION_FAILED = 101;

    /**
     * Key does not exist
     */
    public static final int DEVICE_RESULT_KEY_DOES_NOT_EXIST = 102;

    /**
     * Gateway does not exist
     */
    public static final int DEVICE_RESULT_GATEWAY_DOES_NOT_EXIST = 103;

    /**
     * Device does not exist
     */
    public static final int DEVICE_RESULT_DEVICE_NOT_EXIST = 104;

    /**
     * Non-HTTPS request
     */
    public static final int DEVICE_RESULT_NON_HTTPS_REQUEST = 105;

    /**
     * Device is not online
     */
    public static final int DEVICE_RESULT_DEVICE_IS_NOT_ONLINE = 107;

    /**
     * Door lock remote unlock function is not activated
     */
    public static final int DEVICE_RESULT_DOOR_LOCK_REMOTE_UNLOCKING_IS_NOT_ACTIVATED = 108;

}
