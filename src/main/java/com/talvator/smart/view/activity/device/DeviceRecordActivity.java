/*
 * Shows one device's event history as a scrolling list of dated rows, fed by a presenter and by
 * live pushes. A DeviceBean from the launching intent sets deviceId, uuid and zone type. Device id
 * 10 sends records through loadDoorLockDeviceDetailsRecord and 1026 through the sensor path, while
 * getHistoryData and searchHistoryData build the queries. History pages are appended to
 * deviceRecordingBeans, the list the adapter draws, and pulling up requests the next page using
 * lastTime as the new end cursor. Pushed events are inserted at position 1 under the top date
 * header, or under a new header at 0 when their day is later than firstTime; the search dialog
 * clears the list and replaces it with one filtered range query.
 */
package com.talvator.smart.view.activity.device;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.DeviceRecordAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.DeviceRecordingBean;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.DeviceRecordPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceRecordPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.InitSensorStatusString;
import com.talvator.smart.utils.BinaryConversionUtils;
import com.talvator.smart.utils.DateUtils;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.DeviceRecordViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.RecordSearchDialog;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the presenter's view callbacks and the refresh layout's listener, so every
 * change to the record list starts in one of the callbacks below.
 */
public class DeviceRecordActivity extends BaseToolBarActivity implements DeviceRecordViewIF, OnRefreshLoadMoreListener {

    private static final String TAG = "DeviceRecordActivity";

    @BindView(R.id.rv_device_record)
    RecyclerView rvDeviceRecord;

    @BindView(R.id.tv_No_records)
    TextView tvNoRecords;

    /**
     * Backing list given to the adapter in setAdapter. History loaders append to it and then call
     * notifyDataSetChanged, and the search confirm handler clears it before a new query.
     */
    List<DeviceRecordingBean> deviceRecordingBeans = new ArrayList<DeviceRecordingBean>();

    DeviceRecordAdapter deviceRecordAdapter;

    LinearLayoutManager layoutManager;

    /**
     * Read from the intent extra in initBase. Its uuid filters pushed events, and its zone type is
     * stamped on every row created here.
     */
    DeviceBean deviceBean;

    /**
     * Created during field initialisation with this activity as its view, before any lifecycle
     * method runs; onDestroy unregisters its device listener.
     */
    DeviceRecordPresenterIF deviceRecordPresenterIF = new DeviceRecordPresenter(this);

    /**
     * End cursor sent with each history page request. It is null on the first request, then
     * onLoadMore sets it to lastTime so the next page continues from the oldest record already
     * shown.
     */
    String endTime = null;

    /**
     * Time in seconds (record time divided by 1000) of the last record processed in the latest
     * page. For device id 1026 it is set through the DeviceHistoryDataList callback instead.
     */
    String lastTime = null;

    int deviceId;

    /**
     * True while the list still needs its leading date header row. Each loader adds the header
     * once and clears the flag, and a confirmed search sets it back to true after clearing the
     * list.
     */
    boolean addHeadDate = true;

    @BindView(R.id.srl_pull)
    SmartRefreshLayout srlPull;

    @BindView(R.id.wdh_pull)
    WaterDropHeader wdhPull;

    @BindView(R.id.cf_up_pull)
    ClassicsFooter cfUpPull;

    /**
     * Set by onLoadMore so that loadSensorDeviceRecord does not add a second header to an appended
     * page; a confirmed search resets it.
     */
    boolean isUpPull = false;

    /**
     * Seconds timestamp whose calendar day is the day of the top header. Loaders overwrite it with
     * the first record of each page, and pushes on a later day move it forward; the literal is
     * only used until one of those writes happens.
     */
    String firstTime = "946710501";

    /**
     * Search bounds as timestamp strings produced by DateUtils.date2TimeStamp from the dialog
     * pickers; the confirm handler compares them as integers before querying.
     */
    String searchStartTime;

    String searchEndTime;

    /**
     * Filter chosen in the search dialog and passed to the loaders as refreshState: 0 keeps every
     * row, 1 keeps type 1 rows and 2 keeps type 2 rows. Each loader handles other values
     * differently, as noted there.
     */
    int searchType;

    /**
     * Display texts filled by initPoliceDescription for the current zone type. The sensor loader
     * and classifiedReporting concatenate them into row text, and the zone 32770 branch can
     * overwrite open.
     */
    String open = "";
    String close = "";
    String tamperStatus0 = "";
    String voltageStatus0 = "";
    String tamperStatus1 = "";
    String voltageStatus1 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        // Assumes the launching intent carries a DeviceBean under this key, because deviceId is
        // read from it on the next line.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        deviceId = deviceBean.getDeviceid();
        setAdapter();
    }

    @Override
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        try {
            // Reads the extra again. A failure while resolving the title, such as a null name, is
            // caught below and only logged, which leaves the title unset.
            deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
            if (deviceBean.getName().isEmpty()) {
                // An empty name falls back to the default name of the device type resolved from
                // deviceId, zone type, snid and uuid.
                setTopTitle(FbDeviceUtils.getDeviceType(deviceId, deviceBean.getZonetype(), deviceBean.getSnid(),
                        deviceBean.getUuid()).getDefaultName());
            } else {
                setTopTitle(deviceBean.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "initView: " + e.getMessage());
        }
        // The right button opens the range search dialog built in showSearchDialog.
        setTopRightButton(getResources().getString(R.string.query), this::showSearchDialog);
    }

    @Override
    protected void initListener() {
        srlPull.setOnRefreshLoadMoreListener(this);
        // Only pull-up load-more is active, and it triggers at 0.8 of the footer height. Pull-down
        // refresh is disabled, which is why onRefresh has no body.
        srlPull.setFooterTriggerRate(0.8f);
        srlPull.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // The loading dialog opened here is closed by onSuccess, onFailure or the history loaders.
        showAwaitDialog(R.string.dialog_loading);
        // Requests the first page while endTime is still null, then calls the presenter's sensor
        // report and door lock record entry points.
        deviceRecordPresenterIF.getHistoryData();
        deviceRecordPresenterIF.sensorReport();
        deviceRecordPresenterIF.doorLockRecord();
    }

    private void setAdapter() {
        // The adapter is built over deviceRecordingBeans itself, so rows added directly to the
        // list appear after notifyDataSetChanged.
        deviceRecordAdapter = new DeviceRecordAdapter(this, deviceRecordingBeans, R.layout.item_device_detail_recording);
        layoutManager = new MyLinearLayoutManager(this);
        rvDeviceRecord.setAdapter(deviceRecordAdapter);
        rvDeviceRecord.setLayoutManager(layoutManager);
    }

    @Override
    public void onSuccess(String code) {
        // Only closes the loading dialog; rows are added by the data callbacks.
        dismissAwaitDialog();
    }

    @Override
    public void onFailure(String code, String msg) {
        dismissAwaitDialog();
        // Error messages depend on the device id: 1026 uses sensorErrorCode, 10 uses
        // doorLockErrorCode, and any other id uses the shared cloud error handler.
        switch (deviceId) {
            case 1026:
                sensorErrorCode(code);
                break;
            case 10:
                doorLockErrorCode(code);
                break;
            default:
                PublicErrorCode.deviceCloudError(code);
                break;
        }
    }

    @Override
    public DeviceHistory getHistoryData() {
        // Builds one page query: up to 20 records of type "27" for this device uid, ending at
        // endTime.
        DeviceHistory deviceHistory = new DeviceHistory();
        List<Integer> actions = new ArrayList<>();
        // Action filters per device id: 10 asks for record types 5, 8 and 9, which
        // loadDoorLockDeviceDetailsRecord handles, and 1026 asks for type 3, which the sensor
        // loader handles. Any other id sends an empty list.
        switch (deviceId) {
            case 10:
                actions.add(5);
                actions.add(8);
                actions.add(9);
                break;
            case 1026:
                actions.add(3);
                break;
        }
        deviceHistory.setEnd(endTime)
                .setLimit(20)
                .setUid(String.valueOf(deviceBean.getDeviceuid()))
                .setType("27")
                .setActions(actions);
        return deviceHistory;
    }

    @Override
    public void getHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecords) {
        // A page shorter than 9 records, or a null one, stops the load-more animation at once.
        // With the limit of 20, a page of 5 records ends here, while a full page of 20 does not
        // finish the animation at this point.
        if (historyRecords == null || historyRecords.size() < 9) {
            srlPull.finishLoadMore();
        }
        if (deviceId == 10) {
            // Door lock pages are rendered with refreshState 0, so no row is filtered out.
            loadDoorLockDeviceDetailsRecord(0, historyRecords);
        } else if (deviceId == 1026) {
            // Sensor pages go to the shared DeviceHistoryDataList singleton, which receives the
            // list, adapter and layout. It reports the new paging cursor and the total row count
            // back through this callback.
            DeviceHistoryDataList.getInstance().processTheQueriedHistoricalData(this, false, deviceBean.getZonetype(),
                    addHeadDate, deviceRecordingBeans, deviceRecordAdapter, srlPull, historyRecords, new DeviceHistoryDataList.OnHistoryCallback() {
                        @Override
                        public void lastTime(String lastTime) {
                            DeviceRecordActivity.this.lastTime = lastTime;
                        }

                        @Override
                        public void listCountSum(int listCountSum) {
                            // A total of 0 shows the no-records text; any other count hides it.
                            if (listCountSum == 0) {
                                tvNoRecords.setVisibility(View.VISIBLE);
                            } else {
                                tvNoRecords.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void dismissDialogException() {

                        }
                    });
            dismissAwaitDialog();
        }
    }

    /**
     * 加载门锁设备详情记录
     */
    @Override
    public void loadDoorLockDeviceDetailsRecord(int refreshState, List<DeviceHistoryResponse.HistoryRecord> historyRecords) {
        //操作状态：0.密码 2.指纹 3.刷卡 4.遥控 5.多重验证开锁
        //状态：1锁定成功 2.解锁成功  3.非法操作/击异常报警  5.非法卡
        String operation = null;
        String status = null;
        int type;
        // The date header is added only when the page is non-empty and no header exists yet, and
        // it carries the time of the first record. Later pages skip it because addHeadDate is then
        // false.
        if (historyRecords.size() != 0 && addHeadDate) {
            deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                    1, getResources().getString(R.string.History_wrong_data),
                    historyRecords.get(0).getTime()));
            addHeadDate = false;
        }
        for (int i = 0; i < historyRecords.size(); i++) {
            // Overwritten on every pass, so after the loop lastTime holds the last record's
            // seconds, which is the end cursor onLoadMore uses next; firstTime always takes record
            // 0.
            lastTime = String.valueOf(historyRecords.get(i).getTime() / 1000);
            firstTime = String.valueOf(historyRecords.get(0).getTime() / 1000);
            LogUtils.e(TAG, "loadDeviceRecord: " + historyRecords.get(i).getUserID());
            //状态 5电池 8开关门 9报警
            if (historyRecords.get(i).getType() == 5) {
                // Type 5 records: value 0 gives a type 1 normal-voltage row kept for filters 0 and
                // 1. Any other value gives a type 2 low-voltage row kept for filters 0 and 2.
                if (historyRecords.get(i).getValue() == 0) {
                    if (refreshState == 0 || refreshState == 1) {
                        deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                1, "设备电压正常", historyRecords.get(i).getTime()));
                    }
                } else {
                    if (refreshState == 0 || refreshState == 2) {
                        deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                2, "设备电压低、请更换电池", historyRecords.get(i).getTime()));
                    }
                }
            } else if (historyRecords.get(i).getType() == 8) {
                //门锁状态
                if (historyRecords.get(i).getValue() == 1) {
                    // Values 1 and 2 become type 1 rows. Every other value becomes a type 2 row
                    // with a matching text, or the unknown-change text if the value has no match.
                    status = getResources().getString(R.string.door_lock_Locked_successfully);
                    type = 1;
                } else if (historyRecords.get(i).getValue() == 2) {
                    status = getResources().getString(R.string.door_lock_Unlocked_successfully);
                    type = 1;
                } else {
                    if (historyRecords.get(i).getValue() == 3) {
                        status = getResources().getString(R.string.door_lock_Illegal_operation_alarm);
                    } else if (historyRecords.get(i).getValue() == 5) {
                        status = getResources().getString(R.string.door_lock_Illegal_card);
                    } else {
                        status = getResources().getString(R.string.door_lock_Unknown_change);
                    }
                    type = 2;
                }
                //操作类型
                if ("0".equals(historyRecords.get(i).getOperation())) {
                    // Operation codes arrive as strings. Codes 0, 2, 3, 4 and 5 map to their
                    // texts, and anything else, including null, maps to the unknown-operation
                    // text.
                    operation = getResources().getString(R.string.door_lock_password);
                } else if ("2".equals(historyRecords.get(i).getOperation())) {
                    //指纹使用指纹
                    operation = getResources().getString(R.string.door_lock_fingerprint);
                } else if ("3".equals(historyRecords.get(i).getOperation())) {
                    //卡使用刷卡
                    operation = getResources().getString(R.string.door_lock_Swipe);
                } else if ("4".equals(historyRecords.get(i).getOperation())) {
                    operation = getResources().getString(R.string.door_lock_Remotely);
                } else if ("5".equals(historyRecords.get(i).getOperation())) {
                    operation = getResources().getString(R.string.door_lock_Multiple_verification_unlock);
                } else {
                    operation = getResources().getString(R.string.door_lock_Unknown_operation);
                }
                // Row text joins the user id, the user label, the operation and the status. Filter
                // 0 keeps every row, 1 keeps type 1 rows, and any other value keeps only type 2
                // rows; for example, a value-3 record under filter 1 adds nothing.
                if (refreshState == 0) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            type, historyRecords.get(i).getUserID() + getResources().getString(R.string.door_lock_Number_user) + operation + status, historyRecords.get(i).getTime()));
                } else if (refreshState == 1) {
                    if (type == 1) {
                        deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                1, historyRecords.get(i).getUserID() + getResources().getString(R.string.door_lock_Number_user) + operation + status, historyRecords.get(i).getTime()));

                    }
                } else if (type == 2) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            2, historyRecords.get(i).getUserID() + getResources().getString(R.string.door_lock_Number_user) + operation + status, historyRecords.get(i).getTime()));

                }
            } else if (historyRecords.get(i).getType() == 9) {
                // Type 9 records reset status first. Value 0 gives a type 1 row and the listed
                // values get their own texts, while any unlisted nonzero value still makes a type
                // 2 row whose status is empty before the suffix.
                status = "";
                if (historyRecords.get(i).getValue() == 0) {
                    status = "取消报警";
                    type = 1;
                } else {
                    if (historyRecords.get(i).getValue() == 4) {
                        status = "门锁已拆开";
                    } else if (historyRecords.get(i).getValue() == 5) {
                        status = "门锁未关";
                    } else if (historyRecords.get(i).getValue() == 6) {
                        status = "胁迫报警";
                    } else if (historyRecords.get(i).getValue() == 7) {
                        status = "假锁报警";
                    } else if (historyRecords.get(i).getValue() == 0x33) {
                        status = "非法操作";
                    }
                    type = 2;
                }
                // Same filter rule as type 8: 0 keeps all rows, 1 keeps type 1 rows, and any other
                // value keeps type 2 rows.
                if (refreshState == 0) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            type, status + "，请查看是否异常", historyRecords.get(i).getTime()));

                } else if (refreshState == 1) {
                    if (type == 1) {
                        deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                1, status + "，请查看是否异常", historyRecords.get(i).getTime()));

                    }
                } else if (type == 2) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            2, status + "，请查看是否异常", historyRecords.get(i).getTime()));

                }
            }
        }
        // Records of other types add no row, but they still moved lastTime and firstTime above.
        // The empty view, adapter, footer and loading dialog are refreshed here even when the page
        // was empty.
        showNoRecordView();
        deviceRecordAdapter.notifyDataSetChanged();
        if (srlPull != null) {
            srlPull.finishLoadMore();
        }
        dismissAwaitDialog();
    }

    @Override
    public void deviceRecordSuccess(String uuid, DeviceAlarmStatus deviceAlarmStatusIF) {
        // Pushes for other devices are ignored by comparing uuids.
        if (!uuid.equals(deviceBean.getUuid())) {
            return;
        }
        // When the list is empty and no header was added, a header stamped with the push time is
        // appended first, so a same-day push inserted at position 1 sits under it.
        if (deviceRecordAdapter.getItemCount() == 0 && addHeadDate) {
            deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                    1, getResources().getString(R.string.History_wrong_data), deviceAlarmStatusIF.getUptime()));
            addHeadDate = false;
            deviceRecordAdapter.notifyDataSetChanged();
        }
        classifiedReporting(deviceBean.getZonetype(), deviceAlarmStatusIF);
    }

    @Override
    public void loadSensorDeviceRecord(int zoneType, int refreshState, List<DeviceHistoryResponse.HistoryRecord> historyRecords) {
        // Unlike the door lock loader, this loader also skips the header for load-more pages,
        // using isUpPull.
        if (historyRecords.size() != 0 && addHeadDate && !isUpPull) {
            deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), 1,
                    getResources().getString(R.string.History_wrong_data), historyRecords.get(0).getTime()));
            addHeadDate = false;
            deviceRecordAdapter.notifyDataSetChanged();
        }
        // Reloads the open, close, tamper and voltage texts for this zone type before building
        // rows.
        initPoliceDescription(zoneType);
        LogUtils.e(TAG, "loadDoorRecord: " + historyRecords.size());
        try {
            for (int i = 0; i < historyRecords.size(); i++) {
                // Only type 3 records produce rows; records of other types are skipped and do not
                // move lastTime or firstTime.
                if (historyRecords.get(i).getType() == 3) {
                    lastTime = String.valueOf(historyRecords.get(i).getTime() / 1000);
                    firstTime = String.valueOf(historyRecords.get(0).getTime() / 1000);
                    LogUtils.e(TAG, "getHistorySuccess: lastTime " + lastTime);
                    // The record value is truncated to an int and turned into a digit string.
                    // Characters 3 and 4 parsed in base 2 give bit, character 2 gives bit2 (rows
                    // use tamperStatus1) and character 1 gives bit3 (rows use voltageStatus1). For
                    // "00101", bit is "1", bit2 is "1" and bit3 is "0", which gives one type 2 row
                    // of tamperStatus1 plus open. A string shorter than 5 characters throws and
                    // ends the loop in the catch below.
                    String value = BinaryConversionUtils.intTo2Decimal((int) historyRecords.get(i).getValue().doubleValue());
                    String bit = Integer.toBinaryString(Integer.parseInt(value.substring(3, 5), 2));
                    String bit2 = value.substring(2, 3);
                    String bit3 = value.substring(1, 2);
                    String bit1 = value.substring(0, 1);

                    // For zone type 32770, bit values 1 and 2 replace open with one of two sensor
                    // texts. Open keeps that value for later records until initPoliceDescription
                    // runs again.
                    if (zoneType == 32770) {
                        if (Integer.parseInt(bit, 2) == 1) {
                            open = TalvaTorSdk.getContext().getResources().getString(R.string.sensor_Someone_passed_1);
                        } else if (Integer.parseInt(bit, 2) == 2) {
                            open = TalvaTorSdk.getContext().getResources().getString(R.string.sensor_Someone_passed_2);
                        }
                    }
                    // Filter 0 emits every row. No flags gives a close row (type 1) or an open row
                    // typed by InitSensorStatusString.showStatus; both flags give one type 2 row
                    // with both flag texts; a single flag gives one type 2 row with that flag's
                    // text. A bit of "0" selects the close text, and anything else selects the
                    // open text.
                    if (refreshState == 0) {
                        LogUtils.e(TAG, "loadDoorRecord: bitJudgment" + value + "=====bit1" + bit + "===bit4" + bit1);
                        if ("0".equals(bit2) && "0".equals(bit3)) {
                            if ("0".equals(bit)) {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已关闭");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        1, close, historyRecords.get(i).getTime()));
                            } else {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已打开");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        InitSensorStatusString.showStatus(deviceBean.getZonetype()), open, historyRecords.get(i).getTime()));
                            }
                        } else if ("1".equals(bit2) && "1".equals(bit3)) {
                            if ("0".equals(bit)) {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已关闭");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        2, tamperStatus1 + voltageStatus1 + close, historyRecords.get(i).getTime()));
                            } else {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已打开");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        2, tamperStatus1 + voltageStatus1 + open, historyRecords.get(i).getTime()));
                            }
                        } else {
                            if ("1".equals(bit2)) {
                                if ("0".equals(bit)) {
                                    LogUtils.e(TAG, "loadDoorRecord: 门磁已关闭");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, tamperStatus1 + close, historyRecords.get(i).getTime()));
                                } else {
                                    LogUtils.e(TAG, "loadDoorRecord: 门磁已打开");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, tamperStatus1 + open, historyRecords.get(i).getTime()));
                                }
                            }
                            if ("1".equals(bit3)) {
                                if ("0".equals(bit)) {
                                    LogUtils.e(TAG, "loadDoorRecord: 低电");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, voltageStatus1 + close, historyRecords.get(i).getTime()));
                                } else {
                                    LogUtils.e(TAG, "loadDoorRecord: 低电");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, voltageStatus1 + open, historyRecords.get(i).getTime()));
                                }
                            }
                        }
                    } else if (refreshState == 1) {
                        // Filter 1 keeps only rows with neither flag set.
                        if ("0".equals(bit2) && "0".equals(bit3)) {
                            if ("0".equals(bit)) {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已关闭");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        1, close, historyRecords.get(i).getTime()));
                            } else {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已打开");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        InitSensorStatusString.showStatus(deviceBean.getZonetype()), open, historyRecords.get(i).getTime()));
                            }
                        }
                    } else if (refreshState == 2) {
                        // Filter 2 keeps only flagged rows. A refreshState other than 0, 1 or 2
                        // adds nothing in this method.
                        if ("1".equals(bit2) && "1".equals(bit3)) {
                            if ("0".equals(bit)) {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已关闭");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        2, tamperStatus1 + voltageStatus1 + close, historyRecords.get(i).getTime()));
                            } else {
                                LogUtils.e(TAG, "loadDoorRecord: 门磁已打开");
                                deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        2, tamperStatus1 + voltageStatus1 + open, historyRecords.get(i).getTime()));
                            }
                        } else {
                            if ("1".equals(bit2)) {
                                if ("0".equals(bit)) {
                                    LogUtils.e(TAG, "loadDoorRecord: 门磁已关闭");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, tamperStatus1 + close, historyRecords.get(i).getTime()));
                                } else {
                                    LogUtils.e(TAG, "loadDoorRecord: 门磁已打开");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, tamperStatus1 + open, historyRecords.get(i).getTime()));
                                }
                            }
                            if ("1".equals(bit3)) {
                                if ("0".equals(bit)) {
                                    LogUtils.e(TAG, "loadDoorRecord: 低电");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, voltageStatus1 + close, historyRecords.get(i).getTime()));
                                } else {
                                    LogUtils.e(TAG, "loadDoorRecord: 低电");
                                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                            2, voltageStatus1 + open, historyRecords.get(i).getTime()));
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when every record parsed. After an exception this refresh is skipped,
            // and rows added before the failure are drawn only on the next notify.
            deviceRecordAdapter.notifyDataSetChanged();
            showNoRecordView();
        } catch (Exception e) {
            // Any parsing error stops processing of the rest of the page; the footer and dialog
            // are still released below.
            e.printStackTrace();
            LogUtils.e(TAG, "loadDoorRecord: 添加数据异常" + e.getMessage());
            if (srlPull != null) {
                srlPull.finishLoadMore();
            }
            dismissAwaitDialog();
        }

        // Runs on both paths, so the footer and the loading dialog are released even after an
        // exception.
        if (srlPull != null) {
            srlPull.finishLoadMore();
        }
        dismissAwaitDialog();
    }

    /**
     * 分类报告设备记录
     */
    @Override
    public void classifiedReporting(int zoneType, DeviceAlarmStatus deviceAlarmStatusIF) {
        // uptime is in milliseconds; it is divided by 1000 below so it can be compared with
        // firstTime, which is in seconds.
        long uptime = deviceAlarmStatusIF.getUptime();
        initPoliceDescription(zoneType);
        // Both times are formatted as dates, cut to the first 10 characters (yyyy-MM-dd) and
        // turned back into midnight timestamps, so the check below compares calendar days. A push
        // one day later than firstTime gives a difference of 86400, and a push on the same or an
        // earlier day gives 0 or less.
        String firstTimes = DateUtils.timeStamp2Date(String.valueOf(firstTime), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
        String uptimes = DateUtils.timeStamp2Date(String.valueOf(uptime / 1000), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
        Log.e(TAG, "classifiedReporting: 日期 " + firstTimes + "...." + uptimes);
        String firstTimeStamp = DateUtils.date2TimeStamp(firstTimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        String timeStamp = DateUtils.date2TimeStamp(uptimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Log.e(TAG, "classifiedReporting: 时间戳" + firstTimeStamp + "....." + timeStamp);
        // A later day puts a new header at position 0 and the row at 1 under it. firstTime then
        // moves to the push, so later pushes on that day land under this header.
        if (Integer.valueOf(timeStamp) - Integer.valueOf(firstTimeStamp) > 0) {
            //不是同一天需要插入一条新的日期
            deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), 1,
                    getResources().getString(R.string.History_wrong_data), uptime), 0);
            // Row choice mirrors the sensor loader: no flags gives a close or open row, both flags
            // give one row with both texts, and a single flag gives one row with that flag's text.
            // The open status picks open or close.
            if (deviceAlarmStatusIF.getTamperStatus() == 0 && deviceAlarmStatusIF.getVoltageStatus() == 0) {
                if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, close, uptime), 1);
                } else {

                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), InitSensorStatusString.showStatus(deviceBean.getZonetype()), open, uptime), 1);
                }
            } else if (deviceAlarmStatusIF.getTamperStatus() == 1 && deviceAlarmStatusIF.getVoltageStatus() == 1) {
                if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            2, tamperStatus1 + voltageStatus1 + close, uptime), 1);
                } else {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            2, tamperStatus1 + voltageStatus1 + open, uptime), 1);
                }
            } else {
                // Each flag equal to 1 inserts its own type 2 row at position 1; flag values other
                // than 0 and 1 insert nothing in this branch.
                if (deviceAlarmStatusIF.getVoltageStatus() == 1) {
                    if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        2, voltageStatus1 + close, uptime),
                                1);
                    } else {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                        2, voltageStatus1 + open, uptime),
                                1);
                    }
                }
                if (deviceAlarmStatusIF.getTamperStatus() == 1) {
                    if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                2, tamperStatus1 + close, uptime), 1);
                    } else {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                2, tamperStatus1 + open, uptime), 1);
                    }
                }

            }
            // Scrolls to the new row just under the top header.
            rvDeviceRecord.scrollToPosition(1);
            firstTime = String.valueOf(uptime / 1000);
        } else {
            // Same day: no new header is added, the row goes to position 1 under the existing
            // header, and firstTime stays.
            if (deviceAlarmStatusIF.getTamperStatus() == 0 && deviceAlarmStatusIF.getVoltageStatus() == 0) {
                if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, close, uptime), 1);
                } else {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), InitSensorStatusString.showStatus(deviceBean.getZonetype()), open, uptime), 1);
                }
            } else if (deviceAlarmStatusIF.getTamperStatus() == 1 && deviceAlarmStatusIF.getVoltageStatus() == 1) {
                if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), 2, tamperStatus1 + voltageStatus1 + close, uptime), 1);
                } else {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), 2, tamperStatus1 + voltageStatus1 + open, uptime), 1);
                }
            } else {
                if (deviceAlarmStatusIF.getVoltageStatus() == 1) {
                    if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                2, voltageStatus1 + close, uptime), 1);
                    } else {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                2, voltageStatus1 + open, uptime), 1);
                    }
                }
                if (deviceAlarmStatusIF.getTamperStatus() == 1) {
                    if (deviceAlarmStatusIF.getOpenStatus() == 0) {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), 2, tamperStatus1 + close, uptime), 1);
                    } else {
                        deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(), 2, tamperStatus1 + open, uptime), 1);
                    }
                }
            }
            rvDeviceRecord.scrollToPosition(1);
        }
        // Refreshes the empty view, which needs more than one item because the header alone counts
        // as one.
        showNoRecordView();
    }

    RecordSearchDialog recordSearchDialog;

    @Override
    public void showSearchDialog() {
        // Builds a fresh dialog on every call; recordSearchDialog keeps the latest one so the
        // button handlers can dismiss it.
        RecordSearchDialog.Builder builder = new RecordSearchDialog.Builder(mActivity);
        builder.setPositiveButton(getResources().getString(R.string.confirm), view -> {
            // The bounds are compared as integers. An end before the start only shows a toast and
            // keeps the dialog open.
            if (Integer.valueOf(searchEndTime) < Integer.valueOf(searchStartTime)) {
                showToast("开始时间要小于结束时间!");
            } else if (recordSearchDialog != null) {
                // Resets paging state for a new listing: a header is needed again, and the page is
                // not a load-more. Load-more is turned off because the search query has no limit
                // or cursor, and nothing in this class turns it back on.
                addHeadDate = true;
                isUpPull = false;
                srlPull.setEnableLoadMore(false);
                // The request goes out before the list is cleared; results arrive in
                // getSearchRecordSuccess.
                deviceRecordPresenterIF.searchRecordData();
                showAwaitDialog(R.string.dialog_loading);
                deviceRecordingBeans.clear();
                deviceRecordAdapter.notifyDataSetChanged();
                recordSearchDialog.dismiss();
            }
        });
        // The cancel button only dismisses the dialog, through a listener meant to ignore repeated
        // taps.
        builder.setNegativeButton(getResources().getString(R.string.cancel), new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (recordSearchDialog != null) {
                    recordSearchDialog.dismiss();
                }
            }
        });

        // The content callback converts each picked date-time string to a timestamp as soon as it
        // is chosen, so confirm reads the latest values.
        recordSearchDialog = builder.create(new RecordSearchDialog.Builder.OnContentCallback() {
            @Override
            public void startTime(String startTime) {
                LogUtils.e(TAG, "startTime: " + startTime);
                searchStartTime = DateUtils.date2TimeStamp(startTime, "yyyy-MM-dd HH:mm:ss");
                LogUtils.e(TAG, "startTime: " + searchStartTime + "======" + startTime);
            }

            @Override
            public void endTime(String endTime) {
                searchEndTime = DateUtils.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss");
                LogUtils.e(TAG, "endTime: " + searchEndTime + "======" + endTime);
            }

            @Override
            public void searchType(int type) {
                searchType = type;
                LogUtils.e(TAG, "searchKeyword: " + type);
            }
        });

        // The window is sized after show: 20 dp of side padding, full width, and height wrapped to
        // the content.
        recordSearchDialog.show();

        Window window = recordSearchDialog.getWindow();
        //设置dialog左右边距
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        //设置dialog宽度铺满、高度自适应
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 搜索记录数据
     */
    @Override
    public DeviceHistory searchHistoryData() {
        // Uses the same action filters as getHistoryData, but is bounded by the search start and
        // end and has no limit, so one response covers the whole range.
        DeviceHistory deviceHistory = new DeviceHistory();
        List<Integer> actions = new ArrayList<>();
        switch (deviceId) {
            case 10:
                actions.add(5);
                actions.add(8);
                actions.add(9);
                break;
            case 1026:
                actions.add(3);
                break;
        }
        deviceHistory.setStart(searchStartTime)
                .setEnd(searchEndTime)
                .setUid(String.valueOf(deviceBean.getDeviceuid()))
                .setType("27")
                .setActions(actions);
        return deviceHistory;
    }

    @Override
    public void getSearchRecordSuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecords) {
        // searchType is passed as refreshState, so the dialog filter decides which rows the
        // loaders keep. Other device ids get nothing rendered.
        dismissAwaitDialog();
        switch (deviceId) {
            case 10:
                loadDoorLockDeviceDetailsRecord(searchType, historyRecords);
                break;
            case 1026:
                loadSensorDeviceRecord(deviceBean.getZonetype(), searchType, historyRecords);
                break;
        }
    }

    @Override
    public void unlockingRecord(String uuid, int type, String str, Long uptime) {
        LogUtils.e(TAG, "unlockingRecord: status" + type + "======pushString" + str + "======uptime" + uptime);
        if (!uuid.equals(deviceBean.getUuid())) {
            return;
        }
        LogUtils.e(TAG, "unlockingRecord: status" + type + "======pushString" + str + "======uptime" + uptime);
        // Same day comparison as classifiedReporting: firstTime and the pushed uptime in seconds
        // are reduced to midnight timestamps and compared.
        String firstTimes = DateUtils.timeStamp2Date(String.valueOf(firstTime), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
        String uptimes = DateUtils.timeStamp2Date(String.valueOf(uptime / 1000), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
        Log.e(TAG, "classifiedReporting: 日期 " + firstTimes + "...." + uptimes);
        String firstTimeStamp = DateUtils.date2TimeStamp(firstTimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        String timeStamp = DateUtils.date2TimeStamp(uptimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Log.e(TAG, "classifiedReporting: 时间戳" + firstTimeStamp + "....." + timeStamp);
        // A later day inserts a header at 0 and the unlock row at 1 as a type 1 row.
        if (Integer.valueOf(timeStamp) - Integer.valueOf(firstTimeStamp) > 0) {
            //不是同一天需要插入一条新的日期
            deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, getResources().getString(R.string.History_wrong_data), uptime),
                    0);
            try {
                // When the adapter is empty, a header is appended to the backing list and
                // addHeadDate is cleared before the row is inserted at 1.
                if (deviceRecordAdapter.getItemCount() == 0) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                    1, getResources().getString(R.string.History_wrong_data), uptime));
                    addHeadDate = false;
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, str, uptime), 1);
                } else {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, str, uptime), 1);

                }
                showNoRecordView();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "unlockingRecord: " + e.getMessage());
            } finally {
                // Placed in finally, so firstTime advances and the list scrolls even if an insert
                // throws.
                firstTime = String.valueOf(uptime / 1000);
                rvDeviceRecord.scrollToPosition(1);
            }
        } else {
            // Same day: the row goes under the current header at position 1, and firstTime is
            // kept.
            try {
                if (deviceRecordAdapter.getItemCount() == 0) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                    1, getResources().getString(R.string.History_wrong_data), uptime));
                    addHeadDate = false;
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, str, uptime), 1);
                } else {
                    deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, str, uptime), 1);
                }
                showNoRecordView();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "unlockingRecord: " + e.getMessage());
            } finally {
                rvDeviceRecord.scrollToPosition(1);
            }
        }
    }

    @Override
    public void lockAbnormalAlarm(String uuid, int type, String str, Long uptime) {
        LogUtils.e(TAG, "lockAbnormalAlarm: alarmType" + type + "======pushString" + str + "======uptime" + uptime);
        if (!uuid.equals(deviceBean.getUuid())) {
            return;
        }
        // Mirrors unlockingRecord, but the rows are type 2, the inserts are not wrapped in try,
        // and an empty adapter gets its header through the adapter's insert at 0.
        String firstTimes = DateUtils.timeStamp2Date(String.valueOf(firstTime), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
        String uptimes = DateUtils.timeStamp2Date(String.valueOf(uptime / 1000), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
        Log.e(TAG, "classifiedReporting: 日期 " + firstTimes + "...." + uptimes);
        String firstTimeStamp = DateUtils.date2TimeStamp(firstTimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        String timeStamp = DateUtils.date2TimeStamp(uptimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Log.e(TAG, "classifiedReporting: 时间戳" + firstTimeStamp + "....." + timeStamp);
        if (Integer.valueOf(timeStamp) - Integer.valueOf(firstTimeStamp) > 0) {
            //不是同一天需要插入一条新的日期
            deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                            1, getResources().getString(R.string.History_wrong_data), uptime),
                    0);

            if (deviceRecordAdapter.getItemCount() == 0) {
                deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                1, getResources().getString(R.string.History_wrong_data), uptime),
                        0);
                addHeadDate = false;
                deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                        2, str, uptime), 1);
            } else {
                deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                        2, str, uptime), 1);
            }
            rvDeviceRecord.scrollToPosition(1);
            // Moves the day marker to this push, so later same-day alarms land under the header
            // just added.
            firstTime = String.valueOf(uptime / 1000);

        } else {
            if (deviceRecordAdapter.getItemCount() == 0) {
                deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                                1, getResources().getString(R.string.History_wrong_data), uptime),
                        0);
                addHeadDate = false;
                deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                        2, str, uptime), 1);
            } else {
                deviceRecordAdapter.insert(new DeviceRecordingBean(deviceId, deviceBean.getZonetype(),
                        2, str, uptime), 1);
            }
            rvDeviceRecord.scrollToPosition(1);
            showNoRecordView();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.e(TAG, "onLoadMore: ");
        // Waits one second before requesting, by posting to the layout.
        refreshLayout.getLayout().postDelayed(() -> {
            // If the cursor has not moved since the last request, nothing older is left to fetch,
            // so the footer shows no-more-data. For example, a page whose last record is at
            // seconds X sets endTime to X; if the next response leaves lastTime at X, the
            // following pull stops here. endTime starts null, so the first pull always sends a
            // request.
            if (endTime != null && endTime.equals(lastTime)) {
                LogUtils.e(TAG, "run: 不需要加载更多");
                srlPull.setEnableFooterFollowWhenLoadFinished(true);
                srlPull.finishLoadMoreWithNoMoreData();
                srlPull.finishLoadMore();
                return;
            }
            // The oldest record shown becomes the end of the next page, and isUpPull keeps the
            // sensor loader from adding another header.
            endTime = lastTime;
            LogUtils.e(TAG, "onLoadMore: 上拉" + endTime);
            isUpPull = true;
            deviceRecordPresenterIF.getHistoryData();
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void doorLockErrorCode(String code) {
        // code must be numeric text, because Integer.valueOf throws NumberFormatException
        // otherwise. A few codes get their own toast, and all others get the default message.
        switch (Integer.valueOf(code)) {
            case 108:
                showToast(getResources().getString(R.string.toast_Door_lock_is_not_activated));
                break;
            case 102:
                showToast(getResources().getString(R.string.toast_Request_timed_out));
                break;
            case -1:
                showToast(getResources().getString(R.string.toast_Request_door_lock_class_information_is_abnormal));
                break;
            default:
                showToast(getResources().getString(R.string.toast_Unlocking_failed));
        }
    }

    @Override
    public void sensorErrorCode(String code) {
        // Only -1 has its own message here; any other numeric code shows the generic request
        // error.
        switch (Integer.valueOf(code)) {
            case -1:
                showToast(getResources().getString(R.string.toast_Other_exception));
                break;
            default:
                showToast(getResources().getString(R.string.toast_Request_exception));
        }
    }

    private void showNoRecordView() {
        // More than one item is required because the first row is the date header. A list holding
        // only the header shows the no-records text and hides the refresh layout.
        if (deviceRecordAdapter.getItemCount() > 1) {
            srlPull.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            srlPull.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }

    void initPoliceDescription(int deviceType) {
        InitSensorStatusString initSensorStatusString = InitSensorStatusString.getInstance();
        // Expects an array of at least six texts, in the order open, close, voltage 0, voltage 1,
        // tamper 0, tamper 1, as assigned below.
        String[] strings = initSensorStatusString.initSensorStatusString(this, deviceType);
        open = strings[0];
        close = strings[1];
        voltageStatus0 = strings[2];
        voltageStatus1 = strings[3];
        tamperStatus0 = strings[4];
        tamperStatus1 = strings[5];
    }

    @Override
    protected void onDestroy() {
        // The presenter's device listener is unregistered after the base teardown.
        super.onDestroy();
        deviceRecordPresenterIF.unRegisterDevListener();
    }
}
