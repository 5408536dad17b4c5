package com.talvator.smart.view.activity.monitor.bean;

import java.util.List;

/**
 * A camera cloud answer as the monitor screens read it: the camera list, or the recordings of a
 * camera (playBackList, passed on as the server gives it).
 */
public class SolrinorBean {

    private List<MonitorNewDeviceBean.DeviceListBean> deviceList;
    private String playBackList;

    public List<MonitorNewDeviceBean.DeviceListBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<MonitorNewDeviceBean.DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    public String getPlayBackList() {
        return playBackList;
    }

    public void setPlayBackList(String playBackList) {
        this.playBackList = playBackList;
    }
}
