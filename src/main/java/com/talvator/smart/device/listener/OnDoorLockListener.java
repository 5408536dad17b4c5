package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Events of door locks. Called on the main thread.
 */
public interface OnDoorLockListener {

    /**
     * online is a boolean here, as in OnSensorListener.
     */
    void onOnlineStatus(NoticeBean noticeBean, boolean online);

    void onEnergy(NoticeBean noticeBean, int energy);

    void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal);

    /**
     * Result of an unlock: the result code, the push text and the report time.
     */
    void onUnlockResult(NoticeBean noticeBean, int result, String pushString, Long time);

    /**
     * Same arguments as onUnlockResult, for an unlock started remotely.
     */
    void onRemoteUnlockResult(NoticeBean noticeBean, int result, String pushString, Long time);

    /**
     * state is the lock state; time is the report time.
     */
    void onLockStatus(NoticeBean noticeBean, int state, Long time);

    /**
     * code is the alarm code; pushString is the text for the push.
     */
    void onLockAlarm(NoticeBean noticeBean, int code, String pushString, Long time);

    /**
     * Clock of the lock (its time value) and the report time.
     */
    void onDate(NoticeBean noticeBean, Long date, Long time);

    void onLockActivationStatus(NoticeBean noticeBean, int status);
}
