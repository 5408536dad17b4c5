/*
 * Plays the Wi-Fi configuring animation and offers two paths. Configure needs fine location
 * permission and then opens the Wi-Fi connection screen tagged as a gateway. Skip goes straight to
 * the network check screen. The "type" extra picks the mode: 1 shows a back button and hides skip.
 * EventBus messages drive the rest: a config-finish MessageGateway triggers the skip path, a
 * GatewayInitDataSuccessEvent closes the screen, and onDestroy removes the subscription.
 */
package com.talvator.smart.view.activity.gateway;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.control.AnimationControl;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.GatewayInitDataSuccessEvent;
import com.talvator.smart.massage_event.MessageGateway;
import com.talvator.smart.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfiguringGatewayActivity extends BaseToolBarActivity {
    private static final String TAG = "ConfiguringGatewayActiv";

    /**
     * Request code matched in onRequestPermissionsResult; onActivityResult does not use it.
     */
    private static final int REQUEST_LOCATION = 1;

    @BindView(R.id.iv_dd_gateway)
    ImageView ivDdGateway;
    @BindView(R.id.btn_config)
    Button btnConfig;
    @BindView(R.id.btn_skip)
    Button btnSkip;

    AnimationDrawable mAnimationDrawable;
    /**
     * Read in initView; it defaults to 1 when the intent has no "type" extra.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configuring_gateway;
    }

    @Override
    protected void initBase() {

    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 1);
        setTopTitle(getResources().getString(R.string.Configuring_the_network));
        // Any type other than 1 keeps skip visible and sets no back button here.
        if (type == 1) {
            setTopLeftButton(R.mipmap.icon_return, () -> this.finish());
            btnSkip.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initListener() {
        //配置网络
        btnConfig.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestPermission();
            }
        });

        //跳过
        btnSkip.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reads gatewayStatus from the home fragment held by MyApplication, only to log
                // it.
                Log.e(TAG, "onNoDoubleClick: " + MyApplication.mHomeFragment.gatewayStatus);
                Intent intent = new Intent(mActivity, VerifyGatewayNetworkActivity.class);
                // Opens the network check with type 2 and then finishes, so pressing back there
                // does not return here.
                intent.putExtra("type", 2);
                startActivity(intent);
                ConfiguringGatewayActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        mAnimationDrawable = AnimationControl.ddGatewayConfiguringWIFI();
        ivDdGateway.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();
    }

    private void requestPermission() {

        // With permission already granted the Wi-Fi screen opens at once; otherwise the system
        // request dialog is shown, and the same navigation happens in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

        } else {
            Intent intent = new Intent(ConfiguringGatewayActivity.this, ConnectionWIFIActivity.class);
            intent.putExtra("com.talvator.connection_type", "com.talvator.gateway_type");
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                // A denied or cancelled request (empty grantResults) leaves the user on this
                // screen with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e(TAG, "onActivityResult: 允许定位回调");
                    Intent intent = new Intent(ConfiguringGatewayActivity.this, ConnectionWIFIActivity.class);
                    intent.putExtra("com.talvator.connection_type", "com.talvator.gateway_type");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 接收网关添加成功消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageGateway messageGateway) {
        // Example: obj and obj2 both config_finish does nothing; obj config_finish with any other
        // obj2 clicks skip, which opens the check screen with type 2 and finishes this one; any
        // other obj is ignored.
        if ("com.talvator.config_finish".equals(messageGateway.getObj())
                && "com.talvator.config_finish".equals(messageGateway.getObj2())) {
            // 两个标记都完成时不处理
        } else {
            if ("com.talvator.config_finish".equals(messageGateway.getObj())) {
                // performClick calls the skip listener directly, even when the button is invisible
                // in type 1 mode.
                btnSkip.performClick();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收网关初始化数据成功消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GatewayInitDataSuccessEvent data) {
        this.finish();
    }
}
