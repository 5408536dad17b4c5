/*
 * Offers the list of sensor kinds to add. Each kind's name and icon come from two parallel
 * resource arrays. initData turns these into AddDeviceBean rows in the shared list, and the
 * adapter, created in initBase over that same list, redraws when notified.
 */
package com.talvator.smart.view.activity.add_device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SensorSeriesRecyclerAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.AddDeviceBean;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器
 * <p>
 * Lists the sensor sub-types; a row opens the start-add screen with type 3 and its position as
 * type2, so the order must match that screen's sensor cases 0 to 10.
 */
public class SensorSeriesActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_sensor)
    RecyclerView rvSensor;
    /**
     * It holds the same list instance as addDeviceBeanList, so filling that list and notifying is
     * enough to show the rows.
     */
    SensorSeriesRecyclerAdapter adapter;

    List<AddDeviceBean> addDeviceBeanList = new ArrayList<>();

    /**
     * Motion, door, water leak, PM2.5, formaldehyde, temperature and humidity, smoke, carbon
     * monoxide, illuminance, SOS button, sound and light alarm.
     */
    int[] deviceName = new int[]{
            R.string.add_sensor_human_body,
            R.string.device_door_sensor,
            R.string.device_water_leakage_sensor,
            R.string.device_pm_2_5,
            R.string.add_sensor_hcho,
            R.string.device_sensor_temp,
            R.string.device_smoke_detector,
            R.string.add_sensor_co,
            R.string.add_sensor_illuminance,
            R.string.device_sos,
            R.string.add_sensor_sound_light_alarm,
    };

    /**
     * Must line up index by index with deviceName: both hold 11 entries, and entry i of each forms
     * row i.
     */
    int[] deviceImg = new int[]{
            R.mipmap.icon_add_humanbody_pre,
            R.mipmap.icon_add_doormagnet_pre,
            R.mipmap.icon_add_waterleak_pre,
            R.mipmap.icon_add_pm25_pre,
            R.mipmap.icon_add_hcho_pre,
            R.mipmap.icon_add_temphum_pre,
            R.mipmap.icon_add_smoke_pre,
            R.mipmap.icon_add_co_pre,
            R.mipmap.icon_add_illuminance_pre,
            R.mipmap.icon_add_sos_pre,
            R.mipmap.icon_add_soundlightalarm_pre,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls the base class; setup happens in the init methods.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        adapter = new SensorSeriesRecyclerAdapter(this, addDeviceBeanList, R.layout.item_add_device);
        rvSensor.setLayoutManager(new MyLinearLayoutManager(this));
        rvSensor.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_series;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.device_sensor));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The loop is bounded by deviceName alone, so deviceImg must be at least as long. Adding a
        // sensor means adding to both arrays at the same position, and keeping the order the
        // start-add screen expects.
        for (int i = 0; i < deviceName.length; i++) {
            addDeviceBeanList.add(new AddDeviceBean(getResources().getString(deviceName[i]), deviceImg[i]));
        }
        // The rows are added after the adapter was set, so the RecyclerView only shows them after
        // this notification.
        adapter.notifyDataSetChanged();
    }
}
