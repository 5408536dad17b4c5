package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Events of curtain motors. Called on the main thread.
 */
public interface OnCurtainMotorListener {

    /**
     * Open level of the curtain in percent.
     */
    void onCurtainMotorSwitchLevel(String uuid, int level);

    /**
     * On/off state of the curtain motor, separate from its open level.
     */
    void onSwitchStatusChanged(NoticeBean noticeBean, int status);

    /**
     * Only the uuid and the new name are given, not a NoticeBean.
     */
    void onDevInfoUpdateName(String uuid, String name);
}
