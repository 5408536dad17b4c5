/*
 * Shows the pairing guide for one device kind, picked by the "type" and "type2" intent extras.
 * initData sets the title from the passed name, and picks a frame animation and hint text from the
 * two codes. For four sensor kinds it also starts a self-reposting Handler task that blinks two
 * needle views every 1.5 s. Tapping the add button stops the animation and all three tasks, then
 * opens DeviceSearchActivity. onDestroy removes the tasks too, so none of them outlive the page.
 */
package com.talvator.smart.view.activity.add_device;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.control.AnimationControl;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.utils.StatusBarColor;

/**
 * 开始添加设备页面
 */
public class DeviceStartAddActivity extends BaseToolBarActivity {

    private static final String TAG = "DeviceStartAddActivity";
    /**
     * Intent extra key whose string value becomes the toolbar title; the caller must put the
     * device's display name under this key.
     */
    public static final String ADD_DEVICE_NAME = "com.talvator.add_device_name";//添加设备名字
    /**
     * Needle views 0, 1 and 3 each alternate with needle 2, one pair per runnable below; needle 2
     * is shared by all three pairs.
     */
    @BindView(R.id.tv_home_needle_1)
    TextView tvHomeNeedle1;
    @BindView(R.id.tv_home_needle_2)
    TextView tvHomeNeedle2;
    @BindView(R.id.tv_home_needle_0)
    TextView tvHomeNeedle0;
    @BindView(R.id.tv_home_needle_3)
    TextView tvHomeNeedle3;
    @BindView(R.id.tv_device_add)
    TextView tvDeviceAdd;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    @BindView(R.id.tv_device_hint)
    TextView tvDeviceHint;

    /**
     * Outer switch selector in initData, 0 to 13; a missing extra defaults to 0, the door lock.
     */
    int type = 0;//接收设备的对应类别
    /**
     * Inner selector, only read when type is 1, 2, 3 or 9; it picks the model within that
     * category.
     */
    int type2 = 0;//接收设备的对应属性
    /**
     * Blink phase shared by all three runnables; only one runnable is ever posted per page, so
     * they never flip it against each other.
     */
    boolean tag = false;//标记布尔
    String addDeviceName;//添加设备名

    /**
     * Assigned only in initData from the type/type2 branch, and later stopped by the add button,
     * so it must be set before the button can be tapped.
     */
    AnimationDrawable mAnimationDrawable;//动画


    /**
     * Created with no Looper argument while the activity is built, so it posts to the main thread
     * and the runnables may touch views directly.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Each blink runnable reposts itself, so without these removals it would keep firing every
        // 1.5 s after the page is gone; removing one that was never posted does nothing.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable2);
        handler.removeCallbacks(runnable3);
        super.onDestroy();
    }

    @Override
    protected void initBase() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_start_add;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // The toolbar back icon just closes this page with no other cleanup; onDestroy then clears
        // the handler.
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        //短按添加设备
        tvDeviceAdd.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Leaving for the search page stops the frame animation and the blinking first.
                // Removing all three runnables covers whichever one initData posted.
                mAnimationDrawable.stop();
                handler.removeCallbacks(runnable);
                handler.removeCallbacks(runnable2);
                handler.removeCallbacks(runnable3);
                startActivity(DeviceSearchActivity.class, true);
            }
        });
    }

    /**
     * The type/type2 pairs here follow list order in the series pages: the type 1 sub-cases match
     * SwitchSeriesActivity's six entries, and the type 2 sub-cases match SocketSeriesActivity's
     * three. For example, type 1 with type2 3 picks the curtain panel animation and its hint.
     */
    @Override
    protected void initData() {
        //接收上一个点击的 position 然后设置不同的 内容，图片，显示页面
        type = getIntent().getIntExtra("type", 0);
        type2 = getIntent().getIntExtra("type2", 0);
        // getStringExtra gives null if the caller left out this extra, and that null is then
        // passed to setTopTitle.
        addDeviceName = getIntent().getStringExtra(ADD_DEVICE_NAME);
        setTopTitle(addDeviceName);
        switch (type) {
            case 0://门锁
                tvDeviceHint.setGravity(Gravity.LEFT);
                mAnimationDrawable = AnimationControl.getLockAnimation();
                tvDeviceHint.setText(R.string.device_door_lock_hint);
                break;
            case 1://智能开关
                // The dimming panel (4) and the three-button fresh air panel (5) reuse the scene
                // switch hint text, with their own animations.
                switch (type2) {
                    case 0://面板开关
                        mAnimationDrawable = AnimationControl.getSwitchAnimation();
                        tvDeviceHint.setText(R.string.device_add_switch_hint);
                        break;
                    case 1://新风面板
                        mAnimationDrawable = AnimationControl.getFreshAirAnimation();
                        tvDeviceHint.setText(R.string.device_fresh_air_hint);
                        break;
                    case 2://情景开关
                        mAnimationDrawable = AnimationControl.getSceneSwitchAnimation();
                        tvDeviceHint.setText(R.string.device_scene_switch_hint);
                        break;
                    case 3://窗帘面板开关
                        mAnimationDrawable = AnimationControl.getCurtainPanelSwitchAnimation();
                        tvDeviceHint.setText(R.string.device_add_curtain_panel_hint);
                        break;
                    case 4://调光面板开关
                        mAnimationDrawable = AnimationControl.getDimmingPanelSwitchAnimation();
                        tvDeviceHint.setText(R.string.device_scene_switch_hint);
                        break;
                    case 5://三按钮新风面板
                        mAnimationDrawable = AnimationControl.threeButtonFreshAirPanel();
                        tvDeviceHint.setText(R.string.device_scene_switch_hint);
                        break;
                }
                break;
            case 2://智能插座
                switch (type2) {
                    case 0://插座
                        mAnimationDrawable = AnimationControl.getSocketAnimation();
                        tvDeviceHint.setText(R.string.device_socket_hint);
                        break;
                    case 1://移动智能插座
                        mAnimationDrawable = AnimationControl.getMobileSmartSocketAnimation();
                        tvDeviceHint.setText(R.string.After_plugging_in_the_power);
                        break;
                    case 2://智能计量插座
                        mAnimationDrawable = AnimationControl.getMeteringSocketAnimation();
                        tvDeviceHint.setText(R.string.device_add_Metering_socket_hint);
                        break;
                }
                break;
            case 3://传感器
                switch (type2) {
                    case 0://人体红外传感器
                        mAnimationDrawable = AnimationControl.getHumanBodyInfraredtAnimation();
                        // Most sensor models share device_switch_hint; only PM2.5 (3, 11) and the
                        // sound and light alarm (10) have their own hint text.
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        break;
                    case 1://磁力门传感器
                        mAnimationDrawable = AnimationControl.getMagneticDoorAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        // Needle 2 is shown first; then, 1.5 s later, runnable starts swapping it
                        // with needle 1.
                        tvHomeNeedle2.setVisibility(View.VISIBLE);
                        handler.postDelayed(runnable, 1500);
                        break;
                    case 2://磁力水浸传感器
                        mAnimationDrawable = AnimationControl.getMagneticWaterAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        // Same start as the magnetic door case, but runnable2 pairs needle 2 with
                        // needle 0.
                        tvHomeNeedle2.setVisibility(View.VISIBLE);
                        handler.postDelayed(runnable2, 1500);
                        break;
                    // Codes 3 and 11 fall through to the same PM2.5 animation and hint.
                    case 3://PM2.5
                    case 11://PM2.5
                        mAnimationDrawable = AnimationControl.getPM25WaterAnimation();
                        tvDeviceHint.setText(R.string.device_pm25_hint);
                        break;
                    case 4://HCHO
                        mAnimationDrawable = AnimationControl.getGasWaterAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        tvHomeNeedle2.setVisibility(View.VISIBLE);
                        // HCHO (4) and the temperature and humidity detector (5) both post
                        // runnable3, so they blink the same needle 2/needle 3 pair.
                        handler.postDelayed(runnable3, 1500);
                        break;
                    case 5://温湿度探测器
                        mAnimationDrawable = AnimationControl.getTampAndHumAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        tvHomeNeedle2.setVisibility(View.VISIBLE);
                        handler.postDelayed(runnable3, 1500);
                        break;
                    case 6://烟雾探测器
                        mAnimationDrawable = AnimationControl.getSmorkAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        // These models hide needle 2 with GONE and post no runnable, so no needle
                        // blinks.
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                    case 7://一氧化碳探测器
                        mAnimationDrawable = AnimationControl.getCOAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                    case 8://光照度探测器
                        mAnimationDrawable = AnimationControl.getIlluminanceAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                    case 9://SOS 求助按钮
                        mAnimationDrawable = AnimationControl.getSOSAnimation();
                        tvDeviceHint.setText(R.string.device_switch_hint);
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                    case 10://声光报警
                        mAnimationDrawable = AnimationControl.getSoundLightAnimation();
                        tvDeviceHint.setText(R.string.device_add_Audible_alarm_hint);
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                }
                break;
            case 4://人体传感器
                mAnimationDrawable = AnimationControl.getInfraredAnimation();
                tvDeviceHint.setText(R.string.device_human_body_hint);
                break;
            case 5://空调
                mAnimationDrawable = AnimationControl.getAirAnimation();
                tvDeviceHint.setText(R.string.device_air_hint);
                break;
            case 6://窗帘
                mAnimationDrawable = AnimationControl.getCurtainAnimation();
                tvDeviceHint.setText(R.string.device_curtain_hint);
                break;
            case 7://机械手
                mAnimationDrawable = AnimationControl.getMachineHandAnimation();
                tvDeviceHint.setText(R.string.device_manipulator_hint);
                break;
            case 8://灯
                mAnimationDrawable = AnimationControl.getLightAnimation();
                tvDeviceHint.setText(R.string.device_add_light_hint);
                break;
            case 9://智能用电
                switch (type2) {
                    case 0://智能用水表
                        mAnimationDrawable = AnimationControl.getWaterMeterAnimation();
                        tvDeviceHint.setText(R.string.device_add_Smart_water_meter_hint);
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                    case 1://智能用电表
                        mAnimationDrawable = AnimationControl.getElectricMeterAnimation();
                        tvDeviceHint.setText(R.string.device_add_Smart_meter_hint);
                        tvHomeNeedle2.setVisibility(View.GONE);
                        break;
                }
                break;
            case 10://晾衣机
                mAnimationDrawable = AnimationControl.getDryingRackAnimation();
                tvDeviceHint.setText(R.string.device_Drying_rack_hint);
                tvHomeNeedle2.setVisibility(View.GONE);
                break;
            case 11://窗户推手
                mAnimationDrawable = AnimationControl.getWindowPusherAnimation();
                tvDeviceHint.setText(R.string.device_Window_pusher_hint);
                tvHomeNeedle2.setVisibility(View.GONE);
                break;
            case 12://地暖温控器
                mAnimationDrawable = AnimationControl.getThermostatAnimation();
                tvDeviceHint.setText(R.string.device_thermostat_hint);
                tvHomeNeedle2.setVisibility(View.GONE);
                break;
            case 13://安防遥控器
                mAnimationDrawable = AnimationControl.getSecurityRemoteControlAnimation();
                tvDeviceHint.setText(R.string.device_switch_hint);
                tvHomeNeedle2.setVisibility(View.GONE);
                break;
        }
        // Every reachable type/type2 pair must hit a case that assigns mAnimationDrawable, since
        // start() is called on it here; any unmatched pair leaves it null. The drawable becomes
        // tvAnimation's background, and start() runs its frames there.
        tvAnimation.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace with tag starting false: at 1.5 s it becomes true, so needle 1 shows and
            // needle 2 hides; at 3.0 s it becomes false and they swap back. Each needle is
            // therefore visible for 1.5 s of every 3 s cycle.
            tag = !tag;
            if (tag) {
                tvHomeNeedle1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden needle's space in the layout, so the
                // swap does not shift other views.
                tvHomeNeedle2.setVisibility(View.INVISIBLE);
            } else {
                tvHomeNeedle2.setVisibility(View.VISIBLE);
                tvHomeNeedle1.setVisibility(View.INVISIBLE);
            }

            // Reposting itself keeps the loop going until removeCallbacks runs in the click
            // handler or in onDestroy.
            handler.postDelayed(this, 1500);
        }
    };
    /**
     * Same blink loop as runnable, but it alternates needle 0 with needle 2; the magnetic water
     * sensor posts it.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            tag = !tag;
            if (tag) {
                tvHomeNeedle0.setVisibility(View.VISIBLE);
                tvHomeNeedle2.setVisibility(View.INVISIBLE);
            } else {
                tvHomeNeedle2.setVisibility(View.VISIBLE);
                tvHomeNeedle0.setVisibility(View.INVISIBLE);
            }

            handler.postDelayed(this, 1500);
        }
    };
    /**
     * Same blink loop, alternating needle 3 with needle 2; the HCHO and temperature and humidity
     * models post it.
     */
    Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            tag = !tag;
            if (tag) {
                tvHomeNeedle3.setVisibility(View.VISIBLE);
                tvHomeNeedle2.setVisibility(View.INVISIBLE);
            } else {
                tvHomeNeedle2.setVisibility(View.VISIBLE);
                tvHomeNeedle3.setVisibility(View.INVISIBLE);
            }

            handler.postDelayed(this, 1500);
        }
    };
}
