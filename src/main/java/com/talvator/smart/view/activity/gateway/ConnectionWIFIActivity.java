/*
 * Shows the SSID of the phone's current Wi-Fi and asks for its password when needed. Both values
 * then go to the monitor-adding screen or the gateway network-config screen, depending on the
 * connection-type extra. onResume rebuilds the Wi-Fi helper each time the screen comes back, hides
 * the password row for security type 0, and shows a dialog linking to system Wi-Fi settings while
 * no SSID is found. The sure button validates against that helper, so it relies on onResume having
 * run first. A config-finish MessageGateway closes the screen.
 */
package com.talvator.smart.view.activity.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageGateway;
import com.talvator.smart.utils.ConnectionWIFI;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.monitor.AddMonitorActivity;
import com.talvator.smart.view.view_interface.ConnectionWIFIViewIF;
import com.talvator.smart.widget.dialog.CommonHintDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectionWIFIActivity extends BaseToolBarActivity implements ConnectionWIFIViewIF {
    private static final String TAG = "ConnectionWIFIActivity";
    /**
     * Static, and set to the application context in initBase, so it does not hold this activity.
     */
    static Context mContext;
    @BindView(R.id.tv_snid)
    TextView tvSnid;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Under this key the next screen receives 1 when the password field was left empty and 0
     * otherwise.
     */
    public static final String NO_WIFI_PASSWORD = "com.talvator.no_wifi_password";
    public static final String WIFI_SSID = "com.talvator.wifi_ssid";
    public static final String WIFI_PASSWORD = "com.talvator.wifi_password";
    /**
     * Key read in initBase; ConfiguringGatewayActivity passes GATEWAY_TYPE under it.
     */
    public static final String CONNECTION_TYPE = "com.talvator.connection_type";
    public static final String MONITOR_TYPE = "com.talvator.monitor_type";
    public static final String GATEWAY_TYPE = "com.talvator.gateway_type";


    String ssid = "";
    String password = "";
    String type = "";

    CommonHintDialog commonHintDialog;
    @BindView(R.id.ll_password)
    LinearLayout ll_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection_wifi;
    }

    @Override
    protected void initBase() {
        mContext = getApplicationContext();
        // A missing extra becomes "", so type.equals below never sees null; any value other than
        // MONITOR_TYPE takes the gateway path.
        this.type = getIntent().getStringExtra(CONNECTION_TYPE);
        if (type == null) {
            type = "";
        }
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.Connect_to_WIFI));
        setTopLeftButton(R.mipmap.icon_return, () -> this.finish());
    }

    @Override
    protected void initListener() {
        btnSure.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ssid = tvSnid.getText().toString();
                // Only the password is trimmed, so a password made of spaces counts as empty; the
                // SSID is used exactly as displayed.
                password = etInputPassword.getText().toString().trim();

                //监视器类型
                if (type.equals(MONITOR_TYPE)) {
                    if (ssid.isEmpty()) {
                        showToast("WIFI名称不能为空");
                    } else if (wifi.getWifiSecurityType() == 0) {
                        // The monitor screen always receives WIFI_PASSWORD, as "" when the field
                        // is empty.
                        if (password.length() == 0) {
                            Intent intent = new Intent(ConnectionWIFIActivity.this, AddMonitorActivity.class);
                            intent.putExtra(WIFI_SSID, ssid);
                            intent.putExtra(NO_WIFI_PASSWORD, 1);
                            intent.putExtra(WIFI_PASSWORD, "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ConnectionWIFIActivity.this, AddMonitorActivity.class);
                            intent.putExtra(WIFI_SSID, ssid);
                            intent.putExtra(NO_WIFI_PASSWORD, 0);
                            intent.putExtra(WIFI_PASSWORD, password);
                            startActivity(intent);
                        }

                    } else {
                        if (password.length() < 8) {
                            showToast("WIFI密码不能少于8位数");
                        } else {
                            Intent intent = new Intent(ConnectionWIFIActivity.this, AddMonitorActivity.class);
                            intent.putExtra(WIFI_SSID, ssid);
                            intent.putExtra(NO_WIFI_PASSWORD, 0);
                            intent.putExtra(WIFI_PASSWORD, password);
                            startActivity(intent);
                        }
                    }

                    //网关类型
                } else {
                    if (ssid.isEmpty()) {
                        showToast("WIFI名称不能为空");
                    } else if (wifi.getWifiSecurityType() == 0) {
                        // The gateway screen gets no WIFI_PASSWORD extra when the field is empty;
                        // NO_WIFI_PASSWORD 1 marks that case instead.
                        if (password.length() == 0) {
                            Intent intent = new Intent(ConnectionWIFIActivity.this, GatewayConfigInternetActivity.class);
                            intent.putExtra(WIFI_SSID, ssid);
                            intent.putExtra(NO_WIFI_PASSWORD, 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ConnectionWIFIActivity.this, GatewayConfigInternetActivity.class);
                            intent.putExtra(WIFI_SSID, ssid);
                            intent.putExtra(WIFI_PASSWORD, password);
                            intent.putExtra(NO_WIFI_PASSWORD, 0);
                            startActivity(intent);
                        }
                    } else {
                        if (password.length() < 8) {
                            showToast("WIFI密码不能少于8位数");
                        } else {
                            Intent intent = new Intent(ConnectionWIFIActivity.this, GatewayConfigInternetActivity.class);
                            intent.putExtra(WIFI_SSID, ssid);
                            intent.putExtra(NO_WIFI_PASSWORD, 0);
                            intent.putExtra(WIFI_PASSWORD, password);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Assigned in onResume; both the sure button and the password-row choice read it.
     */
    private ConnectionWIFI wifi;

    /**
     * 接收网关配置网络成功消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageGateway message) {
        String msg = message.getObj();
        // Only obj is checked here, whereas ConfiguringGatewayActivity also inspects obj2.
        if ("com.talvator.config_finish".equals(msg)) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSuccess(String success) {

    }

    @Override
    public void onFailure(String errorCode, String msg) {

    }


    @Override
    public void noWifiDialog(String msg) {
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(this).setContent(msg);
        builder.setContent(msg);
        // Opens the system Wi-Fi settings; on return, onResume reads the SSID again and dismisses
        // the dialog once one is found.
        builder.setPositiveButton(getResources().getString(R.string.Go_to_connect_to_WIFI), view -> {
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            // commonHintDialog is assigned by create() below, before either button can be pressed.
            commonHintDialog.dismiss();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (commonHintDialog != null) {
                    commonHintDialog.dismiss();
                }
            }
        });
        commonHintDialog = builder.create();
        commonHintDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a network chosen in system settings is picked up.
        wifi = new ConnectionWIFI(this);
        tvSnid.setText(wifi.getSSID());
        LogUtils.e(TAG, "initData: " + wifi.getSSID());
        if (wifi.getWifiSecurityType() == 0) {
            ll_password.setVisibility(View.GONE);
        } else {
            ll_password.setVisibility(View.VISIBLE);
        }
        // A non-empty SSID dismisses any open no-Wi-Fi dialog; an empty one shows a new dialog,
        // whose reference replaces the one held in commonHintDialog.
        if (!"".equals(wifi.getSSID())) {
            if (commonHintDialog != null) {
                commonHintDialog.dismiss();
            }
        } else {
            noWifiDialog(getResources().getString(R.string.dialog_Need_to_connect_your_phone_to_WIFI));
        }
    }
}
