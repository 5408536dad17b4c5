/*
 * Binds a gateway to the current home from a typed account and password. addGateway trims and
 * checks the input. It refuses when no current home is cached or the home already lists a bound
 * gateway, then stores the values in fields and starts the presenter's bind request with a tag
 * chosen from the password. The stored values are handed out again through the view-interface
 * getters. The result comes back through onSuccess, which registers the gateway with the device
 * SDK, picks the next screen from the tag and posts refresh and close events. A failure comes back
 * through onFailure, which maps the error to a message.
 */
package com.talvator.smart.view.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.massage_event.UpdateGatewayEvent;
import com.talvator.smart.massage_event.UpdatePushEvent;
import com.talvator.smart.presenter.ManualAddGatewayPresenter;
import com.talvator.smart.presenter.presenter_interface.ManualAddGatewayPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.GlobalDialogActivity;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.view_interface.GDManualAddGatewayViewIF;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动添加网关：输入网关账号和密码
 * <p>
 * The same account and password a gateway's QR code carries ("GT&lt;account&gt;pass&lt;password&gt;"),
 * typed by hand. A "#" in the password marks a Wi-Fi gateway, which goes on to the network setup
 * like a scanned one; any other gateway is ready once bound (the presenter then adds the default
 * rooms and scenes).
 */
public class ManualAddGatewayActivity extends BaseToolBarActivity implements GDManualAddGatewayViewIF {
    private static final String TAG = "ManualAddGatewayActivit";

    @BindView(R.id.et_gateway_account)
    EditText etGatewayAccount;
    @BindView(R.id.et_gateway_password)
    EditText etGatewayPassword;
    @BindView(R.id.btn_gateway_add)
    Button btnGatewayAdd;

    /**
     * Built with this screen as its view, whose getters supply the input of the bind request.
     */
    ManualAddGatewayPresenterIF manualAddGatewayPresenterIF = new ManualAddGatewayPresenter(this);

    /**
     * Filled by addGateway from the trimmed input and read again in onSuccess to register the
     * gateway; starting as empty strings means the getters never return null.
     */
    String gatewayAccount = "";
    String gatewayPassword = "";
    /**
     * Set only once every check in addGateway has passed, so it stays null until the first request
     * is sent.
     */
    String currentHomeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_add_gateway;
    }

    @Override
    protected void initBase() {

    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.manual_add_gateway_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
        btnGatewayAdd.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                addGateway();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void addGateway() {
        // Trimming makes input of only spaces count as empty, so it is rejected just below.
        gatewayAccount = etGatewayAccount.getText().toString().trim();
        gatewayPassword = etGatewayPassword.getText().toString().trim();
        if (gatewayAccount.isEmpty() || gatewayPassword.isEmpty()) {
            showToast(getResources().getString(R.string.manual_add_gateway_empty));
            return;
        }
        // The current home comes from FbSPUtils' cached value, so the one-gateway check below
        // works on that cache.
        User.HomeInfo currentHomeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
        if (currentHomeInfo == null) {
            showToast(getResources().getString(R.string.toast_Other_exception));
            return;
        }
        // A home has one gateway, as for a scanned code.
        if (currentHomeInfo.getBind() != null && currentHomeInfo.getBind().size() != 0) {
            showToast(getResources().getString(R.string.main_gateway_status_hint_2));
            return;
        }
        currentHomeId = currentHomeInfo.getHomeid();
        // The wait dialog opened here stays up until a result arrives; onFailure closes it on
        // every failure path.
        showAwaitDialog(R.string.requesting);
        // Any "#" anywhere in the trimmed password selects the DD tag, e.g. "ab#12" goes to DD and
        // "ab12" to GD; onSuccess later tests only for the GD tag.
        if (gatewayPassword.contains("#")) {
            manualAddGatewayPresenterIF.bindGatewayLink(ScanActivity.DD_ADD_MANULLY);
        } else {
            manualAddGatewayPresenterIF.bindGatewayLink(ScanActivity.GD_ADD_MANULLY);
        }
    }

    @Override
    public String gatewayAccount() {
        return gatewayAccount;
    }

    @Override
    public String gatewayPassword() {
        return gatewayPassword;
    }

    @Override
    public String homeId() {
        return currentHomeId;
    }

    @Override
    public void onSuccess(String tag) {
        super.onSuccess(tag);
        // The new gateway is the one the device calls go to from now on; the presenter sends the
        // default rooms and scenes of a GD gateway right after this returns.
        TalvaTorSdk.getDeviceInstance().setGatewayParam(new GatewayParam()
                .setAccessId("YOUR_ACCESS_ID")
                .setKey("YOUR_ACCESS_KEY")
                .setBindid(gatewayAccount)
                .setBindstr(gatewayPassword));
        // Only GD_ADD_MANULLY ends with a toast; every other tag, so the DD one from a "#"
        // password, goes on to ConfiguringGatewayActivity with type 2.
        if (ScanActivity.GD_ADD_MANULLY.equals(tag)) {
            showToast(getResources().getString(R.string.add_succeed));
        } else {
            //智能配网
            Intent intent = new Intent(this, ConfiguringGatewayActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
        // Posted on both branches, so other screens reload the gateway and push state whichever
        // way the add went.
        EventBus.getDefault().post(new UpdateGatewayEvent());
        EventBus.getDefault().post(new UpdatePushEvent());
        // Closes the scan and add-gateway screens this one was opened from.
        EventBus.getDefault().post(new MessageFinishEvent("finish"));
        // finish comes last, so the events and any new activity are issued before this screen
        // closes.
        finish();
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        super.onFailure(errCode, errMsg);
        dismissImmediatelyAwaitDialog();
        // This case is matched on the message, not the code, and is tested first, so it never
        // reaches the code checks below.
        if ("com.talvator.get_home_info_failure".equals(errMsg)) {
            // The gateway is bound; only the refresh of the home list failed.
            showToast(getResources().getString(R.string.manual_add_gateway_home_info_failure));
            PublicErrorCode.userSystemError(errCode);
        } else if ("17".equals(errCode)) {
            // Code "17" shows a GlobalDialogActivity of type 2 instead of a toast; its text is
            // gateway_is_binding with every "*" replaced by errMsg, or by "" when errMsg is null.
            Intent intent = new Intent(mActivity, GlobalDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 2);
            intent.putExtra("content", getResources().getString(R.string.gateway_is_binding).replace("*", errMsg == null ? "" : errMsg));
            mActivity.startActivity(intent);
        } else {
            error(errCode);
        }
    }

    /**
     * Turns the code into one toast. A code that is not an integer, such as null or "abc", parses
     * to 0 and gets the general error, as does any unlisted number such as 5.
     */
    private void error(String errCode) {
        int code;
        try {
            code = Integer.parseInt(errCode);
        } catch (NumberFormatException e) {
            code = 0;
        }
        switch (code) {
            case -1:
                showToast(getResources().getString(R.string.gateway_failure));
                break;
            case 16:        //网关密码错误
                showToast(getResources().getString(R.string.toast_Gateway_password_error));
                break;
            case 102:       //请求超时
                showToast(getResources().getString(R.string.toast_Request_timed_out));
                break;
            default:
                showToast(getResources().getString(R.string.toast_Other_exception));
                break;
        }
    }
}
