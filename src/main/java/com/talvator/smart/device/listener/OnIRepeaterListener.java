package com.talvator.smart.device.listener;

/**
 * Reports of infrared repeaters. Called on the main thread.
 */
public interface OnIRepeaterListener {

    /**
     * result is the outcome of matching codes for a device of deviceType.
     */
    void onMatchingResult(String uuid, int result, int deviceType);

    void onControlKey(String uuid, int deviceType, int key);

    /**
     * errorCode is the outcome of studying the key keyId.
     */
    void onStudyReport(String uuid, int deviceType, int keyId, int errorCode);

    /**
     * A code group of the repeater (14 hex digits).
     */
    void onCodeBlock(String uuid, String codeBlock);

    void onUpdateCode(String uuid, String result);

    /**
     * Firmware version of the repeater as text.
     */
    void onIRepeaterVer(String uuid, String version);

    void onSaveCodeLibraryReport(String uuid, int result);
}
