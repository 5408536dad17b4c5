/*
 * Shows a paged list of security alarm records for the devices of the current home, built from
 * device history responses. Showing the fragment or pulling to refresh clears the list and the
 * endTime cursor, then asks the presenter for records. Pulling up moves lastTime into endTime, so
 * the query that devicehistory builds next carries that end value. Each response record is matched
 * by device uid to a device in the home fragment's device list and becomes a text line: the device
 * name plus status strings that initPoliceDescription loads into shared fields by zone type. Both
 * the success and the failure callback close the refresh and load-more animations and the loading
 * dialog.
 */
package com.talvator.smart.view.fragment.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SecurityRecordAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.SecurityRecordBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.presenter.SecurityRecordPresenter;
import com.talvator.smart.presenter.presenter_interface.SecurityRecordPresenterIF;
import com.talvator.smart.single.InitSensorStatusString;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.BinaryConversionUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.SecurityRecordViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the view side of the presenter and as the refresh layout's listener, so presenter
 * callbacks and pull gestures all land on this one instance.
 */
public class SecurityRecordFragment extends BaseFragment implements SecurityRecordViewIF, OnRefreshLoadMoreListener {

    @BindView(R.id.wdh_pull)
    WaterDropHeader wdhPull;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.cf_up_pull)
    ClassicsFooter cfUpPull;
    @BindView(R.id.srl_pull)
    SmartRefreshLayout srlPull;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    @BindView(R.id.tv_No_records)
    TextView tvNoRecords;
    /**
     * Created at field initialisation with this fragment as its view, so it exists before any view
     * is bound.
     */
    SecurityRecordPresenterIF securityRecordPresenterIF = new SecurityRecordPresenter(this);
    Unbinder unbinder;
    SecurityRecordAdapter adapter;
    /**
     * End cursor for the next query. It is null after showing or refreshing, and onLoadMore alone
     * sets it, from lastTime.
     */
    private String endTime = null;
    /**
     * Time of the most recent record that matched a device, divided by 1000 and kept as a string.
     * Records with no matching device leave it unchanged.
     */
    private String lastTime = null;//保存最后一条的时间

    User.HomeInfo homeInfo;
    /**
     * The adapter is built on this same list, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    List<SecurityRecordBean> securityRecordBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_security_record;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setAdapter();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        srlPull.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void setAdapter() {
        // Uses the device-detail recording row layout for each record.
        adapter = new SecurityRecordAdapter(getContext(), securityRecordBeanList, R.layout.item_device_detail_recording);
        rvRecord.setLayoutManager(new MyLinearLayoutManager(getContext()));
        rvRecord.setAdapter(adapter);
    }

    @Override
    public DeviceHistory devicehistory() {
        DeviceHistory devicehistory = new DeviceHistory();
        // Fixed query of type "33" and 20 records. The end value is set only when a load-more
        // cursor exists.
        devicehistory.setType("33").setLimit(20);
        if (endTime != null) {
            devicehistory.setEnd(endTime);
        }
        return devicehistory;
    }

    @Override
    public void getAllDeviceRecordSuccess(DeviceHistoryResponse historyResponse) {
        // Both animations are closed here because the same callback answers a refresh and a
        // load-more.
        srlPull.finishRefresh(true);
        srlPull.finishLoadMore(true);
        List<DeviceHistoryResponse.HistoryRecord> records = historyResponse.getRecords();
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                Double doubleValue = records.get(i).getValue();
                // A record whose device uid matches no device in the list adds no line and does
                // not move lastTime. Once a uid matches, the loop breaks, so each record is
                // handled by the first matching device only.
                for (DeviceBean device : MyApplication.mHomeFragment.mDeviceBeanList) {
                    if (device.getDeviceuid().equals(records.get(i).getDeviceuid())) {
                        Integer deviceid = device.getDeviceid();
                        Integer velocity = device.getZonetype();
                        String name = device.getName();
                        // An empty device name falls back to the default name of the device type,
                        // worked out from device id, zone type, snid and uuid.
                        if (name.isEmpty()) {
                            name = FbDeviceUtils.getDeviceType(device.getDeviceid(), device.getZonetype(), device.getSnid(), device.getUuid()).getDefaultName();
                        }
                        name = "【" + name + "】";
                        // A type 5 record is handled before any device-id check, so it gives a
                        // low-voltage line for any device, but only when its value is non-zero.
                        if (records.get(i).getType() == 5) {
                            if (!records.get(i).getValue().equals(0.0)) {
                                securityRecordBeanList.add(new SecurityRecordBean(name + getContext().getResources().getString(R.string.sensor_Low_voltage), records.get(i).getTime()));
                            }
                        } else if (deviceid == 1026) {    //门磁
                            // Loads open, close, low-voltage and tamper texts for this device's
                            // zone type into the shared fields before they are read below. This
                            // runs for every record of this device id, not just type 3.
                            initPoliceDescription(velocity);
                            if (records.get(i).getType() == 3) {
                                // Reads characters 0 to 4 of the string from
                                // BinaryConversionUtils.intTo2Decimal, so that string must have at
                                // least five characters. For "01101", characters 3-4 "01" give 1,
                                // so isBorderline is true (open text). Character 2 "1" sets
                                // emigencyIs and character 1 "1" sets lowVoltage, which together
                                // add one tamper, voltage and open line.
                                String binary = BinaryConversionUtils.intTo2Decimal(doubleValue.intValue());
                                String substring7 = binary.substring(3, 5);
                                String substring8 = binary.substring(2, 3);
                                String substring9 = binary.substring(1, 2);
                                String substring10 = binary.substring(0, 1);
                                int anInt = Integer.parseInt(substring7, 2);
                                boolean isBorderline = (anInt & 3) > 0;
                                int anInt1 = Integer.parseInt(substring8, 2);
                                boolean emigencyIs = (anInt1 & 1) > 0;
                                int anInt2 = Integer.parseInt(substring9, 2);
                                boolean lowVoltage = (anInt2 & 1) > 0;
                                // When both flags are set, one combined line is added. Otherwise
                                // at most one of the two single-flag lines below can be added, and
                                // none when neither flag is set.
                                if (emigencyIs && lowVoltage) {
                                    if (!isBorderline) {
                                        LogUtils.e(TAG, "loadDoorRecord: 异常电压、异常防拆 门磁已关闭");
                                        securityRecordBeanList.add(new SecurityRecordBean(name + tamperStatus1 + voltageStatus1 + close, records.get(i).getTime()));
                                    } else {
                                        LogUtils.e(TAG, "loadDoorRecord: 异常电压、异常防拆 门磁已打开");
                                        securityRecordBeanList.add(new SecurityRecordBean(name + tamperStatus1 + voltageStatus1 + open, records.get(i).getTime()));
                                    }
                                } else {
                                    if (emigencyIs) {
                                        if (!isBorderline) {
                                            LogUtils.e(TAG, "loadDoorRecord: 防拆异常  门磁已关闭");
                                            securityRecordBeanList.add(new SecurityRecordBean(name + tamperStatus1 + close, records.get(i).getTime()));
                                        } else {
                                            LogUtils.e(TAG, "loadDoorRecord:  防拆异常 门磁已打开");
                                            securityRecordBeanList.add(new SecurityRecordBean(name + tamperStatus1 + open, records.get(i).getTime()));
                                        }
                                    }
                                    if (lowVoltage) {
                                        if (!isBorderline) {
                                            LogUtils.e(TAG, "loadDoorRecord: 低电  关门");
                                            securityRecordBeanList.add(new SecurityRecordBean(name + voltageStatus1 + close, records.get(i).getTime()));
                                        } else {
                                            LogUtils.e(TAG, "loadDoorRecord: 低电  开门");
                                            securityRecordBeanList.add(new SecurityRecordBean(name + voltageStatus1 + open, records.get(i).getTime()));
                                        }
                                    }
                                }
                            }
                        } else if (deviceid == 10 && records.get(i).getType() == 9) {    //智能门锁
                            // Values 5 and 6 map to the same text. Any unlisted value leaves value
                            // empty, so the line holds only the bracketed device name.
                            String value = "";
                            if (records.get(i).getValue() == 0) {
                                value = getResources().getString(R.string.door_lock_Cancel_the_alarm);
                            } else if (records.get(i).getValue() == 4) {
                                value = getResources().getString(R.string.door_lock_The_door_lock_has_been_taken_apart);
                            } else if (records.get(i).getValue() == 5) {
                                value = getResources().getString(R.string.door_lock_Door_lock_is_not_closed);
                            } else if (records.get(i).getValue() == 6) {
                                value = getResources().getString(R.string.door_lock_Door_lock_is_not_closed);
                            } else if (records.get(i).getValue() == 7) {
                                value = getResources().getString(R.string.door_lock_False_lock_alarm);
                            } else if (records.get(i).getValue() == 51) {
                                value = getResources().getString(R.string.door_lock_Illegal_operation);
                            }
                            securityRecordBeanList.add(new SecurityRecordBean(name + value, records.get(i).getTime()));
                        }
                        // Only a record that matched a device reaches this, so the cursor follows
                        // the last matched record in response order.
                        lastTime = String.valueOf(records.get(i).getTime() / 1000);
                        break;
                    }
                }
            }
            // Runs only when the response has a record list. A null list appends nothing and skips
            // the refresh.
            adapter.notifyDataSetChanged();
        }
        // Shows the empty-state text when, after this response, the adapter has no rows at all,
        // not merely when this page added none.
        if (adapter.getItemCount() == 0) {
            llNoRecord.setVisibility(View.VISIBLE);
            tvNoRecords.setText("暂无记录");
        }
        dismissAwaitDialog();
    }

    /**
     * Filled by initPoliceDescription and read while building door-sensor lines. Until that method
     * first runs they are empty strings.
     */
    String tamperStatus1 = "";//防拆异常
    String voltageStatus1 = "";//低电压
    String open = "";//门门磁已打开
    String close = "";//门门磁已关闭

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view that the base class inflates. The unbinder is kept so
        // onDestroyView can release those bindings.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class has torn down the view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 显示
        if (!hidden) {
            showAwaitDialog(R.string.dialog_loading);
            // Each time the fragment is shown, it starts from an empty list and with no end cursor,
            // so the first request fetches the newest page.
            securityRecordBeanList.clear();
            endTime = null;
            homeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
            // With no current home or no bound gateway, only a toast is shown. The loading dialog
            // is dismissed and no request is sent.
            if (homeInfo == null || homeInfo.getBind() == null || homeInfo.getBind().size() <= 0) {
                showToast(getResources().getString(R.string.main_gateway_status_hint));
                dismissAwaitDialog();
            } else {
                securityRecordPresenterIF.getAllDeviceRecord();
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
    }

    @Override
    public void onFailure(String error_code, String message) {
        super.onFailure(error_code, message);
        // Closes both animations as failed, since the failed request may have come from either
        // gesture, and passes the error code to the shared error handler.
        srlPull.finishLoadMore(false);
        srlPull.finishRefresh(false);
        PublicErrorCode.deviceCloudError(error_code);
        dismissAwaitDialog();
    }
    //根据防区类型初始化描述

    private void initPoliceDescription(int type) {
        // Reads indices 0, 1, 3 and 5 of the returned array, so the array for a zone type must
        // hold at least six entries.
        InitSensorStatusString instance = InitSensorStatusString.getInstance();
        String[] status = instance.initSensorStatusString(mContext, type);
        open = status[0];//门门磁已打开
        close = status[1];//门门磁已关闭
        voltageStatus1 = status[3];//低电压
        tamperStatus1 = status[5];//防拆异常
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
        // The check and the request run one second after the gesture, on the refresh layout's
        // view.
        refreshlayout.getLayout().postDelayed(() -> {
            // If endTime already equals lastTime, the last load-more moved the cursor nowhere. For
            // example, when the page fetched with end "X" matched no device, lastTime stays "X",
            // so the footer is switched to no-more-data instead of repeating the same query.
            if (endTime != null && endTime.equals(lastTime)) {
                LogUtils.e(TAG, "run: 不需要加载更多");
                srlPull.setEnableFooterFollowWhenLoadFinished(true);
                srlPull.finishLoadMoreWithNoMoreData();
                srlPull.finishLoadMore(true);
            } else {
                // Advances the cursor before the request, so devicehistory sends the time of the
                // last matched record as the end.
                endTime = lastTime;
                LogUtils.e(TAG, "onLoadMore: 上拉" + endTime);
                homeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
                if (homeInfo == null || homeInfo.getBind() == null || homeInfo.getBind().size() <= 0) {
                    showToast(getResources().getString(R.string.main_gateway_status_hint));
                    srlPull.finishLoadMore(false);
                } else {
                    securityRecordPresenterIF.getAllDeviceRecord();
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Clearing the list and the cursor first makes the refresh start again from a query with
        // no end value, and the new records replace the old rows.
        securityRecordBeanList.clear();
        endTime = null;
        homeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
        if (homeInfo == null || homeInfo.getBind() == null || homeInfo.getBind().size() <= 0) {
            showToast(getResources().getString(R.string.main_gateway_status_hint));
            srlPull.finishRefresh(false);
        } else {
            securityRecordPresenterIF.getAllDeviceRecord();
        }
    }
}
