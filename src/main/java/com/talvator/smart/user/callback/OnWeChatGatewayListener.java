package com.talvator.smart.user.callback;

import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.bean.bean.SettingInfoBean;

import java.util.List;

/**
 * Gateway events pushed by the cloud that change data shared with other clients (the mini-program
 * among them). Called on the main thread.
 */
public interface OnWeChatGatewayListener {

    /**
     * A gateway was linked to one of the account's homes; the stored account data was replaced.
     */
    void onLinkGateway();

    /**
     * homeId names the home the icons belong to, which may not be the home currently shown.
     */
    void onUpdateSceneIcon(String homeId, List<ScenePicBean> sceneInfos);

    void onSettingInfo(SettingInfoBean info);

    /**
     * Another client was logged in by scanning this app's QR code.
     */
    void onLoginWithQrCode();
}
