/*
 * Offers the metering devices to add. Names and icons come from two parallel resource arrays.
 * initData builds AddDeviceBean rows from them into the list the adapter already holds, then
 * notifies it.
 */
package com.talvator.smart.view.activity.add_device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SmartMeteringAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.AddDeviceBean;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能计量
 * <p>
 * Lists the metering devices; a row opens the start-add screen with type 9 and its position as
 * type2 (0 water meter, 1 electricity meter).
 */
public class SmartMeteringSeriesActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_sensor)
    RecyclerView rvSensor;
    SmartMeteringAdapter adapter;

    List<AddDeviceBean> addDeviceBeanList = new ArrayList<>();

    /**
     * Entry order is the row position, which the start-add screen reads as the device kind.
     */
    int[] deviceName = new int[]{
            R.string.add_metering_water_meter,
            R.string.add_metering_electric_meter,
    };

    /**
     * Must match deviceName index by index, two entries each.
     */
    int[] deviceImg = new int[]{
            R.mipmap.icon_add_watermeter_pre,
            R.mipmap.icon_add_electricmeter_pre,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        // The adapter shares addDeviceBeanList, so rows added later in initData appear after
        // notifyDataSetChanged.
        adapter = new SmartMeteringAdapter(this, addDeviceBeanList, R.layout.item_add_device);
        rvSensor.setLayoutManager(new MyLinearLayoutManager(this));
        rvSensor.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_series;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.Smart_metering));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Bounded by deviceName's length; a name without an icon at the same index would make the
        // loop fail.
        for (int i = 0; i < deviceName.length; i++) {
            addDeviceBeanList.add(new AddDeviceBean(getResources().getString(deviceName[i]), deviceImg[i]));
        }
        adapter.notifyDataSetChanged();
    }
}
