/*
 * Shows the details of one camera passed in the launching intent and lets the user rename it or
 * format its SD card. The name, IP, MAC, version, type and SID rows come from the intent's device
 * bean. The three memory-card rows are first filled from that bean and then overwritten when
 * ITHKDeviceManager returns a fresh device list. Rename and format requests go through the same
 * manager, which reports results to ITHKStatusListener callbacks as integer status codes. initView
 * creates the manager and initBase reads the bean, so both must run before initData and before any
 * dialog is used.
 */
package com.talvator.smart.view.activity.monitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.view.activity.monitor.bean.SolrinorBean;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.dialog.CommonHintDialog;
import com.talvator.smart.widget.dialog.InputDialog;
import com.google.gson.Gson;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorDeviceInfoActivity extends BaseToolBarActivity {
    private static final String TAG = "MonitorDeviceInfoActivity";

    @BindView(R.id.iv_Monitor_devName)
    ItemView ivMonitorDevName;
    @BindView(R.id.iv_Monitor_devIP)
    ItemView ivMonitorDevIP;
    @BindView(R.id.iv_Monitor_devMAC)
    ItemView ivMonitorDevMAC;
    @BindView(R.id.iv_Monitor_devFVersion)
    ItemView ivMonitorDevFVersion;
    @BindView(R.id.iv_Monitor_cameraType)
    ItemView ivMonitorCameraType;
    @BindView(R.id.iv_Monitor_SID)
    ItemView ivMonitorSID;
    @BindView(R.id.iv_Monitor_Dev_Memory_Card)
    ItemView ivMonitorDevMemoryCard;

    /**
     * Holds the rename dialog so that its button callbacks, which are built before the dialog
     * exists, can read the edited text and dismiss it.
     */
    InputDialog mInputDialog;
    @BindView(R.id.iv_Monitor_Dev_Available_Size)
    ItemView ivMonitorDevAvailableSize;
    @BindView(R.id.iv_Monitor_Dev_Total_Size)
    ItemView ivMonitorDevTotalSize;
    /**
     * Read from the "Monitor" extra in initBase. initData shows its fields, renaming updates its
     * name and tag and posts it, and formatting uses its sid.
     */
    private MonitorNewDeviceBean.DeviceListBean deviceBean;
    /**
     * Taken from getIntent(); its "index" extra, defaulting to 0, selects which entry of the
     * fetched device list describes this camera.
     */
    private Intent intent;
    /**
     * 是否 可以点击
     */
    private Boolean clickableFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_device_info;
    }

    @Override
    protected void initBase() {
        // initData and the rename handler call methods on this bean without a null check, so the
        // launching intent must carry a DeviceListBean under "Monitor".
        deviceBean = (MonitorNewDeviceBean.DeviceListBean) getIntent().getSerializableExtra("Monitor");
    }

    @Override
    protected void initView() {
        setTopTitle(getString(R.string.str_monitor_device_info));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        intent = getIntent();
        // The one manager instance for this screen; initData registers the format listener on it,
        // so this line must run before initData.
        ithkDeviceManager = new ITHKDeviceManager(this);
        // Requests page 1 with up to 100 devices; the outcome is reported to the listener
        // registered below as a status code.
        ithkDeviceManager.getDeviceListPage(1, 100);
        ithkDeviceManager.setGetDeivceListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // Status 0 means the list JSON is available in deviceListJsonChar, which fastjson
                // parses into SolrinorBean.
                if (status == 0) {
                    System.out.println("摄像机列表->" + ithkDeviceManager.deviceListJsonChar);
                    SolrinorBean bean = JSON.parseObject(ithkDeviceManager.deviceListJsonChar, SolrinorBean.class);
                    deviceInfoBeanList = bean.getDeviceList();
                    deviceInfoBeanList.get(intent.getIntExtra("index", 0));
                    // The "index" extra must be below the list size, or get throws
                    // IndexOutOfBoundsException. A null sdcardStatus shows "unavailable" in all
                    // three rows, "0" shows "no card", and any other value enables formatting and
                    // shows sizes.
                    if (deviceInfoBeanList.get(intent.getIntExtra("index", 0)).getSdcardStatus() != null) {
                        if (deviceInfoBeanList.get(intent.getIntExtra("index", 0)).getSdcardStatus().equals("0")) {
                            clickableFlag = false;
                            ivMonitorDevMemoryCard.setRightText("未插卡");
                            ivMonitorDevAvailableSize.setRightText("未插卡");
                            ivMonitorDevTotalSize.setRightText("未插卡");
                        } else {
                            clickableFlag = true;
                            ivMonitorDevMemoryCard.setRightText("格式化");
                            // Divides the raw count by 1024 three times and keeps two decimals, so
                            // a value of 32212254720 shows as "30.00GB". String.format uses the
                            // default locale, so the decimal separator can differ by device.
                            ivMonitorDevAvailableSize.setRightText(String.format("%.2f", Float.valueOf(Float.valueOf(deviceInfoBeanList.get(intent.getIntExtra("index", 0)).getSdcardAvailable()) / 1024.0f / 1024.0f / 1024.0f)) + "GB");
                            ivMonitorDevTotalSize.setRightText(String.format("%.2f", Float.valueOf(Float.valueOf(deviceInfoBeanList.get(intent.getIntExtra("index", 0)).getSdcardTotal()) / 1024.0f / 1024.0f / 1024.0f)) + "GB");
                        }
                    } else {
                        clickableFlag = false;
                        ivMonitorDevMemoryCard.setRightText("获取不到");
                        ivMonitorDevAvailableSize.setRightText("获取不到");
                        ivMonitorDevTotalSize.setRightText("获取不到");
                    }
                    int deviceNumber = 0;
                    if (deviceInfoBeanList != null) {
                        deviceNumber = deviceInfoBeanList.size();
                    }
                } else if (status == -1) {
                    Toast.makeText(MonitorDeviceInfoActivity.this, "获取列表  ->  网络超时", Toast.LENGTH_SHORT).show();
                } else if (status == 6) {
                    Toast.makeText(MonitorDeviceInfoActivity.this, "获取列表  ->  用户名不存在", Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    Toast.makeText(MonitorDeviceInfoActivity.this, "获取列表  ->  提交参数信息错误", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    Toast.makeText(MonitorDeviceInfoActivity.this, "获取列表  ->  合作厂商代码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Only the name row opens an editor; the memory-card row's click handler is attached in
        // initData.
        ivMonitorDevName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDevNameDialog(ivMonitorDevName);
            }
        });
    }


    /**
     * The dialog title comes from the row's left label and the input is pre-filled with its
     * current right text, so the user edits the shown name in place.
     */
    private void showEditDevNameDialog(final ItemView itemView) {
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle(itemView.getLeftText())
                .setEditStr(itemView.getRightText());
        builder.setPositiveButton(getResources().getString(R.string.confirm),
                (dialog, which) -> {
                    // Blank or whitespace-only input shows a toast and leaves the dialog open;
                    // only non-blank text dismisses it.
                    if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                        mInputDialog.dismiss();
                        // If the trimmed text equals the current name, the dialog closes without
                        // calling the device manager or posting an event.
                        if (itemView.getRightText().equals(mInputDialog.getEditText().getText().toString().trim())) {
                            return;
                        }
                        itemView.setRightText(mInputDialog.getEditText().getText().toString().trim());
                        // The row text, the remote name for this sid and the bean's name all get
                        // the same trimmed text. The bean is then tagged 2 and posted on the
                        // default EventBus for any subscribers.
                        ithkDeviceManager.changeDeviceNameForSid(deviceBean.getSid(), mInputDialog.getEditText().getText().toString().trim());
                        deviceBean.setName(mInputDialog.getEditText().getText().toString().trim());
                        deviceBean.setTag(2);
                        EventBus.getDefault().post(deviceBean);
                    } else {
                        showToast(getResources().getString(R.string.hint_not_null));
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mInputDialog.dismiss();
                    }
                });
        // Assigned before show(), so mInputDialog is set by the time either button callback can
        // run.
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    /**
     * Filled from the fetched list in initView's status-0 branch; it stays null until that
     * callback runs.
     */
    private List<MonitorNewDeviceBean.DeviceListBean> deviceInfoBeanList;

    @Override
    protected void initData() {
        // Fills the rows from the intent's bean right away, so the screen has content before the
        // list request completes.
        ivMonitorDevName.setRightText(deviceBean.getName());
        ivMonitorDevIP.setRightText(deviceBean.getInnerIP());
        ivMonitorDevMAC.setRightText(deviceBean.getMacAddress());
        ivMonitorDevFVersion.setRightText(deviceBean.getVersion());
        ivMonitorCameraType.setRightText(deviceBean.getType());
        ivMonitorSID.setRightText(deviceBean.getSid());
        Log.e("sundata", new Gson().toJson(deviceBean));
        // Here status "0" shows a loading placeholder rather than "no card". The list callback in
        // initView later replaces these rows with either the no-card text or the real sizes.
        if (deviceBean.getSdcardStatus() != null) {
            if (deviceBean.getSdcardStatus().equals("0")) {
                clickableFlag = false;
                ivMonitorDevMemoryCard.setRightText("获取数据中...");
                ivMonitorDevAvailableSize.setRightText("获取数据中...");
                ivMonitorDevTotalSize.setRightText("获取数据中...");
            } else {
                clickableFlag = true;
                ivMonitorDevMemoryCard.setRightText("格式化");
                ivMonitorDevAvailableSize.setRightText(String.format("%.2f", Float.valueOf(Float.valueOf(deviceBean.getSdcardAvailable()) / 1024.0f / 1024.0f / 1024.0f)) + "GB");
                ivMonitorDevTotalSize.setRightText(String.format("%.2f", Float.valueOf(Float.valueOf(deviceBean.getSdcardTotal()) / 1024.0f / 1024.0f / 1024.0f)) + "GB");
            }
        } else {
            clickableFlag = false;
            ivMonitorDevMemoryCard.setRightText("获取不到");
            ivMonitorDevAvailableSize.setRightText("获取不到");
            ivMonitorDevTotalSize.setRightText("获取不到");
        }
        // Receives format progress and results. Status 23 is progress, and 0, -1, 22, 2 and 5 each
        // end the operation. Any other code changes nothing, and the wait dialog stays up.
        ithkDeviceManager.setSetCheckSdCardFormatListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == 23) {
                    // The progress payload is nested JSON: the outer object's "info" field is
                    // itself a JSON string holding "fomatPercent". The percentage is only logged,
                    // and a parse failure only prints a stack trace.
                    String formatPercent1 = ithkDeviceManager.formatSdStatusJsonChar;
                    try {
                        JSONObject jsonObject1 = new JSONObject(formatPercent1);
                        String formatPercent2 = jsonObject1.optString("info").toString();
                        JSONObject jsonObject2 = new JSONObject(formatPercent2);
                        String fomatPercent = jsonObject2.optString("fomatPercent").toString();
                        ivMonitorDevMemoryCard.setRightText("正在格式化...");
                        Log.e("sdFormat", "ithkStatus: " + fomatPercent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (status == 0) {

                    // The success text is replaced straight away by the plain format label, so
                    // only the toast remains visible. Every ending branch dismisses the wait
                    // dialog and restores that label.
                    ivMonitorDevMemoryCard.setRightText("格式化成功");
                    Log.e("sdFormat", "ithkStatus: 111111111");
                    dismissAwaitDialog();
                    ivMonitorDevMemoryCard.setRightText("格式化");
                    Toast.makeText(MonitorDeviceInfoActivity.this, "格式化成功", Toast.LENGTH_LONG).show();
                } else if (status == -1) {
                    Log.e("sdFormat", "ithkStatus: 2222222222");
                    dismissAwaitDialog();
                    ivMonitorDevMemoryCard.setRightText("格式化");
                    Toast.makeText(MonitorDeviceInfoActivity.this, "格式化超时", Toast.LENGTH_LONG).show();
                } else if (status == 22) {
                    Log.e("sdFormat", "ithkStatus: 33333333333");

                    dismissAwaitDialog();
                    ivMonitorDevMemoryCard.setRightText("格式化");
                    Toast.makeText(MonitorDeviceInfoActivity.this, "格式化失败", Toast.LENGTH_LONG).show();
                } else if (status == 2) {
                    Log.e("sdFormat", "ithkStatus: 4444444444444");
                    dismissAwaitDialog();
                    ivMonitorDevMemoryCard.setRightText("格式化");
                    Toast.makeText(MonitorDeviceInfoActivity.this, "厂商代码错误", Toast.LENGTH_LONG).show();
                } else if (status == 5) {
                    Log.e("sdFormat", "ithkStatus: 555555555555555");
                    dismissAwaitDialog();
                    ivMonitorDevMemoryCard.setRightText("格式化");
                    Toast.makeText(MonitorDeviceInfoActivity.this, "设备不存在", Toast.LENGTH_LONG).show();
                }
            }
        });
        ivMonitorDevMemoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clickableFlag is true only when the latest card status seen is non-null and not
                // "0"; otherwise a tap does nothing.
                if (clickableFlag) {

                    CommonHintDialog.Builder builder = new CommonHintDialog.Builder(mActivity)
                            .setContent("清除SD卡内存，数据将丢失")
                            .setContentGravity(Gravity.LEFT)
                            .setLayoutId(R.layout.custom_dialog_right_ok);
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCommonHintDialog != null) {
                                mCommonHintDialog.dismiss();
                            }
                        }
                    });
                    builder.setPositiveButton("确定", new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // Starts the format and then polls its progress for the same sid; both
                            // results arrive through the listener registered above.
                            ithkDeviceManager.setSdCardFormat(deviceBean.getSid());
                            ithkDeviceManager.checkSdCardFormat(deviceBean.getSid());
                            if (mCommonHintDialog != null) {
                                mCommonHintDialog.dismiss();
                            }
                            // The wait dialog stays up until the format listener gets one of its
                            // ending statuses.
                            showAwaitDialog(R.string.monitor_sdformat);
                        }
                    });
                    mCommonHintDialog = builder.create();
                    mCommonHintDialog.show();
                    // Widens the confirmation dialog to full width with 20dp side padding and
                    // content height; this is applied to its window after show().
                    Window window = mCommonHintDialog.getWindow();
                    window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);

                    Log.e("monitorinfoactivity", "onClick: 格式化~~~~~~~~~~~~" + deviceBean.getSid());
                }

            }
        });
    }

    /**
     * Created in initView and shared by the list fetch, the rename and the SD-card format; it is
     * null before initView runs.
     */
    ITHKDeviceManager ithkDeviceManager;

}
