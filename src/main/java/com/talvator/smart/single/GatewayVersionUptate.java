/*
 * Shows a hint dialog with two buttons: one closes it, the other opens the gateway vendor's app.
 * versionUpdate builds the dialog and keeps it in hintDialog, which both button handlers dismiss.
 * The open button goes to openGatewayApp, which launches the app when the package manager finds
 * it. Otherwise it downloads the APK through the SDK and passes the file to installApk. The
 * download callbacks switch to the UI thread before they show a toast or start the installer.
 */
package com.talvator.smart.single;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.app.OnDownloadCallback;
import com.talvator.smart.base.BasePhotoActivity;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.AppUtils;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.widget.dialog.CommonHintDialog;

import java.io.File;

/**
 * A gateway of the old generation (version type 2) is managed with the gateway vendor's own app:
 * this tells the user and opens that app, downloading and installing it first when it is
 * missing.
 */
public class GatewayVersionUptate {
    private static final String TAG = "GatewayVersionUptate";

    /**
     * Package of the gateway vendor's app.
     */
    public static final String GATEWAY_APP_PACKAGE = "com.fbee.huiguanjia_p";

    private static GatewayVersionUptate instance;
    /**
     * The dialog shown last; the button lambdas read it on click, and by then create() has set it.
     */
    private CommonHintDialog hintDialog;

    private GatewayVersionUptate() {
    }

    public static GatewayVersionUptate getInstance() {
        if (instance == null) {
            synchronized (GatewayVersionUptate.class) {
                if (instance == null) {
                    instance = new GatewayVersionUptate();
                }
            }
        }
        return instance;
    }

    public void versionUpdate(final Activity activity) {
        // A missing or finishing activity cannot host a dialog window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(activity)
                .setContent(activity.getResources().getString(R.string.gateway_version_low_hint))
                .setContentGravity(Gravity.LEFT)
                .setLayoutId(R.layout.custom_dialog_right_ok);
        // The button labelled cancel only closes the dialog.
        builder.setPositiveButton(activity.getResources().getString(R.string.cancel), v -> hintDialog.dismiss());
        builder.setNegativeButton(activity.getResources().getString(R.string.gateway_app_download), v -> {
            hintDialog.dismiss();
            openGatewayApp(activity);
        });
        hintDialog = builder.create();
        hintDialog.show();
        // The window is sized after show(), so these attributes apply to the visible dialog: it
        // fills the screen width, with 20 dp of padding on each side.
        Window window = hintDialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void openGatewayApp(final Activity activity) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the code then falls through to the download.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(GATEWAY_APP_PACKAGE);
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        Toast.makeText(activity, R.string.gateway_app_downloading, Toast.LENGTH_SHORT).show();
        // The APK is saved under AppUtils.SAVE_REAL_PATH; the start and progress callbacks only
        // log.
        TalvaTorSdk.getAppInstance().downloadGatewayApp(AppUtils.SAVE_REAL_PATH, new OnDownloadCallback() {
            @Override
            public void onStartDownload() {
                LogUtils.e(TAG, "onStartDownload");
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.e(TAG, "onDownloading: " + progress);
            }

            @Override
            public void onDownloadSuccess(File file) {
                // The install starts an activity, so it is posted to the UI thread.
                activity.runOnUiThread(() -> installApk(activity, file));
            }

            @Override
            public void onError(String code, String desc) {
                LogUtils.e(TAG, "onError: " + code + "..." + desc);
                // A failed download is logged and shown to the user as a toast on the UI thread.
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.gateway_app_download_failed, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void installApk(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is started as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, BasePhotoActivity.FILE_PROVIDER_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
