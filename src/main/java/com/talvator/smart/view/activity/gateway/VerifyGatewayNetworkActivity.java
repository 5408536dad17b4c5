package com.talvator.smart.view.activity.gateway;

import android.content.Intent;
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
import com.talvator.smart.massage_event.GatewayInitDataSuccessEvent;
import com.talvator.smart.presenter.GatewayInitDataPresenter;
import com.talvator.smart.presenter.presenter_interface.GatewayInitDataPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.GatewayInitDataViewIF;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证网关网络：等网关在线，再初始化默认场景和房间
 * <p>
 * Reached after a gateway was bound (scan, type 1 by default) or after its network setup or the
 * skip of it (type 2). The gateway's state is asked every CHECK_INTERVAL ms until it is online;
 * then the "go home"/"go out" scenes and the default rooms are set up and
 * GatewayInitDataSuccessEvent is posted. When the gateway stays offline, or the set-up fails, the
 * user can retry, and after a network setup (type 2) also set the network up again.
 */
public class VerifyGatewayNetworkActivity extends BaseToolBarActivity implements GatewayInitDataViewIF {
    private static final String TAG = "VerifyGatewayNetworkAct";

    /**
     * Time between two checks of the gateway state.
     */
    private static final long CHECK_INTERVAL = 3000;
    /**
     * Checks made before the gateway counts as offline (about a minute).
     */
    private static final int MAX_CHECKS = 20;

    @BindView(R.id.iv_verify_gateway)
    ImageView ivVerifyGateway;
    @BindView(R.id.tv_verify_hint)
    TextView tvVerifyHint;
    @BindView(R.id.btn_verify_retry)
    Button btnVerifyRetry;
    @BindView(R.id.btn_verify_config)
    Button btnVerifyConfig;

    GatewayInitDataPresenterIF gatewayInitDataPresenterIF = new GatewayInitDataPresenter(this);

    AnimationDrawable mAnimationDrawable;
    Handler handler = new Handler();
    int type;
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
        return R.layout.activity_verify_gateway_network;
    }

    @Override
    protected void initBase() {
        // A missing extra means 1, so the button that sets the network up again never shows.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.verify_gateway_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
        btnVerifyRetry.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startVerify();
            }
        });
        //重新配网
        btnVerifyConfig.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mActivity, ConfiguringGatewayActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                // The setup screen takes the place of this one.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mAnimationDrawable = AnimationControl.ddGatewayConfiguringWIFI();
        startVerify();
    }

    private void startVerify() {
        checkCount = 0;
        btnVerifyRetry.setVisibility(View.GONE);
        btnVerifyConfig.setVisibility(View.GONE);
        tvVerifyHint.setText(R.string.verify_gateway_checking);
        // Set again on every start because showFailure replaced it with the failure image.
        ivVerifyGateway.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();
        // The first check goes out at once, with no initial delay as on the setup screen.
        checkGatewayStatus();
    }

    private void checkGatewayStatus() {
        // Counted before the request. With MAX_CHECKS 20, about 60 s pass between the first and
        // the last check.
        checkCount++;
        TalvaTorSdk.getDeviceInstance().getGatewayStatus(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                if (isFinishing()) {
                    return;
                }
                // "1" is online; "0" offline and "2" unknown are asked again.
                if ("1".equals(result[0])) {
                    // No next check is posted here, so the state checks end. The set-up result
                    // comes back in initResult.
                    tvVerifyHint.setText(R.string.verify_gateway_initialising);
                    gatewayInitDataPresenterIF.initScenes();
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
                // An error uses up a check just as an offline answer does.
                nextCheck();
            }
        });
    }

    /**
     * For example, after the 20th check the offline state is shown instead of another check.
     */
    private void nextCheck() {
        if (checkCount < MAX_CHECKS) {
            handler.postDelayed(checkRunnable, CHECK_INTERVAL);
        } else {
            showFailure(R.string.verify_gateway_offline);
        }
    }

    /**
     * This is shared by the offline and the set-up failure. Retry starts again from the state
     * checks, so the set-up runs again only once the gateway is online.
     */
    private void showFailure(int hintId) {
        mAnimationDrawable.stop();
        ivVerifyGateway.setBackgroundResource(R.mipmap.icon_configurethenetwork_failure);
        tvVerifyHint.setText(hintId);
        btnVerifyRetry.setVisibility(View.VISIBLE);
        // Setting the network up again only makes sense for a gateway that was put on Wi-Fi.
        btnVerifyConfig.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initResult(int result) {
        // The presenter can answer after the screen has begun closing.
        if (isFinishing()) {
            return;
        }
        // Only 1 is success. Any other value shows the set-up failure.
        if (result == 1) {
            showToast(getResources().getString(R.string.verify_gateway_succeed));
            EventBus.getDefault().post(new GatewayInitDataSuccessEvent());
            finish();
        } else {
            showFailure(R.string.verify_gateway_init_failure);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending check. A request in flight is handled by the isFinishing checks.
        handler.removeCallbacks(checkRunnable);
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        super.onDestroy();
    }
}
