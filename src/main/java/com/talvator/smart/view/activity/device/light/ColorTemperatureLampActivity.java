/*
 * Shows and drives a colour-temperature lamp, either live or as the settings of one scene step.
 * initBase picks the mode and, for a scene, finds the lamp in the home device list. initView sizes
 * the two seek bars and shows the starting values. The seek bars and the switch button call the
 * presenter, which is built with this view and can read the current values back through
 * colorTemperatureValue, brightnessValue and deviceInfoStatus. Status replies and lamp notices
 * come back through getLampStatusSuccess, onLampBrightness and onLampCT; these rewrite the same
 * fields the controls write, so the last event wins. The lamp listener is registered in initData
 * and removed in onDestroy.
 */
package com.talvator.smart.view.activity.device.light;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.CCTLampStatusBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.SmartParamSettingEvent;
import com.talvator.smart.presenter.ColorTemperatureLampPresenter;
import com.talvator.smart.presenter.presenter_interface.ColorTemperatureLampPresenterIF;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.ColorTemperatureLampViewIF;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Colour-temperature lamp (device ids 256, 257, 268 and 544): colour temperature, brightness and
 * on/off. Type 1 controls the lamp; type 2 edits a lamp step of a scene (the "data" extra) and
 * posts the chosen values as a SmartParamSettingEvent when "complete" is pressed.
 */
public class ColorTemperatureLampActivity extends BaseAllDeviceActivity implements ColorTemperatureLampViewIF {
    private static final String TAG = "ColorTemperatureLampAct";

    /**
     * Colour temperature range in kelvin; scenes never send less than the minimum.
     */
    public static final int MIN_COLOR_TEMPERATURE = 2700;
    /**
     * The colour seek bar runs from 0 to 3800, the width of this range.
     */
    public static final int MAX_COLOR_TEMPERATURE = 6500;

    @BindView(R.id.iv_light_status)
    ImageView ivLightStatus;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.tv_color_temperature)
    TextView tvColorTemperature;
    @BindView(R.id.seekbar_color_temperature)
    SeekBar seekbarColorTemperature;
    @BindView(R.id.seekbar_bright)
    SeekBar seekbarBright;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;

    /**
     * This is the switch state the next press asks for, the opposite of what is shown. It is "1"
     * while the lamp shows off and "0" while it shows on, and showLightStatus sets it.
     */
    String switchValue = "1";
    /**
     * This is the last on/off value shown, which a scene step saves as its device status.
     */
    int onoff;
    int brightness;
    /**
     * The colour temperature starts at 2700 K and is shown until the lamp or the scene gives a
     * value.
     */
    int colorTemperature = MIN_COLOR_TEMPERATURE;
    ColorTemperatureLampPresenterIF colorTemperatureLampPresenterIF = new ColorTemperatureLampPresenter(this);

    SmartScenesItemBean mSmartScenesItemBean;

    int type = 1;                 //1:普通控制   2：场景里面控制

    @Override
    protected int getLayoutId() {
        return R.layout.activity_color_temperature_lamp;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // A missing extra means plain control (type 1).
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            mSmartScenesItemBean = (SmartScenesItemBean) getIntent().getExtras().getSerializable("data");
            // The scene item only carries a uuid, so the device is looked up in the home list.
            for (int i = 0; i < MyApplication.mHomeFragment.mDeviceBeanList.size(); i++) {
                // If no device in the list has the scene item's uuid, deviceBean keeps the value
                // it had before this loop.
                if (MyApplication.mHomeFragment.mDeviceBeanList.get(i).getUuid().equals(mSmartScenesItemBean.getUuid())) {
                    deviceBean = MyApplication.mHomeFragment.mDeviceBeanList.get(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Progress is an offset from the minimum. For example, progress 1300 means 2700 + 1300 =
        // 4000 K.
        seekbarColorTemperature.setMax(MAX_COLOR_TEMPERATURE - MIN_COLOR_TEMPERATURE);
        // Brightness is the raw seek bar progress, 0 to 254, with no scaling.
        seekbarBright.setMax(254);
        // The device list's on/off and online state are shown first. In control mode getLampStatus
        // later overwrites them with the lamp's reply.
        showLightStatus(deviceBean.getOnoff());
        showOnlineStatus(deviceBean.getOnline());
        showColorTemperature(colorTemperature);
        if (type == 2) {
            // The step starts from the values the scene already holds for this lamp.
            if (mSmartScenesItemBean.getBrightness() != null) {
                showBrightness(mSmartScenesItemBean.getBrightness());
            }
            if (mSmartScenesItemBean.getCCT() != null) {
                showColorTemperature(mSmartScenesItemBean.getCCT());
            }
            // In scene mode, the stored step state replaces the lamp's current on/off shown above.
            showLightStatus(mSmartScenesItemBean.getDeviceStatus());
            setTopRightButton(getResources().getString(R.string.btn_complete), () -> {
                Log.e(TAG, "setTopRightButton: " + brightness + "..." + colorTemperature);
                // In scene mode the values are posted as the scene item instead of being kept on
                // the lamp, and the screen closes.
                EventBus.getDefault().post(new SmartParamSettingEvent().setSmartScenesItemBean(mSmartScenesItemBean.setBrightness(brightness).setCCT(colorTemperature).setDeviceStatus(onoff)).setType(1));
                finish();
            });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        seekbarColorTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows a drag as it happens. Calls to showColorTemperature set
                // the label themselves.
                if (fromUser) {
                    tvColorTemperature.setText(getString(R.string.light_color_temperature_value, MIN_COLOR_TEMPERATURE + progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is committed only when the finger lifts, so one drag makes one
                // presenter call. For example, progress 0 gives 2700 K.
                colorTemperature = MIN_COLOR_TEMPERATURE + seekBar.getProgress();
                Log.e(TAG, "onStopTrackingTouch: " + colorTemperature);
                colorTemperatureLampPresenterIF.setColorTemperature();
            }
        });
        seekbarBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Raw progress, 0 to 254, before the floor below is applied.
                brightness = seekBar.getProgress();
                // Brightness is never sent below 5, as for the colour lamps.
                if (brightness < 5) {
                    brightness = 5;
                }
                Log.e(TAG, "onStopTrackingTouch: " + brightness);
                colorTemperatureLampPresenterIF.setBrightness();
            }
        });
        // The state requested is switchValue, carried in deviceInfoStatus, so the button toggles
        // whatever state is shown.
        ibSwitch.setOnClickListener(v -> colorTemperatureLampPresenterIF.setLightSwitch());
    }

    @Override
    protected void initData() {
        super.initData();
        // Control mode reads the lamp once; in scene mode the scene's values are shown instead.
        // The listener keeps the screen in step with the lamp until onDestroy.
        if (type != 2) {
            colorTemperatureLampPresenterIF.getLampStatus();
        }
        // This is registered in both modes, so lamp notices also update a scene step being edited.
        colorTemperatureLampPresenterIF.registerLightListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the lamp listener registered in initData.
        colorTemperatureLampPresenterIF.unRegisterLightListener();
    }

    @SuppressLint("SetTextI18n")
    private void showColorTemperature(int colorTemperature) {
        // Values outside the lamp range are shown at the nearest end.
        this.colorTemperature = Math.max(MIN_COLOR_TEMPERATURE, Math.min(MAX_COLOR_TEMPERATURE, colorTemperature));
        // Clamping comes first, so the bar never gets a negative or too-large offset. For example,
        // 7000 becomes 6500 (progress 3800), and 2000 becomes 2700 (progress 0).
        seekbarColorTemperature.setProgress(this.colorTemperature - MIN_COLOR_TEMPERATURE);
        tvColorTemperature.setText(getString(R.string.light_color_temperature_value, this.colorTemperature));
    }

    private void showBrightness(int brightness) {
        // The field keeps the value without clamping. SeekBar.setProgress keeps the bar itself
        // within 0 to 254, so a value of 300 fills the bar while brightnessValue returns 300.
        this.brightness = brightness;
        seekbarBright.setProgress(brightness);
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void getLampStatusSuccess(List<CCTLampStatusBean> statusList) {
        // Only the entry whose uuid matches this lamp is applied.
        for (CCTLampStatusBean status : statusList) {
            // Entries for other lamps, or with a null uuid, are skipped. If several entries match,
            // each is applied in list order.
            if (deviceBean.getUuid().equals(status.getUuid())) {
                // A null field leaves the value already shown.
                if (status.getBrightness() != null) {
                    showBrightness(status.getBrightness());
                }
                if (status.getCt() != null) {
                    showColorTemperature(status.getCt());
                }
                if (status.getOnoff() != null) {
                    showLightStatus(status.getOnoff());
                }
            }
        }
    }

    @Override
    public int colorTemperatureValue() {
        return colorTemperature;
    }

    @Override
    public int brightnessValue() {
        return brightness;
    }

    @Override
    public DeviceInfo deviceInfoStatus() {
        // A new object is built on each call, so it always carries the current switchValue and
        // name.
        return new DeviceInfo(deviceBean.getUuid(), switchValue).setName(deviceBean.getName());
    }

    @Override
    public void showLightStatus(int onoff) {
        this.onoff = onoff;
        // Only 0 counts as off; any other value shows the lamp as on.
        if (onoff == 0) {
            ivLightStatus.setBackgroundResource(R.mipmap.icon_lamp);
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch);
            switchValue = "1";
        } else {
            ivLightStatus.setBackgroundResource(R.mipmap.icon_lamp_pre);
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
            switchValue = "0";
        }
    }

    @Override
    public void showOnlineStatus(int status) {
        // Only 0 counts as offline; any other value shows online.
        if (status == 0) {
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
        }
    }

    @Override
    public void updateDeviceName(String name) {
        setTopTitle(name);
    }

    @Override
    public void onLampBrightness(NoticeBean noticeBean, int brightness) {
        Log.e(TAG, "onLampBrightness: " + brightness);
        // This updates the field as well as the bar, so a following scene save or brightness send
        // uses the notified value.
        showBrightness(brightness);
    }

    @Override
    public void onLampCT(NoticeBean noticeBean, int colorTemperature) {
        Log.e(TAG, "onLampCT: " + colorTemperature);
        // Goes through the same clamping as every other colour update.
        showColorTemperature(colorTemperature);
    }

    @Override
    public void onFailure(String code, String message) {
        // The base class handles the failure first, then the cloud error code is passed to
        // PublicErrorCode.
        super.onFailure(code, message);
        PublicErrorCode.deviceCloudError(code);
    }
}
