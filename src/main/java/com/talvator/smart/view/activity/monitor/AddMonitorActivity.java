/*
 * Pairs a camera with this account. The Wi-Fi name and password from the intent are played as a
 * sound wave while the bind manager checks the bind status. initData starts the first attempt. The
 * status listener either finishes with a toast and a MessageDeviceEvent, or updates the waiting
 * text, or stops both the sound and the check and shows the reason with a replay button that
 * starts a new attempt. onDestroy stops both, so leaving mid-attempt ends the playback and the
 * check.
 */
package com.talvator.smart.view.activity.monitor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.view.activity.gateway.ConnectionWIFIActivity;
import com.solrinor.camera.control.ITHKSWBindManager;
import com.solrinor.camera.control.ITHKStatusListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a camera by sound wave: plays the Wi-Fi network (extras of ConnectionWIFIActivity) as
 * sound for the camera to hear, and asks the camera cloud until the camera has reported in and
 * is bound to this account.
 */
public class AddMonitorActivity extends BaseToolBarActivity {
    private static final String TAG = "AddMonitorActivity";
    /**
     * The MessageDeviceEvent posted once a camera is bound: the home reads its camera list again.
     */
    public static final String MONITOR_ADDED = "com.talvator.monitor_added";

    @BindView(R.id.tv_add_monitor_status)
    TextView tvAddMonitorStatus;
    @BindView(R.id.btn_add_monitor_replay)
    Button btnAddMonitorReplay;

    private ITHKSWBindManager bindManager;
    /**
     * Handed to playSoundWaveWithSSID on each attempt; it is bound to the main looper.
     */
    private final Handler soundHandler = new Handler(Looper.getMainLooper());
    private String ssid;
    private String password;
    /**
     * The network's security for the sound wave: 0 open, 1 with a password.
     */
    private int securityType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_monitor;
    }

    @Override
    protected void initBase() {
        ssid = getIntent().getStringExtra(ConnectionWIFIActivity.WIFI_SSID);
        password = getIntent().getStringExtra(ConnectionWIFIActivity.WIFI_PASSWORD);
        // A missing password becomes "", so the SDK always gets a non-null string.
        if (password == null) {
            password = "";
        }
        // The flag is inverted: NO_WIFI_PASSWORD 1 gives securityType 0, and any other value or a
        // missing extra (default 0) gives 1.
        securityType = getIntent().getIntExtra(ConnectionWIFIActivity.NO_WIFI_PASSWORD, 0) == 1 ? 0 : 1;
        bindManager = new ITHKSWBindManager(this);
    }

    @Override
    protected void initView() {
        setTopTitle(getString(R.string.str_add_monitor));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
        btnAddMonitorReplay.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startPairing();
            }
        });
        // The status decides the outcome. 0 ends with success; 3 only changes the text while sound
        // and check go on; 4 shows adminUid in the bound-elsewhere message; -1 is a network error;
        // any other value is a plain failure.
        bindManager.setCheckVoiceBindStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == 0) {
                    // Both are stopped before finish; onDestroy stops them again.
                    bindManager.stopSoundWaveWithSSID();
                    bindManager.stopSWCheckBindStartStatus();
                    showToast(getString(R.string.add_monitor_success));
                    EventBus.getDefault().post(new MessageDeviceEvent(MONITOR_ADDED));
                    finish();
                } else if (status == 3) {
                    tvAddMonitorStatus.setText(R.string.add_monitor_waiting);
                } else if (status == 4) {
                    stopPairing(getString(R.string.add_monitor_bound_elsewhere, bindManager.adminUid));
                } else if (status == -1) {
                    stopPairing(getString(R.string.add_monitor_network_error));
                } else {
                    stopPairing(getString(R.string.add_monitor_failed));
                }
            }
        });
    }

    @Override
    protected void initData() {
        startPairing();
    }

    /**
     * The replay button stays hidden during an attempt, so a second overlapping attempt cannot
     * start; stopPairing shows it again.
     */
    private void startPairing() {
        btnAddMonitorReplay.setVisibility(View.GONE);
        tvAddMonitorStatus.setText(R.string.add_monitor_playing);
        bindManager.playSoundWaveWithSSID(ssid, password, securityType, soundHandler);
        // The default name string is passed to the bind check together with its start.
        bindManager.startSWCheckBindStartStatus(getString(R.string.add_monitor_default_name));
    }

    private void stopPairing(String message) {
        bindManager.stopSoundWaveWithSSID();
        bindManager.stopSWCheckBindStartStatus();
        tvAddMonitorStatus.setText(message);
        btnAddMonitorReplay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Stops before super.onDestroy, which also covers a back press while the sound is still
        // playing.
        bindManager.stopSoundWaveWithSSID();
        bindManager.stopSWCheckBindStartStatus();
        super.onDestroy();
    }
}
