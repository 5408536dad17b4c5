package com.talvator.smart.device.bean.response;

import com.talvator.smart.device.bean.PushSettingBean;

import java.util.List;

/**
 * getPushStatus reply of the device push service: the number of push registrations of the device
 * and the registrations.
 */
public class PushStatusResponse {
    /**
     * total is sent separately from item, so nothing here makes it equal item.size(); both are
     * null until set.
     */
    Integer total;
    List<PushSettingBean> item;

    public Integer getTotal() {
        return total;
    }

    public PushStatusResponse setTotal(Integer total) {
        this.total = total;
        return this;
    }

    public List<PushSettingBean> getItem() {
        return item;
    }

    public PushStatusResponse setItem(List<PushSettingBean> item) {
        this.item = item;
        return this;
    }
}
