/*
 * Scene switch binding view. It supplies the scene id, the switch uuid and the device uuid lists
 * to set or delete. It receives bind records, online state, name changes and group choices.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.SceneSwitchBean;

import java.util.List;

public interface SceneSwitchViewIF extends ViewIF {
    String scenesId();

    List<String> setDeviceUUIDList();

    List<String> deleteDeviceUUIDList();

    void setAdapter();

    String uuid();

    void online(int onLineState);

    void onDevInfoUpdateName(String uuid, String name);

    void getSceneBingRecordSuccess(List<SceneSwitchBean> sceneSwitchBeanList);

    void showBottomDialog(List<String> groupBeanslist);
}
