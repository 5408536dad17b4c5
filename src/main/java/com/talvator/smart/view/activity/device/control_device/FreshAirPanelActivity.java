/*
 * Shows and drives a fresh-air panel by speed level through a presenter. initView picks the
 * three-key or four-key layout from the device serial. initData sets the online indicator, asks
 * for the current speed and registers for pushed records; onDestroy unregisters them. Each button
 * checks isOnline, stores a level in speedValue and calls setSpeed, which reads the level back
 * through speedValue(). Pushed speeds reach updateUI through OnSpeed, where button icons and the
 * panel image are swapped for the active layout, and pushed online states update isOnline through
 * online().
 */
package com.talvator.smart.view.activity.device.control_device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SwitchSpeedBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.presenter.FreshAirPanelPresenter;
import com.talvator.smart.presenter.presenter_interface.FreshAirPanelPresenterIF;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.FreshAirPanelViewIF;

import java.util.List;

public class FreshAirPanelActivity extends BaseAllDeviceActivity implements FreshAirPanelViewIF{

    @BindView(R.id.ib_open_close)
    ImageButton ibOpenClose;
    @BindView(R.id.ib_stop)
    ImageButton ibStop;
    @BindView(R.id.ib_low_speed)
    ImageButton ibLowSpeed;
    @BindView(R.id.ib_medium_speed)
    ImageButton ibMediumSpeed;
    @BindView(R.id.ib_high_speed)
    ImageButton ibHighSpeed;
    @BindView(R.id.ib_three_low_speed)
    ImageButton ibThreeLowSpeed;
    @BindView(R.id.ib_three_high_speed)
    ImageButton ibThreeHighSpeed;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.iv_new_panel_status)
    ImageView ivNewPanelStatus;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.ll_panel_key)
    LinearLayout llPanelKey;
    @BindView(R.id.ll_three_key)
    LinearLayout llThreeKey;



    private static final String TAG = "FreshAirPanelActivity";

    /**
     * Only online() sets this, so until initData runs every button click shows the not-online
     * toast instead of sending a speed.
     */
    boolean isOnline = false;
    /**
     * Sent as the status argument of the DeviceInfo built in getDeviceInfo; nothing in this class
     * changes it from "-1".
     */
    String status = "-1";

    /**
     * Level from the last button press: 0 stop, 1 low, 2 medium, 3 high, matching the updateUI
     * cases. It stays -1 until a button is pressed, and the presenter reads it through
     * speedValue() during setSpeed.
     */
    int speedValue = -1;
    /**
     * Built while fields are initialised, before onCreate, with this activity as its view.
     */
    FreshAirPanelPresenterIF freshAirPanelPresenterIF = new FreshAirPanelPresenter(this);

    /**
     * These two strings are compared with equals in updateUI to choose which buttons to redraw.
     */
    String FOUR_PANEL = "com.talvator.fourPanel";
    String THREE_PANEL = "com.talvator.three_panel";

    /**
     * Four-key is the default until initView checks the serial.
     */
    String panelType = FOUR_PANEL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fresh_air_panel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initBase() {
        super.initBase();

    }

    @Override
    protected void initView() {
        super.initView();

        // A serial containing "ZSW2H" selects the three-key layout and hides the four-key row. Any
        // other serial gets the four-key row, with the three-key row hidden.
        if (deviceBean.getSnid().contains("ZSW2H")) {
            //new 3 Fresh Air Panel
            ivNewPanelStatus.setImageResource(R.mipmap.icon_threebuttonfreshairpanel);
            panelType = THREE_PANEL;
            llPanelKey.setVisibility(View.GONE);
            llThreeKey.setVisibility(View.VISIBLE);
        }else {
            ivNewPanelStatus.setImageResource(R.mipmap.icon_freshairpanel);
            panelType = FOUR_PANEL;
            llPanelKey.setVisibility(View.VISIBLE);
            llThreeKey.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The open/close and stop buttons both send level 0, the same value updateUI treats as
        // stopped.
        ibOpenClose.setOnClickListener(v -> {
            if (!isOnline) {
                showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
            } else {
                speedValue = 0;
                freshAirPanelPresenterIF.setSpeed();
            }
        });
        ibStop.setOnClickListener(v -> {
            if (!isOnline) {
                showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
            } else {
                speedValue = 0;
                freshAirPanelPresenterIF.setSpeed();
            }
        });
        ibLowSpeed.setOnClickListener(v -> {
            if (!isOnline) {
                showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
            } else {
                speedValue = 1;
                freshAirPanelPresenterIF.setSpeed();
            }
        });

        // The three-key low button sends the same level 1 as the four-key low button, and
        // three-key high below sends 3. The three-key layout therefore never sends 2.
        ibThreeLowSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOnline) {
                    showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
                } else {
                    speedValue = 1;
                    freshAirPanelPresenterIF.setSpeed();
                }
            }
        });
        ibMediumSpeed.setOnClickListener(v -> {
            if (!isOnline) {
                showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
            } else {
                speedValue = 2;
                freshAirPanelPresenterIF.setSpeed();
            }
        });
        ibHighSpeed.setOnClickListener(v -> {
            if (!isOnline) {
                showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
            } else {
                speedValue = 3;
                freshAirPanelPresenterIF.setSpeed();
            }
        });

        ibThreeHighSpeed.setOnClickListener(v -> {
            if (!isOnline) {
                showToast(getResources().getString(R.string.device_error_result_device_is_not_online));
            } else {
                speedValue = 3;
                freshAirPanelPresenterIF.setSpeed();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The stored online flag is passed in, and online() also rechecks deviceBean itself.
        online(deviceBean.getOnline());
        // getSpeedSuccess only logs the entry whose uuid matches this device. The icons stay as
        // they are until a speed push arrives through OnSpeed.
        freshAirPanelPresenterIF.getWindSpeed();
        // Paired with unRigisterFreshAirRecord in onDestroy, so pushes stop when the screen is
        // destroyed.
        freshAirPanelPresenterIF.rigisterFreshAirRecord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void online(int online) {
        // Offline wins if either value is 0. With deviceBean.getOnline() at 0, a pushed online
        // value of 1 still shows offline.
        if (deviceBean.getOnline() == 0 || online == 0) {
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
            isOnline = false;
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
            isOnline = true;
        }
    }


    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Combines the device uuid, the status field and the device name.
        DeviceInfo deviceInfo = new DeviceInfo(deviceBean.getUuid(), status).setName(deviceBean.getName());
        return deviceInfo;
    }

    @Override
    public int speedValue() {
        return speedValue;
    }

    @Override
    public void getSpeedSuccess(List<SwitchSpeedBean> switchSpeedBean) {
        // Scans the whole list, so several entries with this uuid are each logged.
        for (int i = 0; i < switchSpeedBean.size(); i++) {
            if (deviceBean.getUuid().equals(switchSpeedBean.get(i).getUuid())) {
                Log.e(TAG, "getSpeedSuccess: ===" + switchSpeedBean.get(i).getValue());
            }
        }

    }

    @Override
    public void OnSpeed(NoticeBean noticeBean, int speed) {
        // The pushed speed is redrawn directly; speedValue is left as the last button press.
        updateUI(speed);
        Log.e(TAG, "OnSpeed: " + speed);
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int motionstatus) {
        //提示在线状态
        online(motionstatus);
        Log.e(TAG, "onOnlineStatus: " + motionstatus);
    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
        // Switch changes are only logged; no view state changes.
        Log.e(TAG, "onSwitchStatusChanged: " + onoff);
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String newname) {
        //新名称
        setTopTitle(newname);
    }

    @Override
    public void updateUI(int speed) {
        Log.e(TAG, "updateUI: " + speed);
        // Each case marks the active button with its "_pre" icon and resets the others to plain
        // icons. Values outside 0 to 3 leave everything unchanged.
        switch (speed) {
            // In the four-key layout this resets all speed icons and leaves ibStop untouched. In
            // the three-key layout it highlights ibStop.
            case 0:
                //停止
                if (panelType.equals(FOUR_PANEL)) {
                    ibLowSpeed.setImageResource(R.mipmap.icon_lowspeed);
                    ibMediumSpeed.setImageResource(R.mipmap.icon_mediumspeed);
                    ibHighSpeed.setImageResource(R.mipmap.icon_tell);
                    ivNewPanelStatus.setImageResource(R.mipmap.icon_freshairpane_prel);
                }else if (panelType.equals(THREE_PANEL)) {
                    ibThreeLowSpeed.setImageResource(R.mipmap.icon_lowspeed);
                    ibThreeHighSpeed.setImageResource(R.mipmap.icon_tell);
                    ibStop.setImageResource(R.mipmap.icon_panel_stop_pre);
                    ivNewPanelStatus.setImageResource(R.mipmap.icon_threebuttonfreshairpanel_stop);
                }
                break;
            case 1:
                //低速
                if (panelType.equals(FOUR_PANEL)) {
                    ibLowSpeed.setImageResource(R.mipmap.icon_lowspeed_pre);
                    ibMediumSpeed.setImageResource(R.mipmap.icon_mediumspeed);
                    ibHighSpeed.setImageResource(R.mipmap.icon_tell);
                    ivNewPanelStatus.setImageResource(R.mipmap.icon_freshairpanel1);
                }else if (panelType.equals(THREE_PANEL)) {
                    ibThreeLowSpeed.setImageResource(R.mipmap.icon_lowspeed_pre);
                    ibThreeHighSpeed.setImageResource(R.mipmap.icon_tell);
                    ibStop.setImageResource(R.mipmap.icon_panel_stop);
                    ivNewPanelStatus.setImageResource(R.mipmap.icon_threebuttonfreshairpanel_lowspeed);
                }
                break;
            // Unlike cases 0, 1 and 3, this case does not check panelType. The four-key buttons
            // and the icon_freshairpanel2 panel image are set in either layout.
            case 2:
                //中速
                ibLowSpeed.setImageResource(R.mipmap.icon_lowspeed);
                ibMediumSpeed.setImageResource(R.mipmap.icon_mediumspeed_pre);
                ibHighSpeed.setImageResource(R.mipmap.icon_tell);
                ivNewPanelStatus.setImageResource(R.mipmap.icon_freshairpanel2);
                break;
            case 3:
                //高速
                if (panelType.equals(FOUR_PANEL)) {
                    ibLowSpeed.setImageResource(R.mipmap.icon_lowspeed);
                    ibMediumSpeed.setImageResource(R.mipmap.icon_mediumspeed);
                    ibHighSpeed.setImageResource(R.mipmap.icon_tell_pre);
                    ivNewPanelStatus.setImageResource(R.mipmap.icon_freshairpanel3);
                }else if (panelType.equals(THREE_PANEL)) {
                    ibThreeLowSpeed.setImageResource(R.mipmap.icon_lowspeed);
                    ibThreeHighSpeed.setImageResource(R.mipmap.icon_tell_pre);
                    ibStop.setImageResource(R.mipmap.icon_panel_stop);
                    ivNewPanelStatus.setImageResource(R.mipmap.icon_threebuttonfreshairpanel_highspeed);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the record listener that initData registered.
        freshAirPanelPresenterIF.unRigisterFreshAirRecord();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
    }

    @Override
    public void onFailure(String uuid, String error) {
        super.onFailure(uuid, error);
        PublicErrorCode.deviceCloudError(uuid);
    }


}
