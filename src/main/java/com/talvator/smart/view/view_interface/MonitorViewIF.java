package com.talvator.smart.view.view_interface;

import android.app.Activity;

import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;

import java.util.List;

/**
 * Paged monitor list view. The presenter reads page and size, delivers device entries and ends
 * load-more. mActivity exposes the hosting Activity.
 */
public interface MonitorViewIF extends ViewIF {

    Activity mActivity();

    int page();

    int size();

    void monitorList(List<MonitorNewDeviceBean.DeviceListBean> deviceListBeans);

    void setAdapter();

    void monitorVideoList(String info);

    void dismissLoadMore();
}
