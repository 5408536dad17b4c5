package com.talvator.smart.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talvator.smart.R;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.widget.dialog.CommonHintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the app needs before the screen goes on. Once every one is
 * granted, permissionsSucceed() runs (once). If any is refused, a dialog explains it and offers
 * the app settings (checked again on return) or leaving the app.
 */
public abstract class BaseCheckPermissionsActivity extends BaseActivity {

    /**
     * Tells this request apart in onRequestPermissionsResult. Subclasses must not reuse this code
     * for their own requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x100;

    /**
     * Storage for pictures and downloads, camera for scanning and photos, location for reading
     * the Wi-Fi name during gateway setup. From Android 13 on the storage permissions can no
     * longer be granted (the app keeps to its own folders there), so they are not asked for.
     */
    protected String[] needPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 33) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissions.toArray(new String[0]);
    }

    /**
     * False while the refusal dialog is up, so onResume does not ask again at once.
     */
    private boolean isNeedCheck = true;
    /**
     * Set once permissionsSucceed() has run. Afterwards onResume stops checking and onAllGranted
     * never calls it again.
     */
    private boolean isSucceed = false;
    private CommonHintDialog missingPermissionDialog;

    /**
     * Called once all permissions are granted.
     */
    public abstract void permissionsSucceed();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including from the settings page. The two flags stop
        // repeated requests.
        if (isNeedCheck && !isSucceed) {
            checkPermissions(needPermissions());
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> denied = findDeniedPermissions(permissions);
        if (denied.isEmpty()) {
            onAllGranted();
        } else {
            // Only the missing permissions are requested. The answer comes back in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void onAllGranted() {
        if (!isSucceed) {
            isSucceed = true;
            permissionsSucceed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result (the request was interrupted) counts as refused.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            onAllGranted();
        } else {
            // Turned off so that the onResume after the system dialog does not ask again while the
            // refusal dialog is up.
            isNeedCheck = false;
            showMissingPermissionDialog();
        }
    }

    /**
     * Explains the refusal: "settings" opens the app's system settings page and the permissions
     * are checked again when the user comes back; "cancel" leaves the app.
     */
    protected void showMissingPermissionDialog() {
        if (isFinishing()) {
            return;
        }
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(this)
                .setTitle(getResources().getString(R.string.permission_hint_title))
                .setContent(getResources().getString(R.string.permission_hint_content));
        builder.setNegativeButton(getResources().getString(R.string.cancel), v -> {
            missingPermissionDialog.dismiss();
            finish();
        });
        builder.setPositiveButton(getResources().getString(R.string.permission_settings), v -> {
            missingPermissionDialog.dismiss();
            // Turned on again so that the onResume after coming back from settings checks anew.
            isNeedCheck = true;
            startAppSettings();
        });
        missingPermissionDialog = builder.create();
        // The dialog can't be cancelled, so the user must pick settings or leaving.
        missingPermissionDialog.setCancelable(false);
        missingPermissionDialog.show();
        Window window = missingPermissionDialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
