package com.talvator.smart.bean;

import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;

import java.util.List;

/**
 * The camera list of the current home, posted on the event bus once it is loaded.
 */
public class MonitorSidBean {
    /**
     * Null until setList runs. setList stores the given list itself, not a copy, and returns this.
     */
    private List<MonitorNewDeviceBean.DeviceListBean> list;

    public List<MonitorNewDeviceBean.DeviceListBean> getList() {
        return list;
    }

    public MonitorSidBean setList(List<MonitorNewDeviceBean.DeviceListBean> list) {
        this.list = list;
        return this;
    }
}
