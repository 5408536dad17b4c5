/*
 * The activity keeps its own copy of each function's state, and reports are the only thing that
 * change those copies. The presenter reads them back through disinfectionSwitch, dryingSwitch,
 * airDriedSwitch and illuminationSwitch, and reads the chosen function through dryType. Power
 * differs: the activity flips it itself, and setDeviceSwitchStatus sends it. initData registers
 * the device listener before asking for the states, and onDestroy removes it.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.presenter.DryingRackPresenter;
import com.talvator.smart.presenter.presenter_interface.DryingRackPresenterIF;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.DryingRackViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Control screen for a drying rack: power, the disinfection, drying, air drying and light
 * functions with the minutes the timed ones have left, and whether the rack's motor is working.
 * A function key sends the opposite of the state shown; the rack's report then shows the new one.
 */
public class DryingRackActivity extends BaseAllDeviceActivity implements DryingRackViewIF {

    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.tv_work_status)
    TextView tvWorkStatus;
    @BindView(R.id.ib_disinfection)
    ImageButton ibDisinfection;
    @BindView(R.id.ib_drying)
    ImageButton ibDrying;
    @BindView(R.id.ib_air_dried)
    ImageButton ibAirDried;
    @BindView(R.id.ib_illumination)
    ImageButton ibIllumination;
    @BindView(R.id.tv_disinfection_time)
    TextView tvDisinfectionTime;
    @BindView(R.id.tv_drying_time)
    TextView tvDryingTime;
    @BindView(R.id.tv_air_dried_time)
    TextView tvAirDriedTime;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;

    /**
     * Built when the field is initialized, with this activity as its view.
     */
    DryingRackPresenterIF dryingRackPresenterIF = new DryingRackPresenter(this);

    /**
     * States as shown (0 off, 1 on); power is the value setDeviceSwitchStatus sends.
     */
    int power, disinfection, drying, airDried, illumination;

    /**
     * The function the last key controls: 1 disinfection, 2 drying, 3 air drying, 4 light.
     */
    int dryType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drying_rack;
    }

    @Override
    protected void initView() {
        super.initView();
        // The first online state comes from the bean; later changes arrive through online.
        online(deviceBean.getOnline());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each key only records its function number and asks the presenter; its image changes when
        // a report comes in.
        ibDisinfection.setOnClickListener(v -> control(1));
        ibDrying.setOnClickListener(v -> control(2));
        ibAirDried.setOnClickListener(v -> control(3));
        ibIllumination.setOnClickListener(v -> control(4));
        // The rack's power report is not passed on, so the screen shows the power it sends.
        ibSwitch.setOnClickListener(v -> {
            // Flips 0 to 1 or 1 to 0 and redraws at once. For example, with power 0 the key shows
            // the pressed icon and setDeviceSwitchStatus then sends "1".
            power = power == 0 ? 1 : 0;
            show(ibSwitch, power);
            dryingRackPresenterIF.setDeviceSwitchStatus();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the status requests; onDestroy unregisters it.
        dryingRackPresenterIF.registerDevListener();
        dryingRackPresenterIF.getAllStatus();
        dryingRackPresenterIF.getDeviceSwitchStatus();
    }

    private void control(int type) {
        // Set before the request so dryType() already returns this key's function when the
        // presenter asks.
        dryType = type;
        dryingRackPresenterIF.setElectricClothesAirerStatus(type);
    }

    private static void show(ImageButton key, int state) {
        // 0 draws the plain icon; any other value, such as 1 or 2, draws the pressed icon.
        key.setImageResource(state == 0 ? R.mipmap.icon_devicedetailsswitch : R.mipmap.icon_devicedetailsswitch_pre);
    }

    private void showMinutes(TextView view, int minutes) {
        // The minutes go into a formatted string resource, so the wording and unit come from
        // resources.
        view.setText(getString(R.string.drying_rack_minutes, minutes));
    }

    @Override
    public void getRunningTimeRemaining(Integer motorOperation, Integer illumination, Integer disinfection,
                                        Integer drying, Integer motorWorking, Integer airDrying,
                                        Integer disinfectionTime, Integer dryingTime, Integer airDryingTime) {
        // Values the rack leaves out keep what the screen shows.
        if (illumination != null) {
            // Each value goes through the same notification method a single report uses, so the
            // stored state and the key image stay in step.
            lightingStatusNotification(illumination);
        }
        if (disinfection != null) {
            disinfectionStatusNotification(disinfection);
        }
        if (drying != null) {
            dryingStatusNotification(drying);
        }
        if (airDrying != null) {
            airDriedStatusNotification(airDrying);
        }
        if (disinfectionTime != null) {
            disinfectionStateRemainingTime(disinfectionTime);
        }
        if (dryingTime != null) {
            dryingStateRemainingTime(dryingTime);
        }
        if (airDryingTime != null) {
            airDriedStateRemainingTime(airDryingTime);
        }
    }

    @Override
    public void workStatusNotification(int status) {
        // 0 means stopped; any other value means working.
        tvWorkStatus.setText(status == 0 ? R.string.drying_rack_motor_stopped : R.string.drying_rack_motor_working);
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public List<DeviceInfo> getDeviceInfoList() {
        List<DeviceInfo> list = new ArrayList<>();
        // One entry holding only this device's uuid.
        list.add(new DeviceInfo(deviceBean.getUuid()));
        return list;
    }

    @Override
    public void getDeviceRunStatus(String value) {
        // Only "0" means off. "1", "2" and even null all count as on.
        power = "0".equals(value) ? 0 : 1;
        show(ibSwitch, power);
    }

    @Override
    public DeviceInfo setDeviceSwitchStatus() {
        // The value is power as text, "0" or "1", after the key press has flipped it.
        return new DeviceInfo(deviceBean.getUuid(), "" + power).setName(deviceBean.getName());
    }

    @Override
    public int disinfectionSwitch() {
        // The opposite of the shown state. 0 gives 1, and any other value, such as 1 or 2, gives
        // 0.
        return disinfection == 0 ? 1 : 0;
    }

    @Override
    public int dryingSwitch() {
        return drying == 0 ? 1 : 0;
    }

    @Override
    public int airDriedSwitch() {
        return airDried == 0 ? 1 : 0;
    }

    @Override
    public int illuminationSwitch() {
        return illumination == 0 ? 1 : 0;
    }

    @Override
    public int dryType() {
        return dryType;
    }

    @Override
    public void lightingStatusNotification(int status) {
        // Stored so the next light key press sends the opposite of this state.
        illumination = status;
        show(ibIllumination, status);
    }

    @Override
    public void dryingStatusNotification(int status) {
        // Stored so the next drying key press sends the opposite.
        drying = status;
        show(ibDrying, status);
    }

    @Override
    public void airDriedStatusNotification(int status) {
        // Stored so the next air-drying key press sends the opposite.
        airDried = status;
        show(ibAirDried, status);
    }

    @Override
    public void disinfectionStatusNotification(int status) {
        // Stored so the next disinfection key press sends the opposite.
        disinfection = status;
        show(ibDisinfection, status);
    }

    @Override
    public void dryingStateRemainingTime(int time) {
        showMinutes(tvDryingTime, time);
    }

    @Override
    public void airDriedStateRemainingTime(int time) {
        showMinutes(tvAirDriedTime, time);
    }

    @Override
    public void disinfectionStateRemainingTime(int time) {
        showMinutes(tvDisinfectionTime, time);
    }

    @Override
    public void online(int status) {
        // 0 shows the grey dot and "offline"; any other value shows green and "online".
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
        // Both the bean and the title take the new name.
        deviceBean.setName(name);
        setTopTitle(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initData.
        dryingRackPresenterIF.unRegisterDevListener();
    }
}
