/*
 * Shows the details of the current home's gateway and drives renaming, unbinding or factory reset,
 * and firmware upgrade through a presenter that calls back into this screen. initData reads the
 * bind account and password for the current home and asks for gateway info. onSuccess fills the
 * rows from the SDK's first gateway entry, derives a gateway kind (vGateway), and then always
 * requests the newest versions. getNewGatewaySuccess compares versions and sets the
 * gatewayVerIsOld flag that the version row reads. The presenter pulls its inputs through the
 * getter methods. Upgrade progress arrives as codes in updateProgress, guarded by a wake lock and
 * a 60 s countdown.
 */
package com.talvator.smart.view.activity.gateway;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageGateway;
import com.talvator.smart.massage_event.UpdateGatewayEvent;
import com.talvator.smart.presenter.GatewayInfoPresenter;
import com.talvator.smart.presenter.presenter_interface.GatewayInfoPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.GatewayVersionUptate;
import com.talvator.smart.single.SetMessagePushSingle;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.GatewayInfoViewIF;
import com.talvator.smart.widget.HorizontalProgressBar;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.dialog.CheckBoxDialog;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter reads the inputs it needs through the getter
 * overrides and reports results through the success, failure and progress callbacks.
 */
public class GatewayDeviceInfoActivity extends BaseToolBarActivity implements GatewayInfoViewIF {
    private static final String TAG = "GatewayDeviceInfoActivi";
    @BindView(R.id.iv_gateway_name)
    ItemView ivGatewayName;
    @BindView(R.id.iv_gateway_version)
    ItemView ivGatewayVersion;
    @BindView(R.id.iv_gateway_snid)
    ItemView ivGatewaySNID;
    @BindView(R.id.iv_gateway_status)
    ItemView ivGatewayStatus;
    @BindView(R.id.iv_gateway_device_num)
    ItemView ivGatewayDeviceNum;
    @BindView(R.id.iv_gateway_no)
    ItemView ivGatewayNo;
    /**
     * Built with this activity at field initialisation, so every listener and callback below
     * shares the one presenter instance.
     */
    GatewayInfoPresenterIF gatewayInfoPresenterIF = new GatewayInfoPresenter(this);
    @BindView(R.id.btn_gateway_delete)
    Button btnGatewayDelete;
    @BindView(R.id.iv_wifi)
    ItemView ivWifi;
    @BindView(R.id.ll_gateway_exits)
    LinearLayout llGatewayExits;
    private CheckBoxDialog checkBoxDialog;
    InputDialog mInputDialog;
    /**
     * Filled in initData from the first bind entry of the current home, and left null if that
     * lookup throws; the presenter reads them through gatewayAccount() and gatewayPassword().
     */
    String gatewayAccount, gatewayPassword;
    /**
     * -1 when the stored bind string contains '#', otherwise the first digit of the version, or 1
     * when that digit cannot be parsed; any value above 0 hides the Wi-Fi row and blocks Wi-Fi
     * provisioning.
     */
    int vGateway;
    /**
     * Updated by the check-box dialog callback; when delete is confirmed it decides between a
     * factory reset followed by an unbind (true) and a plain unbind (false).
     */
    boolean isDelete = false;
    String updateGatewayName;
    String currentHomeId;

    /**
     * Set only by getNewGatewaySuccess; stays false until the version list arrives, so a tap on
     * the version row before then only shows the "latest version" toast.
     */
    boolean gatewayVerIsOld = false;
    String newGatewayVerNo = "";
    String currentGatewayVersion;
    String currentGatewayType;
    /**
     * upgradeType and upgrade_url are copied in showUpdateNewGateway and read by the presenter
     * through upgradeType() and upgradeUrl() while it sends the upgrade instruction.
     */
    String upgradeType;
    String upgrade_url;
    String upGatewayType = "";
    String newGatewayUrl;
    /**
     * The progress dialog and its views stay null until showProgressDialog runs, which is why
     * updateProgress checks them for null.
     */
    Dialog dialog;
    HorizontalProgressBar progressBar;
    TextView tvProgress;
    /**
     * Null whenever no countdown is pending; cancelCountdown resets it so that the next
     * startCountdown builds a fresh timer.
     */
    CountDownTimer mTimer;
    PowerManager.WakeLock wakeLock;
    ConstraintSet set;
    ConstraintLayout parent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    protected void initBase() {
        // Pairs with unRegisterDevListener in onDestroy.
        gatewayInfoPresenterIF.registerDevListener();
    }

    @Override
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        setTopTitle(getResources().getString(R.string.GatewayDevice));

    }


    @Override
    protected void initListener() {

        ivGatewayName.setOnClickListener(view -> showInputDialog(ivGatewayName));

        ivWifi.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // A positive vGateway marks a gateway without Wi-Fi provisioning, so it gets a
                // toast; otherwise the configuring screen opens.
                if(vGateway>0){
                    showToast(getResources().getString(R.string.The_gateway_does_not_support_wifi_distribution_network));
                }else{

                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    startActivity(ConfiguringGatewayActivity.class, false);
                }
            }
        });


        btnGatewayDelete.setOnClickListener(view -> {

            // A home permission of 1 may not delete the gateway, so no dialog is shown.
            if (FbSPUtils.getInstance().getCurrentHomeInfo().getPermission() == 1) {
                showToast(getResources().getString(R.string.no_permission));
            } else {
                // The confirm listener reads isDelete at click time, so it sees whatever the check
                // box last reported through the create callback.
                showCheckBoxDialog(getResources().getString(R.string.sure_delete_gateway), view1 -> {
                    checkBoxDialog.dismiss();
                    LogUtils.e(TAG, "initListener: isDelete====" + isDelete);

                    // A reset does not unbind by itself: on success
                    // restoreFactorySettingsSuccessfully starts the unbind.
                    if (isDelete) {
                        showAwaitDialog(R.string.Resetting_gateway);
                        gatewayInfoPresenterIF.gatewayFactoryReset();
                    } else {
                        showAwaitDialog(R.string.Deleting);
                        gatewayInfoPresenterIF.unBindGateway();
                    }
                });
            }
        });

        ivGatewayVersion.setOnClickListener(view -> {
            // Offers the upgrade only after the version comparison marked the gateway as old,
            // using the version, firmware type and URL it stored.
            if (gatewayVerIsOld) {
                showUpdateNewGateway(newGatewayVerNo, upGatewayType, newGatewayUrl);
            } else {
                Log.e(TAG, "initListener: 当前网关为最新版本");
                showToast("当前网关为最新版本");
            }
        });

    }


    @Override
    protected void initData() {

        // Dismissed in onSuccess or onFailure once the presenter answers getGatewayInfo.
        showAwaitDialog(R.string.dialog_loading);
        //获取当前家庭
        currentHomeId = FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid();
        LogUtils.e(TAG, "initData: 当前家庭homeId" + currentHomeId);
        List<User.HomeInfo> homeInfoList = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
        // Finds the current home among the user's homes by id and reads its first bind entry; an
        // empty bind list throws inside the try and leaves the credentials unset.
        for (int i = 0; i < homeInfoList.size(); i++) {
            User.HomeInfo homeInfo = homeInfoList.get(i);
            if (currentHomeId.equals(homeInfo.getHomeid())) {
                try {

                    LogUtils.e(TAG, "initData: " + homeInfo.getBind().get(0).getBindid());
                    gatewayAccount = homeInfo.getBind().get(0).getBindid();
                    gatewayPassword = homeInfo.getBind().get(0).getBindstr();

                } catch (Exception e) {
                    LogUtils.e(TAG, "initData: " + e.getMessage());
                }

            }

        }

        // The result arrives asynchronously in onSuccess or onFailure.
        gatewayInfoPresenterIF.getGatewayInfo();
    }

    @Override
    public void onSuccess(String code) {
        Log.e(TAG, "onSuccess: " + code);
        if (code.equals("com.talvator.get_gateway_info_success")) {
        }
        // An empty version counts as a broken gateway: the screen shows an error and returns
        // before the newest-version request, so no upgrade check happens.
        if(TextUtils.isEmpty(TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getVersion())){
            showToast(getResources().getString(R.string.gateway_error_hint));
            dismissAwaitDialog();
            return;
        }

            try {
                //网关名称
                String gatewayName = TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getBindname();
                //版本号
                String gatewayVersion = TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getVersion();
                //网关SNID
                String gatewaySNID = TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getSnid();

                Log.e(TAG, "onSuccess: gatewayVersion" + gatewayVersion);
                currentGatewayVersion = gatewayVersion;
                // Only the first character is used to derive vGateway: "2.1.5" gives "2" and
                // vGateway 2, while "F1.0.3" fails to parse and falls back to 1.
                String ver = gatewayVersion.substring(0, 1);


                // A '#' in the stored bind string overrides the version and gives -1, so the Wi-Fi
                // row stays visible.
                if (FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr().contains("#")) {
                    vGateway = -1;

                } else {
                    try {
                        vGateway = Integer.valueOf(ver);
                    } catch (Exception e) {
                        vGateway = 1;
                        LogUtils.e(TAG, "Exception: " + e.getMessage());
                    }
                }


                //网关类型（智能网关没有Wi-Fi配网功能；大众网关有）
                if (gatewayName.isEmpty()) {
                    // With no stored name the row shows a default label chosen by gateway kind;
                    // otherwise the stored name is shown.
                    gatewayType(vGateway, false);

                } else {
                    gatewayType(vGateway, true);
                    ivGatewayName.setRightText(gatewayName);
                }

                //网关版本
                gatewayVersion(vGateway);

                //网关状态
                if (TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getOnline() == 1) {
                    // An online value of exactly 1 counts as online; any other value shows not
                    // online.
                    ivGatewayStatus.setRightText(getResources().getString(R.string.Online));
                } else {
                    ivGatewayStatus.setRightText(getResources().getString(R.string.Not_online));
                }

                //设备数量
                ivGatewayDeviceNum.setRightText(TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getDevnum());

                //网关账号
                ivGatewayNo.setRightText(String.valueOf(TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().get(0).getBindid()));

                //网关版本
                ivGatewayVersion.setRightText(gatewayVersion);

                //网关SNID
                ivGatewaySNID.setRightText(gatewaySNID);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Exception: " + e.getMessage());
            }finally {
                // Runs in finally, so the newest-version lookup is requested even when filling a
                // row throws.
                gatewayInfoPresenterIF.getGatewayNewVersion();
            }

        // Runs after the try block, so the loading dialog closes whether or not the rows were
        // filled.
        dismissAwaitDialog();


    }

    @Override
    public void onFailure(String entity, String code) {
        // Each known failure code maps to its own toast; an unknown code is only logged, after the
        // loading dialog has already closed.
        dismissAwaitDialog();
        if (code.equals("com.talvator.error_reset")) {
            showToast(getResources().getString(R.string.toast_Gateway_reset_failure));
        } else if (code.equals("com.talvator.error_unbind_the_gateway")) {
            dismissAwaitDialog();
            LogUtils.e(TAG, "unBindGatewayFailure: " + entity + "===========" + code);
            showToast(getResources().getString(R.string.toast_Unbinding_the_gateway_failed));
        } else if (code.equals("com.talvator.failed_obtained_gateway_information")) {
            showToast(getResources().getString(R.string.Gateway_information_acquisition_failed));
        } else if (code.equals("com.talvator.Modifying_the_gateway_name_failed")) {
            showToast(getResources().getString(R.string.toast_fail_to_edit));
        } else {
            LogUtils.e(TAG, "onFailure: " + code);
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
        // Read fresh from storage on each call instead of using the currentHomeId cached in
        // initData.
        return FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid();
    }

    @Override
    public String gatewayName() {
        return updateGatewayName;
    }

    @Override
    public void showInputDialog(ItemView itemView) {
        // The dialog starts with the row's label as title and its current value as text.
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle(itemView.getLeftText())
                .setEditStr(itemView.getRightText());
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            // Blank or whitespace-only input keeps the dialog open and shows a hint instead.
            if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                mInputDialog.dismiss();

                // An unchanged name sends no request; only a different trimmed name is stored for
                // gatewayName() and sent.
                if (itemView.getRightText().equals(mInputDialog.getEditText().getText().toString().trim())) {

                } else {
                    //修改后的参数
                    updateGatewayName = mInputDialog.getEditText().getText().toString().trim();

                    gatewayInfoPresenterIF.updateGatewayName();
                }

            } else {
                showToast(getResources().getString(R.string.hint_not_null));
            }


        });


        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            mInputDialog.dismiss();
        });
        // Assigned after the button lambdas are set up; those lambdas read mInputDialog only when
        // clicked, by which time it holds the created dialog.
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public void updateGatewayNameSuccess(String code) {

        // Takes the new name from the dialog's text field, which still holds the entered text
        // after dismissal.
        ivGatewayName.setRightText(mInputDialog.getEditText().getText().toString().trim());
        showToast(getResources().getString(R.string.toast_Successfully_modified));
    }

    @Override
    public void restoreFactorySettingsSuccessfully(String code) {
        // After a reset succeeds, the await dialog is replaced with a deleting one and the unbind
        // starts, so one confirmation does both steps.
        dismissAwaitDialog();
        showToast(getResources().getString(R.string.toast_Gateway_reset_succeeded));

        showAwaitDialog(R.string.Deleting);
        gatewayInfoPresenterIF.unBindGateway();
        FbSPUtils.getInstance().saveCurrentHomeIdVersion(currentHomeId, false);
    }


    @Override
    public void unBindGatewaySuccess(String code) {
        SetMessagePushSingle.getInstance().setPushSetting("0", 0);
        dismissAwaitDialog();
        showToast(getResources().getString(R.string.toast_delete_succeed));
        startActivity(AddGatewayActivity.class, true);

        // Points the SDK at the current home's first remaining bind if one exists, otherwise
        // clears the gateway parameters.
        if (FbSPUtils.getInstance().getCurrentHomeInfo().getBind() != null && FbSPUtils.getInstance().getCurrentHomeInfo().getBind().size() > 0) {
            TalvaTorSdk.getDeviceInstance().setGatewayParam(new GatewayParam()
                    .setAccessId("YOUR_ACCESS_ID")
                    .setKey("YOUR_ACCESS_KEY")
                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                    .setBindstr(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr()));
        } else {
            TalvaTorSdk.getDeviceInstance().setGatewayParam(null);
        }


        // Other subscribers learn through this event that the gateway set has changed.
        EventBus.getDefault().post(new UpdateGatewayEvent());

        LogUtils.e(TAG, "unBindGatewaySuccess: 解绑网关成功 " + code);

        // Stores the per-home version flag as false now that the gateway is unbound.
        FbSPUtils.getInstance().saveCurrentHomeIdVersion(currentHomeId, false);
    }

    @Override
    public void gatewayVersion(int vGateway) {
        // Only vGateway 2 starts the version-update singleton and stores true for this home; every
        // other kind, including -1, stores false.
        if (vGateway != 2) {
            FbSPUtils.getInstance().saveCurrentHomeIdVersion(currentHomeId, false);
        } else {
            GatewayVersionUptate.getInstance().versionUpdate(GatewayDeviceInfoActivity.this);
            FbSPUtils.getInstance().saveCurrentHomeIdVersion(currentHomeId, true);

        }
    }


    @Override
    public void getNewGatewaySuccess(List<GatewayVersionResponse> versionList) {
        Log.e(TAG, "getNewGatewaySuccess: " + versionList.size());
        // Stays at {'F','0','0'} unless the current version starts with "F". It is read only in
        // the TALVATOR4 branch, which itself needs an "F" prefix, so the default is never compared.
        char[] gatewayCurrentVer = {'F', '0', '0'};
        int currentVer = 0;
        // An "F" prefix selects the character-wise TALVATOR4 comparison; anything else is treated
        // as GD and compared as a whole number.
        if ("F".equals(currentGatewayVersion.substring(0, 1))) {
            //新网关
            gatewayCurrentVer = currentGatewayVersion.replace(".", "").toCharArray();
            currentGatewayType = "TALVATOR4";
        } else {
            //老网关
            currentGatewayType = "GD";
            try {
                // Dots are removed and the rest is parsed, for example "1.2.3" becomes 123.
                currentVer = Integer.valueOf(currentGatewayVersion.replace(".", ""));
            } catch (Exception e) {
                // A non-numeric GD version cannot be compared, so the gateway counts as up to date
                // and the loop is skipped.
                gatewayVerIsOld = false;
                ivGatewayVersion.setRightText(currentGatewayVersion);
                return;
            }
        }
        for (GatewayVersionResponse version : versionList) {
            Log.e(TAG, "getNewGatewaySuccess: getBinname" + version.getBinname());
            // Only list entries whose binname equals the current type are compared; if several
            // match, the last one decides the flag and the stored version and URL.
            if (currentGatewayType.equals(version.getBinname())) {
                newGatewayVerNo = version.getVerName();
                newGatewayUrl = version.getUrl();

                if ("GD".equals(currentGatewayType)) {
                    upGatewayType = "FGD87T0";
                    // Example: current 123 against "1.3.0", which gives 130, so 123 < 130 marks
                    // the gateway as old and the row shows the update text.
                    int gatewayNewVer = Integer.valueOf(version.getVerName().replace(".", ""));
                    if (currentVer < gatewayNewVer) {
                        gatewayVerIsOld = true;
                        ivGatewayVersion.setRightText("有最新版本");

                    } else {
                        gatewayVerIsOld = false;
                        ivGatewayVersion.setRightText(currentGatewayVersion);
                    }

                } else if ("TALVATOR4".equals(currentGatewayType)) {
                    // Compares single characters after the dots are removed. For example, "F1.2"
                    // gives F,1,2 and "F1.3" gives F,1,3: index 1 is equal, so index 2 decides
                    // ('2' < '3') and the gateway is old.
                    upGatewayType = "FGA87M4";
                    //获取到网关设备的版本
                    String verStr = version.getVerName().replace(".", "");
                    Log.e(TAG, "getNewGatewaySuccess: ver" + verStr);
                    char[] gatewayNewVer = verStr.toCharArray();

                    Log.e(TAG, "getNewGatewaySuccess: 获取网关设备的版本" + Arrays.toString(gatewayNewVer));
                    if (gatewayCurrentVer[1] < gatewayNewVer[1]) {
                        gatewayVerIsOld = true;
                        ivGatewayVersion.setRightText("有最新版本");

                    } else if (gatewayCurrentVer[1] == gatewayNewVer[1]) {
                        if (gatewayCurrentVer[2] < gatewayNewVer[2]) {
                            gatewayVerIsOld = true;
                            ivGatewayVersion.setRightText("有最新版本");

                        } else {
                            gatewayVerIsOld = false;
                            ivGatewayVersion.setRightText(currentGatewayVersion);

                        }
                    } else {
                        gatewayVerIsOld = false;
                        ivGatewayVersion.setRightText(currentGatewayVersion);

                    }


                } else {
                    gatewayVerIsOld = false;
                    ivGatewayVersion.setRightText(currentGatewayVersion);

                }
            }

        }
    }

    //提示网关有新版本可更新
    @Override
    public void showUpdateNewGateway(String upVersion, String binName, String url) {
        // Stored so that the presenter can read the firmware type and URL when it builds the
        // upgrade instruction.
        upgradeType = binName;
        upgrade_url = url;
        this.showRightOkDialog("网关有版本可以更新" + upVersion, new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismissRightOkDialog();
                // The wake lock keeps the screen on during the upgrade, and the countdown starts
                // alongside the instruction to act as a timeout if no progress comes.
                keepScreenOn(GatewayDeviceInfoActivity.this, true);
                gatewayInfoPresenterIF.sendUpdateGatewayInstruction();
                startCountdown();
                //显示进度对话框
                showProgressDialog();
            }
        });
    }

    @Override
    public String upgradeType() {
        return upgradeType;
    }

    @Override
    public String upgradeUrl() {
        return upgrade_url;
    }


    private void gatewayType(int vGateway, boolean ok) {
        // Positive kinds have no Wi-Fi provisioning, so the row is hidden; the default name label
        // is written only when the gateway has no stored name.
        if (vGateway > 0) {
            ivWifi.setVisibility(View.GONE);
            if (!ok) {
                ivGatewayName.setRightText(getResources().getString(R.string.IntelligentGateway));

            }
        } else {
            ivWifi.setVisibility(View.VISIBLE);
            if (!ok) {
                ivGatewayName.setRightText(getResources().getString(R.string.DDGateway));
            }
        }

    }


    protected void showCheckBoxDialog(String content, final View.OnClickListener confirmListener) {
        CheckBoxDialog.Builder builder = new CheckBoxDialog.Builder(mActivity).setContent(content);
        builder.setPositiveButton(getResources().getString(R.string.confirm), confirmListener);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (checkBoxDialog != null) checkBoxDialog.dismiss();
            }
        });
        // The callback records each check-box change in the isDelete field, which the confirm
        // listener reads later.
        checkBoxDialog = builder.create(isDelete -> {
            this.isDelete = isDelete;
            LogUtils.e(TAG, "callback: " + isDelete);
        });
        checkBoxDialog.show();

        // The window attributes are changed after show(): the dialog takes full width with 20 dp
        // side padding and wraps its height.
        Window window = checkBoxDialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageGateway messageGateway) {
        Log.e(TAG, "event: messageGateway" + messageGateway.getObj());
        // Closes this screen when the configuration flow posts its finish message.
        if (messageGateway.getObj().equals("com.talvator.config_finish_close_info_ui")) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter listener and any wake lock still held by an unfinished upgrade.
        gatewayInfoPresenterIF.unRegisterDevListener();
        keepScreenOn(this, false);
        // The isRegistered check keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_device;
    }


     void showProgressDialog() {
        // The dialog cannot be cancelled, so only progress codes or the countdown close it.
        dialog = new Dialog(this);
        View view = LinearLayout.inflate(this, R.layout.dialog_gateway_update, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        progressBar = (HorizontalProgressBar) view.findViewById(R.id.progress_bar);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        parent = (ConstraintLayout) view.findViewById(R.id.cl_update);
        set = new ConstraintSet();

        // Cloning the layout's constraints lets updateProgress change the label's horizontal bias
        // and apply it again.
        set.clone(parent);


        dialog.show();


        Window window = dialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    //更新进度
    @SuppressLint("SetTextI18n")
    @Override
    public void updateProgress(int curProgress) {

        // 207 means the download is complete and a checking dialog replaces the progress; 208
        // means verification succeeded; 0 to 100 is progress; any other value is a failure.
        if (curProgress == 207) {
            //下载完成
            if (dialog != null) {
                dialog.dismiss();
            }
            showAwaitDialog(R.string.Checking);

            Toast.makeText(this, R.string.Upgrade_download_completed, Toast.LENGTH_SHORT).show();

        } else if (curProgress == 208) {
            //校验成功
            dismissAwaitDialog();
            cancelCountdown();
            keepScreenOn(this, false);

            // After verification the row shows the new version number, but gatewayVerIsOld is left
            // unchanged.
            ivGatewayVersion.setRightText(newGatewayVerNo);
            Toast.makeText(this, R.string.File_verification_succeeded, Toast.LENGTH_SHORT).show();
        } else if (curProgress >= 0 && curProgress <= 100) {
            //更新进度
            cancelCountdown();
            startCountdown();

            if (progressBar != null) {
                progressBar.setProgress(curProgress);
            }
            if (set != null && parent != null) {
                tvProgress.setText(curProgress + "%");
                // The label slides with the bar; for example, 45 gives a bias of 0.45, which
                // places the label 45% of the way across its constraints.
                double currentProgress = (curProgress / 100.0);
                set.setHorizontalBias(R.id.tv_progress, (float) (currentProgress));
                Log.e(TAG, "updateProgress: 浮点。。。" + (float) currentProgress);
                set.applyTo(parent);
            }

        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            keepScreenOn(this, false);

            dismissAwaitDialog();
            cancelCountdown();

            Toast.makeText(this, R.string.upgrade_unsuccessful, Toast.LENGTH_SHORT).show();
        }
    }


    private void keepScreenOn(Context context, boolean b) {
        // Each true call creates and acquires a new lock in the field; a false call releases the
        // current lock and clears it, and does nothing if there is none.
        if (b) {
            //初始化 wakeLock
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "==KeepScreenOn==");
            wakeLock.acquire();//申请设备电源锁

        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }

        }
    }

    private void startCountdown() {
        // An existing timer is started again from the full 60 s; otherwise a new one is built.
        if (mTimer == null) {
            // Runs for 60 s, ticking every 1 s. When it finishes it closes the progress dialog,
            // releases the wake lock and reports failure, but it leaves the await dialog as it is.
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long remainTime) {
                    Log.e(TAG, "======remainTime=====" + remainTime);

                }

                @Override
                public void onFinish() {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    keepScreenOn(GatewayDeviceInfoActivity.this, false);

                    Toast.makeText(GatewayDeviceInfoActivity.this, R.string.upgrade_unsuccessful, Toast.LENGTH_SHORT).show();

                }
            };
            mTimer.start();
        } else {
            mTimer.start();
        }
    }

    private void cancelCountdown() {
        if (mTimer != null) {
            // Cancelling and clearing the timer stops a pending timeout from reporting failure
            // after the upgrade has succeeded or failed.
            mTimer.cancel();
            mTimer = null;
        }
    }


}
