/*
 * Control screen for one on/off device, driven by a presenter that calls back into this view.
 * initBase creates the presenter, registers its device listener and asks for the switch state;
 * replies arrive through showDeviceStatus, showDeviceOnline and updateName. The presenter reads
 * uuid(), openDevice(), closeDevice() and getDeviceList() to build its requests. A tap on the
 * switch picks open or close from isOpen, and one device id uses the alarm switch call with 1 or 0
 * instead. onDestroy releases the presenter's listener, which pairs with the registration in
 * initBase.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.massage_event.CommonDeviceEvent;
import com.talvator.smart.presenter.BaseControlDevicePresenter;
import com.talvator.smart.presenter.presenter_interface.BaseControlDevicePresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.BaseControlDeviceViewIF;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseControlDeviceActivity extends BaseAllDeviceActivity implements BaseControlDeviceViewIF {
    private static final String TAG = "BaseControlDeviceActivity";
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.iv_switch_status)
    ImageView ivSwitchStatus;
    @BindView(R.id.iv_point)
    ImageView ivPoint;


    /**
     * Kept in step with the device through showDeviceStatus, which also shows it; the switch
     * button uses it to choose open or close.
     */
    boolean isOpen = false;

    OnDefenceListener onDefenceListener = new OnDefenceListener() {
        @Override
        public void onDefenseStatus(int bdid, int status) {

        }
    };

    BaseControlDevicePresenterIF baseControlDevicePresenterIF;
    /**
     * This field hides the inherited deviceBean; both are read from the same extra, this class
     * reads this copy, and the inherited title logic reads the other.
     */
    DeviceBean deviceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_control_device;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // The record is set before the presenter is created and asked for status, so any callback
        // that reads uuid() or builds a DeviceInfo finds it filled.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        baseControlDevicePresenterIF = new BaseControlDevicePresenter(this);
        baseControlDevicePresenterIF.registerDevListener();
        baseControlDevicePresenterIF.getSwitchStatus();

        // The defense status reply is ignored because both callbacks are empty.
        TalvaTorSdk.getDeviceInstance().getDefenseStatus(1, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {

            }

            @Override
            public void onError(String errorCode, String errorType) {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // An online value of 0 means offline and any other value means online, the same mapping
        // showDeviceOnline uses.
        if (deviceBean.getOnline() == 0) {
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
        }
    }

    @Override
    protected void initListener() {
        ibSwitch.setOnClickListener(v -> {
            // The guard reads the online value from the intent record; showDeviceOnline changes
            // only the views, not deviceBean, so later online updates do not change this check.
            if (deviceBean.getOnline() == 0) {
                showToast(getResources().getString(R.string.device_off_line));
            } else {
                // isOpen true sends a close request (alarm value 0), false sends an open request
                // (alarm value 1).
                if (isOpen) {
                    //声光报警器需要调用报警
                    if (deviceBean.getDeviceid() == 1027) {
                        baseControlDevicePresenterIF.controlSoundAndLightAlarmSwitch(0);
                    } else {
                        baseControlDevicePresenterIF.closeDeviceSwitch();
                    }
                } else {
                    if (deviceBean.getDeviceid() == 1027) {
                        baseControlDevicePresenterIF.controlSoundAndLightAlarmSwitch(1);
                    } else {
                        baseControlDevicePresenterIF.openDeviceSwitch();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public DeviceInfo closeDevice() {
        // The state is passed as a string, "0" here for off and "1" in openDevice for on.
        return new DeviceInfo(deviceBean.getUuid(), 0 + "").setName(deviceBean.getName());
    }

    @Override
    public DeviceInfo openDevice() {
        return new DeviceInfo(deviceBean.getUuid(), 1 + "").setName(deviceBean.getName());
    }

    @Override
    public List<DeviceInfo> getDeviceList() {
        List<DeviceInfo> mList = new ArrayList<>();
        // Only the uuid is set, giving a one-element list for this device.
        mList.add(new DeviceInfo(deviceBean.getUuid()));
        return mList;
    }

    @Override
    public void setSwitchSuccess(String result) {
        // Only the loading dialog is closed here; the switch icons change when showDeviceStatus
        // reports the new state.
        dismissAwaitDialog();
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void showDeviceStatus(int status) {
        // Status 0 means closed; any other value is treated as open.
        if (status == 0) {
            isOpen = false;
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch);
            ivSwitchStatus.setImageResource(R.mipmap.icon_device_switch);
        } else {
            isOpen = true;
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
            ivSwitchStatus.setImageResource(R.mipmap.icon_device_switch_pre);
        }
    }

    @Override
    public void showDeviceOnline(int status) {
        if (status == 0) {
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
        }
    }

    @Override
    public void updateName(String name) {
        // The record is updated too, so later openDevice and closeDevice results carry the new
        // name.
        deviceBean.setName(name);
        setTopTitle(name);
    }

    @Override
    public void onSuccess(String result) {
        dismissAwaitDialog();
    }

    @Override
    public void onFailure(String errorCode, String errorType) {
        dismissAwaitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases the listener registered in initBase.
        baseControlDevicePresenterIF.unRegisterDevListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CommonDeviceEvent commonDeviceEvent) {
    }
}
