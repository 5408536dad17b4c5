/*
 * Lists the socket models in a one-column RecyclerView through SocketSeriesRecyclerAdapter.
 * initBase wires the adapter and layout manager around the empty list, and initData appends one
 * entry per name/icon pair, then refreshes it. The list order, five-hole, mobile, metering,
 * matches the type2 codes 0 to 2 that DeviceStartAddActivity reads for sockets.
 */
package com.talvator.smart.view.activity.add_device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SocketSeriesRecyclerAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.AddDeviceBean;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SocketSeriesActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_sensor)
    RecyclerView rvSensor;
    SocketSeriesRecyclerAdapter adapter;

    List<AddDeviceBean> addDeviceBeanList = new ArrayList<>();


    /**
     * Indexed together with deviceImg in initData, so both arrays must stay the same length; a
     * shorter deviceImg would throw ArrayIndexOutOfBoundsException.
     */
    int[] deviceName = new int[]{
            R.string.socket_Five_hole,
            R.string.Mobile_smart_socket,
            R.string.Metering_socket,
    };

    int[] deviceImg = new int[]{
            R.mipmap.icon_home_fiveholplug_pre,
            R.mipmap.icon_intelligentelectricaloutlet_pre,
            R.mipmap.icon_measuringthesocket_pre,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        // The adapter gets the list before it has entries; initData fills it and calls
        // notifyDataSetChanged.
        adapter = new SocketSeriesRecyclerAdapter(this, addDeviceBeanList, R.layout.item_add_device);
        rvSensor.setLayoutManager(new MyLinearLayoutManager(this));
        rvSensor.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_series;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.device_socket));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Builds three AddDeviceBean rows, each pairing the resolved name text with its icon id, then
     * notifies the adapter. A repeated call would add the rows twice.
     */
    @Override
    protected void initData() {
        for (int i = 0; i < deviceName.length; i++) {
            addDeviceBeanList.add(new AddDeviceBean(getResources().getString(deviceName[i]), deviceImg[i]));
        }
        adapter.notifyDataSetChanged();
    }
}
