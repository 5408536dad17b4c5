package com.talvator.smart.utils;

import android.content.Context;
import android.os.Environment;

import com.talvator.smart.application.MyApplication;

import java.io.File;

/**
 * App file locations.
 */
public class AppUtils {

    /**
     * Folder downloaded apps (such as the gateway vendor's app) are saved to: the app's own
     * download folder, which needs no storage permission.
     */
    public static final String SAVE_REAL_PATH = savePath();

    private AppUtils() {
    }

    /**
     * Runs once, when the class loads. If applicationContext is still null then, the fixed
     * external path is kept for the whole run.
     */
    private static String savePath() {
        Context context = MyApplication.applicationContext;
        if (context != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                // getExternalFilesDir returns null when external storage is unavailable, so
                // internal storage is used instead.
                dir = new File(context.getFilesDir(), "download");
            }
            return dir.getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";
    }
}
