package com.talvator.smart.utils.talvator;

import java.io.File;

/**
 * File helpers.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns false when something could not
     * be deleted; a missing path counts as deleted.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        // A null path gives false rather than counting as deleted.
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        // Children are removed first, because a folder only deletes once it is empty.
        if (file.isDirectory()) {
            // This is null when the folder cannot be listed. The folder delete then fails, and
            // false is returned.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Keeps going after a failure, so as much as possible is deleted.
                    ok &= deleteFile(child);
                }
            }
        }
        // delete() comes first so it still runs when a child failed. With ok first, the
        // short-circuit would skip it.
        return file.delete() && ok;
    }
}
