/*
 * An Android screen that shows and controls one thermostat device. Its presenter is built with
 * this activity as its view and works in both directions: the activity calls presenter actions,
 * and the presenter calls back into the view methods with device status. The presenter can also
 * read values through the getters windSpeedValue, modeValue, temperatureValue, openDevice and
 * closeDevice. The device listener is registered in initBase and unregistered in onDestroy, and
 * initView asks for the full status. The shared flags isOnline and isOnOff decide whether mode and
 * wind clicks go through and which look the controls get.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.presenter.ThermostatPresenter;
import com.talvator.smart.presenter.presenter_interface.ThermostatPresenterIF;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.ThermostatViewIF;
import com.talvator.smart.widget.SeekArcThermostat;

public class ThermostatActivity extends BaseAllDeviceActivity implements ThermostatViewIF {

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
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_speed_status)
    TextView tvWindSpeedStatus;
    @BindView(R.id.seekArc_thermostat)
    SeekArcThermostat seekArcThermostat;
    @BindView(R.id.tv_air_angle)
    TextView tvAirAngle;
    @BindView(R.id.tv_air_c)
    TextView tvAirC;
    @BindView(R.id.tv_air_mode)
    TextView tvAirMode;
    @BindView(R.id.tv_air_mode_status)
    TextView tvAirModeStatus;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.ll_air_abnormal)
    LinearLayout llAirAbnormal;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.ll_key)
    LinearLayout llKey;
    @BindView(R.id.iv_ring)
    ImageView ivRing;
    @BindView(R.id.iv_thermostat_pic)
    ImageView ivThermostatPic;

    /**
     * Built while the activity itself is constructed, passing this as the view, so it exists
     * before any lifecycle hook calls it.
     */
    ThermostatPresenterIF thermostatPresenterIF = new ThermostatPresenter(this);

    /**
     * Lowest settable temperature in whole degrees. It stays null until getAllStatusSuccess sets
     * it, and both arc callbacks return early while it is null.
     */
    Integer minTempValue;
    /**
     * Holds a speed code derived from the last reported speed, not the reported speed itself (see
     * temperatureSpeedValue). It is 0 until a speed is reported while the device is on.
     */
    Integer wSpeedValue = 0;
    /**
     * Target temperature in hundredths of a degree, written by the arc callbacks and returned by
     * temperatureValue(); 18.5 degrees is stored as 1850.0.
     */
    double tempValue = 0.0;
    /**
     * Holds the other of the two modes 3 and 4: a reported mode 3 stores 4 and a reported mode 4
     * stores 3. modeValue() returns it.
     */
    Integer mValue = 0;
    /**
     * Last mode the device reported. It is kept even while the device is off, so the open and
     * close styling can still pick the right mode icon.
     */
    Integer currentModeValue = 0;

    /**
     * Starts true and is overwritten from deviceBean in initData and later by deviceOnline.
     */
    boolean isOnline = true;
    boolean isOnOff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thermostat;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Paired with unRegisterDevListener in onDestroy, so device callbacks reach this view only
        // while it is alive.
        thermostatPresenterIF.registerDevListener();
    }

    @Override
    protected void initView() {
        super.initView();
        //设备状态
        thermostatPresenterIF.getAllTheStatusOfTheThermostat();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //开关
        ibSwitch.setOnClickListener(v -> {
            // The power button is not checked with isCanOperating, so it acts even while isOnline
            // is false. It chooses close or open from the local isOnOff flag.
            if (isOnOff) {
                thermostatPresenterIF.closeThermostat();
            } else {
                thermostatPresenterIF.openThermostat();
            }
        });

        //模式
        ibMode.setOnClickListener(v -> {
            // Mode changes are allowed only when the device is both online and on; otherwise
            // isCanOperating shows a toast and nothing is sent.
            if (isCanOperating(isOnline, isOnOff)) {
                thermostatPresenterIF.setThermostatMode();
            }

        });

        //风速
        ibWindSpeed.setOnClickListener(v -> {
            if (isCanOperating(isOnline, isOnOff)) {
                thermostatPresenterIF.setThermostatWindSpeed();
            }
        });

        //调节温度
        seekArcThermostat.setOnSeekArcChangeListener(new SeekArcThermostat.OnSeekArcChangeListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekArcThermostat seekArc, int progress, boolean fromUser) {
                Log.e("BaseToolBarActivity", "onProgressChanged: progress" + progress);
                // Arc events can arrive before the temperature range is known. Without this
                // return, unboxing the null minimum would throw.
                if (minTempValue == null) {
                    return;
                }
                if (progress % 2 != 0) {
                    // Odd progress is a half step. With min 16 and progress 5, (5 - 1) / 2 is the
                    // integer 2, giving 16 + 0.5 + 2 = 18.5, shown as "18.5" and stored as 1850.0.
                    tempValue = (minTempValue + 0.5 + (progress - 1) / 2) * 100;
                    tvAirAngle.setText(minTempValue + 0.5 + (progress - 1) / 2 + "");
                } else {
                    // Even progress is a whole step: progress 4 with min 16 gives 18, so tempValue
                    // is 1800. Nothing is computed above while minTempValue is still null,
                    // which it is until getAllStatusSuccess has run.
                    tempValue = (minTempValue + progress / 2) * 100;
                    tvAirAngle.setText(minTempValue + progress / 2 + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekArcThermostat seekArc) {

            }

            @Override
            public void onStopTrackingTouch(SeekArcThermostat seekArc) {
                if (minTempValue == null) {
                    return;
                }
                // The value is recomputed from the arc's final position, so temperatureValue()
                // returns the position where the finger was lifted when the presenter is told to
                // set the temperature.
                int progress = seekArc.getProgress();
                if (progress % 2 != 0) {
                    tempValue = (minTempValue + 0.5 + (progress - 1) / 2) * 100;
                } else {
                    tempValue = (minTempValue + progress / 2) * 100;
                }
                // Sent only when tracking stops, not on every progress change, so one drag gives
                // one temperature request.
                thermostatPresenterIF.setThermostatTemperature();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Any nonzero value counts as on or online; only 0 means off or offline.
        if (deviceBean.getOnoff() == 0) {
            isOnOff = false;
        } else {
            isOnOff = true;
        }
        if (deviceBean.getOnline() == 0) {
            isOnline = false;
        } else {
            isOnline = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initBase.
        thermostatPresenterIF.unRegisterDevListener();
    }

    @Override
    public void onSuccess(String msg) {
        super.onSuccess(msg);
    }

    @Override
    public void onFailure(String errorCode, String errorInfo) {
        super.onFailure(errorCode, errorInfo);
    }


    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void deviceOnline(Integer onlineValue) {
        // Only the flag changes here. The controls keep their look, and the next mode or wind
        // click is gated by the new value.
        if (onlineValue == 0) {
            isOnline = false;
        } else {
            isOnline = true;
        }
    }

    @Override
    public void deviceOnOff(Integer onoffValue) {
        if (onoffValue == 0) {
            isOnOff = false;
            closeAirConditioningSuccess();
        } else {
            // The check runs before isOnOff is set to true, so the full status is fetched again
            // only on an off-to-on change and not on repeated on reports.
            if (!isOnOff) {
                thermostatPresenterIF.getAllTheStatusOfTheThermostat();
            }
            isOnOff = true;
            openAirConditioningSuccess();
        }
    }

    @Override
    public Integer timeValue() {
        // Both this and lockedState return null, since the screen supplies no timer or lock value.
        return null;
    }

    @Override
    public DeviceInfo closeDevice() {
        // Builds the request from the device uuid with state "0"; openDevice does the same with
        // "1". Both copy the device name.
        return new DeviceInfo(deviceBean.getUuid(), "0").setName(deviceBean.getName());
    }

    @Override
    public DeviceInfo openDevice() {
        return new DeviceInfo(deviceBean.getUuid(), "1").setName(deviceBean.getName());
    }

    @Override
    public void openAirConditioningSuccess() {
        // Closes the waiting dialog, enables the arc and switches every control to its active
        // look. This runs after an on report, after a status load with state not 0, and for mode
        // 5.
        dismissImmediatelyAwaitDialog();
        seekArcThermostat.setEnabled(true);
        seekArcThermostat.setProgressColor(ContextCompat.getColor(this, R.color.custom_main));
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
        // Only modes 3 and 4 change the icon and mValue. For any other mode, such as 5, both stay
        // as they were.
        switch (currentModeValue) {
            case 3:
                mValue = 4;
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                break;
            case 4:
                mValue = 3;
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                break;
        }
    }

    @Override
    public void closeAirConditioningSuccess() {
        dismissImmediatelyAwaitDialog();
        // Disabling the arc stops the user from choosing a temperature while the device is off.
        // The greyed colours mirror the active ones in openAirConditioningSuccess.
        seekArcThermostat.setEnabled(false);
        ibSwitch.setImageResource(R.mipmap.icon_airconditioningdetails_air_pre);
        ibMode.setImageResource(R.mipmap.icon_airconditioningdetails_model);
        ibWindSpeed.setImageResource(R.mipmap.icon_airconditioningdetails_windspeed);
        seekArcThermostat.setProgressColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirAngle.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirC.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvWindSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvWindSpeedStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirModeStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        switch (currentModeValue) {
            case 3:
                mValue = 4;
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration);
                break;
            case 4:
                mValue = 3;
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating);
                break;
        }
    }

    @Override
    public void updateName(String name) {
        deviceBean.setName(name);
        setTopTitle(name);
    }

    @Override
    public Integer windSpeedValue() {
        return wSpeedValue;
    }

    @Override
    public Integer modeValue() {
        return mValue;
    }

    @Override
    public Integer lockedState() {
        return null;
    }

    @Override
    public double temperatureValue() {
        return tempValue;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getAllStatusSuccess(Integer windSpeed, Integer state,
                                    Integer currentModeValue, Integer localTemperature, Integer currentTemperature, Integer lockedState,
                                    Integer minTemperature, Integer maxTemperature) {
        Log.e("BaseToolBarActivity", "getAllStatusSuccess: " + "windSpeed" + windSpeed + "state..." + state + "mode..." + currentModeValue + "localTemperature..."
                + localTemperature + "currentTemperature..." + currentTemperature + "lockedState..." + lockedState + "minTemperature..." + minTemperature
                + "maxTemperature..." + maxTemperature);
        // Device temperatures are in hundredths of a degree, and the integer division drops the
        // fraction. For example, a min of 1600 and a max of 3200 give 16 and 32.
        minTempValue = minTemperature / 100;

        seekArcThermostat.setMin(minTempValue);
        int i = maxTemperature / 100;
        // Each degree takes two arc steps, one for the whole value and one for the half. The range
        // 16 to 32 therefore gives a max of (32 - 16) * 2 = 32 steps.
        seekArcThermostat.setMax((i - minTempValue) * 2);
        Log.e("BaseToolBarActivity", "getAllStatusSuccess:  maxTemp * 2" + (i) * 2);
        this.currentModeValue = currentModeValue;
        tvAirAngle.setText(currentTemperature / 100 + "");
        // The current temperature is cut to whole degrees before positioning, so 2450 shows "24"
        // at progress (24 - 16) * 2 = 16, and the half degree is lost.
        seekArcThermostat.setProgress(((currentTemperature / 100) - minTempValue) * 2);
        if (state == 0) {
            isOnOff = false;
            closeAirConditioningSuccess();
        } else {
            isOnOff = true;
            openAirConditioningSuccess();
        }
        // Called after isOnOff is set, because both methods return early while the device is off.
        temperatureModeValue(currentModeValue);
        temperatureSpeedValue(windSpeed);
    }

    @Override
    public void temperatureStatusValue(Integer stateValue) {
        if (stateValue == 0) {
            isOnOff = false;
            closeAirConditioningSuccess();
        } else {
            isOnOff = true;
            openAirConditioningSuccess();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void temperatureTempValue(double tempValue) {
        Log.e("BaseToolBarActivity", "temperatureTempValue: " + tempValue);
        // The argument is in whole degrees like minTempValue, not hundredths. With min 16, a value
        // of 18.5 gives progress 5. The parameter hides the field, so the stored tempValue is not
        // changed here.
        seekArcThermostat.setProgress(((int) ((tempValue - minTempValue) * 2)));
    }

    @Override
    public void temperatureModeValue(int modeValue) {
        // The mode is stored before the off check, so openAirConditioningSuccess can choose the
        // icon once the device turns on.
        currentModeValue = modeValue;
        if (!isOnOff) {
            return;
        }

        switch (modeValue) {
            case 3:
                mValue = 4;
                tvAirModeStatus.setText("制冷");
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                break;
            case 4:
                mValue = 3;
                tvAirModeStatus.setText("制热");
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                break;
            // Mode 5 only reapplies the active styling. Its switch ignores 5, so the label, the
            // icon and mValue keep their earlier values.
            case 5:
                openAirConditioningSuccess();
                break;
        }
    }

    @Override
    public void temperatureSpeedValue(int speedValue) {
        if (!isOnOff) {
            return;
        }

        // Reported speeds 1, 2, 3 and 5 show as low, medium, high and auto. Each one stores the
        // speed before it in the cycle 1, 2, 3, 5, so 1 stores 5 and 2 stores 1. Other values
        // leave the label and wSpeedValue unchanged.
        switch (speedValue) {
            case 1:
                wSpeedValue = 5;
                tvWindSpeedStatus.setText("低");
                break;
            case 2:
                wSpeedValue = 1;
                tvWindSpeedStatus.setText("中");
                break;
            case 3:
                wSpeedValue = 2;
                tvWindSpeedStatus.setText("高");
                break;
            case 5:
                wSpeedValue = 3;
                tvWindSpeedStatus.setText("自动");
                break;
        }
    }

    @Override
    public boolean isCanOperating(boolean onlineState, boolean onoffState) {
        // The online check comes first, so an offline device that is also off shows only the
        // offline toast.
        if (!onlineState) {
            showToast("设备离线");
            return false;
        }
        if (!onoffState) {
            showToast("请打开温控器");
            return false;
        }
        return true;
    }
}
