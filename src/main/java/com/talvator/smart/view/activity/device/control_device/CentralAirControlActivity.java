package com.talvator.smart.view.activity.device.control_device;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.CentralConditionerBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.presenter.CentralAirControlPresenter;
import com.talvator.smart.presenter.presenter_interface.CentralAirControlPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.CentralAirControlViewIF;
import com.talvator.smart.widget.SeekArc;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the view for CentralAirControlPresenter and the listener for the temperature arc,
 * so the presenter talks back through the CentralAirControlViewIF methods below.
 */
public class CentralAirControlActivity extends BaseToolBarActivity implements CentralAirControlViewIF, SeekArc.OnSeekArcChangeListener {
    private static final String TAG = "CentralAirControlActivi";
    /**
     * The view fields below are bound by ButterKnife from the ids named in each annotation.
     */
    @BindView(R.id.air_seekArc)
    SeekArc airSeekArc;
    @BindView(R.id.tv_air_angle)
    TextView tvAirAngle;
    @BindView(R.id.tv_air_mode_status)
    TextView tvAirModeStatus;
    @BindView(R.id.tv_air_c)
    TextView tvAirC;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.ib_mode)
    ImageButton ibMode;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.ib_wind_speed)
    ImageButton ibWindSpeed;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.tv_air_bg)
    TextView tvAirBg;
    @BindView(R.id.iv_air_round_2)
    ImageView ivAirRound2;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_speed_status)
    TextView tvWindSpeedStatus;
    @BindView(R.id.iv_panel_mode)
    ImageView ivPanelMode;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_air_mode)
    TextView tvAirMode;
    @BindView(R.id.ll_window_mode)
    LinearLayout llWindowMode;
    @BindView(R.id.ll_window_speed)
    LinearLayout llWindowSpeed;
    @BindView(R.id.iv_air_bg)
    ImageView ivAirBg;
    @BindView(R.id.ll_window_antifreeze)
    LinearLayout llWindowAntifreeze;
    @BindView(R.id.ib_antifreeze_icon)
    ImageButton ibAntifreezeIcon;
    @BindView(R.id.tv_antifreeze)
    TextView tvAntifreeze;
    @BindView(R.id.ll_air_abnormal)
    LinearLayout llAirAbnormal;
    @BindView(R.id.ll_air_angle)
    LinearLayout llAirAngle;
    @BindView(R.id.ll_wind_speed)
    LinearLayout llWindSpeed;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    /**
     * Count of child units passed in by the caller; airSumValue compares it with a reported count,
     * and the -1 default means any report counts as a mismatch.
     */
    int airSum = 0;
    /**
     * True only after openAirConditioningSuccess and false after closeAirConditioningSuccess; it
     * gates the mode, speed and antifreeze taps and makes the temperature, mode and speed
     * callbacks return early while the unit is off.
     */
    boolean isAirStatus = false;
    /**
     * type selects the layout variant (1, 2 or 3); childDeviceId is used as an index into the
     * device's childdevices list; airStatus is the on/off value the presenter reads through
     * status(), where 1 means on and 0 means off.
     */
    int type, childDeviceId = -1, airStatus = -1;
    /**
     * These hold the values the presenter reads through setTemperature(), setMode() and
     * setSpeed(); -1 means nothing has been chosen or reported yet.
     */
    int temperature = -1, mode = -1, speed = -1;
    // The mode the unit last reported; mode holds the one the next tap sends.
    int reportedMode = -1;
    /**
     * Antifreeze state sent by setAntifreezeStatus: 1 on, 0 off, -1 before any state has arrived.
     */
    int antifreeze = -1;
    boolean isAntifreezeStatus = false;
    DeviceBean deviceBean;
    /**
     * deviceName is the current title; newDeviceName holds the name typed in the rename dialog
     * until the rename succeeds and it is copied into deviceName.
     */
    String deviceName, newDeviceName;
    InputDialog mInputDialog;
    /**
     * Rebuilt by getAllAirChildName and returned by nameList() so the presenter can send the full
     * renamed list.
     */
    List<String> nameList = new ArrayList<>();
    CentralAirControlPresenterIF centralAirControlPresenterIF = new CentralAirControlPresenter(this);
    /**
     * The arc's progress is an offset from minTemp, so temperature = progress + minTemp; e.g. with
     * type 1, a progress of 10 means 26.
     */
    int minTemp = 16, tempSize = 14;//中央空调 16-30    地暖 5-85
    /**
     * SDK push listener: each handler checks the uuid in the notice against deviceBean and the
     * cid/aid pair before acting, and the list handlers read the uuid from element 0 and the value
     * from element 1, so they need at least two elements.
     */
    OnCentralAirConditionerListener onCentralAirConditionerListener = new OnCentralAirConditionerListener() {
        @Override
        public void onDeviceSize(NoticeBean noticeBean) {
            // This handler checks no uuid; the value is hex, so "0A" is parsed as 10 and compared
            // with airSum.
            if (noticeBean.getCid() == 0X0000 && noticeBean.getAid() == 0x400A) {
                airSumValue(Integer.parseInt(noticeBean.getValue(), 16));
            }
        }

        @Override
        public void onLocalTemperature(List<NoticeBean> noticeBean) {

        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {

        }

        @Override
        public void onStatus(List<NoticeBean> noticeBeans) {
            if (noticeBeans.get(0).getUuid().equals(deviceBean.getUuid())) {
                Log.e(TAG, "onStatus: 状态上报");
                // Only cid 0x0006 with aid 0 carries the power state; a value of 1 opens and 0
                // closes, and any other value is ignored.
                if (noticeBeans.get(1).getAid() == 0X00 && noticeBeans.get(1).getCid() == 0X0006) {
                    if (Integer.parseInt(noticeBeans.get(1).getValue(), 16) == 1) {
                        Log.e(TAG, "onStatus:打开空调 ");
                        openAirConditioningSuccess();
                    } else if (Integer.parseInt(noticeBeans.get(1).getValue(), 16) == 0) {
                        Log.e(TAG, "onStatus:关闭空调 ");
                        closeAirConditioningSuccess();
                    }
                }
            }
        }

        @Override
        public void onTemp(List<NoticeBean> noticeBeans) {
            Log.e(TAG, "onTemp: " + noticeBeans.get(0));
            if (noticeBeans.get(0).getCid() == 0X0201 && noticeBeans.get(0).getAid() == 0X400B && noticeBeans.get(0).getUuid().equals(deviceBean.getUuid())) {
                if (noticeBeans.get(1).getCid() == 0X0201 && noticeBeans.get(1).getAid() == 0X0011) {
                    // The value is two little-endian hex bytes, so the bytes are swapped before
                    // parsing: "C409" becomes "09C4" = 2500, and integer division by 100 gives 25.
                    // A value shorter than four characters throws.
                    int temper = Integer.valueOf(noticeBeans.get(1).getValue().substring(2, 4) + noticeBeans.get(1).getValue().substring(0, 2), 16);
                    airTempValue(temper / 100, true);
                }
            }
        }

        @Override
        public void onMode(List<NoticeBean> noticeBeans) {
            Log.e(TAG, "onMode: " + noticeBeans.get(0));
            if (noticeBeans.get(0).getUuid().equals(deviceBean.getUuid())) {
                if (noticeBeans.get(1).getCid() == 0X0201 && noticeBeans.get(1).getAid() == 0X001C) {
                    // The mode value is parsed as hex, so "0A" is passed on as 10.
                    airModeValue(Integer.valueOf(noticeBeans.get(1).getValue(), 16));
                }
            }
        }

        @Override
        public void onSpeed(List<NoticeBean> noticeBeans) {
            Log.e(TAG, "onSpeed: " + noticeBeans.get(0));
            if (noticeBeans.get(0).getUuid().equals(deviceBean.getUuid())) {
                if (noticeBeans.get(1).getCid() == 0X0202 && noticeBeans.get(1).getAid() == 0X0000) {
                    airSpeedValue(Integer.valueOf(noticeBeans.get(1).getValue(), 16));
                }
            }
        }


        @Override
        public void onOnlineStatus(NoticeBean noticeBean, int i) {

        }

        @Override
        public void onSwitchStatusChanged(NoticeBean noticeBean, int i) {

        }

        @Override
        public void onAntifreezeStatus(NoticeBean noticeBean) {
            if (noticeBean.getUuid().equals(deviceBean.getUuid())) {
                // Unlike the other handlers, this parses the value as decimal, so "1" turns
                // antifreeze on and anything else that parses sets it off.
                if (Integer.parseInt(noticeBean.getValue()) == 1) {//打开防冻
                    antifreeze = 1;
                    ivMode.setBackgroundResource(R.mipmap.icon_antifreeze1);
                    ibAntifreezeIcon.setImageResource(R.mipmap.icon_antifreeze);
                } else {
                    antifreeze = 0;
                    ivMode.setBackgroundResource(R.mipmap.icon_antifreeze1_pre);
                    ibAntifreezeIcon.setImageResource(R.mipmap.icon_antifreeze_pre);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_central_air_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so SDK pushes stop reaching this listener, which touches views, after the
        // activity is gone.
        if (onCentralAirConditionerListener != null)
            TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onCentralAirConditionerListener);
    }

    @Override
    protected void initBase() {
        // Extras missing from the intent fall back to -1, and the type-specific setup in
        // initListener only runs for 1, 2 or 3.
        deviceName = getIntent().getStringExtra("com.talvator.device_name");
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        childDeviceId = getIntent().getIntExtra("com.talvator.central_air_child_device_id", -1);
        airSum = getIntent().getIntExtra("com.talvator.central_air_sum", -1);
        type = getIntent().getIntExtra("type", -1);


        // The first request for this child's record is made before the listener is registered, so
        // the SDK pushes start only after that request.
        centralAirControlPresenterIF.centralRecord(childDeviceId);

        airSeekArc.setOnSeekArcChangeListener(this);

        TalvaTorSdk.getDeviceInstance().registerDevListener(onCentralAirConditionerListener);

    }

    @Override
    protected void initView() {
        // The loading dialog stays up until a result callback calls dismissImmediatelyAwaitDialog.
        showAwaitDialog(R.string.dialog_loading);

        setTopLeftButton(R.mipmap.icon_return, this::finish);
        setTopTitle(deviceName);
        setTopRightButton(getResources().getString(R.string.device_rename), this::showInputDialog);
    }

    @Override
    protected void initListener() {
        // Any other type value skips the layout changes and the state query, leaving the default
        // views and the 16-based range.
        switch (type) {
            case 1:
                centralAirControlPresenterIF.getSingleChildDeviceRecord(childDeviceId);
                break;
            case 2:
                // Moves the arc's range to 5–85, so minTemp becomes the offset used to turn
                // progress into degrees.
                minTemp = 5;
                tempSize = 85;
                airSeekArc.setMin(minTemp);
                airSeekArc.setMax(tempSize);

                tvAirBg.setVisibility(View.GONE);
                ivAirBg.setVisibility(View.GONE);
                llWindowMode.setVisibility(View.GONE);
                llWindowSpeed.setVisibility(View.GONE);
                llWindowAntifreeze.setVisibility(View.VISIBLE);

                tvWindSpeed.setVisibility(View.INVISIBLE);
                tvWindSpeedStatus.setVisibility(View.INVISIBLE);
                tvAirMode.setVisibility(View.GONE);
                tvAirModeStatus.setText("当前温度");
                //防冻
                ibAntifreezeIcon.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Sends the current antifreeze value unchanged; the shown state only
                        // changes when onAntifreezeStatus or showCentralFloorHeatingAllStates
                        // reports back.
                        if (isAirStatus) {
                            if (isAntifreezeStatus) {
                                centralAirControlPresenterIF.setAntifreezeStatus(antifreeze);
                            } else {
                                centralAirControlPresenterIF.setAntifreezeStatus(antifreeze);
                            }
                        } else {
                            showToast("请先打开地暖");
                        }
                    }
                });
                centralAirControlPresenterIF.getCentralFloorHeatingAllStates();
                break;
            case 3:
                llAirAngle.setVisibility(View.GONE);
                tvAirBg.setVisibility(View.GONE);
                ivAirBg.setVisibility(View.GONE);
                tvAirModeStatus.setText("模式:");
                ivPanelMode.setVisibility(View.VISIBLE);
                // Starting speed of 1 lets the first wind-speed tap send automatic-panel speed 1
                // before any state has arrived.
                speed = 1;
                tvAirMode.setText("自动");

                airSeekArc.setVisibility(View.INVISIBLE);
                ivAirRound2.setVisibility(View.VISIBLE);
                centralAirControlPresenterIF.getCentralFreshAirPanelAllStates();
                break;
        }


        ibSwitch.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // airStatus is set to the opposite of the shown state before the presenter reads
                // it through status(); the icons only change once the open or close callback comes
                // back.
                if (isAirStatus) {
                    airStatus = 0;
                    centralAirControlPresenterIF.changeCentralAirStatus();
                } else {
                    airStatus = 1;
                    centralAirControlPresenterIF.changeCentralAirStatus();
                }
            }
        });

        // mode already holds the next mode to send (set by airModeValue), so this shows that mode
        // with the highlighted icon and then sends it. For example, after a report of 3 the mode
        // is 4, so the tap shows 制热 and sends 4; an unset or unknown mode falls back to 3 for type
        // 1 or 1 for type 3. For other types no label changes, but setAirMode is still called.
        ibMode.setOnClickListener(v -> {
            if (isAirStatus) {
                if (type == 1) {
                    switch (mode) {
                        case 3:
                            tvAirModeStatus.setText("制冷");
                            ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                            break;
                        case 4:
                            tvAirModeStatus.setText("制热");
                            ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                            break;
                        case 10:
                            tvAirModeStatus.setText("送风");
                            ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_supply_pre);
                            break;
                        case 11:
                            tvAirModeStatus.setText("除湿");
                            ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_dehumidification_pre);
                            break;
                        default:
                            mode = 3;
                            tvAirModeStatus.setText("制冷");
                            ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                            break;
                    }
                } else if (type == 3) {
                    switch (mode) {
                        case 1://自动
                            tvAirMode.setText("自动");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_automaticmode_pre);
                            break;
                        case 2://换气
                            tvAirMode.setText("换气");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_exhalemode_pre);
                            break;
                        case 12://排风
                            tvAirMode.setText("排风");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                            break;
                        case 13://智能
                            tvAirMode.setText("智能");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_intelligentmode_pre);
                            break;
                        case 14://强劲
                            tvAirMode.setText("强劲");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthehighspeed_pre);
                            break;
                        case 15://省电
                            tvAirMode.setText("省电");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthelospeed_pre);
                            break;
                        default:
                            mode = 1;
                            tvAirMode.setText("自动");
                            ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_automaticmode_pre);
                            break;
                    }
                }
                centralAirControlPresenterIF.setAirMode();
            } else {
                showToast("请先打开空调");
            }
        });

        // speed holds the next speed chosen by airSpeedValue or the panel state, so the tap shows
        // it and sends it. For type 1 the cycle is 1 → 2 → 3 → 1; for type 3 it is 1 → 8 → 2 → 7 →
        // 3 → 5 → 1. Unknown values fall back to 2 for type 1 and 5 for type 3.
        ibWindSpeed.setOnClickListener(v -> {
            if (isAirStatus) {
                if (type == 1) {
                    switch (speed) {
                        case 1:
                            tvWindSpeedStatus.setText("低");
                            break;
                        case 2:
                            tvWindSpeedStatus.setText("中");
                            break;
                        case 3:
                            tvWindSpeedStatus.setText("高");
                            break;
                        default:
                            speed = 2;
                            tvWindSpeedStatus.setText("中");
                            break;
                    }
                } else if (type == 3) {
                    switch (speed) {
                        case 1://低速
                            tvWindSpeedStatus.setText("低速");
                            break;
                        case 2://中速
                            tvWindSpeedStatus.setText("中速");
                            break;
                        case 3://高速
                            tvWindSpeedStatus.setText("高速");
                            break;
                        case 5:
                            tvWindSpeedStatus.setText("自动");
                            break;
                        case 7:
                            tvWindSpeedStatus.setText("中高速");
                            break;
                        case 8:
                            tvWindSpeedStatus.setText("中底速");
                            break;
                        default:
                            speed = 5;
                            tvWindSpeedStatus.setText("自动");
                            break;
                    }
                }
                centralAirControlPresenterIF.setAirSpeed();
            } else {
                showToast("请先打开空调");
            }

        });
    }

    @Override
    protected void initData() {
        // The arc stays unusable until openAirConditioningSuccess enables it; for type 3 it stays
        // disabled.
        airSeekArc.setEnabled(false);
    }

    @Override
    public void onSuccess(String task) {
        super.onSuccess(task);
        dismissImmediatelyAwaitDialog();
        // Only the rename task is handled: the new name becomes the title, is posted on the
        // EventBus together with childDeviceId, and becomes deviceName so the next rename compares
        // against it.
        if (task.equals("com.talvator.central_air_child_rename_success")) {
            setTopTitle(newDeviceName);
            EventBus.getDefault().post(new MessageDeviceEvent("com.talvator.central_air_child_rename_success", newDeviceName, childDeviceId));
            deviceName = newDeviceName;
        }
    }

    @Override
    public void onFailure(String error, String task) {
        super.onFailure(error, task);
        dismissImmediatelyAwaitDialog();
        // User-system and device-cloud errors are passed to different handlers; other tasks only
        // close the dialog.
        if (task.equals("com.talvator.user_api_error")) {
            PublicErrorCode.userSystemError(error);
        } else if (task.equals("com.talvator.device_api_error")) {
            PublicErrorCode.deviceCloudError(error);
        }
    }

    @Override
    public void openAirConditioningSuccess() {
        dismissImmediatelyAwaitDialog();
        isAirStatus = true;
        if (type != 3) {
            airSeekArc.setEnabled(true);
        }
        airSeekArc.setProgressColor(ContextCompat.getColor(this, R.color.custom_main));
        ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
        ibMode.setImageResource(R.mipmap.icon_airconditioningdetails_model_pre);
        ibWindSpeed.setImageResource(R.mipmap.icon_airconditioningdetails_windspeed_pre);
        tvAirAngle.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        tvAirC.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        tvAirMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));

        tvWindSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvWindSpeedStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvAirModeStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
    }

    @Override
    public void closeAirConditioningSuccess() {
        dismissImmediatelyAwaitDialog();
        isAirStatus = false;
        airSeekArc.setEnabled(false);
        ibSwitch.setImageResource(R.mipmap.icon_airconditioningdetails_air_pre);
        ibMode.setImageResource(R.mipmap.icon_airconditioningdetails_model);
        ibWindSpeed.setImageResource(R.mipmap.icon_airconditioningdetails_windspeed);
        airSeekArc.setProgressColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirAngle.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirC.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvWindSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvWindSpeedStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirModeStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));

        if (type == 1) {
            switch (reportedMode) {
                case 3:
                    tvAirModeStatus.setText("制冷");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration);
                    break;
                case 4:
                    tvAirModeStatus.setText("制热");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating);
                    break;
                case 10:
                    tvAirModeStatus.setText("送风");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_supply);
                    break;
                case 11:
                    tvAirModeStatus.setText("除湿");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_dehumidification);
                    break;
                default:
                    mode = 3;
                    tvAirModeStatus.setText("制冷");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration);
                    break;
            }
        } else if (type == 3) {
            switch (reportedMode) {
                case 1:
                    tvAirMode.setText("自动");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_automaticmode);
                    break;
                case 2:
                    tvAirMode.setText("换气");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_exhalemode);
                    break;
                case 12:
                    tvAirMode.setText("排风");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating);
                    break;
                case 13:
                    tvAirMode.setText("智能");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_intelligentmode);
                    break;
                case 14:
                    tvAirMode.setText("强劲");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthehighspeed);
                    break;
                case 15:
                    tvAirMode.setText("省电");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthelospeed);
                    break;
                default:
                    mode = 1;
                    tvAirMode.setText("自动");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_automaticmode);
                    break;
            }
        }
    }


    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public int childDeviceId() {
        return childDeviceId;
    }

    @Override
    public int status() {
        return airStatus;
    }

    @Override
    public int setTemperature() {
        return temperature;
    }

    @Override
    public int setMode() {
        return mode;
    }

    @Override
    public int setSpeed() {
        return speed;
    }

    @Override
    public void airSumValue(int value) {
        dismissImmediatelyAwaitDialog();
        if (value != airSum) {
            showSingleCommonDialog(
                    getResources().getString(R.string.central_air_sum_changed),
                    getResources().getString(R.string.central_air_I_know),
                    view -> mSingleCommonDialog.dismiss()
            );
        }
    }

    @Override
    public void airTempValue(int value, boolean isImmediately) {
        dismissImmediatelyAwaitDialog();
        if (!isAirStatus) return;

        if (isAirStatus) {
            if (type != 3) {
                airSeekArc.setEnabled(true);
            }
            Log.e(TAG, "airTempValue: " + value);
            if (isImmediately) {
                // E.g. 22 °C with minTemp 16 puts the arc at progress 6.
                airSeekArc.setProgress(value - minTemp);
                tvAirAngle.setText(String.valueOf(value));
            } else {
                // step the arc up to the target value
                Thread thread = new Thread(() -> {
                    for (int i = 0; i <= value - minTemp; i++) {
                        try {
                            Thread.sleep(50);
                            int finalI = i;
                            runOnUiThread(() -> {
                                airSeekArc.setProgress(finalI);
                                tvAirAngle.setText(String.valueOf(finalI + minTemp));
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        } else {
            airSeekArc.setEnabled(false);
        }
    }

    @Override
    public void airModeValue(int value) {
        dismissImmediatelyAwaitDialog();
        if (!isAirStatus) return;
        reportedMode = value;
        if (type == 1) {
            switch (value) {
                case 3:
                    mode = 4;
                    tvAirModeStatus.setText("制冷");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                    break;
                case 4:
                    mode = 10;
                    tvAirModeStatus.setText("制热");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                    break;
                case 10:
                    mode = 11;
                    tvAirModeStatus.setText("送风");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_supply_pre);
                    break;
                case 11:
                    mode = 3;
                    tvAirModeStatus.setText("除湿");
                    ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_dehumidification_pre);
                    break;
            }
        } else if (type == 3) {
            // For type 3 this switches on the reported value. It advances
            // through the cycle 1 → 2 → 12 → 13 → 14 → 15 → 1.
            switch (value) {
                case 1://自动
                    mode = 2;
                    tvAirMode.setText("自动");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_automaticmode_pre);
                    break;
                case 2://换气
                    mode = 12;
                    tvAirMode.setText("换气");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_exhalemode_pre);
                    break;
                case 12://排风
                    mode = 13;
                    tvAirMode.setText("排风");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                    break;
                case 13://智能
                    mode = 14;
                    tvAirMode.setText("智能");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_intelligentmode_pre);
                    break;
                case 14://强劲
                    mode = 15;
                    tvAirMode.setText("强劲");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthehighspeed_pre);
                    break;
                case 15://省电
                    mode = 1;
                    tvAirMode.setText("省电");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthelospeed_pre);
                    break;
            }
        }
    }

    @Override
    public void airSpeedValue(int value) {
        dismissImmediatelyAwaitDialog();
        if (!isAirStatus) return;
        if (type == 1) {
            switch (value) {
                case 1:
                    speed = 2;
                    tvWindSpeedStatus.setText("低");
                    break;
                case 2:
                    speed = 3;
                    tvWindSpeedStatus.setText("中");
                    break;
                case 3:
                    speed = 1;
                    tvWindSpeedStatus.setText("高");
                    break;
            }
        } else if (type == 3) {
            switch (value) {
                case 1://低速
                    speed = 8;
                    tvWindSpeedStatus.setText("低速");
                    break;
                case 2://中速
                    speed = 7;
                    tvWindSpeedStatus.setText("中速");
                    break;
                case 3://高速
                    speed = 5;
                    tvWindSpeedStatus.setText("高速");
                    break;
                case 5:
                    speed = 1;
                    tvWindSpeedStatus.setText("自动");
                    break;
                case 7:
                    speed = 3;
                    tvWindSpeedStatus.setText("中高速");
                    break;
                case 8:
                    speed = 2;
                    tvWindSpeedStatus.setText("中底速");
                    break;
            }

        }
    }

    @Override
    public String bingId() {
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid();
    }

    @Override
    public String bingPassword() {
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr();
    }

    @Override
    public String name() {
        return newDeviceName;
    }

    @Override
    public void showInputDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle("重命名").setEditStr(deviceName);
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, id) -> {
                    if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                        mInputDialog.dismiss();
                        newDeviceName = mInputDialog.getEditText().getText().toString().trim();
                        if (deviceName.equals(newDeviceName)) return;
                        centralAirControlPresenterIF.getAllAirChildName();
                    } else {
                        showToast(getResources().getString(R.string.hint_not_null));
                    }
                }
        );
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> mInputDialog.dismiss());
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public List<String> nameList() {
        return nameList;
    }

    @Override
    public void getAllAirChildName(List<String> nameList) {
        Log.e(TAG, "getAllAirChildName: " + nameList.size());
        this.nameList.clear();
        for (int i = 0; i < nameList.size(); i++) {
            if (nameList.get(i).equals(deviceName)) {
                this.nameList.add(newDeviceName);
            } else {
                this.nameList.add(nameList.get(i));
            }
        }
        centralAirControlPresenterIF.centralReName();
    }

    @Override
    public void showCentralFloorHeatingAllStates(CentralConditionerStatesResponse bean) {
        if (bean.getDev().getUuid().equals(deviceBean.getUuid())) {
            CentralConditionerBean.ChildDevice childDevice = bean.getDev().getChilddevices().get(childDeviceId);
            airStatus = childDevice.getState();
            if (airStatus == 1) {
                openAirConditioningSuccess();
            } else {
                closeAirConditioningSuccess();
            }
            if (!isAirStatus) return;
            if (childDevice.getAntiFreezeState() > 0) {//防冻开关：1 开 0 关
                ivMode.setBackgroundResource(R.mipmap.icon_antifreeze1_pre);
                antifreeze = 1;
            } else {
                antifreeze = 0;
                ivMode.setBackgroundResource(R.mipmap.icon_antifreeze1);
            }
        }
    }

    @Override
    public void showCentralFreshAirPanelAllStates(CentralConditionerStatesResponse bean) {
        if (bean.getDev().getUuid().equals(deviceBean.getUuid())) {
            CentralConditionerBean.ChildDevice childDevice = bean.getDev().getChilddevices().get(childDeviceId);
            airStatus = childDevice.getState();
            if (airStatus == 1) {
                openAirConditioningSuccess();
            } else {
                closeAirConditioningSuccess();
            }
            if (!isAirStatus) return;
            //风速 1:低风  2：中风，3：高风  5：自动  7：中高速  8：中低速
            int windSpeedStatus = childDevice.getWindspeed();
            switch (windSpeedStatus) {
                case 1:
                    speed = 8;
                    tvWindSpeedStatus.setText("低速");
                    break;
                case 2:
                    speed = 7;
                    tvWindSpeedStatus.setText("中速");
                    break;
                case 3:
                    speed = 5;
                    tvWindSpeedStatus.setText("高速");
                    break;
                case 5:
                    speed = 1;
                    tvWindSpeedStatus.setText("自动");
                    break;
                case 7:
                    speed = 3;
                    tvWindSpeedStatus.setText("中高速");
                    break;
                case 8:
                    speed = 2;
                    tvWindSpeedStatus.setText("中底速");
                    break;
            }
            int modeStatus = childDevice.getMode();
            reportedMode = modeStatus;
            switch (modeStatus) {
                case 1://自动
                    mode = 2;
                    tvAirMode.setText("自动");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_automaticmode_pre);
                    break;
                case 2://换气
                    mode = 12;
                    tvAirMode.setText("换气");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_exhalemode_pre);
                    break;
                case 12://排风
                    mode = 13;
                    tvAirMode.setText("排风");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                    break;
                case 13://智能
                    mode = 14;
                    tvAirMode.setText("智能");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_intelligentmode_pre);
                    break;
                case 14://强劲
                    mode = 15;
                    tvAirMode.setText("强劲");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthehighspeed_pre);
                    break;
                case 15://省电
                    mode = 1;
                    tvAirMode.setText("省电");
                    ivPanelMode.setBackgroundResource(R.mipmap.icon_vrv_inthelospeed_pre);
                    break;
            }

        }
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        LogUtils.e(TAG, "onStartTrackingTouch: 结束触摸" + seekArc.getProgress());
        temperature = seekArc.getProgress() + minTemp;
        centralAirControlPresenterIF.setAirTemperature(true);
    }
}
