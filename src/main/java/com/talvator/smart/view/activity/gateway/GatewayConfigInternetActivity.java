package com.talvator.smart.view.activity.gateway;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.control.AnimationControl;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageGateway;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.standin.GatewayWifiLink;

import org.greenrobot.eventbus.EventBus;

/**
 * 网关配置网络：把 Wi-Fi 名称和密码发给网关，等网关上线
 * <p>
 * Started by ConnectionWIFIActivity with the phone's Wi-Fi name (WIFI_SSID), its password
 * (WIFI_PASSWORD, absent for an open network) and NO_WIFI_PASSWORD (1 for an open network). The
 * credentials are sent to the gateway while the gateway's state is asked every CHECK_INTERVAL ms;
 * once it is online MessageGateway("com.talvator.config_finish") is posted (the Wi-Fi screen
 * closes and the configuring screen goes on to the verification) and this screen closes. If it
 * does not come online in time, the user can try again.
 */
public class GatewayConfigInternetActivity extends BaseToolBarActivity {
    private static final String TAG = "GatewayConfigInternetAc";

    /**
     * Time between two checks of the gateway state.
     */
    private static final long CHECK_INTERVAL = 3000;
    /**
     * Checks made before the setup counts as failed (about a minute and a half).
     */
    private static final int MAX_CHECKS = 30;

    @BindView(R.id.iv_config_gateway)
    ImageView ivConfigGateway;
    @BindView(R.id.tv_config_hint)
    TextView tvConfigHint;
    @BindView(R.id.btn_config_retry)
    Button btnConfigRetry;

    String ssid;
    String password;

    GatewayWifiLink mGatewayWifiLink;
    AnimationDrawable mAnimationDrawable;
    Handler handler = new Handler();
    int checkCount;

    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkGatewayStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_config_internet;
    }

    @Override
    protected void initBase() {
        ssid = getIntent().getStringExtra(ConnectionWIFIActivity.WIFI_SSID);
        // An open network sends no password extra.
        if (getIntent().getIntExtra(ConnectionWIFIActivity.NO_WIFI_PASSWORD, 0) == 1) {
            password = "";
        } else {
            password = getIntent().getStringExtra(ConnectionWIFIActivity.WIFI_PASSWORD);
            if (password == null) {
                password = "";
            }
        }
        // By this point the password is never null. An open network and a missing extra both give
        // "".
        mGatewayWifiLink = new GatewayWifiLink(ssid, password);
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.gateway_config_internet_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
        btnConfigRetry.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startConfig();
            }
        });
    }

    @Override
    protected void initData() {
        mAnimationDrawable = AnimationControl.ddGatewayConfiguringWIFI();
        startConfig();
    }

    private void startConfig() {
        // A retry starts with the full MAX_CHECKS again.
        checkCount = 0;
        btnConfigRetry.setVisibility(View.GONE);
        tvConfigHint.setText(R.string.gateway_config_internet_sending);
        // Set again on every start because a failure replaced the background with the failure
        // image.
        ivConfigGateway.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();
        // Sent again on each retry. nextCheck, configFinish and onDestroy stop it.
        mGatewayWifiLink.start();
        // The gateway needs a moment to join the network before it can be online.
        handler.postDelayed(checkRunnable, CHECK_INTERVAL);
    }

    private void checkGatewayStatus() {
        // Counted before the request is sent. With MAX_CHECKS 30, the 30th answer that is not
        // online ends the run, about 90 s after the start plus request times.
        checkCount++;
        TalvaTorSdk.getDeviceInstance().getGatewayStatus(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // The answer can arrive after the screen has begun closing. The views are then
                // left alone and no further check is posted.
                if (isFinishing()) {
                    return;
                }
                // Only "1" counts as online. Any other value is asked again.
                if ("1".equals(result[0])) {
                    configFinish();
                } else {
                    nextCheck();
                }
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "getGatewayStatus...onError: " + code + "..." + message);
                if (isFinishing()) {
                    return;
                }
                // An error uses up a check just as an offline answer does, so repeated errors also
                // end in the failure state.
                nextCheck();
            }
        });
    }

    private void nextCheck() {
        // For example, after the 30th check no check is posted. The credentials stop going out and
        // the retry button appears.
        if (checkCount < MAX_CHECKS) {
            handler.postDelayed(checkRunnable, CHECK_INTERVAL);
        } else {
            mGatewayWifiLink.stop();
            mAnimationDrawable.stop();
            ivConfigGateway.setBackgroundResource(R.mipmap.icon_configurethenetwork_failure);
            tvConfigHint.setText(R.string.gateway_config_internet_failure);
            btnConfigRetry.setVisibility(View.VISIBLE);
        }
    }

    private void configFinish() {
        mGatewayWifiLink.stop();
        showToast(getResources().getString(R.string.gateway_config_internet_succeed));
        EventBus.getDefault().post(new MessageGateway("com.talvator.config_finish"));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending check. A request already in flight is handled by the isFinishing checks
        // in its callback.
        handler.removeCallbacks(checkRunnable);
        mGatewayWifiLink.stop();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        super.onDestroy();
    }
}
