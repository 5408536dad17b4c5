/*
 * Runs the control screen for a color lamp. It shows the lamp's power and online state, sends a
 * hue picked on a color wheel, sends saturation and brightness from two seek bars, and keeps up to
 * five quick colors stored per device uuid. Colors the user picks are turned from RGB into hue and
 * saturation on a 0–254 scale and kept in fields, which the presenter reads back through
 * colorValue(), saturationValue() and brightnessValue(). Pushes from the device arrive through the
 * onLamp callbacks and update the same fields and bars. With type 2, the screen edits a scene item
 * instead, and the top-right button posts that item on the EventBus.
 */
package com.talvator.smart.view.activity.device.light;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.SmartParamSettingEvent;
import com.talvator.smart.presenter.RGBLightPresenter;
import com.talvator.smart.presenter.presenter_interface.RGBLightPresenterIF;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.RGBLightViewIF;
import com.talvator.smart.widget.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and handles clicks and long clicks of the ten quick-color views
 * itself.
 */
public class RGBLightActivity extends BaseAllDeviceActivity implements RGBLightViewIF, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "RGBLightActivity";

    @BindView(R.id.iv_light_status)
    ImageView ivLightStatus;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.cpv_color_panel)
    ColorPickerView cpvColorPanel;
    @BindView(R.id.rl_color_panel)
    RelativeLayout rlColorPanel;
    @BindView(R.id.seekbar_bright)
    SeekBar seekbarBright;
    @BindView(R.id.seekbar_sat)
    SeekBar seekbarSat;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;
    @BindView(R.id.ll_auto_change_color)
    LinearLayout llAutoChangeColor;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.ib_auto_change_color)
    ImageButton ibAutoChangeColor;
    @BindView(R.id.iv_light_color_1)
    ImageView ivLightColor1;
    @BindView(R.id.iv_light_color_2)
    ImageView ivLightColor2;
    @BindView(R.id.iv_light_color_3)
    ImageView ivLightColor3;
    @BindView(R.id.iv_light_color_4)
    ImageView ivLightColor4;
    @BindView(R.id.iv_light_color_5)
    ImageView ivLightColor5;
    @BindView(R.id.ib_light_color_add_1)
    ImageButton ibLightColorAdd1;
    @BindView(R.id.ib_light_color_add_2)
    ImageButton ibLightColorAdd2;
    @BindView(R.id.ib_light_color_add_3)
    ImageButton ibLightColorAdd3;
    @BindView(R.id.ib_light_color_add_4)
    ImageButton ibLightColorAdd4;
    @BindView(R.id.ib_light_color_add_5)
    ImageButton ibLightColorAdd5;

    /**
     * Holds the state the switch should send next: "1" while the lamp is shown off and "0" while
     * it is shown on, kept by showLightStatus and read in deviceInfoStatus.
     */
    String switchValue = "1";
    /**
     * Last color applied from the wheel or a quick slot, as a "#rrggbb" string.
     */
    String colorString = "#ffffff";
    /**
     * Color stored into a quick slot when the lamp is online and on; hsvToColorValue rebuilds it
     * from device pushes.
     */
    String currentColorValue = "#ffffff";
    private boolean isOpen = false;
    private boolean isOnline = false;
    /**
     * Last color picked on the wheel; the save dialog uses it when the lamp is offline or off.
     */
    String offlineColor = "#ff0000";
    /**
     * mHue, mSat and mVal hold the HSV of the last locally chosen color in Android's ranges: hue
     * in degrees 0–360, saturation and value 0–1.
     */
    private float mHue;
    private float mSat;
    private float mVal;
    /**
     * pHue and pSat come from device pushes and feed hsvToColorValue; pHue is in degrees and pSat
     * is a 0–1 fraction.
     */
    private float pHue;
    private float pSat;
    private float pVal;
    /**
     * Last shown power state, 0 meaning off, copied into the scene item in scene mode.
     */
    int onoff;
    /**
     * Hue on the device's 0–254 scale, as sent by setLightStatus and read by colorValue().
     */
    int colorValue;
    int saturationValue;
    int brightness;
    int autoChange = 0;      //0:关闭  1：自动开启
    /**
     * Backgrounds of the five quick-color swatches, recolored in place when a slot is filled.
     */
    GradientDrawable drawable1;
    GradientDrawable drawable2;
    GradientDrawable drawable3;
    GradientDrawable drawable4;
    GradientDrawable drawable5;
    /**
     * Created in the field initializer, so the presenter exists before any lifecycle method runs.
     */
    RGBLightPresenterIF rgbLightPresenterIF = new RGBLightPresenter(this);
    /**
     * Index 0–4 of both lists is the slot number that the save and delete dialogs receive.
     */
    List<ImageView> imageViewList = new ArrayList<>();
    List<ImageButton> imageButtonList = new ArrayList<>();
    /**
     * Key for all per-device color storage; it stays empty until initBase sets it.
     */
    String uuid = "";

    /**
     * Set only in scene mode (type 2), from the "data" extra.
     */
    SmartScenesItemBean mSmartScenesItemBean;

    int type = 1;                 //1:普通控制   2：场景里面控制

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rgblight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        super.initBase();

        // Defaults to 1 when the intent has no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            // In scene mode the device is found in the home fragment's list by the scene item's
            // uuid; if none matches, deviceBean keeps the value it already had.
            mSmartScenesItemBean = (SmartScenesItemBean) getIntent().getExtras().getSerializable("data");

            for (int i = 0; i < MyApplication.mHomeFragment.mDeviceBeanList.size(); i++) {
                if (MyApplication.mHomeFragment.mDeviceBeanList.get(i).getUuid().equals(mSmartScenesItemBean.getUuid())) {
                    deviceBean = MyApplication.mHomeFragment.mDeviceBeanList.get(i);
                    break;
                }
            }
            // The scene item carries only hue, saturation, brightness and on/off, so the
            // auto-change row is hidden.
            llAutoChangeColor.setVisibility(View.GONE);
        }
        // initView needs uuid to read the stored quick colors, so it is set here.
        uuid = deviceBean.getUuid();
    }

    @Override
    protected void initView() {
        super.initView();
        if (type == 2) {
            // In scene mode this button copies the current brightness, saturation, hue and on/off
            // into the scene item, posts it with type 1 and closes the screen; the button itself
            // sends nothing to the lamp.
            setTopRightButton(getResources().getString(R.string.btn_complete), () -> {
                Log.e(TAG, "setTopRightButton: " + brightness + "..." + saturationValue);
                EventBus.getDefault().post(new SmartParamSettingEvent().setSmartScenesItemBean(mSmartScenesItemBean.setBrightness(brightness).setSaturation(saturationValue).setHue(colorValue).setDeviceStatus(onoff)).setType(1));
                finish();
            });
        }

        // Shows the state cached in the device bean until the presenter's fetch or a push replaces
        // it.
        showLightStatus(deviceBean.getOnoff());
        showOnlineStatus(deviceBean.getOnline());
        // Each cast expects the swatch background to be a GradientDrawable; any other drawable
        // would throw ClassCastException here.
        drawable1 = (GradientDrawable) ivLightColor1.getBackground();
        drawable2 = (GradientDrawable) ivLightColor2.getBackground();
        drawable3 = (GradientDrawable) ivLightColor3.getBackground();
        drawable4 = (GradientDrawable) ivLightColor4.getBackground();
        drawable5 = (GradientDrawable) ivLightColor5.getBackground();
        imageViewList.add(ivLightColor1);
        imageViewList.add(ivLightColor2);
        imageViewList.add(ivLightColor3);
        imageViewList.add(ivLightColor4);
        imageViewList.add(ivLightColor5);

        imageButtonList.add(ibLightColorAdd1);
        imageButtonList.add(ibLightColorAdd2);
        imageButtonList.add(ibLightColorAdd3);
        imageButtonList.add(ibLightColorAdd4);
        imageButtonList.add(ibLightColorAdd5);
        String colorImg1 = FbSPUtils.getInstance().getLightColorOne(uuid);
        String colorImg2 = FbSPUtils.getInstance().getLightColorTwo(uuid);
        String colorImg3 = FbSPUtils.getInstance().getLightColorThree(uuid);
        String colorImg4 = FbSPUtils.getInstance().getLightColorFour(uuid);
        String colorImg5 = FbSPUtils.getInstance().getLightColorFive(uuid);

        Log.e(TAG, "initView: colorImg1:====" + colorImg1);
        Log.e(TAG, "initView: colorImg2:====" + colorImg2);
        Log.e(TAG, "initView: colorImg3:====" + colorImg3);
        Log.e(TAG, "initView: colorImg4:====" + colorImg4);
        Log.e(TAG, "initView: colorImg5:====" + colorImg5);
        // For slots one to three, if the first-use flag is set, a default color is stored and the
        // slot's visibility is left as the layout sets it. Otherwise the stored value decides
        // between swatch and add button.
        if (FbSPUtils.getInstance().getFirstLightColorOne(uuid)) {
            FbSPUtils.getInstance().saveLightColorOne(uuid, "#ff0000");
        } else {
            // The "com.talvator.Light_color_empty" marker means the slot has no color; any other
            // value goes to Color.parseColor, which throws IllegalArgumentException on a malformed
            // string and is not caught here.
            if (!colorImg1.equals("com.talvator.Light_color_empty")) {
                ivLightColor1.setVisibility(View.VISIBLE);
                ibLightColorAdd1.setVisibility(View.GONE);
                drawable1.setColor(Color.parseColor(colorImg1));
            } else {
                ivLightColor1.setVisibility(View.GONE);
                ibLightColorAdd1.setVisibility(View.VISIBLE);
            }
        }

        if (FbSPUtils.getInstance().getFirstLightColorTwo(uuid)) {
            FbSPUtils.getInstance().saveLightColorTwo(uuid, "#00ff00");
        } else {
            if (!colorImg2.equals("com.talvator.Light_color_empty")) {
                ivLightColor2.setVisibility(View.VISIBLE);
                ibLightColorAdd2.setVisibility(View.GONE);
                drawable2.setColor(Color.parseColor(colorImg2));
            } else {
                ivLightColor2.setVisibility(View.GONE);
                ibLightColorAdd2.setVisibility(View.VISIBLE);
            }
        }

        if (FbSPUtils.getInstance().getFirstLightColorThree(uuid)) {
            FbSPUtils.getInstance().saveLightColorThree(uuid, "#0000ff");
        } else {
            if (!colorImg3.equals("com.talvator.Light_color_empty")) {
                ivLightColor3.setVisibility(View.VISIBLE);
                ibLightColorAdd3.setVisibility(View.GONE);
                drawable3.setColor(Color.parseColor(colorImg3));
            } else {
                ivLightColor3.setVisibility(View.GONE);
                ibLightColorAdd3.setVisibility(View.VISIBLE);
            }
        }

        // Slots four and five have no first-use default; only their stored value decides what
        // shows.
        if (!colorImg4.equals("com.talvator.Light_color_empty")) {
            ivLightColor4.setVisibility(View.VISIBLE);
            ibLightColorAdd4.setVisibility(View.GONE);
            drawable4.setColor(Color.parseColor(colorImg4));
        } else {
            ivLightColor4.setVisibility(View.GONE);
            ibLightColorAdd4.setVisibility(View.VISIBLE);
        }
        if (!colorImg5.equals("com.talvator.Light_color_empty")) {
            ivLightColor5.setVisibility(View.VISIBLE);
            ibLightColorAdd5.setVisibility(View.GONE);
            drawable5.setColor(Color.parseColor(colorImg5));
        } else {
            ivLightColor5.setVisibility(View.GONE);
            ibLightColorAdd5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A short tap on a swatch applies its color, a long press offers to delete it, and a tap
        // on an add button offers to save a color.
        ivLightColor1.setOnClickListener(this);
        ivLightColor2.setOnClickListener(this);
        ivLightColor3.setOnClickListener(this);
        ivLightColor4.setOnClickListener(this);
        ivLightColor5.setOnClickListener(this);

        ivLightColor1.setOnLongClickListener(this);
        ivLightColor2.setOnLongClickListener(this);
        ivLightColor3.setOnLongClickListener(this);
        ivLightColor4.setOnLongClickListener(this);
        ivLightColor5.setOnLongClickListener(this);

        ibLightColorAdd1.setOnClickListener(this);
        ibLightColorAdd2.setOnClickListener(this);
        ibLightColorAdd3.setOnClickListener(this);
        ibLightColorAdd4.setOnClickListener(this);
        ibLightColorAdd5.setOnClickListener(this);
        cpvColorPanel.setOnColorChangedListenner(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int r, int g, int b) {
                // Pure black is ignored, so black is never sent from the wheel.
                if (r == 0 && g == 0 && b == 0) {
                    return;
                } else {
                    try {
                        Log.e(TAG, "onColorChanged: " + r + "..." + g + "..." + b);
                        // Each channel becomes two hex digits: for example r=255, g=10, b=0 gives
                        // "ff", "a" padded to "0a", and "00", so colorString is "#ff0a00".
                        String red = Integer.toHexString(r);
                        String green = Integer.toHexString(g);
                        String blue = Integer.toHexString(b);
                        red = red.length() == 1 ? "0" + red : red;
                        green = green.length() == 1 ? "0" + green : green;
                        blue = blue.length() == 1 ? "0" + blue : blue;
                        colorString = "#" + red + green + blue;
                        // Kept as the color the save dialog uses while the lamp is offline or off.
                        offlineColor = colorString;
                        Log.e(TAG, "onColorChanged: offlineColor" + offlineColor);
                        Log.e(TAG, "onColorChanged: colorString..." + colorString);
                        int color = Color.parseColor(colorString);
                        float[] hsv = new float[3];
                        Color.colorToHSV(color, hsv);
                        mHue = hsv[0];
                        mSat = hsv[1];
                        mVal = hsv[2];
                        //和0~360比较
                        Log.e(TAG, "onColorChanged: mHue颜色值======360====" + mHue + "饱和度mSat===" + mSat + "mVal亮度===" + mVal);

                        //和0~254比较
                        if ((mHue == 0) || (mHue == 360)) {
                            colorValue = 254;
                        } else {
                            colorValue = (int) (mHue / 360 * 254);
                        }
                        // Saturation here is scaled by 255 and truncated, so 0.5 gives 127.
                        saturationValue = (int) (mSat * 255);
                        Log.e(TAG, "onColorChanged: mHue颜色值=======255===" + colorValue);
                        Log.e(TAG, "onColorChanged: mSat饱和度=======255===" + saturationValue);
                        Log.e(TAG, "onColorChanged: mVal亮度=======255===" + brightness);
                        // Stores hue and saturation in the fields and asks the presenter to send
                        // them.
                        setLightStatus(colorValue, saturationValue);

                        new Thread(() -> {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "onColorChanged: 颜色值异常" + e.getMessage());
                    }
                }
            }

            @Override
            public void onMoveColor(int r, int g, int b) {
                // Dragging only logs; a command goes out only through onColorChanged.
                if (r == 0 && g == 0 && b == 0) {
                    return;
                } else {
                    Log.e(TAG, "onMoveColor: " + r + "..." + g + "..." + b);
                }
            }
        });
        seekbarSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saturation is sent only when the finger lifts, raised to at least 5 (progress 2
                // becomes 5), and goes out together with the last colorValue.
                saturationValue = seekBar.getProgress();
                if (saturationValue < 5) {
                    saturationValue = 5;
                }
                Log.e(TAG, "onStopTrackingTouch: " + saturationValue);
                setLightStatus(colorValue, saturationValue);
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
                // Brightness gets the same floor of 5 and is read by the presenter through
                // brightnessValue().
                brightness = seekBar.getProgress();
                if (brightness < 5) {
                    brightness = 5;
                }
                Log.e(TAG, "onStopTrackingTouch: " + brightness);
                rgbLightPresenterIF.setRGBLightBrightness();
            }
        });
        ibSwitch.setOnClickListener(v -> {
            // deviceInfoStatus supplies switchValue, which showLightStatus keeps opposite to the
            // shown state.
            rgbLightPresenterIF.setLightSwitch();
        });
        ibAutoChangeColor.setOnClickListener(v -> {
            // The mode is flipped before the presenter call, so option() already returns the new
            // mode when the presenter asks for it.
            if (autoChange == 0) {
                autoChange = 1;
            } else {
                autoChange = 0;
            }
            rgbLightPresenterIF.setAutoChangeColor();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the current lamp values, then registers for pushes; onDestroy unregisters the
        // listener.
        rgbLightPresenterIF.getRGBLightValue();
        rgbLightPresenterIF.registerLightListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void getLightColorSuccess(List<ColorAmbianceLampStatusBean> date) {
        for (int i = 0; i < date.size(); i++) {
            // The list may hold several lamps, so only entries whose uuid matches this device are
            // applied; if more than one matches, the last one wins.
            if (date.get(i).getUuid().equals(deviceBean.getUuid())) {

                Log.e(TAG, "getLightColorSuccess: getHue" + date.get(i).getHue() + "...getSaturation" + date.get(i).getSaturation() + "...getBrightness" + date.get(i).getBrightness());
                //和0~254比较
                float hue = date.get(i).getHue() / 254 * 360;
                float sat = (float) (date.get(i).getSaturation() / 254.0);
                float val = (float) (date.get(i).getBrightness() / 254.0);
                Log.e(TAG, "getLightColorSuccess: mHue" + hue + "...mSat" + sat + "...mVal" + val);
                float[] hsv = {hue, sat, val};
                Color.HSVToColor(hsv);

                pVal = date.get(i).getBrightness();
                brightness = date.get(i).getBrightness();

                seekbarBright.setProgress(date.get(i).getBrightness());
                Log.e(TAG, "getLightColorSuccess: " + Color.HSVToColor(hsv));
            }
        }
    }

    @Override
    public int colorValue() {
        return colorValue;
    }

    @Override
    public int saturationValue() {
        return saturationValue;
    }

    @Override
    public int brightnessValue() {
        return brightness;
    }

    @Override
    public DeviceInfo deviceInfoStatus() {
        // Pairs the device uuid with switchValue, the state the switch will request.
        return new DeviceInfo(deviceBean.getUuid(), switchValue).setName(deviceBean.getName());
    }

    @Override
    public void setLightStatus(int colorValue, int saturationValue) {
        // The presenter call takes no arguments, so the values reach it through these fields and
        // must be stored before it runs.
        this.colorValue = colorValue;
        this.saturationValue = saturationValue;
        rgbLightPresenterIF.setRGBLightColorValue();
    }

    @Override
    public void showLightStatus(int onoff) {
        this.onoff = onoff;
        // 0 means off, and any other value is treated as on; isOpen also affects which color the
        // save dialog stores.
        if (onoff == 0) {
            ivLightStatus.setBackgroundResource(R.mipmap.icon_lamp);
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch);
            switchValue = "1";
            isOpen = false;
        } else {
            ivLightStatus.setBackgroundResource(R.mipmap.icon_lamp_pre);
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
            switchValue = "0";
            isOpen = true;
        }
    }

    @Override
    public void showOnlineStatus(int status) {
        // 0 means offline and any other value online; isOnline is read by showChangeColorDialog.
        if (status == 0) {
            isOnline = false;
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
            isOnline = true;
        }
    }

    @Override
    public void updateDeviceName(String name) {
        setTopTitle(name);
    }

    @Override
    public void onLampBrightness(NoticeBean noticeBean, int brightness) {
        Log.e(TAG, "onLampBrightness: " + brightness);
        //0~254
        pVal = (float) (brightness / 254.0);
        this.brightness = brightness;
        seekbarBright.setProgress(brightness);
    }

    @Override
    public void onLampColor(NoticeBean noticeBean, int color) {
        Log.e(TAG, "onLampColor: " + color);
        // The raw 0–254 hue is kept for sending, and pHue gets degrees, so 127 becomes 180.0.
        colorValue = color;
        pHue = (float) (color / 254.0 * 360);
        Log.e(TAG, "getLightColorSuccess: mHue" + mHue);
    }

    @Override
    public void onLampSaturability(NoticeBean noticeBean, int saturation) {
        Log.e(TAG, "onLampSaturability: " + saturation);
        // The bar and fields update at once. After waiting 500 ms on a background thread,
        // currentColorValue is rebuilt on the UI thread from whatever pHue and pSat hold at that
        // moment.
        seekbarSat.setProgress(saturation);
        pSat = (float) (saturation / 254.0);
        this.saturationValue = saturation;

        new Thread(() -> {
            try {
                Thread.sleep(500);
                runOnUiThread(() -> {
                    hsvToColorValue();
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "onLampSaturability: " + e.getMessage());

            }
        }).start();
    }

    @Override
    public void showChangeColorDialog(int index) {
        showRightOkDialog(getResources().getString(R.string.light_color_Quick_operation), v -> {
            dismissRightOkDialog();
            // On confirm the slot switches from add button to swatch before it is recolored.
            imageViewList.get(index).setVisibility(View.VISIBLE);
            imageButtonList.get(index).setVisibility(View.GONE);
            Log.e(TAG, "showChangeColorDialog: offlineColor" + offlineColor);

            // When the lamp is offline or off, the last wheel color replaces currentColorValue and
            // stays there until the next saturation push rebuilds it.
            if (!isOnline || !isOpen) {
                currentColorValue = offlineColor;
            }
            switch (index) {
                case 0:
                    int color = Color.parseColor(currentColorValue);
                    drawable1.setColor(color);
                    FbSPUtils.getInstance().saveLightColorOne(uuid, currentColorValue);
                    // The first-use flag is saved only for slots one to three, the same slots that
                    // get defaults in initView.
                    FbSPUtils.getInstance().saveFirstLightColorOne(uuid);
                    break;
                case 1:
                    int color2 = Color.parseColor(currentColorValue);
                    drawable2.setColor(color2);
                    FbSPUtils.getInstance().saveLightColorTwo(uuid, currentColorValue);
                    FbSPUtils.getInstance().saveFirstLightColorTwo(uuid);

                    break;
                case 2:
                    int color3 = Color.parseColor(currentColorValue);
                    drawable3.setColor(color3);
                    FbSPUtils.getInstance().saveLightColorThree(uuid, currentColorValue);
                    FbSPUtils.getInstance().saveFirstLightColorThree(uuid);

                    break;
                case 3:
                    int color4 = Color.parseColor(currentColorValue);
                    drawable4.setColor(color4);
                    FbSPUtils.getInstance().saveLightColorFour(uuid, currentColorValue);

                    break;

                case 4:
                    int color5 = Color.parseColor(currentColorValue);
                    drawable5.setColor(color5);
                    FbSPUtils.getInstance().saveLightColorFive(uuid, currentColorValue);

                    break;
            }
            Log.e(TAG, "onClick: ...........");
        });
    }

    @Override
    public void showDeleteColorDialog(int index) {
        showRightOkDialog(getResources().getString(R.string.clear_color_Quick_operation), new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissRightOkDialog();
                // The stored color is cleared only once the user confirms.
                switch (index) {
                    case 0:
                        FbSPUtils.getInstance().clearColorOne(uuid);
                        break;
                    case 1:
                        FbSPUtils.getInstance().clearColorTwo(uuid);
                        break;
                    case 2:
                        FbSPUtils.getInstance().clearColorThree(uuid);
                        break;
                    case 3:
                        FbSPUtils.getInstance().clearColorFour(uuid);
                        break;
                    case 4:
                        FbSPUtils.getInstance().clearColorFive(uuid);
                        break;
                }
                // The swatch is hidden and the add button shown again, the same layout initView
                // uses for an empty slot.
                imageViewList.get(index).setVisibility(View.GONE);
                imageButtonList.get(index).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public Integer option() {
        return autoChange;
    }

    @Override
    public Integer time() {
        // time() and startColor() return fixed values that the presenter reads for the auto-change
        // command.
        return 10;
    }

    @Override
    public Integer startColor() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops device pushes, so later notices no longer update this screen's views.
        rgbLightPresenterIF.unRegisterLightListener();
    }


    /**
     * 成功回调
     */
    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
    }

    /**
     * 失败回调
     */
    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        // Besides the base handling, the failure code is passed to
        // PublicErrorCode.deviceCloudError.
        PublicErrorCode.deviceCloudError(code);
    }

    /**
     * Builds a color from pHue and pSat with value 250 and keeps only its last six hex digits. An
     * opaque orange is a negative int that becomes "ffffffffffff8000" as a long, so the result is
     * "#ff8000".
     */
    void hsvToColorValue() {
        Log.e(TAG, "hsvToColorValue: hsv转color");
        float[] hsv = {pHue, pSat, 250};
        Color.HSVToColor(hsv);
        Log.e(TAG, "hsvToColorValue: ..." + hsv[0] + "..." + hsv[1] + "..." + hsv[2]);
        Log.e(TAG, "hsvToColorValue: " + Color.HSVToColor(hsv));
        Log.e(TAG, "hsvToColorValue: 转16进制" + Long.toHexString(Color.HSVToColor(hsv)));
        currentColorValue = "#" + (Long.toHexString(Color.HSVToColor(hsv)).substring(Long.toHexString(Color.HSVToColor(hsv)).length() - 6, Long.toHexString(Color.HSVToColor(hsv)).length()));
        Log.e(TAG, "hsvToColorValue: currentColorValue" + currentColorValue);

    }

    @Override
    public void onClick(View v) {
        // Add buttons open the save dialog for their slot index; swatches read their stored color
        // and apply it through setCommonColor.
        switch (v.getId()) {
            case R.id.ib_light_color_add_1:
                showChangeColorDialog(0);
                break;
            case R.id.ib_light_color_add_2:
                showChangeColorDialog(1);
                break;
            case R.id.ib_light_color_add_3:
                showChangeColorDialog(2);
                break;
            case R.id.ib_light_color_add_4:
                showChangeColorDialog(3);
                break;
            case R.id.ib_light_color_add_5:
                showChangeColorDialog(4);
                break;
            case R.id.iv_light_color_1:
                // A swatch is visible only when it holds a stored color, so the value passed on is
                // normally a parseable hex string.
                String lightColorOne = FbSPUtils.getInstance().getLightColorOne(uuid);
                setCommonColor(lightColorOne);
                break;
            case R.id.iv_light_color_2:
                String lightColorTwo = FbSPUtils.getInstance().getLightColorTwo(uuid);
                setCommonColor(lightColorTwo);
                break;
            case R.id.iv_light_color_3:
                String lightColorThree = FbSPUtils.getInstance().getLightColorThree(uuid);
                setCommonColor(lightColorThree);
                break;
            case R.id.iv_light_color_4:
                String lightColorFour = FbSPUtils.getInstance().getLightColorFour(uuid);
                setCommonColor(lightColorFour);
                break;
            case R.id.iv_light_color_5:
                String lightColorFive = FbSPUtils.getInstance().getLightColorFive(uuid);
                setCommonColor(lightColorFive);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the five swatches have long-click listeners, and each opens the delete dialog for
        // its own slot index.
        switch (v.getId()) {
            case R.id.iv_light_color_1:
                showDeleteColorDialog(0);
                // The stored color is cleared when the dialog is confirmed, not when it opens.

                break;
            case R.id.iv_light_color_2:
                showDeleteColorDialog(1);

                break;
            case R.id.iv_light_color_3:
                showDeleteColorDialog(2);

                break;
            case R.id.iv_light_color_4:
                showDeleteColorDialog(3);

                break;
            case R.id.iv_light_color_5:
                showDeleteColorDialog(4);
                break;
        }
        // The long press is consumed, so no click follows it and sends the color being deleted.
        return true;
    }

    /**
     * Converts a stored "#rrggbb" quick color into device hue and saturation and sends them.
     * Unlike the wheel, it does not change offlineColor or the mVal-derived brightness.
     */
    void setCommonColor(String color) {
        try {
            colorString = color;
            Log.e(TAG, "onColorChanged: colorString..." + colorString);
            int color1 = Color.parseColor(colorString);
            float[] hsv = new float[3];
            Color.colorToHSV(color1, hsv);
            mHue = hsv[0];
            mSat = hsv[1];
            mVal = hsv[2];
            Log.e(TAG, "setCommonColor: mHue" + mHue + "...mSat" + mSat + "...mVal" + mVal);

            //360
            Log.e(TAG, "onColorChanged: mHue色调值======360====" + mHue);
            //和0~254颜色值比较
            if (mHue == 0 || mHue == 360) {
                colorValue = 254;
            } else {
                colorValue = (int) (mHue / 360 * 254);
            }
            Log.e(TAG, "onColorChanged: mHue色调值=======255===" + colorValue);

            //和0~254饱和度比较
            if (mSat == 1) {
                saturationValue = 254;
            } else {
                saturationValue = (int) (mSat * 254);
            }
            Log.e(TAG, "onColorChanged: mHue色温值=====" + saturationValue);

            setLightStatus(colorValue, saturationValue);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onColorChanged: " + e.getMessage());
        }
    }
}
