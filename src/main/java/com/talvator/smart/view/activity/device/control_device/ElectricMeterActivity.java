/*
 * initData registers for the meter's reports and then asks for energy and power, and onDestroy
 * removes the registration. The presenter's callbacks write the energy into tvElectricValue and
 * the power into tvPower as plain number text, and online changes redraw the status dot. Renames
 * update the bean and the title.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.presenter.ElectricMeterPresenter;
import com.talvator.smart.presenter.presenter_interface.ElectricMeterPresenterIF;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.ElectricMeterViewIF;

/**
 * Screen of an electricity meter: it asks the meter for its energy and power, which arrive as the
 * meter's reports, and shows them and whether the meter is online.
 */
public class ElectricMeterActivity extends BaseAllDeviceActivity implements ElectricMeterViewIF {

    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_electric_value)
    TextView tvElectricValue;

    /**
     * Built when the field is initialized, with this activity as its view.
     */
    ElectricMeterPresenterIF electricMeterPresenterIF = new ElectricMeterPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_meter;
    }

    @Override
    protected void initView() {
        super.initView();
        // The first online state comes from the bean; reports update it through onOnlineStatus.
        showOnline(deviceBean.getOnline());
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is registered before the two requests, and onDestroy unregisters it.
        electricMeterPresenterIF.registerDevListener();
        electricMeterPresenterIF.getElectricValue();
        electricMeterPresenterIF.getPowerValue();
    }

    private void showOnline(int status) {
        // 0 is offline with a grey dot; any other value is online with a green dot.
        if (status == 0) {
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
        }
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void getElectricSuccess(double value) {
        // Plain double-to-text conversion with no unit or rounding: 12.5 shows as "12.5".
        tvElectricValue.setText("" + value);
    }

    @Override
    public void onPowerValue(NoticeBean noticeBean, double value) {
        // Only the value is shown; the notice bean is not read.
        tvPower.setText("" + value);
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int status) {
        showOnline(status);
    }

    @Override
    public void updateNameSuccess(String name) {
        deviceBean.setName(name);
        setTopTitle(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initData.
        electricMeterPresenterIF.unRegisterDevListener();
    }
}
