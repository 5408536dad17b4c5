/*
 * Shows a metering socket's on/off state together with its energy and power readings. initBase
 * registers the presenter's listener and onDestroy unregisters it. initData requests all device
 * statuses and sets isOpen and the switch icon from the stored onoff value. Readings arrive either
 * as a full state bean, which is scaled here, or as single values shown as given. Every path
 * displays negative readings as 0.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.presenter.MeteringSocketPresenter;
import com.talvator.smart.presenter.presenter_interface.MeteringSocketPresenterIF;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.MeteringSocketViewIF;

public class MeteringSocketActivity extends BaseControlDeviceActivity implements MeteringSocketViewIF {

    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_electric_value)
    TextView tvElectricValue;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;

    private static final String TAG = "MeteringSocketActivity";
    /**
     * Built while fields are initialised, with this activity as its view.
     */
    MeteringSocketPresenterIF meteringSocketPresenterIF = new MeteringSocketPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_metering_socket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        // Registration happens after the base init and is undone by unRegisterListener in
        // onDestroy.
        super.initBase();
        //注册监听器
        meteringSocketPresenterIF.registerListener();
    }
    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();
        //获取操作的on off状态
        meteringSocketPresenterIF.getAllDeviceStatus();

        LogUtils.e(TAG, "initData: " + deviceBean.getOnoff());
        // Zero means off and any other value means on, the same rule showDeviceStatus applies
        // later.
        if (deviceBean.getOnoff() == 0) {
            isOpen = false;
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch);
        } else {
            isOpen = true;
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册监听器
        meteringSocketPresenterIF.unRegisterListener();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
    }

    @Override
    public void onFailure(String uuid, String error) {
        super.onFailure(uuid, error);
    }

    @Override
    public void setSwitchSuccess(String uuid) {
        super.setSwitchSuccess(uuid);
        dismissAwaitDialog();
        LogUtils.e(TAG, "setSwitchSuccess: " + uuid);
    }

    @Override
    public void showDeviceStatus(int status) {
        super.showDeviceStatus(status);
        // Only the icon changes here; isOpen is left to the base class.
        if (status != 0) {
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
        } else {
            ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch);
        }
    }

    @Override
    public String getUuid() {
        return deviceBean.getUuid();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(MeterSocketBeanResponse.DevstateBean devstateBean) {

        // Negative readings are written back into the bean as 0 before display, so callers holding
        // the bean see the clamped values.
        if (devstateBean.getState().getSummation() < 0) {
            devstateBean.getState().setSummation(0);
        }
        if (devstateBean.getState().getInstantaneousPower() < 0) {
            devstateBean.getState().setInstantaneousPower(0);
        }
        // Energy is divided by 1000.0 and power by 10.0. For example, a summation of 12345 shows
        // "12.345" and a power of 235 shows "23.5".
        tvElectricValue.setText("" + devstateBean.getState().getSummation()/1000.0);
        tvPower.setText("" + devstateBean.getState().getInstantaneousPower() / 10.0);
    }

    @Override
    public void onElectricValue(double summation) {
        // No scaling is applied here, unlike the bean path in onSuccess.
        if (summation < 0) {
            summation = 0;
        }
        tvElectricValue.setText("" + summation);
    }

    @Override
    public void onPowerValue(double instantaneousPower) {
        if (instantaneousPower < 0) {
            instantaneousPower = 0;
        }
        tvPower.setText("" + instantaneousPower);
    }

    @Override
    public String uuid() {
        return super.uuid();
    }


}
