package com.talvator.smart.app;

import com.talvator.smart.base.OnBaseCallback;

import java.io.File;

/**
 * Progress and result of a file download by the SDK. Called on the main thread.
 */
public interface OnDownloadCallback extends OnBaseCallback {

    void onStartDownload();

    /**
     * @param progress percent downloaded
     */
    void onDownloading(int progress);

    /**
     * Comes last, after the file is fully written and closed.
     */
    void onDownloadSuccess(File file);
}
