/*
 * Declares home requests: gateway status, home list, room icons and devices, starting a scene by
 * id and name, and updating group icons.
 */
package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.user.bean.bean.GroupPicBean;

import java.util.List;

/**
 * 请求数据接口层
 */

public interface HomePresenterIF {
    void getGatewayStatus();
    void getHomeInfoList();
    void getRoomsIcons();
    void getDeviceList();

    void startScene(Integer sceneId, String sceneName);

    void updateGroupIcons(List<GroupPicBean> picList);

}
