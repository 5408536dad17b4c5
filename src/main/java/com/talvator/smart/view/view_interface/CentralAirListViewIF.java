package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.CentralConditionerBean;

import java.util.List;

/**
 * Indoor units of a central air conditioner (or floor heating / fresh-air gateway): the unit count,
 * their names kept on the cloud, and the all-on / all-off commands.
 */
public interface CentralAirListViewIF extends ViewIF {

    void setAdapter();

    /**
     * The controller with its unit count (getValue()); null when the reply held none.
     */
    void getAllCentralAirListSuccess(CentralConditionerBean centralConditionerBean);

    String uuid();

    String bingId();

    String bingPassword();

    /**
     * Default names, one per unit, saved when the cloud holds none or a wrong number.
     */
    List<String> nameList();

    /**
     * Holds one name per unit, either read from the cloud or the nameList defaults once saved.
     */
    void getAllAirNameInfo(List<String> list);

    /**
     * Unit count reported by the controller.
     */
    void recordDeviceSum(int sum);
}
