/*
 * Downloads the gateway app's APK over HTTP into a given folder and reports start, percent
 * progress, success or an error code. downloadGatewayApp checks the folder, posts the start and
 * enqueues an OkHttp call. The OkHttp callbacks run off the main thread, so they write the file
 * and relay every result through a main-looper Handler. The single instance and its lazily built
 * client are shared by all downloads.
 */
package com.talvator.smart.app;

import android.os.Handler;
import android.os.Looper;

import com.talvator.smart.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * App-level services of the SDK: the download of the gateway vendor's app.
 */
public class TalvaTorApp implements TalvaTorAppIF {

    private static final String TAG = "TalvaTorApp";

    /**
     * Where the gateway vendor's app is published. Public static and not final, so it can be
     * pointed at another host.
     */
    public static String GATEWAY_APP_URL = "https://dev.iot-hub.example/app/gateway_app.apk";

    /**
     * Name the downloaded APK is saved under.
     */
    public static final String GATEWAY_APP_FILE_NAME = "gateway_app.apk";

    /**
     * Created on the first getInstance call, which is synchronized on the class, so only one
     * instance is ever made.
     */
    private static TalvaTorApp instance;

    /**
     * Every callback to the caller goes through this handler, so callers always hear back on the
     * main thread, in the order the posts were made.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpClient mOkHttpClient;

    private TalvaTorApp() {
    }

    public static synchronized TalvaTorApp getInstance() {
        if (instance == null) {
            instance = new TalvaTorApp();
        }
        return instance;
    }

    /**
     * Built on first use and reused afterwards. Only the connect timeout is set, so OkHttp's
     * defaults apply to reads and writes.
     */
    private OkHttpClient okHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Errors: "-1" when the folder cannot be made or the file cannot be written, "101" when the
     * server cannot be reached, otherwise the HTTP status code.
     */
    @Override
    public void downloadGatewayApp(String path, final OnDownloadCallback callback) {
        final File dir = new File(path);
        // An existing folder passes. Otherwise mkdirs must succeed, or "-1" is reported and no
        // request is made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            postError(callback, "-1", "cannot create " + dir.getAbsolutePath());
            return;
        }
        final File file = new File(dir, GATEWAY_APP_FILE_NAME);
        // Posted before the call is enqueued, so on the main thread onStartDownload comes before
        // any progress, error or success.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartDownload();
            }
        });
        Request request = new Request.Builder().url(GATEWAY_APP_URL).get().build();
        okHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "downloadGatewayApp onFailure: " + e.getMessage());
                postError(callback, "101", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status, or no body, reports the HTTP code and closes the response to
                // free the connection.
                if (!response.isSuccessful() || body == null) {
                    postError(callback, String.valueOf(response.code()), response.message());
                    response.close();
                    return;
                }
                // This is -1 when the server sends no length. In that case no progress is reported
                // and the caller sees only start and success.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // With total 20000, after 8192 bytes 819200 / 20000 gives 40. A post
                            // is made only when the percent changes, so there are at most about a
                            // hundred.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    LogUtils.e(TAG, "downloadGatewayApp write: " + e.getMessage());
                    // A failed write deletes the partial file, so a failure never leaves a
                    // truncated APK under the expected name.
                    file.delete();
                    postError(callback, "-1", e.toString());
                    return;
                } finally {
                    // Runs on both paths, including the early return from the catch, so the
                    // response is closed before success or failure is posted.
                    response.close();
                }
                // Posted only after the streams are flushed and closed, so the file is complete
                // when the caller receives it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadSuccess(file);
                    }
                });
            }
        });
    }

    private void postError(final OnDownloadCallback callback, final String code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }
}
