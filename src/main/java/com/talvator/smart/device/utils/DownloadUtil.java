/*
 * Copies an HTTP response body into a file in the app's storage through one shared OkHttp client.
 * download first resolves the target folder and parses the URL on the caller's thread, and fails
 * at once if either step fails. The request then runs asynchronously, and the body is copied in 8
 * KB chunks with percent progress. Each path out ends in onDownloadSuccess or onDownloadFailed.
 */
package com.talvator.smart.device.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over HTTP into a folder of the app's storage. The listener is called on
 * OkHttp's worker thread.
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    /**
     * Created lazily by get, which is synchronized, so two threads calling it at once cannot build
     * two clients.
     */
    private static DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient;

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Downloads url into the folder saveDir, which is taken relative to the app's external files
     * folder (or its internal files folder when there is no external storage). The file keeps the
     * last segment of the URL as its name.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        final File dir;
        try {
            // The folder is resolved before any request is queued, so a folder that cannot be
            // created fails with no network traffic.
            dir = getSaveDir(saveDir);
        } catch (IOException e) {
            LogUtils.e(TAG, "download: " + e.getMessage());
            listener.onDownloadFailed();
            return;
        }
        // HttpUrl.parse returns null for text that is not an http or https URL, such as a bare
        // file name.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onDownloadFailed();
            return;
        }
        Request request = new Request.Builder().url(httpUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "download onFailure: " + e.getMessage());
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status such as 404 counts as a failure. The response is closed first
                // so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // FileOutputStream truncates an existing file of the same name, so that file is
                // overwritten.
                File file = new File(dir, getNameFromUrl(url));
                byte[] buf = new byte[8192];
                // contentLength is -1 when the server sends no length, and the total > 0 check
                // then skips the progress reports.
                long total = body.contentLength();
                long sum = 0;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The multiplication comes before the division to keep precision. For
                            // example, 4096 of 16384 bytes gives 409600 / 16384 = 25 percent.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    LogUtils.e(TAG, "download write: " + e.getMessage());
                    // try-with-resources has already closed both streams here, so the partial file
                    // can be deleted.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // Runs on every exit from the copy, including the early return.
                    response.close();
                }
                listener.onDownloadSuccess();
            }
        });
    }

    private File getSaveDir(String saveDir) throws IOException {
        Context context = TalvaTorSdk.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // A null or empty saveDir stores the file directly in the base folder.
        File dir = TextUtils.isEmpty(saveDir) ? base : new File(base, saveDir);
        // mkdirs also creates missing parent folders. A path that exists as a plain file fails
        // here too.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /**
     * "https://host/a/b/file.bin?x=1" gives "file.bin".
     */
    public static String getNameFromUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // lastIndexOf gives -1 when there is no slash, so the whole string is kept. A URL ending
        // in "/" gives an empty name, which is replaced by "download".
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    public interface OnDownloadListener {

        void onDownloadSuccess();

        /**
         * @param progress percent downloaded
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
