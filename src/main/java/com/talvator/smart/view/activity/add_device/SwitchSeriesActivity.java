/*
 * Lists the six smart switch models in a one-column RecyclerView. initBase attaches
 * SwitchSeriesRecyclerAdapter and MyLinearLayoutManager to the empty list, and initData appends
 * one row per name/icon pair, then notifies the adapter. The row order, panel switch, fresh air,
 * scene, curtain, dimming, three-button fresh air, matches the type2 codes 0 to 5 in the switch
 * branch of DeviceStartAddActivity.
 */
package com.talvator.smart.view.activity.add_device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SwitchSeriesRecyclerAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.AddDeviceBean;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能开关
 */

public class SwitchSeriesActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_sensor)
    RecyclerView rvSensor;
    SwitchSeriesRecyclerAdapter adapter;

    List<AddDeviceBean> addDeviceBeanList = new ArrayList<>();


    /**
     * Row i shows deviceName[i] with deviceImg[i]; keep both arrays the same length and in the
     * same order as the type2 codes 0 to 5.
     */
    int[] deviceName = new int[]{
            R.string.device_switch,
            R.string.panel_new_air,
            R.string.scene_switch,
            R.string.Curtain_panel,
            R.string.Dimming_panel,
            R.string.Three_button_fresh_air_panel,
    };

    int[] deviceImg = new int[]{
            R.mipmap.icon_home_bedroomswitch_pre,
            R.mipmap.icon_freshairpane_pre,
            R.mipmap.icon_sceneswitch_pre,
            R.mipmap.icon_curtainsheet_pre,
            R.mipmap.icon_movelightpanel_pre,
            R.mipmap.icon_home_threebuttonfreshairpanel_pre,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        // Rows are added to addDeviceBeanList after this point, so the RecyclerView starts empty
        // until initData notifies the adapter.
        adapter = new SwitchSeriesRecyclerAdapter(this, addDeviceBeanList, R.layout.item_add_device);
        rvSensor.setLayoutManager(new MyLinearLayoutManager(this));
        rvSensor.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_series;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.device_Smart_switch));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Resolves each name resource to text and appends six AddDeviceBean rows, then calls
     * notifyDataSetChanged so the RecyclerView redraws. A second call would append all six again.
     */
    @Override
    protected void initData() {
        for (int i = 0; i < deviceName.length; i++) {
            addDeviceBeanList.add(new AddDeviceBean(getResources().getString(deviceName[i]), deviceImg[i]));
        }
        adapter.notifyDataSetChanged();
    }
}
