package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Switch listener of drying racks, which report their light, disinfection, drying and airing
 * states and the remaining times.
 */
public interface OnDryingRackListener extends OnSwitchListener {

    /**
     * Each state comes in its own call. The three remaining-time calls below report the times.
     */
    void workStatusNotification(NoticeBean noticeBean, int status);

    void lightingStatusNotification(NoticeBean noticeBean, int status);

    void dryingStatusNotification(NoticeBean noticeBean, int status);

    void airDriedStatusNotification(NoticeBean noticeBean, int status);

    void disinfectionStatusNotification(NoticeBean noticeBean, int status);

    /**
     * time is the remaining drying time the device reports.
     */
    void dryingStateRemainingTime(NoticeBean noticeBean, int time);

    void airDriedStateRemainingTime(NoticeBean noticeBean, int time);

    void disinfectionStateRemainingTime(NoticeBean noticeBean, int time);
}
