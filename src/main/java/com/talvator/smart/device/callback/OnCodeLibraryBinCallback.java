package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Download of an infrared code-library file. Called on the main thread.
 */
public interface OnCodeLibraryBinCallback extends OnBaseCallback {

    void onDownloadSuccess(String result);

    /**
     * Progress of the download while it runs, on the main thread.
     */
    void onDownloading(int progress);
}
