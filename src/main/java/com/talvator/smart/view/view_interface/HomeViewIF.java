/*
 * Home screen contract. The presenter pushes groups, room icons, gateway status, scenes and device
 * lists to the view, and toggles paging and room access. It extends BaseViewIF directly.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.user.bean.bean.GroupPicBean;

import java.util.List;

public interface HomeViewIF extends BaseViewIF {

    void showAllScene();

    void updateScenes();

    void setGroups(List<GroupBean> groups) ;

    void updateGatewayStatus(int status);

    void setRoomIcons(List<GroupPicBean> backgroundBeanList);

    void setViewPagerIsSlide(boolean isSlide);

    void setIsAccessRoom(boolean isAccess);

    void updateFragment();

    void initHome();

    /**
     * Receives the full device list to display.
     */
    void updateData(List<DeviceBean> allDevices);

    void updateIcons();

    void showFamilyList();

    void finishRefresh();

    /**
     * Takes no list, so the view refreshes from data it already holds.
     */
    void updateDataForLocal();

    void showCommonHintDialog(String s);
}
