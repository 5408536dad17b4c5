/*
 * Shows one camera's name and opens its information screen. The bean and its index come in the
 * intent and are forwarded unchanged to MonitorDeviceInfoActivity as "Monitor" and "index".
 * onDeviceChanged receives DeviceListBean events on the main thread and keeps the shown name
 * current, matching by sid.
 */
package com.talvator.smart.view.activity.monitor;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;
import com.talvator.smart.widget.ItemView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings of one camera of the list (extras "cemera", the camera, and "index", its place in the
 * list); leads to the camera's information, where it can be renamed and its SD card formatted.
 */
public class MonitorSettingActivity extends BaseToolBarActivity {
    private static final String TAG = "MonitorSettingActivity";

    @BindView(R.id.iv_monitor_setting_name)
    ItemView ivMonitorSettingName;
    @BindView(R.id.iv_monitor_setting_info)
    ItemView ivMonitorSettingInfo;

    private MonitorNewDeviceBean.DeviceListBean deviceBean;
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_setting;
    }

    @Override
    protected void initBase() {
        deviceBean = (MonitorNewDeviceBean.DeviceListBean) getIntent().getSerializableExtra("cemera");
        // Defaults to 0 when missing; it is only forwarded, never used here.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        setTopTitle(getString(R.string.str_monitor_setting));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
        ivMonitorSettingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonitorSettingActivity.this, MonitorDeviceInfoActivity.class);
                intent.putExtra("Monitor", deviceBean);
                intent.putExtra("index", index);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the name from the extra; later renames arrive through onDeviceChanged.
        ivMonitorSettingName.setRightText(deviceBean.getName());
    }

    /**
     * The camera was renamed on its information screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChanged(MonitorNewDeviceBean.DeviceListBean bean) {
        // An event with a null sid or another camera's sid is ignored. The local bean is updated
        // too, so the next open of the information screen forwards the new name.
        if (bean.getSid() != null && bean.getSid().equals(deviceBean.getSid())) {
            deviceBean.setName(bean.getName());
            ivMonitorSettingName.setRightText(bean.getName());
        }
    }
}
