/*
 * Lists the smart lighting models as a one-column RecyclerView. initBase gives
 * IntelligentLightingAdapter the list and sets a MyLinearLayoutManager. initData fills the list
 * from two parallel resource arrays, then notifies the adapter. All three entries use the same
 * icon.
 */
package com.talvator.smart.view.activity.add_device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.IntelligentLightingAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.AddDeviceBean;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class IntelligentLightingSeriesActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_sensor)
    RecyclerView rvSensor;
    IntelligentLightingAdapter adapter;
    List<AddDeviceBean> addDeviceBeanList = new ArrayList<>();


    /**
     * Parallel to deviceImg: entry i pairs deviceName[i] with deviceImg[i], so both arrays must
     * keep the same length and order.
     */
    public int[] deviceName = new int[]{
            R.string.light_Dimming_light,
            R.string.light_Color_temperature_lamp,
            R.string.light_Lantern
    };

    public int[] deviceImg = new int[]{
            R.mipmap.icon_add_monochromaticlight_pre,
            R.mipmap.icon_add_monochromaticlight_pre,
            R.mipmap.icon_add_monochromaticlight_pre,

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        // The adapter receives addDeviceBeanList while it is still empty; entries are appended
        // later in initData.
        adapter = new IntelligentLightingAdapter(this, addDeviceBeanList, R.layout.item_add_device);
        rvSensor.setLayoutManager(new MyLinearLayoutManager(this));
        rvSensor.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_series;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.Intelligent_lighting));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Each call appends one AddDeviceBean per name, three in all, resolving the string resource to
     * text first. notifyDataSetChanged then redraws the list; calling initData again would append
     * duplicates.
     */
    @Override
    protected void initData() {
        for (int i = 0; i < deviceName.length; i++) {
            addDeviceBeanList.add(new AddDeviceBean(getResources().getString(deviceName[i]), deviceImg[i]));
        }
        adapter.notifyDataSetChanged();
    }
}
