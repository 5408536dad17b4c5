/*
 * Links the main screen to the device SDK in three parts. listenerDeviceRecord registers seven
 * listener fields and unListenerDeviceRecord removes the same seven, so the two calls belong
 * together. Scene, task, timer, group, arming and device-rename notices all lead to
 * uploadDeviceOperations, which sends the stored operation list and then trims what was sent; the
 * isUploading flag stops a second upload from starting while one is pending. Sensor and door-lock
 * alarms go through showAlarm, which starts the dialog from the application context, while the
 * download, install and app-info methods use the view for context, dialogs and failure reports.
 */
package com.talvator.smart.presenter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talvator.smart.R;
import com.talvator.smart.app.OnDownloadCallback;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.presenter.presenter_interface.MainPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.AppUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.PushUtils;
import com.talvator.smart.view.activity.GlobalDialogActivity;
import com.talvator.smart.view.view_interface.AboutViewIF;

import java.io.File;
import java.util.List;

/**
 * Presenter of the main screen.
 * <ul>
 * <li>Device records: while listened to, device alarms that carry a push text open the alarm
 * dialog (GlobalDialogActivity type 1), and the device operation records the SDK keeps on the phone
 * (FbSPUtils) are uploaded to the user service whenever a scene, task, timer, room or arming change
 * has added one, so the log tab of every member shows them.</li>
 * <li>App info and download: the version of an installed app, and the download and install of the
 * gateway vendor's app.</li>
 * <li>Push: switches the push channel on for the logged-in user.</li>
 * </ul>
 */
public class MainPresenter extends Base implements MainPresenterIF {

    /**
     * Authority of the app's FileProvider, through which a downloaded APK is handed to the
     * installer.
     */
    private static final String FILE_PROVIDER = "com.heisac.smart.fileProvider";

    /**
     * View used only by the download, install and app-info paths; the record listeners and
     * showAlarm never touch it.
     */
    private AboutViewIF aboutViewIF;

    /**
     * True from the moment an upload is sent until its callback runs; notices that arrive
     * meanwhile are dropped rather than queued, and their records stay stored for a later call.
     */
    private boolean isUploading = false;

    public MainPresenter(AboutViewIF aboutViewIF) {
        this.aboutViewIF = aboutViewIF;
    }

    @Override
    public void listenerDeviceRecord() {
        // Each listener is a field created once, so unRegisterDevListener can later be given the
        // same instances.
        TalvaTorSdk.getDeviceInstance().registerDevListener(onSensorListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onDoorLockListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onSceneListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onTaskListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onTimerTaskListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onGroupListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onDefenceListener);
        // Records kept while the app was closed go up now.
        uploadDeviceOperations();
    }

    @Override
    public void unListenerDeviceRecord() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onSensorListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onDoorLockListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onSceneListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onTaskListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onTimerTaskListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onGroupListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onDefenceListener);
    }

    /**
     * Uploads the stored records not uploaded yet. The store is oldest first and only appended to,
     * so after a successful upload the first records, as many as were sent, are dropped.
     */
    private void uploadDeviceOperations() {
        // While an upload is pending or no user is logged in, nothing is sent and the records stay
        // in the store.
        if (isUploading || !TalvaTorSdk.getUserInstance().isLogin()) {
            return;
        }
        final List<DeviceOperation> operations = FbSPUtils.getInstance().getDeviceOperations();
        // With nothing to send, the flag is never set, so no callback has to clear it.
        if (operations.isEmpty()) {
            return;
        }
        // Set before the SDK call, so a notice that arrives during the request stops at the check
        // above.
        isUploading = true;
        TalvaTorSdk.getUserInstance().setDeviceOperations(operations, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // The store is read again because records may have been added while the request
                // ran. Example: 3 records were sent and 5 are stored now, so sent is 3 and only
                // the 2 newer records are saved back.
                List<DeviceOperation> stored = FbSPUtils.getInstance().getDeviceOperations();
                // The min keeps subList from throwing if the store now holds fewer records than
                // were sent.
                int sent = Math.min(operations.size(), stored.size());
                FbSPUtils.getInstance().saveDeviceOperations(stored.subList(sent, stored.size()));
                // Cleared only after the trimmed list is saved, so the next upload reads the store
                // without the records just sent.
                isUploading = false;
                LogUtils.e(TAG, "setDeviceOperations...onSuccess: " + sent);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The records stay stored and go up with the next change.
                isUploading = false;
                LogUtils.e(TAG, "setDeviceOperations...onError: " + errorCode + "..." + errorMsg);
            }
        });
    }

    /**
     * Opens the alarm dialog; pushString is the alarm text the cloud attached to the notice.
     */
    private void showAlarm(NoticeBean noticeBean, String pushString) {
        // A null or empty push text opens no dialog.
        if (TextUtils.isEmpty(pushString)) {
            return;
        }
        // With a device name, the text is the name, a space, then the push text, so "Door" and
        // "opened" give "Door opened"; without a name, the push text is used alone.
        String content = TextUtils.isEmpty(noticeBean.getName()) ? pushString : noticeBean.getName() + " " + pushString;
        Intent intent = new Intent(MyApplication.applicationContext, GlobalDialogActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1);
        intent.putExtra("com.talvator.device_name", content);
        MyApplication.applicationContext.startActivity(intent);
    }

    private OnSensorListener onSensorListener = new OnSensorListener() {
        @Override
        public void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus) {
            // Only the alarm notice does anything; the energy, voltage, online, temperature and
            // humidity notices are left empty here.
            showAlarm(noticeBean, deviceAlarmStatus.getPushstring());
        }

        @Override
        public void onEnergy(NoticeBean noticeBean, int energy) {
        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal) {
        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean online) {
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {
            // A device rename is the only sensor notice that triggers an upload.
            uploadDeviceOperations();
        }

        @Override
        public void onTemp(NoticeBean noticeBean, float temp) {
        }

        @Override
        public void onHumidity(NoticeBean noticeBean, float humidity) {
        }
    };

    private OnDoorLockListener onDoorLockListener = new OnDoorLockListener() {
        @Override
        public void onLockAlarm(NoticeBean noticeBean, int code, String pushString, Long time) {
            // Only lock alarms open the dialog; unlock results, lock state, date and activation
            // notices are ignored.
            showAlarm(noticeBean, pushString);
        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean online) {
        }

        @Override
        public void onEnergy(NoticeBean noticeBean, int energy) {
        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal) {
        }

        @Override
        public void onUnlockResult(NoticeBean noticeBean, int result, String pushString, Long time) {
        }

        @Override
        public void onRemoteUnlockResult(NoticeBean noticeBean, int result, String pushString, Long time) {
        }

        @Override
        public void onLockStatus(NoticeBean noticeBean, int state, Long time) {
        }

        @Override
        public void onDate(NoticeBean noticeBean, Long date, Long time) {
        }

        @Override
        public void onLockActivationStatus(NoticeBean noticeBean, int status) {
        }
    };

    private OnSceneListener onSceneListener = new OnSceneListener() {
        @Override
        public void onCreateOrUpdateScene(List<SceneBean> sceneBeanList) {
            // Every scene change calls for an upload, and uploadDeviceOperations decides whether
            // there is anything to send.
            uploadDeviceOperations();
        }

        @Override
        public void onDeleteScene(List<SceneBean> sceneBeanList) {
            uploadDeviceOperations();
        }

        @Override
        public void onDeleteSceneMember(List<SceneBean> sceneBeanList) {
            uploadDeviceOperations();
        }

        @Override
        public void onUpdateSceneName(List<SceneBean> sceneBeanList) {
            uploadDeviceOperations();
        }
    };

    private OnTaskListener onTaskListener = new OnTaskListener() {
        @Override
        public void onAddTask(List<TaskBean> taskBeans) {
            uploadDeviceOperations();
        }

        @Override
        public void onDeleteTask(List<TaskBean> taskBeans) {
            uploadDeviceOperations();
        }
    };

    private OnTimerTaskListener onTimerTaskListener = new OnTimerTaskListener() {
        @Override
        public void onAddTimerTask(List<TimerTaskBean> timerTaskBeans) {
            uploadDeviceOperations();
        }

        @Override
        public void onDeleteTask(List<TimerTaskBean> timerTaskBeans) {
            uploadDeviceOperations();
        }
    };

    private OnGroupListener onGroupListener = new OnGroupListener() {
        @Override
        public void onAddGroup(List<GroupBean> list) {
            // Adding or deleting a group, or changing its members or name, triggers an upload;
            // changing only the icon does not.
            uploadDeviceOperations();
        }

        @Override
        public void onDeleteGroup(List<GroupBean> list) {
            uploadDeviceOperations();
        }

        @Override
        public void onDeleteGroupMember(List<GroupBean> list) {
            uploadDeviceOperations();
        }

        @Override
        public void onUpdateGroupName(List<GroupBean> list) {
            uploadDeviceOperations();
        }

        @Override
        public void onUpdateGroupIcon(Integer groupID, Integer pic) {
        }
    };

    private OnDefenceListener onDefenceListener = new OnDefenceListener() {
        @Override
        public void onDefenseStatus(int defenceId, int status) {
            // Any change to the arming status triggers an upload, whatever its id or status.
            uploadDeviceOperations();
        }
    };

    /**
     * Downloads the gateway vendor's app and hands it to the installer.
     */
    @Override
    public void downloadApp() {
        // The APK is saved under AppUtils.SAVE_REAL_PATH. Progress is only logged, and the await
        // dialog stays open from the start until success or error.
        TalvaTorSdk.getAppInstance().downloadGatewayApp(AppUtils.SAVE_REAL_PATH, new OnDownloadCallback() {
            @Override
            public void onStartDownload() {
                aboutViewIF.showAwaitDialog(R.string.gateway_app_downloading);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.e(TAG, "downloadGatewayApp...onDownloading: " + progress);
            }

            @Override
            public void onDownloadSuccess(File file) {
                aboutViewIF.dismissAwaitDialog();
                installApk(file);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "downloadGatewayApp...onError: " + errorCode + "..." + errorMsg);
                aboutViewIF.dismissAwaitDialog();
                aboutViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Below API 24 a file Uri is passed directly. From API 24 on, giving a file Uri to another
        // app throws FileUriExposedException, so a FileProvider content Uri is used and the
        // installer is granted read permission.
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FILE_PROVIDER must match a provider authority the app declares, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(aboutViewIF.getContext(), FILE_PROVIDER, apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        aboutViewIF.getContext().startActivity(intent);
    }

    /**
     * Shows the version name and the name of the installed app requestPkgName; onFailure with
     * code "-1" when it is not installed.
     */
    @Override
    public void getAppInfo(String requestPkgName) {
        PackageManager packageManager = aboutViewIF.getContext().getPackageManager();
        try {
            // Flags 0 asks only for basic package info. A package that is not installed throws
            // NameNotFoundException, which is caught below.
            PackageInfo packageInfo = packageManager.getPackageInfo(requestPkgName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // When no application info is present, the package name is used as the label.
            String appName = applicationInfo != null ? String.valueOf(applicationInfo.loadLabel(packageManager)) : requestPkgName;
            aboutViewIF.showAppInfoDialog(packageInfo.versionName, appName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getAppInfo: " + requestPkgName + " is not installed");
            aboutViewIF.onFailure("-1", requestPkgName);
        }
    }

    /**
     * The push channel is on while a user is logged in (the login screen switches it off).
     */
    @Override
    public void setTag() {
        PushUtils.setPushTag();
    }
}
