/*
 * Drives a detail screen for one sensor device: live readings, battery level, online state, a
 * push-notification switch and a paged list of past records. The device id (777, 770, 262 or 778)
 * picks which reading panels show, which history actions are requested and which record types
 * become rows. initData starts the loads; getTempHumPMDataValue and getHistoryData build the query
 * objects, and the matching *Success methods fill the views and the record list shared with
 * deviceRecordAdapter. The tag flag lets whichever of the current-value and history replies
 * arrives second close the wait dialog. endTime and lastTime carry the paging position from one
 * load-more pull to the next.
 */
package com.talvator.smart.view.activity.device.sensor_device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.DeviceRecordAdapter;
import com.talvator.smart.bean.DeviceRecordingBean;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.listener.OnLightSensorListener;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.presenter.TempHumPMSensorPresenter;
import com.talvator.smart.presenter.presenter_interface.TempHumPMSensorPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.LoadHistoryData;
import com.talvator.smart.single.SetMessagePushSingle;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.TempHumPMSensorViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempHumPMIlluminanceSensorActivity extends BaseAllDeviceActivity implements TempHumPMSensorViewIF, OnRefreshLoadMoreListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "TempHumPMIlluminanceSen";
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_device_image)
    ImageView ivDeviceImage;
    @BindView(R.id.iv_online_point)
    ImageView ivOnlinePoint;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_Arming_status)
    TextView tvArmingStatus;
    @BindView(R.id.v_fill_line)
    View vFillLine;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.iv_electricity)
    ImageView ivElectricity;
    @BindView(R.id.tv_hum)
    TextView tvHum;
    @BindView(R.id.tv_pm2_5)
    TextView tvPm25;
    @BindView(R.id.tv_pm1_0)
    TextView tvPm1_0;
    @BindView(R.id.tv_tp)
    TextView tvTp;
    @BindView(R.id.tv_hu)
    TextView tvHu;
    @BindView(R.id.tv_illuminance)
    TextView tvIlluminance;
    @BindView(R.id.tv_No_records)
    TextView tvNoRecords;

    boolean arming = false;
    DeviceRecordAdapter deviceRecordAdapter;
    @BindView(R.id.sb_push)
    SwitchButton sbPush;
    @BindView(R.id.cf_up_pull)
    ClassicsFooter cfUpPull;
    @BindView(R.id.srl_pull)
    SmartRefreshLayout srlPull;

    /**
     * endTime is the end bound sent with each history request and stays null for the first page;
     * lastTime is the time in seconds of the last record received, and onLoadMore copies it into
     * endTime for the next page.
     */
    String endTime = null;
    String lastTime = null;
    /**
     * True until the first history record of any page arrives, so exactly one header bean is
     * placed at the top of the list for the screen's lifetime.
     */
    boolean addHeadDate = true;
    @BindView(R.id.ll_temp_hum_bottom)
    LinearLayout llTempHumBottom;
    @BindView(R.id.ll_illuminance)
    LinearLayout llIlluminance;
    @BindView(R.id.ll_pm_bottom)
    LinearLayout llPmBottom;
    @BindView(R.id.tv_co2)
    TextView tvCo2;
    @BindView(R.id.tv_jq)
    TextView tvJq;
    @BindView(R.id.ll_voc_bottom)
    LinearLayout llVocBottom;
    @BindView(R.id.ll_pm1)
    LinearLayout llPm1;
    @BindView(R.id.ll_pm10)
    LinearLayout llPm10;
    @BindView(R.id.tv_pm10)
    TextView tvPm10;
    @BindView(R.id.tv_voc)
    TextView tvVoc;
    @BindView(R.id.rv_device_record)
    RecyclerView rvDeviceRecord;
    @BindView(R.id.tv_detail_record)
    TextView tvDetailRecord;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    String open = "";
    String close = "";
    String tamperStatus0 = "";
    String voltageStatus0 = "";
    String tamperStatus1 = "";
    String voltageStatus1 = "";
    /**
     * False until either the current-value reply or the history reply has been handled; the second
     * of the two then dismisses the wait dialog.
     */
    boolean tag = false;
    String uuid;

    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * onCreate and the base class lifecycle methods run.
     */
    TempHumPMSensorPresenterIF pmSensorPresenterIF = new TempHumPMSensorPresenter(this);
    /**
     * The same list instance is handed to deviceRecordAdapter in setAdapter; the loaders only
     * append to it and then notify the adapter.
     */
    List<DeviceRecordingBean> deviceRecordingBeans = new ArrayList<>();

    /**
     * One flag per reading type; each is cleared when its first value is shown, so only the first
     * record of that type in a reply reaches the screen and later replies cannot overwrite it.
     */
    boolean isNewTemp = true, isNewHum = true, isNewPM25 = true,
            isNewPM1 = true, isNewPM10 = true, isIlluminance = true,
            isCO2 = true, isFormaldehyde = true, isVOC = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances sensorReport() from initData and the listener registration from initBase, so
        // neither keeps calling into this activity after it is gone.
        pmSensorPresenterIF.logoutSensorReport();
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onLightSensorListener);
    }

    /**
     * Only the illuminance callback changes the screen; temperature and humidity are logged, and
     * the other callbacks do nothing.
     */
    OnLightSensorListener onLightSensorListener = new OnLightSensorListener() {
        @Override
        public void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus) {

        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal) {

        }

        @Override
        public void onEnergy(NoticeBean noticeBean, int energy) {

        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean online) {

        }

        @Override
        public void onIlluminance(NoticeBean noticeBean, int illuminance) {
            Log.e(TAG, "onIlluminance: " + illuminance);
            // The listener is registered with the SDK as a whole, so reports from other devices
            // also arrive here and are dropped unless their uuid matches this screen's device.
            if (deviceBean != null && deviceBean.getUuid().equals(noticeBean.getUuid())) {
                tvIlluminance.setText(illuminance + "Lux");
            }
        }

        @Override
        public void onTemp(NoticeBean noticeBean, float temp) {
            Log.e(TAG, "onTemp: " + temp);
        }

        @Override
        public void onHumidity(NoticeBean noticeBean, float humidity) {
            Log.e(TAG, "onHumidity: " + humidity);
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {

        }
    };

    @Override
    protected void initBase() {
        super.initBase();
        // Registered here and removed in onDestroy.
        TalvaTorSdk.getDeviceInstance().registerDevListener(onLightSensorListener);
        srlPull.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh is turned off and only the footer load-more is used, which is why
        // onRefresh is empty.
        srlPull.setFooterTriggerRate(0.8f);
        srlPull.setEnableRefresh(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_hum_pm_sensor;
    }

    @Override
    protected void initView() {
        super.initView();
        //布防显示
        if (arming) {
            tvArmingStatus.setText(getResources().getString(R.string.arming_start));
        } else {
            tvArmingStatus.setText(getResources().getString(R.string.disarm_start));
        }
        // Each known device id shows its own panel and hides the others. 778 shows both the VOC
        // panel and the PM panel but hides the PM1 and PM10 rows. Any other id leaves the layout's
        // default visibility unchanged.
        if (deviceBean.getDeviceid() == 777) {
            llPmBottom.setVisibility(View.VISIBLE);
            llTempHumBottom.setVisibility(View.GONE);
            llIlluminance.setVisibility(View.GONE);
            llVocBottom.setVisibility(View.GONE);
            ivDeviceImage.setImageResource(R.mipmap.icon_pm_details);
        } else if (deviceBean.getDeviceid() == 770) {
            llTempHumBottom.setVisibility(View.VISIBLE);
            llPmBottom.setVisibility(View.GONE);
            llIlluminance.setVisibility(View.GONE);
            llVocBottom.setVisibility(View.GONE);
            ivDeviceImage.setImageResource(R.mipmap.icon_temperatureandhumiditydetails);

        } else if (deviceBean.getDeviceid() == 262) {
            llIlluminance.setVisibility(View.VISIBLE);
            llTempHumBottom.setVisibility(View.GONE);
            llPmBottom.setVisibility(View.GONE);
            llVocBottom.setVisibility(View.GONE);
            ivDeviceImage.setImageResource(R.mipmap.icon_illuminationsensordetails);

        } else if (deviceBean.getDeviceid() == 778) {
            llVocBottom.setVisibility(View.VISIBLE);
            llIlluminance.setVisibility(View.GONE);
            llTempHumBottom.setVisibility(View.GONE);
            llPmBottom.setVisibility(View.VISIBLE);
            llPm10.setVisibility(View.GONE);
            llPm1.setVisibility(View.GONE);
            ivDeviceImage.setImageResource(R.mipmap.icon_pm_details);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter has to exist before any reply comes back, because loadSensorDeviceRecord and
        // classifiedReporting both use deviceRecordAdapter directly.
        setAdapter();
        // Closed by getStandardBatterySuccess, onSuccess or onFailure, or by the second of the
        // current-value and history replies through the tag flag.
        showAwaitDialog(R.string.dialog_loading);
        initDeviceInfo(deviceBean);
        uuid = deviceBean.getUuid();
        pmSensorPresenterIF.getTempHumPmValue();
        pmSensorPresenterIF.getHistoryData();
        pmSensorPresenterIF.sensorReport();
        pmSensorPresenterIF.getStandardBattery();
        // The stored push preference for this device sets the switch's initial state.
        SetMessagePushSingle.getInstance().getPushSetting(deviceBean.getDeviceuid(), pushStatus -> sbPush.setChecked(pushStatus));
    }

    @Override
    protected void initListener() {
        super.initListener();
        sbPush.setOnCheckedChangeListener(this);//启用状态
        // Opens the chart screen and passes the whole device bean under the
        // "com.talvator.device_bean" key.
        tvDetailRecord.setOnClickListener(view -> {
            Intent lineChartActivity = new Intent(this, LineChartActivity.class);
            lineChartActivity.putExtra("com.talvator.device_bean", deviceBean);
            startActivity(lineChartActivity);
        });
    }

    /**
     * An online value of 0 counts as offline and any other value counts as online. The battery is
     * only logged here (halved); the battery view is filled by setElectricityValue.
     */
    @Override
    public void initDeviceInfo(DeviceBean deviceBean) {
        //电池电量
        LogUtils.e(TAG, "initDeviceInfo: " + deviceBean.getBattery() / 2);
        //在线离线显示
        if (deviceBean.getOnline() == 0) {
            ivOnlinePoint.setImageResource(R.drawable.oval_99_16);
            tvOnline.setText(getResources().getString(R.string.device_off_line));
        } else {
            ivOnlinePoint.setImageResource(R.drawable.oval_green);
            tvOnline.setText(getResources().getString(R.string.device_on_line));
        }
    }

    /**
     * Runs on the main thread and only updates the bean's name; the title is changed only through
     * updateName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageDeviceEvent event) {
        if ("com.talvator.update_device_name".equals(event.getObj())) {
            deviceBean.setName(event.getDeviceName());
        }
    }

    /**
     * Builds the query for one history page: up to 15 records of type 27, ending at endTime, so
     * null means the newest page. Each known device id asks for its own action codes, and all four
     * include action 6. Any other id sends an empty action list.
     */
    @Override
    public DeviceHistory getHistoryData() {
        DeviceHistory deviceHistory = new DeviceHistory();
        List<Integer> actionlist = new ArrayList<>();
        if (deviceBean.getDeviceid() == 777) {
            actionlist.add(10);
            actionlist.add(6);
        } else if (deviceBean.getDeviceid() == 770) {
            actionlist.add(1);
            actionlist.add(2);
            actionlist.add(6);
        } else if (deviceBean.getDeviceid() == 262) {
            actionlist.add(11);
            actionlist.add(12);
            actionlist.add(6);
        } else if (deviceBean.getDeviceid() == 778) {
            actionlist.add(10);
            actionlist.add(31);
            actionlist.add(6);
        }
        deviceHistory
                .setLimit(15)
                .setEnd(endTime)
                .setUid(String.valueOf(deviceBean.getDeviceuid()))
                .setType("27")
                .setActions(actionlist);
        return deviceHistory;
    }

    @Override
    public void getHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecordList) {
        loadSensorDeviceRecord(historyRecordList);
    }

    /**
     * Turns one history page into list rows. Type 10 and type 31 records are passed to
     * LoadHistoryData, and a type 6 record adds a low-voltage row when its value is at or below
     * 10.0. Any other type adds nothing. lastTime is overwritten on every record, so after the
     * loop it holds the last record's time divided by 1000 (a time of 5000000 becomes "5000").
     */
    @Override
    public void loadSensorDeviceRecord(List<DeviceHistoryResponse.HistoryRecord> historylist) {
        LogUtils.e(TAG, "loadDoorRecord: " + historylist.size());
        try {

            for (int i = 0; i < historylist.size(); i++) {
                Double value = historylist.get(i).getValue();
                lastTime = String.valueOf(historylist.get(i).getTime() / 1000);
                LogUtils.e(TAG, "getHistorySuccess: lastTime " + lastTime);
                // The header bean takes the time of the first record ever received and is added
                // only once.
                if (addHeadDate) {
                    deviceRecordingBeans.add(new DeviceRecordingBean(deviceBean.getDeviceid(), deviceBean.getZonetype(), 1,
                            getResources().getString(R.string.History_wrong_data), historylist.get(i).getTime()));
                    addHeadDate = false;
                }
                long timestamp = historylist.get(i).getTime();

                if (historylist.get(i).getType() == 10) {
                    LoadHistoryData.getInstance().pm25LoadDataAdapter(deviceRecordingBeans, deviceBean, value.intValue(), timestamp);
                } else if (historylist.get(i).getType() == 6) {
                    if (value <= 10.0) {
                        deviceRecordingBeans.add(new DeviceRecordingBean(deviceBean.getDeviceid(), deviceBean.getZonetype(), 2,
                                getResources().getString(R.string.sensor_Low_voltage), historylist.get(i).getTime()));
                    }
                } else if (historylist.get(i).getType() == 31) {
                    LoadHistoryData.getInstance().formaldehydeLoadDataAdapter(deviceRecordingBeans, deviceBean, value.intValue(), timestamp);
                }
            }
            deviceRecordAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "loadDoorRecord: 添加数据异常" + e.getMessage());
            if (srlPull != null) {
                srlPull.finishLoadMore();
            }
            dismissAwaitDialog();
        } finally {
            // Uses 1 rather than 0 so that a list holding only the header row still shows the
            // empty view.
            if (deviceRecordAdapter.getItemCount() <= 1) llNoRecord.setVisibility(View.VISIBLE);
            else llNoRecord.setVisibility(View.GONE);
        }

        if (srlPull != null) {
            srlPull.finishLoadMore();
        }
        // Whichever reply comes second dismisses the dialog. For example, if the current values
        // arrive first, tag becomes true there and this branch dismisses. tag is never reset, so
        // every later page also dismisses.
        if (tag) {
            dismissAwaitDialog();
        } else tag = true;

    }

    /**
     * Builds the current-value query. It has no end bound, so the newest records of type 27 come
     * back: 20 for 777 and 770, 1 for 262, 50 for 778. Any other device id returns a DeviceHistory
     * with no fields set.
     */
    @Override
    public DeviceHistory getTempHumPMDataValue() {
        DeviceHistory deviceHistory = new DeviceHistory();
        List<Integer> actionlist = new ArrayList<>();
        if (deviceBean.getDeviceid() == 777) {
            actionlist.add(1);
            actionlist.add(2);
            actionlist.add(10);//实时PM2.5
            actionlist.add(14);//实时PM1.0
            actionlist.add(15);//实时PM10
            deviceHistory
                    .setLimit(20)//条目
                    .setUid(String.valueOf(deviceBean.getDeviceuid()))
                    .setType("27")
                    .setActions(actionlist);
        } else if (deviceBean.getDeviceid() == 770) {
            actionlist.add(1);
            actionlist.add(2);
            deviceHistory
                    .setLimit(20)//条目
                    .setUid(String.valueOf(deviceBean.getDeviceuid()))
                    .setType("27")
                    .setActions(actionlist);
        } else if (deviceBean.getDeviceid() == 262) {
            actionlist.add(11);
            deviceHistory
                    .setLimit(1)//条目
                    .setUid(String.valueOf(deviceBean.getDeviceuid()))
                    .setType("27")
                    .setActions(actionlist);
        } else if (deviceBean.getDeviceid() == 778) {
            actionlist.add(1);
            actionlist.add(2);
            actionlist.add(10);
            actionlist.add(29);
            actionlist.add(31);
            actionlist.add(32);
            deviceHistory
                    .setLimit(50)//条目
                    .setUid(String.valueOf(deviceBean.getDeviceuid()))
                    .setType("27")
                    .setActions(actionlist);
        }
        return deviceHistory;
    }

    @Override
    public void getStandardBatterySuccess(Integer battery) {
        // Closes the dialog without waiting for the other replies. A battery value of -1 is shown
        // as 100%.
        dismissAwaitDialog();
        if (battery == -1)
            setElectricityValue(100);
        else
            setElectricityValue(battery);
    }

    /**
     * Each record updates its view only while that type's isNew flag is still set, so in each type
     * the first record in list order wins. The value is cut to an int before scaling. Temperature
     * and humidity use integer division by 100 (2356 becomes 23). CO2 divides by 10000.0 and keeps
     * two decimals (4123 becomes "0.41%"). Formaldehyde and VOC divide by 100.0 (8 becomes 0.08).
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void getTempHumPMDataValueSuccess(List<DeviceHistoryResponse.HistoryRecord> tempHumPmValueList) {
        for (int i = 0; i < tempHumPmValueList.size(); i++) {
            Double value = tempHumPmValueList.get(i).getValue();
            if (tempHumPmValueList.get(i).getType() == 1) {
                if (isNewTemp) {
                    isNewTemp = false;
                    // Devices 777 and 778 show temperature and humidity in the PM panel's views;
                    // the other ids use the temp/hum panel's views.
                    if (deviceBean.getDeviceid() == 777 || deviceBean.getDeviceid() == 778) {//PM2.5
                        tvTemp.setText((value.intValue() / 100) + "℃"); //温度
                    } else {
                        tvTp.setText((value.intValue() / 100) + "℃"); //温度
                    }
                }

            } else if (tempHumPmValueList.get(i).getType() == 2) {
                if (isNewHum) {
                    isNewHum = false;
                    if (deviceBean.getDeviceid() == 777 || deviceBean.getDeviceid() == 778) {//PM2.5
                        tvHum.setText((value.intValue() / 100) + "%"); //实时湿度
                    } else {
                        tvHu.setText((value.intValue() / 100) + "%"); //实时湿度
                    }
                }
            } else if (tempHumPmValueList.get(i).getType() == 10) {
                if (isNewPM25) {
                    isNewPM25 = false;
                    tvPm25.setText(value.intValue() + "μg/m³");
                }
            } else if (tempHumPmValueList.get(i).getType() == 14) {
                if (isNewPM1) {
                    isNewPM1 = false;
                    tvPm1_0.setText(value.intValue() + "μg/m³");
                }
            } else if (tempHumPmValueList.get(i).getType() == 15) {
                if (isNewPM10) {
                    isNewPM10 = false;
                    tvPm10.setText(value.intValue() + "μg/m³");
                }
            } else if (tempHumPmValueList.get(i).getType() == 11) {
                if (isIlluminance) {
                    isIlluminance = false;
                    tvIlluminance.setText(value.intValue() + "Lux");
                }
            } else if (tempHumPmValueList.get(i).getType() == 29) {
                if (isCO2) {
                    isCO2 = false;
                    String s = String.format("%.2f", value.intValue() / 10000.0);
                    tvCo2.setText(s + "%");
                }
            } else if (tempHumPmValueList.get(i).getType() == 31) {
                if (isFormaldehyde) {
                    isFormaldehyde = false;
                    tvJq.setText(value.intValue() / 100.0 + "mg/m³");
                }
            } else if (tempHumPmValueList.get(i).getType() == 32) {
                if (isVOC) {
                    isVOC = false;
                    tvVoc.setText(value.intValue() / 100.0 + "mg/m³");
                }
            }
        }
        if (tag) {
            dismissAwaitDialog();
        } else tag = true;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setElectricityValue(Integer battery) {
        if (battery <= 10) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_1);
        } else if (battery <= 30) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_3);
        } else if (battery <= 50) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_5);
        } else if (battery <= 70) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_7);
        } else if (battery <= 90) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_9);
        } else {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_100);
        }
        tvElectricity.setText(String.valueOf(battery) + "%");
    }

    @Override
    public void setAdapter() {
        // Wraps deviceRecordingBeans itself, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        deviceRecordAdapter = new DeviceRecordAdapter(this, deviceRecordingBeans, R.layout.item_device_detail_recording);
        rvDeviceRecord.setAdapter(deviceRecordAdapter);
        rvDeviceRecord.setLayoutManager(new MyLinearLayoutManager(this));
    }

    @SuppressLint({"SetTextI18n", "LongLogTag"})
    @Override
    public void classifiedReporting(NoticeBean noticeBean) {
        // A live report counts as content, so the empty-list view is hidden whatever the report
        // is.
        llNoRecord.setVisibility(View.GONE);
        String orgData = noticeBean.getOrgdata();
        String orgDataSub = orgData.substring(0, 2);
        String orgDataSubLast = orgData.substring(2, 4);
        int value = Integer.parseInt(orgDataSubLast + orgDataSub, 16);
        int aid = noticeBean.getAid();
        int cid = noticeBean.getCid();

        if (cid == 1026 && aid == 0) {
            // Live temperature and humidity are divided by 10 with integer division and shown
            // without a unit; for example, 235 shows as "23".
            tvTemp.setText(value / 10 + "");
        } else if (cid == 1029 && aid == 0) {
            tvHum.setText(value / 10 + "");
        } else if (cid == 1045 && aid == 0) {//PM 2.5
            tvPm25.setText(value + "");
            // A live value for cid 1045, aid 0 also becomes a record row, and the list scrolls to
            // position 1, just below where the header sits.
            LoadHistoryData.getInstance().loadDataAdapterRecord(deviceRecordAdapter, deviceBean, value, noticeBean.getUptime());
            rvDeviceRecord.scrollToPosition(1);
        } else if (cid == 1045 && aid == 1) {//PM 1.0
            tvPm1_0.setText(value + "");
        } else if (cid == 1045 && aid == 2) {//PM 10
            tvPm10.setText(value + "");
        } else if (cid == 1024) {//光照度
            Log.e(TAG, "classifiedReporting: " + value);
            tvIlluminance.setText(value + "Lux");
        }
    }

    @Override
    public void monitoringDeviceOnlineStatus(String uuid, boolean status) {
        // Reports for other devices are ignored.
        if (uuid.equals(deviceBean.getUuid())) {
            if (status) {
                ivOnlinePoint.setImageResource(R.drawable.oval_green);
                tvOnline.setText(getResources().getString(R.string.device_on_line));
            } else {
                ivOnlinePoint.setImageResource(R.drawable.oval_99_16);
                tvOnline.setText(getResources().getString(R.string.device_off_line));
            }
        }
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void updateName(String name) {
        deviceBean.setName(name);
        setTopTitle(name);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.e(TAG, "onLoadMore: ");
        refreshLayout.getLayout().postDelayed(() -> {
            if (endTime != null && endTime.equals(lastTime)) {
                LogUtils.e(TAG, "run: 不需要加载更多");
                srlPull.setEnableFooterFollowWhenLoadFinished(true);
                srlPull.finishLoadMoreWithNoMoreData();
                srlPull.finishLoadMore();//最后一次上拉刷新数据
            } else {
                endTime = lastTime;
                // Paging stops once the adapter holds more than 200 items, even if the server has
                // more.
                if (deviceRecordAdapter.getItemCount() > 200) {
                    LogUtils.e(TAG, "run: 数据全部加载完毕");
                    srlPull.finishLoadMoreWithNoMoreData();
                } else {
                    LogUtils.e(TAG, "onLoadMore: 上拉" + endTime);
                    pmSensorPresenterIF.getHistoryData();
                }
            }
        }, 1000);
    }

    @Override
    public void onSuccess(String action) {
        super.onSuccess(action);
        // Both push actions fall through to empty branches, so every success only closes the
        // dialog after the base handling.
        dismissAwaitDialog();
        if (action.equals("com.talvator.set_push_success")) {
        } else if (action.equals("com.talvator.get_push_success")) {
        }
    }

    @Override
    public void onFailure(String action, String msg) {
        super.onFailure(action, msg);
        dismissAwaitDialog();
        // Without this, a failed page would leave the footer in its loading state.
        if (srlPull != null) {
            srlPull.finishLoadMore();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer status;
        if (isChecked) status = 1;
        else status = 0;
        SetMessagePushSingle.getInstance().setPushSetting(deviceBean.getDeviceuid(), status);
    }

}
