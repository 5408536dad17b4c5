package com.talvator.smart.view.activity.device.sensor_device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SelectTempHumRecyclerAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.TempHumDeviceBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Which of the home's sensors the home page shows (extra SELECT_TYPE): a temperature and humidity
 * sensor for TYPE_TEMP_HUM, a PM2.5 sensor for TYPE_PM. A tap on one keeps the choice and closes
 * the screen (SelectTempHumRecyclerAdapter).
 */
public class SelectTempHumActivity extends BaseToolBarActivity {

    public static final String SELECT_TYPE = "com.talvator.select_type";
    public static final String TYPE_TEMP_HUM = "com.talvator.my_temp_hum";
    public static final String TYPE_PM = "com.talvator.my_pm";

    @BindView(R.id.rv_select_sensor)
    RecyclerView rvSelectSensor;
    @BindView(R.id.tv_select_sensor_empty)
    TextView tvSelectSensorEmpty;

    String type;
    List<TempHumDeviceBean> sensors = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_temp_hum;
    }

    /**
     * Temperature and humidity: the temperature sensor (0x0302); PM2.5: the PM2.5 sensor (0x0309)
     * and the environment detector (0x030a).
     */
    @Override
    protected void initBase() {
        type = getIntent().getStringExtra(SELECT_TYPE);
        // The list is read once, when the screen opens. A sensor added later shows up only when
        // the screen is opened again.
        for (DeviceBean device : MyApplication.mHomeFragment.mDeviceBeanList) {
            int id = device.getDeviceid();
            // Any type other than TYPE_TEMP_HUM, a missing extra included, takes the PM2.5 branch.
            if (TYPE_TEMP_HUM.equals(type) ? id == 0x0302 : id == 0x0309 || id == 0x030a) {
                sensors.add(new TempHumDeviceBean(device));
            }
        }
    }

    @Override
    protected void initView() {
        // The title follows the same rule as the filter: anything but TYPE_TEMP_HUM gets the PM2.5
        // title.
        setTopTitle(getResources().getString(TYPE_TEMP_HUM.equals(type) ? R.string.me_temp_hum : R.string.me_pm));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        // The empty hint shows only when no device matched. The list still gets its adapter.
        tvSelectSensorEmpty.setVisibility(sensors.isEmpty() ? View.VISIBLE : View.GONE);
        rvSelectSensor.setLayoutManager(new MyLinearLayoutManager(this));
        rvSelectSensor.setAdapter(new SelectTempHumRecyclerAdapter(this, sensors, R.layout.item_select_temp_hum, type));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
