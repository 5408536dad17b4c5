/*
 * Runs a QR scanner and turns the decoded text into one of four presenter calls. A camera fragment
 * is placed in the layout with analyzeCallback, which passes non-empty text to processData.
 * processData checks for a gateway code (GT followed by pass), a member invite or an access-token
 * code, and otherwise reads an IEEE address from the last 16 characters. Gateway account and
 * password are kept in fields exposed through the view interface. onSuccess opens the next gateway
 * screen and posts refresh and finish events, while onFailure shows a toast or dialog and closes
 * the screen.
 */
package com.talvator.smart.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.massage_event.UpdateGatewayEvent;
import com.talvator.smart.massage_event.UpdatePushEvent;
import com.talvator.smart.presenter.ScanPresenter;
import com.talvator.smart.presenter.presenter_interface.ScanPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.activity.gateway.ConfiguringGatewayActivity;
import com.talvator.smart.view.activity.gateway.ManualAddGatewayActivity;
import com.talvator.smart.view.activity.gateway.VerifyGatewayNetworkActivity;
import com.talvator.smart.view.view_interface.ScanViewIF;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends BaseToolBarActivity implements ScanViewIF {

    /**
     * onSuccess opens VerifyGatewayNetworkActivity only for GD_ADD_MANULLY and opens the
     * configuring screen for every other tag, DD_ADD_MANULLY included.
     */
    public static final String GD_ADD_MANULLY = "com.talvator.add_manully.GD";
    public static final String DD_ADD_MANULLY = "com.talvator.add_manully.DD";

    @BindView(R.id.ll_scan_open_light)
    LinearLayout llScanOpenLight;
    @BindView(R.id.tv_scan_light_bg)
    TextView tvScanLightBg;
    @BindView(R.id.tv_scan_light_hint)
    TextView tvScanLightHint;
    /**
     * 控制手电筒的开关
     */
    private boolean isOpen = false;
    /**
     * Launch option read from the "Add" extra; only the value com.talvator.add_manully adds the
     * manual-add button.
     */
    String add;
    CaptureFragment captureFragment;


    ScanPresenterIF mScanPresenter = new ScanPresenter(this);

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.e("BaseToolBarActivity", "result:" + result);
            // Empty text counts as a failed parse: the screen shows a toast and closes without
            // calling the presenter.
            if (!TextUtils.isEmpty(result)) {
                processData(result);
            } else {
                showToast(getResources().getString(R.string.Parsing_the_QR_code_failed));
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // The result code is RESULT_OK even here, so the caller must read RESULT_TYPE, set to
            // RESULT_FAILED with an empty string, to tell failure apart.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initBase() {
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        //设置标题
        setTopTitle(getResources().getString(R.string.scan));
        // The try wraps reading the extra and adding the button; an exception is printed and the
        // scanner still starts.
        try {
            add = getIntent().getStringExtra("Add");
            LogUtils.e(TAG, "initBase: " + add);
            if ("com.talvator.add_manully".equals(add)) {
                LogUtils.e(TAG, "initView: gd手动添加=======");
                setTopRightButton(getResources().getString(R.string.device_manual_add), () -> startActivity(ManualAddGatewayActivity.class, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //替换显示二维码扫描的处理Fragment
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // Arguments and callback are set on the fragment before replace() puts it into
        // fl_my_container.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void initListener() {
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        llScanOpenLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开关手电筒
                if (!isOpen) {
                    // isOpen mirrors the torch state set here; each tap flips it and swaps the
                    // icon and hint text to match.
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    tvScanLightBg.setBackgroundResource(R.mipmap.icon_sweeptheyard_theflashlight_pre);
                    tvScanLightHint.setText(R.string.scan_light_close);
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    tvScanLightBg.setBackgroundResource(R.mipmap.icon_sweeptheyard_theflashlight);
                    tvScanLightHint.setText(R.string.scan_light_open);
                }
            }
        });
    }


    @Override
    public void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageFinishEvent event) {
        // Only a MessageFinishEvent whose text is exactly finish closes the screen; onSuccess
        // posts that same event.
        if ("finish".equals(event.getMessage())) {
            finish();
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
     * Both stay null until processData parses a gateway code; ScanViewIF exposes them through
     * gatewayAccount() and gatewayPassword().
     */
    String gatewayAccount;
    String gatewayPassword;

    @Override
    public String gatewayAccount() {
        return gatewayAccount;
    }

    @Override
    public String gatewayPassword() {
        return gatewayPassword;
    }

    @Override
    public void processData(String result) {
        // The waiting dialog goes up before parsing. The early-exit branches dismiss it, branches
        // that hand work to the presenter leave it open, and onSuccess and onFailure dismiss it.
        showAwaitDialog(R.string.requesting);
        //gateway + pass
        if (result.contains("GT") && result.contains("pass") && result.indexOf("GT") < result.indexOf("pass")) {

            // A current home with a non-empty bind list stops the gateway flow: the screen shows a
            // toast, closes, and makes no bind call.
            User.HomeInfo currentHomeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
            if (currentHomeInfo != null && currentHomeInfo.getBind() != null && currentHomeInfo.getBind().size() != 0) {
                showToast(getResources().getString(R.string.main_gateway_status_hint_2));
                dismissImmediatelyAwaitDialog();
                finish();
                return;
            }

            // indexOf finds the first GT and the first pass. Example: GT12345pass678 gives account
            // 12345 and password 678.
            gatewayAccount = result.substring(result.indexOf("GT") + 2, result.indexOf("pass"));
            gatewayPassword = result.substring(result.indexOf("pass") + 4, result.length());
            // A # anywhere in the password selects DD_ADD_MANULLY; otherwise GD_ADD_MANULLY is
            // used.
            if (gatewayPassword.contains("#")) {
                mScanPresenter.bindGatewayLink(DD_ADD_MANULLY);
            } else {
                mScanPresenter.bindGatewayLink(GD_ADD_MANULLY);
            }
            return;
        }
        //添加家庭成员
        if (result.contains("HM2.0InviteCode|")) {
            // The whole scanned text is passed on, prefix included.
            mScanPresenter.addHomeMemberWithQrCode(result);
            return;
        }
        //对方显示二维码添加自己
        if (result.contains("HM2.0CodeToken|")) {
            // This needs "pass" in the text; without it the screen closes with a toast.
            if (result.indexOf("pass") < 0) {
                dismissImmediatelyAwaitDialog();
                showToast(getResources().getString(R.string.Parsing_the_QR_code_failed));
                finish();
                return;
            }
            // Split at the first pass: the first argument keeps the HM2.0CodeToken| prefix and
            // everything before pass, and the second is everything after it.
            mScanPresenter.loginWithAccessToken(result.substring(0, result.indexOf("pass")), result.substring(result.indexOf("pass") + 4, result.length()));
            return;
        }

        //ieee：按字节倒序拼接最后16个字符
        if (result.length() < 16) {
            dismissImmediatelyAwaitDialog();
            showToast(getResources().getString(R.string.Parsing_the_QR_code_failed));
            finish();
            return;
        }
        int i = 0;
        String ieee = "";
        // Takes the last 16 characters as eight two-character pairs, starting from the end.
        // Example: text ending in 0123456789ABCDEF gives EFCDAB8967452301, and any characters
        // before those 16 are ignored.
        while (i < 8) {
            ieee = ieee + result.substring(result.length() - 2 * (i + 1), result.length() - 2 * i);
            i++;
        }
        mScanPresenter.addDeviceWithIEEE(ieee);


    }

    @Override
    public void onSuccess(String tag) {
        dismissAwaitDialog();
        // When the current home has a bind entry, the id and string of its first entry configure
        // the device SDK's gateway parameters before navigation.
        if (FbSPUtils.getInstance().getCurrentHomeInfo().getBind() != null && FbSPUtils.getInstance().getCurrentHomeInfo().getBind().size() > 0) {
            TalvaTorSdk.getDeviceInstance().setGatewayParam(new GatewayParam()
                    .setAccessId("YOUR_ACCESS_ID")
                    .setKey("YOUR_ACCESS_KEY")
                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                    .setBindstr(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr())
            );
        }
        if (GD_ADD_MANULLY.equals(tag)) {
            //网关手动添加
            startActivity(VerifyGatewayNetworkActivity.class, true);

        } else {
            //智能配网
            Intent intent = new Intent(this, ConfiguringGatewayActivity.class);
            intent.putExtra("type", 2); // 手动添加 网关 进入到智能配网页面
            startActivity(intent);
            finish();
        }

        // Three events go out after navigation: gateway and push updates, then finish, which the
        // Event handler above responds to.
        EventBus.getDefault().post(new UpdateGatewayEvent());
        EventBus.getDefault().post(new UpdatePushEvent());
        EventBus.getDefault().post(new MessageFinishEvent("finish"));


    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        dismissImmediatelyAwaitDialog();
        // Checked before the code, so this message takes priority and routes the code to
        // PublicErrorCode.userSystemError; errMsg must not be null, since equals is called on it.
        if (errMsg.equals("com.talvator.get_home_info_failure")) {
            showToast("重新获取家庭信息失败");
            PublicErrorCode.userSystemError(errCode);
        } else if ("17".equals(errCode)) {
            // Code 17 opens GlobalDialogActivity as a new task with type 2, its text built by
            // replacing * in gateway_is_binding with errMsg.
            Intent intent = new Intent(mActivity, GlobalDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 2);
            intent.putExtra("content", getResources().getString(R.string.gateway_is_binding).replace("*", errMsg));
            mActivity.startActivity(intent);
        } else {
            error(errCode);
        }
        // Every failure path closes the scanner, including the one that has just started the
        // dialog activity.
        finish();
    }

    private void error(String errCode) {
        // errCode must parse as an integer; -1, 16, 17 and 102 have their own toasts, and anything
        // else gets the generic exception toast.
        switch (Integer.valueOf(errCode)) {
            case -1:
                showToast(getResources().getString(R.string.gateway_failure));
                break;
            case 16:        //Gateway password error	网关密码错误
                showToast(getResources().getString(R.string.toast_Gateway_password_error));
                break;
            case 17:        //Gateway has been bound	网关已被绑定
                showToast(getResources().getString(R.string.toast_gateway_has_been_bound));
                break;
            case 102:       //Request timed out	请求超时
                showToast(getResources().getString(R.string.toast_Request_timed_out));
                break;
            default:
                showToast(getResources().getString(R.string.toast_Other_exception));
                break;
        }
    }
}
