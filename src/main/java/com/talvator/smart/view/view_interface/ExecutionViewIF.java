package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Scene action picker: device tabs built from the rooms and devices of the home.
 */
public interface ExecutionViewIF extends ViewIF {

    /**
     * actionType is handed to every device tab. The execution_timing type makes each tab single
     * selection.
     */
    void initFragment(String actionType);

    void getGroupSuccess(List<GroupBean> groupBeanList);

    void getAllDeviceSuccess(List<DeviceBean> result);
}
