package com.talvator.smart.app;

/**
 * App-level services of the SDK (TalvaTorSdk.getAppInstance()).
 */
public interface TalvaTorAppIF {

    /**
     * Downloads the gateway vendor's app (an APK) into the folder path and reports the saved file.
     */
    void downloadGatewayApp(String path, OnDownloadCallback callback);
}
